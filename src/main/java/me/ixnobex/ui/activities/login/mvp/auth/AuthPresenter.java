/*
 * Adds email login, sign-up, password reminders and plain request resending to the shared login
 * operations. AuthListener receives email login outcomes only, while AuthUiListener also gets
 * reminder results, validation errors and social outcomes.
 */
package me.ixnobex.ui.activities.login.mvp.auth;

import me.ixnobex.account.User;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.NetworkRequest;

public interface AuthPresenter extends AuthCore {
    void login(String email, String password);

    void signUp(String email, String password, boolean rulesAccepted);

    void submitRequest(NetworkRequest request);

    void remindPassword(String email);

    interface AuthUiListener extends AuthListener, AuthResultListener {
        void onReminderSent();

        void onReminderError(String message, NetworkEvent event);

        void onFailure(String message, Object detail);

        void showEmailError(String message);
    }

    interface AuthListener {

        void onSuccess(User user);

        void onError(String message, NetworkEvent event);
    }
}
