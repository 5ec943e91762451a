/*
 * Concrete activity base that adds a startup presenter, the top info bar, one tracked dialog and a
 * runtime permission flow on top of the launch base. The presenter is built in the constructor,
 * initialized on every resume and uninitialized on every pause. Setting a PermissionListener
 * starts the flow. On API 23 and above, missing groups are requested one at a time, and the first
 * request waits for the user to acknowledge a snackbar. Each grant loops back into the same check
 * until all groups pass. Passing starts the SDK in foreground mode and then tells the listener.
 */
package me.ixnobex.ui.activities.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.ui.activities.PermissionListener;
import me.ixnobex.ui.activities.firmware.notice.StartupPresenter;
import me.ixnobex.ui.activities.firmware.notice.StartupPresenterImpl;
import me.ixnobex.ui.dialogs.DialogHelper;
import me.ixnobex.ui.dialogs.DialogListener;
import me.ixnobex.ui.infobar.InfoBarManager;
import me.ixnobex.ui.infobar.type.InfoBarType;
import me.ixnobex.utils.Logger;

public class BaseActivity extends me.ixnobex.ui.activities.BaseActivity {

    /**
     * Request codes that onRequestPermissionsResult matches to know how many results to expect.
     * REQUEST_OTHER, or any other code, falls to the final branch, which checks all four
     * permissions directly.
     */
    private static final int REQUEST_PHONE_STATE = 0;
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_LOCATION = 2;
    protected static final int REQUEST_OTHER = 3;

    private ViewGroup topBarContainer;
    private InfoBarManager infoBarManager;
    private StartupPresenter startupPresenter;
    /**
     * The dialog last passed to showDialog, kept so dismissShownDialog can close it. A new
     * showDialog overwrites it without closing the old one.
     */
    private Dialog currentDialog;
    private PermissionListener permissionListener;
    /**
     * Set once the explanation snackbar has been shown and never reset in this instance. From then
     * on, the request methods ask the system directly.
     */
    private boolean snackbarShown = false;

    public BaseActivity() {
        // Created in the constructor, so the presenter exists before onResume calls init.
        startupPresenter = new StartupPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with uninit in onPause on each foreground cycle.
        startupPresenter.init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (startupPresenter != null) {
            startupPresenter.uninit();
        }
    }

    @Override
    public void refreshPresenter() {
        startupPresenter.openRules();
    }

