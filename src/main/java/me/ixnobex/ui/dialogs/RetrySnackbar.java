package me.ixnobex.ui.dialogs;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.concurrent.TimeUnit;

import me.ixnobex.NotiOneApp;
import me.ixnobex.R;
import me.ixnobex.services.network.NetworkEvent;

/**
 * Indefinite snackbar with an optional Retry action. TimedNotice dismisses it 10 seconds after
 * construction, not after show().
 */
public class RetrySnackbar extends TimedNotice
{

    Snackbar snackbar;

    /**
     * @param activity      calling activity
     * @param message       message to be displayed
     * @param viewId        id of the view that is to be found in the activity and will be considered a parent of snackbar
     * @param networkNotice callback called when ui element connected to snackbar is clicked
     */
    public RetrySnackbar(final Activity activity, String message, int viewId , NetworkEvent networkNotice)
    {
        super(activity, TimeUnit.SECONDS.toMillis(10));
        // A viewId of 0 falls back to the activity content view as the parent.
        View parent = activity.findViewById(viewId == 0 ? android.R.id.content : viewId);
        this.snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);

        // Without networkNotice the snackbar has no action button.
        if (networkNotice != null)
            this.snackbar.setAction(NotiOneApp.appContext.getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    networkNotice.notifyListener();
                }
            });

    }

    public void show()
    {
        if (snackbar != null && !snackbar.isShown())
        {
            snackbar.show();
        }
    }

    @Override
    public void onTimeout()
    {
        // Dismiss only if it is shown, so a snackbar that was never shown stays untouched.
        if (snackbar != null && snackbar.isShown())
        {
            snackbar.dismiss();
        }
    }
}
