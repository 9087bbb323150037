package com.peltara.rootdetectioncore.internal.tcpdetection;

import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.bluffdale.messages.security.InetSocket;
import com.peltara.os.input.LookoutFileInputFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okio.ByteString;
import app.strings.NativeCore;

/**
 * Reads TCP Socket state from /proc/net/tcp & /proc/net/tcp6
 */
final public class TcpSocketFileParser {
    // Internal logger instance
    public static final Logger LOG = LoggerFactory.getLogger(TcpSocketFileParser.class);
    public final LookoutFileInputFactory fileInputFactory;

    // Proc paths listing the IPv4 and IPv6 TCP sockets
    public static final char[] tcpProcPath = {
            '/', 'p', 'r', 'o', 'c', '/', 'n', 'e', 't', '/', 't', 'c', 'p'
    };
    /**
     * Paths are kept as char arrays and turned into strings where they are read.
     */
    public static final char[] tcp6ProcPath = {
            '/', 'p', 'r', 'o', 'c', '/', 'n', 'e', 't', '/', 't', 'c', 'p', '6'
    };

    // Socket address fields whose lines are skipped when parsing
    public static final HashSet<String> ignoredAddresses;
    static {
        // A line is dropped when its local or remote address field equals any of these values
        // exactly.
        List<String> addrs = Arrays.asList(
                NativeCore.getString(1578111553),
                NativeCore.getString(1838748736),
                NativeCore.getString(632160100)
        );
        ignoredAddresses = new HashSet<>(addrs);
    }

    public TcpSocketFileParser(LookoutFileInputFactory fileInputFactory) {
        this.fileInputFactory = fileInputFactory;
    }

    /**
     * Parses one line of a /proc/net/tcp style file into a socket.
     *
     * @param line the raw line
     * @return the socket, or null if the line is skipped or malformed
     */
    public static InetSocket parseSocketLine(String line, InetSocket.Type type) {
        // After splitting, fields 1 and 2 are taken as the local and remote address and field 7 as
        // the uid.
        line = line.trim();
        String pattern = NativeCore.getString(1601944241);
        String separator = NativeCore.getString(1276323792);
        String[] socketParts = line.replaceAll(pattern, separator).split(separator);
        // We always expect between 12 and 17 elements to be returned by the regex.
        if (!(socketParts.length >= 12 && socketParts.length <= 17)) {
            // Lines with fewer than 12 or more than 17 fields are logged and give null, so one bad
            // line doesn't stop the file.
            LOG.error(NativeCore.getString(129610811), type, Arrays.toString(socketParts));
            return null;
        }
        if (ignoredAddresses.contains(socketParts[1]) || ignoredAddresses.contains(socketParts[2])) {
            // We can skip over these sockets; we don't care.
            return null;
        }

        // Doing split addresses, and parse to remove the hex
        String addressSeparator = NativeCore.getString(297355683);
        // Each address field must split into exactly two parts, hex address and hex port.
        String[] localSocketParts = socketParts[1].split(addressSeparator),
                remoteSocketParts = socketParts[2].split(addressSeparator);

        if (localSocketParts.length != 2 || remoteSocketParts.length != 2) {
            LOG.error(NativeCore.getString(224283562), type, socketParts[1], socketParts[2]);
            return null;
        }
        try {
            InetSocket.Builder builder = new InetSocket.Builder();
            // Reverse the endianness of the addresses.
            ByteString localAddress = ByteString.Companion.decodeHex(localSocketParts[0]);
            // The address bytes are reversed in place. For example, hex 0100007F becomes 7F000001.
            // Each 4-byte word is reversed on its own, so 16-byte IPv6 addresses keep their word order.
            byte[] localBytes = localAddress.toByteArray();
            int localLength = localAddress.size();
            for (int i = 0; i < localLength; i++) {
                int j = (i - i % 4) + 3 - i % 4;
                if (j <= i || j >= localLength) continue;
                byte swap = localBytes[i];
                localBytes[i] = localBytes[j];
                localBytes[j] = swap;
            }
            InetSocket.Builder localBuilder = builder
                    .local(ByteString.of(localBytes))
                    .local_port(Integer.parseInt(localSocketParts[1], 16));
            ByteString remoteAddress = ByteString.Companion.decodeHex(remoteSocketParts[0]);
            byte[] remoteBytes = remoteAddress.toByteArray();
            int remoteLength = remoteAddress.size();
            for (int i = 0; i < remoteLength; i++) {
                int j = (i - i % 4) + 3 - i % 4;
                if (j <= i || j >= remoteLength) continue;
                byte swap = remoteBytes[i];
                remoteBytes[i] = remoteBytes[j];
                remoteBytes[j] = swap;
            }
            // The uid is kept as the raw string from field 7 and is not parsed as a number.
            InetSocket socket = localBuilder
                    .remote(ByteString.of(remoteBytes))
                    .remote_port(Integer.parseInt(remoteSocketParts[1], 16))
                    .uid(socketParts[7])
                    .type(type)
                    .build();
            return socket;
        } catch (NumberFormatException e) {
            // Only NumberFormatException is handled here. Any other exception escapes to
            // readSockets, which then stops reading the rest of the file.
            LOG.error(NativeCore.getString(428095897) + socketParts[1] +
                    NativeCore.getString(1024305863) + socketParts[2] + NativeCore.getString(1426307725), e);
        }
        return null;
    }

    /**
     * Returns an empty list if the file is missing or unreadable. On a read error, it returns the
     * sockets parsed before the error.
     */
    public final ArrayList readSockets(String procPath, InetSocket.Type type) {
        final ArrayList<InetSocket> result = new ArrayList<>();
        File procFile = new File(procPath);
        if (procFile.exists() && procFile.canRead()) {
            BufferedReader procReader = null;
            String line;
            InetSocket socket;

            try {
                procReader = new BufferedReader(new InputStreamReader(
                        fileInputFactory.getFileInputStream(procFile),
                        LookoutCharsets.UTF_8));
                while ((line = procReader.readLine()) != null) {
                    socket = parseSocketLine(line, type);
                    if (socket != null) result.add(socket);
                }
            } catch (Exception e) {
                LOG.warn(NativeCore.getString(955078179) + procPath, e);
            } finally {
                // This also runs when opening the stream failed and procReader is still null.
                IOUtils.closeQuietly(procReader);
            }
        }

        return result;
    }
}
