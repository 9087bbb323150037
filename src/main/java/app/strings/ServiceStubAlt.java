/*
 * ServiceStub whose four GuardService getters each read the matching value from the ServiceHandle
 * given at construction; transactions still go through the native onTransact.
 */
package app.strings;

class ServiceStubAlt extends ServiceStub {
    final ServiceHandle delegate;

    public ServiceStubAlt(ServiceHandle delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isActive() {
        return delegate.isActive();
    }

    @Override
    public int getState() {
        return delegate.state();
    }

    @Override public int getVersion() {
        return delegate.version();
    }

    @Override public int getFlags() {
        return delegate.flags();
    }
}
