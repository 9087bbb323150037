package app.session2;

/**
 * A record of the session layer that is written to a DataStream: a header (its type and version),
 * a body, and the sizes noted while writing.
 */
public class BinaryWritable {

    /** The largest size the record may take. */
    public int size;
    /** The bytes written by the last write. */
    public int count;
    public int type;
    public int version;
    public int length;
    public byte[] payload = FileText.byteBuffer;

    public int getType() {
        return type;
    }

    public void write(DataStream out, DataStream sink) {
        writeHeader(out);
        out.write(payload);
        count = out.size;
    }

    public void encode(DataStream out, DataStream sink) {
        int start = out.size;
        write(out, sink);
        length = out.size - start;
    }

    public void writeHeader(DataStream out) {
        out.writeByte((byte) type);
        out.writeByte((byte) version);
    }

    /** Writes the payload after the header, at most limit bytes of the record in all (no limit when 0). */
    public void writeBody(DataStream out, int start, int limit) {
        int room = limit <= 0 ? payload.length : Math.max(0, Math.min(payload.length, limit - (out.size - start)));
        byte[] body = room == payload.length ? payload : java.util.Arrays.copyOf(payload, room);
        out.write(body);
    }

    public void appendFields(StringBuilder sb) {
        sb.append(type).append(' ').append(version).append(' ').append(length);
    }

    public void appendTail(StringBuilder sb) {
        sb.append(' ').append(ByteUtil.toHex(payload));
    }
}
