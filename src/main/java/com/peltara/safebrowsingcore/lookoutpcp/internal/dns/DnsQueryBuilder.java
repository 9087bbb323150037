/*
 * Serializes one DNS query message into an exactly sized byte array. The array holds a 12-byte
 * header with a random ID, one question for the host, and one OPT additional record that carries
 * the domain and address as two custom options. The total is computed up front from the label
 * lengths and both string lengths, and each section is built in its own buffer before being copied
 * in order.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.dns;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

import app.strings.NativeCore;

public final class DnsQueryBuilder {
    public static byte[] buildQuery(String host, String domain, String address) {
        String separator = NativeCore.decode(1416850946);
        String[] labels = host.split(separator);
        int nameLength = 0;
        for (String label : labels) {
            nameLength += label.length() + 1;
        }
        // The sizes add up exactly: header 12 + question (nameLength + 5) + OPT record (19 +
        // domain + address). For example, labels of 3, 7 and 3 chars give nameLength 16, and with
        // a 5-char domain and a 9-char address that is 12 + 21 + 33 = 66, matching 5 + 16 + 32 + 4
        // + 9.
        int size = domain.length() + (nameLength + 32) + 4;

        ByteBuffer byteBuffer = ByteBuffer.allocate(address.length() + size);

        ByteBuffer header = ByteBuffer.allocate(12);
        byte zero = (byte) 0;
        byte one = (byte) 1;
        byte[] questionCount = {zero, one};
        byte[] transactionId = new byte[2];
        new SecureRandom().nextBytes(transactionId);
        header.put(transactionId);
        // Flag bytes 0x01 0x00 set only recursion desired; the counts that follow are QDCOUNT 1,
        // ANCOUNT 0 and NSCOUNT 0.
        header.put((byte) 1);
        header.put((byte) 0);
        header.put(questionCount);
        header.put((byte) 0);
        header.put((byte) 0);
        header.put((byte) 0);
        header.put((byte) 0);
        // one additional record (OPT)
        header.put(new byte[]{zero, one});
        byteBuffer.put(header.array());

        // Adds room for the terminating zero byte plus the two-byte QTYPE and QCLASS, both written
        // as 1 (A record, class IN).
        nameLength += 5;
        ByteBuffer domainBytes = ByteBuffer.allocate(nameLength);
        String[] hostParts = host.split(separator);
        for (int i = 0; i < hostParts.length; i++) {
            // Each label is length-prefixed, and both the length and the chars are cast to single
            // bytes, so the sizes above hold only when every char fits in one byte.
            domainBytes.put((byte) hostParts[i].length());
            for (int j = 0; j < hostParts[i].length(); j++) {
                domainBytes.put((byte) hostParts[i].charAt(j));
            }
        }
        domainBytes.put((byte) 0);
        domainBytes.put(new byte[]{0, 1});
        domainBytes.put((byte) 0);
        domainBytes.put((byte) 1);
        byteBuffer.put(domainBytes.array());

        int optSize = domain.length() + 19;
        ByteBuffer additionalBytes = ByteBuffer.allocate(address.length() + optSize);
        additionalBytes.put((byte) 0); // root name
        additionalBytes.put((byte) 0);
        additionalBytes.put((byte) 41); // OPT type
        // In an OPT record the class field holds the UDP payload size, here 0x0200 (512); the next
        // four bytes fill the TTL slot.
        additionalBytes.put((byte) 2);
        additionalBytes.put((byte) 0);
        additionalBytes.put((byte) 1);
        additionalBytes.put((byte) 0);
        additionalBytes.put((byte) 0);
        additionalBytes.put((byte) 0);
        int optDataLength = domain.length() + 8;
        // RDLENGTH covers both options, 4 header bytes each plus the domain and address bytes,
        // e.g. 9 + 5 + 8 = 22.
        int rdLength = address.length() + optDataLength;
        additionalBytes.put(new byte[]{(byte) (rdLength >> 8), (byte) rdLength});

        ByteBuffer domainHeader = ByteBuffer.allocate(domain.length() + 4);
        byte optionCodePrefix = (byte) 253;
        // The domain goes under option code 0xFDE9 and the address under 0xFDEA, each followed by
        // a two-byte big-endian length.
        domainHeader.put(new byte[]{optionCodePrefix, (byte) 233});
        int domainLength = domain.length();
        domainHeader.put(new byte[]{(byte) (domainLength >> 8), (byte) domainLength});
        domainHeader.put(domain.getBytes());
        additionalBytes.put(domainHeader.array());

        ByteBuffer addressHeader = ByteBuffer.allocate(address.length() + 4);
        addressHeader.put(new byte[]{optionCodePrefix, (byte) 234});
        int addressLength = address.length();
        addressHeader.put(new byte[]{(byte) (addressLength >> 8), (byte) addressLength});
        addressHeader.put(address.getBytes());
        additionalBytes.put(addressHeader.array());
        byteBuffer.put(additionalBytes.array());

        return byteBuffer.array();
    }
}
