/*
 * Scan heuristic that raises an assessment on an ApkFile when a certificate in one of its checked
 * signing chains has an issuer name containing a fixed marker followed by the APK's package name.
 * Other resource types are ignored. Any failure while reading the package name or the signatures
 * is rethrown as ScannerException.
 */
package com.peltara.android.apk.file;

import com.peltara.android.apk.file.apksigning.CertificateChain;
import com.peltara.android.apk.manifest.ManifestException;
import com.peltara.definition.v3.ResourceAssertionContext;
import com.peltara.scan.HasAssessment;
import com.peltara.scan.IHeuristic;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.PrioritizedHeuristic;
import com.peltara.scan.ScannerException;

import java.security.cert.X509Certificate;
import java.util.Optional;

import javax.security.auth.x500.X500Principal;

import app.strings.H_2;

/**
 * A {@link com.peltara.scan.IHeuristic} that flags APKs whose signing certificate issuer name
 * contains a fixed marker followed by the package name.
 */
public class PackageSignerEquivalenceHeuristic extends PrioritizedHeuristic implements IHeuristic {
    public static final int EQUIVALENT_PACKAGE_SIGNER_ASSERTION_ID = 0;

    static {
        H_2.register(PackageSignerEquivalenceHeuristic.class, 458);
    }

    /**
     * Instantiate a new PackageSignerEquivalenceHeuristic instance.
     */
    public PackageSignerEquivalenceHeuristic() {
        super(1);
    }

    /* (non-Javadoc)
     * @see com.peltara.scan.IHeuristic#evaluate(com.peltara.scan.IScannableResource, com.peltara.scan.IScanContext)
     */
    @Override
    public void evaluate(final IScannableResource resource,
                         final IScanContext context)
            throws ScannerException {
        if (!(resource instanceof ApkFile)) {
            return;
        }

        try {
            final ApkFile apkFile = (ApkFile) resource;
            final String packageName = apkFile.getPackageName();
            // Each chain from getCheckedSignatures(false) is searched certificate by certificate.
            for (final CertificateChain chain : apkFile.getCheckedSignatures(false)) {
                for (final X509Certificate cert : chain.getCertificates()) {
                    final X500Principal issuer = cert.getIssuerX500Principal();
                    // Plain substring test on the issuer's RFC 2253 string: e.g. package
                    // com.example matches an issuer containing the marker then com.example, and
                    // also one with com.example.extra, since that contains it.
                    if (issuer.getName().contains(H_2.d(566954968) + packageName)) {
                        final HasAssessment assessment = new HasAssessment(
                                1545L, this, Optional.empty(), Optional.of(1545), false);
                        // The assertion context is attached only when the resource carries
                        // metadata.
                        if (resource.getMetadata() != null) {
                            assessment.setAssertionContext(new ResourceAssertionContext(resource));
                        }
                        context.assertThat(apkFile, assessment);
                        // break leaves only the certificate loop, so each chain adds at most one
                        // assessment; an APK with two matching chains gets two.
                        break;
                    }
                }
            }
        } catch (ManifestException e) {
            throw new ScannerException(e);
        } catch (Throwable e) {
            // Catching Throwable also wraps runtime exceptions and errors, so callers see only
            // ScannerException.
            throw new ScannerException(e);
        }
    }

    @Override
    public boolean isOverridable() {
        return true;
    }
}
