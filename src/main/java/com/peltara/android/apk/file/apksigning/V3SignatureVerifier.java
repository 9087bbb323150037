/*
 * Verifies each signer from a SignersBlock and returns one CertificateChain per signer, following
 * the v2 verifier's steps with extra rules. Before any signer is checked, the options message and
 * an overlap test over the SDK ranges can fail every signer. Per signer it selects a preferred
 * algorithm and checks the signature over the signed data. It requires the signed min and max SDK
 * versions to match the signer's and compares digest ids and the first certificate's key. Finally
 * it checks an optional certificate lineage with verifyCertificateChain and each content digest
 * through contentVerifier.
 */
package com.peltara.android.apk.file.apksigning;

import com.peltara.utils.tuple.Pair;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import com.peltara.android.apk.file.util.ApkSignatureUtil;
import app.interop.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public final class V3SignatureVerifier {
    /**
     * Signer blocks from the SignersBlock; elements are cast to SignerBlock in verifySigners.
     */
    public final ArrayList signers;
    /**
     * Output list appended to by verifySigners and addFailure; the same instance is returned, so a
     * second call adds a second entry per signer.
     */
    public final ArrayList results;
    public final SignatureOptions options;
    /**
     * Assigned outside the constructor; verifySigners calls it for the content digests, so it must
     * be set before that step is reached.
     */
    public ApkSignatureVerifier contentVerifier;
    /**
     * Holds the SignersBlock's sdkRanges, which are tested once per verifySigners call for
     * overlaps.
     */
    public final ArrayList extraAttributes;
    public static final Logger LOG = LoggerFactory.getLogger(V3SignatureVerifier.class);

    public V3SignatureVerifier(
            SignersBlock signersBlock,
            SignatureOptions signatureOptions,
            int i)
            throws ApkSigningException {
        this.results = new ArrayList();
        // parseSigners runs when the parsed flag is false, so the signer and range lists read
        // below come from a parsed block.
        if (!signersBlock.parsed) {
            signersBlock.parseSigners();
        }
        this.signers = signersBlock.signers;
        if (!signersBlock.parsed) {
            signersBlock.parseSigners();
        }
        this.extraAttributes = signersBlock.sdkRanges;
        this.options = signatureOptions;
    }

    /**
     * Each signer adds exactly one entry to results on every path that ends without an exception:
     * a success chain or a failure from addFailure.
     */
    public final ArrayList verifySigners() {
        String failureMessage;
        // A message built from the options acts as a gate for the whole call: when it is
        // non-empty, every signer fails before any cryptographic work.
        if (this.options.isVerified()) {
            failureMessage = NativeCore.decode(1531939971);
        } else {
            failureMessage = NativeCore.decode(1258029460);
        }
        if (this.options.isEncrypted()) {
            failureMessage = failureMessage.concat(NativeCore.decode(1692484129));
        }
        if (this.options.isTrusted()) {
            failureMessage = Strings.concat(failureMessage, NativeCore.decode(1518973443));
        }
        // Computed once for the whole call; when ranges overlap, every signer is recorded as a
        // failure regardless of its own signature.
        boolean hasOverlappingRanges =
                ApkSignatureUtil.hasOverlappingRanges(this.extraAttributes);
        Logger log = LOG;
        if (this.signers.size() > 1) {
            log.info(
                    String.format(
                            NativeCore.decode(1054895360),
                            new Object[] {Integer.valueOf(this.signers.size())}));
        }
        Iterator it = this.signers.iterator();
        nextSigner:
        while (it.hasNext()) {
            SignerBlock signerBlock = (SignerBlock) it.next();
            // Captured up front for the lineage check, which compares the first certificate with
            // the lineage's last entry.
            ArrayList certificates =
                    signerBlock.getSignedData().getCertificates().getCertificates();
            if (!failureMessage.isEmpty()) {
                addFailure(signerBlock, failureMessage);
            } else if (hasOverlappingRanges) {
                addFailure(signerBlock, failureMessage);
            } else {
                ArrayList ids = signerBlock.getSignatures().getIds();
                // Duplicate ids collapse in the HashSet before one preferred id is selected; if
                // none is selected, the signer fails.
                Optional findPreferredSignatureId =
                        ApkSignatureUtil.selectPreferredAlgorithm(new HashSet(ids));
                if (!findPreferredSignatureId.isPresent()) {
                    addFailure(signerBlock, NativeCore.decode(1370030959));
                } else {
                    byte[] signatureBytes =
                            (byte[])
                                    signerBlock
                                            .getSignatures()
                                            .getValues()
                                            .get(findPreferredSignatureId.get());
                    // Used as the KeyFactory algorithm name that decodes the X.509-encoded public
                    // key; with no mapping, the signer fails with the formatted unsupported-id
                    // message.
                    Optional<String> digestName =
                            ApkSignatureUtil.getKeyAlgorithm(
                                    (Integer) findPreferredSignatureId.get());
                    String unsupportedFormat = NativeCore.decode(1574555364);
                    if (!digestName.isPresent()) {
                        addFailure(
                                signerBlock,
                                String.format(
                                        unsupportedFormat,
                                        findPreferredSignatureId.get()));
                    } else {
                        // Supplies the Signature algorithm name and an optional PSSParameterSpec,
                        // which is applied only when present.
                        Optional<Pair<String, PSSParameterSpec>> signatureParams =
                                ApkSignatureUtil.getSignatureAlgorithm(
                                        (Integer) findPreferredSignatureId.get());
                        if (!signatureParams.isPresent()) {
                            addFailure(
                                    signerBlock,
                                    String.format(
                                            unsupportedFormat,
                                            findPreferredSignatureId.get()));
                        } else {
                            String str = signatureParams.get().left;
                            AlgorithmParameterSpec pSSParameterSpec =
                                    signatureParams.get().right;
                            try {
                                PublicKey generatePublic =
                                        KeyFactory.getInstance(digestName.get())
                                                .generatePublic(
                                                        new X509EncodedKeySpec(
                                                                signerBlock.getPublicKey()));
                                Signature instance = Signature.getInstance(str);
                                instance.initVerify(generatePublic);
                                if (pSSParameterSpec != null) {
                                    instance.setParameter(pSSParameterSpec);
                                }
                                // The signature is checked over the bytes that readRemaining
                                // returns from the signed data.
                                instance.update(signerBlock.getSignedData().readRemaining());
                                if (!instance.verify(signatureBytes)) {
                                    addFailure(signerBlock, NativeCore.decode(523350939));
                                } else if (signerBlock.getSignedData().getMinSdkVersion()
                                        != signerBlock.getMinSdkVersion()) {
                                    // Reached when the min SDK version inside the signed data
                                    // differs from the signer's own, e.g. signed 28 against outer
                                    // 24.
                                    addFailure(signerBlock, NativeCore.decode(1974142713));
                                } else if (signerBlock.getSignedData().getMaxSdkVersion()
                                        != signerBlock.getMaxSdkVersion()) {
                                    // Reached when the signed max SDK version differs from the
                                    // signer's own value.
                                    addFailure(signerBlock, NativeCore.decode(991471920));
                                } else if (!ids.equals(
                                        signerBlock.getSignedData().getDigests().getIds())) {
                                    // Reached when signature ids and digest ids differ in order or
                                    // count; ArrayList.equals is order-sensitive, so [a, b]
                                    // against [b, a] fails.
                                    addFailure(signerBlock, NativeCore.decode(415723838));
                                } else if (!Arrays.equals(
                                        ((X509Certificate)
                                                        signerBlock
                                                                .getSignedData()
                                                                .getCertificates()
                                                                .getCertificates()
                                                                .get(0))
                                                .getPublicKey()
                                                .getEncoded(),
                                        signerBlock.getPublicKey())) {
                                    // Reached when the first certificate's encoded public key
                                    // differs from the signer's public key bytes; get(0) expects
                                    // at least one certificate.
                                    addFailure(signerBlock, NativeCore.decode(19033695));
                                } else {
                                    try {
                                        // The lineage is optional; when it is absent, the signer
                                        // goes straight to the digest checks.
                                        if (signerBlock
                                                .getSignedData()
                                                .getAdditionalAttributes()
                                                .getV2Signers()
                                                .isPresent()) {
                                            log.info(NativeCore.decode(28442226));
                                            List<SignerBlock2> list =
                                                    (List<SignerBlock2>)
                                                            signerBlock
                                                                    .getSignedData()
                                                                    .getAdditionalAttributes()
                                                                    .getV2Signers()
                                                                    .get();
                                            // Only a single lineage record is accepted; two or
                                            // more fail the signer.
                                            if (list.size() > 1) {
                                                addFailure(
                                                        signerBlock, NativeCore.decode(778961746));
                                                continue nextSigner;
                                            } else {
                                                // The record's chain must verify link by link before
                                                // its last certificate is compared with the
                                                // signer's.
                                                SignerBlock2 signerBlock2 = (SignerBlock2) list.get(0);
                                                if (!verifyCertificateChain(signerBlock2)) {
                                                    addFailure(signerBlock, NativeCore.decode(1399156930));
                                                    continue nextSigner;
                                                } else {
                                                    ArrayList items = signerBlock2.getItems();
                                                    // The lineage's last entry must carry the signer's
                                                    // first certificate, so the chain ends at the
                                                    // current signing certificate. An empty lineage
                                                    // has no last entry to check.
                                                    if (!items.isEmpty()
                                                            && !((X509Certificate) certificates.get(0))
                                                            .equals(
                                                                    ((SignerEntry)
                                                                                    items.get(
                                                                                            items
                                                                                                    .size()
                                                                                                    - 1))
                                                                            .getHeader()
                                                                            .getCertificate())) {
                                                        addFailure(
                                                                signerBlock,
                                                                NativeCore.decode(275849578));
                                                        continue nextSigner;
                                                    }
                                                }
                                            }
                                        }
                                    } catch (ApkSigningException e) {
                                        // An ApkSigningException while reading the lineage fails
                                        // the signer with the exception text appended to the
                                        // message and skips the digest checks.
                                        String valueOf = String.valueOf(e);
                                        addFailure(
                                                signerBlock,
                                                NativeCore.decode(2136187378).concat(valueOf));
                                        continue nextSigner;
                                    }
                                    // Every digest id must map to a content digest algorithm and
                                    // pass contentVerifier; the first failure records one failure
                                    // and moves to the next signer, so no success entry follows.
                                    for (Integer num :
                                            signerBlock
                                                    .getSignedData()
                                                    .getDigests()
                                                    .getValuesById()
                                                    .keySet()) {
                                        Optional<Integer> digestAlgorithmId =
                                                ApkSignatureUtil.getContentDigestAlgorithm(num);
                                        if (!digestAlgorithmId.isPresent()
                                                || !this.contentVerifier.verifyDigest(
                                                        digestAlgorithmId.get(),
                                                        (byte[])
                                                                signerBlock
                                                                        .getSignedData()
                                                                        .getDigests()
                                                                        .getValuesById()
                                                                        .get(num),
                                                        this.options)) {
                                            addFailure(signerBlock, NativeCore.decode(722271052));
                                            continue nextSigner;
                                        }
                                    }
                                    ArrayList arrayList = this.results;
                                    ApkSignatureUtil.getDigestAlgorithms(
                                            signerBlock.signatures);
                                    ArrayList signerCertificates =
                                            signerBlock
                                                    .signedData
                                                    .certificates
                                                    .certificates;
                                    SignersBlock.getSignedDataBlocks(signerBlock);
                                    // Reached only when every check passed; the success chain
                                    // carries the signer's certificate list.
                                    arrayList.add(
                                            new CertificateChain(signerCertificates));
                                }
                            } catch (NoSuchAlgorithmException
                                    | InvalidKeySpecException
                                    | InvalidKeyException
                                    | InvalidAlgorithmParameterException
                                    | SignatureException e) {
                                // Algorithm, key and parameter errors are logged with the
                                // signature algorithm name; a SignatureException is only recorded
                                // as a failure.
                                if ((e instanceof NoSuchAlgorithmException)
                                        || (e instanceof InvalidKeySpecException)
                                        || (e instanceof InvalidKeyException)
                                        || (e instanceof InvalidAlgorithmParameterException)) {
                                    LOG.error(
                                            new StringBuilder(NativeCore.decode(550009883))
                                                    .append(str)
                                                    .append(NativeCore.decode(1801620551))
                                                    .toString(),
                                            e);
                                }
                                addFailure(signerBlock, NativeCore.decode(351482223));
                            }
                        }
                    }
                }
            }
        }
        return this.results;
    }

    /**
     * Appends a failure entry: a CertificateChain built with 0 and the signer's certificate list.
     */
    public final void addFailure(SignerBlock signerBlock, String str) {
        ArrayList arrayList = this.results;
        ApkSignatureUtil.getDigestAlgorithms(signerBlock.signatures);
        ArrayList certificates = signerBlock.signedData.certificates.certificates;
        Optional.of(str);
        SignersBlock.getSignedDataBlocks(signerBlock);
        arrayList.add(new CertificateChain(0, certificates));
    }

    /**
     * Walks the lineage entries in order, carrying the previous entry's certificate and type. Each
     * later entry must be signed over its header's remaining bytes by the previous certificate's
     * key, using the algorithm mapped from the previous type. Its header algorithm id must equal
     * that type, and no certificate may repeat. Example: E0 has C0 and type 9; E1 has C1,
     * algorithm id 9 and value s1. E1 passes when s1 verifies under C0's key with the algorithm
     * for 9, and C1 differs from C0. An empty list returns true.
     */
    public static boolean verifyCertificateChain(SignerBlock2 signerBlock2) {
        try {
            HashSet hashSet = new HashSet();
            Iterator it = signerBlock2.getItems().iterator();
            Certificate certificate = null;
            // The -1 is never read, because the checks that use i run only once a previous
            // certificate exists.
            int i = -1;
            while (it.hasNext()) {
                SignerEntry signerEntry = (SignerEntry) it.next();
                CertificateBlock2 header = signerEntry.getHeader();
                int type = signerEntry.getType();
                byte[] value = signerEntry.getValue();
                // Each entry must be signed by the previous entry's certificate
                if (certificate != null) {
                    // An unmapped previous type ends the walk with false.
                    Optional<Pair<String, PSSParameterSpec>> signatureParams =
                            ApkSignatureUtil.getSignatureAlgorithm(i);
                    if (!signatureParams.isPresent()) {
                        return false;
                    }
                    PublicKey publicKey = certificate.getPublicKey();
                    Signature instance = Signature.getInstance(signatureParams.get().left);
                    instance.initVerify(publicKey);
                    PSSParameterSpec pSSParameterSpec = signatureParams.get().right;
                    if (pSSParameterSpec != null) {
                        instance.setParameter(pSSParameterSpec);
                    }
                    instance.update(header.readRemaining());
                    if (!instance.verify(value)) {
                        LOG.error(NativeCore.decode(1998164086));
                        return false;
                    }
                }
                // The first entry has no predecessor, so its algorithm id is not compared.
                int algorithmId = header.getAlgorithmId();
                if (certificate != null && i != algorithmId) {
                    LOG.error(
                            NativeCore.decode(712681127)
                                    + '0'
                                    + NativeCore.decode(565233155));
                    return false;
                }
                certificate = header.getCertificate();
                // Certificate equality drives the HashSet, so an entry repeating any earlier
                // certificate returns false, which also stops a chain from looping back on itself.
                if (hashSet.contains(certificate)) {
                    LOG.error(NativeCore.decode(1015168120) + '0');
                    return false;
                }
                hashSet.add(certificate);
                // This type becomes both the algorithm for verifying the next entry's signature
                // and the expected algorithm id of its header.
                i = type;
            }
            return true;
        } catch (NoSuchAlgorithmException
                | InvalidKeyException
                | InvalidAlgorithmParameterException
                | SignatureException e) {
            // Errors from setting up or running a verification are logged and reported as an
            // invalid chain rather than propagated.
            LOG.error(NativeCore.decode(700090947), e);
            return false;
        }
    }
}
