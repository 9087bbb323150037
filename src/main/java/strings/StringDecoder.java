package strings;

/*
 * Stand-in for the hidden-string decoder: the real one is hidden behind the native string
 * decoder, which is not in the tree. Each call returns an opaque token made from its argument
 * ("_N_"); it decodes nothing. Registration calls do nothing.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(int id) {
        return "_" + id + "_";
    }

    public static void register(Class<?> owner, int id) {
    }
}
