package app.session2;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * A DER (ASN.1) element. Built from bytes, it is read: its tag, content and children. Built empty,
 * it writes: primitive elements go into the innermost open constructed element, an int tag opens
 * one and a boolean closes it; toBytes/build/finish give the encoding.
 */
public class DerNode {

    /** Tag of the element (read), or the tag that toBytes wraps the written content in (0: none). */
    public int tag;

    /** The tag that callers wrap the written content in themselves. */
    public int tagByte;

    /** The whole encoding of a read element. */
    public byte[] bytes = FileText.byteBuffer;

    /** The written content. */
    public ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** The encoding, once build or finish is called. */
    public byte[] encoded = FileText.byteBuffer;
    public byte[] data = FileText.byteBuffer;

    private byte[] content = FileText.byteBuffer;
    private List<DerNode> children;
    private final Deque<Object[]> open = new ArrayDeque<>();

    public DerNode() {
    }

    public DerNode(byte[] encoding) {
        this.bytes = encoding;
        int[] pos = {0};
        this.tag = encoding[0] & 255;
        pos[0] = 1;
        int len = readLength(encoding, pos);
        this.content = Arrays.copyOfRange(encoding, pos[0], pos[0] + len);
    }

    // ---- reading ----

    /** Reads the children of a constructed element. */
    public void parse() {
        children = new ArrayList<>();
        int i = 0;
        while (i < content.length) {
            int[] pos = {i + 1};
            int len = readLength(content, pos);
            int end = pos[0] + len;
            if (end > content.length) {
                throw new ProtocolException(null, 280, "truncated DER element");
            }
            children.add(new DerNode(Arrays.copyOfRange(content, i, end)));
            i = end;
        }
    }

    public void parseContent() {
        parse();
    }

    private List<DerNode> children() {
        if (children == null) {
            parse();
        }
        return children;
    }

    public DerNode getChild(int i) {
        return children().get(i);
    }

    public int childCount() {
        return children().size();
    }

    public DerNode findChildByTag(int wanted) {
        for (DerNode child : children()) {
            if (child.tag == wanted) {
                return child;
            }
        }
        return null;
    }

    public byte[] getContentBytes() {
        return content.clone();
    }

    public int intValue() {
        return new BigInteger(content).intValue();
    }

    /** The dotted form of an OBJECT IDENTIFIER. */
    public String stringValue() {
        if (tag != 6) {
            return new String(content);
        }
        StringBuilder sb = new StringBuilder();
        long v = 0;
        boolean first = true;
        for (byte b : content) {
            v = (v << 7) | (b & 127);
            if ((b & 128) == 0) {
                if (first) {
                    int top = (int) Math.min(v / 40, 2);
                    sb.append(top).append('.').append(v - 40L * top);
                    first = false;
                } else {
                    sb.append('.').append(v);
                }
                v = 0;
            }
        }
        return sb.toString();
    }

    /** A BIT STRING's bits (without the unused-bits count), or another element's content, as the bytes of a node. */
    public DerNode getBitString() {
        DerNode bits = new DerNode();
        bits.tag = 3;
        bits.bytes = tag == 3 && content.length > 0 ? Arrays.copyOfRange(content, 1, content.length) : content;
        return bits;
    }

