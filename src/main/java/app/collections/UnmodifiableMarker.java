package app.collections;

/** Marks a view that refuses changes (UnmodifiableIterator). */
public interface UnmodifiableMarker {
}
