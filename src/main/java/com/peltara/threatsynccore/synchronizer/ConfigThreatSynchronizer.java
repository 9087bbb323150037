package com.peltara.threatsynccore.synchronizer;

import app.parcel.StringUtils2;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.IThreatDataStore;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.ThreatDataStoreFactory;
import com.peltara.threatcore.model.ConfigThreatData;
import com.peltara.threatcore.util.ThreatTypeDetector;
import com.peltara.threatsynccore.ThreatSyncCallback;

import java.util.Set;

import app.strings.NativeCore;

/**
 * Stores backend config threats locally and notifies callbacks. Local clear and resolve events do
 * nothing for this type.
 */
public final class ConfigThreatSynchronizer extends BaseThreatSynchronizer {
	public static final Logger LOG = LoggerFactory.getLogger(ConfigThreatSynchronizer.class);
	public final ThreatDataStoreFactory threatDataStoreFactory;

	public ConfigThreatSynchronizer(Context ctx, Set<ThreatSyncCallback> callbacks) {
		super(callbacks);
		threatDataStoreFactory = new ThreatDataStoreFactory(ctx);
	}

	@Override
	public final boolean handlesData(IThreatData data) {
		return ThreatTypeDetector.isConfigThreat(data.getUri());
	}

	@Override
	public final boolean handlesThreat(L4eThreat t) {
		return (StringUtils2.areEqual(t.getType(), NativeCore.decode(541935635)));
	}

	@Override
	public final boolean isThreatChanged(IThreatData data, final L4eThreat l4eThreat) {
		// first check the base comparison, if it reports a change then we are done.
		if (super.isThreatChanged(data, l4eThreat)) {
			return true;
		}
		// Otherwise compare the classification details of the L4eThreat with the threat details json
		// of the ThreatData, if they are different then return true.
		return ((data != null) && (!((l4eThreat.getLesClassificationDetails() != null) ? l4eThreat.getLesClassificationDetails().toString() : NativeCore.decode(1183282592)).equals((((ConfigThreatData) data).getThreatDetailsJson() != null) ? ((ConfigThreatData) data).getThreatDetailsJson() : NativeCore.decode(1183282592))));
	}

	@Override
	public final void onThreatCleared(IThreatData data, final L4eThreat l4eThreat) {
	}

	@Override
	public final void onThreatResolved(IThreatData data, final L4eThreat l4eThreat) {
	}

	@Override
	public final void syncThreat(IThreatData threatData, L4eThreat l4eThreat) {
		boolean isNewThreat = ((threatData == null) && l4eThreat.isOpen());
		// Both flags are computed before the store is written, so they reflect the state before
		// addOrUpdateConfigThreat runs.
		boolean isThreatUpdated = isThreatChanged(threatData, l4eThreat);

		final String TAG = NativeCore.decode(2013053766);

		IThreatDataStore threatDataStore = threatDataStoreFactory.getThreatDataStore();

		// A null or empty URI means the threat was not stored, so callbacks are skipped.
		String uri = threatDataStore.addOrUpdateConfigThreat(l4eThreat);
		String classification = l4eThreat.getLesClassification();
		// check to make sure uri and classification are not null or empty
		if (StringUtils2.isEmpty(uri) || StringUtils2.isEmpty(classification)) {
			LOG.error(NativeCore.decode(754739847), TAG, l4eThreat.toString());
			return;
		}

		IThreatData configThreatData = threatDataStore.getThreatDataByUri(uri);
		// check to make sure threat data is a config threat data object
		if (!(configThreatData instanceof ConfigThreatData)) {
			LOG.warn(NativeCore.decode(928682552), TAG);
			return;
		}

		// client callback notification. Let the client know the new threat or updated threat.
		if (isNewThreat) {
			LOG.info(NativeCore.decode(2139203219), TAG, l4eThreat);
			for (ThreatSyncCallback callback : callbacks) {
				callback.onNewThreat((ConfigThreatData)configThreatData);
			}
		} else if (isThreatUpdated) {
			for (ThreatSyncCallback callback : callbacks) {
				callback.onThreatUpdated((ConfigThreatData)configThreatData);
			}
		}
	}
}
