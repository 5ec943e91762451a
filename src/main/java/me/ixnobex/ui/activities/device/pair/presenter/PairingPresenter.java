/*
 * Runs the beacon pairing screen. Scan events arrive through onPairingEvent, and server replies
 * arrive through onRegisterResult and the error callbacks; each outcome becomes a ParingSteps
 * value passed to enqueueStep. A Timer drains the queued steps about every three seconds and posts
 * each one to the main thread. There applyStep updates the animation and instruction views and, on
 * FINISH_PROCESS, opens the device edit screen. Flags such as serverResponded, foundBeaconSent and
 * targetBeacon carry state between events; restartPairing and onContinueClicked reset them.
 * initialize must run before any step is queued, because it creates the pendingSteps queue that
 * enqueueStep locks on.
 */
package me.ixnobex.ui.activities.device.pair.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.enums.NotiOneModel;
import me.ixnobex.enums.ParingSteps;
import me.ixnobex.firebase.analytics.AnalyticsLogger;
import me.ixnobex.sdk.logs.report.ReportHelper;
import me.ixnobex.sdk.logs.report.enums.PairingEventType;
import me.ixnobex.sdk.model.IBeacon;
import me.ixnobex.sdk.service.pairing.event.PairingEvent;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.services.network.model.BeaconRegistration;
import me.ixnobex.services.network.model.BeaconType;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.services.network.model.SharedBeacon;
import me.ixnobex.ui.activities.ActivityView;
import me.ixnobex.ui.activities.device.edit.DeviceEditActivity;
import me.ixnobex.ui.activities.device.pair.logic.DfuHelper;
import me.ixnobex.ui.activities.device.pair.logic.pairing.PairingPresenterImpl;
import me.ixnobex.ui.activities.device.pair.logic.pairing.PairingView;
import me.ixnobex.ui.activities.device.pair.callbacks.FinishListener;
import me.ixnobex.ui.activities.device.pair.chooseitem.ChooseItemView;
import me.ixnobex.ui.activities.device.pair.fragments.animations.PairingAnimationView;
import me.ixnobex.ui.activities.device.pair.fragments.instructions.PairingInstructionView;
import me.ixnobex.utils.Logger;

public class PairingPresenter implements PairingView.PairingViewCallback, PairingPresenterContract {

    private BeaconType beaconCategory;
    /**
     * The step most recently applied; the Bluetooth receiver reads it to decide whether an adapter
     * shutdown should reset the flow.
     */
    private ParingSteps currentStep;
    /**
     * Registration built for a voucher flow, held here until onVoucherEntered supplies the code
     * and sends it.
     */
    private BeaconRegistration pendingRequest;
    private Runnable wobbleRunnable;
    /**
     * Frame counter for the arrow wobble; frames below 36 fade the arrows in, frames 36 to 70 fade
     * them out, and later frames stop the loop.
     */
    private int wobbleFrame;
    private Handler wobbleHandler = new Handler();
    private Timer stepTimer;
    /**
     * FIFO of steps waiting for the poll timer; it is also the lock shared by the caller threads
     * and the Timer thread, and it stays null until initialize runs.
     */
    private Queue<ParingSteps> pendingSteps;
    private Handler uiHandler = new Handler();
    private FinishListener pairingFinisher;
    private Handler dotHandler = new Handler();
    /**
     * Time in ms when FOUNDBEACON was applied; while it is 0 the elapsed time in enqueueStep
     * equals the current epoch time, so it always counts as more than 3 s.
     */
    private long foundTime = 0;
    /**
     * Cycles 1, 2, 0 to choose how many dots follow the animated text.
     */
    private int dotCount = 0;
    private int beaconType = 0;
    /**
     * A value of 1 selects the slide instructions on FOUNDBEACON; any other value selects the
     * press instructions with dot animation. readIntentExtras can overwrite it.
     */
    private int deviceVersion = 1;
    /**
     * Progress stage passed to the views; the voucher flow shifts each stage up by one.
     */
    private int progressLevel = 0;
    private boolean voucherEntered = false;
    private ActivityView hostActivity;
    private boolean restoreBluetooth = false;
    private String dotText = "";
    private String voucherCode = null;
    private boolean foundBeaconSent = false;
    private boolean serverResponded = false;
    private boolean voucherFlow = false;
    private boolean dfuModeShown = false;
    /**
     * MAC to the time it was first seen in DFU mode, passed to DfuHelper.determineDfuState so it
     * can judge how long a beacon has stayed there.
     */
    private HashMap<String, Long> dfuFirstSeen = new HashMap<>();
    /**
     * MACs of beacons already returned by the beacon list, excluded from non-flag scan events;
     * each received list is appended, so duplicates can accumulate.
     */
    private List<String> knownMacs = new ArrayList<>();
    IBeacon targetBeacon = null;
    DfuHelper.DfuState dfuState = DfuHelper.DfuState.UNKNOWN;
    private Runnable dotRunnable;


