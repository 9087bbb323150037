package viewmodel;

/**
 * Posted when the document reader's reading screen is closed; CloseObserver then releases the
 * reader's pending requests.
 */
public final class CloseEvent {
}
