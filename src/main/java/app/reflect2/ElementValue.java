/*
 * Empty abstract base that only marks its subclasses as Java elements.
 */
package app.reflect2;

public abstract class ElementValue implements kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement
{
}
