/*
 * Named annotation argument whose value is a Class object, with the name kept by NamedElement.
 */
package app.reflect2;

public final class ClassElement extends NamedElement implements kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument
{
    public final Class<?> type;
    
    public ClassElement(final kotlin.reflect.jvm.internal.impl.name.Name name, final Class<?> type) {
        super(name);
        this.type = type;
    }
}
