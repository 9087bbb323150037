package app.strings;

/** What the guard's binder stubs (ServiceStubAlt, ServiceStubForward) answer GuardService queries from. */
public interface ServiceHandle {
    boolean isActive();

    int state();

    int version();

    int flags();
}
