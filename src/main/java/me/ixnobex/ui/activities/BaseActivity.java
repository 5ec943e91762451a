/*
 * Abstract activity base that restores the session user from the launching intent on create. Every
 * intent sent through launchIntent carries that user again, so the user moves from screen to
 * screen. It tracks at most one progress dialog, one retry snackbar and one timed message
 * snackbar. All three are created and cleared on the UI thread through runOnUiThread, and onPause
 * closes them. Launch helpers build an intent for a class, may put a Beacon under
 * Beacon.EXTRA_NAME, and most of them go through launchIntent. Subclasses implement
 * handleActivityResult, which onActivityResult forwards to.
 */
package me.ixnobex.ui.activities;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import me.ixnobex.R;
import me.ixnobex.account.SessionManager;
import me.ixnobex.account.User;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.services.network.model.Beacon;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.ui.dialogs.DialogHelper;
import me.ixnobex.ui.dialogs.DialogListener;
import me.ixnobex.ui.dialogs.ProgressDialogFactory;
import me.ixnobex.ui.dialogs.RetrySnackbar;
import me.ixnobex.ui.dialogs.TimedSnackbar;
import me.ixnobex.utils.KeyboardUtils;

public abstract class BaseActivity extends AppCompatActivity implements ActivityView {

    /**
     * The newest retry snackbar, or null. While it or messageDialog is set, back closes them
     * instead of leaving.
     */
    private RetrySnackbar errorDialog;
    /**
     * Non-null only between showProgressDialog and hideProgressDialog, so repeated show calls do
     * not stack dialogs.
     */
    private Dialog progressDialog;
    private TimedSnackbar messageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the user that launchIntent put under User.EXTRA in the previous activity.
        SessionManager.restoreUserFromIntent(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Closing on pause means a resumed activity starts with no progress dialog or tracked
        // snackbar, and the next show call creates fresh ones.
        hideProgressDialog();
        dismissDialogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void startSdk() {
        IxnobexSdk.start(getApplicationContext());
    }



    @Override
    public void showProgressDialog() {

        // Posted to the UI thread, so callers may be on any thread. The null check makes a second
        // call before hide a no-op.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialogFactory().showProgressDialog(BaseActivity.this);
                }
            }
        });

    }

    @Override
    public void hideProgressDialog() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
                // Reset even when the dialog was no longer showing, so the next showProgressDialog
                // creates a new one.
                progressDialog = null;
            }
        });

    }

    @Override
    public void showNetworkDialog(final String message, final int code, final NetworkEvent listener) {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Replaces the reference without closing an earlier snackbar. Only the newest one
                // is reached by dismissDialogs and onBackPressed.
                errorDialog = new RetrySnackbar(BaseActivity.this, message, code, listener);
                errorDialog.show();
            }
        });
    }

    @Override
    public void showNetworkDialog(String message, NetworkEvent listener) {
        // Passes code 0 when the caller has none.
        showNetworkDialog(message, 0, listener);
    }

    @Override
    public void dismissDialogs() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (errorDialog != null) {
                    // Calls onTimeout on the tracked snackbar, then drops the reference so
                    // onBackPressed stops intercepting back.
                    errorDialog.onTimeout();
                }
                errorDialog = null;
            }
        });

        // A second posted runnable. Both run in order on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageDialog != null) {
                    messageDialog.onTimeout();
                }
                messageDialog = null;
            }
        });
    }

    @Override
    public void showMessageDialog(final String message) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageDialog = new TimedSnackbar(BaseActivity.this, message);
                messageDialog.show();
            }
        });

    }

    @Override
    public void goBack(Intent i) {
        // Calls the superclass back handler directly, so tracked snackbars do not intercept it as
        // they do in onBackPressed.
        super.onBackPressed();
    }

    @Override
    public void closeActivity(Intent i) {
        super.finish();
    }

    //start another activities

    @Override
    public void openActivity(Class<?> cls) {
        // Goes through launchIntent, so the session user is attached.
        launchIntent(new Intent(this, cls));
    }

    @Override
    public void startIntent(Intent intent) {
        // Starts the intent as given, without attaching the session user.
        startActivity(intent);
    }

    @Override
    public void startActivityWithFlags(Class<?> cls, int flags) {
        Intent intent = new Intent(this, cls);
        // setFlags replaces any flags already on the intent rather than adding to them.
        intent.setFlags(flags);
        launchIntent(intent);
    }


    @Override
    public void startActivityWithBooleanExtra(Class<?> cls, Beacon beacon, boolean extra, String name) {
        Intent intent = new Intent(this, cls);
        // The boolean goes under the key the caller chooses, and the beacon goes under
        // Beacon.EXTRA_NAME.
        intent.putExtra(name, extra);
        intent.putExtras(createExtrasBundle(beacon));
        launchIntent(intent);
    }

    @Override
    public void startActivityForUser(Class<?> cls, User user) {
        // Stores the user in SessionManager first, so launchIntent attaches this user and not the
        // previous one.
        SessionManager.setUser(user);
        launchIntent(new Intent(this, cls));
    }


    @Override
    public void startActivityWithData(Class<?> cls, Beacon beacon) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(createExtrasBundle(beacon));

        launchIntent(intent);
    }

    @Override
    public void startActivityWithOptions(Class<?> cls, Beacon beacon, ActivityOptions activityOptions) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(createExtrasBundle(beacon));

        if (activityOptions != null) {
            // Null options fall back to a plain launch. Both paths attach the session user.
            launchIntentWithOptions(intent, activityOptions);
        } else {
            launchIntent(intent);
        }
    }

    @Override
    public void startActivityWithBundle(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);

        launchIntent(intent);
    }

    @Override
    public void startActivityForResultWithData(Class<?> cls, Beacon beacon, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(createExtrasBundle(beacon));

        // The result launches call startActivityForResult directly and do not attach the session
        // user.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivityForResultWithOptions(Class<?> cls, Beacon beacon, int requestCode, ActivityOptions activityOptions) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(createExtrasBundle(beacon));

        if (activityOptions != null) {
            startActivityForResult(intent, requestCode, activityOptions.toBundle());
        } else {
            startActivityForResult(intent, requestCode);
        }

    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * Together with launchIntentWithOptions, this is the only place the session user is put under
     * User.EXTRA. Every non-result helper except startIntent ends in one of the two.
     */
    protected void launchIntent(Intent i) {
        i.putExtra(User.EXTRA, SessionManager.getUser() );
        startActivity(i);
    }

    private void launchIntentWithOptions(Intent intent, ActivityOptions activityOptions) {
        intent.putExtra(User.EXTRA, SessionManager.getUser() );
        startActivity(intent, activityOptions.toBundle());
    }

    /**
     * Stores the beacon as a Serializable under Beacon.EXTRA_NAME. A null beacon is stored as a
     * null entry.
     */
    private Bundle createExtrasBundle(Beacon beacon) {
        Bundle extras = new Bundle();
        extras.putSerializable(Beacon.EXTRA_NAME, beacon);

        return extras;
    }

    @Override
    public void setOnTouchView(View view) {
        // Installs the keyboard-hiding touch handler on the whole view tree without forwarding
        // events.
        setTouchListenerRecursive(view, null);
    }
    @Override
    public void setTouchListenerRecursive(final View view, final TouchListener touchListener)
    {
        // Each view gets its own listener. It forwards the view id and event when a listener is
        // given, then hides the keyboard unless the touched view is an EditText.
        view.setOnTouchListener(new ViewGroup.OnTouchListener() {
            @Override
            public boolean onTouch( final View v, final MotionEvent event ) {
                if (touchListener != null) {
                    touchListener.onTouch(v.getId(), event);
                }
                if (!(v instanceof EditText)) {
                    KeyboardUtils.hideKeyboard(BaseActivity.this);
                }
                // Returning false leaves the event unconsumed, so the view's own click and scroll
                // handling still runs.
                return false;
            }
        });

        // Recurses depth-first into children, so a layout root covers every view under it at call
        // time. Views added later get no listener.
        if( view instanceof ViewGroup)
        {
            for( int i = 0; i < ((ViewGroup) view).getChildCount(); i++ )
            {
                setTouchListenerRecursive( ((ViewGroup) view).getChildAt( i ), touchListener );
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Subclasses receive results only through this hook, after the superclass has handled
        // them.
        handleActivityResult(requestCode, resultCode, data);
    }

    protected abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Only a yes answer deletes the SDK logs on the SD card. Link and cancel do nothing.
     */
    private DialogListener deleteLogsListener = new DialogListener() {
        @Override
        public void onAnswer(boolean b) {
            if (b) {
                IxnobexSdk.deleteLogsOnSdCard();
            }
        }

        @Override
        public void onLinkClicked() {

        }

        @Override
        public void onCancelled() {

        }
    };

    @Override
    public void showDeleteLogsDialog() {
        DialogHelper.showConfirmDialog(BaseActivity.this,
                getString(R.string.dialog_alfa_version_delete_logs),
                getString(R.string.yes),
                getString(R.string.no),
                deleteLogsListener,
                getString(R.string.dialog_alfa_version_delete_logs_title));
    }

    @Override
    public void onBackPressed() {
        // With a tracked snackbar open, back closes it instead of leaving. Because dismissDialogs
        // posts the reset, a later back press goes to the superclass.
        if (errorDialog != null || messageDialog != null) {
            dismissDialogs();
        }else {
            super.onBackPressed();
        }
    }
}
