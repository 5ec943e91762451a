/*
 * Validates email credentials and builds login, sign-up and password-reminder requests, which it
 * sends through NetworkServiceHelper. Matching network events from the app event bus are then
 * turned into listener callbacks. Only one of the two listener fields is set, depending on which
 * constructor ran; the other stays null. initialize must run before results can arrive, because
 * only a registered instance receives onNewNetworkEvent, and onStop unregisters it. Results are
 * matched to requests by the request's class, not by identity, so every registered instance sees
 * every login, sign-up or reminder event on the bus.
 */
package me.ixnobex.ui.activities.login.mvp.auth;

import android.util.Patterns;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.firebase.analytics.AnalyticsLogger;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkRequest;
import me.ixnobex.services.network.NetworkServiceHelper;
import me.ixnobex.services.network.messages.AppLoginRequest;
import me.ixnobex.services.network.messages.AppLoginResponse;
import me.ixnobex.services.network.messages.AppRemindPasswordRequest;
import me.ixnobex.services.network.messages.AppSignUpRequest;
import me.ixnobex.services.network.model.ResultCode;
import me.ixnobex.utils.Logger;

/**
 * Authentication presenter
 * in MVP pattern
 */

public class AuthPresenterImpl implements AuthPresenter, AuthCore {
    /**
     * login and signUp set this to 1 just before building their requests. useFacebookAuth and
     * useGoogleAuth store 2 and 3 here, but login and signUp overwrite it, and loginWithType takes
     * its type as a parameter.
     */
    private int authenticationType;
    private AuthUiListener uiListener;
    private AuthListener listener;
    private EventBus bus;

    public AuthPresenterImpl(AuthUiListener listener) {
        this.uiListener = listener;
        bus = NotiOneApp.getEventBus();
    }

    public AuthPresenterImpl(AuthListener listener) {
        this.listener = listener;
        bus = NotiOneApp.getEventBus();
    }

    /**
     * A null address counts as invalid; otherwise the whole string must match Android's
     * EMAIL_ADDRESS pattern.
     */
    private boolean isValidEmail(String arg) {
        return !(arg == null || !Patterns.EMAIL_ADDRESS.matcher(arg).matches());
    }

    /**
     * The email is checked first, so a bad email combined with a short password reports only the
     * email error. On failure it returns false after notifying uiListener, which is skipped
     * silently when the AuthListener constructor was used.
     */
    private boolean validateCredentials(String email, String password) {
        boolean success = false;
        if (!isValidEmail(email)) {
            if (uiListener != null)
                uiListener.showEmailError(NotiOneApp.appContext.getString(R.string.valid_email));
        } else if (!isPasswordLongEnough(password)) {
            if (uiListener != null)
                uiListener.onFailure(passwordErrorMessage(password), null);
        } else {
            success = true;
        }
        return success;
    }

    /**
     * Requires more than three characters: "abcd" passes, "abc" fails.
     */
    private boolean isPasswordLongEnough(String password) {
        return password != null && password.length() > 3;
    }

    /**
     * A length of 0 gives the empty-password text, and lengths 1 to 3 give the too-short text.
     */
    private String passwordErrorMessage(String password) {
        return password.length() == 0 ? NotiOneApp.appContext.getString(R.string.login_empty_password)
                : NotiOneApp.appContext.getString(R.string.user_settings_password_too_short);
    }

    @Override
    public void initialize() {
        // The isRegistered guard lets initialize be called repeatedly without registering the same
        // subscriber twice.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
    }

