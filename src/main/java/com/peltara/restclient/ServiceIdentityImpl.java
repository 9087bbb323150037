/*
 * Immutable namespace-and-name value whose equality accepts any ServiceIdentity subclass holding
 * the same two strings.
 */
package com.peltara.restclient;

public final class ServiceIdentityImpl extends ServiceIdentity {
    public final String namespace;
    public final String name;

    public ServiceIdentityImpl(final String namespace, final String name) {
        this.namespace = namespace;
        this.name = name;
    }

    @Override
    public final String getNamespace() {
        return namespace;
    }

    @Override
    public final String getName() {
        return name;
    }

    /**
     * Both fields are dereferenced here and in hashCode, so neither may be null; the other object
     * is read through its getters, not its fields.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ServiceIdentity) {
            ServiceIdentity other = (ServiceIdentity) o;
            String otherNamespace = other.getNamespace();
            return (namespace.equals(otherNamespace) && name.equals(other.getName()));
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Multiplies by 1000003 before each XOR; starting from 1, the first step gives 1000003,
        // and then the namespace's hash is XORed in.
        int $hash = 1;
        $hash *= 1000003;
        $hash ^= this.namespace.hashCode();
        $hash *= 1000003;
        $hash ^= this.name.hashCode();
        return $hash;
    }

    @Override
    public final String toString() {
        // Wraps namespace and name in fixed text.
        return new StringBuilder(onnotv.f_2.a(41957)).append(this.namespace)
                .append(onnotv.f_2.a(41958)).append(this.name).append(onnotv.f_2.a(41959)).toString();
    }
}
