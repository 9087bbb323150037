package app.reflect2;

/**
 * Named element whose value is a class object.
 */
public final class ClassElement extends NamedElement implements ja.b_2
{
    public final Class<?> type;
    
    public ClassElement(final sa.f_2 name, final Class<?> type) {
        super(name);
        this.type = type;
    }
}
