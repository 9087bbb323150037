package com.peltara.metronclient;

import android.content.Context;

/** Holds the context that the Metron sender's persistent queues are opened with. */
public final class MetronEventQueue {
    public final Context context;

    public MetronEventQueue(Context context) {
        this.context = context;
    }
}
