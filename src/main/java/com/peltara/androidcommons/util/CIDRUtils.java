package com.peltara.androidcommons.util;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

/**
 * A library to handle CIDR notations of IP address. It calculates the network and broadcast
 * address of the network defined by the input CIDR notation. It can handle
 * both IPv4 and IPv6 address. A notation without a prefix length is rejected.
 */
public class CIDRUtils {
    public final InetAddress networkAddress;
    public final InetAddress broadcastAddress;

    /**
     * Splits the notation at the separator into an address and a prefix length, then stores the
     * first and last address of that block. Both fields are always set once the constructor
     * returns.
     */
    public CIDRUtils(String cidrNotation) throws UnknownHostException {
        String separator = NativeCore.decode(1292223737);
        if (!cidrNotation.contains(separator)) {
            // A notation with no prefix part is rejected rather than treated as a single host.
            throw new IllegalArgumentException(NativeCore.decode(1831875452));
        }

        int prefixLength;
        int networkPrefixIndex = cidrNotation.indexOf(separator);
        String inputIP = cidrNotation.substring(0, networkPrefixIndex);
        String networkPrefix = cidrNotation.substring(networkPrefixIndex + 1);
        // A host name here may trigger a name lookup. An unresolvable host throws
        // UnknownHostException.
        InetAddress inetAddress = InetAddress.getByName(inputIP);
        // A prefix that is not a number throws NumberFormatException.
        prefixLength = Integer.parseInt(networkPrefix);
        int inetLength = 0;

        // Check if the address is ipv4 or ipv6
        switch (inetAddress.getAddress().length) {
            case 4:
                ByteBuffer bytes = ByteBuffer.allocate(4).putInt(0xffffffff);
                inetLength = 4;
                BigInteger mask = new BigInteger(1, bytes.array()).not().shiftRight(prefixLength);
                ByteBuffer inetAddressBytes = ByteBuffer.wrap(inetAddress.getAddress());
                BigInteger inetAddressInt = new BigInteger(1, inetAddressBytes.array());
                BigInteger startAddressInt = inetAddressInt.and(mask);
                BigInteger endAddressInt = startAddressInt.add(mask.not());
                byte[] startAddressByteArray = toFixedLengthBytes(startAddressInt.toByteArray(), inetLength);
                byte[] endAddressByteArray = toFixedLengthBytes(endAddressInt.toByteArray(), inetLength);
                this.networkAddress = InetAddress.getByAddress(startAddressByteArray);
                this.broadcastAddress = InetAddress.getByAddress(endAddressByteArray);
                break;
            // Any address length other than 4 is handled as a 16-byte IPv6 address.
            default:
                inetLength = 16;
                ByteBuffer bytesIPv6 = ByteBuffer.allocate(inetLength).putLong(0xffffffffffffffffL).putLong(0xffffffffffffffffL);
                // Same masking over 128 bits. For /64 the low 64 bits are cleared for the start
                // and set for the end.
                BigInteger maskIPv6 = new BigInteger(1, bytesIPv6.array()).not().shiftRight(prefixLength);
                ByteBuffer inetAddressBytesIPv6 = ByteBuffer.wrap(inetAddress.getAddress());
                BigInteger inetAddressIntIPv6 = new BigInteger(1, inetAddressBytesIPv6.array());
                BigInteger startAddressIntIPv6 = inetAddressIntIPv6.and(maskIPv6);
                BigInteger endAddressIntIPv6 = startAddressIntIPv6.add(maskIPv6.not());
                byte[] startAddressByteArrayIPv6 = toFixedLengthBytes(startAddressIntIPv6.toByteArray(), inetLength);
                byte[] endAddressByteArrayIPv6 = toFixedLengthBytes(endAddressIntIPv6.toByteArray(), inetLength);
                this.networkAddress = InetAddress.getByAddress(startAddressByteArrayIPv6);
                this.broadcastAddress = InetAddress.getByAddress(endAddressByteArrayIPv6);
                break;
        }
    }

    /**
     * Keeps the last fixedLength bytes of input and left-pads with zeros. For fixedLength 4:
     * [0x00,0xC0,0xA8,0x01,0x00] gives [0xC0,0xA8,0x01,0x00], [0x01,0x00] gives [0,0,1,0], and
     * empty input gives all zeros.
     */
    public static byte[] toFixedLengthBytes(byte[] input, int fixedLength) {
        List<Byte> result = new ArrayList<>();

        //From the end, add backwards
        for (int i =0; i < fixedLength; i++) {
            if (input.length-1-i >= 0) {
                result.add(0, input[input.length - 1 - i]);
            }
        }

        //Check what we got vs fixed length
        int currentLength = result.size();
        int diff = fixedLength - currentLength;

        //Add 0's at the beginning
        for (int i = 0; i < diff; i++) {
            result.add(0, (byte) 0);
        }

        byte[] bytes = new byte[result.size()];

        for (int i = 0; i < result.size(); i++) {
            bytes[i] = result.get(i);
        }
        return bytes;
    }

    public String getBroadcastAddress() {
        return this.broadcastAddress.getHostAddress();
    }

    public String getEndAddress() {
        // Returns the same value as getBroadcastAddress, adding a null check.
        return (this.broadcastAddress != null) ?  this.broadcastAddress.getHostAddress() : null;
    }

    public String getNetworkAddress() {
        return this.networkAddress.getHostAddress();
    }

    public String getStartAddress() {
        return (this.networkAddress != null) ?  this.networkAddress.getHostAddress() : null;
    }

    /**
     * Whether the input address is within the range of network address and broadcast address
     * @param ipAddress input ip address
     * @return whether the input ip address is in range
     * @throws UnknownHostException ip address format error
     */
    public boolean isInRange(String ipAddress) throws UnknownHostException {
        InetAddress address = InetAddress.getByName(ipAddress);

        BigInteger start = new BigInteger(1, this.networkAddress.getAddress());
        BigInteger end = new BigInteger(1, this.broadcastAddress.getAddress());
        BigInteger target = new BigInteger(1, address.getAddress());

        int st = start.compareTo(target);
        int te = target.compareTo(end);

        // Inclusive on both ends, comparing the addresses as unsigned numbers. The network and
        // broadcast addresses themselves are therefore in range.
        return (st == -1 || st == 0) && (te == -1 || te == 0);
    }
}
