package app.strings;

/*
 * Stand-in for the native registration table: the real one is hidden behind the native string
 * decoder, which is not in the tree. Each call returns an opaque token made from its arguments
 * ("_N_"); it decodes nothing. Registration calls do nothing.
 */
public final class NativeRegistry {

    private NativeRegistry() {
    }

    public static void register(Class<?> owner, int id) {
    }
}
