package app.coroutines;

/**
 * Subclasses report whether they match an owner and supply its children.
 */
public abstract class ArrayBuilder<F>
{
    public abstract kotlin.coroutines.Continuation[] getChildren(final Za.a_2 owner);
    
    public abstract boolean matches(final Za.a_2 owner);
}
