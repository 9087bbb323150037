/*
 * Encodes and decodes a frame that carries a byte payload, a start offset, an optional end offset
 * and an optional explicit length. Bits in the inherited flags field say which optional fields are
 * present. The five-argument constructor sets those bits from which values are non-negative.
 * writeTo emits the flags byte first, while readFrom expects flags to be set already and reads
 * only the fields after it.
 */
package app.session2;

import text.MessageBuilder;

import app.strings.NativeCore;

public class PayloadFrame extends Packet {
    public boolean isFlagged() {
        // The lowest bit marks the frame as flagged.
        return (flags & 1) > 0;
    }
    public long rangeStart;
    public long rangeEnd;
    public int payloadSize;
    public boolean hasRangeEnd() {
        return (flags & 4) > 0;
    }
    @Override
    public void writeTo(DataStream dataStream) {
        dataStream.writeByte((byte) flags);
        dataStream.writeVarLong(rangeStart);
        if (rangeEnd >= 0) {
            dataStream.writeVarLong(rangeEnd);
        }
        if (payloadSize >= 0) {
            dataStream.writeVarLong(payloadSize);
        }
        dataStream.writeBytes(payload);
    }

    @Override
    public void readFrom(DataStream dataStream) {
        // readFrom does not read flags, so flags must hold the first byte before this call because
        // hasRangeEnd and bit 2 depend on it.
        rangeStart = dataStream.readVarLong((int[]) null);
        rangeEnd = hasRangeEnd() ? dataStream.readVarLong((int[]) null) : 0;
        payloadSize = (flags & 2) > 0 ? (int) dataStream.readVarLong((int[]) null) : -1;
        // Only a positive size bounds the read; a size of -1 or 0 takes all remaining bytes.
        if (payloadSize > 0) {
            payload = dataStream.readBytes(payloadSize);
        }
        else {
            payload = dataStream.readRemaining();
        }
    }
    public byte[] payload;
    public PayloadFrame() {
        flags = 8;
    }
    public PayloadFrame(long rangeStart, long rangeEnd, int payloadSize, byte[] payload, boolean isFlagged) {
        this.rangeStart = rangeStart;
        // flag bits: 4 = range end present, 2 = payload size present, 1 = flagged
        flags = 8;
        if (rangeEnd >= 0) {
            // 12 is 8 with bit 4 added; for example, rangeEnd 0 with payloadSize -1 gives 12.
            flags = 12;
        }
        if (payloadSize >= 0) {
            flags |= 2;
        }
        if (isFlagged) {
            flags |= 1;
        }

        this.rangeEnd = rangeEnd;
        this.payloadSize = payloadSize;
        this.payload = payload;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringPool.get("", 212, 19, 51)).append(rangeStart);
        String filler = NativeCore.getString(1326848581);
        // rangeEnd appears only when rangeStart + rangeEnd is non-negative, and the flagged marker
        // only when bit 1 is set.
        return MessageBuilder.build(builder.append(filler)
                .append(rangeStart + rangeEnd >= 0 ? StringPool.get("", 231, 10, 46) + rangeEnd : filler)
                .append(StringPool.get("", 241, 10, 36)).append(payload.length),
                isFlagged() ? StringPool.get("", 251, 10, 53) : filler, NativeCore.getString(1983916316));
    }
}
