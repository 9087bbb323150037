/*
 * Bundles the Android context with the collaborators that the App Security tasks reach through it:
 * AcquisitionTask uses acquisitionComponent, the APK listener tasks use manifestComponent, and
 * AppScanTask uses context and packageUtils. Each instance builds its own ComponentUtils, manifest
 * holder, acquisition starter and translator. packageUtils comes from a shared instance, and the
 * background checker and threat verifier are looked up from the component registry.
 */
package com.peltara.sdkappsecurity.internal;

import android.content.Context;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.BackgroundActivityChecker;
import com.peltara.androidcommons.util.ComponentUtils;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.appssecurity.security.ThreatVerifierScheduler;
import com.peltara.appssecurity.util.PackageUtils;
import com.peltara.commonplatform.Components;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.AssessmentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.peltara.sdkappsecurity.internal.acquisition.BinaryAcquisitionStarter;
import com.peltara.sdkappsecurity.internal.manifest.ManifestNewsroomHolder;

/**
 * The App Security component context.
 */
public final class AppSecurityContext {
	
	/**
	 * Shared logger, also used by ThreatReporter when a threat URI has no database entry.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(
		AppSecurityContext.class
	);
	
	/** The minimum severity of open threats queried from the security database */
	public static final Assessment.Severity MIN_SEVERITY = Assessment.Severity.MODERATE;
	
	/** Security scanning */
	public static final AssessmentType ASSESSMENT_TYPE = AssessmentType.SECURITY;
	
	/** Receiver for package installed broadcasts */
	public InstallReceiver2 installReceiver;
	
	public final AppThreatTranslator threatTranslator;
	public final Context context;
	/**
	 * This PackageUtils resolves threat URIs to scannable resources; it is a different class from
	 * the PackageUtils held by ScanContext.
	 */
	public final PackageUtils packageUtils;
	public final ComponentUtils componentUtils;
	public final ManifestNewsroomHolder manifestComponent;
	public final BinaryAcquisitionStarter acquisitionComponent;
	public final BackgroundActivityChecker backgroundChecker;
	public final ThreatVerifierScheduler threatVerifier;
	
	/**
	 * Constructor
	 * @param context Android context
	 */
	public AppSecurityContext(final Context context) {
		this.context = context;
		this.packageUtils = PackageUtils.getInstance();
		this.componentUtils = new ComponentUtils(context);
		this.manifestComponent = new ManifestNewsroomHolder();
		this.acquisitionComponent = new BinaryAcquisitionStarter();
		this.backgroundChecker =
			(Components.from(AndroidCommonsComponent.class)).backgroundActivityChecker();
		this.threatTranslator = new AppThreatTranslator();
		this.threatVerifier = (Components.from(AppsSecurityComponent.class)).threatVerifierScheduler();
	}
}
