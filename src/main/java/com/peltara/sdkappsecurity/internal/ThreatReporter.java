package com.peltara.sdkappsecurity.internal;

import com.peltara.sdkappsecurity.SdkAppSecurityListener;
import android.content.Context;

import com.peltara.androidcommons.util.URIUtils;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.security.events.SecurityEventComposer;
import com.peltara.appssecurity.security.warning.Incident;
import com.peltara.sdkappsecurity.SdkAppSecurityStatus;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.ResponseKind;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import app.strings.NativeCore;

/**
 * Reports threat events to the App Security listener and sends the matching security events.
 */
public final class ThreatReporter {
	
	public static final Logger LOGGER = LoggerFactory.getLogger(
		ThreatReporter.class
	);
	
	public final AppSecurityContext appSecurityContext;
	public final InitialScanner listenerRegistry;
	public final SecurityEventComposer eventComposer;
	public final AppThreatTranslator threatTranslator;
	/** Names of threats already reported to the listener during a full scan */
	public final HashSet<String> reportedPackageNames;
	
	/**
	 * Constructor.
	 * @param context Android context
	 */
	public ThreatReporter(final Context context) {
		// Builds its own AppSecurityContext. reportIncident uses that context's translator, while
		// the other methods use threatTranslator.
		this.appSecurityContext = new AppSecurityContext(context);
		this.listenerRegistry = new InitialScanner();
		this.eventComposer = new SecurityEventComposer();
		this.threatTranslator = new AppThreatTranslator();
		this.reportedPackageNames = new HashSet<>();
	}
	
	/**
	 * Report the removal of the threat identified by the parameters.
	 * @param timestamp the timestamp when the threat was removed
	 * @param guid The guid for the threat that was removed
	 * @param detectedAt the timestamp when the threat was first detected
	 * @param responseKind the type of response that was taken
	 * @param basePath the threat's parent directory
	 * @param pathName the threat's filename or name and version for apps
	 * @param assessment the assessment of the threat
	 */
	public void reportFileRemoval(
		final long timestamp,
		final String guid,
		final long detectedAt,
		final ResponseKind responseKind,
		final String basePath,
		final String pathName,
		final Assessment assessment
	) {
		// Create the threat remediated/removed event
		this.eventComposer.composeAndSendResponseEvent(
			timestamp,
			guid,
			responseKind,
			basePath,
			pathName,
			assessment,
			new Date(detectedAt)
		);
		
		// The listener hears only about removals whose assessment called for action. NO_ACTION,
		// MONITOR or a null assessment send just the security event.
		if (
			(assessment != null) &&
				(assessment.getResponse() != ResponseKind.NO_ACTION) &&
				(assessment.getResponse() != ResponseKind.MONITOR)
		) {
			// Use this threat to build the MaliciousFile object which is sent via the listener
			final SdkAppSecurityStatus.ResponseKind sdkResponseKind =
				this.threatTranslator.getSdkResponseType(responseKind);
			
			final List<SdkAppSecurityStatus.Classification> classifications =
				this.threatTranslator.getClassifications(
					Collections.singletonList(assessment)
				);
			
			// Removal reports carry Severity.NONE whatever the assessment says.
			final SdkAppSecurityStatusImpl.MaliciousFile file = new SdkAppSecurityStatusImpl.MaliciousFile(
				basePath,
				pathName,
				classifications,
				SdkAppSecurityStatus.Severity.NONE,
				guid,
				0L,
				detectedAt,
				sdkResponseKind,
				true
			);
			
			final SdkAppSecurityListener listener;
			// The listener is read under the lock and called outside it.
			synchronized (this.listenerRegistry) {
				listener = this.listenerRegistry.getListener();
			}
			listener.onMaliciousFileRemoved(file);
		}
	}
	
