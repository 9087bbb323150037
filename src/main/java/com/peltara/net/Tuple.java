package com.peltara.net;

/**
 * The IP version and the source and destination address and port of a packet. AutoValue_Tuple
 * holds the values.
 */
public abstract class Tuple {

    public abstract int getIpVersion();

    public abstract String getSrcAddress();

    public abstract int getSrcPort();

    public abstract String getDstAddress();

    public abstract int getDstPort();
}
