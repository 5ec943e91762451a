/*
 * Bands of signal strength, each with an image resource, an alarm timeout in milliseconds and a
 * delay multiplier; getLevel picks a band by comparing a strength with the thresholds in
 * declaration order.
 */
package me.ixnobex.services.find.rssi;

import java.util.concurrent.TimeUnit;

import me.ixnobex.R;

public enum SignalLevel {

    FIRST(65, R.drawable.disconnect_1, TimeUnit.SECONDS.toMillis(60), 2),
    SECKOND(75, R.drawable.disconnect_2, TimeUnit.SECONDS.toMillis(40), 3),
    THIRD(85, R.drawable.disconnect_3, TimeUnit.SECONDS.toMillis(20), 4),
    FOURTH(665, R.drawable.disconnect_4, TimeUnit.SECONDS.toMillis(10), 5),
    NO_SIGNAL(666, R.drawable.disconnect_5, TimeUnit.SECONDS.toMillis(2), 10),
    ALARM_TURNED_ON(667, R.drawable.disconnect_5, TimeUnit.SECONDS.toMillis(2), 10),
    ALARM_TURNED_OFF(668, R.drawable.disconnect_5, TimeUnit.SECONDS.toMillis(2), 10),
    ;

    private int maxStrength;
    private int imageResId;
    private long alarmTimeout;
    private long signalDeleyMultiplierr;

    SignalLevel(int maxStrength, int imageResId, long alarmTimeout, long delayMultiplier) {
        this.maxStrength = maxStrength;
        this.imageResId = imageResId;
        this.alarmTimeout = alarmTimeout;
        this.signalDeleyMultiplierr = delayMultiplier;
    }

    /**
     * Uses the absolute value, so the sign of the input does not matter. An exact 666 gives
     * NO_SIGNAL; otherwise the first band whose threshold exceeds the value wins. For example, -70
     * gives 70, which is not below 65 but is below 75, so SECKOND; 665 falls through to NO_SIGNAL;
     * 667 gives ALARM_TURNED_OFF; anything of 668 or more gives NO_SIGNAL.
     */
    public static SignalLevel getLevel(int strength) {
        SignalLevel result = null;
        int strengthAbs = Math.abs(strength);
        if (strengthAbs == NO_SIGNAL.getMaxStrength()) {
            return NO_SIGNAL;
        } else {
            for (SignalLevel level : values()) {
                if (strengthAbs < level.getMaxStrength()) {
                    result = level;
                    break;
                }
            }
        }
        return result == null ? NO_SIGNAL : result;
    }

    public int getMaxStrength() {
        return maxStrength;
    }

    public int getImageResId() {
        return imageResId;
    }

    public long getAlarmTimeout() {
        return alarmTimeout;
    }

    public long getSignalDeleyMultiplierr() {
        return signalDeleyMultiplierr;
    }
}
