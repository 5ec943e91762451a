package me.ixnobex.services.network.model;

import me.ixnobex.utils.preferences.AppPrefs;
import me.ixnobex.utils.preferences.PrefKey;

/**
 * Account kinds. BEAR and STANDARD_USER read their email and password from AppPrefs once, when the
 * enum is first loaded, so later preference changes are not seen here.
 */
public enum UserType {
    /**
     * Konto misia.
     */
    BEAR(0, AppPrefs.getString(PrefKey.BEAR_EMAIL), AppPrefs.getString(PrefKey.BEAR_PASSWORD)),

    /**
     * Standardowe konto - reprezentuje użytkownika aplikacji
     */
    STANDARD_USER(1, AppPrefs.getString(PrefKey.EMAIL), AppPrefs.getString(PrefKey.PASSWORD)),

    /**
     * Niezdefiniowane konto.
     */
    UNKNOWN(666, "", "");

    int value;
    String email;
    String password;

    UserType(int value, String email, String password) {
        this.value = value;
        this.email = email;
        this.password = password;
    }

    /**
     * Numbers with no matching constant map to UNKNOWN rather than throwing.
     */
    public UserType valueOf(int value) {
        for (UserType type : UserType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UserType.UNKNOWN;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
