/*
 * Decides whether a scanned resource is whitelisted and, if so, records an assertion on it in the
 * scan context. For an ApkFile it collects the verified signature hashes and the package name,
 * hashes the name with SHA-1 and asks the WhitelistTable whether any signature pairs with that
 * hash. Any other resource type, a manifest error or a hashing failure gives no match.
 */
package com.peltara.security.whitelist;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.android.apk.manifest.ManifestException;
import com.peltara.scan.EmptyAssertion;
import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.PrioritizedHeuristic;
import com.peltara.utils.Sha1Utils;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public class WhitelistHeuristic extends PrioritizedHeuristic implements IHeuristic {
    public static final Logger logger = LoggerFactory.getLogger(WhitelistHeuristic.class);
    public final WhitelistTable mWhitelistTable;

    public WhitelistHeuristic(WhitelistTable whitelistTable) {
        this.mWhitelistTable = whitelistTable;
    }

    /**
     * Both lookups run before either result is checked. A match needs non-null signatures and a
     * non-null package name, and an empty signature set also yields false because the table then
     * has no signer to test.
     */
    public boolean contains(IScannableResource iScannableResource) {
        Set<byte[]> signaturesOf = getSignaturesOf(iScannableResource);
        String packageNameOf = getPackageNameOf(iScannableResource);
        if (signaturesOf != null) {
            if (packageNameOf != null) {
                byte[] sha1HashBytes;
                try {
                    // The name is reduced to its 20-byte SHA-1 digest, which is the same length as
                    // the package hashes WhitelistTable.load reads, so entries are matched on
                    // hashed names rather than on text.
                    sha1HashBytes = Sha1Utils.getSha1HashBytes(packageNameOf);
                } catch (Exception e) {
                    logger.error(NativeCore.decrypt(1818621190));
                    return false;
                }
                return this.mWhitelistTable.contains(signaturesOf, sha1HashBytes);
            }
        }
        return false;
    }

    @Override
    public void evaluate(IScannableResource iScannableResource, IScanContext iScanContext) {
        // Only a match adds EmptyAssertion; a resource that is not whitelisted leaves the context
        // untouched.
        if (contains(iScannableResource)) {
            iScanContext.assertThat(iScannableResource, EmptyAssertion.INSTANCE);
        }
    }

    public String getPackageNameOf(IScannableResource iScannableResource) {
        if (iScannableResource instanceof ApkFile) {
            try {
                return ((ApkFile) iScannableResource).getPackageName();
            } catch (ManifestException e) {
                // The ManifestException is logged and swallowed, so a bad manifest becomes a null
                // name and contains then returns false.
                logger.error(NativeCore.decrypt(1147385996), e);
            }
        }
        return null;
    }

    public Set<byte[]> getSignaturesOf(IScannableResource iScannableResource) {
        if (iScannableResource instanceof ApkFile) {
            return ((ApkFile) iScannableResource).getVerifiedSignatureHashes();
        }
        return null;
    }
}
