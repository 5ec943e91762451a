/*
 * Wraps one user device: its basic info, a GattConnection client created on demand, and a queue of
 * read/write actions forwarded to that client. connect creates and starts the client on first use
 * with the stored connection mode, then passes it the BluetoothDevice. disconnect stops the client
 * and drops it, and releaseGatt uninitializes it instead. Queued actions go to the client one per
 * dequeueAction call, and only while a client exists. Advertisements carrying the play-sound
 * rssi-at-1m value fire the alert callback and raise priority at most once per 30 s. equals and
 * hashCode follow the MAC.
 */
package me.ixnobex.sdk.gatt.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.annotation.RequiresApi;

import java.io.Serializable;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import me.ixnobex.sdk.gatt.client.GattConnection;
import me.ixnobex.sdk.gatt.client.GattConnectionType;
import me.ixnobex.sdk.gatt.client.action.GattWriteAction;
import me.ixnobex.sdk.gatt.callback.GattActionCallback;
import me.ixnobex.sdk.gatt.callback.GattDeviceListCallback;
import me.ixnobex.sdk.gatt.enums.GattCharacteristic;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.gatt.enums.GattRequestType;
import me.ixnobex.sdk.gatt.enums.PlaySoundConfig;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.service.IxnobexSdkService;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.sdk.util.Logger;

/**
 * Transient fields are lost on serialization. The queue comes back lazily in enqueueAction, and the
 * adapter and the client in connect.
 */
@RequiresApi(api = 18)
public class GattUserDevice implements Serializable {

    /**
     * Limit used by hasExceededConnectAttempts; callers increment and reset the count.
     */
    private static final int MAX_CONNECT_ATTEMPTS = 3;

    private GattDeviceBasicInfo basicInfo;

    private transient Queue<GattReadWriteAction> actionQueue;

    private transient GattConnection gattClient;

    private transient BluetoothAdapter bluetoothAdapter;

    private transient GattDeviceListCallback gattCallback;

    private transient GattActionCallback alertListener;

    private int rssi;

    private boolean enabled;

    private int connectAttempts;

    /**
     * The mode is kept here so a client created later in connect starts with it; unlike the
     * client, it survives serialization.
     */
    private GattConnectionType gattMode = GattConnectionType.DEFAULT;

    public GattUserDevice(GattDeviceBasicInfo basicInfo, GattDeviceListCallback gattCallback, GattActionCallback alertListener) {
        this.basicInfo = basicInfo;
        this.gattCallback = gattCallback;
        this.alertListener = alertListener;

        // Reads IxnobexSdkService.appContext, so that context must be set before a device is
        // built.
        bluetoothAdapter = BluetoothUtil.getBluetoothAdapter(IxnobexSdkService.appContext);
    }


    public String getMac() {
        return basicInfo.getMac();
    }

    public boolean isConnected(){
        return (gattClient != null)? gattClient.isConnected() : false;
    }

    @Override
    public boolean equals(Object o) {
        return this.hashCode() == o.hashCode();
    }

    @Override
    public int hashCode() {
        return basicInfo.getMac().hashCode();
    }

    public void handleAdvertise(IBeacon beacon){
        // Only an advertisement whose rssi-at-1m equals the PLAY_SOUND value counts; the basic
        // info throttle then allows the alert at most every 30 s.
        if(beacon.getRSSIatM() == PlaySoundConfig.PLAY_SOUND.getRssi_at_1m()){
            Logger.logToFile("NotiPlayLog.txt", "PLAY SOUND FROM ADVERTISE rssiat1m - " + beacon.getRSSIatM());
            Logger.logDebug("GattDevice PLAY SOUND FROM ADVERTISE rssiat1m - " + beacon.getRSSIatM());
            if(basicInfo.canInvokeAdveriseAction(System.currentTimeMillis())) {
                alertListener.onRssiAction(PlaySoundConfig.PLAY_SOUND);
                // High priority lets GattConnectionCache.canAccept admit this device even when the
                // cache is full.
                getBasicInfo().setHighConnectionPriority();
            }
        }
    }

    public boolean canConnect(){
        // REMOVE blocks connecting whatever the version. Otherwise version 2 or higher, or a
        // find-me request, may connect; version 1 with NONE may not.
        if(basicInfo.getRequestType() == GattRequestType.REMOVE){
            return false;
        }

        return basicInfo.getDeviceVersion() >= 2 ||
                basicInfo.getRequestType() == GattRequestType.CONNECT_IN_FIND_ME_MODE;
    }

