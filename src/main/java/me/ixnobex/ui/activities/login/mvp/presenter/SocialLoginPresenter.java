/*
 * Handles Facebook and Google sign-in. Each provider's callback gathers the account email, an
 * access token and a photo URL into shared fields with auth type 2 or 3, then hands loginCallback
 * to the view. When the view grants permissions, the stored values go to the presenter given to
 * setAuthPresenter, and the outcome returns through the AuthResultListener methods. Success saves
 * the social credentials in SessionManager and opens the device list. Errors show dialogs, and a
 * rules-not-accepted reply asks for consent before resending the request.
 */
package me.ixnobex.ui.activities.login.mvp.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.account.User;
import me.ixnobex.firebase.FirebaseHelper;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.ResponseCallback;
import me.ixnobex.services.network.messages.AppLoginRequest;
import me.ixnobex.ui.activities.PermissionListener;
import me.ixnobex.ui.activities.firmware.notice.StartupPresenterImpl;
import me.ixnobex.ui.activities.device.list.DeviceListActivity;
import me.ixnobex.ui.activities.login.mvp.auth.AuthCore;
import me.ixnobex.ui.activities.login.mvp.auth.AuthPresenter;
import me.ixnobex.ui.activities.login.flow.LoginFlowView;
import me.ixnobex.ui.dialogs.DialogListener;
import me.ixnobex.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/** Presenter used for login views
 */
public class SocialLoginPresenter extends StartupPresenterImpl implements GoogleApiClient.OnConnectionFailedListener, ResponseCallback, AuthCore.AuthResultListener, SocialLoginView {

    /**
     * These are the read permissions passed to the view in init; the email field fetched later
     * from the Graph API depends on the email permission.
     */
    public static final List<String> FACEBOOK_PERMISSIONS = Arrays.asList("public_profile", "email");
    AuthPresenter presenter;
    private LoginFlowView view;
    /**
     * Shared between the provider callbacks and loginCallback. The password field holds the
     * provider token. These values are written first, read when permissions are granted, and read
     * again when the session is saved on success.
     */
    private String email;
    private String password;
    private String photoUrl = "";
    private int authType;
    private boolean rulesAccepted;

    /**
     * On Facebook success, a Graph "me" request fetches id, email and picture before any server
     * login happens.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            handleLoginResult(loginResult);
        }

        public void handleLoginResult(LoginResult loginResult) {
            Logger.debug("Facebook-User: " + loginResult);

            GraphRequest request = GraphRequest.newMeRequest(
                    loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            try {
                                Logger.debug("Facebook-User response: " + response.toString());
                                // A JSONException, for example when the response lacks an email,
                                // is logged and stops the login without a message to the user.
                                if (object != null) {
                                    object.getString("id");
                                    String userEmail = object.getString("email");
                                    String pic;
                                    if (object.has("picture")) {
                                        // The photo URL sits at picture.data.url; a response
                                        // without a picture leaves it empty.
                                        pic = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                    } else {
                                        pic = "";
                                    }
                                    Logger.debugWithTag("photo", "pic: " + pic);
                                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                                    final String photo = pic;
                                    // The fields are filled after a 500 ms delay on a Handler
                                    // bound to the current thread's Looper, and only then is
                                    // loginCallback handed to the view.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger.debug("FB:  Facebook-User: login");
                                            email = userEmail;
                                            // The current Facebook access token serves as the
                                            // password for the server login.
                                            password = accessToken.getToken();
                                            photoUrl = photo;
                                            authType = 2;
                                            view.setPermissionListener(loginCallback);

                                        }
                                    }, 500);
                                }
                            } catch (JSONException e) {
                                Logger.logError("FB: Parsing user json exception", e);
                            }
                        }

                    });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,email,picture");
            request.setParameters(parameters);
            request.executeAsync();


        }

        // Cancelling clears the Facebook session through LoginManager.
        @Override
        public void onCancel() {
            view.setLoading(true);
            LoginManager.getInstance().logOut();
        }

        @Override
        public void onError(FacebookException error) {
            Logger.debug(error.toString());
            view.setLoading(true);
            LoginManager.getInstance().logOut();
            // Only a message containing ERR_INTERNET_DISCONNECTED gets the no-internet text; every
            // other Facebook error gets the generic Facebook failure text.
            if (error.getMessage().contains("ERR_INTERNET_DISCONNECTED")) {
                handleError(NotiOneApp.appContext.getResources().getString(R.string.no_internet_connection));
            } else {
                handleError(NotiOneApp.appContext.getResources().getString(R.string.login_facebook_login_fail));
            }
        }
    };

    /**
     * Sends the social login with the fields stored by the provider callback and the current
     * rulesAccepted value; a denial does nothing.
     */
    private PermissionListener loginCallback = new PermissionListener() {
        @Override
        public void onPermissionsGranted() {

            presenter.loginWithType(email, password, authType, rulesAccepted);
            view.showProgressDialog();

        }

        @Override
        public void onPermissionsDenied() {

        }
    };

