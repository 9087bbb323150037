/*
 * Single test method; Filters.removeUnmatched keeps elements for which evaluate returns true.
 */
package app.collections;

public interface Predicate2<T> {
    boolean evaluate(T input);
}
