/*
 * Drives a three-step flow: start screen, phone plus SMS code check, then address form, feeding
 * network results back into those fragments. Input arrives through the GetFreeNotiPresenter
 * methods, requests go out through a SubscriptionPresenterImpl, and results return as
 * SubscriptionListener callbacks; network error dialogs call onResponse to retry. A State field
 * gates submitCode so that no new check is sent while one is pending. UI changes are posted to the
 * main looper with delays of 1000 to 2500 ms. phone, code and freeBeaconRegisterModel persist
 * between steps so requests can be rebuilt and retried.
 */
package me.ixnobex.ui.activities.getfreenoti.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.ResponseCallback;
import me.ixnobex.services.network.model.Address;
import me.ixnobex.services.network.model.AuthSession;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.ui.activities.ActivityView;
import me.ixnobex.ui.activities.TouchListener;
import me.ixnobex.ui.activities.getfreenoti.fragment.addressformfragment.GetFreeNotiAddressFormFragment;
import me.ixnobex.ui.activities.getfreenoti.fragment.codeformfragment.GetFreeNotiCodeFormFragment;
import me.ixnobex.ui.activities.getfreenoti.fragment.getfreestartfragment.GetFreeNotiStartFragment;
import me.ixnobex.ui.activities.getfreenoti.navigation.GetFreeNotiNavigator;
import me.ixnobex.ui.activities.getfreenoti.subscription.SubscriptionPresenter;
import me.ixnobex.ui.activities.getfreenoti.subscription.SubscriptionPresenterImpl;
import me.ixnobex.utils.ValidationUtils;

public class GetFreeNotiPresenterImpl implements ResponseCallback, SubscriptionPresenter.SubscriptionListener, GetFreeNotiPresenter {

    /**
     * Status of the code check: set to VERIFICATING on submit, then changed by delayed tasks
     * posted from the check callbacks.
     */
    enum State{
        UNKNOWN,
        VERIFICATING,
        WRONG_CODE,
        WRONG_PHONE,
        CORRECT_CODE;
    }

    private GetFreeNotiNavigator view;
    private ActivityView activityCallback;
    private SubscriptionPresenter subscriptionPresenter;
    /**
     * Set only when a valid address is submitted; onResponse uses whether it is null to choose
     * between retrying the code check and retrying the registration.
     */
    private AuthSession freeBeaconRegisterModel;

    private GetFreeNotiStartFragment startFragment;
    private GetFreeNotiCodeFormFragment codeFormFragment;
    private GetFreeNotiAddressFormFragment addressFormFragment;


    private String phone;
    private String code;
    /**
     * Becomes true on successful registration; the start screen then shows the gift image, and
     * Next closes the activity.
     */
    private boolean registered = false;
    private State state = State.UNKNOWN;


    /**
     * Bound to the main looper, so posted tasks touch fragments on the UI thread whichever thread
     * delivers the callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The start fragment is shown and its text scheduled here, so the screen is populated before
     * init is called.
     */
    public GetFreeNotiPresenterImpl(GetFreeNotiNavigator view, ActivityView activityCallback) {
        this.view = view;
        this.activityCallback = activityCallback;
        this.createStartFragment();
        this.subscriptionPresenter = new SubscriptionPresenterImpl(this);
        this.view.showFragment(this.startFragment, "start");
        this.showStartMessage(NotiOneApp.appContext.getResources().getString(R.string.get_noti_desc), NotiOneApp.appContext.getResources().getString(R.string.start));
    }

    private void createStartFragment() {
        this.startFragment = new GetFreeNotiStartFragment();
        this.startFragment.setPresenter(this);
    }

    /**
     * Any touch under the attached root dismisses the activity's open dialogs.
     */
    private TouchListener touchListener = new TouchListener() {
        @Override
        public void onTouch(int id, MotionEvent event) {
            activityCallback.dismissDialogs();
        }
    };

    public void init() {
        this.subscriptionPresenter.initialize();
    }

    public void uninit() {
        this.subscriptionPresenter.unsubscribe();
    }

    @Override
    public TouchListener getTouchListener() {
        return touchListener;
    }

