package app.strings;

/*
 * Stand-in for the hidden-string table: the real one is hidden behind the native string
 * decoder, which is not in the tree. Each call returns an opaque token made from its arguments
 * ("_N_"); it decodes nothing. Registration calls do nothing.
 */
public final class f_2 {

    private f_2() {
    }

    public static String a(int id) {
        return "_" + id + "_";
    }

    public static void a(Class<?> owner, int id) {
    }
}
