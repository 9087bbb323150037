package com.peltara.appssecurity.android.security;

import android.content.Context;

import com.peltara.androidcommons.otto.BusFactory;
import com.peltara.appssecurity.security.warning.WarningListener;
import com.peltara.security.threatnet.kb.ThreatClassification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;

/**
 * Holds per-classification threat counts for one scan. A fresh instance starts with both maps
 * empty.
 */
public final class ThreatCountTracker implements WarningListener {
    public static final Logger logger = LoggerFactory.getLogger(ThreatCountTracker.class);

    /**
     * Tracks the number of non-ignored risks are encountered of each classification
     */
    public final HashMap<ThreatClassification, Integer> remainingCounts;

    /**
     * Tracks the number of ignored risks are encountered of each classification
     */
    public final HashMap<ThreatClassification, Integer> ignoredCounts;

    public final Context context;
    public final com.squareup.otto.Bus bus;

    public ThreatCountTracker(Context context) {
        this.bus = new BusFactory().getMainThreadBus();
        // The maps are exposed directly and are read by ScanAssertionReactor when it builds a
        // snapshot.
        this.remainingCounts = new HashMap<ThreatClassification, Integer>();
        this.ignoredCounts = new HashMap<ThreatClassification, Integer>();
        this.context = context;

        // Register with the bus
        bus.register(this);
    }
}