    @Override
    public void onStop() {
        // An IllegalArgumentException from unregistering is logged and swallowed, so stopping does
        // not fail.
        try {
            if (bus.isRegistered(this)) {
                bus.unregister(this);
            }
        } catch (IllegalArgumentException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void login(String email, String password) {
        // Nothing is sent when validation fails; the reason has already gone to uiListener.
        if (validateCredentials(email, password)) {
            authenticationType = 1;
            AppLoginRequest loginRequest = new AppLoginRequest();
            loginRequest.setPassword(password);
            loginRequest.setEmail(email);
            loginRequest.setAuthenticationType(authenticationType);
            // The reply arrives later as a NetworkEvent handled by onNewNetworkEvent, not as a
            // return value.
            NetworkServiceHelper.send(loginRequest);
        }
    }

    @Override
    public void remindPassword(String email) {
        // Only the email is checked here; an invalid one shows the email error instead of sending.
        if (isValidEmail(email)) {
            AppRemindPasswordRequest remindPasswordRequest = new AppRemindPasswordRequest();
            remindPasswordRequest.setEmail(email);
            NetworkServiceHelper.send(remindPasswordRequest);
        } else if (uiListener != null) {
            uiListener.showEmailError(NotiOneApp.appContext.getString(R.string.valid_email));
        }
    }

    @Override
    public void submitRequest(NetworkRequest request) {
        NetworkServiceHelper.send(request);
    }

    @Override
    public void signUp(String email, String password, boolean rulesAccepted) {
        // Uses the same validation as login. The reply arrives as an event whose request is an
        // AppSignUpRequest.
        if (validateCredentials(email, password)) {
            authenticationType = 1;
            AppSignUpRequest signUpRequest = new AppSignUpRequest();
            signUpRequest.setPassword(password);
            signUpRequest.setEmail(email);
            signUpRequest.setAuthenticationType(authenticationType);
            NetworkServiceHelper.send(signUpRequest);
        }
    }

    /**
     * The account id travels in the email field and the provider token in the password field. The
     * rules flag is set on the request only when it is true.
     */
    @Override
    public void loginWithType(String id, String token, int authType, boolean rulesAccepted) {
        AppLoginRequest loginRequest = new AppLoginRequest();
        loginRequest.setAuthenticationType(authType);
        if (rulesAccepted) {
            loginRequest.setRulesAccepted();
        }
        loginRequest.setPassword(token);
        loginRequest.setEmail(id);
        NetworkServiceHelper.send(loginRequest);
    }

    @Override
    public void submitSocialRequest(NetworkRequest request) {
        NetworkServiceHelper.send(request);
    }

    @Override
    public void useFacebookAuth() {
        this.authenticationType = 2;
    }

    @Override
    public void useGoogleAuth() {
        this.authenticationType = 3;
    }


    /**
     * ThreadMode.MAIN makes EventBus deliver this on the Android main thread, so listeners can
     * update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNetworkEvent(NetworkEvent event) {
        // Any event type other than RECEIVED is treated as a failure and mapped to the generic
        // account error text.
        if (event.getType() == NetworkEvent.EventType.RECEIVED) {
            if (event.getRequest() instanceof AppLoginRequest) {
                int status = event.getResponse().getStatus();
                final AppLoginRequest request = (AppLoginRequest) event.getRequest();
                AppLoginResponse response = (AppLoginResponse) event.getResponse();
                // On success the response's email-confirmed flag is passed along. Statuses other
                // than success and rules-not-accepted become a message through ResultCode.valueOf.
                if (status == ResultCode.SUCCESS.getValue()) {
                    onAuthSuccess(request.getEmail(), request.getPassword(), request.getAuthType(), response.isEmailConfirmed());
                } else if (status == ResultCode.RULES_NOT_ACCEPTED.getValue()) {
                    // The UI listener gets rules-not-accepted as its own case so it can ask for
                    // consent, while the plain AuthListener only sees it as an error.
                    if (uiListener != null)
                        uiListener.onRulesNotAccepted(ResultCode.valueOf(status).getMessage(), event);
                    if (listener != null)
                        listener.onError(ResultCode.valueOf(status).getMessage(), event);
                } else {
                    onAuthError(ResultCode.valueOf(status).getMessage(), event);
                }
            } else if (event.getRequest() instanceof AppSignUpRequest) {
                int status = event.getResponse().getStatus();
                final AppSignUpRequest request = (AppSignUpRequest) event.getRequest();
                if (status == ResultCode.SUCCESS.getValue()) {
                    // A successful sign-up is logged to analytics, then handled like a login with
                    // email confirmation set to false.
                    AnalyticsLogger.logEventWithLabel("sign_in", "new_account", (long) 1);
                    onAuthSuccess(request.getEmail(), request.getPassword(), request.getAuthenticationType(), false);
                } else {
                    onAuthError(ResultCode.valueOf(status).getMessage(), event);
                }
            } else if (event.getRequest() instanceof AppRemindPasswordRequest) {
                int status = event.getResponse().getStatus();
                final AppRemindPasswordRequest request = (AppRemindPasswordRequest) event.getRequest();
                // Reminder results are reported only to uiListener.
                if (status == ResultCode.SUCCESS.getValue()) {
                    uiListener.onReminderSent();
                } else {
                    uiListener.onReminderError(ResultCode.valueOf(status).getMessage(), event);
                }
            }
        } else {
            // processing failure
            if (event.getRequest() instanceof AppLoginRequest) {
                onAuthError(NotiOneApp.appContext.getString(R.string.account_error), event);
            } else if (event.getRequest() instanceof AppSignUpRequest) {
                onAuthError(NotiOneApp.appContext.getString(R.string.account_error), event);
            } else if (event.getRequest() instanceof AppRemindPasswordRequest) {
                uiListener.onReminderError(NotiOneApp.appContext.getString(R.string.account_error), event);
            }
        }
    }

    /**
     * Type 1 stores the credentials in SessionManager and notifies both listeners with the updated
     * user. Any other type only calls uiListener.onLoginSuccess with SessionManager's current
     * user, and SocialLoginPresenter.onLoginSuccess then writes the social credentials.
     */
    private void onAuthSuccess(String email, String password, int authType, boolean emailConfirmed) {
        if (authType == 1) {
            SessionManager.updateUser(email, password, authType, "", emailConfirmed);
            if (uiListener != null) {
                uiListener.onSuccess(SessionManager.getUser());
            }
            if (listener != null) {
                listener.onSuccess(SessionManager.getUser());
            }
        } else {
            uiListener.onLoginSuccess(SessionManager.getUser());
        }
    }

    /**
     * Passes the same message and event to whichever listener is set, so both constructor variants
     * see errors.
     */
    private void onAuthError(String message, NetworkEvent event) {
        if (uiListener != null)
            uiListener.onError(message, event);
        if (listener != null)
            listener.onError(message, event);
    }

}
