/*
 * Abstract type with two operations on an AbstractSharedFlow owner: a boolean test, and one that
 * returns an array of continuations.
 */
package app.coroutines;

public abstract class ArrayBuilder<F>
{
    public abstract kotlin.coroutines.Continuation[] getChildren(final kotlinx.coroutines.flow.internal.AbstractSharedFlow owner);
    
    public abstract boolean matches(final kotlinx.coroutines.flow.internal.AbstractSharedFlow owner);
}
