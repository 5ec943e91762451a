/*
 * Builds and immediately shows a title-less progress dialog over a transparent window background,
 * which the user can cancel by touching outside it. The method is not static, so an instance is
 * needed. The caller keeps the returned dialog to dismiss it; any failure is logged and null is
 * returned.
 */
package me.ixnobex.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.utils.Logger;

public class ProgressDialogFactory
{
    public Dialog showProgressDialog(Context context)
    {
        try
        {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(NotiOneApp.appContext.getResources().getColor(R.color.transparent)));
            dialog.setContentView(R.layout.dialog_progress);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            return dialog;
        }
        catch (Exception exc)
        {
            Logger.logException(exc);
        }

        return null;
    }
}
