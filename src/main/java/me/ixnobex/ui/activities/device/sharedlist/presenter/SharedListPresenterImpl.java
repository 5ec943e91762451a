/*
 * Loads the user's beacons through a device-list interactor and keeps only those still shared with
 * at least one email. It passes them to the list view, or shows the empty state when none remain.
 * The activity calls init on resume and uninit on pause, and results arrive through the
 * PositionView callbacks. The same object serves as the adapter callback, so unshare clicks index
 * into the list it built last.
 */
package me.ixnobex.ui.activities.device.sharedlist.presenter;

import java.util.ArrayList;
import java.util.List;

import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.SharedBeacon;
import me.ixnobex.services.network.model.SharedEmailInfo;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.device.history.mvp.model.PositionPresenter;
import me.ixnobex.ui.activities.device.list.intent.interactor.DeviceListInteractor;
import me.ixnobex.ui.activities.device.sharedlist.adapter.SharedAdapterContract;
import me.ixnobex.ui.activities.device.sharedlist.fragments.list.SharedListView;
import me.ixnobex.ui.activities.device.sharedlist.request.ShareRequestContract;
import me.ixnobex.ui.activities.device.sharedlist.request.ShareRequestHandler;

public class SharedListPresenterImpl implements PositionPresenter.PositionView,
        SharedListPresenter, SharedAdapterContract.SharedAdapterCallback {
    /**
     * Rebuilt on each refresh, and adapter positions refer to this list. It stays null until the
     * first refresh arrives.
     */
    private List<Beacon> sharedBeacons;
    private BaseActivity baseActivity;
    private SharedListView listFragment;
    private PositionPresenter beaconListPresenter;
    private ShareRequestContract shareRequestHandler;

    public SharedListPresenterImpl(BaseActivity baseActivity, SharedListView listFragment) {
        this.baseActivity = baseActivity;
        this.listFragment = listFragment;
        this.beaconListPresenter = new DeviceListInteractor(this);
        this.shareRequestHandler = new ShareRequestHandler();
        listFragment.setPresenter(this);
    }

    @Override
    public void init() {
        // The progress dialog shown here is hidden only by onDevicesRefreshed or onFailure.
        beaconListPresenter.initialize();
        baseActivity.showProgressDialog();
        beaconListPresenter.setRefreshing(false);

        shareRequestHandler.initialize();
    }

    @Override
    public void uninit() {
        // The share handler leaves the event bus before the interactor is detached, so share
        // responses that arrive while the screen is paused are not handled.
        shareRequestHandler.unregister();
        beaconListPresenter.detach();
    }

    @Override
    public void onBack() {
        baseActivity.finish();
    }

    @Override
    public SharedAdapterContract.SharedAdapterCallback getAdapterCallback() {
        return this;
    }

    /**
     * Example: beacon A has emails x (value 2) and y, B has only one email with value 2, and C has
     * no email list. After removal A keeps y and B's list is empty, so only A is shown.
     */
    private void filterBeaconList(List<Beacon> beacons) {

        listFragment.showListState();

        sharedBeacons = new ArrayList<>();
        beacons = removeHiddenBeacons(beacons);

        for (int i = 0; i < beacons.size(); i++) {
            if (beacons.get(i).getSharedEmails() != null && beacons.get(i).getSharedEmails().size()
                    > 0) {
                this.sharedBeacons.add(beacons.get(i));
            }
        }

        if (sharedBeacons.size() > 0) {
            listFragment.showBeacons(sharedBeacons);
        } else {
            listFragment.showEmptyState();
        }
    }

    private List<Beacon> removeHiddenBeacons(List<Beacon> beacons) {
        // The new list holds the same Beacon objects. Removing entries below changes the
        // shared-email lists of the beacons passed in.
        List<Beacon> list = new ArrayList<>();
        list.addAll(beacons);
        for (int i = 0; i < beacons.size(); i++) {
            if (beacons.get(i).getSharedEmails() != null) {
                List<SharedEmailInfo> hiddenSharedEmailInfos = new ArrayList<>();
                for (SharedEmailInfo sharedEmailInfo : beacons.get(i).getSharedEmails()) {
                    // Entries whose accepted value equals 2 are collected first and removed after
                    // the loop, because removing while iterating the same list would throw
                    // ConcurrentModificationException.
                    if (sharedEmailInfo.getSharedBeaconAccepted() == 2) {
                        hiddenSharedEmailInfos.add(sharedEmailInfo);
                    }
                }
                Beacon beacon2 = list.get(i);
                beacon2.getSharedEmails().removeAll(hiddenSharedEmailInfos);
                list.set(i, beacon2);
            }
        }
        return list;
    }

    @Override
    public void onDevicesRefreshed(List<Beacon> devices, List<SharedBeacon> sharedBeacons) {
        // The second list, of shared beacons, is not used here.
        filterBeaconList(devices);
        baseActivity.hideProgressDialog();
    }

    @Override
    public void onFailure(final int statusCode, NetworkEvent event) {
        // Only the progress dialog is hidden, and the list keeps whatever state it had.
        baseActivity.hideProgressDialog();
    }

    @Override
    public void onDevicesCleared(List<Beacon> beacons, List<SharedBeacon> sharedBeacons) {

    }

    @Override
    public void onDeviceUpdated(List<Beacon> beacons, List<SharedBeacon> sharedBeacons) {

    }

    @Override
    public void onUnshareClicked(int position, int sharedPosition) {
        shareRequestHandler.shareBeacon(sharedBeacons.get(position).getSharedEmails().get(sharedPosition).getEmail(),
                sharedBeacons.get(position).getId(), false);
        listFragment.updateBeacon(position, sharedPosition);
    }

    @Override
    public void onEmptyList() {
        listFragment.showEmptyState();
    }
}
