/*
 * Turns an installed app, or the app behind an APK file, into a single signature: a digest of its
 * package name, which the superclass then matches against the known-signature table passed to the
 * constructor. canApply widens the superclass's accepted resources to include every app.
 * extractSignaturesFrom first resolves the resource to an app, then hashes that app's package
 * name. Resources with no resolvable app fall through to the superclass's own extraction.
 */
package com.peltara.appssecurity.android.security.heuristic;

import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.scan.ScannableApkFile;
import com.peltara.definition.v3.SignatureTable;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.heuristic.KnownPackageHeuristic;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

import app.strings.NativeCore;

public final class PackageNameSignatureHeuristic extends KnownPackageHeuristic {
    public PackageNameSignatureHeuristic(SignatureTable knownSignatures) {
        super(knownSignatures);
    }

    /**
     * Any ScannableApplication is accepted outright, while other resources, APK files included,
     * are accepted only when the superclass accepts them.
     */
    @Override
    public final boolean canApply(IScannableResource scannable, IScanContext scanContext) {
        return scannable instanceof ScannableApplication
                || super.canApply(scannable, scanContext);
    }

    @Override
    public final List<byte[]> extractSignaturesFrom(IScannableResource resource) {
        ScannableApplication scannableApp = null;
        // An APK file contributes its application field; if that field is null, the APK goes down
        // the superclass path below instead of being hashed here.
        if (resource instanceof ScannableApkFile) {
            scannableApp = ((ScannableApkFile) resource).application;
        } else if (resource instanceof ScannableApplication) {
            scannableApp = (ScannableApplication) resource;
        }
        if (scannableApp == null) {
            return super.extractSignaturesFrom(resource);
        }
        // A missing package name yields null rather than an empty list, so callers of this method
        // must handle null.
        if (scannableApp.getPackageName() == null) {
            return null;
        }
        // the signature is a digest of the package name
        try {
            MessageDigest digest = MessageDigest
                    .getInstance(NativeCore.decode(46906454));
            // The platform default charset is used, so the digest of a name with non-ASCII
            // characters depends on the device's default encoding.
            byte[] bytes = scannableApp.getPackageName().getBytes(Charset.defaultCharset());
            return Collections.singletonList(digest.digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // An unavailable digest algorithm becomes an unchecked exception, with the original
            // exception kept as its cause.
            throw new UnsupportedOperationException(NativeCore.decode(160108361), e);
        }
    }
}
