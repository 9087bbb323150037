package com.peltara.safebrowsingcore.dotinterop.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import re.b0_2;
import re.z0_2;

import app.strings.NativeCore;

/**
 * Parsed DNS message exposing its message ID, a hostname, and whether any answer address is the
 * wildcard address.
 */
public final class DnsResponse {
    public static final Logger LOG = LoggerFactory.getLogger(DnsResponse.class);

    public final String hostname;
    public final int messageId;
    public  boolean anyLocalAddressFound = false;

    /**
     * A parse IOException is rethrown as IllegalArgumentException, so callers treat malformed
     * bytes as a bad argument.
     */
    public DnsResponse(byte[] raw, boolean shouldCheckLocalAddress) {
        try {
            b0_2 queryMessage = new b0_2(raw);
            messageId = queryMessage.a.a;
            // hostname is final, so both branches must assign it before the constructor returns.
            if (queryMessage.a() != null) {
                hostname = queryMessage.a().a.f(true);
                queryMessage.a().getClass();
            } else {
                hostname = NativeCore.d(1704924016);
            }

            // The flag stays false unless checking is requested and the record list is non-null
            // and non-empty.
            if (shouldCheckLocalAddress) {
            List<z0_2> dnsRecords = queryMessage.b(1);
            if(dnsRecords!=null && dnsRecords.size()>0) {
                 anyLocalAddressFound = containsAnyLocalAddress(dnsRecords);
            }
        }


        } catch (IOException e) {
            throw new IllegalArgumentException(NativeCore.d(507018951) + e.getMessage());
        }
    }

    public static boolean containsAnyLocalAddress(List<z0_2> dnsRecords){

        for (z0_2 dnsRecord : dnsRecords) {

            // only A (1) and AAAA (28) records carry an address
            if(dnsRecord.b==1 || dnsRecord.b==28) {
                String ipAddress = dnsRecord.o();

                if (ipAddress != null && !ipAddress.isEmpty()) {
                    try {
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
