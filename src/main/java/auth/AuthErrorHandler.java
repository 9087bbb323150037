package auth;

/** Receives the SDK's security events; the app passes none. */
public interface AuthErrorHandler {
}
