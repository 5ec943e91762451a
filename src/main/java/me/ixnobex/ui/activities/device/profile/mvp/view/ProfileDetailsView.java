/*
 * Extends the data view with what the full profile panel adds: an alarm snackbar, camera button
 * visibility, closing, last-seen text, avatar loading and more fades.
 */
package me.ixnobex.ui.activities.device.profile.mvp.view;

import me.ixnobex.services.network.model.BeaconType;

public interface ProfileDetailsView extends ProfileDataView {

    void showAlarmSnackbar(String deviceMapName);

    void setFabVisible(boolean visible);

    void close();

    String getLastSeenText();

    void loadAvatar(String photo, BeaconType type, int uiId);

    void fadeFindMe(boolean show, float alpha);

    void fadeHistory(boolean show, float alpha);

    @Override
    void fadeInfo(boolean show, float alpha);
}
