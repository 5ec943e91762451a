/*
 * Shows beacons as draggable cards in a CardsListView under a pull-to-refresh layout and serves as
 * the view side of a presenter pair. The presenter pushes data in through showDevices and
 * clearDevices, which rewrite one devices list that is also held by the drag adapter. The fragment
 * calls back into the presenter on resume, on pull-to-refresh, on a card tap and after a drag that
 * moved a card. setPresenter must run before onResume, and the card adapter exists only once
 * onResume has run, so data calls depend on that order. Refresh is allowed only while the list is
 * at its start and is switched off during a drag.
 */
package me.ixnobex.ui.activities.device.list.fragments.cardview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.R;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.history.mvp.presenter.HistoryScreenView;
import me.ixnobex.ui.views.CircleImageView;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.TransitionOptions;

public class DeviceCardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, CardsListView.ScrollListener, DeviceCardAdapter.OnDeviceClickListener, DeviceCardsView {
    private FrameLayout listContainer;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CardsListView boardView;
    /**
     * Replaced by a new instance on every onResume and released with uninit in onPause.
     */
    DeviceCardAdapter cardAdapter;
    private HistoryScreenView presenter;
    private CardDragAdapter dragAdapter;
    /**
     * One list instance shared with the drag adapter and passed to each new card adapter; it is
     * refilled in place rather than reassigned, so the drag adapter's reference stays current.
     */
    private List<Beacon> devices = new ArrayList<>();

    public DeviceCardFragment() {
        // Required empty public constructor
    }

