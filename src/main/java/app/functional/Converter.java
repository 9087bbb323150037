package app.functional;

/**
 * An interface for functional programming style operations (such as applying a function to a value).
 *
 * @param <F> 'from': the type of the input
 * @param <T> 'to': the type of the result
 */
public interface Converter<F, T> {
    T apply(F t);

    @Override
    boolean equals(Object obj);
}
