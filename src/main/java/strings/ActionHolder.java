package strings;

/*
 * Stand-in for the hidden-string table: the real one is hidden behind the native string
 * decoder, which is not in the tree. Each call returns an opaque token made from its arguments
 * ("_N_"); it decodes nothing. Registration calls do nothing.
 */
public final class ActionHolder {

    private ActionHolder() {
    }

    public static String d(int id) {
        return "_" + id + "_";
    }

    public static String getString(int id) {
        return "_" + id + "_";
    }

    public static String decode(int id) {
        return "_" + id + "_";
    }
}
