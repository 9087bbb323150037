/*
 * A marker instance that SynchronizedLazy compares by identity to mean no value.
 */
package app.lang;

public final class UninitializedValue {
    public static final UninitializedValue INSTANCE = new UninitializedValue();
}
