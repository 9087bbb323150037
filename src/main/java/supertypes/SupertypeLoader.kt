package supertypes

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import mapped.MappedClass
import mapping.ClassMapper
import utils.Supertypes

class SupertypeLoader() : Supertypes.Neighbors {

    @JvmField
    var resolver: Any? = null

    constructor(resolver: Any?) : this() {
        this.resolver = resolver
    }

    override fun getSupertypes(descriptor: Any): Iterable<MappedClass> {
        // resolver must hold a ClassMapper before any supertype with a class declaration is
        // mapped, or the non-null assertion throws.
        val resolver = this.resolver as ClassMapper?
        return (descriptor as ClassDescriptor).typeConstructor.supertypes.mapNotNull {
            (it.constructor.declarationDescriptor?.original as? ClassDescriptor)?.let { classDescriptor ->
                resolver!!.mapClass(classDescriptor)
            }
        }
    }

}
