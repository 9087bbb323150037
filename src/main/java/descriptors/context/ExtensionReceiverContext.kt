/*
 * Extension receiver context that forwards the receiver type and optional class key to
 * ReceiverContext and reports the given identifier as its scope.
 */
package descriptors.context

import declarations.ClassDeclaration
import descriptors.Descriptor
import names.Identifier
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ExtensionReceiverContext(
    callable: Descriptor?,
    receiverType: KotlinType,
    private val scope: Identifier,
    classKey: BaseComponentView?
) : ReceiverContext(receiverType, classKey), ScopedReceiver {

    /**
     * A non-null callable that is not a ClassDeclaration throws ClassCastException here, during
     * construction.
     */
    val declaration: ClassDeclaration? = callable as ClassDeclaration?

    override fun getScope() = scope

    override fun toString() = "Cxt { $declaration }"

}
