package me.ixnobex.device;

import static me.ixnobex.Host.EMAIL;
import static me.ixnobex.Host.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Calendar;
import java.util.List;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.services.network.model.GpsLocation;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.ui.activities.device.history.DeviceHistoryActivity;
import me.ixnobex.ui.activities.device.history.fragments.calendar.CalendarDayView;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.list.fragments.cardview.DragItemRecyclerView;
import me.ixnobex.ui.activities.device.profile.DeviceProfileActivity;
import me.ixnobex.ui.map.RadiusOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.RobolectricTestRunner;

/** A tag's positions by day, from what the server holds: list, calendar, photo header, map. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static final String UUID = "0c9b2f1e-5a3d-4f0e-9d7b-2b8e4a6c1d01";
    private StubServers servers;

    @Before
    public void setUp() throws Exception {
        servers = new StubServers().start();
        servers.addAccount(EMAIL, Host.PASSWORD);
    }

    @After
    public void tearDown() {
        Host.closeAll();
        servers.stop();
    }

    private static RecyclerView cards(Activity list) {
        return Host.find(list.getWindow().getDecorView(), DragItemRecyclerView.class);
    }

    @Test
    public void positionsOfTodayThenOfADayAWeekBack() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis(), hour = 3600000L;
        StubStore.Tag keys = servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:01", UUID, 1, 1));
        keys.name = "Keys";
        servers.store().addPosition(keys, 50.0614, 19.9366, today - 7 * 24 * hour + 12 * hour, 150);
        servers.store().addPosition(keys, 52.2297, 21.0122, today + 60000, 150);
        servers.store().addPosition(keys, 52.4064, 16.9252, today + 120000, 200);
        servers.store().addPosition(keys, 52.2297, 21.0122, today - 2 * 24 * hour + 13 * hour, 1500);
        servers.store().addPosition(keys, 52.2301, 21.0126, today - 2 * 24 * hour + 12 * hour, 2500);
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:04", UUID, 1, 4)).name = "Wallet";

        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("the cards", () -> cards(list) != null && cards(list).getChildCount() == 2);
        cards(list).getChildAt(0).performClick();
        DeviceProfileActivity profile = Host.next(DeviceProfileActivity.class);
        Host.unfoldProfile(profile);
        profile.findViewById(R.id.history_root_view).performClick();
        DeviceHistoryActivity history = Host.next(DeviceHistoryActivity.class);

        assertEquals("Keys", ((TextView) history.findViewById(R.id.textViewName)).getText().toString());
        ListView stays = (ListView) history.findViewById(R.id.listViewDevicesList);
        waitFor("today's two stays", () -> positions(stays).size() == 2);
        // Robolectric's Geocoder finds no address, so the lookup gives the coordinates.
        waitFor("their addresses", () -> addresses(stays).equals(Arrays.asList("52.2297, 21.0122", "52.4064, 16.9252")));

        // Two days back: two rough fixes 50 m apart, each row with its own radius.
        ViewGroup days = (ViewGroup) history.findViewById(R.id.linearLayoutCalendar);
        ((CalendarDayView) days.getChildAt(28)).getTextVtewDay().performClick();
        waitFor("that day's two stays", () -> addresses(stays).equals(Arrays.asList("52.2297, 21.0122", "52.2301, 21.0126")));
        waitFor("their radii of 1.5 and 2.5 km", () -> Host.texts(stays).containsAll(Arrays.asList("2 km", "3 km")));

        // The same weekday a week back in the calendar strip (seven cells before today's).
        ((CalendarDayView) days.getChildAt(23)).getTextVtewDay().performClick();
        waitFor("that day's stay", () -> positions(stays).size() == 1 && positions(stays).get(0).getLatitude() == 50.0614);

        ((View) ((TabLayout) history.findViewById(R.id.tabs)).getTabAt(1).getCustomView().getParent()).performClick();
        MapView map = (MapView) Host.find(history.getWindow().getDecorView(), MapView.class);
        waitFor("that day's stay on the map", () -> markers(map) == 1);
    }

    private static List<GpsLocation> positions(ListView list) {
        List<GpsLocation> items = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof GpsLocation)
                items.add((GpsLocation) adapter.getItem(i));
        return items;
    }

    private static List<String> addresses(ListView list) {
        List<String> addresses = new ArrayList<>();
        for (GpsLocation p : positions(list))
            addresses.add(p.getAddress());
        Collections.sort(addresses);
        return addresses;
    }

    private static int markers(MapView map) {
        int n = 0;
        for (Overlay o : map.getOverlays())
            if (o instanceof RadiusOverlay)
                n++;
        return n;
    }
}
