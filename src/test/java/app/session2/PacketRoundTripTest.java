package app.session2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Frames read back by readFrom, after their type byte, what writeTo wrote. */
public class PacketRoundTripTest {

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
}
