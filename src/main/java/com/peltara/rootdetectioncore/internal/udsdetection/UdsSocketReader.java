/*
 * Turns the kernel's Unix socket table into UnixDomainSocket messages, keeping only sockets whose
 * SELinux context could be found. readUnixSockets reads every line after the header, splits each
 * into columns and fills a builder. It maps the type and state numbers onto the enum orders and
 * asks UdsSocketPeerContextWrapper for the context of sockets that have a path. A missing or
 * unreadable file, or a read failure before any line, gives an empty list. A malformed line is
 * logged or skipped without stopping the rest.
 */
package com.peltara.rootdetectioncore.internal.udsdetection;

import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.bluffdale.messages.security.UnixDomainSocket;
import com.peltara.os.input.LookoutFileInputFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.strings.NativeCore;

/**
 * <h3>UdsSocketReader.java</h3>
 *
 * Reads "/proc/net/unix" and populates UnixDomainSocket instances for all
 * sockets listed in the file and determines
 * their SELinux contexts.
 */
public final class UdsSocketReader {
    public static final char[] PROC_NET_UNIX = {
            '/', 'p', 'r', 'o', 'c', '/', 'n', 'e', 't', '/', 'u', 'n', 'i', 'x'};

    /**
     * Enum value arrays indexed directly by the numeric Type and St columns; a number past their
     * end leaves that field unset.
     */
    public static final UnixDomainSocket.Type[] socketTypes = UnixDomainSocket.Type.values();
    public static final UnixDomainSocket.State[] socketStates = UnixDomainSocket.State.values();
    public final UdsSocketPeerContextWrapper peerContextWrapper;
    public final LookoutFileInputFactory fileInputFactory;
    public final Logger log;

    public UdsSocketReader() {
        final UdsSocketPeerContextWrapper peerContextWrapper = new UdsSocketPeerContextWrapper();
        final LookoutFileInputFactory fileInputFactory = new LookoutFileInputFactory();
        log = LoggerFactory.getLogger(UdsSocketReader.class);
        this.peerContextWrapper = peerContextWrapper;
        this.fileInputFactory = fileInputFactory;
    }

    /**
     * Reads Unix domain socket table entries from the given file path. No I/O is
     * performed if the file does not exist or cannot be read.
     *
     * @param nsFilePath Path to the file that lists Unix domain sockets, for instance, "/proc/net/unix"
     * @return List with the UnixDomainSocket entries found in the file that have an SELinux context
     */
    public final List<UnixDomainSocket> readUnixSockets(final String nsFilePath) {
        final String reqCallerTag = NativeCore.decode(1832767728);
        File nsFile = new File(nsFilePath);

        // No file or no read permission returns an empty immutable list without opening anything.
        if (nsFile.exists() && nsFile.canRead()) {

            List<String> lines = new ArrayList<String>();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(
                        fileInputFactory.getFileInputStream(nsFile), LookoutCharsets.UTF_8));

                // Skip the header line
                reader.readLine();
                String readLine;
                while ((readLine = reader.readLine()) != null) {
                    String line = new String(readLine.getBytes(LookoutCharsets.UTF_8));
                    lines.add(line);
                }

            } catch (IOException e) {
                log.warn(NativeCore.decode(1395886964),
                        reqCallerTag, e.getMessage(), nsFilePath);
            } finally {
                IOUtils.closeQuietly(reader);
            }

            final List<UnixDomainSocket> uxSockets;
            // The empty case returns an immutable list; callers must not add to it.
            if (lines.isEmpty()) {
                uxSockets = Collections.emptyList();
            } else {
                uxSockets = new ArrayList<UnixDomainSocket>();
                UnixDomainSocket uxSocket;

                for (String line : lines) {
                    uxSocket = null;
                    // Header example
                    // Num RefCount Protocol Flags Type St Inode Path
                    final String[] cols = line.trim().split(NativeCore.decode(1069407454));
                    // Lines with fewer than seven columns are logged and dropped.
                    if (cols.length < 7) {
                        log.warn(NativeCore.decode(794441386),
                                reqCallerTag, Arrays.toString(cols));
                    } else {
                        try {
                            // Num is parsed as decimal, while RefCount, Flags and Type are parsed
                            // as hex and St as decimal. For example, Type "0001" gives index 1
                            // into socketTypes.
                            final long num = Long.valueOf(cols[0]);
                            final UnixDomainSocket.Builder socketBuilder
                                    = new UnixDomainSocket.Builder()
                                    .num((int) num)
                                    .ref_count(Integer.parseInt(cols[1], 16))
                                    .flags(Integer.parseInt(cols[3], 16));

                            final int typeIndex = Integer.parseInt(cols[4], 16);
                            if (typeIndex < socketTypes.length) {
                                socketBuilder.type(socketTypes[typeIndex]);
                            }

                            final int stateIndex = Integer.parseInt(cols[5]);
                            if (stateIndex < socketStates.length) {
                                socketBuilder.state(socketStates[stateIndex]);
                            }

                            // Path exists only when there is an eighth column, and the last column
                            // is taken. A line with exactly seven columns keeps no path and so
                            // gets no context lookup.
                            if (cols.length > 7) {
                                socketBuilder.path(cols[cols.length - 1]);
                            }

                            if (socketBuilder.path != null && socketBuilder.path.length() > 0) {
                                // The raw type number goes along with the path. A null answer
                                // leaves selinux_context unset.
                                String context = peerContextWrapper.getPeerContext(socketBuilder.path, typeIndex);
                                if (null != context) {
                                    socketBuilder.selinux_context(context);
                                }
                            }

                            uxSocket = socketBuilder.build();
                        } catch (NumberFormatException nfe) {
                            log.info(NativeCore.decode(1403576496) + line, nfe);
                        } catch (Exception e) {
                            // the entry is skipped
                        }

                        // Only sockets with a context are returned, so pathless sockets and failed
                        // lookups never reach the caller.
                        if (null != uxSocket && null != uxSocket.selinux_context) {
                            uxSockets.add(uxSocket);
                        }
                    }
                }

                // Logs how many lines were read against how many sockets were kept.
                log.info(NativeCore.decode(300897690),
                        reqCallerTag, lines.size(), uxSockets.size());
            }


            return uxSockets;
        } else {
            return Collections.emptyList();
        }
    }
}