    /** Whether data holds exactly one complete DER element. */
    public static boolean isWellFormed(byte[] data, boolean allowTrailing) {
        if (data == null || data.length < 2) {
            return false;
        }
        try {
            int[] pos = {1};
            int len = readLength(data, pos);
            int end = pos[0] + len;
            return allowTrailing ? end <= data.length : end == data.length;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static int readLength(byte[] b, int[] pos) {
        int first = b[pos[0]++] & 255;
        if (first < 128) {
            return first;
        }
        int n = first & 127;
        if (n == 0 || n > 4) {
            throw new ProtocolException(null, 280, "unsupported DER length");
        }
        int len = 0;
        for (int i = 0; i < n; i++) {
            len = (len << 8) | (b[pos[0]++] & 255);
        }
        return len;
    }

    // ---- writing ----

    /** Writes a tag and a length. */
    public static void writeHeader(ByteArrayOutputStream os, int tag, int length) {
        os.write(tag);
        if (length < 128) {
            os.write(length);
        } else {
            int n = length > 0xffffff ? 4 : length > 0xffff ? 3 : length > 0xff ? 2 : 1;
            os.write(128 | n);
            for (int i = n - 1; i >= 0; i--) {
                os.write(length >>> (8 * i));
            }
        }
    }

    private ByteArrayOutputStream current() {
        return open.isEmpty() ? out : (ByteArrayOutputStream) open.peek()[1];
    }

    private static byte[] tlv(int tag, byte[] value) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        writeHeader(os, tag, value.length);
        os.write(value, 0, value.length);
        return os.toByteArray();
    }

    /** Writes a primitive element; a BIT STRING gets its unused-bits count. */
    public void writeBytes(byte[] value, int tag) {
        if (tag == 3) {
            byte[] bits = new byte[value.length + 1];
            System.arraycopy(value, 0, bits, 1, value.length);
            value = bits;
        }
        byte[] e = tlv(tag, value);
        current().write(e, 0, e.length);
    }

    /** Writes an element that is already encoded. */
    public void writeTo(Message2 message) {
        writeBytes(message.data);
    }

    /** Writes bytes that are already encoded. */
    public void writeBytes(byte[] encoding) {
        current().write(encoding, 0, encoding.length);
    }

    public void writeRaw(byte[] value, int tag) {
        byte[] e = tlv(tag, value);
        current().write(e, 0, e.length);
    }

    public void addBytes(byte[] value, int tag) {
        writeRaw(value, tag);
    }

    public void add(byte[] value, int tag) {
        writeRaw(value, tag);
    }

    public void setTag(byte[] value, int tag) {
        writeRaw(value, tag);
    }

    public void setValue(byte[] value, int tag) {
        writeRaw(value, tag);
    }

    public void addChild(byte[] value, int tag) {
        writeRaw(value, tag);
    }

    /** Writes the encoding of a built node. */
    public void addChild(DerNode node) {
        writeBytes(node.toBytes());
    }

    /** Writes bytes that are already encoded. */
    public void add(byte[] encoding) {
        writeBytes(encoding);
    }

    public void add(DerNode node) {
        addChild(node);
    }

    /** Opens a constructed element with the given tag. */
    public void add(int tag) {
        open.push(new Object[] {tag, new ByteArrayOutputStream()});
    }

    public void writeByte(int tag) {
        add(tag);
    }

    /** Closes the innermost open element. */
    public void add(boolean ignored) {
        Object[] top = open.pop();
        byte[] e = tlv((Integer) top[0], ((ByteArrayOutputStream) top[1]).toByteArray());
        current().write(e, 0, e.length);
    }

    public void writeBoolean(boolean ignored) {
        add(ignored);
    }

    /** Writes an INTEGER (or another tag) holding value. */
    public void add(int value, int tag) {
        writeRaw(BigInteger.valueOf(value).toByteArray(), tag);
    }

    /** Writes an OBJECT IDENTIFIER given in dotted form. */
    public void add(String oid) {
        writeRaw(toBytes(oid), 6);
    }

    public void writeString(String oid) {
        add(oid);
    }

    /** The content bytes of a dotted OBJECT IDENTIFIER. */
    public static byte[] oidBytes(String oid) {
        String[] parts = oid.trim().split("\\.");
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        long first = parts.length > 1
                ? Long.parseLong(parts[0]) * 40 + Long.parseLong(parts[1]) : Long.parseLong(parts[0]) * 40;
        writeBase128(os, first);
        for (int i = 2; i < parts.length; i++) {
            writeBase128(os, Long.parseLong(parts[i]));
        }
        return os.toByteArray();
    }

    private static void writeBase128(ByteArrayOutputStream os, long v) {
        int n = 1;
        for (long t = v >>> 7; t != 0; t >>>= 7) {
            n++;
        }
        for (int i = n - 1; i >= 0; i--) {
            os.write((int) ((v >>> (7 * i)) & 127) | (i > 0 ? 128 : 0));
        }
    }

    public byte[] toBytes(String oid) {
        return oidBytes(oid);
    }

    public static byte[] fromType(String oid) {
        return oidBytes(oid);
    }

    public static byte[] tagOf(String oid) {
        return oidBytes(oid);
    }

    /** The written content, wrapped in tag when one is set. */
    public byte[] toBytes() {
        while (!open.isEmpty()) {
            add(false);
        }
        byte[] body = out.toByteArray();
        return tag != 0 ? tlv(tag, body) : body;
    }

    public DerNode build() {
        encoded = toBytes();
        data = encoded;
        return this;
    }

    public DerNode finish() {
        return build();
    }
}
