/*
 * Page indicator contract: takes a presenter and exposes the current position for reading and
 * setting.
 */
package me.ixnobex.ui.activities.intro.fragment.pageindicator;

import me.ixnobex.ui.activities.intro.presenter.IntroPresenter;

public interface IndicatorView {

    void setPresenter(IntroPresenter presenter);

    int getCurrentPosition();

    void setCurrentPosition(int position);
}
