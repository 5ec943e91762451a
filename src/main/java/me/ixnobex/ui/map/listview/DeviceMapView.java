/*
 * Declares everything a device map screen must display, extending MarkerListView's loading, empty,
 * error and record callbacks. It adds paired show and hide calls for compass, speed, battery,
 * address, timestamp, signal, battery level and device name. It also adds setters for loading and
 * refreshing state, title, page, tab, sort, filter, highlight and overlay flags, and status and
 * notice messages.
 */
package me.ixnobex.ui.map.listview;

import me.ixnobex.ui.activities.device.profile.mvp.presenter.DeviceProfilePresenter;

public interface DeviceMapView extends MarkerListView {

    void showCompass();

    void hideCompass();

    void showSpeed();

    void hideSpeed();

    void showBattery();

    void hideBattery();

    void showAddress();

    void hideAddress();

    void showTimestamp();

    void hideTimestamp();

    void showSignal();

    void hideSignal();

    void showBatteryLevel();

    void hideBatteryLevel();

    void showDeviceName();

    void hideDeviceName();

    void showProfile(DeviceProfilePresenter devicePresenter);

    void showDeviceInfo(String address, String vendor, int battery);

    void setLoading(boolean b);

    void setRefreshing(boolean b);

    void showTitle(String name);

    void showSubtitle(String vendor);

    void setPageIndex(int pagerIndex);

    void setTabIndex(int tabIndex);

    void setSortMode(int sortMode);

    void setFilterMode(int filterMode);

    void setHighlightIndex(int selectedIndex);

    void setOverlayFlags(boolean isHolding, boolean enabled);

    void showStatus(int type, String vendor);

    void showNotice(int type, String vendor);
}
