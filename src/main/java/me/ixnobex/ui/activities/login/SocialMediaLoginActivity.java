/*
 * Wires Facebook and Google sign-in buttons for subclasses and turns their outcomes into calls on
 * a SocialLoginPresenter. A subclass assigns the two buttons and calls setAuthPresenter in
 * onCreate; onResume and onPause then call init and uninit. The presenter drives the LoginBaseView
 * methods to wire the buttons, refresh a Facebook token or try a silent Google sign-in. Activity
 * results are routed by request code to the Google result handler, a consent retry or the Facebook
 * CallbackManager. The failure paths here re-enable both buttons with setLoading(true) and show an
 * error dialog.
 */
package me.ixnobex.ui.activities.login;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.List;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.ui.activities.base.BaseActivity;
import me.ixnobex.ui.activities.login.mvp.presenter.SocialLoginPresenter;
import me.ixnobex.ui.activities.login.flow.LoginBaseView;
import me.ixnobex.utils.FontCache;
import me.ixnobex.utils.Logger;

/**
 * Base activity handling Facebook and Google sign-in for login screens.
 */
public class SocialMediaLoginActivity extends BaseActivity implements LoginBaseView {
    /**
     * Intent extra key. When the launching intent carries it, showAccounts asks the presenter to
     * handle the account type after the buttons are wired.
     */
    public static String refreshTokenExtra = "ref_tok_e";
    /**
     * Request code for Google sign-in. handleActivityResult hands every other request code, except
     * the Google consent code 123, to the Facebook callback manager.
     */
    private static int GOOGLE_SIGN_IN_REQUEST = 2;
    protected LoginButton facebookButton;
    protected SignInButton googleButton;
    /**
     * Built once, in showAccounts. hideLoginOptions and googleSignOut dereference it, so they rely
     * on showAccounts having run first.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created in onCreate. It receives every activity result that is neither a Google sign-in nor
     * a consent result, and passes Facebook results to the callback registered in showAccounts.
     */
    private CallbackManager callbackManager;
    /**
     * Null until a subclass calls setAuthPresenter. onResume dereferences it, so that call belongs
     * in the subclass's onCreate.
     */
    private SocialLoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.init();

    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.uninit();
    }


    @Override
    public void showAccounts(List<String> requestedPermissions) {
        if (facebookButton == null) {
            throw new RuntimeException("initialize your facebook sign in button in yout activity if you extends from SocialMediaLoginActivity");
        }
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables both social buttons while the Facebook login runs.
                setLoading(false);
                FacebookSdk.sdkInitialize(getApplicationContext());
            }
        });
        facebookButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        facebookButton.setReadPermissions(requestedPermissions);
        // Login results from the button arrive through callbackManager, which handleActivityResult
        // feeds, and go to the presenter's Facebook callback.
        facebookButton.registerCallback(callbackManager, presenter.getFacebookCallback());
        facebookButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        facebookButton.setCompoundDrawablePadding(0);
        facebookButton.setTextSize(14);
        facebookButton.setTypeface(FontCache.getRoboto(), Typeface.NORMAL);
        facebookButton.setText("");
        if (googleButton == null) {
            throw new RuntimeException("initialize your Google+ sign in button in yout activity if you extends from SocialMediaLoginActivity");
        }

        // Email is requested because fetchToken reads the account's email to ask for the OAuth
        // token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Later calls keep the existing client rather than building a second one bound to this
        // activity.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(NotiOneApp.appContext)
                    .enableAutoManage(this, presenter.getGoogleConnectionCallback())
                    .addOnConnectionFailedListener(presenter.getGoogleConnectionCallback())
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

            mGoogleApiClient.connect();
        }
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoading(false);
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                // The result comes back in handleActivityResult under GOOGLE_SIGN_IN_REQUEST.
                startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST);
            }
        });
        googleButton.setSize(2);
        googleButton.setScopes(gso.getScopeArray());
        // Restyle the inner views of the Google sign-in button
        for (int j = 0; j < googleButton.getChildCount(); j++) {
            View v = googleButton.getChildAt(j);
            if (v instanceof Button) {
                Log.d("google", j + " button");
                Button gmail_button = (Button) v;
                gmail_button.setBackground(null);
            }
            if (v instanceof TextView) {
                TextView gmail_button = (TextView) v;
                gmail_button.setTextColor(ColorStateList.valueOf(Color.WHITE));
                gmail_button.setPadding(0, 0, 0, 0);
                gmail_button.setTextSize(14);
                gmail_button.setTypeface(FontCache.getRoboto(), Typeface.NORMAL);
                gmail_button.setText("Google+");
            }
        }
        if (getIntent() != null && getIntent().hasExtra(refreshTokenExtra))
            presenter.handleAccountType();
    }

    @Override
    public void showLoginOptions() {
       AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
            @Override
            public void OnTokenRefreshed(AccessToken accessToken) {
                Logger.debug("RefreshSocialMediaTokenActivity new token OnTokenRefreshed sdmodm " + accessToken.getUserId());
                presenter.onSocialError(accessToken.getToken());
            }

            @Override
            public void OnTokenRefreshFailed(FacebookException exception) {
                Logger.debug("RefreshSocialMediaTokenActivity new token OnTokenRefreshFailed "+ exception);
                hideProgressDialog();
                setLoading(true);
                LoginManager.getInstance().logOut();
                showMessageDialog(getString(R.string.token_expired_facebook));
            }
        });
    }

    @Override
    public void hideLoginOptions() {
        // Silent sign-in may complete at once from cached state or later through the callback;
        // both paths end in handleSignInResult.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            Logger.debug("RefreshSocialMediaTokenActivity  refreshGooglePlusToken ");
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }



    /**
     * A successful result moves on to the token fetch. A null result, as passed when consent is
     * refused, or a failed result closes the progress dialog, re-enables the buttons, shows the
     * Google error and signs out.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result != null && result.isSuccess()) {
            fetchTokenAndLogin(result);
        } else {
            hideProgressDialog();
            setLoading(true);
            showMessageDialog(NotiOneApp.appContext.getResources().getString(R.string.account_google_error));
            googleSignOut();
        }
    }

    private void googleSignOut() {
        // Signing out is skipped when the client is not connected.
        if (mGoogleApiClient.isConnected())
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            Logger.debug("RefreshSocialMediaTokenActivity googleSignOut status " + status);
                        }
                    });
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GOOGLE_SIGN_IN_REQUEST) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (requestCode == 123) {
            // When consent is granted, the silent sign-in is retried, which leads back to
            // fetchTokenAndLogin.
            if (resultCode == RESULT_OK) {
                hideLoginOptions();
            } else {
                handleSignInResult(null);
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }


    }

    /**
     * Fetches a Google OAuth token on the thread pool and hands it with the sign-in result to
     * presenter.loginWithGoogle from the background thread. onPostExecute then shows an error only
     * when no token came back and no consent screen was started.
     */
    public void fetchTokenAndLogin(final GoogleSignInResult googleSignInResult) {
        new AsyncTask<Void, Void, String>() {
            // Set when a consent screen is launched, so the null token that follows shows no
            // error; the consent result continues the flow through handleActivityResult.
            private boolean awaitingConsent;

            @Override
            protected String doInBackground(Void... params) {
                return fetchToken(params);
            }

            @Override
            protected void onPostExecute(String accessToken) {
                onTokenFetched(accessToken);
            }

            protected String fetchToken(Void... params) {
                String accessToken = null;
                try {
                    accessToken = GoogleAuthUtil.getToken(getApplicationContext(), googleSignInResult.getSignInAccount().getEmail(), "oauth2:https://www.googleapis.com/auth/userinfo.email");
                    // Reached only when getToken succeeds; any exception skips the presenter call
                    // and leaves accessToken null.
                    presenter.loginWithGoogle(googleSignInResult, accessToken);
                } catch (IOException transientEx) {
                    Logger.logException(transientEx);

                } catch (UserRecoverableAuthException e) {
                    awaitingConsent = true;
                    // The consent screen returns under request code 123, which
                    // handleActivityResult handles.
                    startActivityForResult(e.getIntent(), 123);
                    Logger.logException(e);
                } catch (GoogleAuthException authEx) {
                    Logger.debug(authEx.toString());
                }
                return accessToken;
            }

            protected void onTokenFetched(String accessToken) {
                // A token means the presenter already has it and nothing happens here. Null
                // without consent shows the Google error and re-enables the buttons. Null while
                // awaiting consent shows nothing.
                if (accessToken == null && !awaitingConsent) {
                    hideProgressDialog();
                    setLoading(true);
                    showMessageDialog(NotiOneApp.appContext.getResources().getString(R.string.account_google_error));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void setLoading(boolean loading) {
        facebookButton.setClickable(loading);
        googleButton.setClickable(loading);
    }

    /**
     * Must be called before onResume; LoginActivity calls it in onCreate.
     */
    public void setAuthPresenter(SocialLoginPresenter presenter) {
        this.presenter = presenter;
    }
}
