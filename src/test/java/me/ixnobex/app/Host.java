package me.ixnobex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.BindException;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.services.network.NetworkService;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.launcher.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * What Android does for the app under Robolectric: its start (providers, install-time permissions,
 * OkHttp's HttpURLConnection), opening the activity that the app started last, running the
 * NetworkService for each request the app starts it with; tests wait on it with a bounded poll.
 */
final class Host {

    private static ServiceController<NetworkService> network;
    /** The intents of the other services the app started, oldest first. */
    static final List<Intent> services = new ArrayList<>();

    private Host() {
    }

    /** Starts the stand-ins, waiting (at most 10 min) while another run on this machine holds a port. */
    static StubServers serve(StubServers servers) throws Exception {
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
     * The app's start: the manifest's content providers (Robolectric creates none), then
     * LauncherActivity, then the screen it opens. Frames run only as the clock moves on, as the
     * intro's endless animations need.
     */
    static <T extends Activity> T launch(Class<T> type) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        int flags = PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA;
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), flags).providers)
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        try {
            // Android's HttpURLConnection is OkHttp's; the JVM's, unlike it, breaks on the Facebook
            // SDK's Graph calls (chunked streaming set on GETs).
            URL.setURLStreamHandlerFactory(new OkUrlFactory(new OkHttpClient()));
        } catch (Error alreadySet) {
            // set by an earlier start in this JVM
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(   // granted at install
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ShadowChoreographer.setPaused(true);
        services.clear();
        Robolectric.buildActivity(LauncherActivity.class).setup();
        return next(type);
    }

    /** The start with anna@mail.example signed in before (an account on the server, the user stored): the tag list. */
    static DeviceListActivity launchSignedIn(StubServers servers) throws Exception {
        servers.addAccount("anna@mail.example", "secret");
        SessionManager.updateUser("anna@mail.example", "secret", 1, "", true);
        return launch(DeviceListActivity.class);
    }

    /** Picks an item of the tag list's side menu. */
    static void menu(DeviceListActivity list, int item) {
        list.<NavigationView>findViewById(R.id.nav_view).getMenu().performIdentifierAction(item, 0);
    }

    /** The activity the app started last (a type), created from its intent, resumed and laid out. */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent = started();
        assertNotNull("no activity started", intent);
        Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        assertTrue(started.getName(), type.isAssignableFrom(started));
        T activity = type.cast(Robolectric.buildActivity(started, intent).setup().get());
        step();
        return activity;
    }

    /** The intent of the activity the app started last, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs posted work and started requests until the condition holds (at most 10 s). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            step();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the requests started so far, then 50 ms of the main looper's time. */
    static void step() {
        runStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void runStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent i; (i = app.getNextStartedService()) != null; ) {
            if (i.getComponent() != null && NetworkService.class.getName().equals(i.getComponent().getClassName())) {
                if (network == null || network.get().getApplication() != RuntimeEnvironment.getApplication())
                    network = Robolectric.buildService(NetworkService.class).create();
                network.get().onStartCommand(i, 0, 1);
            } else {
                services.add(i);
            }
        }
    }

    /** The texts of the shown TextViews under a view (an activity's decor view, a dialog's). */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** The dialog of this type shown last, or null. */
    static <T extends Dialog> T dialog(Class<T> type) {
        T last = null;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (type.isInstance(d) && d.isShowing())
                last = type.cast(d);
        return last;
    }

    /** Taps the link (ClickableSpan) in a TextView's text. */
    static void tapLink(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** The permissions that the app's permission flow asks for, as a user grants them. */
    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }
}
