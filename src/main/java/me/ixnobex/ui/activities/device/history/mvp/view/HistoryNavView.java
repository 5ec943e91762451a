/*
 * Navigation contract for a four-tab history screen, with one callback per tab plus the progress
 * dialog calls re-declared from ActivityView.
 */
package me.ixnobex.ui.activities.device.history.mvp.view;

import me.ixnobex.ui.activities.ActivityView;

public interface HistoryNavView extends ActivityView {

    void onTabOne();

    void onTabTwo();

    void onTabThree();

    void onTabFour();

    @Override
    void showProgressDialog();

    @Override
    void hideProgressDialog();
}
