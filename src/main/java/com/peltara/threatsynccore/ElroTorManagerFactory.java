/*
 * Builds the ElroTorManager graph: six threat synchronizers that share one context and one
 * callback set, a ThreatLoader, and a ThreatSyncCoordinator that owns both, wrapped in an
 * ElroTorManagerImpl. It also serves as the scheduler's TaskExecutorFactory, and
 * ElroTorManagerImpl names this class in every TaskInfo it builds, so scheduled runs reach a
 * freshly created manager.
 */
package com.peltara.threatsynccore;

import android.content.Context;

import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.threatcore.ThreatLoader;
import com.peltara.threatsynccore.internal.ElroTorManagerImpl;
import com.peltara.threatsynccore.synchronizer.AppAndFileThreatSynchronizer;
import com.peltara.threatsynccore.synchronizer.BaseThreatSynchronizer;
import com.peltara.threatsynccore.synchronizer.BlacklistedAppThreatSynchronizer;
import com.peltara.threatsynccore.synchronizer.ConfigThreatSynchronizer;
import com.peltara.threatsynccore.synchronizer.NetworkThreatSynchronizer;
import com.peltara.threatsynccore.synchronizer.OsThreatSynchronizer;
import com.peltara.threatsynccore.synchronizer.SideloadedAppThreatSynchronizer;
import com.peltara.threatsynccore.synchronizer.ThreatSyncCoordinator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Constructs a {@link ElroTorManager}
 */
public class ElroTorManagerFactory implements TaskExecutorFactory
{
    /**
     * Captured once at construction and handed to every synchronizer, the loader and the manager.
     */
    public final Context context;
    /**
     * One shared set, passed to each synchronizer and to the coordinator.
     */
    public final Set<ThreatSyncCallback> threatSyncCallbacks;

    public ElroTorManagerFactory()
    {
        // The no-argument form takes its context from the AndroidComponent registry entry.
        this(Components.from(AndroidComponent.class).context());
    }

    public ElroTorManagerFactory(Context context)
    {
        threatSyncCallbacks = Components.from(ThreatSyncComponent.class).threatSyncCallback();
        this.context = context;
    }

    public ElroTorManager create()
    {
        // Order matters: ElroTorManagerImpl gives a stored threat to the first handler whose
        // handlesData accepts it, so earlier entries win any overlap.
        List<BaseThreatSynchronizer> handlers = new ArrayList<>();
        handlers.add(new AppAndFileThreatSynchronizer(context, threatSyncCallbacks));
        handlers.add(new OsThreatSynchronizer(context, threatSyncCallbacks));
        handlers.add(new NetworkThreatSynchronizer(context, threatSyncCallbacks));
        handlers.add(new ConfigThreatSynchronizer(context, threatSyncCallbacks));
        handlers.add(new BlacklistedAppThreatSynchronizer(context, threatSyncCallbacks));
        handlers.add(new SideloadedAppThreatSynchronizer(context, threatSyncCallbacks));

        ThreatLoader loader = new ThreatLoader(context);
        ThreatSyncCoordinator synchronizer = new ThreatSyncCoordinator(loader, handlers, threatSyncCallbacks);

        return new ElroTorManagerImpl(synchronizer, context);
    }

    @Override
    public TaskExecutor createTaskExecutor(Context context)
    {
        // The context argument is ignored; the manager is built from the context captured by the
        // constructor.
        return create();
    }
}