    public SocialLoginPresenter(LoginFlowView view) {
        super(view);
        this.view = view;
    }

    public FacebookCallback<LoginResult> getFacebookCallback() {
        return facebookCallback;
    }

    @Override
    public void init() {
        view.showAccounts(FACEBOOK_PERMISSIONS);
    }

    @Override
    public void uninit() {

    }

    public GoogleApiClient.OnConnectionFailedListener getGoogleConnectionCallback() {
        return this;
    }

    /**
     * On success it stores the Google email, the supplied token as the password, and only the path
     * part of the photo Uri, with type 3. On failure it shows the Google failure message.
     */
    @Override
    public void loginWithGoogle(GoogleSignInResult result, String token) {
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            email = acct.getEmail();
            password = token;
            photoUrl = acct.getPhotoUrl() == null ? "" : acct.getPhotoUrl().getPath();
            authType = 3;
            view.setPermissionListener(loginCallback);
        } else {
            // Sign-in failed
            handleError(NotiOneApp.appContext.getResources().getString(R.string.login_google_plus_login_fail));
        }
    }

    /**
     * Type 2 in the session shows the login options and type 3 hides them; for any other type only
     * the progress dialog is shown.
     */
    @Override
    public void handleAccountType() {
        view.showProgressDialog();
        // check authentication type for launched app
        if (SessionManager.getAuthenticationType() == 2) {
            // Logged in with facebook
            view.showLoginOptions();
        } else if (SessionManager.getAuthenticationType() == 3) {
            // Logged in with google
            view.hideLoginOptions();
        }

    }

    /**
     * A non-null pass is saved to the session before the screen closes; null keeps the stored
     * password.
     */
    public void onSocialError(String pass) {
        if (pass != null) {
            SessionManager.savePassword(pass);
        }
        view.hideProgressDialog();
        view.goBack(null);
    }

    public void setAuthPresenter(AuthPresenter p) {
        this.presenter = p;
    }

    @Override
    public void setRulesAccepted(boolean rulesAccepted) {
        this.rulesAccepted = rulesAccepted;
    }

    /**
     * Reached for social logins only. The stored social values are written with email confirmed
     * set to true, then the device list opens and this screen closes.
     */
    @Override
    public void onLoginSuccess(User user) {
        FirebaseHelper.start(NotiOneApp.appContext);
        SessionManager.updateUser(email, password, authType, photoUrl, true);
        view.hideProgressDialog();

        view.startActivityForUser(DeviceListActivity.class, user);
        view.goBack(null);

    }

    @Override
    public void onRequestError(String message, NetworkEvent event) {
        // Any request error also logs out of Facebook, whichever provider was used. It then offers
        // the network dialog with this presenter as the retry listener.
        view.setLoading(true);
        LoginManager.getInstance().logOut();
        view.hideProgressDialog();
        handleResponse(message, event);
    }

    /**
     * Shows a consent dialog. Agreeing marks the original AppLoginRequest as rules-accepted, makes
     * this presenter the event's listener and notifies it; this class's onResponse resends the
     * event's request.
     */
    @Override
    public void onRulesNotAccepted(String message, final NetworkEvent event) {
        view.hideProgressDialog();
        final DialogListener dialogListener = new DialogListener() {
            @Override
            public void onAnswer(boolean answer) {
                if (answer) {
                    // The cast holds because AuthPresenterImpl raises this callback only for
                    // AppLoginRequest results.
                    final AppLoginRequest request = (AppLoginRequest) event.getRequest();
                    request.setRulesAccepted();
                    event.setListener(SocialLoginPresenter.this);
                    event.notifyListener();
                } else {
                    view.setLoading(true);
                    view.dismissShownDialog();
                }
            }

            @Override
            public void onCancelled() {
                view.setLoading(true);
            }

            @Override
            public void onLinkClicked() {
                view.setLoading(true);
                view.refreshPresenter();
            }
        };
        view.showLoginRulesDialog(message, event, dialogListener);
    }

    /**
     * Error code 7 shows the general account error; any other code shows the Google-specific
     * error.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        if (connectionResult.getErrorCode() == 7) {
            view.showMessageDialog(NotiOneApp.appContext.getResources().getString(R.string.account_error));
        } else {
            view.showMessageDialog(NotiOneApp.appContext.getResources().getString(R.string.account_google_error));
        }
        view.setLoading(true);
    }

    /**
     * Makes this presenter the event's listener so a retry from the network dialog reaches
     * onResponse.
     */
    private void handleResponse(String message, NetworkEvent event) {
        event.setListener(this);
        view.showNetworkDialog(message, R.id.root, event);
        view.setLoading(true);
    }

    private void handleError(String message) {
        view.showMessageDialog(message);
        view.setLoading(true);
    }

    @Override
    public void onResponse(NetworkEvent event) {
        // Resends the event's request unchanged; LoginScreenPresenter overrides this with the same
        // effect through submitRequest.
        view.showProgressDialog();
        presenter.submitSocialRequest(event.getRequest());
    }
}
