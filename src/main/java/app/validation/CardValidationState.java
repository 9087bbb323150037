package app.validation;

/**
 * The validation of a card form's field.
 */
public final class CardValidationState {

    /**
     * Told the message to show on a field whose input fails its check.
     */
    public interface Listener {
        void onMessage(String message);
    }
}
