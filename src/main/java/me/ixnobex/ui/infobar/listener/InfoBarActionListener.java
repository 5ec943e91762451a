/*
 * Actions a banner reports to its owner: a settings, details or close press, or an Intent it
 * produced.
 */
package me.ixnobex.ui.infobar.listener;

import android.content.Intent;

public interface InfoBarActionListener {
    void onSettingsClick();
    void onDetailsClick();
    void onCloseClick();
    void onIntentResult(Intent intent);
}
