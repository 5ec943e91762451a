/*
 * Coordinates beacon scanning, GATT connections, firmware updates, find-device requests and the
 * upload of beacon data. The constructor builds the components and wires them to the anonymous
 * callbacks below; initialize starts them and uninit stops them, once per initialized state. Scan
 * results enter through beaconScanListener and go to BeaconController, which reports back through
 * beaconServiceListener, whose handlers pass beacons to the location and cell providers, store
 * them, or send them through BeaconSender. Beacons that are not sent stay in the BeaconStore and
 * are reloaded after a successful send, when a scan finds nothing, in onBeaconsFiltered and in
 * send(). A partial wake lock with a timeout keeps the CPU awake around sends.
 */
package me.ixnobex.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.battery.BatteryDataSink;
import me.ixnobex.sdk.battery.BatteryModelUpdater;
import me.ixnobex.sdk.beacon.BeaconSendApi;
import me.ixnobex.sdk.beacon.BeaconSender;
import me.ixnobex.sdk.bluetooth.BluetoothRestartHandler;
import me.ixnobex.sdk.bluetooth.controller.BluetoothOnOffController;
import me.ixnobex.sdk.bluetooth.restart.BluetoothRestartController;
import me.ixnobex.sdk.cell.AbstractBtsProvider;
import me.ixnobex.sdk.cell.SimpleBtsProvider;
import me.ixnobex.sdk.condition.StartCondition;
import me.ixnobex.sdk.condition.StartConditionManager;
import me.ixnobex.sdk.condition.impl.BluetoothAvailableCondition;
import me.ixnobex.sdk.condition.impl.MinSdkVersionCondition;
import me.ixnobex.sdk.firmware.FirmwareUpdateManager;
import me.ixnobex.sdk.firmware.model.FirmwareUpdateRequest;
import me.ixnobex.sdk.gatt.GattConnectionManager;
import me.ixnobex.sdk.gatt.callback.GattEventCallback;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.gatt.model.GattConnectionRequest;
import me.ixnobex.sdk.gatt.model.GattUserDevice;
import me.ixnobex.sdk.lifecycle.LifecycleLogManager;
import me.ixnobex.sdk.location.provider.BeaconLocationProvider;
import me.ixnobex.sdk.location.provider.LocationProvider;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.PairingEventType;
import me.ixnobex.sdk.logs.report.enums.UpdateType;
import me.ixnobex.sdk.logs.report.model.base.BaseNotionesInfo;
import me.ixnobex.sdk.model.BeaconModel;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.model.SerializableBeacon;
import me.ixnobex.sdk.beacon.provider.AbstractBeaconProvider;
import me.ixnobex.sdk.beacon.provider.AltBeaconProvider;
import me.ixnobex.sdk.service.ServiceLauncher;
import me.ixnobex.sdk.service.ServiceMode;
import me.ixnobex.sdk.service.control.beacon.BeaconController;
import me.ixnobex.sdk.service.control.beacon.BeaconControllerListener;
import me.ixnobex.sdk.service.control.monitoring.ServiceMonitor;
import me.ixnobex.sdk.service.control.precondition.ScanPreconditions;
import me.ixnobex.sdk.service.find.FindDeviceManager;
import me.ixnobex.sdk.service.find.model.BeaconToFind;
import me.ixnobex.sdk.beacon.BeaconSettings;
import me.ixnobex.sdk.state.StateListener;
import me.ixnobex.sdk.state.monitor.BatteryStateManager;
import me.ixnobex.sdk.state.monitor.BluetoothStateManager;
import me.ixnobex.sdk.state.monitor.ScreenStateManager;
import me.ixnobex.sdk.state.monitor.WifiOnOffManager;
import me.ixnobex.sdk.stats.ServiceEventListener;
import me.ixnobex.sdk.beacon.store.BeaconStore;
import me.ixnobex.sdk.beacon.store.DefaultBeaconStore;
import me.ixnobex.sdk.synchronize.SynchronizeManager;
import me.ixnobex.sdk.util.BluetoothUtil;
import me.ixnobex.sdk.util.Logger;

