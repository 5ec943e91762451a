/*
 * Receives entered text; showInfoDialog always passes an empty string.
 */
package me.ixnobex.ui.dialogs;

public interface TextInputCallback
{
    void onTextEntered(String text);
}
