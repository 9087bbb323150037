/*
 * Hands out one process-wide RootDetection, a RootDetectionLog built with the context of whichever
 * factory calls create() first and then returned to every caller.
 */
package com.peltara.rootdetectioncore;

import android.content.Context;

import com.peltara.rootdetectioncore.internal.RootDetectionLog;

public class RootDetectionFactory {
    public final Context context;

    public RootDetectionFactory(final Context context) {
        this.context = context;
    }

    public RootDetection create() {
        Context context = this.context;
        // Double-checked lazy creation of the shared instance
        if (SingletonHolder2.instance == null) {
            synchronized (SingletonHolder2.class) {
                // Re-checked under the lock because another thread may have created the instance
                // after the outer check; without this, two instances could exist.
                if (SingletonHolder2.instance != null) {
                    return SingletonHolder2.instance;
                }
                SingletonHolder2.instance = new RootDetectionLog(context);
            }
        }
        return SingletonHolder2.instance;
    }

    /**
     * Holds the lazily created singleton instance.
     */
    public static final class SingletonHolder2 {
        /**
         * volatile so the unlocked outer check sees a fully published reference.
         */
        public static volatile RootDetectionLog instance = null;
    }
}
