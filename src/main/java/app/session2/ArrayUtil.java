package app.session2;

/*
 * Stand-in for a hidden-string decoder whose string data was removed from the tree: each call
 * returns an opaque token made from its int arguments ("_A_B_C_"); it decodes nothing.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    public static String fillBlock(int offset, int length, int key) {
        return "_" + offset + "_" + length + "_" + key + "_";
    }
}