@RequiresApi(api = 18)
public class SdkManager
{
	/**
	 * 75 s = 75 000 ms; the timeout taken when the controller reports nearby beacons, after which
	 * Android drops the lock on its own.
	 */
	public static final long longWakeTimeout = TimeUnit.SECONDS.toMillis( 75 );
	/**
	 * 3 s = 3 000 ms; used before sending buffered or stored beacons, and only when the lock is
	 * not already held.
	 */
	public static final long shortWakeTimeout = TimeUnit.SECONDS.toMillis( 3 );

	/**
	 * Told by startScanning when a start condition fails.
	 */
	public interface RequirementListener {
		void onRequirementNotMet();
	}

	private RequirementListener requirementListener;

	/**
	 * Persistent store of beacons awaiting upload, shared by the flush and send callbacks, send()
	 * and BeaconSender itself.
	 */
	private BeaconStore pendingItemsQueue;
	/**
	 * State monitors that initialize and uninit start and stop together.
	 */
	private List<StateListener> dataSources = new ArrayList<>();
	private List<StartCondition> checkers = new ArrayList<>();
	private LifecycleLogManager scanStats;
	/**
	 * Guards initialize and uninit so each runs once per cycle; refreshBluetooth checks it too.
	 */
	private boolean isInitialized = false;

	private AbstractBeaconProvider beaconScanner;
	private AbstractBtsProvider btsBeaconsProcessor;
	private StartConditionManager beaconMonitor;
    private BeaconSendApi dataSender;

	private BatteryDataSink eventLogger;
	private LocationProvider locationBeaconProcessor;
	private Context context;
	private BeaconController beaconController;
	private FirmwareUpdateManager firmwareUpdater;
	/**
	 * Set only by setServiceMode; passed with every scan result to the controller and checked for
	 * pairing mode when a scan finds nothing.
	 */
	private ServiceMode serviceMode = ServiceMode.UNKNOWN;
	private FindDeviceManager findDeviceManager;
	private GattConnectionManager gattManager;
	private BluetoothRestartHandler bluetoothController;

	private PowerManager.WakeLock wakeLock;

