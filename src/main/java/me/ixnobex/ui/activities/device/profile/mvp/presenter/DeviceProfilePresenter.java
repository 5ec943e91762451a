/*
 * Contract for the presenter shared by the profile screens. The full and compact profile views and
 * the map fragment call it for user actions, alarm and tracking, navigation with transition
 * options, panel expansion and photo selection. It extends the map overlay listener and redeclares
 * onMapReady. The map fragment calls onMapRefresh when a map load starts.
 */
package me.ixnobex.ui.activities.device.profile.mvp.presenter;

import android.app.ActivityOptions;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.FrameLayout;

import me.ixnobex.ui.activities.TouchListener;
import me.ixnobex.ui.activities.photo.mvp.PhotoPickerView;
import me.ixnobex.ui.map.view.MapOverlayListener;

public interface DeviceProfilePresenter extends MapOverlayListener {

    void attachView(View view);

    void startForResult(Intent intent, int requestCode);

    void init();

    void uninit();

    void onTrackDevice();

    void onAlarmRequested();

    void onScreenHidden();

    void onStopAlarmClick();

    void setFabLayouts(FrameLayout fabRoot, CoordinatorLayout cl);

    void setRootLayouts(FrameLayout fabRoot, CoordinatorLayout cl);

    int getDeviceState();

    void setFab(FloatingActionButton fabFindDevice);

    TouchListener getHostActivity();

    void setFabVisible(boolean visible);

    void setTitleVisible(boolean visible);

    void setDeviceNameVisible(boolean visible);

    void setActivityOptions(ActivityOptions options);

    void openInfo(Class<?> cl, ActivityOptions options);

    void openEdit(Class<?> cl, ActivityOptions options);

    void openHistory(Class<?> cl, ActivityOptions options);

    void setPanelExpanded(boolean expansionNeeded);

    void showAlarmMessage(String targetName);

    /**
     * Returns whether back is allowed, but the compact fragment calls it and ignores the result.
     */
    boolean canGoBack();

    void refreshState();

    void onCameraClick();

    PhotoPickerView.PhotoSelectListener getPhotoSelector();

    @Override
    void onMapReady();

    void onMapRefresh();
}
