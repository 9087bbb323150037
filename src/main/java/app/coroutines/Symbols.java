/*
 * Two separate Symbol markers, labelled NULL and UNINITIALIZED, each created once when the class
 * loads.
 */
package app.coroutines;

public final class Symbols {
    public static final kotlinx.coroutines.internal.Symbol NULL_VALUE;
    public static final kotlinx.coroutines.internal.Symbol UNINITIALIZED_VALUE;
    
    static {
        NULL_VALUE = new kotlinx.coroutines.internal.Symbol("NULL");
        UNINITIALIZED_VALUE = new kotlinx.coroutines.internal.Symbol("UNINITIALIZED");
    }
}