    public void connect(BluetoothDevice device){

        Logger.logDebug("GattDevice connect ");

        if(!canConnect()) return;

        // A null device is looked up from this MAC, and the adapter is fetched again if it was
        // lost through serialization.
        if(device == null){
            if(bluetoothAdapter == null) bluetoothAdapter = BluetoothUtil.getBluetoothAdapter(IxnobexSdkService.appContext);
            device = bluetoothAdapter.getRemoteDevice(getMac());
        }

        // An existing client is reused, so a later connect only reports the device to it again.
        if(gattClient == null){
            gattClient = new GattConnection(IxnobexSdkService.appContext, gattCallback, this);
            gattClient.changeConnectionType(gattMode);
            gattClient.start();
        }
        gattClient.onDeviceFound(device);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void disconnect(){
        Logger.logDebug("GattDevice disconnect ");
        if(gattClient != null) gattClient.stop();
        // Clearing the field makes the next connect build and start a new client.
        gattClient = null;
    }

    public void enqueueAction(GattReadWriteAction action){
        if(actionQueue == null){
            actionQueue = new ConcurrentLinkedQueue<>();
        }

        // An action already waiting in the queue is not added again.
        if(!actionQueue.contains(action)){
            Logger.logDebug("GattDevice addActionToQueue  " +  action  + " mac " + getMac());
            actionQueue.add(action);
        }

        // A dequeue is tried even when the action was a duplicate, so an earlier queued action may
        // be sent instead.
        dequeueAction();
    }

    public void dequeueAction(){
        // Without a client, actions stay queued until a call made after connect; each call
        // forwards only the head of the queue.
        if(gattClient != null && actionQueue != null && !actionQueue.isEmpty()) {
            final GattReadWriteAction action = actionQueue.poll();
            Logger.logDebug("GattDevice dequeue action -> " + action + " mac " + getMac());
            Logger.logToFile("NotiPlayLog.txt", " GattDevice dequeueAction  action " +  action  + " mac " + getMac());

            GattCharacteristic characteristic = GattCharacteristic.forAction(action);
            final GattWriteAction writeAction = new GattWriteAction(characteristic, action);

            gattClient.queueAction(writeAction);
        }
    }

    public GattDeviceBasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean hasHighConnectionPriority(){
        return basicInfo.hasHighConnectionPriority();
    }

    public void incrementConnectAttempts(){
        connectAttempts++;
    }

    public void resetConnectAttempts(){
        connectAttempts = 0;
    }

    public boolean hasExceededConnectAttempts(){
        // Counts only while a client exists, so with three attempts and no client this is false.
        return gattClient != null && connectAttempts >= MAX_CONNECT_ATTEMPTS;
    }

    /**
     * Uses uninitialize rather than the stop that disconnect uses, and nulls the field so connect
     * creates a new client.
     */
    public void releaseGatt(){
        if(gattClient != null){
            gattClient.uninitialize();
            gattClient = null;
        }
    }

    public void setFindMeMode(){
        this.gattMode = GattConnectionType.FIND_ME;
        // The stored mode is also pushed to a live client, so it applies at once and on any later
        // client.
        if(gattClient != null){
            gattClient.changeConnectionType(GattConnectionType.FIND_ME);
        }
    }

    public void setDefaultMode(){
        this.gattMode = GattConnectionType.DEFAULT;
        if(gattClient != null){
            gattClient.changeConnectionType(GattConnectionType.DEFAULT);
        }
    }

    /**
     * True only when the stored type is DISCONNECT_FOR_ALARM_MODE and the incoming type is none of
     * the four listed. Example: stored alarm mode with an incoming CONNECT gives true, and with an
     * incoming REMOVE gives false.
     */
    public boolean isAlarmDisconnectNeeded(GattRequestType requestType){
        GattRequestType mode = getBasicInfo().getRequestType();

        if(mode == GattRequestType.DISCONNECT_FOR_ALARM_MODE &&
                requestType != GattRequestType.DISCONNECT_FROM_FIND_ME_MODE &&
                requestType != GattRequestType.DISCONNECT_FOR_ALARM_MODE &&
                requestType != GattRequestType.CONNECT_IN_FIND_ME_MODE &&
                requestType != GattRequestType.REMOVE
                ){
            return true;
        } else {
            return false;
        }
    }

    public void pauseGatt(){
        if(gattClient != null){
            gattClient.resumeOperations();
        }
    }

    public void resumeGatt(){
        if(gattClient != null){
            gattClient.suspendOperations();
        }
    }
}
