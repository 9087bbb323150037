/*
 * Holds one host, domain and address triple, replacing any null argument with a shared decoded
 * default and rendering all three between decoded delimiters in toString.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.dns;

import app.strings.NativeCore;

public final class DnsEntry {
    public String host;
    public String domain;
    public String address;

    public DnsEntry(String host, String domain, String address) {
        // Every field starts at this default, so a null argument leaves the default in place.
        String defaultValue = NativeCore.decode(1321237720);
        this.host = defaultValue;
        this.domain = defaultValue;
        this.address = defaultValue;
        if (host != null) {
            this.host = host;
        }
        if (domain != null) {
            // A domain equal to one specific decoded value is also stored as the default.
            this.domain = domain.equals(NativeCore.decode(522563585)) ? defaultValue : domain;
        }
        if (address != null) {
            this.address = address;
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(NativeCore.decode(1596093743));
        sb.append(this.host);
        sb.append(NativeCore.decode(1663574228));
        sb.append(this.domain);
        sb.append(NativeCore.decode(954055890));
        sb.append(this.address);
        sb.append(NativeCore.decode(1363478468));
        return sb.toString();
    }
}
