/*
 * Sends beacon edit and delete requests through NetworkServiceHelper and turns their network
 * events into view callbacks and analytics events. Results arrive on the main thread from the app
 * event bus, which the presenter listens to only between init and uninit. Each operation stores
 * its beacon in a shared field that the event handler later uses to drop the old cached photo or
 * to issue a GATT remove request, so that field refers to the most recent call.
 */
package me.ixnobex.ui.activities.photo.mvp;

import me.ixnobex.NotiOneApp;
import me.ixnobex.firebase.analytics.AnalyticsLogger;
import me.ixnobex.sdk.gatt.enums.GattRequestType;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattDeviceBasicInfo;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.NetworkServiceHelper;
import me.ixnobex.services.network.messages.AppDeleteBeaconRequest;
import me.ixnobex.services.network.messages.AppDeleteBeaconResponse;
import me.ixnobex.services.network.messages.AppEditBeaconRequest;
import me.ixnobex.services.network.messages.AppEditBeaconResponse;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.BeaconData;
import me.ixnobex.services.network.model.ResultCode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeaconEditPresenterImpl implements BeaconEditPresenter {

  private BeaconEditView view;
  /**
   * Keeps register and unregister calls paired, so repeated init or uninit calls do nothing.
   */
  private boolean initialized = false;
  private Beacon beacon;

  public BeaconEditPresenterImpl(BeaconEditView view) {
    this.view = view;
  }

  @Override
  public void deleteBeacon(Beacon beacon) {
    // Stored so the delete response handler can build the GATT request for this beacon.
    this.beacon = beacon;
    NetworkServiceHelper.send(new AppDeleteBeaconRequest(beacon));
  }

  @Override
  public void updatePhoto(Beacon beacon, String photo) {
    this.beacon = beacon;
    BeaconData changedBeacon = new BeaconData(beacon);
    changedBeacon.setPhoto(photo);
    AppEditBeaconRequest requestEdit = new AppEditBeaconRequest();
    requestEdit.setBeaconData(changedBeacon);
    NetworkServiceHelper.send(requestEdit);
  }

  @Override
  public void updateName(Beacon beacon, String name) {
    this.beacon = beacon;
    BeaconData changedBeacon = new BeaconData(beacon);
    // A name change sends an empty photo string along with the new name.
    changedBeacon.setPhoto("");
    changedBeacon.setName(name);
    AppEditBeaconRequest requestEdit = new AppEditBeaconRequest();
    requestEdit.setBeaconData(changedBeacon);
    NetworkServiceHelper.send(requestEdit);
  }

  @Override
  public void init() {
    if (!initialized) {
      initialized = true;
      NotiOneApp.getEventBus().register(this);
    }
  }

  @Override
  public void uninit() {
    if (initialized) {
      initialized = false;
      NotiOneApp.getEventBus().unregister(this);
    }

  }

  @Override
  public void sendRequest(NetworkRequest request) {
    NetworkServiceHelper.send(request);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNewNetworkEvent(NetworkEvent event) {
    // Responses are read only from RECEIVED events; any other event type for an edit or delete
    // request is reported as a failure.
    if (event.getType() == NetworkEvent.EventType.RECEIVED) {
      if (event.getRequest() instanceof AppEditBeaconRequest) {
        // The cast relies on an edit request's event carrying an AppEditBeaconResponse.
        AppEditBeaconResponse response = (AppEditBeaconResponse) event.getResponse();
        // Success needs both the SUCCESS status and returned beacon data; a success status without
        // data is treated as a failure.
        if ((response.getStatus() == ResultCode.SUCCESS.getValue())
            && (response.getBeaconData() != null)) {


          //INFO: If avatar changed, invalidate previous photo
          if (((AppEditBeaconRequest) event.getRequest()).avatarHasChanged()) {
            NotiOneApp.getDataStore()
                .removeCachedFile(beacon.getPhoto());
          }

          AnalyticsLogger.logEvent("success_beacon_edit", 0L);
          view.onEditSucceeded(response.getBeaconData());
        } else {
          AnalyticsLogger.logEvent("failed_beacon_edit", 0L);
          view.onEditFailed(event);
        }
      } else if (event.getRequest() instanceof AppDeleteBeaconRequest) {
        AppDeleteBeaconResponse response = (AppDeleteBeaconResponse) event.getResponse();
        if (response.getStatus() == ResultCode.SUCCESS.getValue()) {
          AnalyticsLogger.logEvent("success_delete_beacon", 0L);
          view.onBeaconDeleted();
          // After the server deletes the beacon, a GATT REMOVE request built from its MAC,
          // version, minor and major is passed to the SDK.
          GattDeviceBasicInfo gattInfo = new GattDeviceBasicInfo(beacon.getMac(),
              beacon.getDeviceVersion(), beacon.getMinor(), beacon.getMajor(),
              GattRequestType.REMOVE);
          GattConnectionRequest gattRequest = new GattConnectionRequest();
          gattRequest.add(gattInfo);
          IxnobexSdk.connectGatt(NotiOneApp.appContext, gattRequest);

        } else {
          AnalyticsLogger.logEvent("failed_delete_beacon", 0L);
          view.onDeleteFailed(event);
        }
      }
    } else if (event.getRequest() instanceof AppEditBeaconRequest) {
      AnalyticsLogger.logEvent("failed_beacon_edit", 0L);
      view.onEditFailed(event);
    } else if (event.getRequest() instanceof AppDeleteBeaconRequest) {
      AnalyticsLogger.logEvent("failed_delete_beacon", 0L);
      view.onDeleteFailed(event);
    }
  }
}
