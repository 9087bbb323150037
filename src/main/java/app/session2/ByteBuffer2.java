package app.session2;

/**
 * The explicitly tagged ([0]) part of a structure: it unwraps the tag and reads the element inside
 * into the element it is given, and writes that element back under the tag.
 */
public class ByteBuffer2 {

    public final int capacity;
    public boolean complete;
    public CipherInput element;

    public ByteBuffer2(int capacity) {
        this.capacity = capacity;
    }

    /** Reads the tagged element at p into element; returns the position after it, or p when incomplete. */
    public int readInto(byte[] buf, int p, CipherInput element) {
        complete = false;
        CipherInput wrapper = new CipherInput();
        int q = wrapper.parse(buf, p);
        if (!wrapper.done) {
            return p;
        }
        CipherInput inner = new CipherInput();
        inner.parse(wrapper.content, 0);
        if (!inner.done) {
            return p;
        }
        element.type = inner.type;
        element.tag = inner.type;
        element.decode(inner.content, 0);
        this.element = element;
        complete = element.done;
        return q;
    }

    public void append(DerNode node) throws ProtocolException {
        if (element != null) {
            DerNode inner = new DerNode();
            element.encode(inner);
            node.writeRaw(inner.toBytes(), 0xA0);
        }
    }
}