    /**
     * Reacts to Bluetooth adapter state changes while registered between onStart and onPause.
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String stringAction = intent.getAction();

            if (stringAction.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int currentBluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (currentBluetoothState) {
                    case BluetoothAdapter.STATE_OFF:
                        // When restoreBluetooth is set, the adapter is switched back on one second
                        // after it turns off.
                        if (restoreBluetooth == true) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BluetoothAdapter.getDefaultAdapter().enable();
                                }
                            }, 1000);
                        }

                        // Unless pairing already succeeded, turning Bluetooth off resets the
                        // animations, queues STARTLOADING and restarts the scan controller from
                        // scratch.
                        if (currentStep != null && currentStep != null && !currentStep.equals(ParingSteps.SUCCESS)) {
                            animationsView.resetAnimations();
                            enqueueStep(ParingSteps.STARTLOADING);
                            bleController.stopPairing();
                            bleController.initialize();
                        }

                        break;
                    // Both TURNING_ON and ON restart scanning, so startPairing can be called twice
                    // for one power-up.
                    case BluetoothAdapter.STATE_TURNING_ON:
                        bleController.startPairing();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        bleController.startPairing();
                        break;
                }

            }
        }
    };

    private int pairingId;
    private PairingEvent lastEvent;
    /**
     * Scan and network controller; it reports back to this presenter through the
     * PairingViewCallback methods.
     */
    private PairingView bleController = new PairingPresenterImpl(this);
    private PairingInstructionView instructionsView;
    private PairingAnimationView animationsView;

    public PairingPresenter(ActivityView activity, FinishListener pf, PairingInstructionView instructionsView, PairingAnimationView animationsView) {
        this.pairingFinisher = pf;
        this.hostActivity = activity;

        this.instructionsView = instructionsView;
        this.animationsView = animationsView;
    }

    @Override
    public void initialize() {
        // The controller is initialized before pendingSteps exists, so a callback that queues a
        // step during this call would find a null queue.
        bleController.initialize();
        pendingSteps = new LinkedList<>();
        progressLevel = 1;
        instructionsView.showInstructionStep(deviceVersion);
        animationsView.setDeviceVersion(deviceVersion);
    }

    @Override
    public void resetPairing() {
        // Stops scanning and drops the last event, but leaves the flags and the queued steps
        // untouched.
        bleController.cancel();
        bleController.stopPairing();
        lastEvent = null;

    }

    @Override
    public void restartPairing() {
        // Clears the per-attempt flags so that the next NOTI_BEACON event queues FOUNDBEACON again
        // and a new registration can be sent; dfuState is kept.
        serverResponded = false;
        foundBeaconSent = false;
        targetBeacon = null;
        wobbleFrame = 0;
        foundTime = 0;
        enqueueStep(ParingSteps.STARTLOADING);
        bleController.startPairing();
    }

