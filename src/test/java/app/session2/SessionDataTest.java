package app.session2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.strings.GuardApplication;
import app.strings.NativeCore;

/**
 * The session layer's data: frames read back as written, Huffman tables, rolling files, and the
 * element lists, text buffers and node paths that hold a session's values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class SessionDataTest {

    private static DataStream written(Packet packet) {
        DataStream out = new DataStream();
        packet.writeTo(out);
        DataStream in = new DataStream(out.toByteArray());
        assertEquals(packet.type, in.readBytes(1)[0]);
        return in;
    }

    @Test
    public void longValueReadsBackItsValue() {
        LongValue sent = new LongValue();
        sent.value = 1000;
        DataStream in = written(sent);
        LongValue read = new LongValue();
        read.readFrom(in);
        assertEquals(1000, read.value);
        assertEquals(0, in.remaining());
    }

    @Test
    public void sequencedPayloadReadsBackASequenceBeyondAnInt() {
        DataStream in = written(new SequencedPayload(1L << 32, new byte[] {1, 2, 3}));
        SequencedPayload read = new SequencedPayload();
        read.readFrom(in);
        assertEquals(1L << 32, read.sequence);
        assertArrayEquals(new byte[] {1, 2, 3}, read.payload);
    }

    @Test
    public void onlyCompleteCodesOrALoneOneBitCodeAreAccepted() throws Exception {
        assertNotNull(new HuffmanDecoder(new byte[] {0, 1}).table);
        assertNotNull(new HuffmanDecoder(new byte[] {1, 2, 2}).table);
        for (byte[] lengths : new byte[][] {{2, 2}, {1, 1, 1}}) {
            try {
                new HuffmanDecoder(lengths);
                fail();
            } catch (ConfigException expected) {
            }
        }
    }

    @Test
    public void aNameThatBeginsWithTheIndexMarkerRollsOverToNewFiles() throws Exception {
        String suffix = ".rolling-test";
        int files = 0;
        try {
            RollingFileOutputStream out = new RollingFileOutputStream(NativeCore.d(461143097) + suffix, 2, false);
            out.write(new byte[] {1, 2, 3, 4, 5});
            out.close();
        } finally {
            for (File file : new File(".").getAbsoluteFile().listFiles()) {
                if (file.getName().endsWith(suffix) && file.delete()) {
                    files++;
                }
            }
        }
        assertEquals(3, files);
    }

    @Test(expected = ConfigException.class)
    public void aSequenceWhoseFirstFileIsMissingIsRefused() {
        new SequencedFileInputStream("missing" + NativeCore.get(1431719462));
    }

    @Test
    public void addAllKeepsAnElementThatCannotBeClonedInItsSlot() {
        Record2 uncloneable = new Record2() {
            @Override
            public Object clone() throws CloneNotSupportedException {
                throw new CloneNotSupportedException();
            }
        };
        Record2 plain = new Record2();
        Vector raw = new Vector();
        new ClonableElementList(raw, false).addAll(Arrays.asList(new Element2(uncloneable), new Element2(plain)));
        assertEquals(2, raw.size());
        assertSame(uncloneable, raw.get(0));
        assertNotSame(plain, raw.get(1));
    }

    @Test
    public void appendBufferKeepsTheTextAlreadyThere() {
        TextBuffer text = new TextBuffer();
        text.appendText("ab");
        TextBuffer more = new TextBuffer();
        more.appendText("cd");
        text.appendBuffer(more);
        assertEquals("abcd", text.text());
    }

    @Test
    public void aShortLengthModifierKeepsTheTextAfterIt() {
        assertTrue(TextBuffer.format("%hdx", 5).endsWith("x"));
    }

    @Test
    public void aNegativeByteKeepsItsSignUnlessUnsigned() {
        assertEquals(-1L, TextBuffer.toLong((byte) -1, false));
    }

    @Test
    public void zeroPaddingGoesAfterTheMinusSign() {
        assertTrue(TextBuffer.format("%030d", -42).startsWith("-000"));
    }

    @Test
    public void unsignedAndExponentConversionsGiveTheirText() {
        assertTrue(TextBuffer.format("%u", -1).startsWith("4294967295"));
        assertTrue(TextBuffer.format("%.2e", 1500.0).startsWith("1.50e+03"));
    }

    @Test
    public void anAcknowledgementReadsBackEveryField() {
        Acknowledgement sent = new Acknowledgement();
        sent.timestamp = 5;
        sent.count = 2;
        sent.limit = 3;
        sent.encode();
        Acknowledgement read = new Acknowledgement();
        read.setContent(sent.content);
        read.decode();
        assertEquals(2, read.count);
        assertEquals(3, read.limit);
    }

    @Test
    public void aHostRecordOfAnotherKindIsReadAsItsBytes() {
        HostRecord record = new HostRecord();
        assertEquals(3, record.parse(new byte[] {(byte) 0x88, 1, 42}, 0));
        assertEquals("*", record.text);
    }

    @Test
    public void anEmptyOrSpentPathFindsNoNode() {
        TreeNode root = new TreeNode(null, "root", 0);
        assertNull(root.resolveNext(new ItemCursor(null)));
        assertNull(root.resolveNext(new ItemCursor(Collections.<String>emptyList())));
        assertNull(root.resolve(new StringTokenizer("", "/"), true, false));
    }

    @Test
    public void cookiesOfOneDomainAndNameHashAlike() {
        assertEquals(new Cookie("n", "d", "/a", "x").hashCode(), new Cookie("n", "d", "/b", "y").hashCode());
    }

    @Test
    public void everyWholeBlockOfAChunkIsPassedOn() {
        int[] blocks = {0};
        BaseLogger sink = new BaseLogger() {
            @Override
            public void report(int severity, String message, String context) {
            }

            @Override
            public void log(byte[] block, String host, int port) {
                blocks[0]++;
            }
        };
        new BufferedStreamHandler(null, null, sink).notifyData(new byte[] {0, 0, 0, 1, 7, 0, 0, 0, 1, 8}, false);
        assertEquals(2, blocks[0]);
    }

    @Test
    public void aBodyBlockCutShortLeavesThePacketUnfinished() {
        EncryptedPacketCodec codec = new EncryptedPacketCodec();
        codec.decode(new byte[] {6, 9, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 13, 1, 7, 2, (byte) 0xA0, 5, 4, 1}, 0);
        assertFalse(codec.done);
    }
}
