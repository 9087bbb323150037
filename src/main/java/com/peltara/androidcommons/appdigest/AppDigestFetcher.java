package com.peltara.androidcommons.appdigest;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import app.digest.ChecksumRequester;

/** Asks the package manager for an installed package's APK checksums. */
public final class AppDigestFetcher {
    /** Installers whose checksums are trusted; null trusts none beyond the platform's own. */
    public static List<Certificate> apps = null;

    private AppDigestFetcher() {
    }

    /**
     * An unknown package throws here; the digests arrive through the returned future, completed on
     * the executor.
     */
    public static Future<AppDigest[]> fetch(Context context, String packageName, boolean fetchSplits,
            List<Certificate> trustedInstallers, Executor executor)
            throws PackageManager.NameNotFoundException, CertificateEncodingException {
        CompletableFuture<AppDigest[]> result = new CompletableFuture<>();
        ChecksumRequester.requestChecksums(context.getPackageManager(), packageName, fetchSplits,
                trustedInstallers, new ChecksumsReadyListener(result, executor));
        return result;
    }
}
