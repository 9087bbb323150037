/*
 * Base type for threat synchronizers. The coordinator picks one through handlesData or
 * handlesThreat, then calls syncThreat or the resolved and cleared hooks, and subclasses report
 * what they find to the shared callbacks set.
 */
package com.peltara.threatsynccore.synchronizer;

import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatsynccore.ThreatSyncCallback;

import java.util.Set;

/**
 * Base synchronizer, define basic behavior of threat synchronizer
 *
 */
public abstract class BaseThreatSynchronizer {
  public final Set<ThreatSyncCallback> callbacks;

  public BaseThreatSynchronizer(Set<ThreatSyncCallback> callbacks) {
    this.callbacks = callbacks;
  }

  public abstract boolean handlesData(IThreatData threatdata);
  public abstract boolean handlesThreat(L4eThreat l4eThreat);

  public abstract void syncThreat(IThreatData existingThreat, L4eThreat l4eThreat);

  public abstract void onThreatResolved(IThreatData existingThreat, L4eThreat activeThreat);

  public abstract void onThreatCleared(IThreatData existingThreat, L4eThreat inactiveThreat);

  /**
   * Returns false when nothing is stored and true whenever the remote threat is closed. Otherwise
   * it returns true if the GUID, severity or action type differs. The stored action type is a
   * number, so it is mapped back to an ActionType before the identity comparison.
   */
  public boolean isThreatChanged(IThreatData existingThreat, L4eThreat l4eThreatToSync) {
    if (existingThreat == null) {
      return false;
    } else if (!l4eThreatToSync.isOpen()) {
      return true;
    } else {
      return
        !l4eThreatToSync.getThreatGuid().equals(existingThreat.getThreatGuid())
          || !l4eThreatToSync.getSeverity().equals(existingThreat.getSeverity())
          || l4eThreatToSync.getActionType() != L4eThreat.ActionType.getActionTypeFromNumberValue(existingThreat.getActionType());
    }
  }
}
