package com.peltara.vpncore.internal;

import com.peltara.net.LuciInterfaceFactory;
import com.peltara.net.VpnPropertiesProvider;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * Address checks of the VPN de-confliction: whether an address lies in the block of the VPN
 * engine's intercept address, whose last byte tells a VPN's priority.
 */
public final class AddressUtils {
    public final ByteUtils byteUtils = new ByteUtils();

    /**
     * True when the address and the engine's intercept address of the same IP version differ in
     * the last byte at most. False when the engine has no such address.
     */
    public boolean isInterceptBlockAddress(InetAddress address) {
        VpnPropertiesProvider provider = LuciInterfaceFactory.get().getVpnPropertiesProvider();
        if (provider == null) {
            return false;
        }
        InetSocketAddress intercept = address instanceof Inet4Address
                ? provider.providesIpv4InterceptAddress() : provider.providesIpv6InterceptAddress();
        if (intercept == null || intercept.getAddress() == null) {
            return false;
        }
        byte[] raw = address.getAddress();
        byte[] block = intercept.getAddress().getAddress();
        return raw.length == block.length
                && Arrays.equals(Arrays.copyOf(raw, raw.length - 1), Arrays.copyOf(block, block.length - 1));
    }

    public static final class ByteUtils {
        /**
         * The byte at index read as 0..255.
         *
         * @throws IllegalArgumentException when index is outside the array
         */
        public int getUnsignedValueAtIndex(byte[] bytes, int index) {
            if (index < 0 || index >= bytes.length) {
                throw new IllegalArgumentException("index " + index + " outside " + bytes.length + " bytes");
            }
            return bytes[index] & 0xFF;
        }
    }
}
