package app.session2;

/*
 * Stand-in for a hidden-string decoder whose string data was removed from the tree (callers
 * pass ""): each call returns an opaque token made from its int arguments ("_A_B_C_"); it
 * decodes nothing.
 */
public final class TextCodec {

    private TextCodec() {
    }

    public static String xorDecode(String data, int offset, int length, int key) {
        return token(offset, length, key);
    }

    public static String convert(String data, int offset, int length, int key) {
        return token(offset, length, key);
    }

    private static String token(int offset, int length, int key) {
        return "_" + offset + "_" + length + "_" + key + "_";
    }
}
