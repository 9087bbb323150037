/*
 * Keeps the given Android Context together with a PendingIntentFactory built once from that same
 * context, and exposes both as final public fields for other scheduler code.
 */
package com.peltara.acron.scheduler.utils.internal;

import android.content.Context;

import com.peltara.androidcommons.intent.PendingIntentFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds a {@link PendingIntentFactory} for the given context.
 */
public final class TaskIntentProvider {
    public final Logger log  = LoggerFactory.getLogger(getClass());
    public final Context context;
    public final PendingIntentFactory intentFactory;
    public TaskIntentProvider(Context context) {
        this.context = context;
        this.intentFactory= new PendingIntentFactory(context);
    }
}
