/*
 * Serializes GATT operations for one device. onServicesDiscovered maps the characteristics of
 * supported services and queues one init action for each; dequeueAction always drains that init
 * queue before the user queue and holds user actions back until initialized is set. One operation
 * runs at a time, tracked by busy; the read, write and descriptor callbacks clear busy and start
 * the next one. A failed execute is requeued while canRetry holds and otherwise disconnects the
 * device. After a PLAY_SOUND write, a timer re-enqueues PLAY_SOUND every 15 s while the device is
 * in find-me mode, until a STOP_SOUND is enqueued.
 */
package me.ixnobex.sdk.gatt.client.queue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;

import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import me.ixnobex.sdk.gatt.client.action.GattInitAction;
import me.ixnobex.sdk.gatt.client.action.GattWriteAction;
import me.ixnobex.sdk.gatt.operation.GattOperation;
import me.ixnobex.sdk.gatt.enums.GattCharacteristic;
import me.ixnobex.sdk.gatt.enums.GattReadWriteAction;
import me.ixnobex.sdk.gatt.enums.GattRequestType;
import me.ixnobex.sdk.gatt.enums.GattService;
import me.ixnobex.sdk.gatt.model.GattUserDevice;
import me.ixnobex.sdk.util.Logger;

@RequiresApi(api = 18)
public class GattActionQueue {

    /* Hold a reference to the current connection */
    private BluetoothGatt gatt;

    /**
     * The operation polled most recently; onCharacteristicWrite inspects it to decide whether to
     * start the find-me timer.
     */
    private GattOperation currentAction;

    private Queue<GattOperation> userQueue;

    /**
     * Holds one GattInitAction per recognised characteristic; always drained ahead of userQueue.
     */
    private Queue<GattOperation> initQueue;

    /* Flag indicating if an operation is pending */
    private boolean busy;

    /* Flag indicating all actions necessary actions are setup. */
    private boolean initialized = false;

    private GattUserDevice device;

    /**
     * Keyed by the enum form of each UUID. It is filled during discovery and refreshed from
     * onCharacteristicWrite, and actions look up their target object here.
     */
    private HashMap<GattCharacteristic, BluetoothGattCharacteristic> characteristics;

    private Timer findMeTimer;

    /**
     * The constructor replaces this with a main-looper handler, so findMeTask always runs on the
     * main thread.
     */
    private Handler handler = new Handler();

    /**
     * Stamped when an action starts executing. It stays 0 until then, so isLastOperationTimedOut
     * is true before the first action.
     */
    private long lastActionTime;

    /**
     * Checks the request type on every tick, so leaving find-me mode stops new PLAY_SOUND actions
     * even while the timer is still running.
     */
    private Runnable findMeTask = new Runnable() {
        @Override
        public void run() {
            if (device.getBasicInfo().getRequestType() == GattRequestType.CONNECT_IN_FIND_ME_MODE) {
                enqueueAction(
                        new GattWriteAction(GattCharacteristic.DEVICE_MELODY, GattReadWriteAction.PLAY_SOUND));
            }
        }
    };

    /**
     * In milliseconds: the first tick comes 15 s after scheduling, then every 15 s.
     */
    private static long findMePeriod = 15000l;

    public GattActionQueue(GattUserDevice device) {
        userQueue = new ConcurrentLinkedQueue<>();
        initQueue = new ConcurrentLinkedQueue<>();
        this.device = device;
        characteristics = new HashMap<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Characteristics whose UUID maps to NONE are skipped. initialized is set, and a dequeue is
     * started, even if nothing matched, and without checking busy. The method runs once per
     * supported service, so each service adds its own init actions and starts its own dequeue.
     */
    private void setupCharacteristics(BluetoothGattService service) {
        List<BluetoothGattCharacteristic> charList = service.getCharacteristics();
        for (BluetoothGattCharacteristic characteristic : charList) {
            Logger.debug("GattConnection getCharacteristic ------------> " + characteristic.getUuid());
            GattCharacteristic g = GattCharacteristic.forUuid(characteristic.getUuid().toString());
            if (g != GattCharacteristic.NONE) {
                characteristics.put(g, characteristic);
                GattInitAction gattInitAction = new GattInitAction(g);
                Logger.writeLog("NotiPlayLog.txt", "GattCharacteristicCOntroller setSupportedCharacteristic " + g + " addInitAction " + gattInitAction.toString());
                initQueue.add(gattInitAction);
            }
        }
        initialized = true;
        dequeueAction();
    }

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
        // Clearing busy lets the next enqueue on this connection dequeue immediately.
        busy = false;
    }

