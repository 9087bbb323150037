/*
 * Checks each signer parsed from an EntryListBlock and returns one CertificateChain per signer.
 * For each signer it picks a preferred signature algorithm and verifies the signature over the
 * signed data with the signer's public key. It then requires the signed digest ids to match the
 * signature ids, the first certificate's key to match the public key, and every content digest to
 * pass contentVerifier. Any failed step records a failure through addFailure and moves on to the
 * next signer.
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
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Optional;

import com.peltara.android.apk.file.util.ApkSignatureUtil;
import app.interop.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public final class V2SignatureVerifier {
    /**
     * Signer blocks from the entry list; each element is cast to V2SignerBlock during
     * verification.
     */
    public final ArrayList signers;
    /**
     * Output list; verifySigners appends to it and returns this same instance, so a second call
     * adds more entries to it.
     */
    public final ArrayList results;
    public final SignatureOptions options;
    /**
     * The constructor does not set this, but the content digest checks call it, so it must be
     * assigned before verifySigners reaches them.
     */
    public ApkSignatureVerifier contentVerifier;
    public static final Logger LOG = LoggerFactory.getLogger(V2SignatureVerifier.class);

    public V2SignatureVerifier(
            EntryListBlock entryListBlock, SignatureOptions signatureOptions)
            throws ApkSigningException {
        this.results = new ArrayList();
        this.signers = (ArrayList) entryListBlock.getEntries();
        this.options = signatureOptions;
    }

    /**
     * Each signer adds exactly one entry to results on every path that ends without an exception:
     * a success chain or a failure from addFailure.
     */
    public final ArrayList verifySigners() {
        String failureMessage;
        // The options build a pre-check message; when it ends up non-empty, every signer fails
        // with it and no cryptographic check runs.
        if (this.options.isVerified()) {
            failureMessage = NativeCore.decode(300639888);
        } else {
            failureMessage = NativeCore.decode(1877871352);
        }
        if (this.options.isEncrypted()) {
            failureMessage = failureMessage.concat(NativeCore.decode(1266225467));
        }
        if (this.options.isTrusted()) {
            failureMessage = Strings.concat(failureMessage, NativeCore.decode(659636028));
        }
        Logger log = LOG;
        // The signer count is logged only when there is more than one signer.
        if (this.signers.size() > 1) {
            log.info(
                    String.format(
                            NativeCore.decode(1295705039),
                            new Object[] {Integer.valueOf(this.signers.size())}));
        }
        Iterator it = this.signers.iterator();
        nextSigner:
        while (it.hasNext()) {
            V2SignerBlock v2SignerBlock = (V2SignerBlock) it.next();
            if (!failureMessage.isEmpty()) {
                addFailure(v2SignerBlock, failureMessage);
            } else {
                ArrayList ids =
                        v2SignerBlock.getSignatures().getIds();
                Optional findPreferredSignatureId =
                        ApkSignatureUtil.selectPreferredAlgorithm(new HashSet(ids));
                if (!findPreferredSignatureId.isPresent()) {
                    addFailure(v2SignerBlock, NativeCore.decode(240636588));
                } else {
                    // The signature bytes for the chosen id come from the signatures map.
                    byte[] signatureBytes = (byte[]) v2SignerBlock.getSignatures().getValues().get(findPreferredSignatureId.get());
                    // The returned name is used as the KeyFactory algorithm that decodes the
                    // X.509-encoded public key; with no mapping, the signer fails with the
                    // formatted unsupported-id message.
                    Optional<String> digestName = ApkSignatureUtil.getKeyAlgorithm((Integer) findPreferredSignatureId.get());
                    String unsupportedFormat = NativeCore.decode(52438571);
                    if (!digestName.isPresent()) {
                        addFailure(v2SignerBlock, String.format(unsupportedFormat, findPreferredSignatureId.get()));
                    } else {
                        // Supplies the Signature algorithm name and an optional PSSParameterSpec;
                        // a missing mapping fails the signer the same way.
                        Optional<Pair<String, PSSParameterSpec>> signatureParams =
                                ApkSignatureUtil.getSignatureAlgorithm((Integer) findPreferredSignatureId.get());
                        if (!signatureParams.isPresent()) {
                            addFailure(v2SignerBlock, String.format(unsupportedFormat, findPreferredSignatureId.get()));
                        } else {
                            String str = signatureParams.get().left;
                            AlgorithmParameterSpec pSSParameterSpec = signatureParams.get().right;
                            try {
                                PublicKey generatePublic = KeyFactory.getInstance(digestName.get())
                                        .generatePublic(new X509EncodedKeySpec(v2SignerBlock.getPublicKey()));
                                Signature instance = Signature.getInstance(str);
                                instance.initVerify(generatePublic);
                                // PSS parameters are applied only when the mapping supplied them.
                                if (pSSParameterSpec != null) {
                                    instance.setParameter(pSSParameterSpec);
                                }
                                // The signature is checked over the bytes that readRemaining
                                // returns from the signed data.
                                instance.update(v2SignerBlock.getSignedData().readRemaining());
                                if (!instance.verify(signatureBytes)) {
                                    addFailure(v2SignerBlock, NativeCore.decode(1044296656));
                                } else {
                                    // ArrayList.equals compares order and count, so signature ids
                                    // [a, b] against digest ids [b, a] fail even though the sets
                                    // match.
                                    if (!ids.equals(v2SignerBlock.getSignedData().getDigests().getIds())) {
                                        addFailure(v2SignerBlock, NativeCore.decode(2134189369));
                                    } else if (!Arrays.equals(((X509Certificate) v2SignerBlock.getSignedData().getCertificates().getCertificates().get(0)).getPublicKey().getEncoded(), v2SignerBlock.getPublicKey())) {
                                        addFailure(v2SignerBlock, NativeCore.decode(2073438353));
                                    } else {
                                        // Every digest id must map to a content digest algorithm,
                                        // and its bytes must pass contentVerifier; the first
                                        // failure records one failure and jumps to the next
                                        // signer, so no success entry is added.
                                        for (Integer num : v2SignerBlock.getSignedData().getDigests().getValuesById().keySet()) {
                                            Optional<Integer> digestAlgorithmId = ApkSignatureUtil.getContentDigestAlgorithm(num);
                                            if (!digestAlgorithmId.isPresent() || !this.contentVerifier.verifyDigest(
                                                    digestAlgorithmId.get(),
                                                    (byte[]) v2SignerBlock.getSignedData().getDigests().getValuesById().get(
                                                            num),
                                                    this.options)) {
                                                addFailure(v2SignerBlock, NativeCore.decode(1300340806));
                                                continue nextSigner;
                                            }
                                        }
                                        ArrayList arrayList = this.results;
                                        ApkSignatureUtil.getDigestAlgorithms(v2SignerBlock.signatures);
                                        // Reached only when every check passed; the success chain
                                        // carries the signer's certificate list.
                                        arrayList.add(new CertificateChain(
                                                v2SignerBlock.signedData.certificates.certificates));
                                    }
                                }
                            } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | InvalidAlgorithmParameterException | SignatureException e) {
                                // Key, algorithm and parameter errors are logged with the
                                // signature algorithm name; a SignatureException is not logged,
                                // but every caught exception records the same failure.
                                if ((e instanceof NoSuchAlgorithmException) || (e instanceof InvalidKeySpecException) || (e instanceof InvalidKeyException) || (e instanceof InvalidAlgorithmParameterException)) {
                                    LOG.error(new StringBuilder(NativeCore.decode(1065733884)).append(str).append(NativeCore.decode(248893695)).toString(), e);
                                }
                                addFailure(v2SignerBlock, NativeCore.decode(1391372671));
                            }
                        }
                    }
                }
            }
        }
        return this.results;
    }

    /**
     * Records a rejected signer by appending a CertificateChain built with 0 and the signer's
     * certificate list.
     */
    public final void addFailure(V2SignerBlock v2SignerBlock, String str) {
        ArrayList arrayList = this.results;
        ApkSignatureUtil.getDigestAlgorithms(v2SignerBlock.signatures);
        ArrayList certificates = v2SignerBlock.signedData.certificates.certificates;
        Optional.of(str);
        arrayList.add(new CertificateChain(0, certificates));
    }
}
