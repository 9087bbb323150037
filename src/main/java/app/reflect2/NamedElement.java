package app.reflect2;

/**
 * Base for named elements; the name is fixed at construction.
 */
public abstract class NamedElement implements ja.b_2
{
    public final sa.f_2 name;
    
    public NamedElement(final sa.f_2 name) {
        this.name = name;
    }
    
    @Override
    public final sa.f_2 getName() {
        return this.name;
    }
}
