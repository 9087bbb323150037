package com.peltara.acquisition;

import java.io.Closeable;

import bus.MainThreadBus;

public final class BusRegistration implements Closeable {
    public final MainThreadBus bus;
    public final AcquisitionLog subscriber;

    /**
     * Holds a bus subscription as a Closeable, so the feature's close() unregisters the
     * subscriber.
     */
    public BusRegistration(MainThreadBus bus, AcquisitionLog subscriber) {
        this.bus = bus;
        this.subscriber = subscriber;
    }

    @Override
    public final void close() {
        bus.unregister(subscriber);
    }
}
