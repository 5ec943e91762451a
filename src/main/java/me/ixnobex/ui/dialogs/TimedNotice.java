/*
 * Schedules onTimeout once, milis after construction, and logs any exception it throws; subclasses
 * put their cleanup there.
 */
package me.ixnobex.ui.dialogs;

import android.app.Activity;

import me.ixnobex.utils.Logger;

public abstract class TimedNotice {

    public TimedNotice(final Activity activity, long milis)
    {
        // The no-argument Handler binds to the constructing thread's Looper, so construct on a
        // thread that has one.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null)
                {
                    try
                    {
                        onTimeout();
                    }
                    catch (Exception e)
                    {
                        Logger.logException(e);
                    }
                }
            }
        }, milis);
    }

    protected abstract void onTimeout();
}
