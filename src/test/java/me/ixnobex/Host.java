package me.ixnobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.BindException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import me.ixnobex.account.SessionManager;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.control.mode.ServiceModeEvent;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubTag;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.launcher.LauncherActivity;

import org.altbeacon.beacon.service.BeaconService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's part for the tests under Robolectric, as a phone plays it: the app's start, the screens
 * it starts (opened from their intents; a screen it leaves is paused and stopped, one it finishes is
 * destroyed and the one below comes back), the services it starts (created once, handed each start,
 * destroyed when stopped, after what was already posted to the main thread) and waits, bounded by
 * real time, while the phone's clock moves on. Bound services Robolectric binds itself.
 */
public final class Host {

    /** The signed-in user of the start. */
    public static final String EMAIL = "anna@mail.example";
    public static final String PASSWORD = "secret";
    /** Every service start the app made, oldest first. */
    public static final List<Intent> services = new ArrayList<>();

    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static final Map<String, Integer> lastStartId = new HashMap<>();
    private static int startId;
    private static Application app;

    private Host() {
    }

    /** The phone of this test; a new test has a new application, where nothing of the last one runs. */
    private static Application app() {
        if (app != RuntimeEnvironment.getApplication()) {
            app = RuntimeEnvironment.getApplication();
            services.clear();
            screens.clear();
            running.clear();
            lastStartId.clear();
            // a new process: FileProvider's roots (per authority, kept statically) are the new app's
            ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        }
        return app;
    }

    // ---- the phone

    /** A phone with Bluetooth LE on and location, Bluetooth and notifications granted (the GATT and firmware jobs). */
    public static Application gattPhone() {
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = app();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        return app;
    }

    /** That phone with the phone's state and storage granted too and the screen off (the scanning jobs and the app's). */
    public static Application phone() {
        Application app = gattPhone();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        return app;
    }

