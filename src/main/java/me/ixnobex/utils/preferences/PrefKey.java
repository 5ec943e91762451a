/*
 * Lists every preference key together with its default value. The literal's type selects a
 * constructor, which records the default and sets one flag naming the stored type. AppPrefs reads
 * these flags to pick a typed SharedPreferences call, and it uses the enum name as the stored key.
 */
package me.ixnobex.utils.preferences;

public enum PrefKey {
    EMAIL(""), 
    PASSWORD(""), 
    BEAR_EMAIL(""),
    BEAR_PASSWORD(""),
    FIRST_SCREEN(1),
    TUTORIAL_SHOWED(false),
    FIND_DEVICE_TUTORIAL_SHOWED(false),


    CurrentUser(""),
    AUTHENTICATION_TYPE(1),

    /**
     * A plain 0 selects the int constructor, so this is an int key; a long key needs 0L, as on the
     * time keys below.
     */
    CURRENT_BEACON_FIRMWARE_VERSION(0),

    ALPHA_LOGS_DELETE_PROMPT_TIME(0L),

    APP_FIREBASE_KEY(""),
    APP_FIREBASE_LAST_SEND_TIME(0L),
    SHOW_SHARE_FUNCTION(false),
    SHOWED_TAP_INSTRUCTION(false),
    FIND_DEVICE_MODED_AVAY_OBJECT(""),

    APP_RATE_DIALOG_SHOWED_COUNTER(0),
    APP_FIRST_OPEN_TIME(0L),
    APP_OPINION_DIALOG_SHOWED_TIME(0L),
    APP_SHOWED_RATE_DIALOG_TIME(0L),

    CACHE_WIPED(false),
    APPBEACON_LIST_ORDER("");

    /**
     * Only the field matching the chosen constructor is assigned; the rest keep these values, so
     * getDefaultStringValue is null for non-string keys.
     */
    private String defaultStringValue = null;
    private boolean defaultBooleanValue = false;
    private boolean isBoolUsed;
    private boolean isStringUsed;
    private boolean isIntUsed;
    private int defaultIntValue = 0;
    private boolean isLongUsed;
    private long defaultLongValue = 0;

    private boolean isObjectUsed;
    private Object defaultObjectValue;
    private Class defaultObjectClass;

    PrefKey(boolean value) {
        this.defaultBooleanValue = value;
        this.isBoolUsed = true;
    }

    PrefKey(int value) {
        this.defaultIntValue = value;
        this.isIntUsed = true;
    }

    PrefKey(long value) {
        this.defaultLongValue = value;
        this.isLongUsed = true;
    }

    PrefKey(String value) {
        this.defaultStringValue = value;
        this.isStringUsed = true;
    }

    /**
     * Chosen only for an argument that matches none of the other constructors; no listed constant
     * uses it, and its flag is not checked by getAny or putAny.
     */
    PrefKey(Object defaultValue) {
        this.isObjectUsed = true;
        this.defaultObjectValue = defaultValue;
        this.defaultObjectClass = defaultObjectValue.getClass();
    }

    public boolean getDefaultBooleanValue() {
        return defaultBooleanValue;
    }

    public int getDefaultIntValue() {
        return defaultIntValue;
    }

    public long getDefaultLongValue() {
        return defaultLongValue;
    }

    public String getDefaultStringValue() {
        return defaultStringValue;
    }

    public boolean isBoolUsed() {
        return isBoolUsed;
    }

    public boolean isObjectUsed() {
        return isObjectUsed;
    }

    public boolean isIntUsed() {
        return isIntUsed;
    }

    public boolean isLongUsed() {
        return isLongUsed;
    }

    public boolean isStringUsed() {
        return isStringUsed;
    }

    public Object getDefaultObjectValue() {
        return defaultObjectValue;
    }

    public Class getDefaultObjectClass() {
        return defaultObjectClass;
    }
}
