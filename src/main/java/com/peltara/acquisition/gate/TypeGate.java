package com.peltara.acquisition.gate;

import android.annotation.SuppressLint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@code Gate} that opens in the presence of certain connectivity types only.
 */
public final class TypeGate {

    public static final Logger LOGGER = LoggerFactory.getLogger(TypeGate.class);

    public final Gate gate;

    public final HashMap<Integer, SensorSubscription> subscriptions;

    public final Object lock = new Object();

    /**
     * The suscription corresponding to the connectivity type currently
     * connected to. May be null, in case no allowed types are
     * connected.
     */
    public SensorSubscription currentSubscription;

    @SuppressLint("UseSparseArrays")
    public TypeGate(Gate gate, HashMap<Integer, NetworkQuotaSensor> quotaSensors) {
        this.gate = gate;
        subscriptions = new HashMap<>(quotaSensors.size());

        for (Map.Entry<Integer, NetworkQuotaSensor> entry : quotaSensors.entrySet()) {
            subscriptions.put(entry.getKey(),
                    new SensorSubscription(entry.getValue()));
        }
    }

    /**
     * Opens only when a current subscription exists and its sensor last reported open. A null
     * subscription, as for a type with no sensor, closes the gate.
     */
    public void updateGate() {
        synchronized (lock) {
            if (currentSubscription != null && currentSubscription.isAllowed()) {
                gate.open();
            } else {
                gate.close();
            }
        }
    }

    /**
     * Used when nothing is connected; clearing the subscription always closes the gate.
     */
    public void reset() {
        synchronized (lock) {
            currentSubscription = null;
            updateGate();
        }
    }

    /**
     * Tracks one sensor gate's state and re-evaluates the outer gate under the shared lock, so the
     * decision never sees a half-updated current subscription.
     */
    public final class SensorSubscription implements Gate.GateListener {

        public final NetworkQuotaSensor sensor;

        public boolean allowed;

        public SensorSubscription(NetworkQuotaSensor sensor) {
            this.sensor = sensor;
            sensor.gate.listeners.add(this);
            // initially allow until proven otherwise
            allowed = true;
        }

        @Override
        public void onStateChanged(boolean open) {
            synchronized (lock) {
                allowed = open;
                updateGate();
            }
        }

        public boolean isAllowed() {
            synchronized (lock) {
                return allowed;
            }
        }
    }
}