    /**
     * Turns GATT events into broadcasts, controller updates or a service mode request.
     */
    private GattEventCallback gattListener = new GattEventCallback()
    {
        @Override
        public void onActionRequested(GattReadWriteAction action)
        {
            Logger.writeToFile("NotiPlayLog.txt", "IxnobexSdkManager onUserDeviceButtonPressed");
            // setPackage keeps delivery inside this app; the action is put under a key equal to
            // the intent action.
            Intent intent = new Intent("me.ixnobex.sdk.gatt.broadcasts.GattDeviceChangeStateActionReceiver");
            intent.putExtra("me.ixnobex.sdk.gatt.broadcasts.GattDeviceChangeStateActionReceiver", action);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

        @Override
        public void onConnectionChanged(boolean isConnected, GattUserDevice gattUserDevice)
        {
            Intent intent = new Intent("me.ixnobex.sdk.gatt.broadcasts.NoRangeActionReceiver");
            intent.putExtra("isConnected", isConnected);
            context.sendBroadcast(intent);

            // Keeps the controller's beacons in line with GATT connections: a disconnected device
            // is removed by MAC, a connected one is added as a model built from its basic info and
            // current RSSI.
            if (!isConnected)
            {
                beaconController.removeBeacon(gattUserDevice.getMac());
            } else
            {
                BeaconModel model = new BeaconModel(gattUserDevice.getBasicInfo().getUuid(), gattUserDevice.getMac(), gattUserDevice.getRssi(), gattUserDevice.getBasicInfo().getMinor(), gattUserDevice.getBasicInfo().getMajor(), 666, false);
                beaconController.addBeacon(model);
            }


            Logger.writeToFile("NotiPlayLog.txt", "IxnobexSdkManager" + gattUserDevice.getMac() + " connected " +isConnected);
            Logger.writeToFile("BeaconConnectionChange.txt", "IxnobexSdkManager"+gattUserDevice.getMac() + " connected " +isConnected);
        }

        @Override
        public void onRssiUpdated(GattUserDevice gattUserDevice, int rssiValue)
        {
            Logger.writeToFile("NotiPlayLog.txt", "IxnobexSdkManager onUserDeviceBeaconCounterChanged device"+gattUserDevice.toString()+ " value " +rssiValue);

            beaconController.updateBeaconCounter(gattUserDevice,rssiValue);
        }

        @Override
        public void onServiceModeChanged(ServiceMode serviceMode)
        {
            Logger.writeToFile("NotiPlayLog.txt", "IxnobexSdkManager onChangeServiceModeRequest " + serviceMode);
            // The mode goes to the service through ServiceLauncher and is not stored here; the
            // field changes only in setServiceMode.
            ServiceLauncher.sendServiceMode(context, serviceMode);
        }
    };

	private AbstractBeaconProvider.Listener beaconScanListener = new AbstractBeaconProvider.Listener()
	{
		@Override
		public void onBeaconsRanged(List<IBeacon> list)
		{
       		// An empty list is not passed to the GATT manager, which covers the empty list that
       		// onNoBeacons sends in.
       		if (list.size() != 0)
			gattManager.updateBeacons(list);

            List<IBeacon> gattConnectedBeacons = beaconController.filterConnectedBeacons(gattManager);
            if(gattConnectedBeacons.size() > 0){
                // Connected GATT beacons are appended to the caller's list in place, so later
                // steps see scanned and connected devices together; 2 scanned plus 1 connected
                // gives 3.
                list.addAll(gattConnectedBeacons);
            }

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				firmwareUpdater.startUpdateIfBeaconsAround(list);
			}

			firmwareUpdater.infromListenersIfBeaconsAround(list);
			findDeviceManager.onBeaconsFound(list);

			scanStats.markScanActivity();
			// Counts only beacons that pass the controller's filter, so this can be lower than the
			// list size.
			scanStats.addAllCount(beaconController.getBeaconFilter().process(list).getBeacons().size());

            ReportHelper.getInstance(context).updateBaseReport(UpdateType.NEW_DEVICE_SCANNER_TIME, new BaseNotionesInfo(System.currentTimeMillis()));

			eventLogger.updateModels(list);
			// The controller gets the merged list last, after firmware, find-device, stats and
			// battery models have seen it.
			beaconController.onNewBeacons(list, serviceMode);
			ServiceMonitor.checkIn();
		}

		@Override
		public void onNoBeacons()
		{
			Logger.log("IxnobexSdkManager - OnNewBeaconsListener - onNoBeacons()");
			// Only logs the lock state; nothing is released here.
			releaseWakeLockLog();
			gattManager.refreshConnections();
			List<IBeacon> gattConnectedBeacons = beaconController.filterConnectedBeacons(gattManager);
			// While GATT devices are still connected, an empty scan is handled as a result made of
			// just those devices, by calling onBeaconsRanged with an empty list.
			if(gattConnectedBeacons.size() > 0){
				onBeaconsRanged(new ArrayList<IBeacon>());
			} else {
                scanStats.markScanActivity();

                ReportHelper.getInstance(context).updateBaseReport(UpdateType.NO_DEVICE_SCANNER_TIME, new BaseNotionesInfo(System.currentTimeMillis()));

                if (serviceMode == ServiceMode.BROADCAST_PAIRING)
                {
                    ReportHelper.getInstance(context).putPairEvent(PairingEventType.NO_BEACONS_IN_PAIR_MODE);
                }

                // Stored beacons are reloaded and handed back to the controller through
                // notifyBufferedBeacons when nothing is in range.
                List oldBeacons = pendingItemsQueue.load(true);
                beaconController.notifyBufferedBeacons(oldBeacons);

                beaconScanner.restartIfNoBeacons();
                ServiceMonitor.checkIn();
		 	}
		}
	};

