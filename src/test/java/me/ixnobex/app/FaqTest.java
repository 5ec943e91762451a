package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;

import me.ixnobex.Host;
import me.ixnobex.ui.activities.menu.faq.FAQActivity;
import me.ixnobex.R;
import me.ixnobex.stubs.StubServers;
import me.ixnobex.ui.activities.menu.about.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FAQ, reached through About, lists the questions and opens an answer. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {

    private final StubServers servers = new StubServers(StubServers.APP_PORT, -1, -1, -1);

    @Before
    public void start() throws Exception {
        Host.serve(servers);
    }

    @After
    public void stop() {
        servers.stop();
    }

    @Test
    public void faqListsTheQuestionsAndOpensAnAnswer() throws Exception {
        Host.menu(Host.launchSignedIn(servers), R.id.nav_more);
        AboutActivity about = Host.next(AboutActivity.class);
        about.findViewById(R.id.faq).performClick();
        FAQActivity faq = Host.next(FAQActivity.class);
        ExpandableListView list = faq.findViewById(R.id.lvExp);
        assertEquals(7, list.getExpandableListAdapter().getGroupCount());
        assertTrue(Host.texts(list).contains(faq.getString(R.string.faq_q0)));
        list.expandGroup(0);
        Host.step();
        assertTrue(Host.texts(list).contains(faq.getString(R.string.faq_a0)));
    }
}
