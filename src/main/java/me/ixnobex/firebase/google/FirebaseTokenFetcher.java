/*
 * Obtains a Firebase Cloud Messaging token for the sender id in R.string.firebase_sender_id and
 * reports it through FetchCallback. fetch runs the lookup in an AsyncTask: doInBackground calls
 * fetchToken off the main thread, and onPostExecute passes the string to handleResult. Failures
 * travel as ordinary strings beginning with ERROR_PREFIX, which handleResult turns into onFailure;
 * any other non-null string goes to onSuccess. The constructor initializes FirebaseApp before any
 * fetch can run.
 */
package me.ixnobex.firebase.google;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import me.ixnobex.R;
import me.ixnobex.utils.Logger;

public class FirebaseTokenFetcher {
    /**
     * Prepended to an exception message so that an error can travel through the same String result
     * as a token.
     */
    public static final String ERROR_PREFIX = "--__Error__-- :";
    private AsyncTask<Void, Void, String> fetchTask;

    String token = "";
    Context context;
    FetchCallback callback;

    public FirebaseTokenFetcher(Context context, FetchCallback callback) {
        this.context = context;
        this.callback = callback;
        FirebaseApp.initializeApp(this.context);
    }

    public void fetch() {
        // A cancelled AsyncTask skips onPostExecute, so an earlier fetch that is still running
        // does not report to the callback.
        if (fetchTask != null) {
            fetchTask.cancel(true);
        }

        fetchTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return fetchToken(params);
            }

            @Override
            protected void onPostExecute(String msg) {
                handleResult(msg);
            }

            protected String fetchToken(Void... params) {
                try {
                    String fetchedToken = FirebaseInstanceId.getInstance()
                            .getToken(context.getResources().getString(R.string.firebase_sender_id),
                                    "FCM");
                    token = fetchedToken;
                } catch (SecurityException | NullPointerException | IncompatibleClassChangeError ex) {
                    token = ERROR_PREFIX + ex.getMessage();
                    Logger.debug(token);
                } catch (IOException ex) {
                    token = ERROR_PREFIX + ex.getMessage();
                    Logger.debug(token);
                }

                return token;
            }

            protected void handleResult(String res) {
                // The token itself is not written to the log.
                Logger.debug("GCM response: " + (res == null || res.startsWith(ERROR_PREFIX) ? res : "token received"));
                // Example: an IOException with message m returns ERROR_PREFIX + m, so startsWith
                // matches and onFailure is called.
                if (res == null || (res != null && res.startsWith(ERROR_PREFIX))) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(res);
                }
            }
        }.execute(null, null, null);
    }

    public void cancel() {
        if (fetchTask != null) {
            fetchTask.cancel(true);
        }
    }

    public interface FetchCallback {
        void onSuccess(String fetchedToken);

        void onFailure();
    }
}
