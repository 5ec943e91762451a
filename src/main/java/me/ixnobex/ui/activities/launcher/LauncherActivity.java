/*
 * Routes the app at start-up: after setting up the session and screen helpers, it opens the intro
 * when no user is registered, or the device list for the stored user. Firebase is started only in
 * the second case.
 */
package me.ixnobex.ui.activities.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import me.ixnobex.NotiOneApp;
import me.ixnobex.firebase.FirebaseHelper;
import me.ixnobex.account.SessionManager;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;
import me.ixnobex.utils.ScreenUtils;

public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(@NonNull final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionManager.initialize();
        ScreenUtils.init(this);
        if (!SessionManager.isRegistered()) {
            startActivity(new Intent(this, IntroActivity.class));
        } else {
            startActivityForUser(DeviceListActivity.class, SessionManager.getUser());
            FirebaseHelper.start(NotiOneApp.appContext);
        }
        // Finishing removes the launcher from the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
