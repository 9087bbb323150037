/*
 * Bundles the Android context, the module components and the task scheduler accessor into one
 * holder with final fields; the stats store is the only member it builds itself, from the given
 * context.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;

import com.peltara.acron.scheduler.TaskSchedulerAccessor;

public final class NetworkSecurityDependencies {
    public final Context context;
    public final NetworkSecurityModule components;
    public final TaskSchedulerAccessor taskSchedulerAccessor;
    public final NetworkSecurityStatsStore statsStore;

    public NetworkSecurityDependencies(final Context context,
                                       final NetworkSecurityModule components,
                                       final TaskSchedulerAccessor taskSchedulerAccessor) {
        this.context = context;
        this.components = components;
        this.taskSchedulerAccessor = taskSchedulerAccessor;
        this.statsStore = new NetworkSecurityStatsStore(context);
    }
}
