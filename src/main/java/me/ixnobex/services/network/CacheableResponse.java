package me.ixnobex.services.network;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

/**
 * A response whose data may be stored. Subclasses override mergeCache to combine stored and new
 * bytes.
 */
public abstract class CacheableResponse extends NetworkResponse {

    /**
     * @return updated cache data; by default the current data replaces the stored one
     */
    public byte[] mergeCache(byte[] stored, byte[] current) throws InvalidProtocolBufferNanoException {
        return current;
    }
}
