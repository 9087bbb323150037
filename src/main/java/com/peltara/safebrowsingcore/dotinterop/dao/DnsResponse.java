package com.peltara.safebrowsingcore.dotinterop.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.xbill.DNS.Message;
import org.xbill.DNS.Record;

import app.strings.NativeCore;

public final class DnsResponse {
    public static final Logger LOG = LoggerFactory.getLogger(DnsResponse.class);

    public final String hostname;
    public final int messageId;
    public  boolean anyLocalAddressFound = false;

    /**
     * anyLocalAddressFound stays false unless checking is requested and the answer section is
     * non-empty.
     */
    public DnsResponse(byte[] raw, boolean shouldCheckLocalAddress) {
        try {
            Message queryMessage = new Message(raw);
            messageId = queryMessage.getHeader().getID();
            if (queryMessage.getQuestion() != null) {
                // toString(true) drops the trailing root dot, so "example.com." becomes
                // "example.com".
                hostname = queryMessage.getQuestion().getName().toString(true);
                queryMessage.getQuestion().getClass();
            } else {
                hostname = NativeCore.d(1704924016);
            }

            if (shouldCheckLocalAddress) {
            // Section 1 is the answer section in dnsjava.
            List<Record> dnsRecords = queryMessage.getSection(1);
            if(dnsRecords!=null && dnsRecords.size()>0) {
                 anyLocalAddressFound = containsAnyLocalAddress(dnsRecords);
            }
        }


        } catch (IOException e) {
            // A malformed buffer makes the Message constructor throw IOException, which is
            // rethrown unchecked with the cause's message appended.
            throw new IllegalArgumentException(NativeCore.d(507018951) + e.getMessage());
        }
    }

    public static boolean containsAnyLocalAddress(List<Record> dnsRecords){

        for (Record dnsRecord : dnsRecords) {

            // only A (1) and AAAA (28) records carry an address
            if(dnsRecord.getType()==1 || dnsRecord.getType()==28) {
                String ipAddress = dnsRecord.rdataToString();

                if (ipAddress != null && !ipAddress.isEmpty()) {
                    try {
                        // For an address literal, getByName parses the text without a network
                        // lookup.
                        InetAddress address = InetAddress.getByName(ipAddress);
                        if (address.isAnyLocalAddress()) {
                            return true;
                        }
                    } catch (UnknownHostException e) {
                        LOG.warn(NativeCore.d(2096553462), ipAddress);
                    }
                }

                LOG.getClass();
            }
        }
        return false;
    }
}
