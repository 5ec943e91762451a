/*
 * What the shared list presenter can ask of its list screen: attach itself, switch between empty
 * and list states, show beacons and refresh one entry by group and child position.
 */
package me.ixnobex.ui.activities.device.sharedlist.fragments.list;

import java.util.List;

import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.ui.activities.device.sharedlist.presenter.SharedListPresenter;

public interface SharedListView {
    void setPresenter(SharedListPresenter presenter);

    void showEmptyState();

    void showListState();

    void showBeacons(List<Beacon> beacons);

    void updateBeacon(int groupPos, int pos);
}
