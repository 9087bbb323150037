/*
 * Merges the member scopes of several types into one scope and trims overridden duplicates from
 * lookups. ScopeFactory.create collects the member scopes of the types. It returns the empty scope
 * or a single scope directly; otherwise it chains the scopes and wraps the chain in
 * CompositeScope. Function, property and descriptor lookups delegate to the base class, then keep
 * the most specific member of each overridable group.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import names.Identifier
import overriding.selectMostSpecificInEachOverridableGroup
import scopes.collectScopes
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class CompositeScope(baseScope: MemberScope) : AbstractScope() {

    object ScopeFactory {
        @JvmStatic
        fun create(message: String, types: Collection<KotlinType>): MemberScope {
            val scopes = collectScopes(types.map { it.memberScope })
            // Example: no types give MemberScope.Empty, one type gives its own scope, and types A
            // and B give a ChainedMemberScope over both.
            val containerScope = when (scopes.size) {
                0 -> MemberScope.Empty
                1 -> scopes.first()
                else -> ChainedMemberScope(message, scopes.toTypedArray())
            }

            // Wrapping happens only for two or more scopes, because a lone scope has no members
            // from other scopes to trim.
            return if (scopes.size <= 1) containerScope else CompositeScope(containerScope)
        }
    }

    override val scope: MemberScope = baseScope

    override fun getFunctions(name: Identifier, location: LookupLocation): Collection<FunctionDescriptor> {
        // The lambda { this } gives the selection each descriptor itself as the callable to
        // compare.
        return super.getFunctions(name, location).selectMostSpecificInEachOverridableGroup { this }
    }

    override fun getProperties(name: Identifier, location: LookupLocation): Collection<PropertyDescriptor> {
        return super.getProperties(name, location).selectMostSpecificInEachOverridableGroup { this }
    }

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Identifier) -> Boolean): Collection<DeclarationDescriptor> {
        val scopeResults = super.getContributedDescriptors(kindFilter, nameFilter)
        val callables = ArrayList<CallableDescriptor>()
        val nonCallables = ArrayList<DeclarationDescriptor>()
        scopeResults.forEach { if (it is CallableDescriptor) callables.add(it) else nonCallables.add(it) }
        // Non-callables are split off before the selection and appended unchanged after the
        // filtered callables, so they are never trimmed.
        return callables.selectMostSpecificInEachOverridableGroup { this } + nonCallables
    }

}
