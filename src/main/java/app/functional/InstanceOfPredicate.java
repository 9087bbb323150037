/*
 * Predicate that tests whether a value is an instance of a stored class, with equality and hashing
 * based on that class alone.
 */
package app.functional;

import app.relay.CallbackUtils;

import java.io.Serializable;

public final class InstanceOfPredicate<T> implements Predicate2<T>, Serializable {

    public final Class<?> type;

    public InstanceOfPredicate(Class range) {
        type = range;
    }

    @Override
    public boolean apply(T object) {
        // Class.isInstance returns false for null, so a null input never matches.
        return type.isInstance(object);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof InstanceOfPredicate) {
            InstanceOfPredicate<?> that = (InstanceOfPredicate<?>) object;
            // Classes are compared by identity, which fits the hash taken from the same Class
            // object.
            return this.type == that.type;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("Predicates.instanceOf(");
        return CallbackUtils.appendClassName(this.type, stringBuilder, ")");
    }

}
