/*
 * Forwards a checksum request for an installed package to the Android PackageManager, which
 * delivers the checksums to the given listener; a missing package or a certificate that cannot be
 * encoded surfaces as the declared checked exception.
 */
package app.digest;

import android.content.pm.PackageManager;

import com.peltara.androidcommons.appdigest.ChecksumsReadyListener;

import java.security.cert.CertificateEncodingException;
import java.util.List;

public final class ChecksumRequester {
    public static void requestChecksums(
            PackageManager packageManager, String packageName, boolean includeSplits, List trustedInstallers, ChecksumsReadyListener listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // 4 is the requested checksum type
        packageManager.requestChecksums(packageName, includeSplits, 4, trustedInstallers, listener);
    }
}
