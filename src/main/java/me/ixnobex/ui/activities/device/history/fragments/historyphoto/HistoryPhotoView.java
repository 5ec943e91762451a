/*
 * Display operations a presenter uses to fill in the history photo screen: the name, the last-seen
 * text and the avatar.
 */
package me.ixnobex.ui.activities.device.history.fragments.historyphoto;

import me.ixnobex.services.network.model.BeaconType;

public interface HistoryPhotoView {
    void showName(String name);

    void showLastSeen(String date);

    void loadPhoto(String url, BeaconType type , int defaultResource);
}
