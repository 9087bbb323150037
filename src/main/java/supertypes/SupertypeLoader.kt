package supertypes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS

class SupertypeLoader() : DFS.Neighbors<Any> {

    @JvmField
    var resolver: Any? = null

    constructor(resolver: Any?) : this() {
        this.resolver = resolver
    }

    override fun getNeighbors(descriptor: Any): Iterable<Any> {
        // resolver must hold a mapping function before any supertype with a class declaration is
        // mapped, or the non-null assertion throws.
        @Suppress("UNCHECKED_CAST")
        val resolver = this.resolver as ((ClassDescriptor) -> Any?)?
        return (descriptor as ClassDescriptor).typeConstructor.supertypes.mapNotNull {
            (it.constructor.declarationDescriptor?.original as? ClassDescriptor)?.let { classDescriptor ->
                resolver!!.invoke(classDescriptor)
            }
        }
    }

}
