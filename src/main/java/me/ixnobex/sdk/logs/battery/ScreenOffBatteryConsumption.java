/*
 * Records battery level and wall-clock time when the screen goes off and on, and stores them in a
 * Counters message by reusing its numeric fields. copyFrom and toProto use the same field mapping,
 * so a toProto result passed back through the constructor or parseFrom restores the same four
 * values.
 */
package me.ixnobex.sdk.logs.battery;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import me.ixnobex.sdk.protocol.beacon.Messages;
import me.ixnobex.sdk.util.Logger;

public class ScreenOffBatteryConsumption {

    int levelOff;
    long offTime;

    int levelOn;
    long onTime;

    public ScreenOffBatteryConsumption() {
    }

    public ScreenOffBatteryConsumption(Messages.Counters counter) {
        copyFrom(counter);
    }

    private void copyFrom(Messages.Counters counter) {
        // The mapping is levelOn to errors, onTime to bytesReceived, levelOff to packets and
        // offTime to bytesSent.
        levelOn     = counter.errors;
        onTime      = counter.bytesReceived;

        levelOff    = counter.packets;
        offTime     = counter.bytesSent;
    }

    public void setLevelOff(int levelOff) {
        this.offTime = System.currentTimeMillis();
        this.levelOff = levelOff;
    }

    public void setLevelOn(int levelOn) {
        this.onTime = System.currentTimeMillis();
        this.levelOn = levelOn;
    }

    public Messages.Counters toProto() {
        Messages.Counters c = new Messages.Counters();
        c.packets = levelOff;
        c.bytesSent = offTime;

        c.errors = levelOn;
        c.bytesReceived = onTime;

        return c;
    }

    /**
     * If the bytes fail to parse, the exception is logged, the earlier values stay, and their text
     * is still returned.
     */
    public String parseFrom(byte[] bytes) {
        try {
            Messages.Counters c = Messages.Counters.parseFrom(bytes);
            copyFrom(c);
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.logException(e);
        }
        return toString();
    }

    public boolean isComplete() {
        Logger.log(this.toString());
        // A zero timestamp means that side was never recorded, so this is false after clear or
        // before both setters have run.
        return offTime > 0 && onTime > 0;
    }

    public void clear() {
        levelOn = 0;
        onTime  = 0;
        levelOff = 0;
        offTime  = 0;
    }

    @Override
    public String toString() {
        return "ScreenOffBatteryConsumption levelOff " + levelOff + " offTime " + offTime + "\nScreenOffBatteryConsumption levelOn " + levelOn + " onTime " + onTime;
    }
}