    public static DeviceCardFragment newInstance() {
        DeviceCardFragment fragment = new DeviceCardFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_card_view, container, false);
        boardView = (CardsListView) root.findViewById(R.id.board_view);
        listContainer = (FrameLayout) root.findViewById(R.id.frameLayoutListView);
        boardView.setSnapToColumnWhenDragging(true);
        boardView.setSnapDragItemToTouch(true);
        // Built with the same card layout as the card adapter, so the floating copy during a drag
        // has the same views to fill.
        dragAdapter = new CardDragAdapter(getActivity(), R.layout.list_card_view, this);
        dragAdapter.setDevices(devices);
        boardView.setCustomDragItem(dragAdapter);
        boardView.setSnapToColumnInLandscape(false);
        boardView.setBoardListener(new CardsListView.BoardListener() {
            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // Only a drag that actually moved a card sends the adapter's reordered list back
                // through the presenter; dropping a card where it started does nothing.
                if (fromPosition != toPosition) {
                    presenter.showDevices(cardAdapter.getItemList());
                }

            }

        });
        // Scroll callbacks drive onAtStart and onNotAtStart, which switch pull-to-refresh on and
        // off.
        boardView.setScrollListener(this);
        setupSwipeRefresh(root);

        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a fresh adapter over the shared list and calls init on it; onPause
        // calls uninit on that same instance, so the two calls stay paired.
        createCardAdapter();

        if (cardAdapter != null) {
            cardAdapter.init();
        }
        // Needs setPresenter to have been called already; there is no null check here.
        presenter.reloadOrRefresh();

    }

    @Override
    public void onPause() {
        super.onPause();
        cardAdapter.uninit();
    }

    private void setupSwipeRefresh(View root) {

        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setRefreshing(false);
        // The spinner travels down to a quarter of the screen height, so on a display 1920 px tall
        // it stops at 480 px; true makes it scale in as it appears.
        swipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDisplayMetrics().heightPixels / 4);
        // The same color is given for every phase, so the spinner never changes color.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary, R.color.colorPrimary);
    }

    private void createCardAdapter() {
        cardAdapter = new DeviceCardAdapter(devices, R.layout.list_card_view, R.id.card, true, this);
    }


    @Override
    public void showDevices(List<Beacon> devices) {
        // Copies element by element into the existing list instead of storing the parameter,
        // keeping the reference the drag adapter holds valid.
        this.devices.clear();
        for (int i = 0; i < devices.size(); i++) {
            this.devices.add(devices.get(i));
        }

        updateViews();
    }

    /**
     * Relies on onResume and onCreateView having run, since cardAdapter, boardView and dragAdapter
     * are used without null checks.
     */
    public void updateViews() {
        cardAdapter.notifyDataSetChanged();
        boardView.setCardAdapter(cardAdapter);

        dragAdapter.setDevices(devices);

    }

    @Override
    public void setPresenter(HistoryScreenView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void addInfoView(final TextView v) {

        // These catch blocks cover only creating the handler and posting; the runnable itself runs
        // later on the main thread, outside this try.
        try {
            // Posting to the main looper lets callers on any thread add views safely to the
            // hierarchy.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (v != null) {
                        // A view that already has a parent must be detached first, otherwise
                        // addView throws IllegalStateException.
                        if (v.getParent() != null) {
                            ((ViewGroup) v.getParent()).removeView(v);
                        }
                        // Before onCreateView, or after the container is gone, the view is
                        // silently not added.
                        if (listContainer != null) {
                            listContainer.addView(v);
                        }
                    }
                }
            });


        }catch (IllegalStateException e){
            Logger.logException(e);
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    @Override
    public void onListEmpty() {

    }

    @Override
    public void onListLoaded() {

    }

    @Override
    public void removeInfoViews() {

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listContainer != null) {
                    // Walks from the last child down so removals do not shift children not yet
                    // visited; with children [TextView, X, TextView], index 2 is removed, 1 kept,
                    // 0 removed.
                    for (int i = listContainer.getChildCount() - 1; i >= 0; i--) {
                        if (listContainer.getChildAt(i) instanceof TextView) {
                            listContainer.removeView(listContainer.getChildAt(i));
                        }
                    }
                    // The presenter is told to clear its empty view only when a container existed
                    // to clean.
                    presenter.clearEmptyView();
                }
            }
        });
    }

    @Override
    public void clearDevices() {
        devices.clear();
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public void enableRefresh() {
        if (swipeRefreshLayout != null) {
            // Checking the current state first avoids queueing a runnable on every repeated
            // onAtStart call.
            if (!swipeRefreshLayout.isEnabled()) {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setEnabled(true);
                    }
                });

            }
        }
    }

    @Override
    public void disableRefresh() {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isEnabled()) {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setEnabled(false);
                    }
                });
            }
        }
    }

    @Override
    public void startRefreshing() {
        if (swipeRefreshLayout != null) {
            // Posting through the layout runs the change on the UI thread, whichever thread calls
            // this.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void onScrollStart(int position) {

    }

    @Override
    public void onScrollEnd(int position) {

    }

    @Override
    public void onAtStart() {
        // Pull-to-refresh is allowed only while the list is at its first position, so swiping down
        // mid-list scrolls instead of refreshing.
        enableRefresh();
    }

    @Override
    public void onNotAtStart() {
        disableRefresh();
    }


    @Override
    public void onRefresh() {
        // A user pull goes straight to the presenter, which decides what refreshing means.
        presenter.doRefreshFromAdapter(false);
    }


    @Override
    public void onDeviceClicked(Beacon beacon, CircleImageView circleImageView) {
        // The tapped avatar becomes the shared element of the scene transition, named by a string
        // resource.
        presenter.openDeviceProfile(beacon, TransitionOptions.makeSceneOptions(getString(R.string.device_avatar_transition), circleImageView, getActivity()));
    }


    /**
     * Static, so it holds no hidden reference to the fragment and reaches it only through
     * listener. It dresses and sizes the floating drag copy and lifts or drops its elevation.
     */
    private static class CardDragAdapter extends BaseDragAdapter {
        private List<Beacon> devices;
        private DeviceCardsView listener;

        CardDragAdapter(Context context, int id, DeviceCardsView listener) {
            super(context, id);
            this.listener = listener;
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            // Any failure while copying, such as a missing child view or a wrong cast, is logged
            // so that the drag can still start.
            try {
                CharSequence info = ((TextView) clickedView.findViewById(R.id.textViewInfo)).getText();
                ((TextView) dragView.findViewById(R.id.textViewInfo)).setText(info);
                CharSequence statusInfo = ((TextView) clickedView.findViewById(R.id.textViewStatusInfo)).getText();
                ((TextView) dragView.findViewById(R.id.textViewStatusInfo)).setText(statusInfo);

                // The server time field is copied only in debug builds.
                if (AppConfig.DEBUG) {
                    CharSequence lastUpdate = ((TextView) clickedView.findViewById(R.id.textViewServerTime)).getText();
                    ((TextView) dragView.findViewById(R.id.textViewServerTime)).setText(lastUpdate);
                }
                // The same Drawable instance is set on the drag copy, so both status views share
                // one background object.
                Drawable d = ((TextView) clickedView.findViewById(R.id.textViewStatusInfo)).getBackground();
                ((TextView) dragView.findViewById(R.id.textViewStatusInfo)).setBackground(d);

                Bitmap avatar = ((CircleImageView) clickedView.findViewById(R.id.imageViewPhoto)).getmBitmap();
                ((CircleImageView) dragView.findViewById(R.id.imageViewPhoto)).setImageBitmap(avatar);

                CardView dragCard = (CardView) dragView.findViewById(R.id.card);
                CardView originalCard = (CardView) clickedView.findViewById(R.id.card);


                dragCard.setCardElevation(originalCard.getCardElevation());

            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        @Override
        public void onMeasureDragView(View clickedView, View dragView) {
            CardView dragCard = (CardView) dragView.findViewById(R.id.card);
            CardView originalCard = (CardView) clickedView.findViewById(R.id.card);
            // Padding differences between the two cards are added to the clicked size; with drag
            // padding 8 and 8 against original 4 and 4, widthDiff is 8, so a 300 px wide card
            // yields a 308 px drag view.
            int widthDiff = dragCard.getPaddingLeft() - originalCard.getPaddingLeft() + dragCard.getPaddingRight() - originalCard.getPaddingRight();
            int heightDiff = dragCard.getPaddingTop() - originalCard.getPaddingTop() + dragCard.getPaddingBottom() - originalCard.getPaddingBottom();

            int width = clickedView.getMeasuredWidth() + widthDiff;
            int height = clickedView.getMeasuredHeight() + heightDiff;

            dragView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

            // EXACTLY specs force the drag view to that computed size no matter what its layout
            // would request.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

            dragView.measure(widthSpec, heightSpec);
        }

        @Override
        public void onStartDragAnimation(View view) {
            // Refresh is turned off while dragging so a downward drag is not taken for a
            // pull-to-refresh.
            listener.disableRefresh();
            CardView dragCard = (CardView) view.findViewById(R.id.card);
            // ObjectAnimator finds setCardElevation by the property name and raises the card from
            // its current elevation to 40 over 250 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(dragCard, "CardElevation", dragCard.getCardElevation(), 40);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(250);
            anim.start();
        }

        @Override
        public void onEndDragAnimation(View view) {
            // Refresh is turned back on and the card settles from its lifted elevation to a
            // resting 6.
            listener.enableRefresh();
            CardView dragCard = (CardView) view.findViewById(R.id.card);
            ObjectAnimator anim = ObjectAnimator.ofFloat(dragCard, "CardElevation", dragCard.getCardElevation(), 6);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setDuration(250);
            anim.start();
        }

        public List<Beacon> getDevices() {
            return devices;
        }

        public void setDevices(List<Beacon> devices) {
            this.devices = devices;
        }

    }
}
