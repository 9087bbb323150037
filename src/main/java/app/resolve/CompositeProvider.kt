/*
 * Implements RfidReadCallback as a fan-out: each collect method passes the caller's receiver,
 * descriptor, name and result on to every delegate, and each method ending in Names joins the
 * delegates' name lists into a new ArrayList. The delegate list is built inline by emptyList at
 * every call, so no state is held between calls and no call order is needed. Collectors change the
 * result that the caller owns, while the name getters hand back a list that the caller may modify
 * freely.
 */
package app.resolve

import app.blik.BaseComponentView
import app.docreader.Identifier
import app.interop.RfidReadCallback
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/**
 * Composite provider over an empty list of providers: every call forwards to no provider,
 * so nothing is added to the given results and every returned name list is empty.
 */
class CompositeProvider : RfidReadCallback {

    override fun collectFunctions(
        receiver: BaseComponentView,
        thisDescriptor: ClassDescriptor,
        name: Identifier,
        result: ArrayList<Any>
    ) {
        // Delegates append into result in delegate order; with no delegates the caller's list is
        // left as it was, e.g. a list of size 3 stays size 3.
        for (provider in emptyList<RfidReadCallback>()) {
            provider.collectFunctions(receiver, thisDescriptor, name, result)
        }
    }

    /**
     * Unlike the other collectors, result is typed Any here, so its shape is left entirely to the
     * delegates.
     */
    override fun collectCustomizations(
        receiver: BaseComponentView,
        thisDescriptor: ClassDescriptor,
        name: Identifier,
        result: Any
    ) {
        for (provider in emptyList<RfidReadCallback>()) {
            provider.collectCustomizations(receiver, thisDescriptor, name, result)
        }
    }

    override fun collectProperties(
        receiver: BaseComponentView,
        thisDescriptor: ClassDescriptor,
        name: Identifier,
        result: ArrayList<Any>
    ) {
        for (provider in emptyList<RfidReadCallback>()) {
            provider.collectProperties(receiver, thisDescriptor, name, result)
        }
    }

    override fun getFunctionNames(
        receiver: BaseComponentView,
        thisDescriptor: ClassDescriptor
    ): ArrayList<Any> {
        // A fresh list is built on every call, so callers never share one name list between calls.
        val result = ArrayList<Any>()
        for (provider in emptyList<RfidReadCallback>()) {
            result.addAll(provider.getFunctionNames(receiver, thisDescriptor))
        }
        return result
    }

    override fun getPropertyNames(
        receiver: BaseComponentView,
        thisDescriptor: ClassDescriptor
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (provider in emptyList<RfidReadCallback>()) {
            result.addAll(provider.getPropertyNames(receiver, thisDescriptor))
        }
        return result
    }

    override fun getNestedClassNames(
        receiver: BaseComponentView,
        thisDescriptor: ClassDescriptor
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        for (provider in emptyList<RfidReadCallback>()) {
            result.addAll(provider.getNestedClassNames(receiver, thisDescriptor))
        }
        return result
    }

    override fun collectClassifierNames(
        receiver: BaseComponentView,
        thisDescriptor: ClassDescriptor,
        result: ArrayList<Any>
    ) {
        for (provider in emptyList<RfidReadCallback>()) {
            provider.collectClassifierNames(receiver, thisDescriptor, result)
        }
    }
}