    /**
     * status is not checked; every service that GattService.isSupported accepts is set up in
     * discovery order.
     */
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        this.gatt = g;
        List<BluetoothGattService> services = gatt.getServices();
        for (BluetoothGattService service : services) {
            Logger.debug("GattConnection services " + service.getUuid() + " ");
            if ((GattService.isSupported(service.getUuid().toString()))) {
                Logger.debug("GattConnection  services play sound detected -> " + service.getUuid() + " ");
                setupCharacteristics(service);
            }
        }
    }

    /**
     * STOP_SOUND is never queued; it only stops the find-me timer. A duplicate is not added again
     * but can still start a dequeue. Dequeue runs right away only when idle with a gatt and at
     * least one characteristic. Otherwise it runs only if the last action started over 10 s ago;
     * for example, enqueueing 12000 ms after lastActionTime while busy gives 12000 > 10000, so the
     * queue dequeues despite busy.
     */
    public void enqueueAction(GattOperation newOperation) {
        if (newOperation.getAction() == GattReadWriteAction.STOP_SOUND) {
            stopFindMeTimer();
        } else if (!userQueue.contains(newOperation)) {
            Logger.debug("GattConnection queue " + "queueAction " + newOperation + " isBussy " + busy + " mGatt " + gatt + " mac " + device.getMac());
            Logger.writeLog("NotiPlayLog.txt", "GattCharacteristicCOntroller queueAction " + newOperation.toString() + " isBusy " + busy + " mac " + device.getMac());
            userQueue.add(newOperation);

            if (!busy && gatt != null && characteristics.size() > 0) {
                dequeueAction();
            } else if (isLastOperationTimedOut()) {
                Logger.debug("GattConnection " + "queue dequeueAction "
                        + newOperation + " mac " + device.getMac() + "new action last operation time exceed 3 sec");
                Logger.writeLog("NotiPlayLog.txt", " dequeueAction  action " + newOperation + "new action last operation time exceed 3 sec");
                dequeueAction();
            }
        } else if (!busy && gatt != null && characteristics.size() > 0) {
            dequeueAction();
        } else if (isLastOperationTimedOut()) {
            Logger.debug("GattConnection " + "queue dequeueAction "
                    + newOperation + " mac " + device.getMac() + "last operation time exceed 3 sec");
            Logger.writeLog("NotiPlayLog.txt", " gueue  action " + newOperation + "last operation time exceed 3 sec");
            dequeueAction();

        }
    }

    /**
     * Init actions go first; user actions wait for initialized. device.dequeueAction is called
     * after every pass, even when nothing was polled.
     */
    private void dequeueAction() {
        Logger.debug("GattConnection " + "queue dequeueAction not initiated yet return  isMainThread " + (Looper.myLooper() == Looper.getMainLooper()));
        if (initQueue.size() > 0) {
            dequeueInitAction();
        } else {
            if (!initialized) {
                Logger.debug("GattConnection " + "queue dequeueAction not initiated yet return ");
                return;
            }
            dequeueUserAction();
        }
        device.dequeueAction();
    }

    /**
     * After a successful execute, busy stays true until a GATT callback clears it. A failure with
     * attempts left goes to the tail of initQueue, so other init actions run before the retry, and
     * the method recurses through dequeueAction. Exhausted attempts disconnect the device.
     */
    private void dequeueInitAction() {
        currentAction = initQueue.poll();
        busy = currentAction != null;
        Logger.debug("GattConnection " + "queue dequeueInitAction " + currentAction + " mac " + device.getMac());

        Logger.writeLog("NotiPlayLog.txt", " dequeueInitAction  action " + currentAction);
        if (busy) {
            lastActionTime = System.currentTimeMillis();
            boolean result = currentAction.execute(gatt, characteristics);
            if (!result && currentAction.canRetry()) {
                currentAction.incrementAttempts();
                busy = false;
                initQueue.add(currentAction);
                dequeueAction();
            } else if (!result && !currentAction.canRetry()) {
                device.disconnect();
                Logger.writeLog("NotiPlayLog.txt", " DISCONNECT WITH BEACON BEACAUSE OF attempts exceed");
            }
        } else {
            device.dequeueAction();
        }
    }

    /**
     * The retry goes through enqueueAction. The action was already polled, so contains is false
     * and it is re-added at the tail; with busy just cleared, it is dequeued again at once if gatt
     * is set and the map is non-empty.
     */
    private void dequeueUserAction() {
        currentAction = userQueue.poll();
        busy = currentAction != null;
        Logger.debug("GattConnection " + "queue dequeueUserAction " + currentAction + " mac " + device.getMac());
        Logger.writeLog("NotiPlayLog.txt", " dequeueUserAction  action " + currentAction);
        if (busy) {
            lastActionTime = System.currentTimeMillis();
            boolean result = currentAction.execute(gatt, characteristics);
            if (!result && currentAction.canRetry()) {
                currentAction.incrementAttempts();
                busy = false;
                enqueueAction(currentAction);
            } else if (!result && !currentAction.canRetry()) {
                device.disconnect();
                Logger.writeLog("NotiPlayLog.txt", " DISCONNECT WITH BEACON BEACAUSE OF attempts exceed");
            }
        } else {
            device.dequeueAction();
        }
    }

    /**
     * Stopping first keeps at most one timer alive. The TimerTask runs on the Timer's own thread,
     * so it only posts findMeTask to the main-thread handler.
     */
    public void startFindMeTimer() {
        stopFindMeTimer();
        findMeTimer = new Timer();
        findMeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(findMeTask);
            }
        }, findMePeriod, findMePeriod);
    }

    public void stopFindMeTimer() {
        // Also drops a findMeTask that was posted but has not run yet.
        handler.removeCallbacks(findMeTask);
        if (findMeTimer != null) {
            findMeTimer.cancel();
            findMeTimer = null;
        }
    }

    private boolean isLastOperationTimedOut() {
        // Ten seconds since the last action started.
        return System.currentTimeMillis() - lastActionTime > TimeUnit.SECONDS.toMillis(10);
    }

    /**
     * status is not checked, and busy is cleared either way. The callback's characteristic object
     * replaces the map entry; an unrecognised UUID would land under NONE. Every PLAY_SOUND write
     * restarts the timer, so the next find-me tick falls 15 s after this callback.
     */
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        this.gatt = gatt;
        busy = false;
        characteristics.put(GattCharacteristic.forUuid(characteristic.getUuid().toString()), characteristic);
        if (currentAction != null && currentAction.getAction() != null && currentAction.getAction() == GattReadWriteAction.PLAY_SOUND) {
            startFindMeTimer();
        }
        Logger.debug("GattConnection " + "GattDevice onCharacteristicWrite "
                + status);
        dequeueAction();
    }

    /**
     * The value read is not stored; this callback only frees the queue for the next action.
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        this.gatt = gatt;
        busy = false;
        Logger.debug("GattConnection " + "GattDevice onCharacteristicRead  "
                + status);
        dequeueAction();
    }

    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        this.gatt = gatt;
        busy = false;
        Logger.debug("GattConnection " + "GattDevice onCharacteristicWriteDescriptor " + status + " isMainThread" + (Looper.myLooper() == Looper.getMainLooper()));
        dequeueAction();
    }

    /**
     * Keeps initQueue, so remaining init actions can still run, but user actions are held back
     * until initialized is set again.
     */
    public void uninit() {
        initialized = false;
        userQueue.clear();
        stopFindMeTimer();
    }

    /**
     * Unlike uninit, this empties initQueue too but leaves the find-me timer running.
     */
    public void clearQueues() {
        initialized = false;
        userQueue.clear();
        initQueue.clear();
    }


}
