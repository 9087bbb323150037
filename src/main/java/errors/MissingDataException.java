package errors;

/** Thrown when a value that the session must hold by now is absent. */
public class MissingDataException extends RuntimeException {
}
