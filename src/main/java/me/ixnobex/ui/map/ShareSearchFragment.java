/*
 * Builds a map overlay fragment whose share/search panel is inflated on demand from a ViewStub and
 * wired to a DeviceProfilePresenter; methods from the DeviceMapView interface hide, show, slide or
 * relabel the panel, its two CircularProgressButtons and the floating action button. Slides go
 * through AnimationUtil.moveAnimation with weak references, and each carries an id that
 * animationListener checks when the move ends to set visibility or chain the next move. The
 * panel's views stay null until the first setOverlayFlags call inflates the stub, so methods that
 * touch them depend on that call having run. Map-level requests such as compass, markers, zoom and
 * clustering are passed straight on to the inherited presenter.
 */
package me.ixnobex.ui.map;

import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.transition.TransitionManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.CircularProgressButton;

import java.lang.ref.WeakReference;
import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.device.profile.mvp.presenter.DeviceProfilePresenter;
import me.ixnobex.ui.map.config.MapConfig;
import me.ixnobex.ui.map.listview.DeviceMapView;
import me.ixnobex.utils.AnimationUtil;
import me.ixnobex.utils.Logger;

public class ShareSearchFragment extends BaseMapFragment implements DeviceMapView {


    /**
     * Ids passed to moveAnimation and compared in animationListener.onMoveFinished to pick what to
     * do after a move; each constant must stay distinct from the others and from the literal 122
     * used for the fab moves.
     */
    private static int ANIM_HIDE_SEARCH = 0;
    private static int ANIM_SHOW_SEARCH = 1;
    private static int ANIM_HIDE_SHARE = 2;
    private static int ANIM_SHOW_SHARE = 3;
    private static int ANIM_HIDE_SHARE_END = 4;
    private static int ANIM_RESET_SHARE = 5;
    /**
     * Stub for the share/search panel; found lazily by initExtendStub and inflated at most once,
     * in setOverlayFlags.
     */
    ViewStub extendMapStub;
    ViewStub pulsarTapStub;
    View shareView;
    View pulsarTapView;
    private TextView sharedNameText;
    private EditText emailInput;
    private LinearLayout shareLayout;
    private LinearLayout searchLayout;
    private CircularProgressButton shareButton;
    private CircularProgressButton searchButton;
    private TextInputLayout emailLayout;
    private ViewGroup transitionsContainer;
    /**
     * Supplied through showProfile; every click handler and the first inflation call into it, so
     * it must be set before any of them runs.
     */
    protected DeviceProfilePresenter profilePresenter;
    private ImageView searchIcon;
    private TextView searchText;

    public ShareSearchFragment() {

    }

    /**
     * Reads from the inherited root view, so it can only run once that view exists.
     */
    private void initExtendStub() {
        extendMapStub = (ViewStub) view.findViewById(R.id.viewStubExtendMap);
    }

