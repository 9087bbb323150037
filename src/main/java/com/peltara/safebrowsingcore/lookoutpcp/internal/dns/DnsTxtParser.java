/*
 * Extracts the text of the first TXT answer in a raw DNS response. It rejects responses with no
 * answers, walks past every question by skipping its name, type and class, then scans answer
 * records in order, skipping non-TXT data by RDLENGTH. Any failure, including reading past the end
 * of the buffer, reaches the caller unchanged through sneakyThrow.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.dns;

import com.peltara.safebrowsingcore.SafeBrowsingException;

import java.nio.ByteBuffer;
import java.util.Arrays;

import app.strings.NativeCore;

public final class DnsTxtParser {
    /**
     * Returns the first TXT record found in the answer section of a DNS response.
     */
    public static String parseTxtRecord(byte[] response) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(response);

            // ANCOUNT sits at offset 6 of the 12-byte header and QDCOUNT at offset 4, so both are
            // read by absolute position before the body starts at 12.
            buffer.position(6);
            if (buffer.getShort() == 0) {
                throw new SafeBrowsingException(NativeCore.decode(625468052));
            }

            buffer.position(6);
            short anCount = buffer.getShort();
            buffer.position(4);
            short qdCount = buffer.getShort();

            // skip the query section
            buffer.position(12);
            for (int i = 0; i < qdCount; ++i) {
                int labelLen;
                do {
                    // The byte is read signed, but a compression pointer still has both top bits
                    // set after sign extension; a pointer takes one more byte and ends the name,
                    // as does a zero root label.
                    labelLen = buffer.get();
                    if ((labelLen & 192) == 192) {
                        buffer.get();
                        break;
                    }

                    if (labelLen == 0) {
                        break;
                    }

                    for (int j = 0; j < labelLen; ++j) {
                        buffer.get();
                    }
                } while (labelLen != 0);
                buffer.getShort(); // qType
                buffer.getShort(); // qClass
            }

            String result = null;
            for (int i = 0; i < anCount; ++i) {
                int labelLen;
                do {
                    labelLen = buffer.get();
                    if ((labelLen & 192) == 192) {
                        buffer.get();
                        break;
                    }
                    if (labelLen == 0) {
                        break;
                    }
                    for (int j = 0; j < labelLen; ++j) {
                        buffer.get();
                    }
                } while (labelLen != 0);

                short rType = buffer.getShort();
                buffer.getShort(); // class
                buffer.getInt(); // ttl
                short rdLength = buffer.getShort();
                // Type 16 is TXT. Its RDATA is a run of length-prefixed strings, joined without
                // their length bytes: RDLENGTH 12 holding two 5-byte strings gives chunks 2,
                // keeping 12 - 2 = 10 bytes.
                if (rType == 16) {
                    byte[] txtBytes = new byte[rdLength];
                    int pos = 0;
                    int chunks = 0;
                    for (int j = 0; j < rdLength; ) {
                        int chunkLen = buffer.get() & 0xFF;
                        buffer.get(txtBytes, pos, chunkLen);
                        pos += chunkLen;
                        j += chunkLen + 1;
                        chunks++;
                    }
                    txtBytes = Arrays.copyOf(txtBytes, rdLength - chunks);
                    result = new String(txtBytes);
                    break;
                }

                // Non-TXT answers are skipped whole so the next record's name starts at the right
                // offset.
                buffer.position(buffer.position() + rdLength);
            }

            // A TXT answer with no text counts the same as no TXT answer.
            if (result == null || result.isEmpty()) {
                throw new SafeBrowsingException(NativeCore.decode(1537193473));
            }

            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