    /** The permissions that the app's permission flow asks for, as a user grants them. */
    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** The sticky battery broadcast that Android sends on each change, handled. */
    public static void battery(int percent, boolean charging) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING));
        ShadowLooper.idleMainLooper();
    }

    /** How long from now an alarm is set to wake the receiver; -1 when none is set. */
    public static long alarmDelay(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()))
                return alarm.getTriggerAtMs() - SystemClock.elapsedRealtime();
        return -1;
    }

    /** The modes the SDK's service switches to, as it posts them on the default EventBus. */
    public static class Modes {
        public final List<ServiceMode> seen = new ArrayList<>();

        public Modes() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onMode(ServiceModeEvent event) {
            seen.add(event.getMode());
        }

        public ServiceMode last() {
            return seen.get(seen.size() - 1);
        }
    }

    // ---- the start and the screens

    /** Starts the stand-ins, waiting (at most 10 min) while another run on this machine holds a port. */
    public static StubServers serve(StubServers servers) throws Exception {
        for (long end = System.currentTimeMillis() + 600_000; ; Thread.sleep(1000)) {
            try {
                return servers.start();
            } catch (BindException e) {
                if (System.currentTimeMillis() > end)
                    throw e;
            }
        }
    }

    /**
     * The app's start: the manifest's content providers (Robolectric creates none), the install-time
     * permissions, OkHttp's HttpURLConnection, then LauncherActivity. Frames come only as the clock
     * moves on, as the screens' endless animations need. Returns the intent of the screen it opens.
     */
    public static Intent launch() {
        Application app = app();
        try {
            int flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA;
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), flags).providers)
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        try {
            // Android's HttpURLConnection is OkHttp's; the JVM's, unlike it, breaks on the Facebook
            // SDK's Graph calls (chunked streaming set on GETs).
            URL.setURLStreamHandlerFactory(new OkUrlFactory(new OkHttpClient()));
        } catch (Error alreadySet) {
            // set by an earlier start in this JVM
        }
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ShadowChoreographer.setPaused(true);
        show(Robolectric.buildActivity(LauncherActivity.class));
        return started();
    }

    /** The app's start, then the screen it opens, which must be of class type (Activity: any). */
    public static <T extends Activity> T launch(Class<T> type) {
        return open(type, launch());
    }

    /** The signed-in user's start: EMAIL is stored on the phone; the intent LauncherActivity opens the tag list with. */
    public static Intent signInAndLaunch() {
        SessionManager.updateUser(EMAIL, PASSWORD, 1, null, true);
        return launch();
    }

    /** The signed-in user's start, EMAIL with an account on the server, on to the tag list. */
    public static DeviceListActivity launchSignedIn(StubServers servers) {
        if (servers.store().account(EMAIL) == null)
            servers.addAccount(EMAIL, PASSWORD);
        return open(DeviceListActivity.class, signInAndLaunch());
    }

    /** The intent of the activity the app started last, or null. */
    public static Intent started() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the screen that the app started last (waiting for it), which must be of class type. */
    public static <T extends Activity> T next(Class<T> type) {
        waitFor(type.getSimpleName() + " started", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return open(type, started());
    }

    /** Opens the screen of the intent, which must be of class type (Activity: any), as Android starts it. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        String name = intent.getComponent().getClassName();
        if (type != Activity.class)
            assertEquals("the screen started", type.getName(), name);
        try {
            return type.cast(show(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)).get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The controller of an open screen, to take it through its lifecycle as the test's user does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T screen) {
        for (ActivityController<? extends Activity> c : screens)
            if (c.get() == screen)
                return (ActivityController<T>) c;
        throw new AssertionError(screen + " is not open");
    }

    /** The screen shown so far is paused, the new one created and resumed, then the one left stopped. */
    private static <T extends Activity> ActivityController<T> show(ActivityController<T> screen) {
        List<ActivityController<? extends Activity>> left = new ArrayList<>();
        for (ActivityController<? extends Activity> c : screens)
            if (c.get().isResumed())
                left.add(c.pause());
        screen.setup();
        for (ActivityController<? extends Activity> c : left)
            c.stop();
        screens.add(screen);
        // a second on screen: it is drawn and what it posted comes due
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /**
     * Screens the app finished are paused, stopped and destroyed; when the one shown goes and the
     * app started no other, the one below comes back. Whether one went.
     */
    private static boolean closeFinished() {
        boolean closed = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(screens)) {
            Activity screen = c.get();
            if (screen.isDestroyed())
                screens.remove(c);
            if (!screen.isFinishing() || screen.isDestroyed())
                continue;
            screens.remove(c);
            closed = true;
            if (!screen.isResumed()) {
                close(c);
                continue;
            }
            c.pause();
            ActivityController<? extends Activity> below = null;
            for (ActivityController<? extends Activity> b : screens)
                if (!b.get().isFinishing() && !b.get().isDestroyed())
                    below = b;
            if (below != null && !below.get().isResumed() && shadowOf(app()).peekNextStartedActivity() == null) {
                if (ReflectionHelpers.<Boolean>getField(below.get(), "mStopped"))
                    below.restart();
                below.resume();
            }
            close(c);
        }
        return closed;
    }

    private static void close(ActivityController<? extends Activity> c) {
        if (c.get().isResumed())
            c.pause();
        if (!ReflectionHelpers.<Boolean>getField(c.get(), "mStopped"))
            c.stop();
        c.destroy();
    }

    /** Ends the test's session: closes the screens still open and forgets the sticky events (the last scan). */
    public static void closeAll() {
        for (ActivityController<? extends Activity> c : screens)
            if (!c.get().isDestroyed())
                close(c);
        screens.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Picks an item of the tag list's side menu. */
    public static void menu(DeviceListActivity list, int item) {
        list.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(item, 0);
    }

    public static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** A tap, with the frames drawn before and after it (taps wait for the screen to settle). */
    public static void tap(View view) {
        settle();
        view.performClick();
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        closeFinished();
    }

    /** A finger's tap at a point of the view. */
    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the link (ClickableSpan) in a TextView's text. */
    public static void tapLink(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** The texts of the shown TextViews under a view (an activity's decor view, a dialog's). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** The first view of that type in the tree, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root))
            return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }

    /** The dialog of this type shown last, or null. */
    public static <T extends Dialog> T dialog(Class<T> type) {
        T last = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing())
                last = type.cast(d);
        return last;
    }

    /**
     * The display's part: draws frames of the window for half a second, which runs the views' own
     * animations to their end (View.onAnimationEnd, which Robolectric's animation runner skips).
     */
    public static void drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        for (int i = 0; i < 500; i++) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    /** A tap on the map beside the tag extends the map under the profile's small header. */
    public static void extendMap(Activity profile) {
        MapView map = profile.findViewById(R.id.mapview);
        waitFor("the small header and the tag on the map", () -> profile.findViewById(R.id.imageViewAvatar) != null
                && !map.getOverlays().isEmpty());
        tap(map, 5, 5);
        waitFor("the share and search panel", () -> profile.findViewById(R.id.searchLinear) != null);
    }

    /**
     * A tag's profile folds to its small header half a second after it opens; the full one, with
     * find and history, comes back from the extended map with a tap on the header.
     */
    public static void unfoldProfile(Activity profile) {
        extendMap(profile);
        profile.findViewById(R.id.root).performClick();
        waitFor("the full profile", () -> profile.findViewById(R.id.find_me_root) != null);
    }

    // ---- services and time

    /**
     * Runs what the app asked Android for so far, and what that asks for in turn: the main
     * thread's posted work, the screens it finished, the service starts and stops.
     */
    public static void runServices() {
        Application app = app();
        for (int round = 0; round < 50; round++) {
            ShadowLooper.idleMainLooper();
            boolean closed = closeFinished();
            Intent stop = shadowOf(app).getNextStoppedService();
            Intent start = shadowOf(app).getNextStartedService();
            if (stop != null && stop.getComponent() != null)
                destroy(stop.getComponent().getClassName());
            if (start != null)
                start(start);
            // a service may stop itself at any time, also with no start pending
            if (!reapStopped() && !closed && stop == null && start == null)
                return;
        }
    }

    /** The live instance of a service the app started (after running what is pending), or null. */
    public static <T extends Service> T service(Class<T> cls) {
        runServices();
        ServiceController<? extends Service> c = running.get(cls.getName());
        return c == null ? null : cls.cast(c.get());
    }

    /** The starts of that service the app made so far, oldest first. */
    public static List<Intent> services(Class<? extends Service> cls) {
        List<Intent> starts = new ArrayList<>();
        for (Intent i : services)
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()))
                starts.add(i);
        return starts;
    }

    private static void start(Intent intent) {
        services.add(intent);
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null || name.equals(BeaconService.class.getName()))
            return; // AltBeacon's scanning service is bound, and Robolectric binds it itself
        ServiceController<? extends Service> c = running.get(name);
        if (c == null) {
            try {
                c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            running.put(name, c);
        }
        lastStartId.put(name, ++startId);
        c.withIntent(intent).startCommand(0, startId);
    }

    /**
     * Destroys the services that stopped themselves (for their last start), as Android does: after
     * the messages already posted to the main thread. Whether there were any.
     */
    private static boolean reapStopped() {
        boolean reaped = false;
        for (String name : running.keySet().toArray(new String[0])) {
            ShadowService s = shadowOf(running.get(name).get());
            if (s.isStoppedBySelf() && (s.getStopSelfId() == 0 || s.getStopSelfId() == lastStartId.get(name))) {
                ShadowLooper.idleMainLooper();
                destroy(name);
                reaped = true;
            }
        }
        return reaped;
    }

    private static void destroy(String name) {
        ServiceController<? extends Service> c = running.remove(name);
        if (c != null)
            c.destroy();
    }

    /** Runs what is pending, then 50 ms of the phone's time. */
    public static void step() {
        runServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Runs what is pending until the condition holds, the phone's clock moving with real time; the
     * tags in range advertise each second. Fails after 30 s of real time.
     */
    public static void waitFor(String what, BooleanSupplier condition, StubTag... inRange) {
        await(what, condition, null, inRange);
    }

    /** The same, but a second of the phone's time passes at each step (scan cycles, advertising). */
    public static void passUntil(String what, BooleanSupplier condition, StubTag... inRange) {
        await(what, condition, Duration.ofSeconds(1), inRange);
    }

    private static void await(String what, BooleanSupplier condition, Duration perStep, StubTag... inRange) {
        long end = System.currentTimeMillis() + 30_000;
        long last = System.currentTimeMillis();
        long advertised = SystemClock.uptimeMillis() - 1000;
        while (true) {
            runServices();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            if (SystemClock.uptimeMillis() - advertised >= 1000) {
                for (StubTag tag : inRange)
                    tag.advertise();
                advertised = SystemClock.uptimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(perStep != null ? perStep : Duration.ofMillis(now - last));
            last = now;
        }
    }
}
