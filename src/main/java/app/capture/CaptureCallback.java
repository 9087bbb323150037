package app.capture;

/** An injector that the activity component implements; no screen asks it for anything. */
public interface CaptureCallback {
}
