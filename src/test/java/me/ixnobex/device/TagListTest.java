package me.ixnobex.device;

import static me.ixnobex.Host.EMAIL;
import static me.ixnobex.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.sdk.events.NearbyBeaconsEvent;
import me.ixnobex.sdk.model.BeaconModel;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.model.LocationModel;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol.SharedBeaconAccepted;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.list.fragments.cardview.DragItemRecyclerView;
import me.ixnobex.ui.map.RadiusOverlay;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagListTest {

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

    @Test
    public void listShowsOwnAndAcceptedSharedTags() {
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:01", UUID, 1, 1)).name = "Keys";
        servers.addAccount("bob@mail.example", "pass");
        StubStore.Tag bike = servers.store().tag(servers.addTag("bob@mail.example", "AA:BB:CC:00:00:02", UUID, 1, 2));
        bike.name = "Bike";
        bike.shares.put(EMAIL, SharedBeaconAccepted.ACCEPTED);
        StubStore.Tag pending = servers.store().tag(servers.addTag("bob@mail.example", "AA:BB:CC:00:00:03", UUID, 1, 3));
        pending.shares.put(EMAIL, SharedBeaconAccepted.NO_ACTION);

        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("two cards", () -> cards(list) != null && cards(list).getItemCount() == 2);
        assertEquals(Arrays.asList("Bike", "Keys"), cardNames(list));
    }

    @Test
    public void pullToRefreshLoadsATagAddedMeanwhile() {
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:01", UUID, 1, 1)).name = "Keys";
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:02", UUID, 1, 2)).name = "Bike";
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("two cards", () -> cards(list) != null && cards(list).getItemCount() == 2);
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:03", UUID, 1, 3)).name = "Car";

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout);
        Host.drawFrames(list);
        drag(swipe, 100, 10, 100, 700);
        Host.drawFrames(list);
        waitFor("three cards", () -> cards(list).getItemCount() == 3);
        assertEquals(Arrays.asList("Bike", "Car", "Keys"), cardNames(list));
    }

    @Test
    public void aTagSeenNearbyGetsThePositionOfTheScan() {
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:01", UUID, 1, 1)).name = "Keys";
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:02", UUID, 1, 2)).name = "Bike";
        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("two cards", () -> cards(list) != null && cards(list).getItemCount() == 2);
        String offline = list.getString(R.string.offline);
        assertEquals(Arrays.asList(offline, offline), cardStatus(list));

        // What the SDK's scan posts (BeaconController.notifyNearbyBeacons).
        BeaconModel seen = new BeaconModel(UUID, "AA:BB:CC:00:00:02", -60, 2, 1, -59, false);
        seen.setLocation(new LocationModel(52.23, 21.01, System.currentTimeMillis(), 0, 0, 15));
        EventBus.getDefault().postSticky(new NearbyBeaconsEvent(Arrays.<IBeacon>asList(seen)));
        waitFor("the seen tag's status", () -> !cardStatus(list).get(0).equals(offline));
        assertEquals(offline, cardStatus(list).get(1));
    }

    @Test
    public void aCardDraggedToTheTopStaysThere() {
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:01", UUID, 1, 1)).name = "Keys";
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:02", UUID, 1, 2)).name = "Bike";
        Intent start = Host.signInAndLaunch();
        DeviceListActivity list = Host.open(DeviceListActivity.class, start);
        waitFor("two cards", () -> cards(list) != null && cards(list).getItemCount() == 2);
        assertEquals(Arrays.asList("Bike", "Keys"), cardNames(list));

        // Long press on the second card, then move it above the first and let go.
        Host.drawFrames(list);
        View board = list.findViewById(R.id.board_view);
        RecyclerView recycler = Host.find(board, DragItemRecyclerView.class);
        View keys = recycler.getChildAt(1);
        float x = keys.getWidth() / 2f, y = keys.getTop() + keys.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i <= 10; i++)
            board.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - (y - 2) * i / 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 2, 0));
        waitFor("the new order", () -> cardNames(list).equals(Arrays.asList("Keys", "Bike")));
        Host.drawFrames(list); // the card drops into its place

        // The order is kept: the list opened again shows it.
        DeviceListActivity again = Host.open(DeviceListActivity.class, start);
        waitFor("two cards", () -> cards(again) != null && cards(again).getItemCount() == 2);
        assertEquals(Arrays.asList("Keys", "Bike"), cardNames(again));
    }

    @Test
    public void mapTabShowsEachTagWithItsAccuracyAndAddress() {
        // a tag never seen (listed first by name) gets no marker and no address
        servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:03", UUID, 1, 3)).name = "Backpack";
        StubStore.Tag keys = servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:01", UUID, 1, 1));
        keys.name = "Keys";
        servers.store().addPosition(keys, 52.2297, 21.0122, System.currentTimeMillis() - 60000, 150);
        StubStore.Tag bike = servers.store().tag(servers.addTag(EMAIL, "AA:BB:CC:00:00:02", UUID, 1, 2));
        bike.name = "Bike";
        servers.store().addPosition(bike, 50.0614, 19.9366, System.currentTimeMillis() - 60000, 300);

        DeviceListActivity list = Host.open(DeviceListActivity.class, Host.signInAndLaunch());
        waitFor("three cards", () -> cards(list) != null && cards(list).getItemCount() == 3);
        ((View) ((TabLayout) list.findViewById(R.id.tabs)).getTabAt(1).getCustomView().getParent()).performClick();
        MapView map = (MapView) list.findViewById(R.id.mapview);
        waitFor("two markers with addresses", () -> markers(map).size() == 2 && markers(map).get(0).getAddress() != null);
        // Robolectric's Geocoder finds no address, so the lookup gives the coordinates.
        List<String> found = new ArrayList<>();
        for (RadiusOverlay marker : markers(map))
            found.add(marker.getRadius() + " m " + marker.getAddress());
        Canvas screen = new Canvas(Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888));
        waitFor("map tiles from tiles.example", () -> {
            map.draw(screen);
            return map.getTileProvider().getTileCache().getSize() > 0;
        });
        assertEquals(Arrays.asList("150 m 52.2297, 21.0122", "300 m 50.0614, 19.9366"), found);
    }

    private static List<RadiusOverlay> markers(MapView map) {
        List<RadiusOverlay> markers = new ArrayList<>();
        for (Overlay o : map.getOverlays())
            if (o instanceof RadiusOverlay)
                markers.add((RadiusOverlay) o);
        return markers;
    }

    /** A finger's drag over the view: down, moves, up. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static RecyclerView.Adapter<?> cards(DeviceListActivity list) {
        RecyclerView cards = Host.find(list.getWindow().getDecorView(), DragItemRecyclerView.class);
        return cards == null ? null : cards.getAdapter();
    }

    private static List<String> cardNames(DeviceListActivity list) {
        return cardTexts(list, R.id.textViewInfo);
    }

    private static List<String> cardStatus(DeviceListActivity list) {
        return cardTexts(list, R.id.textViewStatusInfo);
    }

    private static List<String> cardTexts(DeviceListActivity list, int id) {
        RecyclerView cards = Host.find(list.getWindow().getDecorView(), DragItemRecyclerView.class);
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++)
            names.add(((TextView) cards.getChildAt(i).findViewById(id)).getText().toString());
        return names;
    }
}
