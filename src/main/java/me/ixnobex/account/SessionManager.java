/*
 * Keeps the current user and authentication type in static fields. They are loaded from AppPrefs
 * on the first initialize and written back by saveSession. initialize must run before the other
 * static methods because they dereference user. Logout persists empty values, clears all prefs and
 * sets logoutPending, so a User carried in an intent is not restored until the next save resets
 * the flag.
 */
package me.ixnobex.account;

import android.content.Intent;

import com.facebook.login.LoginManager;

import me.ixnobex.NotiOneApp;
import me.ixnobex.conf.AppConfig;
import me.ixnobex.sdk.service.IxnobexSdk;
import me.ixnobex.ui.notification.NotificationHelper;
import me.ixnobex.utils.Logger;
import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

public class SessionManager {
    private static SessionManager instance;
    private static User user;
    private static int authenticationType;
    private static boolean logoutPending = false;

    private SessionManager() {
        loadSession();
    }

    /**
     * Saves the whole session right away, not just the password.
     */
    public static void storePassword(String password) {
        user.setPassword(password);
        SessionManager.saveSession();
    }

    /**
     * Both email and password must be non-empty, so a GuestUser counts as registered because both
     * hold the placeholder.
     */
    public static boolean isRegistered() {
        return user.getEmail().length() > 0 && user.getPassword().length() > 0;
    }

    public static User getUser() {
        return user;
    }

    public static String getEmail() {
        return user.getEmail();
    }

    public static String getPassword() {
        return user.getPassword();
    }

    private void loadSession() {
        // The authentication type is read before the user, and a failed user read does not undo
        // it.
        authenticationType = AppPrefs.getInt(PrefKey.AUTHENTICATION_TYPE);

        try {
            user = AppPrefs.getObject(PrefKey.CurrentUser, User.class);
        } catch (InstantiationException e) {
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        } finally {
            // A missing stored object or a failed read leaves an empty User, so user is never null
            // after loading.
            if (user == null) {
                user = new User();
            }
        }
    }

    private static void saveSession() {
        AppPrefs.putObject(PrefKey.CurrentUser, user);
        AppPrefs.putInt(PrefKey.AUTHENTICATION_TYPE, authenticationType);
        logoutPending = false;
    }

    /**
     * Later calls reload from prefs, replacing any in-memory user set since the last load.
     */
    public static void initialize() {
        if (instance == null) {
            instance = new SessionManager();
        } else {
            instance.loadSession();
        }
    }

    public static int getAuthenticationType() {
        return authenticationType;
    }

    public static void restoreUserFromIntent(Intent intent) {
        // logoutPending stops a stale user held in an intent from coming back after logout.
        if (intent != null && intent.hasExtra(User.EXTRA) && !logoutPending) {
            user = (User) intent.getSerializableExtra(User.EXTRA);
        }
    }

    public static void logout() {
        // Type 2 also signs out of Facebook login; type 1 is the only type whose email
        // confirmation is checked.
        if (authenticationType == 2) {
            LoginManager.getInstance().logOut();
        }
        user.clear();
        // updateUser saves the session, which resets logoutPending to false, so the flag has to be
        // set to true after this call and after the prefs are cleared.
        SessionManager.updateUser("", "", 1, "", false);
        AppPrefs.clear();
        logoutPending = true;
        NotificationHelper.clearAll();
        IxnobexSdk.logout(NotiOneApp.appContext);
    }

    public static void savePassword(String password) {
        SessionManager.storePassword(password);
        SessionManager.saveSession();
    }

    public static void setUser(User user) {
        SessionManager.user = user;
    }

    public static void updateUser(String user, String password, int authType, String avatarUrl, boolean isEmailConfirmed) {
        authenticationType = authType;
        SessionManager.user.setEmail(user);
        SessionManager.user.setPassword(password);
        SessionManager.user.setPhoto(avatarUrl);
        SessionManager.user.setEmailConfirmed(isEmailConfirmed);
        SessionManager.saveSession();
    }

    public static GuestUser createGuestUser() {
        return new GuestUser();
    }

    public static boolean isDefaultUser() {
        // getEmail already lowercases, and equalsIgnoreCase makes the comparison case-blind on
        // both sides.
        return user.getEmail().equalsIgnoreCase(GuestUser.getDefaultCredential());
    }

    public static void resetDebugUser() {
        if (AppConfig.DEBUG) {
            SessionManager.storePassword("");
        }
    }

    public static boolean isEmailConfirmed() {
        // With no user it returns false; for any authentication type other than 1 it returns true.
        return user != null ? user.isEmailConfirmedFor(authenticationType) : false;
    }
}
