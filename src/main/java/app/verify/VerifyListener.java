package app.verify;

/** An injector that the activity component implements; no screen asks it for anything. */
public interface VerifyListener {
}
