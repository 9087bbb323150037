package app.scan;

/** An injector that the activity component implements; no screen asks it for anything. */
public interface ScanInjector {
}
