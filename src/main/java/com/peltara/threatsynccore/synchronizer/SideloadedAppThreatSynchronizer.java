/*
 * Keeps stored sideloaded-app reports in step with remote threats whose LES classification matches
 * a fixed NativeCore value. syncThreat drops closed threats that were never stored and fills a
 * missing app name from the installed package. It then writes the threat through the data store,
 * re-reads the record by URI, classification and GUID, and notifies the callbacks of a new or
 * changed threat.
 */
package com.peltara.threatsynccore.synchronizer;

import app.parcel.StringUtils2;

import android.content.Context;
import android.content.pm.PackageManager;

import app.strings.NativeCore;

import com.peltara.androidcommons.util.PackageUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.IThreatDataStore;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.ThreatDataStoreFactory;
import com.peltara.threatcore.model.SideloadedAppThreatData;
import com.peltara.threatcore.util.ThreatTypeDetector;
import com.peltara.threatsynccore.ThreatSyncCallback;

import java.util.Set;

/**
 * Sideloaded app threat synchronizer, sync remote report with local report
 */

public final class SideloadedAppThreatSynchronizer extends BaseThreatSynchronizer {
  public static final Logger logger = LoggerFactory.getLogger(SideloadedAppThreatSynchronizer.class);

  public final ThreatDataStoreFactory threatDataStoreFactory;
  public final PackageUtils packageUtils;

  public SideloadedAppThreatSynchronizer(Context context, Set<ThreatSyncCallback> callbacks) {
    super(callbacks);
    threatDataStoreFactory = new ThreatDataStoreFactory(context);
    packageUtils = new PackageUtils(context);
  }

  @Override
  public final boolean handlesData(IThreatData data) {
    return ThreatTypeDetector.isSideloadedAppThreat(data.getUri());
  }

  @Override
  public final boolean handlesThreat(L4eThreat l4eThreat) {
    // The null check keeps a threat without a classification from being claimed.
    return l4eThreat.getLesClassification() != null
        && StringUtils2.areEqual(l4eThreat.getLesClassification(), NativeCore.getString(581744717));
  }

  @Override
  public final void syncThreat(IThreatData existingThreat, L4eThreat l4eThreat) {
    boolean newThreat = existingThreat == null && l4eThreat.isOpen();
    boolean threatChanged = isThreatChanged(existingThreat, l4eThreat);
    IThreatDataStore dataStore = threatDataStoreFactory.getThreatDataStore();
    // A closed threat with no stored record is neither written nor reported.
    if (existingThreat == null && !l4eThreat.isOpen()) {
      return;
    }

    // The app name is set on the L4eThreat itself before the store write, so the stored report
    // carries it. If the package lookup yields null or an empty string, the threat is stored
    // without a name after a warning.
    if(l4eThreat.getAppName() == null || l4eThreat.getAppName().isEmpty()) {
      // Fill in a missing app name from the installed package
      String appName = packageUtils.getApplicationName(l4eThreat.getPackageName(), PackageManager.GET_META_DATA);
      if(appName != null && !appName.isEmpty()) {
        l4eThreat.setAppName(appName);
      } else {
        logger.warn(NativeCore.getString(1399138021), NativeCore.getString(392368519));
      }
    }
    logger.info(NativeCore.getString(1121371498), NativeCore.getString(392368519));
    String uri = dataStore.addOrUpdateSideloadedAppThreat(l4eThreat);
    String classification = l4eThreat.getLesClassification();


    // An empty URI or classification stops the sync after logging, with no callback.
    if (StringUtils2.isEmpty(uri) || StringUtils2.isEmpty(classification)) {
      logger.error(NativeCore.getString(230385507), NativeCore.getString(392368519), l4eThreat.toString());
      return;
    } else {
      // Unlike the OS synchronizer, the read-back is keyed on classification and GUID as well as
      // the URI.
      IThreatData newData =
          dataStore.getThreatDataByUriTypeAndGuid(uri, classification, l4eThreat.getThreatGuid());

      // Only a non-null record of another type stops the sync here. A null result is let through
      // to the branches below.
      if (newData != null && !(newData instanceof SideloadedAppThreatData)) {
        logger.error(NativeCore.getString(1208248387), NativeCore.getString(392368519));
        return;
      }

      // Example: no stored record and an open threat gives onNewThreat. A stored record with a
      // changed severity gives onThreatUpdated. A stored, unchanged open threat gives no callback.
      if (newThreat) {
        logger.info(NativeCore.getString(2024602274), NativeCore.getString(392368519), l4eThreat);
        SideloadedAppThreatData sideloadedAppThreatData = (SideloadedAppThreatData)newData;
        for (ThreatSyncCallback callback : callbacks) {
          callback.onNewThreat(sideloadedAppThreatData);
        }
      } else if (threatChanged) {
        SideloadedAppThreatData sideloadedAppThreatData = (SideloadedAppThreatData)newData;
        for (ThreatSyncCallback callback : callbacks) {
          callback.onThreatUpdated(sideloadedAppThreatData);
        }
      }
    }
  }

  @Override
  public final void onThreatCleared(IThreatData existingThreat, L4eThreat inactiveThreat) {
  }

  @Override
  public final void onThreatResolved(IThreatData existingThreat, L4eThreat activeThreat) {
  }
}