    @Override
    public void onStart() {
        // requestBeaconList leads to onBeaconListReceived, which fills knownMacs and calls
        // restartPairing, so scanning begins only after the owned beacons are known.
        registerBluetoothReceiver();
        if (bleController != null) {
            bleController.initialize();
            bleController.requestBeaconList();
            enqueueStep(ParingSteps.STARTLOADING);
            AnalyticsLogger.logEvent("start_pairing", 0);

        }
    }


    @Override
    public void onPause() {

        Logger.debug("Pairinggggg  onPause presenter");
        if (bleController != null) {
            bleController.cancel();
            bleController.stopPairing();
        }



        // The field is set back to null so the next enqueueStep builds a fresh Timer; a cancelled
        // Timer cannot be scheduled again.
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }

        unregisterBluetoothReceiver();
        animationsView.resetAnimations();
        stopWobbleAnimation();
        stopDotAnimation();
    }


    @Override
    public void onVoucherEntered(String voucher) {
        // A full voucher is 11 characters including the two dashes the watcher inserts, e.g.
        // "abc-def-ghi"; removing the dashes leaves 9 characters.
        if (isVoucherLength(voucher)) {
            voucherEntered = true;
            instructionsView.hideVoucherInput();
            // Applied directly on the calling thread rather than queued, so the progress view
            // updates at once.
            applyStep(ParingSteps.PAIRING_FLAG_DETECTED_SENDING);
            voucherCode = voucher.replace("-", "");
            // pendingRequest is null until a voucher flag event has been seen, in which case only
            // the code is stored and a later request picks it up.
            if (pendingRequest != null) {
                sendPairingRequest(pendingRequest);
            }
        } else {
            Logger.showToast(NotiOneApp.appContext, NotiOneApp.appContext.getResources().getString(R.string.pairing_voucher_validation));
        }
    }

    private boolean isVoucherLength(String voucher) {
        return voucher.length() == 8 + 3;
    }

    @Override
    public void onContinueClicked() {
        // Without a voucher this is a full retry: flags, DFU state and queued steps are all
        // cleared before the scan and the beacon list are requested again. With a voucher it
        // returns to voucher entry.
        if (!voucherEntered) {
            // restart pairing
            serverResponded = false;
            foundBeaconSent = false;
            targetBeacon = null;
            dfuState = DfuHelper.DfuState.UNKNOWN;

            // Locked because StepPollTask polls the same queue from the Timer thread.
            synchronized (pendingSteps) {
                pendingSteps.clear();
            }
            bleController.initialize();
            bleController.startPairing();
            bleController.requestBeaconList();
        } else {
            instructionsView.hideRetryButton();
            applyStep(ParingSteps.ADD_VOUCHER);
        }
    }

    /**
     * If voucher text is partial - contains fewer than 11 chars
     */
    private boolean isPartialVoucher(String fullVoucher) {
        // True only at length 3 with no dash, or at length 7 with a single dash at index 3, e.g.
        // "abc" or "abc-def"; these are the points where a dash is due.
        return (fullVoucher.length() == 3 && !fullVoucher.toString().contains("-")) || (fullVoucher.length() == 7 && fullVoucher.toString().subSequence(3, 4).equals("-") && fullVoucher.toString().lastIndexOf("-") == 3);
    }

    @Override
    public void watchVoucherInput(EditText voucherEditText) {
        voucherEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                if (isPartialVoucher(s.toString())) {
                    // Setting the text fires the watcher again at length 4 or 8, which fails the
                    // check, so the dash is added only once.
                    instructionsView.setVoucherText(s + "-");
                }
            }
        });
    }


    @Override
    public void startDotAnimation(final String title, final String text) {
        // Removes any earlier loop so that only one dot runnable is scheduled at a time.
        stopDotAnimation();
        dotRunnable = new Runnable() {
            @Override
            public void run() {
                // Counts 1, 2, 3 and wraps at 3 to 0, giving "text.  ", "text.. ", "text..."; the
                // padding keeps the string the same width.
                dotCount++;
                if (dotCount % 3 == 1) {
                    dotText = text + ".  ";
                } else if (dotCount % 3 == 2) {
                    dotText = text + ".. ";
                } else if (dotCount % 3 == 0) {
                    dotText = text + "...";
                    dotCount = 0;
                }
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        instructionsView.setInstructionText(dotText);
                    }
                });

                // The runnable re-posts itself every 300 ms until stopDotAnimation removes it.
                dotHandler.postDelayed(this, 300);
            }
        };
        dotHandler.postDelayed(dotRunnable, 10);
    }

    private void stopDotAnimation() {
        if (dotHandler != null && dotHandler != null) {
            dotHandler.removeCallbacks(dotRunnable);
        }
    }

    @Override
    public void readIntentExtras(Intent data) {
        // The beacon type also sets the image and the category used in registrations;
        // deviceVersion is read but only takes effect on the next FOUNDBEACON.
        if (data.hasExtra(ChooseItemView.beaconTypeKey)) {
            beaconType = data.getExtras().getInt(ChooseItemView.beaconTypeKey);
            setBeaconType(beaconType);
        }
        if (data.hasExtra(ChooseItemView.deviceVersionKey)) {
            deviceVersion = data.getExtras().getInt(ChooseItemView.deviceVersionKey);
        }
    }

    /**
     * Maps 0 to 3 to kid, pet, keys and other; any other value leaves beaconCategory and the image
     * unchanged.
     */
    private void setBeaconType(int beaconType) {
        // child
        if (beaconType == 0) {
            instructionsView.setBeaconImage(R.drawable.choose_child);
            beaconCategory = BeaconType.KID;
            // pet
        } else if (beaconType == 1) {
            instructionsView.setBeaconImage(R.drawable.choose_pet);
            beaconCategory = BeaconType.PET;
            // key
        } else if (beaconType == 2) {
            instructionsView.setBeaconImage(R.drawable.choose_key);
            beaconCategory = BeaconType.KEYS;
            // other
        } else if (beaconType == 3) {
            instructionsView.setBeaconImage(R.drawable.choose_other);
            beaconCategory = BeaconType.OTHER;
        }
    }


    @Override
    public void startWobbleAnimation() {
        // Starting at frame 2 makes the first alpha values 0.24 and 0.18 instead of zero.
        wobbleFrame = 2;
        wobbleRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // Each tick lasts 50 ms, so frames 2 through 70 give about 3.45 s of
                    // animation. At frame 10 the alphas are min(1.2, 1) = 1.0 and 0.9; at frame 40
                    // they are 1 - 0.12*4 = 0.52 and 1 - 0.09*4 = 0.64.
                    if (wobbleFrame < 36) {
                        animationsView.setArrowsAlpha(wobbleOffset(0.12f), wobbleOffset(0.09f));
                        wobbleHandler.postDelayed(this, 50);
                    } else if (wobbleFrame < 71) {
                        animationsView.setArrowsAlpha(wobbleOffset(-0.12f), wobbleOffset(-0.09f));
                        wobbleHandler.postDelayed(this, 50);
                    } else {
                        wobbleHandler.removeCallbacks(this);
                    }
                    wobbleFrame++;
                } catch (NullPointerException e) {
                    wobbleHandler.removeCallbacks(this);
                }

            }
        };
        wobbleHandler.post(wobbleRunnable);
    }

    private void stopWobbleAnimation() {
        wobbleHandler.removeCallbacks(wobbleRunnable);
    }

    private float wobbleOffset(float maxAlphaChange) {
        // A positive rate ramps up from 0 with the frame number; a negative rate ramps down from 1
        // starting at frame 36. The result is clamped to the range 0 to 1.
        float alpha = maxAlphaChange > 0.0f ? (maxAlphaChange * wobbleFrame) : (1.0f + maxAlphaChange * (wobbleFrame - 36));
        return alpha > 1.0f ? 1.0f : alpha < 0.0f ? 0.0f : alpha;
    }

    @Override
    public void sendPairingRequest(BeaconRegistration request) {
        // voucherCode is null unless onVoucherEntered accepted a voucher, so plain pair requests
        // carry no voucher.
        request.setVoucher(voucherCode);

        bleController.registerBeacon(request);
    }

    @Override
    public void enqueueStep(ParingSteps parinSteps) {
        long currentSystemTime = System.currentTimeMillis();
        // time elapsed since last found beacon step
        long elapsed = currentSystemTime - foundTime;
        synchronized (pendingSteps) {
            // An error discards everything still queued, so it is shown at the next tick rather
            // than after stale steps.
            if (parinSteps.equals(ParingSteps.CONNECTION_ERROR)) {
                pendingSteps.clear();
            }
            // apply immediately once 3 seconds have passed since the beacon was found
            if (elapsed > 3000 && //
                    parinSteps.equals(ParingSteps.PAIRING_FLAG_DETECTED_SENDING) && //
                    !pendingSteps.contains(ParingSteps.FOUNDBEACON)) {
                applyStep(parinSteps);
            } else {
                pendingSteps.add(parinSteps);
            }
        }


        // Created lazily. It first polls after 100 ms and then every 3000 ms, applying at most one
        // step per tick. The Timer thread hands each polled step to the main thread.
        if (stepTimer == null) {
            stepTimer = new Timer();
            stepTimer.schedule(new StepPollTask(), 100, 3000);
        }
    }

    /**
     * Polls at most one step per tick, so N queued steps take about N times 3 s to be shown.
     */
    private class StepPollTask extends TimerTask {
        @Override
        public void run() {
            synchronized (pendingSteps) {
                if (pendingSteps.size() != 0) {
                    final ParingSteps step = pendingSteps.poll();
                    if (step != null) {
                        // Views, finish() and startActivity belong on the main thread, not the
                        // Timer thread.
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                applyStep(step);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Public and callable from any thread; queued steps reach it on the main thread through
     * uiHandler. It first builds a semicolon-separated MAC list from the last event for the log
     * and the pairing report.
     */
    public void applyStep(final ParingSteps step) {
        currentStep = step;

        String macs = "";
        if (lastEvent != null) {
            List<IBeacon> beacons = lastEvent.getBeaconList();
            if (beacons != null) {
                if (beacons.size() > 0) {
                    for (IBeacon beacon : beacons) {
                        macs += beacon.getMacAddress() + ";";
                    }

                }
            }

        }

        Logger.debug("Pairing Interactor" + macs + " pairing step " + currentStep);
        ReportHelper.getInstance(NotiOneApp.appContext).putPairEvent(PairingEventType.PAIR_STEP_CHANGED, step.name(), " Mac's " + macs);
        // The step counter is hidden only by the final two steps.
        if (!step.equals(ParingSteps.SUCCESS) && !step.equals(ParingSteps.FINISH_PROCESS)) {
            instructionsView.showStepCount();
        }

        switch (step) {

            case DFU_MODE:
                animationsView.showArrowsAgain(1);
                instructionsView.showArrowsAgain(1);
                break;

            case BEACON_BROKEN:
                animationsView.showRetry();
                instructionsView.showRetry();
                break;

            case STARTLOADING:
                // A restart returns to the non-voucher progress levels until a voucher is entered
                // again.
                voucherEntered = false;
                animationsView.showPhoneStep(1);
                instructionsView.showPhoneStep(1);

                break;
            case FOUNDBEACON:
                stopWobbleAnimation();
                // Marks when the found step became visible; enqueueStep uses it to hold back the
                // sending step for 3 s.
                foundTime = System.currentTimeMillis();
                if (deviceVersion == 1) {
                    animationsView.showSlideStep(deviceVersion);
                    instructionsView.showSlideStep(deviceVersion);
                } else {
                    animationsView.showPressStep(2);
                    instructionsView.showPressStep(2);
                    startDotAnimation(NotiOneApp.appContext.getResources().getString(R.string.pairing_watchv2_title), NotiOneApp.appContext.getResources().getString(R.string.pairing_watchv2_press));
                }
                break;
            case SUCCESS:
                // The voucher flow adds one stage, so success is level 5 with a voucher and 4
                // without; the sending step uses 4 and 3.
                if (voucherEntered) {
                    progressLevel = 5;
                } else {
                    progressLevel = 4;
                }
                stopDotAnimation();
                instructionsView.hideStepCount();
                animationsView.showSuccessStep(progressLevel);
                instructionsView.showSuccessStep(progressLevel);

                // go to the next step
                enqueueStep(ParingSteps.FINISH_PROCESS);
                break;

            case MAC_ALREADY_IN_USE:
                stopDotAnimation();
                animationsView.showStart();
                instructionsView.showStart();

                break;

            case CANNOT_PAIRED:
                stopDotAnimation();
                animationsView.showSearching();
                instructionsView.showSearching();
                break;

            case PAIRED_ERROR:
                // Registration failures stop scanning, and the user must retry through the views.
                bleController.stopPairing();
                stopDotAnimation();
                animationsView.showConnecting();
                instructionsView.showConnecting();

                break;
            case CONNECTION_ERROR:
                bleController.stopPairing();
                stopDotAnimation();
                animationsView.showWaiting();
                instructionsView.showWaiting();
                break;

            case PAIRING_FLAG_DETECTED_SENDING:

                if (voucherEntered) {
                    progressLevel = 4;
                } else {
                    progressLevel = 3;
                }

                animationsView.showStep(progressLevel);
                instructionsView.showStep(progressLevel);
                break;
            case FINISH_PROCESS:


                animationsView.onAnimationFinished();
                instructionsView.onAnimationFinished();
                finishPairing();
                break;
            case ADD_VOUCHER:
                animationsView.resetAnimations();
                // Shows the voucher field; the value is passed straight to the view.
                instructionsView.showVoucherInput(3);
                break;
            case INVALID_VOUCHER:
                animationsView.resetAnimations();
                stopDotAnimation();
                instructionsView.showTryLaterMessage(NotiOneApp.appContext.getResources().getString(R.string.pairing_voucher_invalid));
                break;
            case INUSE_VOUCHER:
                stopDotAnimation();
                animationsView.resetAnimations();
                instructionsView.showTryLaterMessage(NotiOneApp.appContext.getResources().getString(R.string.pairing_voucher_already_used));
                break;
        }
    }

    // from listener
    @Override
    public void onRegisterResult(int result, int pairedId) {

        // Any server answer blocks further requests from onPairingEvent until restartPairing or a
        // retry clears this flag.
        serverResponded = true;
        this.pairingId = pairedId;
        // Each result code maps to one step; codes not listed become CONNECTION_ERROR, which also
        // clears the queue.
        if (result == ResultCode.SUCCESS.getValue()) {
            AnalyticsLogger.logEvent("register_new_beacon_success", 0);
            enqueueStep(ParingSteps.SUCCESS);
        } else if (result == ResultCode.MAC_ALREADY_IN_USE.getValue()) {
            enqueueStep(ParingSteps.MAC_ALREADY_IN_USE);
        } else if (result == ResultCode.BEACON_NOT_PAIRED.getValue()) {
            AnalyticsLogger.logEvent("beacon_pair_error", 0);
            enqueueStep(ParingSteps.CANNOT_PAIRED);
        } else if (result == ResultCode.VOUCHER_INVALID.getValue()) {
            enqueueStep(ParingSteps.INVALID_VOUCHER);
        } else if (result == ResultCode.VOUCHER_INUSE.getValue()) {
            enqueueStep(ParingSteps.INUSE_VOUCHER);
        } else {
            AnalyticsLogger.logEvent("beacon_pair_error", 0);
            enqueueStep(ParingSteps.CONNECTION_ERROR);
        }

    }

    @Override
    public void onRegisterError(int result) {

        serverResponded = true;
        enqueueStep(ParingSteps.PAIRED_ERROR);

    }

    @Override
    public void onNetworkError(int result, NetworkEvent event) {
        Logger.debug("DFU on failed");
        // Network failures take the same path as unknown errors.
        onUnknownError();
    }

    @Override
    public void onBeaconListReceived(List<Beacon> beacons, List<SharedBeacon> sharedBeacons) {

        // collect the macs of all known beacons
        for (Beacon beacon : beacons) {
            knownMacs.add(beacon.getMac());
        }
        for (SharedBeacon beacon : sharedBeacons) {
            knownMacs.add(beacon.getMac());
        }
        restartPairing();
    }

    @Override
    public void onUnknownError() {

        serverResponded = true;
        enqueueStep(ParingSteps.CONNECTION_ERROR);
    }

    private int getDeviceVersion() {
        return 1;
    }

    @Override
    public void onPairingEvent(PairingEvent ev) {
        Logger.debug("DFUT1 event: " + ev.getType());
        // Kept only so applyStep can log the MACs of the last scan.
        lastEvent = ev;

        List<IBeacon> beaconsNoSystem;
        // Only PAIR_FLAG and PAIR_VOUCHER_FLAG bypass the exclusion; the NOTIONE_PLAY flag types
        // are filtered like other events.
        if (ev.getType() == PairingEvent.Type.PAIR_FLAG || ev.getType() == PairingEvent.Type.PAIR_VOUCHER_FLAG) {
            // flagged beacons are kept even if they are already known
            beaconsNoSystem = ev.getBeaconList();
        } else {
            beaconsNoSystem = DfuHelper.excludeBeacons(ev.getBeaconList(), knownMacs);
        }
        // An event whose list is empty after filtering changes nothing except lastEvent.
        if (beaconsNoSystem.size() > 0) {

            // keep track of any beacons seen in dfu mode
            recordDfuBeacons(beaconsNoSystem);


            // The DFU state is re-evaluated only while UNKNOWN or IN_DFU_MODE. Once it reaches
            // another state, it keeps that state until a retry resets it.
            if (dfuState == DfuHelper.DfuState.UNKNOWN || dfuState == DfuHelper.DfuState.IN_DFU_MODE) {
                dfuState = DfuHelper.determineDfuState(dfuFirstSeen, beaconsNoSystem);
            }
            if (dfuState == DfuHelper.DfuState.IN_DFU_MODE) {
                // we are in dfu mode - notify views once
                if (!dfuModeShown) {
                    enqueueStep(ParingSteps.DFU_MODE);
                    dfuModeShown = true;
                }
            } else if (dfuState == DfuHelper.DfuState.DFU_TOO_LONG_BROKEN) {
                // A BEACON_BROKEN is queued only when none is already waiting.
                synchronized (pendingSteps) {
                    if (!pendingSteps.contains(ParingSteps.BEACON_BROKEN)) {
                        enqueueStep(ParingSteps.BEACON_BROKEN);
                    }
                }
            } else {

                // version stays null for event types other than the four flags, which keeps the
                // request block below from running.
                NotiOneModel version = null;
                // check events and if action is needed - set beacon to pair
                if (ev.getType() == PairingEvent.Type.PAIR_VOUCHER_FLAG) {
                    // The first remaining beacon in the list becomes the one to pair.
                    targetBeacon = beaconsNoSystem.get(0);
                    voucherFlow = true;
                    version = NotiOneModel.NOTIONE_CLASSIC;
                }
                if (ev.getType() == PairingEvent.Type.PAIR_VOUCHER_FLAG_NOTIONE_PLAY) {
                    targetBeacon = beaconsNoSystem.get(0);
                    voucherFlow = true;
                    version = NotiOneModel.NOTIONE_PLAY;
                }
                if (ev.getType() == PairingEvent.Type.PAIR_FLAG) {
                    targetBeacon = beaconsNoSystem.get(0);
                    voucherFlow = false;
                    version = NotiOneModel.NOTIONE_CLASSIC;
                }
                if (ev.getType() == PairingEvent.Type.PAIR_FLAG_NOTIONE_PLAY) {
                    targetBeacon = beaconsNoSystem.get(0);
                    version = NotiOneModel.NOTIONE_PLAY;
                    voucherFlow = false;
                }

                // Only a NOTI_BEACON event produces FOUNDBEACON, and only once per attempt, before
                // any server answer.
                if (!serverResponded && !foundBeaconSent && ev.getType() == PairingEvent.Type.NOTI_BEACON) {
                    foundBeaconSent = true;
                    // send only for first found
                    enqueueStep(ParingSteps.FOUNDBEACON);
                }

                // Until the server answers, each further flag event re-queues the step and builds a
                // new request for the stored target.
                if (targetBeacon != null && !serverResponded && version != null) {
                    // The voucher path only stores the request; onVoucherEntered adds the code and
                    // sends it. The plain path sends it at once with no voucher.
                    if (voucherFlow) {
                        enqueueStep(ParingSteps.ADD_VOUCHER);
                        sendVoucherRequest(targetBeacon, version);
                    } else {
                        enqueueStep(ParingSteps.PAIRING_FLAG_DETECTED_SENDING);
                        sendPairRequest(targetBeacon, version);
                    }

                }
            }
        }
    }

    /**
     * Only the first sighting in DFU mode is recorded, so later events cannot reset how long a
     * beacon has been in that mode.
     */
    private void recordDfuBeacons(List<IBeacon> beaconsNoSystem) {
        for (IBeacon beacon : beaconsNoSystem) {
            if (beacon.isInDfuMode() && !dfuFirstSeen.containsKey(beacon.getMacAddress())) {
                dfuFirstSeen.put(beacon.getMacAddress(), System.currentTimeMillis());
            }
        }
    }

    private void sendPairRequest(IBeacon b, NotiOneModel version) {
        // Built from the beacon's identifiers, the category chosen from the intent extras, and the
        // model's version number.
        BeaconRegistration request = new BeaconRegistration(b.getMacAddress(), b.getUUID(), 0, beaconCategory, b.getMajor(), b.getMinor(), version.getVersion());
        sendPairingRequest(request);
    }

    private void sendVoucherRequest(IBeacon b, NotiOneModel version) {
        BeaconRegistration request = new BeaconRegistration(b.getMacAddress(), b.getUUID(), 0, beaconCategory, b.getMajor(), b.getMinor(), version.getVersion());
        setPendingRequest(request);
    }

    @Override
    public void setPendingRequest(BeaconRegistration request) {
        this.pendingRequest = request;
    }

    @Override
    public void registerBluetoothReceiver() {
        // register the Bluetooth adapter event receiver
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered on the application context, so it must be unregistered in onPause to stop
        // receiving events after the screen pauses.
        NotiOneApp.appContext.registerReceiver(bluetoothReceiver, filter);
    }

    @Override
    public void unregisterBluetoothReceiver() {
        // unregister the Bluetooth adapter event receiver
        try {
            if (bluetoothReceiver != null) {
                NotiOneApp.appContext.unregisterReceiver(bluetoothReceiver);
            }
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
        }
    }

    private void finishPairing() {
        // The finish listener runs first. If targetBeacon is null, the resulting
        // NullPointerException is logged and the edit screen is not opened.
        pairingFinisher.onFinish();
        try {
            hostActivity.startActivityWithData(DeviceEditActivity.class, //
                    Beacon.createBeacon(targetBeacon.getMacAddress(), pairingId, beaconCategory)//
            );
        } catch (NullPointerException e) {
            Logger.logException(e);
        }
    }

    private void ensureBluetoothOn() {
        // Enables the adapter only when it is currently off.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            restoreBluetooth = false;
            BluetoothAdapter.getDefaultAdapter().enable();
        }
    }


}
