/*
 * Closeable that unregisters one subscriber from an Otto bus, so a bus subscription can be
 * released along with other resources in a closeable list.
 */
package com.peltara.acquisition;

import java.io.Closeable;

import com.squareup.otto.Bus;

public final class BusRegistration implements Closeable {
    public final Bus bus;
    public final AcquisitionLog subscriber;

    public BusRegistration(Bus bus, AcquisitionLog subscriber) {
        this.bus = bus;
        this.subscriber = subscriber;
    }

    @Override
    public final void close() {
        bus.unregister(subscriber);
    }
}
