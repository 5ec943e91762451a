/*
 * Hosts the free-gift signup flow: the activity creates one GetFreeNotiPresenter, passing itself
 * as both navigator and activity callback, then mostly carries out the presenter's navigation
 * requests. The presenter is initialized on create and on each resume and uninitialized on pause,
 * so its event bus subscription exists only while the screen is in the foreground. Fragments are
 * swapped into a single container when the presenter asks, and touches under a given root are
 * routed to the presenter's touch listener.
 */
package me.ixnobex.ui.activities.getfreenoti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import me.ixnobex.R;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.getfreenoti.navigation.GetFreeNotiNavigator;
import me.ixnobex.ui.activities.getfreenoti.presenter.GetFreeNotiPresenter;
import me.ixnobex.ui.activities.getfreenoti.presenter.GetFreeNotiPresenterImpl;
import me.ixnobex.utils.Logger;

public class GetFreeNotiActivity extends BaseActivity implements GetFreeNotiNavigator {

    private GetFreeNotiPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_free_noti);
        this.presenter = new GetFreeNotiPresenterImpl(this, this);
        // Calling init here and again in onResume sends one registration, because the subscription
        // presenter registers only once until it is unsubscribed.
        this.presenter.init();
        setTouchListenerRecursive(findViewById(R.id.root), this.presenter.getTouchListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            this.presenter = new GetFreeNotiPresenterImpl(this, this);
        }
        presenter.init();
        Logger.debug("CODES on RESUME");
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.uninit();
    }

    @Override
    public void showFragment(Fragment fragment, String tag) {
        // replace removes whatever fragment is in the container, so each step of the flow takes
        // the whole container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_conatiner, fragment, tag).commit();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setOnTouchViewRoot(View view) {
        Logger.debug("CODES setonTouchViewRoot " + presenter);
        // Attaching is skipped while no presenter is assigned.
        if (presenter != null) {
            setTouchListenerRecursive(view, presenter.getTouchListener());
        }
    }
}
