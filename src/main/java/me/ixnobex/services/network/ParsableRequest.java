/*
 * Request that can also fill its fields from raw received bytes.
 */
package me.ixnobex.services.network;

public abstract class ParsableRequest extends NetworkRequest {

    private static final long serialVersionUID = 7641240762787872419L;

    public abstract void parseFrom(byte[] data);
}
