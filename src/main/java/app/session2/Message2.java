package app.session2;

/** An element already encoded for a DER writer: its bytes, and flags on how it was made. */
public class Message2 {

    public byte[] data = FileText.byteBuffer;
    public int flags;
}
