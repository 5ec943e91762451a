/*
 * Declares the login operations shared by email and social sign-in. Its callback interface reports
 * social login outcomes back: success, a request error, or rules not yet accepted.
 */
package me.ixnobex.ui.activities.login.mvp.auth;

import me.ixnobex.account.User;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkRequest;

public interface AuthCore {
    void initialize();

    void onStop();

    void submitSocialRequest(NetworkRequest request);

    void loginWithType(String id, String identityProviderToken, int authenticationType, boolean rulesAccepted);


    void useFacebookAuth();

    void useGoogleAuth();

    interface AuthResultListener {
        void onLoginSuccess(User user);

        void onRequestError(String message, NetworkEvent event);

        void onRulesNotAccepted(String message, NetworkEvent event);
    }
}
