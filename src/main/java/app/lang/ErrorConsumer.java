package app.lang;

/**
 * Told of a failure, as the error callback of a stream or task.
 */
public interface ErrorConsumer {
    void onError(Object error);
}
