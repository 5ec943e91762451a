/*
 * Contract for starting, stopping and sending a messaging token, with outcome callbacks.
 */
package me.ixnobex.firebase.token;

public interface FirebaseTokenManager {
    void initialize();

    void stop();

    void updateToken(String token);

    interface TokenUpdateCallback {
        void onTokenUpdated();

        void onTokenUpdateFailed();
    }
}
