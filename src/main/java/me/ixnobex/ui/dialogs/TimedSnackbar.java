/*
 * Indefinite snackbar under the activity's content view, dismissed by TimedNotice five seconds
 * after construction rather than after show. If show is called after those five seconds, this
 * timer no longer dismisses it. show is ignored while the snackbar is already visible.
 */
package me.ixnobex.ui.dialogs;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.concurrent.TimeUnit;

public class TimedSnackbar extends TimedNotice {

    Snackbar snackbar;

    public TimedSnackbar(Activity activity, String message)
    {
        super(activity, TimeUnit.SECONDS.toMillis(5));
        View parent = activity.findViewById(android.R.id.content);
        this.snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_INDEFINITE);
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
        if (snackbar != null && snackbar.isShown())
        {
            snackbar.dismiss();
        }
    }
}
