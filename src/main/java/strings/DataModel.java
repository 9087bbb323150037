package strings;

/*
 * Stand-in for the hidden-string table: the real one is hidden behind the native string
 * decoder, which is not in the tree. Each call returns an opaque token made from its arguments
 * ("_N_"); it decodes nothing. Registration calls do nothing.
 */
public final class DataModel {

    private DataModel() {
    }

    public static String getString(int id) {
        return "_" + id + "_";
    }
}
