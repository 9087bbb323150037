package strings;

/*
 * Stand-in for the hidden-string table: the real one is hidden behind the native string
 * decoder, which is not in the tree. Each call returns an opaque token made from its arguments
 * ("_N_"); it decodes nothing. Registration calls do nothing.
 */
public final class ClassRegistry {

    private ClassRegistry() {
    }

    public static String decode(int id) {
        return "_" + id + "_";
    }

    public static String lookup(int id) {
        return "_" + id + "_";
    }

    public static void register(Class<?> owner, int id) {
    }

    /** The table under the name that the capture SDK's quality check reads it by. */
    public static final class StringTable {
        private StringTable() {
        }

        public static String get(int id) {
            return "_" + id + "_";
        }
    }
}
