package app.util2;

/** A task without arguments or result. */
public interface Action {
    void call();
}
