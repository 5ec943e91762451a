/*
 * Displays shared beacons in an animated expandable list, or an empty-state text in its place, as
 * the presenter directs through the SharedListView calls. showBeacons builds a
 * SharedAdapterContract from the beacon list and the presenter's adapter callback, then installs
 * it; updateBeacon later asks that adapter to refresh one child row. Adapter installs and
 * visibility switches go through a main-looper Handler, and onDestroyView discards any still
 * pending before unbinding the views. setPresenter must run before showBeacons, which reads
 * presenter.getAdapterCallback().
 */
package me.ixnobex.ui.activities.device.sharedlist.fragments.list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.List;

import me.ixnobex.R;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.sharedlist.adapter.AnimatedExpandableListView;
import me.ixnobex.ui.activities.device.sharedlist.adapter.SharedAdapterContract;
import me.ixnobex.ui.activities.device.sharedlist.presenter.SharedListPresenter;

public class SharedListFragment extends Fragment implements SharedListView {
    private Unbinder unbinder;

    HashMap<Beacon, List<String>> beaconGroups;

    @BindView(R.id.shareExpandableList)
    AnimatedExpandableListView expListView;

    @BindView(R.id.textViewEmptyList)
    TextView textViewEmptyList;

    View view;

    SharedAdapterContract adapter;

    private SharedListPresenter presenter;

    /**
     * Bound to the main looper whatever thread creates the fragment, so posted runnables touch
     * views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // inflate view and initialize components
        view = inflater.inflate(R.layout.fragment_shared_beacon_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Pending runnables would touch expListView or textViewEmptyList after unbind sets them to
        // null, so they are cancelled first.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void showBeacons(List<Beacon> beacons) {

        // A fresh adapter is built on every call and replaces the previous one; updateBeacon uses
        // whichever is current.
        adapter = new SharedAdapterContract(getContext(), expListView, presenter.getAdapterCallback(), beacons);
        beaconGroups = beaconGroups;
        // sets the adapter on the main thread
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                expListView.setAdapter(adapter);
            }
        };
        // Posted rather than set directly, so the list receives the adapter on the main thread.
        mHandler.post(myRunnable);

        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (expListView.isGroupExpanded(groupPosition)) {
                    expListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    expListView.expandGroupWithAnimation(groupPosition);
                }
                // Returning true consumes the click, so the list's own non-animated expand or
                // collapse does not also run.
                return true;
            }

        });

    }

    @Override public void setPresenter(SharedListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void showEmptyState() {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                textViewEmptyList.setVisibility(View.VISIBLE);
                expListView.setVisibility(View.GONE);
            }
        };
        mHandler.post(myRunnable);
    }

    @Override public void showListState() {
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                textViewEmptyList.setVisibility(View.GONE);
                expListView.setVisibility(View.VISIBLE);
            }
        };
        mHandler.post(myRunnable);

    }

    @Override
    public void updateBeacon(int groupPos, int pos) {
        // groupPos picks the beacon group and pos the row inside it; showBeacons must have run
        // first, as adapter is null until then.
        adapter.updateItem(groupPos,pos);
    }
}
