/*
 * Asks the intercept address for a priority by sending a one-byte UDP datagram and reading a
 * one-byte reply as an unsigned number from 0 to 255. The constructor opens one DatagramSocket and
 * one one-byte response packet, and every call to probePriority reuses both. Errors become
 * sentinel values rather than exceptions: 251 for a receive timeout and 252 for everything else.
 * observePriority wraps the probe so it runs only when subscribed.
 */
package com.peltara.vpncore.internal;

import android.net.TrafficStats;

import com.peltara.net.LuciInterfaceFactory;
import com.peltara.net.VpnPropertiesProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.channels.IllegalBlockingModeException;

import rx.Observable;

import app.strings.H_2;

public final class InterceptAddressProbe {
    public static final int DNS_PORT = 1234;
    public static final int TIMEOUT_MILLIS = 100;
    public static final byte[] QUERY_PAYLOAD = new byte[]{0x00};
    public static final int EXPECTED_RESPONSE_LENGTH = 1;
    public static final Logger logger = LoggerFactory.getLogger(InterceptAddressProbe.class);
    public final DatagramSocket socket;
    public final DatagramPacket responsePacket;
    public final VpnPropertiesProvider propertiesProvider;
    public InetAddress interceptAddress;

    public InterceptAddressProbe() {
        // The thread stats tag is set before the socket is created, on the thread running the
        // constructor.
        TrafficStats.setThreadStatsTag(99220125);
        DatagramSocket socketPlaceholder = null;
        try {
            socketPlaceholder = new DatagramSocket();

        } catch (final SocketException e) {
            logger.error(
                H_2.d(504932535),
                e
            );
        }
        // Stays null if the socket could not be opened; probePriority then returns 252 without
        // touching the network.
        socket = socketPlaceholder;
        responsePacket = new DatagramPacket(new byte[EXPECTED_RESPONSE_LENGTH], EXPECTED_RESPONSE_LENGTH);
        propertiesProvider = LuciInterfaceFactory.get().getVpnPropertiesProvider();
    }

    /**
     * Sends a one-byte probe to the intercept address and returns the unsigned byte it answers with,
     * 251 on timeout or 252 on any other failure
     * @return Integer
     */

    public final Integer probePriority() {
        int network_error = 252;
        if (socket == null) {
            return network_error;
        }

        int timeout_error = 251;

        try {

            if (propertiesProvider == null) {
                throw new IllegalArgumentException(
                    H_2.d(180730208));
            }

            final InetSocketAddress interceptIpv4Address = propertiesProvider.providesIpv4InterceptAddress();
            final InetSocketAddress interceptIpv6Address = propertiesProvider.providesIpv6InterceptAddress();

            // IPv4 is preferred and IPv6 is the fallback; when neither has an address, the field
            // keeps whatever an earlier call stored.
            if (interceptIpv4Address != null && interceptIpv4Address.getAddress() != null) {
                interceptAddress = interceptIpv4Address.getAddress();
            } else if (interceptIpv6Address != null && interceptIpv6Address.getAddress() != null) {
                interceptAddress = interceptIpv6Address.getAddress();
            }

            final DatagramPacket packet = new DatagramPacket(QUERY_PAYLOAD, QUERY_PAYLOAD.length);
            // With a 100 ms timeout, a silent peer makes receive throw SocketTimeoutException,
            // which maps to 251.
            socket.setSoTimeout(TIMEOUT_MILLIS);
            socket.connect(
                interceptAddress,
                DNS_PORT
            );

            if (socket.isConnected()) {
                socket.send(packet);
                socket.receive(responsePacket);

            }
            // A reply whose length differs from one byte, such as an empty datagram, is reported
            // as 252.
            if (responsePacket.getLength() != EXPECTED_RESPONSE_LENGTH) {
                logger.error(H_2.d(361678564), responsePacket);
                return network_error;
            }

            final int result = responsePacket.getData()[0];

            /* Convert the signed byte to its unsigned value */
            int retval = result;
            // Java bytes are signed: a reply of 0xFA reads as -6 and becomes 250.
            if (result < 0) {
                retval = retval + 256;
            }

            logger.info(
                H_2.d(522083380),
                retval
            );

            return retval;
        } catch (final SocketTimeoutException e) {
            logger.error(H_2.d(114649031),
                         e
            );
            return timeout_error;
        } catch (final SecurityException | IllegalBlockingModeException |
            IllegalArgumentException | IOException e) {
            logger.error(H_2.d(1009893069),
                         e
            );
            return network_error;
        }
    }

    public final Observable<Integer> observePriority() {
        // fromCallable defers the probe until subscription and runs it on the subscribing thread,
        // as the blocking call in DeviceVpnNetworksMonitor does.
        return Observable.fromCallable(this::probePriority);
    }
}
