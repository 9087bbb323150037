package com.peltara.appssecurity.security;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.appssecurity.android.scan.ScannableApkSource;
import com.peltara.appssecurity.android.security.heuristic.PackageNameSignatureHeuristic;
import com.peltara.appssecurity.android.security.heuristic.PackageNameVersionHeuristic;
import com.peltara.appssecurity.android.security.heuristic.SignatureFileHeuristic;
import com.peltara.appssecurity.android.security.heuristic.SignerHashHeuristic;
import com.peltara.definition.v3.PackageVersionTable;
import com.peltara.definition.v3.SignatureTable;
import com.peltara.policymanager.InMemorySecurityPolicy;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;
import com.peltara.scan.SecurityPolicy;
import com.peltara.security.whitelist.WhitelistHeuristic;
import com.peltara.security.whitelist.WhitelistTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

public final class ApkSecurityPolicy extends SecurityPolicy {
    /**
     * Logger for the class.
     */
    public static final Logger logger = LoggerFactory.getLogger(ApkSecurityPolicy.class);
    
    /**
     * Detects a fixed set of known signing certificates.
     */
    public final TrustedSignatureHeuristic signatureHeuristic = new TrustedSignatureHeuristic();

    /**
     * The apk file scanner.
     */
    public ApkFileScanner apkScanner;

    /**
     * Whitelist heuristic built from the current whitelist table.
     */
    public WhitelistHeuristic whitelistHeuristic;

    /**
     * Constructs an ApkSecurityPolicy from an InMemorySecurityPolicy.
     *
     * @param in The InMemorySecurityPolicy.
     * @return a new ApkSecurityPolicy containing the same definitions as the input.
     */
    public static ApkSecurityPolicy fromInMemoryPolicy(InMemorySecurityPolicy in) throws ScannerException {
        // Fails instead of building a policy with empty definitions.
        if (in == null) {
            throw new ScannerException("[apps-security] in memory policy not ready");
        }
        ApkSecurityPolicy policy = new ApkSecurityPolicy();
        policy.setKnownFiles(in.getKnownFilesSignatureTable());
        policy.setKnownPackages(in.getKnownPackagesSignatureTable());
        policy.setKnownSigners(in.getKnownSignersSignatureTable());
        policy.setKnownPatterns(in.getKnownPatterns());
        policy.setKnownPackageVersions(in.getKnownPackageVersionTable());
        // setWhitelist also rebuilds whitelistHeuristic, so the whitelist must go through the
        // setter.
        policy.setWhitelist(in.getWhitelistTable());
        policy.setSmsContentPatterns(in.getSmsContentPatterns());
        // The type lists are copied, so later edits to this policy's lists leave the in-memory
        // policy unchanged.
        policy.scannableTypes = new ArrayList<>(in.getScannableTypes());
        policy.isoMediascannableTypes = new ArrayList<>(in.getIsoMediaScannableTypes());
        policy.setTikaDetector(in.getTikaDetector());
        policy.setTimestamp(in.getTimestamp());
        policy.setFsmPathTable(in.getFsmPathTable());
        policy.setPortScanThresholds(in.getPortScanThresholds());
        policy.setPortScanBindings(in.getPortScanBindings());
        policy.setVpnPackageExclusionsTable(in.getVpnPackageExclusionsTable());
        return policy;
    }

    @Override
    public final void execute(IScannableResource resource, IScanContext context)
            throws ScannerException {
        try {
            // File signatures run outside app scans and during full app scans. This happens before
            // the whitelist check, so whitelisted resources can still match them.
            if (!(context instanceof AppsScanContext) || ((AppsScanContext)context).fullScan) {
                knownFiles.evaluate(resource, context);
            }
            // A whitelist hit skips the signer, package, trusted-signature, version and deep APK
            // checks. The finally block still runs.
            if (whitelistHeuristic != null && whitelistHeuristic.contains(resource)) {
                // this resource is whitelisted, so disregard any matches
                return;
            }

            knownSigners.evaluate(resource, context);
            knownPackages.evaluate(resource, context);
            signatureHeuristic.evaluate(resource, context);
            // Guarded because a null table may leave this unset.
            if (knownPackageVersions != null) {
                knownPackageVersions.evaluate(resource, context);
            }

            if (resource instanceof ScannableApkSource) {
                // Reassigned so the deep scan sees the opened APK and the finally block closes it.
                resource = ((ScannableApkSource) resource).openApkFile();
            }

            // Deep APK scanning runs outside app scans and, within app scans, only when deepScan
            // is set.
            if (!(context instanceof AppsScanContext) || ((AppsScanContext)context).deepScan) {
                if (resource instanceof ApkFile) {
                    ApkFile apkFile = (ApkFile) resource;
                    // One scanner is kept and repointed at each file, so every call on this policy
                    // shares it.
                    if (apkScanner == null) {
                        apkScanner = new ApkFileScanner(apkFile);
                    } else {
                        apkScanner.setFile(apkFile);
                    }
                    apkScanner.scan(context);
                }
            }
        } catch (IOException e) {
            // I/O failures surface as ScannerException.
            throw new ScannerException(e);
        } finally {
            if (resource instanceof Closeable) {
                IOUtils.closeQuietly((Closeable) resource);
            }
        }
    }

    /**
     * Updates the definitions for heuristics that evaluate files.
     *
     * @param files the updated table of known files.
     */
    @Override
    public final void setKnownFiles(SignatureTable files) {
        // Each setter replaces the heuristic wholesale with one built from the new table.
        this.knownFiles = new SignatureFileHeuristic(files);
    }

    /**
     * Updates the definitions for heuristics that evaluate package versions.
     *
     * @param packageVersions the updated table of package versions.
     */
    @Override
    public final void setKnownPackageVersions(PackageVersionTable packageVersions) {
        this.knownPackageVersions = new PackageNameVersionHeuristic(packageVersions);
    }

    /**
     * Updates the definitions for heuristics that evaluate packages.
     *
     * @param packages the updated table of known packages.
     */
    @Override
    public final void setKnownPackages(SignatureTable packages) {
        this.knownPackages = new PackageNameSignatureHeuristic(packages);
    }

    /**
     * Updates the definitions for heuristics that evaluate signing certificate hashes.
     *
     * @param signers the updated table of known signers.
     */
    @Override
    public final void setKnownSigners(SignatureTable signers) {
        this.knownSigners = new SignerHashHeuristic(signers);
    }

    /**
     * Updates the whitelist definitions.
     *
     * @param list the updated whitelist.
     */
    @Override
    public final void setWhitelist(WhitelistTable list) {
        // The base class gets the table as well as the local heuristic.
        super.setWhitelist(list);
        this.whitelistHeuristic = new WhitelistHeuristic(list);
    }
}
