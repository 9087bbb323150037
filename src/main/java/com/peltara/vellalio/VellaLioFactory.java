package com.peltara.vellalio;

import android.content.Context;

import com.peltara.vellalio.internal.VellaLioProviderImpl;
import com.peltara.vellalio.internal.VellaLioSenderImpl;
import com.peltara.threatcore.localdetection.LocalDetectionPreconditions;
import com.peltara.threatcore.localdetection.NeverPerformLocalDetections;

/** Factory for creating VellaLio components. */
public class VellaLioFactory {

    public final Context context;

    /**
     * Create factory
     *
     * @param context Android app context
     */
    public VellaLioFactory(Context context) {
        this.context = context;
    }

    /** @return Provider of observed fields */
    public VellaLioProvider createProvider() {
        // Each call builds a new provider, which builds its own status collector from the stored
        // context.
        return new VellaLioProviderImpl(context);
    }

    /**
     * @return Sender for scheduling tasks about changes in observed fields
     */
    public VellaLioSender createSender() {
        // Each call returns a new sender bound to the same context.
        return new VellaLioSenderImpl(context);
    }

    /** @return Struct with no enabled preconditions */
    public LocalDetectionPreconditions createNoOpPreconditions() {
        // Returns a new instance on every call; no instance is shared.
        return new NeverPerformLocalDetections();
    }
}