    /**
     * Looks up the panel's controls inside the freshly inflated panel and attaches click handlers
     * that forward to profilePresenter; it runs once, right after inflation.
     */
    private void initViews(View view) {
        emailInput = (EditText) view.findViewById(R.id.editTextEmail);
        emailLayout = (TextInputLayout) view.findViewById(R.id.emailLayout);
        shareButton = (CircularProgressButton) view.findViewById(R.id.buttonShare);
        searchButton = (CircularProgressButton) view.findViewById(R.id.buttonSearch);
        LinearLayout viewStubExtView = (LinearLayout) view.findViewById(R.id.view_stub_ext_map);
        sharedNameText = (TextView) view.findViewById(R.id.textViewSharedName);
        shareLayout = (LinearLayout) view.findViewById(R.id.shareLinear);
        searchLayout = (LinearLayout) view.findViewById(R.id.searchLinear);
        transitionsContainer = (ViewGroup) view.findViewById(R.id.transitionsContainer);
        searchIcon = (ImageView) view.findViewById(R.id.imageViewExtend_map_search);
        searchText = (TextView) view.findViewById(R.id.textViewSearch);
        emailInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                profilePresenter.setDeviceNameVisible(true);
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the track before the presenter handles the request, the same order used
                // by the search row below.
                resetTrack();
                ShareSearchFragment.this.profilePresenter.onAlarmRequested();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                resetTrack();
                profilePresenter.refreshState();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                profilePresenter.showAlarmMessage(emailInput.getText().toString().replace(" ", ""));
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                profilePresenter.showAlarmMessage(emailInput.getText().toString().replace(" ", ""));
            }
        });
    }

    /**
     * Stops any move still running on the fab or panel; the panel is null if it was never
     * inflated, hence the check.
     */
    @Override
    public void onPause() {
        super.onPause();
        fab.clearAnimation();
        if (shareView != null) {
            shareView.clearAnimation();
        }
    }

    @Override
    public void showSpeed() {
        AnimationUtil.moveAnimation(new WeakReference<>(fab),
                -1,
                0,
                MapConfig.trackWidth,
                new WeakReference<>(animationListener),
                ANIM_HIDE_SEARCH
        );
    }

    @Override
    public void hideSpeed() {
        // Made visible before the move starts so the fab is drawn while it slides;
        // ANIM_HIDE_SEARCH in the method above is the one that ends with it GONE.
        fab.setVisibility(View.VISIBLE);
        AnimationUtil.moveAnimation(new WeakReference<>(fab),
                -1,
                1,
                MapConfig.trackWidth,
                new WeakReference<>(animationListener),
                ANIM_SHOW_SEARCH
        );
    }

    @Override
    public void setOverlayFlags(boolean timestamp, boolean subtitle) {
        if (extendMapStub == null) {
            initExtendStub();
        }
        if (shareView == null) {
            shareView = extendMapStub.inflate();
            adjustStubMargin();
            if (timestamp) {
                AnimationUtil.moveAnimation(new WeakReference<>(shareView),
                        0,
                        1,
                        MapConfig.clusterRadius,
                        new WeakReference<>(animationListener),
                        ANIM_HIDE_SHARE_END);
            }
            initViews(shareView);
            if (subtitle) {
                shrinkSearchIcon();
            }
            // profilePresenter must already be set through showProfile, or the first inflation fails
            // here.
            profilePresenter.attachView(shareView);
            // Returning true only for ACTION_DOWN claims the touch so it is not passed to the map
            // beneath; it also switches the map to follow mode and hides the device name.
            shareView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean result = false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        presenter.setFollowMode(true);
                        profilePresenter.setDeviceNameVisible(false);
                        result = true;
                    }
                    return result;
                }
            });
        } else {
            shareView.setVisibility(View.VISIBLE);
            AnimationUtil.moveAnimation(new WeakReference<>(shareView),
                    0,
                    1,
                    MapConfig.clusterRadius,
                    new WeakReference<>(animationListener),
                    ANIM_SHOW_SHARE);
        }
    }

    /**
     * Lowers the stub's bottom margin by four fifths of the panel height dimension, computed in
     * float and then truncated: margin 0 with a 101px dimension gives 0 - 80.8, cast to -80. Each
     * call subtracts again, so it must run only once, which the inflation guard ensures.
     */
    private void adjustStubMargin() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) extendMapStub.getLayoutParams();
        lp.bottomMargin = (int) (lp.bottomMargin - (NotiOneApp.appContext
                .getResources().getDimension(R.dimen.share_view_stub_height) * 4) / 5);
        extendMapStub.setLayoutParams(lp);
    }

    @Override
    public void showBattery() {
        // Integer maths truncates toward zero: a height of 250 gives -1000/5 = -200, a height of
        // 101 gives -80. Before layout getHeight() is 0, so the offset is 0.
        AnimationUtil.moveAnimation(new WeakReference<>(shareView),
                shareView.getHeight() * -4 / 5,
                1,
                MapConfig.clusterRadius,
                new WeakReference<>(animationListener),
                ANIM_RESET_SHARE);
    }

    @Override
    public void hideBattery() {
        // Clears the device name and any typed address before the panel moves back to offset 0;
        // emailInput is null until the panel has been inflated.
        profilePresenter.setDeviceNameVisible(false);
        if (emailInput != null) {
            emailInput.setText("");
        }
        AnimationUtil.moveAnimation(new WeakReference<>(shareView),
                0,
                1,
                MapConfig.clusterRadius,
                new WeakReference<>(animationListener),
                ANIM_RESET_SHARE
        );
    }

    @Override
    public void showAddress() {
        // The end of the ANIM_HIDE_SHARE move sets both the panel and its stub to GONE; with no
        // inflated panel nothing happens.
        if (shareView != null) {
            AnimationUtil.moveAnimation(new WeakReference<>(shareView),
                    shareView.getHeight(),
                    0,
                    MapConfig.maxMarkerDistance,
                    new WeakReference<>(animationListener),
                    ANIM_HIDE_SHARE);
        }
    }

    @Override
    public void showTitle(String title) {
        // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
        sharedNameText.setText(Html.fromHtml(title));
    }

    @Override
    public void showDeviceName() {
        sharedNameText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideDeviceName() {
        sharedNameText.setVisibility(View.GONE);
    }

    @Override
    public void showProfile(DeviceProfilePresenter presenter) {
        profilePresenter = presenter;
    }

    @Override
    public void hideAddress() {
        // Id 122 matches no branch in animationListener, so nothing runs when this move or the one
        // in showTimestamp ends.
        AnimationUtil.moveAnimation(new WeakReference<>(fab),
                fab.getHeight() * -4 / 5,
                1,
                MapConfig.defaultAccuracy,
                new WeakReference<>(animationListener),
                122);
    }

    @Override
    public void showTimestamp() {
        fab.setVisibility(View.VISIBLE);
        // The float fabBaseY is truncated to an int before being used as the move's position.
        AnimationUtil.moveAnimation(new WeakReference<>(fab),
                (int) fabBaseY,
                1,
                MapConfig.defaultAccuracy,
                new WeakReference<>(animationListener),
                122);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        presenter.setClusteringEnabled(refreshing);
    }


    @Override
    public void hideTimestamp() {
        // Guarded because a ViewStub can be inflated only once; later calls do nothing, and
        // showSignal hides the view rather than removing it.
        if (pulsarTapStub == null) {
            pulsarTapStub = (ViewStub) view.findViewById(R.id.viewStubPulsarTap);
            pulsarTapView = pulsarTapStub.inflate();
            ImageView tapImage = (ImageView) pulsarTapView.findViewById(R.id.imageViewHand);
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) tapImage.getLayoutParams();
            // Pins the hand image to the bottom centre and the pulse container to the bottom, then
            // restarts both animations; the cast needs the image background to be an
            // AnimationDrawable.
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            tapImage.setLayoutParams(imageParams);
            RelativeLayout layPulsar = (RelativeLayout) pulsarTapView.findViewById(R.id.relative_Pulsar);
            RelativeLayout.LayoutParams layPulsarParams = (RelativeLayout.LayoutParams) layPulsar.getLayoutParams();
            layPulsarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layPulsar.setLayoutParams(layPulsarParams);
            ((AnimationDrawable) tapImage.getBackground()).start();
            ((PulsatorLayout) pulsarTapView.findViewById(R.id.pulsator)).start();
        }
    }

    @Override
    public void showSignal() {
        if (pulsarTapView != null) {
            // INVISIBLE keeps the view's layout space while hiding it.
            pulsarTapView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showCompass() {
        presenter.setCompassVisible(true);
    }

    @Override
    public void hideCompass() {
        presenter.setCompassVisible(false);
    }

    @Override
    public void setHighlightIndex(int targetIndex) {
        presenter.hideMarkers();
    }

    @Override
    public void setPageIndex(int selectedIndex) {
        presenter.setZoomOffset(selectedIndex);
    }

    @Override
    public void hideSignal() {
        presenter.hideMarkers();
    }

    @Override
    public void showDeviceInfo(final String deviceBatteryLevel, final String preshareDescription, final int preshareStatus) {
        // Hides the address field and puts one description on the search button's idle, current
        // and complete text, so the label stays the same in those states.
        emailLayout.setVisibility(View.GONE);
        showTitle(deviceBatteryLevel);
        searchButton.setIdleText(preshareDescription);
        searchButton.setText(preshareDescription);
        searchButton.setCompleteText(preshareDescription);
        searchButton.setProgress(preshareStatus);
        Logger.debug("SearchT button settext " + preshareDescription);
    }

    private void shrinkSearchIcon() {
        // Runs only while the share row is visible and hides that row, so later calls change
        // nothing.
        if (shareLayout.getVisibility() == View.VISIBLE) {
            shareLayout.setVisibility(View.GONE);
            searchLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams imlp = (LinearLayout.LayoutParams) searchIcon.getLayoutParams();
            imlp.setMargins(0, (int) NotiOneApp.appContext.
                            getResources().getDimension(R.dimen.extend_map_view_stub_search_margin), 0,
                    (int) NotiOneApp.appContext.
                            getResources().getDimension(R.dimen.extend_map_view_stub_search_margin));
            searchIcon.setLayoutParams(imlp);

            // Both children get zero width in the now horizontal row; the params are edited in
            // place, which does not trigger a relayout on its own, hence the two requestLayout
            // calls.
            searchIcon.getLayoutParams().width = 0;
            searchIcon.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            searchText.getLayoutParams().width = 0;
            searchText.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            searchIcon.requestLayout();
            searchText.requestLayout();
        }
    }

    @Override
    public void showBatteryLevel() {
        Logger.debug("SearchT  show share button");
        // The two buttons toggle against each other, so exactly one of share and search is shown
        // after either method.
        shareButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
    }

    @Override
    public void hideBatteryLevel() {
        Logger.debug("SearchT  show search button");
        shareButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);

    }

    public void hideFab() {
        fab.setVisibility(View.GONE);
    }

    public void showFab() {
        fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadStarted() {
    }

    @Override
    public void showRecords(final List<me.ixnobex.services.network.model.GpsLocation> batteriesList) {
    }

    @Override
    public void setLoading(final boolean active) {
        presenter.setZoomControlsVisible(active);
    }

    @Override
    public void setFilterMode(final int index) {
        emailLayout.setVisibility(View.GONE);
        // Colour 0 is fully transparent, so the stroke disappears while the share button shows
        // indeterminate progress at index.
        shareButton.setStrokeColor(0);
        shareButton.setIndeterminateProgressMode(true);
        shareButton.setProgress(index);
    }

    @Override
    public void setTabIndex(final int index) {
        emailLayout.setVisibility(View.GONE);
        searchButton.setStrokeColor(0);
        searchButton.setIndeterminateProgressMode(true);
        // Passes through 0 first so the search button starts from its zero state before index is
        // applied.
        searchButton.setProgress(0);
        searchButton.setProgress(index);
    }

    @Override
    public void setSortMode(final int step) {
        // Shows the shared string resource as the name text, then moves the share button to step.
        sharedNameText.setText(NotiOneApp.appContext.getResources().getString(R.string.shared));
        shareButton.setProgress(step);
    }

    @Override
    public void showStatus(final int percent, final String batteryLevel) {
        sharedNameText.setText(batteryLevel);
        // The error text is set before the progress so it is already in place if percent puts the
        // button into its error state; showNotice does the same for the search button.
        shareButton.setErrorText(NotiOneApp.appContext.getResources().getString(R.string.pairing_try_again));
        shareButton.setProgress(percent);
    }

    @Override
    public void showNotice(final int percent, final String batteryLevel) {
        sharedNameText.setText(batteryLevel);
        searchButton.setErrorText(NotiOneApp.appContext.getResources().getString(R.string.pairing_try_again));
        searchButton.setProgress(percent);
    }

    @Override
    public void showSubtitle(final String title) {
        // Must come before the visibility changes so the transition animates from the current
        // layout to the new one.
        TransitionManager.beginDelayedTransition(transitionsContainer);
        emailLayout.setVisibility(View.VISIBLE);
        showTitle(title);
        // Progress 0 returns the share button to its idle state before its text is set to the
        // share label.
        shareButton.setProgress(0);
        Logger.debug("SearchT button settext SHARE");
        shareButton.setText(NotiOneApp.appContext.getResources().getString(R.string.share));
        shareButton.setIdleText((NotiOneApp.appContext.getResources().getString(R.string.share)));
        emailInput.setVisibility(View.VISIBLE);
    }

    public void setOffset(int offset) {
        presenter.setZoom(offset);
    }

    /**
     * Created with the fragment and handed to every move as a weak reference; the ANIM_SHOW_SHARE
     * and ANIM_HIDE_SHARE branches set the panel and its stub together, and ANIM_HIDE_SHARE_END
     * chains into showBattery.
     */
    public AnimationUtil.MoveListener animationListener = new AnimationUtil.MoveListener() {

        @Override
        public void onMoveFinished(int id) {

            if (id == ANIM_HIDE_SEARCH) {
                fab.setVisibility(View.GONE);
            } else if (id == ANIM_SHOW_SHARE) {
                shareView.setVisibility(View.VISIBLE);
                extendMapStub.setVisibility(View.VISIBLE);
            } else if (id == ANIM_HIDE_SHARE) {
                shareView.setVisibility(View.GONE);
                extendMapStub.setVisibility(View.GONE);
            } else if (id == ANIM_HIDE_SHARE_END) {
                showBattery();
            }
        }
    };
}
