/*
 * Collects the signer certificate hashes of an APK source and checks each of them against the
 * known-signer table, using the superclass's per-signature evaluate. Hashes already recorded on
 * the source are preferred. Only when none are recorded and the file is accessible is the APK
 * opened and its verified signature hashes read. All other resources are handled by the
 * superclass's extraction.
 */
package com.peltara.appssecurity.android.security.heuristic;

import com.peltara.android.apk.file.ApkException;
import com.peltara.android.apk.file.ApkFile;
import com.peltara.android.apk.heuristic.KnownSignerHeuristic;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.appssecurity.android.scan.ScannableApkSource;
import com.peltara.definition.v3.SignatureTable;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.Set;

import app.strings.NativeCore;

public final class SignerHashHeuristic extends KnownSignerHeuristic {
    public static final Logger log = LoggerFactory.getLogger(SignerHashHeuristic.class);

    public SignerHashHeuristic(SignatureTable sigs) {
        super(sigs);
    }

    /**
     * Each hash is evaluated on its own against the same resource and context; a null set means
     * nothing is evaluated at all.
     */
    @Override
    public final void evaluate(IScannableResource resource, IScanContext context) {
        Set<byte[]> signatures = extractSignaturesFrom(resource);
        if (signatures != null) {
            for (byte[] signature : signatures) {
                evaluate(signature, resource, context);
            }
        }
    }

    @Override
    public final Set<byte[]> extractSignaturesFrom(IScannableResource resource) {
        boolean isInstalledApk = resource instanceof ScannableApkSource;

        Set<byte[]> signatures = null;
        ApkFile apkFile = null;
        if (isInstalledApk) {
            ScannableApkSource apkSource = (ScannableApkSource) resource;
            signatures = apkSource.getSignatureHashes();
            // no known hashes: read the verified ones from the APK file itself
            if ((signatures == null || signatures.isEmpty()) && apkSource.hasAccessibleFile()) {
                // A read failure is logged with the source name and leaves signatures as it was,
                // null or empty; if opening itself failed, apkFile is still null when it is closed
                // in finally.
                try {
                    apkFile = apkSource.openApkFile();
                    signatures = apkFile.getVerifiedSignatureHashes();
                } catch (ApkException e) {
                    log.error(NativeCore.decode(156118387) + apkSource.getName(), e);
                } catch (IOException e) {
                    log.error(NativeCore.decode(635368001) + apkSource.getName(), e);
                } finally {
                    // The APK is closed whether reading succeeded or failed, so no file handle
                    // outlives this call.
                    IOUtils.closeQuietly(apkFile);
                }
            }
        }
        else {
            return super.extractSignaturesFrom(resource);
        }
        // The result for an APK source may be null, empty, or the set of hashes found.
        return signatures;
    }
}
