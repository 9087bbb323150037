package app.reflect2;

/**
 * Named element holding any object; the value is not checked for null.
 */
public final class ObjectElement extends NamedElement implements ja.b_2
{
    public final Object value;
    
    public ObjectElement(final sa.f_2 name, final Object value) {
        super(name);
        this.value = value;
    }
}
