/*
 * Merges the identifiers of many LicenseStatus values into one HashSet, so duplicates collapse.
 */
package descriptors;

import java.util.HashSet;

import collectionutil.CollectionExtensionsKt;

import names.Identifier;

public final class SetUtils {
    // Returns null as soon as one element has no identifiers.
    public static final HashSet union(Iterable<? extends LicenseStatus> iterable) {
        HashSet hashSet = new HashSet();
        for (LicenseStatus licenseStatus : iterable) {
            Iterable<Identifier> identifiers = licenseStatus.getIdentifiers();
            if (identifiers == null) {
                return null;
            }
            // Example: identifier lists {a, b} and {b, c} give {a, b, c}; an empty iterable gives
            // an empty set, not null.
            CollectionExtensionsKt.addAll(hashSet, identifiers);
        }
        return hashSet;
    }
}
