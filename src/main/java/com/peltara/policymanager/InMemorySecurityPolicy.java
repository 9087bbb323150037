/*
 * Stores the signature, package-version, whitelist and VPN-exclusion tables handed to it through
 * the SecurityPolicy setters and gives them back through plain getters. Each setter replaces the
 * stored reference, so a getter returns null until its setter has run and the most recently set
 * table afterwards. Its execute override runs no scan and only logs a warning.
 */
package com.peltara.policymanager;

import com.peltara.definition.v3.PackageVersionTable;
import com.peltara.definition.v3.SignatureTable;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.SecurityPolicy;
import com.peltara.security.threatnet.policy.v3.vpnpackage.VpnPackageExclusionsTable;
import com.peltara.security.whitelist.WhitelistTable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public class InMemorySecurityPolicy extends SecurityPolicy {
    public static final Logger logger = LoggerFactory.getLogger(InMemorySecurityPolicy.class);
    /**
     * The three SignatureTable fields share one type, so mixing up setKnownFiles, setKnownPackages
     * and setKnownSigners still compiles. Because the fields are public, other code can also
     * assign them directly without going through the setters.
     */
    public SignatureTable knownFilesSignatureTable;
    public PackageVersionTable knownPackageVersionTable;
    public SignatureTable knownPackagesSignatureTable;
    public SignatureTable knownSignersSignatureTable;
    public WhitelistTable whitelistTable;
    public VpnPackageExclusionsTable vpnPackageExclusionsTable;

    @Override
    public void execute(IScannableResource scannableResource, IScanContext scanContext) {
        // The message text comes from NativeCore by numeric id. Neither the resource nor the scan
        // context is examined.
        logger.warn(NativeCore.getString(729825391));
    }

    public SignatureTable getKnownFilesSignatureTable() {
        return knownFilesSignatureTable;
    }

    public PackageVersionTable getKnownPackageVersionTable() {
        return knownPackageVersionTable;
    }

    public SignatureTable getKnownPackagesSignatureTable() {
        return knownPackagesSignatureTable;
    }

    public SignatureTable getKnownSignersSignatureTable() {
        return knownSignersSignatureTable;
    }

    /**
     * Of the getters, only this one overrides SecurityPolicy. The others exist only on this class.
     */
    @Override
    public VpnPackageExclusionsTable getVpnPackageExclusionsTable() {
        return vpnPackageExclusionsTable;
    }

    public WhitelistTable getWhitelistTable() {
        return whitelistTable;
    }

    @Override
    public void setKnownFiles(SignatureTable signatureTable) {
        knownFilesSignatureTable = signatureTable;
    }

    @Override
    public void setKnownPackageVersions(PackageVersionTable packageVersionTable) {
        knownPackageVersionTable = packageVersionTable;
    }

    @Override
    public void setKnownPackages(SignatureTable signatureTable) {
        knownPackagesSignatureTable = signatureTable;
    }

    @Override
    public void setKnownSigners(SignatureTable signatureTable) {
        knownSignersSignatureTable = signatureTable;
    }

    @Override
    public void setVpnPackageExclusionsTable(VpnPackageExclusionsTable vpnPackageExclusionsTable) {
        this.vpnPackageExclusionsTable = vpnPackageExclusionsTable;
    }

    @Override
    public void setWhitelist(WhitelistTable whitelistTable) {
        this.whitelistTable = whitelistTable;
    }
}
