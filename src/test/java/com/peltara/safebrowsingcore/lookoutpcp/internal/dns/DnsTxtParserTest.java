package com.peltara.safebrowsingcore.lookoutpcp.internal.dns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.peltara.safebrowsingcore.SafeBrowsingException;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** The PCP categorisation answer comes back as a DNS TXT record that the parser pulls out. */
public class DnsTxtParserTest {

    private static void name(ByteArrayOutputStream out, String... labels) {
        for (String label : labels) {
            out.write(label.length());
            out.writeBytes(label.getBytes(StandardCharsets.US_ASCII));
        }
        out.write(0);
    }

    private static void u16(ByteArrayOutputStream out, int v) {
        out.write(v >> 8);
        out.write(v);
    }

    /** A response to one query, with an A answer first and then a TXT answer of the given chunks. */
    private static byte[] response(int answers, String... txtChunks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        u16(out, 0x1234); u16(out, 0x8180); u16(out, 1); u16(out, answers); u16(out, 0); u16(out, 0);
        name(out, "example", "com"); u16(out, 16); u16(out, 1);
        if (answers > 0) {
            out.write(0xC0); out.write(12); u16(out, 1); u16(out, 1); u16(out, 0); u16(out, 60);
            u16(out, 4); out.writeBytes(new byte[] {127, 0, 0, 1});
            int rdLength = 0;
            for (String c : txtChunks) rdLength += c.length() + 1;
            out.write(0xC0); out.write(12); u16(out, 16); u16(out, 1); u16(out, 0); u16(out, 60);
            u16(out, rdLength);
            for (String c : txtChunks) {
                out.write(c.length());
                out.writeBytes(c.getBytes(StandardCharsets.US_ASCII));
            }
        }
        return out.toByteArray();
    }

    @Test
    public void firstTxtAnswerIsJoinedFromItsChunksAfterOtherRecords() {
        assertEquals("cat=12;resp=BLOCK", DnsTxtParser.parseTxtRecord(response(2, "cat=12;", "resp=BLOCK")));
    }

    @Test
    public void responseWithoutAnswersOrWithAnEmptyTxtFails() {
        assertThrows(SafeBrowsingException.class, () -> DnsTxtParser.parseTxtRecord(response(0)));
        assertThrows(SafeBrowsingException.class, () -> DnsTxtParser.parseTxtRecord(response(2, "")));
    }

    /** The query's OPT record states its data length, and each of its two options its own. */
    @Test
    public void queryOptRecordCarriesItsLengths() {
        byte[] query = DnsQueryBuilder.buildQuery("example", "dom", "addr");
        // 12 header bytes, 13 question bytes, then the OPT record's name, type, class and TTL
        byte[] tail = Arrays.copyOfRange(query, 34, query.length);
        assertArrayEquals(new byte[] {0, 15, (byte) 0xFD, (byte) 0xE9, 0, 3, 'd', 'o', 'm',
                (byte) 0xFD, (byte) 0xEA, 0, 4, 'a', 'd', 'd', 'r'}, tail);
    }
}
