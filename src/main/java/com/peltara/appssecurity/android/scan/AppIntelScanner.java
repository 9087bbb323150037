/*
 * Scans one app resource with the app-intel policy, or replays assessments already stored for it.
 * After either path, it writes the current policy version, file hash and display name back to the
 * resource's database record. The resource field must be set before scan is called. The record
 * update runs both on success and on failure, and in both cases it runs after finishedScanWith.
 */
package com.peltara.appssecurity.android.scan;

import com.peltara.androidcommons.util.URIUtils;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.scan.AssessmentCallback;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.appssecurity.security.appintel.AppIntelResourceFilter;
import com.peltara.appssecurity.util.SecurityUtils;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyManagerComponent;
import com.peltara.policymanager.PolicyManagerProvider;
import com.peltara.scan.HasAssessment;
import com.peltara.scan.IPolicy;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;
import com.peltara.scan.SignatureContext;
import com.peltara.security.threatnet.kb.Assessment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public final class AppIntelScanner extends AbstractPolicyScanner {
    public static final Logger logger = LoggerFactory.getLogger(AppIntelScanner.class);
    public IScannableResource resource;
    public final SecurityDB securityDB;
    public final PolicyManagerProvider policyManagerProvider;

    public AppIntelScanner() {
        securityDB = SecurityDB.getInstance();
        policyManagerProvider = Components.from(PolicyManagerComponent.class).policyManagerProvider();
    }

    @Override
    public void scan(IScanContext scanContext) throws ScannerException {
        // Without a resource there is nothing to scan. The method only logs, so no callbacks fire
        // and nothing is written to the database.
        if (resource == null) {
            logger.warn(NativeCore.d(226967185));
            return;
        }

        IPolicy appIntelAssertions = scanContext.getPolicyFactory()
                .forResource(resource);
        if (appIntelAssertions == null) {
            return;
        }

        // The stored record and the current hash are read before the scan. The filter's decision
        // and the later hash update therefore compare against the state stored before this run.
        ResourceData dbData = securityDB.getResourceDataByURI(resource.getUri());
        String currentHashString = SecurityUtils.getHashAsStringFromScannableResource(resource);

        try {
            scanContext.startingScanWith(this, resource, scanContext);
            synchronized (scanContext.getPolicyExecutionLock()) {
                // When the filter returns true, the policy is executed. Otherwise each stored
                // assessment in dbData is re-asserted on the context without running the policy.
                if (AppIntelResourceFilter.shouldSkip(dbData, currentHashString)) {
                    appIntelAssertions.execute(resource, scanContext);
                } else {
                    addAssessmentAssertions(scanContext, resource, dbData);
                }
            }
        } catch (Throwable t) {
            // The failure path repeats the success bookkeeping, so a record exists for an app URI
            // even when the scan fails. It then rethrows the original throwable.
            scanContext.finishedScanWith(this, resource, scanContext);
            String resourceURI = resource.getUri();
            ResourceData resData = securityDB.getResourceDataByURI(resourceURI);
            // A new record is created only when none is stored and the URI is an app URI. The
            // warning branch runs in every other case, including when a stored record exists. That
            // stored record is still updated below.
            if (resData == null &&
                    URIUtils.isAppURI(resourceURI)) {
                resData = new ResourceData(null, resourceURI);
            } else {
                logger.warn(NativeCore.d(1788993844) + resourceURI);
            }

            if (resData != null) {
                resData.setPolicyVersion(policyManagerProvider.getSecurityV3PolicyVersion());
                resData.setFileHash(currentHashString);
                resData.setDisplayName(SecurityUtils.getDisplayNameOfResourceData(resData));
                securityDB.replaceResourceData(resData);
            }
            throw t;
        }
        scanContext.finishedScanWith(this, resource, scanContext);
        String resourceURI = resource.getUri();
        ResourceData resData = securityDB.getResourceDataByURI(resourceURI);
        if (resData == null &&
                URIUtils.isAppURI(resourceURI)) {
            resData = new ResourceData(null, resourceURI);
        } else {
            logger.warn(NativeCore.d(712656605) + resourceURI);
        }

        if (resData != null) {
            resData.setPolicyVersion(policyManagerProvider.getSecurityV3PolicyVersion());
            resData.setFileHash(currentHashString);
            resData.setDisplayName(SecurityUtils.getDisplayNameOfResourceData(resData));
            securityDB.replaceResourceData(resData);
        }
    }

    /**
     * Turns each stored assessment into a HasAssessment assertion on the resource. Each assertion
     * gets its own callback and an empty signature context. A null assessment list asserts
     * nothing.
     */
    public static void addAssessmentAssertions(IScanContext scanContext,
                                               IScannableResource resource,
                                               ResourceData resourceData) {
        if (resourceData.getAssessments() != null) {
            for (Assessment assessment : resourceData.getAssessments()) {
                long assessmentId =  assessment.getId();
                AssessmentCallback callback = new AssessmentCallback();
                HasAssessment assertion = new HasAssessment(assessmentId, callback);
                assertion.setAssertionContext(new SignatureContext(new byte[0]));
                scanContext.assertThat(resource, assertion);
            }
        }
    }
}
