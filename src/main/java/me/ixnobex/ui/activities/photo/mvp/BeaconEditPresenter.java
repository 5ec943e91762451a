/*
 * Contract for editing or deleting a beacon through network requests and reporting each outcome
 * back to a view; init and uninit bracket the period in which results are delivered.
 */
package me.ixnobex.ui.activities.photo.mvp;

import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.BeaconData;

public interface BeaconEditPresenter {

  void updatePhoto(Beacon beacon, String photo);

  void updateName(Beacon beacon, String name);

  void init();

  void sendRequest(NetworkRequest request);

  void deleteBeacon(Beacon beacon);

  void uninit();

  interface BeaconEditView {

    void onBeaconDeleted();

    void onEditFailed(NetworkEvent event);

    void onEditSucceeded(BeaconData response);

    void onDeleteFailed(NetworkEvent event);
  }
}
