package me.ixnobex.ops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import me.ixnobex.account.SessionManager;
import me.ixnobex.sdk.SdkHost;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.launcher.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The signed-in user's start and the screens it goes on to, as Android starts them. */
final class AppScreens {

    static final String EMAIL = "ola@mail.example";

    /** An account the stand-in knows is signed in; LauncherActivity opens the tag list. */
    static ActivityController<DeviceListActivity> start(StubServers servers) {
        // Frames come only as time passes: the screens' endless animations would otherwise keep
        // the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        if (servers.store().account(EMAIL) == null)
            servers.addAccount(EMAIL, "secret");
        SessionManager.updateUser(EMAIL, "secret", 1, null, true);
        return open(Robolectric.buildActivity(LauncherActivity.class).setup().get(), DeviceListActivity.class);
    }

    /** Opens the screen that from asked for (waiting for it), which must be of class screen. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        assertTrue(SdkHost.passUntil(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> opened = Robolectric.buildActivity(screen, intent).setup();
        // a second on screen: it is drawn and what it posted comes due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return opened;
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** A tap, with the frames drawn before and after it (taps wait for the screen to settle). */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
