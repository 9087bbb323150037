/*
 * Wraps a class descriptor as a key whose equality, hash code and text all come from that
 * descriptor, so keys over equal descriptors are interchangeable.
 */
package descriptors.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

class ClassKey(val classDescriptor: ClassDescriptor) : BaseComponentView {
    val descriptorCopy = classDescriptor

    override fun equals(other: Any?)
        = classDescriptor == (other as? ClassKey)?.classDescriptor

    override fun getType() = classDescriptor.defaultType

    override fun hashCode() = classDescriptor.hashCode()

    override fun toString() : String = "Class{${classDescriptor.defaultType}}"

}
