package state;

/**
 * The state of one upload slot: nothing picked (Empty), picked (Filled), being sent (InProgress),
 * sent (Success), or refused with the message to show (Failure).
 */
public class ContactUsState {
    public static final ContactUsState Empty = new ContactUsState();
    public static final ContactUsState Filled = new ContactUsState();
    public static final ContactUsState InProgress = new ContactUsState();
    public static final ContactUsState Success = new ContactUsState();

    private ContactUsState() {
    }

    public static final class Failure extends ContactUsState {
        public final String message;

        public Failure(String message) {
            this.message = message;
        }
    }
}
