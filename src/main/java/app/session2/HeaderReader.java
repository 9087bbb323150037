package app.session2;

/** Reads the object identifier that heads a typed structure (a content type, an algorithm). */
public class HeaderReader {

    public boolean complete;
    /** The identifier in dotted form, once read. */
    public String type = "";

    /** Reads the identifier at p; returns the position after it, or p when the buffer holds less. */
    public int read(byte[] buf, int p) {
        ObjectIdentifier oid = new ObjectIdentifier();
        int q = oid.parse(buf, p);
        complete = oid.done;
        if (complete) {
            type = oid.value;
        }
        return q;
    }
}