	private BeaconControllerListener beaconServiceListener = new BeaconControllerListener()
	{
		@Override
		public void onBeaconsNearby(List<IBeacon> listBeacons)
		{
			if (listBeacons.size() > 0)
			{
				releaseWakeLockLog();
				// releaseWakeLockLog only logs, so a lock already held is not released before this
				// 75 s acquire.
				acquireWakeLock(longWakeTimeout);
				locationBeaconProcessor.addAwares(listBeacons);
			}
		}

		@Override
		public void onBeaconsUpdated(List<IBeacon> listBeacons)
		{
			btsBeaconsProcessor.addModels(listBeacons);
		}

		@Override
		public void onBeaconsBuffered(List<IBeacon> listBeacons)
		{
			Logger.log("IxnobexSdkManager - OnNewBeaconsListener - onNoBeacons() - oldBeacons size: " + listBeacons.size() + " wackeLock.isHeld: " + wakeLock.isHeld());
			if (listBeacons.size() > 0) {
				// A held lock is left as it is; only a free one is taken for 3 s before the
				// unconditional send.
				if ( ! wakeLock.isHeld() ) {
					acquireWakeLock(shortWakeTimeout);
				}
				dataSender.send(listBeacons, BeaconSender.SendMode.WITHOUT_CONDITION);
			}
		}

		@Override
		public void onBeaconsFiltered(List<IBeacon> listBeacons)
		{
			if(listBeacons == null)
			{
				// A null list means nothing to send; the isHeld check is needed because Android
				// throws when release is called on a lock that is not held.
				if (wakeLock.isHeld())
				{
					releaseWakeLock();
				}
			} else
			{
				scanStats.addNotiCount(listBeacons.size());
				// Stored beacons are appended to the filtered ones in place, so a standard send
				// also carries the backlog.
				listBeacons.addAll(pendingItemsQueue.load(true));

				boolean sent = dataSender.send(listBeacons, BeaconSender.SendMode.STANDARD);
				// A false return means nothing went out, so a held lock is freed at once.
				if (!sent && wakeLock.isHeld())
					releaseWakeLock();
			}
		}

		@Override
		public void onBeaconsFlushed(List<IBeacon> listBeacons)
		{
			List<SerializableBeacon> pendingItems = new ArrayList<>();
			// Beacons are wrapped as SerializableBeacon, the type the store and send callbacks
			// work with.
			for(IBeacon b: listBeacons){
				pendingItems.add(new SerializableBeacon(b));
			}
			pendingItemsQueue.store(pendingItems);
		}
	};


	private LocationProvider.LocationsReadyListener<IBeacon> locationBeaconsListener = new LocationProvider.LocationsReadyListener<IBeacon>()
	{
		@Override
		public void onLocationsReady(List<IBeacon> listBeacons)
		{
			Logger.log("IxnobexSdkManager - OnNewLocationBeaconsListener - onNewBeacons() - ");
			beaconController.notifyBeacons(listBeacons);
		}
	};

	private AbstractBtsProvider.ModelsCallback btsBeaconsListener = new AbstractBtsProvider.ModelsCallback<IBeacon>()
	{
		@Override
		public void onModelsReady(List<IBeacon> beacons)
		{
			if (beacons.size() > 0 )
			{

				// get(0) is reached only for a non-empty list, so the log line never reads past an
				// empty one.
				Logger.writeToFile("Beacons.txt ","onBtsBeaconsListener "+beacons.size() + " location " + beacons.get(0).getLocation());
			}
			beaconController.bufferBeacons(beacons);
		}
	};

	private BeaconSendApi.Callback<SerializableBeacon> sendResultListener = new BeaconSendApi.Callback<SerializableBeacon>()
	{
		@Override
		public void onSendSuccess(List<SerializableBeacon> itemsToDiscard)
		{
			Logger.log("IxnobexSdkManager - OnSendResultListener - onSendSuccess() - size: " + itemsToDiscard.size() + " ,wake: " + wakeLock.isHeld() );
			releaseWakeLockLog();
			// Sent items are discarded before the reload, so the next load returns only what is
			// still pending; any remainder is sent at once without conditions, and each further
			// success repeats this until the store is empty.
			pendingItemsQueue.discard(itemsToDiscard);
			List pendingItems = pendingItemsQueue.load(true);

			if(pendingItems.size()>0) {
				dataSender.send(pendingItems, BeaconSender.SendMode.WITHOUT_CONDITION);
			}else {
				if(wakeLock.isHeld()) {
                    releaseWakeLock();
                }
			}
		}

		@Override
		public void onSendFail(List<SerializableBeacon> itemsToStay)
		{
			Logger.log("IxnobexSdkManager - OnSendResultListener - onSendFailed() - size: " + itemsToStay.size());
			releaseWakeLockLog();
            // The lock is freed on any failure, then the unsent items go back into the store for a
            // later attempt.
            if (wakeLock.isHeld())
            {
                releaseWakeLock();
            }
			pendingItemsQueue.store(itemsToStay);
		}
	};

