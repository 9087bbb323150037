/*
 * Copies backend threats whose classification equals one decoded value into the local threat
 * store, then tells every registered callback about them. syncThreat fills in a missing app name
 * from the installed package and writes the threat with addOrUpdateBlacklistedAppThreat. It then
 * reads the stored record back by URI, classification and GUID and hands it to onNewThreat or
 * onThreatUpdated. Local clear and resolve events do nothing here.
 */
package com.peltara.threatsynccore.synchronizer;

import app.parcel.StringUtils2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.androidcommons.util.PackageUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.IThreatDataStore;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.ThreatDataStoreFactory;
import com.peltara.threatcore.model.BlacklistedAppThreatData;
import com.peltara.threatcore.util.ThreatTypeDetector;
import com.peltara.threatsynccore.ThreatSyncCallback;

import java.util.Set;

import app.strings.NativeCore;

public final class BlacklistedAppThreatSynchronizer extends BaseThreatSynchronizer {
	public static final Logger LOG = LoggerFactory.getLogger(BlacklistedAppThreatSynchronizer.class);
	public final ThreatDataStoreFactory threatDataStoreFactory;
	public final PackageUtils packageUtils;

	public BlacklistedAppThreatSynchronizer(Context ctx, Set<ThreatSyncCallback> callbacks) {
		super(callbacks);
		threatDataStoreFactory = new ThreatDataStoreFactory(ctx);
		packageUtils =  new PackageUtils(ctx);
	}

	/**
	 * A null classification is rejected before the string comparison, so only threats carrying
	 * exactly the decoded value are handled.
	 */
	@Override
	public final boolean handlesThreat(L4eThreat t) {
		return ((t.getLesClassification() != null) &&
		        (StringUtils2.areEqual(t.getLesClassification(), NativeCore.decode(1146140329))));
	}

	@Override
	public final boolean handlesData(IThreatData data) {
		return ThreatTypeDetector.isBlacklistedAppThreat(data.getUri());
	}

	@Override
	public final void onThreatCleared(IThreatData data, final L4eThreat l4eThreat) {
	}

	@Override
	public final void onThreatResolved(IThreatData data, final L4eThreat l4eThreat) {
	}

	@Override
	public final void syncThreat(IThreatData threatData, L4eThreat l4eThreat) {
		// Both flags are computed before the store is written, so they describe the state before
		// this sync. A threat is new only when there is no local record and the backend still
		// lists it as open.
		boolean isNewThreat = ((threatData == null) && l4eThreat.isOpen());
		boolean isThreatUpdated = isThreatChanged(threatData, l4eThreat);

		final String TAG = NativeCore.decode(1560380418);

		IThreatDataStore threatDataStore = threatDataStoreFactory.getThreatDataStore();
		// No local record and a closed backend threat means there is nothing to add, so the store
		// is left untouched.
		if (threatData == null &&
		    !l4eThreat.isOpen()) {
			LOG.warn(NativeCore.decode(523385308), TAG);
			return;
		}

		// When the backend sent no app name, the installed package's label is used instead. If
		// that lookup fails too, the threat is still stored, just without a name.
		if ((l4eThreat.getAppName() == null) ||
		    (l4eThreat.getAppName().isEmpty())) {
			String appName = packageUtils.getApplicationName(l4eThreat.getPackageName(), PackageManager.GET_META_DATA);
			if ((appName == null) || appName.isEmpty()) {
				LOG.warn(NativeCore.decode(695593825), TAG);
			} else {
				l4eThreat.setAppName(appName);
			}
		}

		String uri = threatDataStore.addOrUpdateBlacklistedAppThreat(l4eThreat);
		String classification = l4eThreat.getLesClassification();
		// check to make sure uri and classification are not null or empty
		if (StringUtils2.isEmpty(uri) || StringUtils2.isEmpty(classification)) {
			LOG.error(NativeCore.decode(307121924), TAG, l4eThreat.toString());
			return;
		}

		IThreatData blacklistedAppThreatData =
		threatDataStore.getThreatDataByUriTypeAndGuid(uri, classification, l4eThreat.getThreatGuid());
		// check to make sure threat data is a BlacklistedAppThreatData object
		if ((blacklistedAppThreatData != null) &&
		    (!(blacklistedAppThreatData instanceof BlacklistedAppThreatData))) {
			LOG.error(NativeCore.decode(266570811), TAG);
			return;
		}

		// client callback notification. Let the client know the new threat or updated threat.
		if (isNewThreat) {
			// The new case takes precedence over the updated case, so each sync fires at most one
			// kind of callback.
			LOG.info(NativeCore.decode(308363494), TAG, l4eThreat);
			for (ThreatSyncCallback callback : callbacks) {
				callback.onNewThreat((BlacklistedAppThreatData)blacklistedAppThreatData);
			}
		} else if (isThreatUpdated) {
			for (ThreatSyncCallback callback : callbacks) {
				callback.onThreatUpdated((BlacklistedAppThreatData)blacklistedAppThreatData);
			}
		}
	}

}
