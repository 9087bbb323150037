/*
 * Immutable key made of a code string and an integer version; two keys are equal only when both
 * parts match, which makes it usable in hash maps and sets.
 */
package app.model;

import app.strings.NativeCore;

public final class VersionedKey {
    public final String code;
    public final int version;

    public VersionedKey(String str, int i) {
        this.code = str;
        this.version = i;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VersionedKey)) {
            return false;
        }
        VersionedKey other = (VersionedKey) obj;
        // The code must not be null, or equals throws NullPointerException.
        return this.code.equals(other.code) && this.version == other.version;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so code "a" (hash 97) with version 2 gives 97
        // * 31 + 2 = 3009.
        return Integer.hashCode(this.version) + this.code.hashCode() * 31;
    }

    @Override // java.lang.Object
    public final String toString() {
        return NativeCore.lookup(1845226588) + this.code + NativeCore.lookup(1874399590) + this.version + NativeCore.lookup(1528324835);
    }
}
