/*
 * Declares what a social login presenter exposes to its screen: the Facebook and Google callback
 * objects, the auth presenter setter, and setup and teardown hooks. It also covers Google result
 * handling and account-type display.
 */
package me.ixnobex.ui.activities.login.mvp.presenter;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import me.ixnobex.ui.activities.login.mvp.auth.AuthPresenter;

/**
 * Social sign-in hooks. The flag given to setRulesAccepted is sent with each later social login
 * request.
 */
public interface SocialLoginView {
    FacebookCallback<LoginResult> getFacebookCallback();

    GoogleApiClient.OnConnectionFailedListener getGoogleConnectionCallback();

    void setAuthPresenter(AuthPresenter presenter);

    void init();

    void uninit();

    /**
     * result is the Google sign-in outcome, and token is sent as the login password when the
     * result succeeds.
     */
    void loginWithGoogle(GoogleSignInResult result, String token);

    void handleAccountType();

    void onSocialError(String pass);

    void setRulesAccepted(boolean rulesAccepted);
}
