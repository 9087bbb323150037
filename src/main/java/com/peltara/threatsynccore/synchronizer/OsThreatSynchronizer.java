/*
 * Stores remote operating-system threats and tells the callbacks about them. syncThreat writes the
 * L4eThreat through the data store, reads the saved record back by its URI and, if that record is
 * an OsThreatData, reports it as new or updated.
 */
package com.peltara.threatsynccore.synchronizer;

import app.parcel.StringUtils2;

import android.content.Context;

import app.strings.NativeCore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.IThreatDataStore;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.ThreatDataStoreFactory;
import com.peltara.threatcore.model.OsThreatData;
import com.peltara.threatcore.util.ThreatTypeDetector;
import com.peltara.threatsynccore.ThreatSyncCallback;

import java.util.Set;

/**
 * Synchronize {@link L4eThreat} with {@link OsThreatData} object.
 *
 */
public final class OsThreatSynchronizer extends BaseThreatSynchronizer {

  public static final Logger logger = LoggerFactory.getLogger(OsThreatSynchronizer.class);

  public final ThreatDataStoreFactory threatDataStoreFactory;

  /**
   * Initialize Synchronizer Properly
   */
  public OsThreatSynchronizer(Context context, Set<ThreatSyncCallback> callbacks) {
    super(callbacks);
    threatDataStoreFactory = new ThreatDataStoreFactory(context);
  }

  @Override
  public final boolean handlesData(IThreatData data) {
    return ThreatTypeDetector.isOsThreat(data.getUri());
  }

  @Override
  public final boolean handlesThreat(L4eThreat l4eThreat) {
    // Claims a remote threat when its type string equals a fixed NativeCore value. Stored reports
    // are claimed by their URI instead.
    return StringUtils2.areEqual(l4eThreat.getType(), NativeCore.getString(1272109770));
  }

  @Override
  public final void syncThreat(IThreatData existingThreat, L4eThreat l4eThreat) {
    // Both flags come from the record passed in, before the store write. A closed threat with no
    // stored record is still written but triggers no callback.
    boolean newThreat = existingThreat == null && l4eThreat.isOpen();
    boolean threatChanged = isThreatChanged(existingThreat, l4eThreat);
    IThreatDataStore dataStore = threatDataStoreFactory.getThreatDataStore();
    String uri = dataStore.addOrUpdateOsThreat(l4eThreat);
    String classification = l4eThreat.getLesClassification();
    // An empty URI or classification ends the sync after logging, so no callback runs.
    if (StringUtils2.isEmpty(uri) || StringUtils2.isEmpty(classification)) {
      logger.error(NativeCore.getString(1497446263), NativeCore.getString(278405304), l4eThreat.toString());
      return;
    } else {
      IThreatData newData = dataStore.getThreatDataByUri(uri);

      // The instanceof test is also false for null, so the casts below only ever see an
      // OsThreatData.
      if (!(newData instanceof OsThreatData)) {
        logger.warn(NativeCore.getString(1263475949), NativeCore.getString(278405304));
        return;
      }

      // New takes precedence: with no stored record and an open threat, only onNewThreat fires. A
      // stored record whose threat has since closed makes isThreatChanged true, so onThreatUpdated
      // fires.
      if (newThreat) {
        logger.info(NativeCore.getString(107670434), NativeCore.getString(278405304), l4eThreat);
        OsThreatData osThreatData = (OsThreatData) newData;
        for (ThreatSyncCallback callback : callbacks) {
          callback.onNewThreat(osThreatData);
        }
      } else if (threatChanged) {
        OsThreatData osThreatData = (OsThreatData) newData;
        for (ThreatSyncCallback callback : callbacks) {
          callback.onThreatUpdated(osThreatData);
        }
      }
    }
  }

  @Override
  public final void onThreatResolved(IThreatData existingThreat, L4eThreat activeThreat) {
  }

  @Override
  public final void onThreatCleared(IThreatData existingThreat, L4eThreat inactiveThreat) {
  }

}
