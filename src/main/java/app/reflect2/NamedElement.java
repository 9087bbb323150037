/*
 * Base for annotation arguments that carry a Kotlin Name; it stores the name at construction and
 * returns it unchanged from getName.
 */
package app.reflect2;

public abstract class NamedElement implements kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument
{
    public final kotlin.reflect.jvm.internal.impl.name.Name name;
    
    public NamedElement(final kotlin.reflect.jvm.internal.impl.name.Name name) {
        this.name = name;
    }
    
    @Override
    public final kotlin.reflect.jvm.internal.impl.name.Name getName() {
        return this.name;
    }
}
