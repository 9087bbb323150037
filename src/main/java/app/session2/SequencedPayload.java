/*
 * Packet of type 6 carrying a sequence number and a byte payload. It is written as the type byte,
 * the sequence, the payload length as a long, and then the raw bytes.
 */
package app.session2;

import app.strings.NativeCore;
import logging.LogMessageBuilder;

/**
 * Packet carrying data with a sequence number and payload.
 * 
 */
public class SequencedPayload extends Packet {
    public long sequence;
    public byte[] payload;

    public SequencedPayload() {
        super();
        this.type = 6;
    }

    @Override
    public String toString() {
        return LogMessageBuilder.build(new StringBuilder()
                .append(StringDecoder.xorDecode("", 154, 17, 116)).append(sequence)
                .append(StringDecoder.xorDecode("", 171, 10, 2)), payload.length, NativeCore.d(1163708484));
    }

    @Override
    public void writeTo(DataStream out) {
        // readFrom does not read this type byte, so the caller must consume it before handing the
        // stream here.
        out.writeByte((byte) 6);
        out.writeLong(sequence);
        // payload must be set before writing or printing, since both dereference it for its
        // length.
        byte[] b = payload;
        out.writeLong(b.length);
        out.writeBytes(b);
    }

    @Override
    public void readFrom(DataStream in) {
        sequence = in.readLong((int[]) null);
        payload = in.readBytes((int) in.readInt((int[]) null));
    }

    public SequencedPayload(long seq, byte[] data) {
        super();
        this.type = 6;
        sequence = seq;
        payload = data;
    }
}
