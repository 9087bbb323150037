/*
 * Receiver context for a class that passes the receiver type to ReceiverContext without a class
 * key and reports the given identifier as its scope.
 */
package descriptors.context

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import names.Identifier
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassReceiverContext(
    val descriptor: ClassDescriptor?,
    receiverType: KotlinType,
    private val scope: Identifier
) : ReceiverContext(receiverType, null), ScopedReceiver {


    override fun getScope() = scope

    override fun toString() = "${getType()}: Ctx { $descriptor }"
}
