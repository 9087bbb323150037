package app.reflect2;

import java.lang.annotation.Annotation;

/**
 * Named element whose value is an annotation instance.
 */
public final class AnnotationElement extends NamedElement implements ja.b_2
{
    public final Annotation annotation;
    
    public AnnotationElement(final sa.f_2 name, final Annotation annotation) {
        super(name);
        this.annotation = annotation;
    }
}
