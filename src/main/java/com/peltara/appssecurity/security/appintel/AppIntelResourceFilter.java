package com.peltara.appssecurity.security.appintel;

import com.peltara.androidcommons.util.URIUtils;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyManagerComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Decides whether a resource should be skipped for AppIntel scanning.
 *
 */
public final class AppIntelResourceFilter
{
	public static final Logger logger = LoggerFactory.getLogger(AppIntelResourceFilter.class);

	/**
	 * Tell whether the AppIntel ResourceData or URI should be skipped for security scanning
	 *
	 * @param resourceData the resource info used to scan an app
	 * @param fileHash the hash value of the app to be scanned
	 * @return true if the resource should be skipped for scanning, false otherwise
	 */
	public static boolean shouldSkip(final ResourceData resourceData, final String fileHash)
	{
		// The URI of this app's own package is looked up on every call, even when the data is
		// null.
		final String ownApkUri = URIUtils.getAppUriFromPackageName(Components.from(AppsSecurityComponent.class)
						.appServicesProvider().getAppPackageName());
		// skip missing resource data and this app itself
		final boolean shouldSkip = resourceData == null || resourceData.getUri().equals(ownApkUri)
						// skip data scanned with an older policy version
						|| Components.from(PolicyManagerComponent.class).policyManagerProvider().getSecurityV3PolicyVersion() >
						resourceData.getPolicyVersion()
						// skip if the file hash has changed
						|| (fileHash != null && !fileHash.equals(resourceData.getFileHash()));

		// The null check comes first, so no getter runs on null data. A null fileHash turns off
		// the hash comparison, and equal policy versions do not cause a skip.
		return shouldSkip;
	}
}
