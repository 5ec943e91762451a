package me.ixnobex.ui.activities;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import me.ixnobex.account.User;
import me.ixnobex.services.network.model.Beacon;

/**
 * Launch operations. Overloads taking a beacon put it under Beacon.EXTRA_NAME. In the base
 * implementation, the non-result launches except startIntent also attach the session user.
 */
public interface Navigator {
    void openActivity(Class<?> activityClass);
    void startActivityWithFlags(Class<?> activityClass, int flags);
    void startActivityWithBundle(Class<?> activityClass, Bundle extras);

    void startActivityForUser(Class<?> activityClass, User user);
    void startActivityWithData(Class<?> activityClass, Beacon beacon);
    void startActivityForResultWithData(Class<?> activityClass, Beacon beacon,int requestCode);

    void startActivityForResultWithOptions(Class<?> activityClass, Beacon beacon, int requestCode, ActivityOptions activityOptions);
    void startActivityWithOptions(Class<?> activityClass, Beacon beacon, ActivityOptions activityOptions);
    void startActivityWithBooleanExtra(Class<?> activityClass, Beacon beacon, boolean extra, String name);
    void startIntent(Intent intent);

    /**
     * Starts the given intent for a result unchanged.
     */
    void startActivityForResult2(Intent intent, int requestCode);
}
