/*
 * Drives a sync pass between remote L4eThreats and locally stored reports, routing each item to
 * the first registered synchronizer that claims it. dispatchThreatUpdates pairs every remote
 * threat with its local report and calls syncThreat. dispatchResolvedThreats walks the local
 * reports and calls onThreatResolved on those with no matching open remote threat. completeSync
 * logs the stored counts and tells the callbacks the sync has finished. The handler order, fixed
 * at construction, decides which synchronizer wins when several claim the same item.
 */
package com.peltara.threatsynccore.synchronizer;

import app.parcel.StringUtils2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.ThreatLoader;
import com.peltara.threatcore.model.ConfigThreatData;
import com.peltara.threatsynccore.ThreatSyncCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.strings.NativeCore;

/**
 * Coordinate sync process.
 *
 */
public final class ThreatSyncCoordinator {

  public static final Logger logger = LoggerFactory.getLogger(ThreatSyncCoordinator.class);

  public final Set<ThreatSyncCallback> callbacks;
  public final List<BaseThreatSynchronizer> handlers;
  // Loads data from Local store
  public final ThreatLoader threatLoader;

  public ThreatSyncCoordinator(ThreatLoader threatLoader, List<BaseThreatSynchronizer> synchronizers, Set<ThreatSyncCallback> callbacks) {
    this.threatLoader = threatLoader;
    // Wrapped read-only so the handler order cannot be changed through this class, though the
    // caller's list still backs the view.
    this.handlers = Collections.unmodifiableList(synchronizers);
    this.callbacks = callbacks;
  }

  /**
   * The loaded lists serve only the count logs, and callbacks get onThreatSyncComplete with no
   * arguments.
   */
  public final void completeSync() {
    IThreatData.ThreatDataLists threatInfoList = threatLoader.getAllThreats();
    logger.info(NativeCore.getString(438460996), NativeCore.getString(1048908026));
    logger.info(NativeCore.getString(2117765503) + threatInfoList.getActiveThreats().size(), NativeCore.getString(1048908026));
    logger.info(NativeCore.getString(878427206) + threatInfoList.getResolvedThreats().size(), NativeCore.getString(1048908026));

    for (ThreatSyncCallback callback : callbacks) {
      callback.onThreatSyncComplete();
    }
  }

  public final void dispatchThreatUpdates(List<L4eThreat> l4eThreats, List<IThreatData> localThreats) {
    for (L4eThreat l4eThreat : l4eThreats) {
      IThreatData localThreat = getLocalThreat(l4eThreat, localThreats);
      // A remote threat that no synchronizer claims is skipped silently. A null local match lets
      // the synchronizer treat the threat as new.
      final BaseThreatSynchronizer handler = getTheHandler(l4eThreat);
      if (handler != null) {
        logger.info(NativeCore.getString(1977683634) + l4eThreat.getThreatGuid() + NativeCore.getString(1277175766),
            NativeCore.getString(1102972098));
        handler.syncThreat(localThreat, l4eThreat);
      }
    }
  }

  // Compare local data against the web data
  // find if the local data is still available in the l4eThreats and call resolved on it if not.
  public final void dispatchResolvedThreats(List<L4eThreat> l4eThreats, List<IThreatData> iThreatData) {
    for (IThreatData data : iThreatData) {

      // Skip a report with a blank GUID
      if (StringUtils2.isBlank(data.getThreatGuid())) {
        continue;
      }

      // A report counts as resolved when no open remote threat matches it. The closed match, found
      // by GUID, is passed along and is null when the threat is absent from the remote list
      // altogether.
      L4eThreat matchingOpenThreat = findMatchingOpenL4eThreat(l4eThreats, data);
      L4eThreat matchingClosedThreat = findMatchingClosedL4eThreat(l4eThreats, data);

      final BaseThreatSynchronizer handler = getTheDataHandler(data);
      if (handler != null && matchingOpenThreat == null) {
        handler.onThreatResolved(data, matchingClosedThreat);
      }
    }
  }

  private BaseThreatSynchronizer getTheHandler(final L4eThreat threat) {
    BaseThreatSynchronizer handler = null;
    for (BaseThreatSynchronizer synchronizer : handlers) {
      if (synchronizer.handlesThreat(threat)) {
        handler = synchronizer;
        break;
      }
    }
    return handler;
  }

  /**
   * Returns the first local report that matches the remote threat. A report with a GUID matches by
   * exact GUID. A blank-GUID CONFIG report matches when its classification enum name equals the
   * LES classification ignoring case, so a constant named FOO matches foo.
   */
  private IThreatData getLocalThreat(final L4eThreat l4eThreat, final List<IThreatData> localThreats) {
    IThreatData localThreat = null;
    for(IThreatData threat : localThreats) {
      if(StringUtils2.isBlank(threat.getThreatGuid())) {
        if(threat.getThreatCategory().equals(IThreatData.DBThreatCategory.CONFIG)) {
          // A non-matching CONFIG report resets the result to null, so the loop keeps searching.
          localThreat = ((ConfigThreatData)threat).getClassification().name().equalsIgnoreCase(l4eThreat.getLesClassification()) ? threat : null;
        }
      } else if(StringUtils2.areEqual(threat.getThreatGuid(), l4eThreat.getThreatGuid())) {
        localThreat = threat;
      }
      if(localThreat != null) {
        break;
      }
    }
    return localThreat;
  }

  private BaseThreatSynchronizer getTheDataHandler(final IThreatData iThreatData) {
    BaseThreatSynchronizer handler = null;
    for (BaseThreatSynchronizer synchronizer : handlers) {
      if (synchronizer.handlesData(iThreatData)) {
        handler = synchronizer;
        break;
      }
    }
    return handler;
  }

  /**
   * Closed threats are skipped, so only an open remote threat can keep a report unresolved.
   * Matching follows the same GUID and CONFIG rules as getLocalThreat.
   */
  private L4eThreat findMatchingOpenL4eThreat(List<L4eThreat> l4eThreat, IThreatData data) {
    L4eThreat openMatchingThreat = null;
    for (L4eThreat openThreat : l4eThreat) {
      // include only the open threat to determine whether it is resolved
      if (!openThreat.isOpen()) continue;
      if(StringUtils2.isBlank(data.getThreatGuid())) {
        if(data.getThreatCategory().equals(IThreatData.DBThreatCategory.CONFIG)) {
          openMatchingThreat = ((ConfigThreatData)data).getClassification().name().equalsIgnoreCase(openThreat.getLesClassification()) ? openThreat : null;
        }
      } else {
        openMatchingThreat = StringUtils2.areEqual(data.getThreatGuid(), openThreat.getThreatGuid()) ? openThreat : null;
      }

      if (openMatchingThreat != null) {
        return openMatchingThreat;
      }
    }
    return null;
  }

  /**
   * Matches on GUID alone among the closed threats and returns the first hit.
   */
  private L4eThreat findMatchingClosedL4eThreat(List<L4eThreat> l4eThreat, IThreatData data){
    for (L4eThreat threat : l4eThreat) {
      // include only closed threats
      if (threat.isOpen()) continue;
      if(StringUtils2.areEqual(data.getThreatGuid(), threat.getThreatGuid()))
        return threat;
    }
    return null;
  }
}
