package app.lang;

/** A value computed on first use (NullLazy, SynchronizedLazy). */
public interface LazyValue<T> {
    T getValue();
}
