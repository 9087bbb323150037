package app.session2;

import java.util.Arrays;

/**
 * An ASN.1 (DER) element that the session layer reads and writes: parse reads one element (tag,
 * length, content) from a buffer and hands its content to decode; encode writes it back.
 */
public class CipherInput {

    /** The tag that the element is written with. */
    public int tag;
    /** The tag that the element was read with. */
    public int originalTag;
    /** The identifier octet read (the element's type). */
    public int type;
    public boolean constructed;
    public byte[] content = FileText.byteBuffer;
    public byte[] data = FileText.byteBuffer;
    public int contentLength;
    /** Whether a whole element has been read. */
    public boolean done;
    /** Whether the element is there: an optional element that is absent is not. */
    public boolean present;
    public byte[] extra = FileText.byteBuffer;
    public byte[] trailer = FileText.byteBuffer;

    public void setConstructed(boolean constructed) {
        this.constructed = constructed;
    }

    /** Reads one element at p; returns the position after it, or p when the buffer holds less. */
    public int parse(byte[] buf, int p) {
        if (p + 2 > buf.length) {
            return p;
        }
        int q = p + 1;
        int len = buf[q++] & 255;
        if (len >= 128) {
            int n = len & 127;
            if (q + n > buf.length) {
                return p;
            }
            len = 0;
            for (int i = 0; i < n; i++) {
                len = (len << 8) | (buf[q++] & 255);
            }
        }
        if (q + len > buf.length) {
            return p;
        }
        type = buf[p] & 255;
        originalTag = type;
        constructed = (type & 0x20) != 0;
        content = Arrays.copyOfRange(buf, q, q + len);
        data = content;
        contentLength = len;
        done = true;
        present = true;
        decode();
        return q + len;
    }

    public int decode(byte[] buf, int p) {
        return parse(buf, p);
    }

    public int decodeInput(byte[] buf, int p) {
        return decode(buf, p);
    }

    /** Ends the element after its inner part at q: nothing more of it is left to read. */
    public int parseRest(byte[] buf, int q) {
        done = true;
        return q;
    }

    public int decodeRest(byte[] buf, int q) {
        return parseRest(buf, q);
    }

    public int readBody(byte[] buf, int q) {
        return parseRest(buf, q);
    }

    /** The element as DER: its identifier octet, length and content. */
    public byte[] getEncoded() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        DerNode.writeHeader(out, type != 0 ? type : tag, content.length);
        out.write(content, 0, content.length);
        return out.toByteArray();
    }

    /** Turns the content read into the element's value. */
    public void decode() {
    }

    public void encode(DerNode out) throws ProtocolException {
        out.writeRaw(content, tag);
    }

    public void writeTo(DerNode out) throws ProtocolException {
        encode(out);
    }
}
