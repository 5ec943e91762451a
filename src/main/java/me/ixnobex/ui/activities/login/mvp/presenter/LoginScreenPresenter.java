/*
 * Drives the email login screen on top of the social login presenter. It tracks whether the form
 * is in sign-in, sign-up or password-reset mode and forwards submitted credentials to an
 * AuthPresenterImpl it creates with itself as the UI listener. Auth callbacks are mapped to
 * dialogs, form errors and navigation. Credentials are held in fields and sent only when the view
 * grants permissions through progressCallback. Social login results reach the inherited
 * SocialLoginPresenter handlers, because this same instance is the auth presenter's listener.
 */
package me.ixnobex.ui.activities.login.mvp.presenter;

import android.content.Intent;
import android.view.MotionEvent;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.account.User;
import me.ixnobex.firebase.FirebaseHelper;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.ResponseCallback;
import me.ixnobex.ui.activities.PermissionListener;
import me.ixnobex.ui.activities.TouchListener;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.intro.presenter.IntroPresenterImpl;
import me.ixnobex.ui.activities.login.mvp.auth.AuthPresenter;
import me.ixnobex.ui.activities.login.mvp.auth.AuthPresenterImpl;
import me.ixnobex.ui.activities.login.flow.LoginFlowController;

public class LoginScreenPresenter extends SocialLoginPresenter implements ResponseCallback, AuthPresenter.AuthUiListener, LoginScreenView {

    LoginFlowController view;
    AuthPresenter presenter;
    private boolean forgotPasswordMode;
    private boolean signUpMode;
    private String email, password;
    private boolean rulesAccepted;

    private int requestDelay = 500;

    /**
     * Sends the stored credentials once the view reports permissions granted; the value of
     * signUpMode at that moment decides between signUp and login.
     */
    private PermissionListener progressCallback = new PermissionListener() {
        @Override
        public void onPermissionsGranted() {
            view.showProgressDialog();
            if (signUpMode) {
                presenter.signUp(email, password, rulesAccepted);
            } else {
                presenter.login(email, password);
            }
        }

        @Override
        public void onPermissionsDenied() {
            view.setLoading(true);
        }
    };

    /**
     * A touch on any view id dismisses the view's dialogs.
     */
    private TouchListener touchListener = new TouchListener() {
        @Override
        public void onTouch(int id, MotionEvent event2) {
            view.dismissDialogs();
        }
    };

    public LoginScreenPresenter(LoginFlowController view) {
        super(view);
        this.view = view;
        // Passing this selects the AuthUiListener constructor. Handing the same presenter to the
        // superclass means both classes send through one event-bus subscriber.
        presenter = new AuthPresenterImpl(this);
        super.setAuthPresenter(presenter);
    }

    public void initialize() {
        presenter.initialize();
    }

    public void onStop() {
        presenter.onStop();
    }

    /**
     * Shows the form for the opposite mode and then flips the flag, so from sign-in the first call
     * shows the sign-up form and sets signUpMode to true. Reset mode is always left.
     */
    public void toggleSignUpMode() {
        forgotPasswordMode = false;
        if (signUpMode) {
            view.showSignInForm();
        } else {
            view.showSignUpForm();
        }
        signUpMode = !signUpMode;
    }


    public void submitCredentials(String email, String password) {
        // The rules check comes first, so in sign-up mode without accepted rules nothing is sent,
        // even if reset mode is on. In reset mode the password argument is ignored.
        if (signUpMode && !rulesAccepted) {
            view.showMessageDialog(NotiOneApp.appContext.getResources().getString(R.string.login_accept_rules));
            view.setLoading(true);
        } else if (forgotPasswordMode) {
            view.showProgressDialog();
            presenter.remindPassword(email);
        } else {
            this.email = email;
            this.password = password;
            // Nothing is sent here; progressCallback sends the stored email and password once the
            // view grants permissions.
            view.setPermissionListener(progressCallback);
        }
    }

    public void showForgotPassword() {
        forgotPasswordMode = true;
        view.showResetForm();
    }


    @Override
    public void onSuccess(User user) {
        view.hideProgressDialog();
        FirebaseHelper.start(NotiOneApp.appContext);
        view.startActivityForUser(DeviceListActivity.class, user);
        view.hideProgress();
    }

    @Override
    public void onError(String message, NetworkEvent event) {
        view.setLoading(true);
        view.hideProgressDialog();
        // Registering this as the event's listener lets a retry from the network dialog come back
        // through onResponse.
        event.setListener(this);
        view.showNetworkDialog(message, R.id.root, event);
    }

    @Override
    public void onReminderSent() {
        // Leaving reset mode here means the next submit goes through the login path again.
        forgotPasswordMode = false;
        view.hideProgressDialog();
        view.setLoading(true);
        view.showProgress();
        view.showMessageDialog(NotiOneApp.appContext.getResources().getString(R.string.sent));
    }

    @Override
    public void onReminderError(String message, NetworkEvent event) {
        view.setLoading(true);
        view.hideProgressDialog();
        event.setListener(this);
        view.showNetworkDialog(message, R.id.root, event);
    }

    @Override
    public void showEmailError(String message) {
        view.setLoading(true);
        view.hideProgressDialog();
        view.requestLoginCode(message);
    }

    @Override
    public void onFailure(String message, Object detail) {
        view.setLoading(true);
        view.hideProgressDialog();
        view.requestPasswordReset(message);
    }

    /**
     * Keeps both copies in step: the superclass flag feeds social login requests, and this one
     * gates sign-up in submitCredentials.
     */
    @Override
    public void setRulesAccepted(boolean rulesAccepted) {
        super.setRulesAccepted(rulesAccepted);
        this.rulesAccepted = rulesAccepted;
    }

    @Override
    public void onResponse(NetworkEvent event) {

        // Resends the failed event's original request unchanged, and the reply again arrives
        // through the event bus.
        view.showProgressDialog();
        presenter.submitRequest(event.getRequest());
    }

    @Override
    public TouchListener getTouchListener() {
        return touchListener;
    }

    @Override
    public void setIntent(Intent intent) {
        // The sign-up form opens only when EXTRA_LOGIN is present and true; the flag is set
        // directly rather than toggled.
        if (intent != null && intent.hasExtra(IntroPresenterImpl.EXTRA_LOGIN)) {
            if (intent.getBooleanExtra(IntroPresenterImpl.EXTRA_LOGIN, false)) {
                signUpMode = true;
                view.submitForm();
                view.showSignUpForm();
            }
        }
    }

    @Override
    public boolean handleBack() {
        // Returns false when back only leaves reset mode, and true when the caller should handle
        // back itself.
        if (forgotPasswordMode) {
            forgotPasswordMode = false;
            view.showProgress();
            return false;
        } else {
            return true;
        }
    }
}
