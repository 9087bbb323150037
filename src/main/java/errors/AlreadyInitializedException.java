package errors;

/** The 3-D Secure SDK was asked to initialize a second time. */
public class AlreadyInitializedException extends RuntimeException {

    public AlreadyInitializedException() {
        super();
    }
}
