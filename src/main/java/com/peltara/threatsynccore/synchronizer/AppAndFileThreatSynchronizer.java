package com.peltara.threatsynccore.synchronizer;

import android.content.Context;

import com.peltara.androidcommons.util.Immutable;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.security.ResolvedThreat;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.security.events.SecurityEventComposer;
import com.peltara.security.threatnet.kb.ResponseKind;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.IThreatDataStore;
import com.peltara.threatcore.L4eThreat;
import com.peltara.threatcore.ThreatDataStoreFactory;
import com.peltara.threatcore.db.SyncType;
import com.peltara.threatcore.filter.ThreatFilter;
import com.peltara.threatcore.model.OpenThreatData;
import com.peltara.threatcore.model.ResolvedThreatData;
import com.peltara.threatcore.util.ThreatTypeDetector;
import com.peltara.threatsynccore.ThreatSyncCallback;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Syncs application and file threats between local SecurityDB records and the backend threat list.
 * The ACTIVE and RESOLVED sync markers in the threat data store make sure each event is sent at
 * most once per GUID.
 */
public final class AppAndFileThreatSynchronizer extends BaseThreatSynchronizer {
	public static final Logger LOG = LoggerFactory.getLogger(AppAndFileThreatSynchronizer.class);

	// Only application and file threats are handled, everything else is ignored
	public static final List<String> SUPPORTED_TYPES = Immutable.newList(
			"application",
			"file");

	// Classifications that are ignored during the sync process
	public static final List<String> IGNORED_CLASSIFICATIONS = Immutable.newList(
			"blacklisted_app",
			"sideloaded_app");

	/**
	 * Resolved threats older than 90 days are not synced.
	 */
	public static final long RESOLVED_RETENTION_MS = TimeUnit.DAYS.toMillis(90);

	public final SecurityEventComposer securityEventComposer;
	public final IThreatDataStore threatDataStore;
	public final ThreatFilter threatFilter;

	public AppAndFileThreatSynchronizer(Context ctx, Set<ThreatSyncCallback> callbacks) {
		super(callbacks);
		securityEventComposer = new SecurityEventComposer();
		threatDataStore = new ThreatDataStoreFactory(ctx).getThreatDataStore();
		threatFilter = new ThreatFilter();
	}

	@Override
	public final boolean handlesData(IThreatData data) {
		return ThreatTypeDetector.isSecurityDbThreat(data.getUri());
	}

	@Override
	public final boolean handlesThreat(L4eThreat t) {
		// The type match ignores case, and Locale.US keeps the lowercasing the same on every
		// device locale. The classification match is exact, and a null classification is accepted.
		return t.getType() != null &&
		       SUPPORTED_TYPES.contains(t.getType().toLowerCase(Locale.US)) &&
		       (t.getLesClassification() == null ||
		        !IGNORED_CLASSIFICATIONS.contains(t.getLesClassification()));
	}

	@Override
	public final boolean isThreatChanged(IThreatData threatData, final L4eThreat l4eThreat) {
		// Only the action type counts as a change, so other fields that differ from the backend
		// never cause a SecurityDB update.
		return l4eThreat.getActionType().getNumberVal() != threatData.getActionType();
	}

	/**
	 * Reports a locally cleared threat that the backend does not hold as open by sending one
	 * detection event. Every early return leaves the ACTIVE marker unset.
	 */
	@Override
	public final void onThreatCleared(IThreatData data, final L4eThreat l4eThreat) {
		final String TAG = NativeCore.decode(25775433);
		// The threat is still open on the backend, ignore it
		if (l4eThreat != null && l4eThreat.isOpen()) {
			LOG.info(NativeCore.decode(1499917785), TAG, data.getThreatGuid());
			return;
		}

		// Is this a SecurityDB threat?
		if (!(data instanceof OpenThreatData)) {
			LOG.warn(NativeCore.decode(220472459), TAG);
			return;
		}

		// Check to see if this is a threat that the threat filter would want us to alert on.
		if (!threatFilter.isWarnableThreat(data)) {
			LOG.info(NativeCore.decode(167103958), TAG, data.getThreatGuid());
			return;
		}

		// Make sure we haven't sent an event yet for this threat.
		if (threatDataStore.isSynced(data.getThreatGuid(), SyncType.ACTIVE)) {
			LOG.info(NativeCore.decode(1586067996), TAG, data.getThreatGuid());
			return;
		}

		// The instanceof check above makes this cast safe.
		ResourceData resourceData = ((OpenThreatData) data).getResourceData();

		LOG.info(NativeCore.decode(1501576974), TAG, resourceData.getGuid());

		try {
			// The scan scope follows whether the URI is an app URI. The ACTIVE marker is written
			// only after the send returns, so a failed send is logged and can be sent again on a
			// later call.
			securityEventComposer.composeAndSendDetectionEvent(resourceData,
			                                                   ThreatTypeDetector.isAppThreat(resourceData.getUri()) ?
					                                                   ScanScope.INSTALL_APP_SCAN : ScanScope.SINGLE_FILE_SCAN);
			threatDataStore.addSyncedThreat(data.getThreatGuid(), SyncType.ACTIVE);
		}
		catch (Exception e) {
			// Log it and move on.
			LOG.error(NativeCore.decode(1531675491), TAG, resourceData.getUri());
		}
	}

