package app.session2;

/** What a component's handler reports its errors to: a code and a description. */
public interface ErrorSink {

    void recordError(int code, String description);
}
