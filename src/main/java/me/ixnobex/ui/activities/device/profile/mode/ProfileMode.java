/*
 * Display modes of the profile, each with an integer code and a flag for whether it extends the
 * map.
 */
package me.ixnobex.ui.activities.device.profile.mode;

public enum ProfileMode
{
    NORMAL(0, false),
    EXTEND_MAP_SHOW_VIEWSTUB(1, true),
    EXTEND_MAP_SHOW_SHARE_DIALOG(2, true),
    UNKNOWN(-1, false);

    private int value;
    private boolean isExtend;

    private ProfileMode(int value, boolean isExtend)
    {
        this.value = value;
        this.isExtend = isExtend;
    }

    public int getValue()
    {
        return value;
    }
    public boolean isExtend()
    {
        return isExtend;
    }

    /**
     * Overloads the built-in valueOf(String). It searches linearly, so an unmatched code such as 5
     * returns UNKNOWN, as -1 does.
     */
    public static ProfileMode valueOf(int value)
    {
        for (ProfileMode mode : ProfileMode.values())
        {
            if (mode.getValue() == value)
            {
                return mode;
            }
        }
        return UNKNOWN;
    }
}
