package me.ixnobex.device;

import static me.ixnobex.device.Screens.EMAIL;
import static me.ixnobex.device.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.ixnobex.R;
import me.ixnobex.services.network.protocol.nano.NotiServiceProtocol.SharedBeaconAccepted;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.stubs.StubStore;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.device.list.fragments.cardview.DragItemRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagListTest {

    private static final String UUID = "0c9b2f1e-5a3d-4f0e-9d7b-2b8e4a6c1d01";
    private StubServers servers;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; me.ixnobex.conf.AppConfig.DEBUG = true;
        servers = new StubServers().start();
        servers.addAccount(EMAIL, Screens.PASSWORD);
    }

    @After
    public void tearDown() {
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

        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, Screens.signInAndLaunch()).setup().get();
        waitFor("two cards", () -> cards(list) != null && cards(list).getItemCount() == 2);
        assertEquals(Arrays.asList("Bike", "Keys"), cardNames(list));
    }

    private static RecyclerView.Adapter<?> cards(DeviceListActivity list) {
        RecyclerView cards = Screens.find(list.getWindow().getDecorView(), DragItemRecyclerView.class);
        return cards == null ? null : cards.getAdapter();
    }

    private static List<String> cardNames(DeviceListActivity list) {
        RecyclerView cards = Screens.find(list.getWindow().getDecorView(), DragItemRecyclerView.class);
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++)
            names.add(((TextView) cards.getChildAt(i).findViewById(R.id.textViewInfo)).getText().toString());
        return names;
    }
}
