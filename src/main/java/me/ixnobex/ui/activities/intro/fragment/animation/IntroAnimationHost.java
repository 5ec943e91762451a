/*
 * Lets the owner inject the presenter and toggle swiping of the intro pager.
 */
package me.ixnobex.ui.activities.intro.fragment.animation;

import me.ixnobex.ui.activities.intro.presenter.IntroPresenter;

public interface IntroAnimationHost {
    void setPresenter(IntroPresenter presenter);

    void enablePaging();

    void disablePaging();
}
