/*
 * Single no-argument callback, handed out by HistoryScreenView's getCalendarAdapter.
 */
package me.ixnobex.ui.activities.device.history.mvp.presenter;

public interface HistoryNavigation {

    void onNavigate();
}
