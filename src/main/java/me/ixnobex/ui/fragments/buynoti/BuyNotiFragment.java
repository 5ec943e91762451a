package me.ixnobex.ui.fragments.buynoti;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import me.ixnobex.R;
import me.ixnobex.firebase.analytics.AnalyticsLogger;
import me.ixnobex.ui.fragments.buynoti.action.OpenWebsiteAction;
import me.ixnobex.ui.fragments.buynoti.action.WebsiteAction;

/**
 * Fragment with a button that opens the product website
 */
public class BuyNotiFragment extends Fragment {
    /**
     * Set in bindViews. openUrl needs it non-null, which holds once onCreateView has run, since
     * clicks only arrive on the returned view.
     */
    private WebsiteAction websiteAction;

    /**
     * Called after fragment is created, attaches layout to fragment and binds views
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_buy_noti, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Binds xml views with controller
     *
     * @param view - xml view loaded in onCreateVIew method
     */
    private void bindViews(View view) {
        // The action is created right after binding. That is early enough because no click can
        // reach openUrl before the view is returned.
        ButterKnife.bind(this, view);
        websiteAction = new OpenWebsiteAction();
    }

    /**
     * Logs the click and opens the product website in the in-app web view
     */
    @OnClick(R.id.textViewBuy)
    public void openUrl() {
        // The event is logged before the website opens, so the click is counted even if opening
        // fails.
        AnalyticsLogger.logEvent("buy_noti", 0L);
        websiteAction.open();
    }
}