	/**
	 * Runs only for threats the backend has no record of. It sends a detection event and then a
	 * REMOVE response. There is no try/catch here, so a failed send propagates and skips every
	 * marker after it.
	 */
	@Override
	public final void onThreatResolved(IThreatData data, final L4eThreat l4eThreat) {
		final String TAG = NativeCore.decode(1522836117);
		// The threat is known to the backend, ignore it
		if (l4eThreat != null) {
			LOG.info(NativeCore.decode(732002666), TAG, data.getThreatGuid());
			return;
		}

		// Is this a SecurityDB threat?
		if (!(data instanceof ResolvedThreatData)) {
			LOG.error(NativeCore.decode(909379946), TAG);
			return;
		}

		// Check to see if this is a threat that the threat filter would want us to alert on.
		if (!threatFilter.isWarnableThreat(data)) {
			LOG.info(NativeCore.decode(1255457773), TAG, data.getThreatGuid());
			return;
		}

		ResolvedThreatData resolvedThreatData = (ResolvedThreatData) data;
		ResolvedThreat resolvedThreat = resolvedThreatData.getResolvedThreat();
		ResourceData resourceData = resolvedThreat.getResourceData();

		// The cutoff is now minus 90 days. A threat resolved 91 days ago is before the cutoff and
		// skipped; one resolved 89 days ago is sent. A time exactly at the cutoff is not before
		// it, so it is sent.
		long retentionTimeMs = System.currentTimeMillis() - RESOLVED_RETENTION_MS;
		if (resolvedThreat.getResolvedAt().before(new Date(retentionTimeMs))) {
			LOG.info(NativeCore.decode(982158461), TAG, data.getThreatGuid());
			return;
		}

		String uri = resourceData.getUri();
		final ScanScope scanScope = ThreatTypeDetector.isAppThreat(uri) ?
		                            ScanScope.INSTALL_APP_SCAN :
		                            ScanScope.SINGLE_FILE_SCAN;

		// File threats keep a null package name. App threats use the URI with one substring
		// replaced.
		String packageName = null;
		if (ThreatTypeDetector.isAppThreat(uri)) {
			String fixedPackageUriStr = uri.replace(NativeCore.decode(253011131), NativeCore.decode(1730512064));
			packageName = fixedPackageUriStr;
		}

		// Now make sure we haven't sent an event yet for this threat.
		if (threatDataStore.isSynced(data.getThreatGuid(), SyncType.ACTIVE) ) {
			LOG.info(NativeCore.decode(97036634), TAG, data.getThreatGuid());
		} else {
			securityEventComposer.composeAndSendDetectionEvent(resolvedThreat, packageName, scanScope );
			threatDataStore.addSyncedThreat(data.getThreatGuid(), SyncType.ACTIVE);
		}

		// Now make sure we haven't send a resolved event yet for this threat.
		if (threatDataStore.isSynced(data.getThreatGuid(),  SyncType.RESOLVED)) {
			LOG.info(NativeCore.decode(1158851600), TAG, data.getThreatGuid());
			return;
		}

		securityEventComposer.composeAndSendResponseEvent(resourceData.getIncidentId(), resourceData.getGuid(),
		                                                  ResponseKind.REMOVE, resourceData.getUri(), packageName,
		                                                  resourceData.getFirstAssessment(),
		                                                  resolvedThreat.getResolvedAt());
		threatDataStore.addSyncedThreat(data.getThreatGuid(), SyncType.RESOLVED);
		LOG.info(NativeCore.decode(2135966781), TAG, resourceData.getGuid());
	}
	
	@Override
	public final void syncThreat(IThreatData data, L4eThreat l4eThreat) {
		// Handles one backend threat. An open backend threat with no matching open local record
		// gets a REMOVE response, once per GUID. A matching record has its action type copied into
		// SecurityDB when it differs.
		final String TAG = NativeCore.decode(8610729);
		// We do not care about resolved threats.
		if (!l4eThreat.isOpen()) {
			LOG.info(NativeCore.decode(1078308208), TAG, l4eThreat.getThreatGuid());
			return;
		}
		// Check if threatData is null, if threatData has same GUID as L4eThreat, if threatData is SecurityDB or AppRisk threat?
		if (data == null ||
		    !(data instanceof OpenThreatData) ||
		    !data.getThreatGuid().equals(l4eThreat.getThreatGuid())) {
			if (threatDataStore.isSynced(l4eThreat.getThreatGuid(), SyncType.RESOLVED)) {
				LOG.info(NativeCore.decode(1190020351), TAG, l4eThreat.getThreatGuid());
				return;
			}
			// No matching local threat, report the threat as removed to the backend.
			LOG.info(NativeCore.decode(1907215381), TAG, l4eThreat.getThreatGuid());
			// There is no local record, so the first assessment is null and the response time is
			// the current time.
			securityEventComposer.composeAndSendResponseEvent(l4eThreat.getThreatId(), l4eThreat.getThreatGuid(),
			                                                  ResponseKind.REMOVE, l4eThreat.getFileSystemPath(), l4eThreat.getPackageName(),
			                                                  null, new Date());
			threatDataStore.addSyncedThreat(l4eThreat.getThreatGuid(), SyncType.RESOLVED);
			return;
		}
		if (!isThreatChanged(data, l4eThreat)) {
			return;
		}

		int actionType = l4eThreat.getActionType().getNumberVal();
		// The action type has changed, update the info in SecurityDB.
		SecurityDB securityDB = SecurityDB.getInstance();
		ResourceData resource = ((OpenThreatData) data).getResourceData();

		// Both SecurityDB writes use the same modified resource, so the resource row and the
		// active threat entry carry the same action type.
		resource.setDetectionAction(actionType);

		securityDB.replaceResourceData(resource);
		securityDB.updateActiveThreatData(resource);
		LOG.info(NativeCore.decode(246026401), TAG, actionType);
	}
}
