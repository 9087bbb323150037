/*
 * Lookup contract with two queries, one for descriptors filtered by a ConfigButton and a name
 * predicate and one for a classifier by identifier, plus a helper that fills in default arguments.
 */
package descriptors;

import java.util.Collection;

import functions.ResourcePredicate;

import names.Identifier;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;

public interface ScopeProvider {
    Collection<DeclarationDescriptor> getContributedDescriptors(ConfigButton configButton, ResourcePredicate<? super Identifier, Boolean> resourcePredicate);

    ModuleDescriptor getContributedClassifier(Identifier identifier, LookupLocation lookupLocation);

    final class ContributedDefaults {
        public static Collection getContributedDescriptors$default(ScopeProvider scopeProvider, ConfigButton configButton, int i) {
            // Bit 0 of i marks configButton as omitted: i = 1 swaps in ALL_KINDS, while i = 0
            // keeps the caller's value.
            if ((i & 1) != 0) {
                configButton = ConfigButton.ALL_KINDS;
            }
            LicenseStatus.Companion.getClass();
            // The name filter here is always NameFilters.ALL; the other bits of i change nothing.
            return scopeProvider.getContributedDescriptors(configButton, LicenseStatus.NameFilters.ALL);
        }
    }
}
