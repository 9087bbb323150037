package app.session2;

/** An element that is kept as read: its tag and content, written back the same way. */
public class Decoder extends CipherInput {

    /** Read as the content of an element already unwrapped: everything from p on. */
    @Override
    public int decode(byte[] buf, int p) {
        content = java.util.Arrays.copyOfRange(buf, p, buf.length);
        data = content;
        contentLength = content.length;
        done = true;
        return buf.length;
    }

    @Override
    public void decode() {
        tag = type;
    }
}
