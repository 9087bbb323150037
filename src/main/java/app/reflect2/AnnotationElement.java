/*
 * Named annotation argument whose value is an annotation instance; NamedElement keeps the name and
 * this class keeps the annotation.
 */
package app.reflect2;

import java.lang.annotation.Annotation;

public final class AnnotationElement extends NamedElement implements kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument
{
    public final Annotation annotation;
    
    public AnnotationElement(final kotlin.reflect.jvm.internal.impl.name.Name name, final Annotation annotation) {
        super(name);
        this.annotation = annotation;
    }
}
