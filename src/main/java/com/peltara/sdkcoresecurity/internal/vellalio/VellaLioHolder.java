package com.peltara.sdkcoresecurity.internal.vellalio;

import com.peltara.commonplatform.Components;
import com.peltara.vellalio.VellaLioComponent;
import com.peltara.vellalio.VellaLioSender;

import java.util.concurrent.TimeUnit;

/**
 * Pairs the sender from VellaLioComponent with a listener created once per holder.
 */
public final class VellaLioHolder {
    /**
     * Three hours, or 3 × 3,600,000 = 10,800,000 ms.
     */
    public static final long syncIntervalMillis = TimeUnit.HOURS.toMillis(3L);

    /**
     * The Risky Config sender.
     */
    public final VellaLioSender vellaLioSender;

    /**
     * Our risky config listener instance.
     */
    public final SdkVellaLioListener vellaLioTracker;

    public VellaLioHolder() {
        vellaLioSender = Components.from(VellaLioComponent.class).vellaLioSender();
        vellaLioTracker = new SdkVellaLioListener();
    }
}