    @Override
    public void onCheckSuccess() {
        // The final progress comes from mapProgress on the code form's current value. The state
        // becomes CORRECT_CODE only after 1000 ms, and the address form replaces the code form
        // after 2500 ms.
        this.setProgressWithState(this.mapProgress(this.codeFormFragment.getProgress()), State.CORRECT_CODE);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                GetFreeNotiPresenterImpl.this.showAddressForm();
            }
        };
        mHandler.postDelayed(task, 2500);
    }

    @Override
    public void onCheckError(int code, NetworkEvent event) {
        // GENERAL_ERROR also covers every non-received network event. It resets the state to
        // UNKNOWN so the user can resubmit, and opens a retry dialog whose answer returns through
        // onResponse.
        if (code == ResultCode.GENERAL_ERROR.getValue()) {
            this.state = State.UNKNOWN;
            this.setProgressWithState(-1, this.state);
            event.setListener(this);
            this.activityCallback.showNetworkDialog(NotiOneApp.appContext.getResources().getString(R.string.account_error), event);
        } else {
            // Other statuses show their message after 1000 ms and set WRONG_PHONE or WRONG_CODE,
            // which the next submitCode turns into a field error.
            this.showErrorDelayed(-1, ResultCode.valueOf(code).getMessage(), code);
        }
    }

    @Override
    public void onRegisterSuccess() {
        // registered is set at once. The address form shows 100 after 1000 ms, and the start
        // screen with the success text follows another 1000 ms later.
        this.registered = true;
        Runnable task = new Runnable() {
            @Override
            public void run() {
                GetFreeNotiPresenterImpl.this.addressFormFragment.setProgress(100);
                GetFreeNotiPresenterImpl.this.showSuccessMessage();
            }
        };
        mHandler.postDelayed(task, 1000);
    }

    private void showSuccessMessage() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                GetFreeNotiPresenterImpl.this.view.showFragment(GetFreeNotiPresenterImpl.this.startFragment, "start");
                GetFreeNotiPresenterImpl.this.showStartMessage(NotiOneApp.appContext.getResources().getString(R.string.send_noti_success_code), NotiOneApp.appContext.getResources().getString(R.string.send_back));
            }
        };
        mHandler.postDelayed(task, 1000);
    }

    @Override
    public void onRegisterError(int code, NetworkEvent event) {
        // GENERAL_ERROR shows the generic account error; other statuses show their own message.
        String message = code == ResultCode.GENERAL_ERROR.getValue() ? NotiOneApp.appContext.getResources().getString(R.string.account_error) : ResultCode.valueOf(code).getMessage();
        this.addressFormFragment.setProgress(-1);
        event.setListener(this);
        this.activityCallback.showNetworkDialog(message, event);
    }

    @Override
    public void onNextPressed() {
        // Before registration Next opens a fresh code form; after it, Next on the success screen
        // closes the activity.
        if (!registered) {
            this.codeFormFragment = new GetFreeNotiCodeFormFragment();
            this.codeFormFragment.setPresenter(this);
            this.view.showFragment(this.codeFormFragment, "codeForm");
        } else {
            this.view.close();
        }
    }

    @Override
    public void attachTouchRoot(View view) {
        this.view.setOnTouchViewRoot(view);
    }

    @Override
    public void submitCode(String phoneNo, String code) {
        // Submissions are dropped while a check is pending or after it has succeeded.
        if (this.state == State.VERIFICATING || this.state == State.CORRECT_CODE) return;
        // After a rejected check, the next press only shows the matching field error, resets the
        // form and returns to UNKNOWN; nothing is sent until the press after that.
        if (this.state == State.WRONG_CODE || this.state == State.WRONG_PHONE) {
            if (this.state == State.WRONG_CODE) {
                this.codeFormFragment.showSmsCodeError(ValidationUtils.buildErrorMessage(NotiOneApp.appContext.getResources().getString(R.string.send_validation_code_incorrect)), ValidationUtils.getErrorIcon());
            } else {
                this.codeFormFragment.showPhoneNoError(ValidationUtils.buildErrorMessage(NotiOneApp.appContext.getResources().getString(R.string.get_noti_status_wrong_phone)), ValidationUtils.getErrorIcon());
            }
            this.state = State.UNKNOWN;
            this.codeFormFragment.resetView();
            this.codeFormFragment.resetProgress();
            return;
        } else {
            // Both values must pass validation; they are then kept for the address step and for
            // retries.
            if (ValidationUtils.isValidPin(code) && ValidationUtils.isValidPhone(phoneNo)) {
                this.state = State.VERIFICATING;
                this.codeFormFragment.startIndeterminateProgress(this.mapProgress(this.codeFormFragment.getProgress()));
                this.phone = phoneNo;
                this.code = code;
                this.subscriptionPresenter.checkSubscription(phoneNo, code);
            } else {
                // When both fields are invalid, only the code error is shown.
                if (!ValidationUtils.isValidPin(code)) {
                    this.codeFormFragment.showSmsCodeError(ValidationUtils.buildErrorMessage(NotiOneApp.appContext.getResources().getString(R.string.send_validation_code_length)), ValidationUtils.getErrorIcon());
                } else if (!ValidationUtils.isValidPhone(phoneNo)) {
                    this.codeFormFragment.showPhoneNoError(ValidationUtils.buildErrorMessage(NotiOneApp.appContext.getResources().getString(R.string.send_validation_phone)), ValidationUtils.getErrorIcon());
                }
            }
        }
    }

    @Override
    public void submitAddress(Address address) {
        // Registration is sent only when validateAddress accepts the address; the session combines
        // the address with the phone and code kept from the check step.
        if (ValidationUtils.validateAddress(address, this.addressFormFragment)) {
            this.freeBeaconRegisterModel = new AuthSession(address, this.phone, this.code);
            this.addressFormFragment.startIndeterminateProgress(this.mapProgress(this.addressFormFragment.getProgress()));
            this.subscriptionPresenter.registerFreeBeacon(this.freeBeaconRegisterModel);
        }
    }

    @Override
    public void prepareField(EditText editText) {
        ValidationUtils.addPhoneMask(editText);
    }

    @Override
    public void clearField(EditText editText) {
        ValidationUtils.addDashMask(editText);
    }

    // Retries the last request after a network error
    @Override
    public void onResponse(NetworkEvent event) {
        // A null model means no address was submitted yet, so the failed request was the code
        // check; either way progress restarts from 0.
        if (this.freeBeaconRegisterModel == null) {
            this.codeFormFragment.startIndeterminateProgress(0);
            this.subscriptionPresenter.checkSubscription(this.phone, this.code);
        } else {
            this.addressFormFragment.startIndeterminateProgress(0);
            this.subscriptionPresenter.registerFreeBeacon(this.freeBeaconRegisterModel);
        }
    }

    private void showAddressForm() {
        // A new fragment is built each time, and its presenter is set before it is shown.
        this.addressFormFragment = new GetFreeNotiAddressFormFragment();
        this.addressFormFragment.setPresenter(this);
        this.view.showFragment(addressFormFragment, "address");
    }

    /**
     * State and progress both change only after 1000 ms. Until then the state keeps its earlier
     * value, for example VERIFICATING, and submitCode keeps ignoring presses.
     */
    private void setProgressWithState(int progress, State state) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                GetFreeNotiPresenterImpl.this.state = state;
                GetFreeNotiPresenterImpl.this.codeFormFragment.setProgress(progress);
            }
        };
        mHandler.postDelayed(task, 1000);
    }

    private void showErrorDelayed(int progress, String message, final int code) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // YANOSIK_SUBSCRIPTION_PHONE_INVALID marks the phone as wrong; every other status
                // is treated as a wrong code.
                if (code == ResultCode.YANOSIK_SUBSCRIPTION_PHONE_INVALID.getValue()) GetFreeNotiPresenterImpl.this.state = State.WRONG_PHONE;
                else GetFreeNotiPresenterImpl.this.state = State.WRONG_CODE;
                GetFreeNotiPresenterImpl.this.codeFormFragment.showError(progress, message);
            }
        };
        mHandler.postDelayed(task, 1000);
    }

    /**
     * Maps the current progress to a target: 0 gives 50, 100 gives 0, and any other value, for
     * example -1 or 30, gives 100.
     */
    private int mapProgress(int progress) {
        int state = 100;
        if (progress == 0) {
            state = 50;
        } else if (progress == 100) {
            state = 0;
        }
        return state;
    }

    private void showStartMessage(final String content, final String action) {
        // Runs 30 ms later on the calling thread's looper, after showFragment has been requested
        // for the start fragment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GetFreeNotiPresenterImpl.this.startFragment.setContent(content, action);
                // Before registration the no-gift text is shown; after it, the gift image.
                if (!GetFreeNotiPresenterImpl.this.registered) {
                    GetFreeNotiPresenterImpl.this.startFragment.showNoGift(NotiOneApp.appContext.getResources().getString(R.string.send_noti_free_noti));
                }else {
                    GetFreeNotiPresenterImpl.this.startFragment.showGiftImage();
                }
            }
        }, 30);

    }

}
