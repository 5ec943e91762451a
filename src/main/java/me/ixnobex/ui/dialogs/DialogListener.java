/*
 * Receives a dialog's yes/no answer, cancellation, or link click.
 */
package me.ixnobex.ui.dialogs;

public interface DialogListener
{
    void onAnswer(boolean answer);

    void onCancelled();

    void onLinkClicked();
}
