/*
 * Declares backward, forward and direct-index page moves for the intro.
 */
package me.ixnobex.ui.activities.intro.control;

public interface IntroNavigator {
    void previousPage();

    void nextPage();

    void setCurrentItem(int position);
}
