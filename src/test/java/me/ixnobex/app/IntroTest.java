package me.ixnobex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.Button;

import me.ixnobex.Host;
import me.ixnobex.R;
import me.ixnobex.ui.activities.getfreenoti.GetFreeNotiActivity;
import me.ixnobex.ui.activities.intro.IntroActivity;
import me.ixnobex.ui.activities.intro.presenter.IntroPresenterImpl;
import me.ixnobex.ui.activities.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The intro's pages and its three ways on: create an account, log in, the free tag. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    @Test
    public void introShowsItsPagesAndOpensSignUpLogInAndTheFreeTag() throws Exception {
        IntroActivity intro = Host.launch(IntroActivity.class);

        ViewPager pager = intro.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        ViewPager pages = intro.findViewById(R.id.myviewpager);
        assertEquals(3, pages.getAdapter().getCount());
        ViewPager dots = intro.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        Host.waitFor("the second dot", () -> dots.getCurrentItem() == 1);
        pages.setCurrentItem(1);
        Host.waitFor("the third dot", () -> dots.getCurrentItem() == 2);

        intro.findViewById(R.id.buttonCreateAccount).performClick();
        LoginActivity signUp = Host.next(LoginActivity.class);
        assertTrue(signUp.getIntent().getBooleanExtra(IntroPresenterImpl.EXTRA_LOGIN, false));
        assertEquals(intro.getString(R.string.login_create_account), ((Button) signUp.findViewById(R.id.buttonLogin)).getText().toString());

        intro.findViewById(R.id.textViewLogin).performClick();
        LoginActivity logIn = Host.next(LoginActivity.class);
        assertEquals(intro.getString(R.string.login_log_in), ((Button) logIn.findViewById(R.id.buttonLogin)).getText().toString());

        intro.findViewById(R.id.textViewSendNoti).performClick();
        GetFreeNotiActivity freeTag = Host.next(GetFreeNotiActivity.class);
        assertFalse(freeTag.isFinishing());
    }
}
