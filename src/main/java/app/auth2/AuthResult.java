package app.auth2;

/**
 * The outcome of a successful sign-in call, handed on as a whole to whoever waits for it.
 */
public class AuthResult {
}
