package com.peltara.acquisition.gate;

import android.content.SharedPreferences;

import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.javacommons.Clock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Closeable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.peltara.acquisition.gate.quota.QuotaRecovery;

import strings.StringDecoder;

/**
 * Modulates network traffic based on dynamically measured bandwidth.
 */
public final class NetworkQuotaSensor implements Closeable {

    public static final Logger LOGGER = LoggerFactory.getLogger(NetworkQuotaSensor.class);

    public final long maxQuota;

    public final long minQuota;

    public final QuotaRecovery quotaRecovery;

    public final ScheduledExecutorService executor;

    public final Clock clock;

    public final Gate gate;

    public final SharedPreferences preferences;

    public final Object lock = new Object();

    public boolean throttled;

    public boolean closed;

    /**
     *
     * @param maxQuota max quota in bytes
     * @param gate used to send state updates
     * @param sharedPreferences used to save and retrieve state
     * @param uniqueIdentifier not used
     * @param quotaRecovery {@code QuotaRecovery} implementation
     */
    public NetworkQuotaSensor(long maxQuota, Gate gate, SharedPreferences sharedPreferences,
            String uniqueIdentifier, QuotaRecovery quotaRecovery) {
        ScheduledExecutorService executor = Executors
                .newSingleThreadScheduledExecutor(new NamedThreadFactory("NetworkQuotaSensorThread"));
        Clock clock = new Clock();
        // Minimum quota is fixed at 32 KiB (32768 bytes); maxQuota must exceed it or construction
        // fails.
        long minQuota = 32 * 1024;
        if ( minQuota >= maxQuota) {
            throw new IllegalArgumentException("minQuota >= maxQuota, min: " + minQuota
                    + ", max: " + maxQuota);
        }
        this.minQuota = minQuota;
        this.maxQuota = maxQuota;
        this.preferences = sharedPreferences;
        this.gate = gate;
        this.quotaRecovery = quotaRecovery;
        this.executor = executor;
        this.clock = clock;
        // With no stored quota, reads default to maxQuota, so a fresh sensor starts open.
        updateGate();
    }

    /**
     * Once closed, every request succeeds without touching quota. Otherwise quota is refilled
     * first, and a request is deducted only if it fits whole; an oversized request deducts
     * nothing.
     */
    public boolean tryConsume(int bytes) {
        if (closed) return true;
        refill();
        boolean allowed;
        synchronized (lock) {
            long quota = preferences.getLong(StringDecoder.decode(307814964), maxQuota);
            allowed = quota >= bytes;
            if (allowed) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(StringDecoder.decode(788114450), quota - bytes);
                editor.apply();
            }
        }
        updateGate();
        return allowed;
    }

    /**
     * Adds quota in proportion to the time since the last refill, capped at maxQuota, then stores
     * the new time. At 0.5 bytes per ms, 2000 ms elapsed recovers 1000 bytes. With no stored time,
     * elapsed is about zero.
     */
    public void refill() {
        synchronized (lock) {
            long time = clock.currentTimeMillis();
            long elapsed = time - preferences.getLong(StringDecoder.decode(41970018), clock.currentTimeMillis());
            double recovered = elapsed * quotaRecovery.recoveryRate;
            long quota = (long) Math.min(preferences.getLong(StringDecoder.decode(375147895), maxQuota) + recovered, maxQuota);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(StringDecoder.decode(415168552), quota);
            editor.putLong(StringDecoder.decode(517040263), time);
            editor.apply();
        }
    }

    /**
     * Delay is the time to recover from the stored quota back up to minQuota. At quota 0 and rate
     * 1.0, 32768 bytes are missing, giving 32768 ms.
     */
    public void scheduleRecovery() {
        double missing = minQuota - preferences.getLong("quota", maxQuota);
        long recoveryMillis = (long) Math.ceil(missing / quotaRecovery.recoveryRate);

        // q * r = x
        // r = q_m / t
        if (recoveryMillis * quotaRecovery.recoveryRate < missing) {
            throw new IllegalStateException("The recovery function is not properly implemented");
        }

        // While throttled, updateGate schedules no further recovery tasks; only this task clears
        // it.
        throttled = true;
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                throttled = false;
                refill();
                updateGate();
            }

        }, recoveryMillis, TimeUnit.MILLISECONDS);

    }

    @Override
    public void close() {
        // Once closed, updateGate always opens the gate. closed is set before the shutdown, so a
        // recovery task cannot schedule on the executor that was just shut down.
        synchronized (lock) {
            closed = true;
        }
        executor.shutdown();
        updateGate();
    }

    /**
     * Opens or closes the gate based on current quota levels.
     */
    public void updateGate() {
        synchronized (lock) {
            // Below minQuota and not closed, the gate closes and one recovery is scheduled. If
            // already throttled, the state is left as it is.
            if (preferences.getLong("quota", maxQuota) < minQuota
                    && !closed) {
                if (!throttled) {
                    gate.close();
                    scheduleRecovery();
                }
            } else {
                gate.open();
            }
        }
    }
}
