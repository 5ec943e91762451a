package me.ixnobex.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import me.ixnobex.Host;
import me.ixnobex.sdk.pref.PrefKey;
import me.ixnobex.sdk.pref.Prefs;
import me.ixnobex.sdk.service.IxnobexSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Fixes from the passive location provider switch Europe mode off outside Europe and on inside. */
@RunWith(RobolectricTestRunner.class)
public class EuropeModeTest {

    @Test
    public void passiveFixesSetEuropeModeAndMockFixesCannotSetIt() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Host.battery(60, false);
        IxnobexSdk.start(app);
        Host.runServices();
        Prefs prefs = Prefs.getInstance(app);
        assertTrue("the app sets it at start", prefs.getBoolean(PrefKey.EUROPE_MODE));

        fix(40.71, -74.01, false);
        assertFalse(prefs.getBoolean(PrefKey.EUROPE_MODE));
        fix(52.23, 21.01, true);
        assertFalse(prefs.getBoolean(PrefKey.EUROPE_MODE));
        fix(52.23, 21.01, false);
        assertTrue(prefs.getBoolean(PrefKey.EUROPE_MODE));
    }

    /**
     * A fix that another app's request makes the network provider deliver, seen by passive
     * listeners, 5 s after the last one (the service asks for no more than one each 5 s).
     */
    private static void fix(double latitude, double longitude, boolean mock) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setMock(mock);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }
}