	/**
	 * Only builds the components; monitors, scanner and connections start in initialize.
	 */
	public SdkManager(Context context, RequirementListener requirementListener, LifecycleLogManager scanStats, ServiceEventListener listener) {
		this.context = context;
		this.requirementListener = requirementListener;
		this.scanStats = scanStats;

		dataSources.add( new BatteryStateManager(context, EventBus.getDefault(), listener) );
		dataSources.add( new ScreenStateManager(context, EventBus.getDefault(), listener) );
		dataSources.add( new BluetoothStateManager(BluetoothAdapter.getDefaultAdapter(), context, EventBus.getDefault()) );
		dataSources.add( new WifiOnOffManager(context, EventBus.getDefault()) );
		dataSources.add( new SynchronizeManager(context, EventBus.getDefault()) );

		checkers.add(new MinSdkVersionCondition());
		checkers.add(new BluetoothAvailableCondition(context));


		beaconScanner = new AltBeaconProvider(context, beaconScanListener);
		beaconController = new BeaconController(context, beaconServiceListener, listener);
		firmwareUpdater = new FirmwareUpdateManager(context);
		findDeviceManager = new FindDeviceManager(context);

		// Terminal mode picks the restart controller built on the Bluetooth adapter; otherwise the
		// on/off controller fed by EventBus.
		if(BeaconSettings.loadTerminalMode(context))
		{
			bluetoothController = new BluetoothRestartController(BluetoothUtil.getBluetoothAdapter(context));
		}else {
			bluetoothController = new BluetoothOnOffController(EventBus.getDefault(), context);
		}

		gattManager = new GattConnectionManager(context, gattListener, bluetoothController);

		eventLogger = new BatteryModelUpdater(EventBus.getDefault());
		btsBeaconsProcessor = new SimpleBtsProvider(context, btsBeaconsListener);
		locationBeaconProcessor = new BeaconLocationProvider(context, locationBeaconsListener);
 		beaconMonitor = new StartConditionManager(EventBus.getDefault(), beaconScanner, context);

		// The store is created before the sender because BeaconSender takes it as an argument.
		pendingItemsQueue = new DefaultBeaconStore(context);
		dataSender = new BeaconSender(context, sendResultListener, pendingItemsQueue);

		PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// PARTIAL_WAKE_LOCK keeps the CPU running while the screen may be off.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SdkWakeLock");
	}

	public void startScanning(ScanPreconditions preconditions) {
		boolean shouldStart = true;
		// every start condition must pass, otherwise the listener is told and nothing starts
		for(StartCondition checker: checkers) {
			shouldStart = shouldStart && checker.canStart();
			if(!shouldStart) {
				requirementListener.onRequirementNotMet();
				return;
			}
		}
		// The Bluetooth controller gets onControlRemoved here as in stopScanning; onControlAdded
		// comes only from initialize and refreshBluetooth.
		bluetoothController.onControlRemoved(preconditions);
		beaconMonitor.start(preconditions);
	}

	public void stopScanning(ScanPreconditions preconditions) {
		bluetoothController.onControlRemoved(preconditions);
		beaconMonitor.stop();
	}

	/**
	 * Returns false and does nothing if already initialized; otherwise sets the flag first, starts
	 * the state monitors, then the sender, battery updater, start-condition monitor, scanner,
	 * providers, Bluetooth controller, beacon controller, find-device and GATT managers, and
	 * returns true.
	 */
	public boolean initialize(ScanPreconditions preconditions) {
		if (isInitialized) {
			return false;
		}

		isInitialized = true;

		Logger.log("IxnobexSdkManager - init()");
		for (StateListener dataSource : dataSources) {
			dataSource.init();
		}

		dataSender.init();
		eventLogger.init();
		beaconMonitor.init(preconditions);
		beaconScanner.onControl(preconditions);
		locationBeaconProcessor.reset(preconditions);
		btsBeaconsProcessor.init();

		bluetoothController.onControlAdded(preconditions);

		beaconController.init();
		findDeviceManager.init();
		gattManager.init();

		return true;
	}

