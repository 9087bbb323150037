package error;

/** The data of a 3-D Secure challenge cannot be shown (a required part of it is missing). */
public class ChallengeDataException extends RuntimeException {

    public ChallengeDataException(String message) {
        super(message);
    }
}
