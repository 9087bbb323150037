/*
 * Produces (package name, package-name digest, version) triples for an app, so that the superclass
 * can look them up in the known package-version table. Both APK files and apps are resolved to a
 * ScannableApplication, and any other resource is handed to the superclass. The app's integer
 * version code is turned into a VersionNumber by parsing its decimal string. A version that fails
 * to parse is logged and leaves the result empty rather than failing the scan.
 */
package com.peltara.appssecurity.android.security.heuristic;

import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.scan.ScannableApkFile;
import com.peltara.definition.v3.PackageVersionTable;
import com.peltara.definition.v3.VersionNumber;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.heuristic.PackageVersionHeuristic;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import app.strings.NativeCore;

import kotlin.Triple;

public final class PackageNameVersionHeuristic extends PackageVersionHeuristic {
    public static final Logger log = LoggerFactory.getLogger(PackageNameVersionHeuristic.class);

    public PackageNameVersionHeuristic(PackageVersionTable knownPackageVersions) {
        super(knownPackageVersions);
    }

    /**
     * Mirrors the signature heuristic: any app resource is accepted, and everything else is left
     * to the superclass's check.
     */
    @Override
    public final boolean canApply(IScannableResource scannable, IScanContext scanContext) {
        return (scannable instanceof ScannableApplication)
                || super.canApply(scannable, scanContext);
    }

    @Override
    public final List<Triple<String, byte[], VersionNumber>> extractPackageVersions(
            IScannableResource resource) {
        ScannableApplication scannableApp = null;
        if (resource instanceof ScannableApkFile) {
            scannableApp = ((ScannableApkFile) resource).application;
        } else if (resource instanceof ScannableApplication) {
            scannableApp = (ScannableApplication) resource;
        }
        if (scannableApp == null) {
            return super.extractPackageVersions(resource);
        }
        // A new MessageDigest is created on every call, so concurrent calls never share digest
        // state.
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(NativeCore.decode(327616666));
        } catch (NoSuchAlgorithmException e) {
            // Unlike the exception thrown in the signature heuristic, this one carries no cause.
            throw new UnsupportedOperationException(NativeCore.decode(1805409038));
        }
        List<Triple<String, byte[], VersionNumber>> values = new ArrayList<>();
        String pkgName = scannableApp.getPackageName();
        // getBytes() without an argument encodes with the platform default charset.
        byte[] pkgNameHash = digest.digest(pkgName.getBytes());
        try {
            // Example: a version code of 42 becomes the string "42", which is then parsed; if
            // parsing throws NumberFormatException, the error is logged and nothing is added to
            // the list.
            VersionNumber versionNumber = VersionNumber.parse(String.valueOf(scannableApp
                    .getVersionCode()));
            values.add(new Triple<>(pkgName, pkgNameHash, versionNumber));
        } catch (NumberFormatException e2) {
            log.error(NativeCore.decode(1080283433), e2);
        }
        // On this path the result is never null and holds either zero or one triple.
        return values;
    }
}
