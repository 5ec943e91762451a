/*
 * Activity-level contract for the device profile screen, covering fragment checks, speech-bubble
 * details, back and close, loading and empty states, and the photo dialog.
 */
package me.ixnobex.ui.activities.device.profile.mvp.view;

import android.support.v4.app.Fragment;
import android.view.View;

import me.ixnobex.ui.activities.ActivityView;
import me.ixnobex.ui.dialogs.SpeechBubbleConfig;

public interface ProfileView extends ActivityView {

    boolean isCurrentFragment(Fragment f);

    void bindDetails(SpeechBubbleConfig details);

    void back();

    void close();

    void setViewStubClickListener(View view);

    void showLoading();

    void hideLoading();

    void showEmptyState();

    void hideEmptyState();

    void dismissDialog();

    void showPhotoDialog();
    void hidePhotoDialog();
}
