package auth.exceptions;

/** A challenge was asked for with input the SDK refuses (a timeout under five minutes, say). */
public class ChallengeException extends Exception {

    public ChallengeException(String message) {
        super(message);
    }
}