	/**
	 * Stops what initialize started and clears the flag so initialize can run again; does nothing
	 * when not initialized.
	 */
	public void uninit() {
		if (!isInitialized) {
			return;
		}
		isInitialized = false;

		Logger.log("IxnobexSdkManager - uninit()");
		for (StateListener source : dataSources) {
			source.uninit();
		}

		eventLogger.uninit();
		beaconMonitor.uninit();
		beaconScanner.uninit();
		locationBeaconProcessor.uninit();
		btsBeaconsProcessor.uninit();
		bluetoothController.uninit();

		beaconController.uninit();
		dataSender.uninit();
		gattManager.uninit();
	}

	/**
	 * Stores the mode for later scan callbacks and passes it to the scanner.
	 */
	public void setServiceMode(ServiceMode serviceMode){
		this.serviceMode = serviceMode;
		beaconScanner.changeMode(serviceMode);
	}

	private void acquireWakeLock(long time) {
		Logger.log("IxnobexSdkManager - WakeLock - acquireWakeLock - tiem: " + time);
		// With a timeout, Android releases the lock itself when the time runs out, even if
		// releaseWakeLock is never called.
		wakeLock.acquire(time);
	}

	private void releaseWakeLock() {
		Logger.log("IxnobexSdkManager - WakeLock - releasing");
		wakeLock.release();
	}

	private void releaseWakeLockLog() {
		Logger.log("IxnobexSdkManager - WakeLock - State: " + wakeLock.isHeld());
	}

	public void send(){


		// Items are discarded from the store before sending; onSendFail stores the ones that stay
		// again. An empty store sends nothing and takes no lock.
		List pendingItems = pendingItemsQueue.load(true);
		if(pendingItems.size()>0) {
			if ( !wakeLock.isHeld() ) {
				acquireWakeLock(shortWakeTimeout);
			}
			pendingItemsQueue.discard(pendingItems);
			dataSender.send(pendingItems, BeaconSender.SendMode.WITHOUT_CONDITION);
		}

	}

	public void onLowMemory()
	{
		Logger.log("IxnobexSdkManager - restart Service onLowMemory");
		bluetoothController.onLowMemory();
	}


	public void refreshBluetooth(ScanPreconditions preconditions)
	{
		// Does nothing before initialize or after uninit.
		if(isInitialized)
		{
			bluetoothController.onControlAdded(preconditions);
		}
	}

	public void requestFirmwareUpdate(FirmwareUpdateRequest request)
	{
		// The updater only records the request here; onBeaconsRanged calls it with every scan
		// result.
		firmwareUpdater.setBeaconsToUpdate(request);
	}

	public void continueFirmwareUpdate()
	{
		firmwareUpdater.continueUpdate();
	}

	public void requestFirmwareSearch(FirmwareUpdateRequest request)
	{
		firmwareUpdater.setBeaconsToSearch(request);
	}

	public void clearFirmwareSearch()
	{
		firmwareUpdater.clearSearchBeaconRequest();
	}

	public void stopFirmwareUpdate()
	{
		firmwareUpdater.stopUpdate();
	}

	public void updateFindDevice(BeaconToFind deviceToFind)
	{
		Logger.log("IxnobexSdkManager updateFindDeviceRequest !!!");
		// The find-device manager sees every scan result through onBeaconsFound.
		findDeviceManager.add(deviceToFind);
	}

	public void cancelFindDevice(BeaconToFind deviceToFind)
	{
		Logger.log("IxnobexSdkManager cancelFindDeviceRequest !!!");
		findDeviceManager.remove(deviceToFind);
	}


	public void connectDevice(GattConnectionRequest gattConnectionRequest)
	{
		gattManager.handleConnectionRequest(gattConnectionRequest);
	}

	public void onLogout()
	{
		Logger.log("IxnobexSdkManager onLogout !!!");
		// Only the GATT connections are reset; scanning is not stopped here.
		gattManager.resetConnections();
	}

	public void restartBluetooth()
	{
		Logger.log("IxnobexSdkManager restartBluetoothNow !!!");
		bluetoothController.restartBluetooth();
	}
}
