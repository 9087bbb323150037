package app.session2;

import java.util.Base64;

/**
 * Encodes plainData into encodedData (process(1)) or decodes encodedData into plainData
 * (process(2)) in a byte format: 1 Base64, 8 hex, 14 Base64 for URLs (no padding).
 */
public class CompressionStream {

    public final Object owner;
    public final Object lock;
    public int format;
    /** Longest line of encoded text (0: no line breaks). */
    public int limit;
    /** Whether decoding rejects characters outside the format's alphabet. */
    public boolean strictMode = true;
    public boolean autoFlush = true;
    public byte[] plainData = FileText.byteBuffer;
    public byte[] encodedData = FileText.byteBuffer;

    public CompressionStream(Object owner, Object lock) {
        this.owner = owner;
        this.lock = lock;
    }

    public void process(int direction) {
        synchronized (lock) {
            if (direction == 1) {
                encodedData = encode(plainData);
            } else if (direction == 2) {
                plainData = decode(encodedData);
            } else {
                throw new ProtocolException(null, 500, "direction " + direction);
            }
        }
    }

    private byte[] encode(byte[] data) {
        switch (format) {
            case 1:
                byte[] b64 = Base64.getEncoder().encode(data);
                return limit > 0 && b64.length > limit ? wrap(b64) : b64;
            case 8:
                return ByteUtil.encode(ByteUtil.FORMAT_HEX, data);
            case 14:
                return Base64.getUrlEncoder().withoutPadding().encode(data);
            default:
                throw new ProtocolException(null, 500, "format " + format);
        }
    }

    private byte[] wrap(byte[] text) {
        ByteArrays out = new ByteArrays(text.length + 2 * (text.length / limit + 1));
        for (int i = 0; i < text.length; i += limit) {
            if (i > 0) {
                out.add((byte) '\r');
                out.add((byte) '\n');
            }
            out.add(ByteUtil.copyRange(text, i, Math.min(limit, text.length - i)));
        }
        return out.toArray();
    }

    private byte[] decode(byte[] text) {
        try {
            switch (format) {
                case 1:
                    return strictMode ? Base64.getDecoder().decode(text) : Base64.getMimeDecoder().decode(text);
                case 8:
                    return ByteUtil.decode(ByteUtil.FORMAT_HEX, text);
                case 14:
                    return Base64.getUrlDecoder().decode(ByteUtil.toText(text).trim());
                default:
                    throw new ProtocolException(null, 500, "format " + format);
            }
        } catch (IllegalArgumentException e) {
            throw new ProtocolException(e, 500, ProtocolException.messageOf(e));
        }
    }
}
