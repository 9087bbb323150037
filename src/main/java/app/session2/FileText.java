package app.session2;

/**
 * The session layer's shared empty buffer, which fields start from before data is read, and its
 * global switches; each switch is off until the layer's configuration sets it.
 */
public class FileText {

    public static final byte[] byteBuffer = new byte[0];

    /** Restricts the cipher code to its checked set of suites and names. */
    public static boolean debugFlag;

    public static boolean enabled;

    public static boolean flagD;

    protected FileText() {
    }
}
