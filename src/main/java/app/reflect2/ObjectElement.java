/*
 * Named annotation argument that holds an arbitrary object value alongside the name kept by
 * NamedElement.
 */
package app.reflect2;

public final class ObjectElement extends NamedElement implements kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument
{
    public final Object value;
    
    public ObjectElement(final kotlin.reflect.jvm.internal.impl.name.Name name, final Object value) {
        super(name);
        this.value = value;
    }
}
