package app.visa2;

/** An injector that the activity component implements; no screen asks it for anything. */
public interface VisaInjector {
}