    @Override
    public void showLoginRulesDialog(final String message, final NetworkEvent networkEvent, final DialogListener dialogListener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog(DialogHelper.showLinkConfirmDialog(BaseActivity.this, message,
                        getString(R.string.login_dialog_accept_rules),
                        getString(R.string.Cancel),
                        dialogListener,
                        getString(R.string.login_dialog_accept_rules_title),
                        getString(R.string.login_dialog_accept_rules_link)
                ));
            }
        });

    }

    @Override
    public void startPresenter() {
        startupPresenter.checkPermissions();
    }

    @Override
    public void showTopBarContent(final InfoBarType infoBarType, final Intent data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The manager is built on first call. If the layout has no top_bar_container,
                // nothing is shown, and the lookup is retried on the next call.
                if (infoBarManager == null) {
                    if(topBarContainer == null) {
                        topBarContainer = (ViewGroup) findViewById(R.id.top_bar_container);
                    }
                    if (topBarContainer == null) {
                        return;
                    }
                    infoBarManager = new InfoBarManager(topBarContainer,
                            AnimationUtils.loadAnimation(BaseActivity.this, R.anim.alpha_fade_in_animation),
                            AnimationUtils.loadAnimation(BaseActivity.this, R.anim.alpha_fade_out_animation));
                    infoBarManager.setHost(startupPresenter);
                }

                // Clears the current content before showing the new type. A NullPointerException
                // raised inside is logged rather than crashing the UI thread.
                try {
                    infoBarManager.clear();
                    infoBarManager.show(infoBarType, data);
                } catch (NullPointerException e) {
                    Logger.logException(e);
                }
            }
        });
    }

    @Override
    public void showDialog(final Dialog dialog) {
        if (dialog != null) {
            // android.R.id.message is the message view of standard alert dialogs. Link movement
            // makes links in that text clickable.
            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            currentDialog = dialog;
            dialog.show();
        }
    }

    @Override
    public void hideTopBar() {
        if (infoBarManager != null) {
            infoBarManager.hide();
            infoBarManager.clear();
        }
    }

    @Override
    public void showEnergyModeDialog() {
        showDialog(DialogHelper.showInfoDialog(this, NotiOneApp.appContext.getResources().getString(R.string.dialog_save_energy_mode_title), NotiOneApp.appContext.getResources().getString(R.string.dialog_save_energy_mode_info), NotiOneApp.appContext.getResources().getString(R.string.turn_off), startupPresenter.getLinkOpener()));
    }

    @Override
    public void dismissShownDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    @Override
    public void setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        startPermissionFlow();
    }

    private void startPermissionFlow() {
        // Runtime permissions start at API 23. Below that, permissions are granted at install, so
        // the granted path runs at once.
        if (Build.VERSION.SDK_INT >= 23) {
            checkAllPermissions();
        } else {
            handlePermissionGranted();
        }
    }

    /**
     * Example: with storage held but fine location missing, the location pair is requested. A
     * grant re-enters here, and the phone-state group is checked next.
     */
    private void checkAllPermissions() {
        // Checks one group at a time, in the order storage, location, phone state. Each grant
        // re-runs this check so the next missing group is requested. Granted is reached only when
        // all groups pass.
        // Storage is checked as it is requested (write implies read).
        if (ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission();
        } else if (ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermissions();
        } else if (ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPhoneStatePermission();
        } else {
            handlePermissionGranted();
        }
    }

    private void requestPhoneStatePermission() {
        // The first request of any group shows the snackbar instead. Its OK button re-runs
        // checkAllPermissions, which then reaches the system request because snackbarShown is now
        // true.
        if (!snackbarShown) {
            showPermissionSnackbar();
        } else {
            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
    }

    private void requestStoragePermission() {
        if (!snackbarShown) {
            showPermissionSnackbar();
        } else {
            ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    private void requestLocationPermissions() {
        if (!snackbarShown) {
            showPermissionSnackbar();
        } else {
            ActivityCompat.requestPermissions(BaseActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION);
        }
    }

    private void showPermissionSnackbar() {
        snackbarShown = true;
        // Indefinite, so it stays until the user taps OK. The same text is used for every group.
        Snackbar.make(findViewById(android.R.id.content), R.string.permission_loc_text, Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(R.string.ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkAllPermissions();
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
       if (REQUEST_LOCATION == requestCode) {
           // Location asks for two permissions, so both results must be granted. An empty or
           // one-item array, as for an interrupted request, counts as denied.
           if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                   && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
               checkAllPermissions();
           } else {
               handlePermissionDenied();
           }
       } else if (requestCode == REQUEST_PHONE_STATE) {
           if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               checkAllPermissions();
           } else {
               handlePermissionDenied();
           }
       } else if (REQUEST_STORAGE == requestCode) {
           if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
               checkAllPermissions();
           } else {
               handlePermissionDenied();
           }
       } else if (ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                   && ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                   && ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                   && ActivityCompat.checkSelfPermission(NotiOneApp.appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Reached for request codes other than the three above, and only when all four
            // permissions are already held.
            handlePermissionGranted();
       } else {
            handlePermissionDenied();
       }
    }

    private void handlePermissionDenied() {
        // A denial does not retry. The listener is told, and a toast shows the explanation text
        // again.
        if (permissionListener != null) {
            permissionListener.onPermissionsDenied();
        }
        Logger.showToast(NotiOneApp.appContext, getResources().getString(R.string.permission_loc_text));
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void handlePermissionGranted() {
        // The SDK is started before the listener runs, so the listener sees it already started.
        startSdk();
        if (permissionListener != null) {
            permissionListener.onPermissionsGranted();
        }
    }
    @Override
    public void startSdk() {
        // Overrides the base start to run the SDK in foreground mode. Every grant path goes
        // through this version.
        IxnobexSdk.startInForegroundMode(getApplicationContext());
    }
}
