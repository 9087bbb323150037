/*
 * Checks whether a DNS lookup over UDP succeeds and reports the outcome as a boolean on the
 * Android main thread. probeWithTimeout arms a 4-second timeout on a main-looper Handler and
 * starts a worker thread that calls sendQuery. sendQuery builds a single-question query by hand,
 * sends it to the fixed resolver in DnsConfig, waits up to 3 seconds for one datagram and hands it
 * to parseResponse. The worker and the timeout share a one-element boolean array that serves as
 * both lock and completed flag, so whichever finishes first delivers the result and the other does
 * nothing.
 */
package com.peltara.safebrowsingcore.internal;

import android.os.Handler;
import android.os.Looper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class DnsProbe {
    public static final Logger logger = LoggerFactory.getLogger(DnsProbe.class);

    public DnsProbe(DnsConfig dnsConfig) {
    }

    // Interface para os callbacks
    public interface ResultCallback {
        /**
         * Called once per probeWithTimeout call, on the main thread, with true only when a reply
         * arrived with response code 0 and at least one answer record.
         */
        void onResult(boolean success);
    }

    public static final class DnsConfig {
        /**
         * sendQuery reads these four octets on every call, so the array must stay four bytes long
         * for InetAddress.getByAddress to build an IPv4 address.
         */
        public final static byte[] dnsAddress = {8, 8, 8, 8};
    }

    /**
     * Returns at once and delivers the outcome later through callback. Each call creates its own
     * flag, Handler, timeout and thread, so concurrent probes do not share state.
     */
    public final void probeWithTimeout(final ResultCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // The worker thread and the timeout runnable share this as lock and flag. It is an array
        // because locals captured by the anonymous classes must be effectively final.
        final boolean[] hasCompleted = {false}; // Para evitar múltiplos callbacks

        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                failOnTimeout(hasCompleted, callback);
            }
        };

        // The 4000 ms budget exceeds the 3000 ms socket timeout in sendQuery, so the worker
        // normally reports first. The timeout wins only if the whole worker run takes longer than
        // 4 s.
        handler.postDelayed(timeoutRunnable, 4000); // Timeout de 4 segundos

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false; // Resultado inicial
                // Any exception, including IOExceptions other than a receive timeout, leaves
                // result false, and the worker still reports through the synchronized block below.
                try {
                    result = sendQuery(); // Executa a consulta DNS
                } catch (Exception e) {
                    logger.error(app.strings.H_2.d(2074006963), new Object[]{
                            app.strings.H_2.d(1120445578),
                            app.strings.H_2.d(1474191107),
                            app.strings.H_2.d(1967842982),
                            e.getMessage()
                    });
                }
                synchronized (hasCompleted) {
                    if (!hasCompleted[0]) { // Evitar múltiplos callbacks
                        hasCompleted[0] = true;
                        // Removing the pending timeout keeps failOnTimeout from running later.
                        // Even if it had already run, the flag check above would have skipped this
                        // block.
                        handler.removeCallbacks(timeoutRunnable); // Cancela o timeout

                        logger.error(app.strings.H_2.d(826961507), new Object[]{
                                app.strings.H_2.d(576759448),
                                app.strings.H_2.d(1881455291),
                                result,
                                app.strings.H_2.d(47279420)
                        });
                        final boolean finalResult = result;
                        // The result is copied to a final local for the lambda and posted, so the
                        // callback runs on the main thread, the same thread failOnTimeout runs on.
                        handler.post(() -> callback.onResult(finalResult));
                    }
                }
            }
        }).start();

    }

    /**
     * Writes header, QNAME, QTYPE and QCLASS into one stream, sends the query once and blocks for
     * one reply. Returns parseResponse's verdict, returns false on a receive timeout, and throws
     * any other IOException to the caller.
     */
    public final boolean sendQuery() throws IOException {

        String str = app.strings.H_2.d(233578827);
        String name = app.strings.H_2.d(546603449);
        int DNS_PORT = 53;
        int MAX_MESSAGE_SIZE = 512;
        // 256 is 0x0100: only the recursion-desired bit is set, and opcode 0 marks a standard
        // query.
        short flags = (short) 256;
        short shortValue = (short) 1;
        byte length = (byte) 0;
        short shortValue2 = (short) 0;
        short shortValue3 = (short) 0;
        short shortValue4 = (short) 0;
        String str2 = app.strings.H_2.d(284351081);
        String queryHost = app.strings.H_2.d(1611243775);

        int MAX_TIMEOUT_MS = 3000;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // Montando o cabeçalho da consulta DNS
        ByteBuffer queryBuffer = ByteBuffer.allocate(12);
        // nextInt(65536) gives 0 to 65535. The short cast keeps the same 16 bits, so 40000 is
        // stored as -25536 but still goes on the wire as 0x9C40.
        queryBuffer.putShort((short) new java.util.Random().nextInt(65536)); // ID da consulta
        queryBuffer.putShort(flags); // Flags padrão (resolução recursiva)
        queryBuffer.putShort(shortValue); // qdcount
        queryBuffer.putShort(shortValue2); // ancount
        queryBuffer.putShort(shortValue3); // nscount
        queryBuffer.putShort(shortValue4); // arcount
        outputStream.write(queryBuffer.array());

        // Montando o QNAME
        String[] domainParts = queryHost.split(str2);
        for (String part : domainParts) {
            // write(int) keeps only the low 8 bits, so each label length goes out as one byte. For
            // labels of 3 and 7 characters the bytes are 3, three letters, 7, seven letters, then
            // the terminating zero below.
            outputStream.write(part.length());
            outputStream.write(part.getBytes(StandardCharsets.US_ASCII));
        }
        // The zero-length root label ends the QNAME.
        outputStream.write(length);

        // Adicionando QTYPE e QCLASS
        ByteBuffer tailBuffer = ByteBuffer.allocate(4);
        // QTYPE and QCLASS both reuse shortValue, 1, which means type A and class IN.
        tailBuffer.putShort(shortValue); // QTYPE (A)
        tailBuffer.putShort(shortValue); // QCLASS (IN)
        outputStream.write(tailBuffer.array());

        byte[] query = outputStream.toByteArray();

        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            // This bounds only the receive. When it expires, the SocketTimeoutException is caught
            // below and the method returns false.
            socket.setSoTimeout(MAX_TIMEOUT_MS);

            InetAddress dnsServer = InetAddress.getByAddress(DnsConfig.dnsAddress);
            DatagramPacket request = new DatagramPacket(query, query.length, dnsServer, DNS_PORT);
            logger.info(app.strings.H_2.d(1341607675), name, str, queryHost, app.strings.H_2.d(59821993));

            socket.send(request);

            // 512 bytes is the classic UDP DNS message limit. receive cuts a longer datagram to
            // the buffer size.
            byte[] buffer = new byte[MAX_MESSAGE_SIZE];
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);

            // getLength, not the buffer size, tells parseResponse how many bytes arrived, and
            // parseResponse's header-length check depends on it.
            boolean result = parseResponse(response.getData(), response.getLength());
            logger.info(app.strings.H_2.d(395827059), name, str);
            return result;

        } catch (java.net.SocketTimeoutException e) {
            // 512/170 is 3 by integer division, the same number of seconds as MAX_TIMEOUT_MS.
            logger.error(app.strings.H_2.d(906097159), name, str, MAX_MESSAGE_SIZE/170);
            return false;

        } finally {
            // Closing in finally releases the socket on success, on timeout and on any other
            // exception.
            if (socket != null) socket.close();
        }
    }

    /**
     * Checks the 12-byte header, returns false on a nonzero response code or zero answers, then
     * walks the question and answer sections only to log them. Once the header checks pass, it
     * returns true even if that walk throws.
     */
    public static boolean parseResponse(byte[] data, int length) {
        String dotString = app.strings.H_2.d(962781304);
        String str = app.strings.H_2.d(743994465);
        String str2 = app.strings.H_2.d(641814568);

        // A reply shorter than a header leaves no room for the counts read below.
        if (length < 12) {
            logger.error(app.strings.H_2.d(1684060998), str2, str);
            return false;
        }

        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.getShort();
        short shortValue = buffer.getShort();
        // The low 4 bits of the flags word are the response code. For example, flags 0x8183 give
        // 3, which is NXDOMAIN in standard DNS.
        int responseCode = shortValue & 15;
        short shortValue2 = buffer.getShort();
        short shortValue3 = buffer.getShort();
        short shortValue4 = buffer.getShort();
        short shortValue5 = buffer.getShort();
        String str3 = app.strings.H_2.d(2070802009);

        logger.info(app.strings.H_2.d(1184134627), str3, app.strings.H_2.d(1412932087), Integer.valueOf(responseCode), Short.valueOf(shortValue2), Short.valueOf(shortValue3), Short.valueOf(shortValue4), Short.valueOf(shortValue5));
        if (responseCode != 0 || shortValue3 <= 0) {
            // Codes 1 to 5 map to fixed texts. Any other nonzero code goes through
            // LogMessageBuilder.build, and code 0 with no answers also lands in that
            // branch.
            String str4 = responseCode != 1 ? responseCode != 2 ? responseCode != 3 ? responseCode != 4 ? responseCode != 5 ? logging.LogMessageBuilder.build(new StringBuilder(app.strings.H_2.d(800523092)), responseCode, app.strings.H_2.d(1176619383)) : app.strings.H_2.d(1897774968) : app.strings.H_2.d(1930545551) : app.strings.H_2.d(2123920936) : app.strings.H_2.d(444943041) : app.strings.H_2.d(20645803);
            Object[] objArr2 = new Object[3];
            objArr2[0] = str2;
            objArr2[1] = str;
            objArr2[2] = str4;
            logger.error(app.strings.H_2.d(1942040686), objArr2);
            return false;
        }
        try {
            // shortValue2 is the question count. Each question is a name followed by QTYPE and
            // QCLASS, which are read and discarded.
            for (int i = 0; i < shortValue2; i++) {
                while (true) {
                    byte b = buffer.get();
                    if (b != 0) {
                        // When the top two bits are set, the byte starts a two-byte compression
                        // pointer, which ends the name, so only its second byte is consumed.
                        // Otherwise b is a label length and that many bytes are skipped. For
                        // example, 0xC0, which is -64 as a Java byte, gives 192 here.
                        if ((b & 192) == 192) {
                            buffer.get();
                            break;
                        }
                        buffer.position((b & 63) + buffer.position());
                    } else {
                        break;
                    }
                }
                buffer.getShort();
                buffer.getShort();
            }
            // Each answer uses the same name encoding, followed by type, class, a 32-bit TTL and
            // the data length.
            for (int i2 = 0; i2 < shortValue3; i2++) {
                while (true) {
                    byte b2 = buffer.get();
                    if (b2 != 0) {
                        if ((b2 & 192) == 192) {
                            buffer.get();
                            break;
                        }
                        buffer.position((b2 & 63) + buffer.position());
                    } else {
                        break;
                    }
                }
                short shortValue6 = buffer.getShort();
                buffer.getShort();
                int i3 = buffer.getInt();
                short shortValue7 = buffer.getShort();
                // Type 1 with 4 data bytes is an IPv4 address record. The & 255 masks turn signed
                // bytes back into 0 to 255, so -64 prints as 192.
                if (shortValue6 == 1 && shortValue7 == 4) {
                    byte[] address = new byte[4];
                    buffer.get(address);
                    String format = (address[0] & 255) + dotString + (address[1] & 255) + dotString + (address[2] & 255) + dotString + (address[3] & 255);
                    String str5 = app.strings.H_2.d(151030603);
                    Object[] objArr3 = new Object[5];
                    objArr3[0] = str2;
                    objArr3[1] = str;
                    objArr3[2] = Integer.valueOf(i2 + 1);
                    objArr3[3] = format;
                    objArr3[4] = Integer.valueOf(i3);
                    logger.info(str5, objArr3);
                } else {
                    // Reading shortValue7 bytes skips the data of any other record type, so the
                    // next answer starts at the right position.
                    byte[] bArr = new byte[shortValue7];
                    buffer.get(bArr);
                    logger.info(app.strings.H_2.d(370234177), app.strings.H_2.d(1389395812), app.strings.H_2.d(222643139), Integer.valueOf(i2 + 1), Short.valueOf(shortValue6), Short.valueOf(shortValue7), Integer.valueOf(i3));
                }
            }
        } catch (Exception e) {
            // An exception during the walk, such as reading past the buffer end, is only logged,
            // because the header already showed an answer exists.
            logger.error(app.strings.H_2.d(1035426557), str2, str, e.getMessage());
        }
        logger.info(app.strings.H_2.d(375125447), str2, str, Short.valueOf(shortValue3));
        return true;
    }

    /**
     * Runs on the main looper through the Handler. It takes the same lock as the worker, so only
     * the first of the two to arrive sets the flag and reports.
     */
    public static void failOnTimeout(final boolean[] hasCompleted, final ResultCallback callback) {
        synchronized (hasCompleted) {
            if (!hasCompleted[0]) {
                hasCompleted[0] = true;

                logger.error(app.strings.H_2.d(201683375), new Object[]{app.strings.H_2.d(218061349), app.strings.H_2.d(539915261), 4, app.strings.H_2.d(91116282)});
                callback.onResult(false); // Callback sempre chamado como false
            }
        }
    }

}
