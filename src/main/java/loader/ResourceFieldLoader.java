package loader;

/*
 * Stand-in for the hidden resource-field registration: the real loader fills resource fields from
 * the native string table, which is not in the tree. Registration does nothing.
 */
public final class ResourceFieldLoader {

    private ResourceFieldLoader() {
    }

    public static void load(Class<?> owner, int id) {
    }
}
