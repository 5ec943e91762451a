/*
 * Fetches the Firebase token and pushes it to the server when it differs from the saved key or the
 * last send is more than a day old. start() creates the fetcher and the updater and begins the
 * fetch. The fetch callback stores the key in firebaseKey, which the update callback then saves
 * together with the send time. start() must run before uninit(), which uses both objects.
 */
package me.ixnobex.firebase;

import android.content.Context;

import java.util.Date;

import me.ixnobex.firebase.google.FirebaseTokenFetcher;
import me.ixnobex.firebase.token.FirebaseTokenManager;
import me.ixnobex.firebase.token.FirebaseTokenUpdater;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

public class FirebaseHelper {

    private static long sendIntervalMillis = 24 * 60 * 60 * 1000; // 24 hours

    private static FirebaseTokenFetcher googleClient;
    private static FirebaseTokenManager firebaseSender;

    private static String firebaseKey = "";

    private static FirebaseTokenFetcher.FetchCallback googleListener = new FirebaseTokenFetcher.FetchCallback() {
        @Override
        public void onSuccess(String data) {
            onKeyReceived(data);
        }

        @Override
        public void onFailure() {
        }
    };

    public static FirebaseTokenManager.TokenUpdateCallback senderListener = new FirebaseTokenManager.TokenUpdateCallback() {
        @Override
        public void onTokenUpdated() {
            // The updater is stopped after either outcome and is initialized again in
            // onKeyReceived before the next send.
            firebaseSender.stop();
            AppPrefs.putLong(PrefKey.APP_FIREBASE_LAST_SEND_TIME, new Date().getTime());
            AppPrefs.putString(PrefKey.APP_FIREBASE_KEY, firebaseKey);
        }

        @Override
        public void onTokenUpdateFailed() {
            firebaseSender.stop();
        }
    };

    public static void start(final Context context) {
        googleClient = new FirebaseTokenFetcher(context, googleListener);
        firebaseSender = new FirebaseTokenUpdater(senderListener);

        googleClient.fetch();
    }

    public static void uninit() {
        googleClient.cancel();
        firebaseSender.stop();
    }

    private static void onKeyReceived(String key) {
        firebaseKey = key;
        if (key != null && (!key.equals(AppPrefs.getString(PrefKey.APP_FIREBASE_KEY)) || isSendDue())) {
            firebaseSender.initialize();
            firebaseSender.updateToken(key);
        }
    }

    private static boolean isSendDue() {
        // Example: a last send 25 hours ago gives 90,000,000 ms, which is above 86,400,000, so the
        // token is sent again even if it is unchanged.
        return new Date().getTime() - AppPrefs.getLong(PrefKey.APP_FIREBASE_LAST_SEND_TIME) > sendIntervalMillis;
    }

}
