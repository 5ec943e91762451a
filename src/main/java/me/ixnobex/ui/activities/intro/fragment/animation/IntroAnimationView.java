/*
 * Callbacks the pager parts use to update the title and report progress.
 */
package me.ixnobex.ui.activities.intro.fragment.animation;

public interface IntroAnimationView {
    void onEndReached();

    void setTitleAlpha(float alpha);

    void onPageChanged(int newPageNumber);

    void setText(String text);
}
