package me.ixnobex.device;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.ixnobex.account.SessionManager;
import me.ixnobex.ui.activities.launcher.LauncherActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** What the device-screen tests share: a signed-in start and a bounded wait. */
final class Screens {

    static final String EMAIL = "anna@mail.example";
    static final String PASSWORD = "secret";

    /** Services the app started, created once each, as Android keeps them. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int startId;
    /** Every service start the host ran, in order. */
    static final List<Intent> ranServices = new ArrayList<>();
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private Screens() {
    }

    /** Plays the host: runs each service the app started (onCreate once, then onStartCommand). */
    @SuppressWarnings("unchecked")
    static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            try {
                if (service == null)
                    services.put(name, service = Robolectric.buildService(
                            (Class<? extends Service>) Class.forName(name), intent).create());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            ranServices.add(intent);
            service.withIntent(intent).startCommand(0, ++startId);
        }
    }

    /** Opens a screen from its intent, as Android starts it; closed again by closeAll. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen that `from` started last, after checking which screen it is. */
    static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** A tap on the map beside the tag extends the map under the profile's small header. */
    static void extendMap(Activity profile) {
        org.osmdroid.views.MapView map = (org.osmdroid.views.MapView) profile.findViewById(me.ixnobex.R.id.mapview);
        waitFor("the small header and the tag on the map", () -> profile.findViewById(me.ixnobex.R.id.imageViewAvatar) != null
                && !map.getOverlays().isEmpty());
        tap(map, 5, 5);
        waitFor("the share and search panel", () -> profile.findViewById(me.ixnobex.R.id.searchLinear) != null);
    }

    /**
     * A tag's profile folds to its small header half a second after it opens; the full one, with
     * find and history, comes back from the extended map with a tap on the header.
     */
    static void unfoldProfile(Activity profile) {
        extendMap(profile);
        profile.findViewById(me.ixnobex.R.id.root).performClick();
        waitFor("the full profile", () -> profile.findViewById(me.ixnobex.R.id.find_me_root) != null);
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Ends the test's session: closes the screens it opened and forgets the last scan. */
    static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened)
            if (!controller.get().isDestroyed())
                controller.pause().stop().destroy();
        opened.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The signed-in user's start: LauncherActivity routes to the tag list; returns its intent. */
    static Intent signInAndLaunch() {
        services.clear();
        ranServices.clear();
        SessionManager.updateUser(EMAIL, PASSWORD, 1, null, true);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return shadowOf(launcher).getNextStartedActivity();
    }

    /** Idles the main looper until the condition holds (background threads get up to 10 s). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedServices();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first view of that type in the tree, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * The display's part: draws frames of the window for half a second, which runs the views' own
     * animations to their end (View.onAnimationEnd, which Robolectric's animation runner skips).
     */
    static void drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        for (int i = 0; i < 500; i++) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }
}