	/**
	 * Report the specified incident to the listener.
	 *
	 * @param incident threat.
	 */
	public void reportIncident(
		final Incident incident,
		final ScanScope scanScope,
		final boolean listenerOnly,
		final boolean warningNotRequired
	) {
		// Stays null when the incident, its resource or its URI is missing, or the database has no
		// record. In those cases nothing is sent.
		SdkAppSecurityStatus.File maliciousFile = null;
		
		if (
			(incident != null) &&
				(incident.getResource() != null) &&
				(incident.getResource().getUri() != null)
		) {
			final String resourceUri = incident.getResource().getUri();
			/* Create a malicious file object representing the threat resource (path) */
			
			final ResourceData threatData =
				SecurityDB
					.getInstance()
					.getResourceDataByURI(
						resourceUri
					);
			
			if (threatData != null) {
				maliciousFile =
					this.appSecurityContext.threatTranslator.resourceDataToMaliciousFile(
						threatData,
						null,
						listenerOnly
					);
			} else {
				// A missing record is logged rather than thrown, so the caller's incident handling
				// continues.
				AppSecurityContext.LOGGER.error(
					NativeCore.d(127581428) +
						resourceUri +
						NativeCore.d(1897297102)
				);
			}
		}
		
		if (maliciousFile != null) {
			// listenerOnly suppresses the detection event but still allows the listener callback.
			if (!listenerOnly) {
				this.eventComposer.composeAndSendDetectionEvent(
					incident,
					scanScope
				);
			}
			
			// The listener is told about the file only when warningNotRequired is set.
			if (warningNotRequired) {
				final SdkAppSecurityListener listener;
				synchronized (this.listenerRegistry) {
					listener = this.listenerRegistry.getListener();
				}
				listener.onMaliciousFileDetected(maliciousFile);
				
				// Full-scan reports are remembered, keyed by file name, so reportAllThreats does
				// not send them again.
				if (scanScope.isFullScan()) {
					this.reportedPackageNames.add(
						maliciousFile.getFileName()
					);
				}
			}
		}
	}
	
	/**
	 * Reports all open threats on the device to the listener, followed by the complete status.
	 */
	public void reportAllThreats() {
		// Open threats are split by URI kind. A URI that is neither an app nor a file URI is not
		// reported.
		final ArrayList<SdkAppSecurityStatus.App> maliciousApps = new ArrayList<>();
		
		for (final ResourceData threatData :
			SecurityDB.getInstance().getAllOpenThreats(
				AppSecurityContext.ASSESSMENT_TYPE,
				AppSecurityContext.MIN_SEVERITY
			)) {
			if (URIUtils.isAppURI(threatData.getUri())) {
				maliciousApps.add(
					this.threatTranslator.resourceDataToMaliciousApp(
						threatData,
						null,
						true
					)
				);
			}
		}
		
		// Skipped apps still appear in the final status. Only the per-app callback is suppressed.
		for (final SdkAppSecurityStatus.App app : maliciousApps) {
			/*
			 Only send the listener notification if the application was not already
			 reported during a scan call.
			 */
			if (!this.reportedPackageNames.contains(app.getPackageName())) {
				final SdkAppSecurityListener listener;
				synchronized (this.listenerRegistry) {
					listener = this.listenerRegistry.getListener();
				}
				listener.onMaliciousAppDetected(app);
			}
		}
		
		final ArrayList<SdkAppSecurityStatus.File> maliciousFiles = new ArrayList<>();
		
		for (final ResourceData threatData :
			SecurityDB.getInstance().getAllOpenThreats(
				AppSecurityContext.ASSESSMENT_TYPE,
				AppSecurityContext.MIN_SEVERITY
			)) {
			if (URIUtils.isFileURI(threatData.getUri())) {
				maliciousFiles.add(
					this.threatTranslator.resourceDataToMaliciousFile(
						threatData,
						null,
						true
					)
				);
			}
		}
		
		for (final SdkAppSecurityStatus.File file : maliciousFiles) {
			// Files are matched by file name, the same key reportIncident stores.
			if (!this.reportedPackageNames.contains(file.getFileName())) {
				this.listenerRegistry.getCurrentListener().onMaliciousFileDetected(file);
			}
		}
		
		final SdkAppSecurityStatus status =
			new SdkAppSecurityStatusImpl(
				maliciousApps,
				maliciousFiles
			);
		
		// The complete status is sent after all per-item callbacks.
		this.listenerRegistry.getCurrentListener().onAdvancedAppScanComplete(status);
		
		/* Forget the names reported during the scan */
		this.reportedPackageNames.clear();
	}
}
