package app.functional;

/**
 * An interface for functional programming style operations.
 *
 * @param <T> the type of the input
 */
public interface Predicate2<T> {

    /**
     * Evaluates a predicate function and produces a boolean result.
     *
     * @param value the input
     * @return {@code true} if predicate is satisfied, {@code false} otherwise
     */
    boolean apply(T value);

}
