package app.coroutines;

/**
 * Two shared marker instances, one per label, created once at class load.
 */
public final class Symbols {
    public static final R8.b_2 NULL_VALUE;
    public static final R8.b_2 UNINITIALIZED_VALUE;
    
    static {
        NULL_VALUE = new R8.b_2("NULL");
        UNINITIALIZED_VALUE = new R8.b_2("UNINITIALIZED");
    }
}
