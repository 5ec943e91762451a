/*
 * An immutable pairing of a byte payload with first-seen and last-seen times. Equality and hash
 * cover both times and the array contents, so separate arrays with equal bytes compare equal. The
 * array is stored and returned without copying, so changing it afterwards changes equality and
 * hash.
 */
package me.ixnobex.sdk.model;

import java.util.Arrays;

public class TimedBytes {
    private final long firstSeen;
    private final long lastSeen;
    private final byte[] bytes;

    public TimedBytes(long firstSeen, long lastSeen, byte[] bytes){
        this.firstSeen = firstSeen;
        this.bytes = bytes;
        this.lastSeen = lastSeen;
    }

    public long getLastSeen() {
        return this.lastSeen;
    }

    public long getFirstSeen() {
        return firstSeen;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TimedBytes that = (TimedBytes) o;

        if (firstSeen != that.firstSeen) return false;
        if (lastSeen != that.lastSeen) return false;
        return Arrays.equals(bytes, that.bytes);

    }

    @Override
    public int hashCode() {
        // Each long time is folded by XORing its high 32 bits into its low 32 bits, then the parts
        // are combined with the usual multiplier of 31.
        int result = (int) (firstSeen ^ (firstSeen >>> 32));
        result = 31 * result + (int) (lastSeen ^ (lastSeen >>> 32));
        result = 31 * result + Arrays.hashCode(bytes);
        return result;
    }
}
