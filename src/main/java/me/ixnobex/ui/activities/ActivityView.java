/*
 * Declares what an activity offers the code that drives it: dialogs and snackbars, the top info
 * bar, the permission flow, SDK start and the launch operations inherited from Navigator.
 * BaseActivity implements the dialog and launch parts, and the BaseActivity in the base package
 * adds the presenter, permission and top-bar parts.
 */
package me.ixnobex.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import me.ixnobex.services.network.NetworkEvent;
import me.ixnobex.ui.dialogs.DialogListener;
import me.ixnobex.ui.infobar.type.InfoBarType;

public interface ActivityView extends Navigator {

    void startSdk();

    void showProgressDialog();

    void hideProgressDialog();

    void dismissDialogs();

    void showMessageDialog(String message);

    /**
     * In BaseActivity, the overload without a code passes 0.
     */
    void showNetworkDialog(String message, int code, NetworkEvent networkEvent);

    void showNetworkDialog(String message, NetworkEvent networkEvent);

    void setTouchListenerRecursive(View mainLayout, TouchListener touchListener);

    void setOnTouchView(View view);

    void showDialog(Dialog dialog);

    void hideTopBar();

    void showEnergyModeDialog();

    void dismissShownDialog();

    void refreshPresenter();

    void showTopBarContent(InfoBarType infoBarType, Intent intent);

    /**
     * In the base-package BaseActivity, setting the listener also starts the permission check.
     */
    void setPermissionListener(PermissionListener permissionListener);

    void startPresenter();

    void showLoginRulesDialog(String message, final NetworkEvent networkEvent, DialogListener dialogListener);

    void showDeleteLogsDialog();

    void goBack(Intent intent);

    void closeActivity(Intent intent);
}
