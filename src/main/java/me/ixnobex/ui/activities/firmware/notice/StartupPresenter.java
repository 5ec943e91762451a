/*
 * Contract for the startup screen's presenter: init and uninit lifecycle, device state checks and
 * rechecks, opening the policy and rules pages, a link opener callback, and setting the info bar
 * queue listener, on top of InfoBarHost.
 */
package me.ixnobex.ui.activities.firmware.notice;

import me.ixnobex.ui.activities.ActivityView;
import me.ixnobex.ui.dialogs.TextInputCallback;
import me.ixnobex.ui.infobar.host.InfoBarHost;
import me.ixnobex.ui.infobar.listener.InfoBarQueueListener;

public interface StartupPresenter extends InfoBarHost {
    void init();

    void uninit();

    void checkPermissions();

    void recheckPermissions();

    void openPrivacyPolicy();

    void openRules();

    TextInputCallback getLinkOpener();

    void onSuccess(InfoBarQueueListener infoBarListener);

    void setActivity(ActivityView splashScreen);
}
