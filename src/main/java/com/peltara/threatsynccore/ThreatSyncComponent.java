package com.peltara.threatsynccore;

import com.peltara.commonplatform.AndroidComponent;

import java.util.Set;

/**
 * What threat sync takes from the host: the callbacks told when a sync completes.
 */
public interface ThreatSyncComponent extends AndroidComponent {

    Set<ThreatSyncCallback> threatSyncCallback();

    ElroTorManager providesElroTorManager();
}
