/*
 * Collects the signature schemes present in an APK and turns them into certificate chains. fromApk
 * builds one instance: it reads the JAR manifest and certificate store from fresh archive streams,
 * then takes the first v2, v3 and v3.1 block out of the APK's signing block, adding a v4 holder
 * only beside v2 or v3. getCertificateChains runs the v3, v3.1 and v2 verifiers before the JAR
 * one, handing each block verifier this object. verifyDigest checks a content digest for an
 * algorithm id and remembers each definite answer in verifiedCache, which every verifier reaching
 * this object shares.
 */
package com.peltara.android.apk.file.apksigning;

import org.apache.commons.compress.archivers.ArchiveInputStream;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.android.apk.file.CertificateStore;
import com.peltara.android.apk.file.util.ApkSignatureUtil;
import com.peltara.utils.ZipEntryFinder;
import com.peltara.utils.EntryNotFoundException;
import com.peltara.utils.IOUtils;
import com.peltara.utils.tuple.Pair;

import java.io.IOException;
import java.security.DigestException;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.jar.Manifest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import app.strings.NativeCore;

public final class ApkSignatureVerifier {
    public static final Logger LOG = LoggerFactory.getLogger(ApkSignatureVerifier.class);
    public final ApkFile apkFile;
    /**
     * Each Optional is empty when its scheme is absent; the JAR type is written with its full name
     * because it shares its simple name with this class.
     */
    public final Optional<com.peltara.android.apk.file.ApkSignatureVerifier> jarSignature;
    public final Optional<V2SignatureVerifier> v2Signature;
    public final Optional<V3SignatureVerifier> v3Signature;
    public final Optional<V3SignatureVerifier> v31Signature;
    public final Optional<V4SignatureHolder> v4Signature;
    /**
     * Keyed by algorithm id plus the hash of the digest bytes, so a repeated check of the same
     * digest skips recomputing the APK content digest; I/O and digest errors are never stored.
     */
    public final HashMap<Pair<Integer, Integer>, Boolean> verifiedCache;
    static {
        // Runs once when the class loads and puts BouncyCastle first in the JVM-wide provider
        // list, so later lookups such as CertificateFactory.getInstance prefer it.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
    }
    public ApkSignatureVerifier(ApkFile apkFile, Optional<com.peltara.android.apk.file.ApkSignatureVerifier> jarSignature, Optional<V2SignatureVerifier> v2Signature, Optional<V3SignatureVerifier> v3Signature, Optional<V3SignatureVerifier> v31Signature, Optional<V4SignatureHolder> v4Signature) {
        this.verifiedCache = new HashMap<>();
        this.apkFile = apkFile;
        this.jarSignature = jarSignature;
        this.v2Signature = v2Signature;
        this.v3Signature = v3Signature;
        this.v31Signature = v31Signature;
        this.v4Signature = v4Signature;
    }
    public static ApkSignatureVerifier fromApk(ApkFile apkFile) throws ApkSigningException, IOException {
        Integer v31BlockId = 462663009;
        Integer v3BlockId = -262969152;
        Integer v2BlockId = 1896449818;
        Optional<com.peltara.android.apk.file.ApkSignatureVerifier> jarSignature;
        ArchiveInputStream in = null;
        try {
            in = apkFile.getNewArchiveInputStream();
            Manifest manifest = null;
            try {
                // Manifest then reads from the same stream, so it sees the entry that findEntry
                // stopped at; a missing entry leaves manifest null, which means no JAR signature.
                ZipEntryFinder.findEntry(in, NativeCore.decrypt(985891112));
                manifest = new Manifest(in);
            } catch (EntryNotFoundException e) {
                // no manifest entry, so there is no JAR signature
            } finally {
                // The scan has consumed this stream, so a second one is opened below for the
                // certificate store.
                in.close();
            }
            if (manifest == null) {
                jarSignature = Optional.empty();
            } else {
                in = apkFile.getNewArchiveInputStream();
                CertificateStore store = new CertificateStore();
                store.readEntries(in);
                // A manifest alone is not enough: if the store holds no entries, there is no JAR
                // signature either.
                if (store.entries.keySet().isEmpty()) {
                    jarSignature = Optional.empty();
                } else {
                    com.peltara.android.apk.file.ApkSignatureVerifier signature = new com.peltara.android.apk.file.ApkSignatureVerifier(store);
                    signature.manifest = manifest;
                    signature.apk = apkFile;
                    jarSignature = Optional.of(signature);
                }
            }
        } finally {
            // Closes the second stream when one was opened; when no manifest was found, this
            // quietly closes the first stream again.
            IOUtils.closeQuietly(in);
        }
        Optional<V2SignatureVerifier> v2Sig = Optional.empty();
        Optional<V3SignatureVerifier> v3Sig = Optional.empty();
        Optional<V3SignatureVerifier> v31Sig = Optional.empty();
        if (apkFile.getApkSigningBlock().isPresent()) {
            SigningBlock signingBlock = (SigningBlock) apkFile.getApkSigningBlock().get();
            // Only the first block stored under each id is used, since get(0) picks it from the
            // multimap's list; the cast relies on SigningBlock having built an EntryListBlock for
            // this id.
            EntryListBlock v2Block = signingBlock.blocksById.containsKey(v2BlockId)
                    ? (EntryListBlock) signingBlock.blocksById.get(v2BlockId).get(0) : null;
            v2Sig = Optional.ofNullable(v2Block != null ? new V2SignatureVerifier(v2Block, signingBlock.options) : null);
            signingBlock = (SigningBlock) apkFile.getApkSigningBlock().get();
            SignersBlock v3Block = signingBlock.blocksById.containsKey(v3BlockId)
                    ? (SignersBlock) signingBlock.blocksById.get(v3BlockId).get(0) : null;
            // The last argument tells V3SignatureVerifier which scheme it handles: 3 here and 31
            // for the v3.1 block below.
            v3Sig = Optional.ofNullable(v3Block != null ? new V3SignatureVerifier(v3Block, signingBlock.options, 3) : null);
            signingBlock = (SigningBlock) apkFile.getApkSigningBlock().get();
            SignersBlock v31Block = signingBlock.blocksById.containsKey(v31BlockId)
                    ? (SignersBlock) signingBlock.blocksById.get(v31BlockId).get(0) : null;
            v31Sig = Optional.ofNullable(v31Block != null ? new V3SignatureVerifier(v31Block, signingBlock.options, 31) : null);
        }
        Optional<V4SignatureHolder> v4Sig = Optional.empty();
        // v3.1 does not count here, so an APK with only a v3.1 block and a v4 signature gets an
        // empty v4Sig; the file length is passed along with the v4 data.
        if ((v2Sig.isPresent() || v3Sig.isPresent()) && apkFile.getSignatureV4().isPresent()) {
            v4Sig = Optional.of(new V4SignatureHolder((SignatureV4) apkFile.getSignatureV4().get(), apkFile.getFile().length()));
        }
        return new ApkSignatureVerifier(apkFile, jarSignature, v2Sig, v3Sig, v31Sig, v4Sig);
    }
    /**
     * Fills the list in a fixed order: v3 chains, then v3.1, then v2, then one entry per JAR
     * alias, recording each block version found in markedVersions.
     */
    public final ArrayList getCertificateChains() {
        ArrayList certificateChains = new ArrayList();
        HashSet markedVersions = new HashSet();
        // A v4 signature holds no data of its own here, so the chains come from the v2/v3 blocks
        // that it comes with, as without it.
        {
            if (this.v3Signature.isPresent()) {
                V3SignatureVerifier v3Verifier = (V3SignatureVerifier) this.v3Signature.get();
                // Gives the verifier this object, including verifyDigest and its shared cache,
                // before verifySigners runs.
                v3Verifier.contentVerifier = this;
                ArrayList v3Chains = v3Verifier.verifySigners();
                certificateChains.addAll(v3Chains);
                markedVersions.add(Integer.valueOf(3));
            }
            if (this.v31Signature.isPresent()) {
                V3SignatureVerifier v31Verifier = (V3SignatureVerifier) this.v31Signature.get();
                v31Verifier.contentVerifier = this;
                ArrayList v31Chains = v31Verifier.verifySigners();
                certificateChains.addAll(v31Chains);
                markedVersions.add(Integer.valueOf(31));
            }
            if (this.v2Signature.isPresent()) {
                V2SignatureVerifier v2Verifier = (V2SignatureVerifier) this.v2Signature.get();
                v2Verifier.contentVerifier = this;
                ArrayList v2Chains = v2Verifier.verifySigners();
                certificateChains.addAll(v2Chains);
                markedVersions.add(Integer.valueOf(2));
            }
            // The JAR scheme runs last so that verifyFile receives markedVersions already listing
            // every block scheme found (2, 3, 31).
            if (this.jarSignature.isPresent()) {
                CertificateStore certificateStore = this.jarSignature.get().store;
                for (String alias : certificateStore.entries.keySet()) {
                    com.peltara.android.apk.file.ApkSignatureVerifier verifier = this.jarSignature.get();
                    Manifest manifest = verifier.manifest;
                    if (manifest != null) {
                        verifier.manifest = manifest;
                    }
                    ArrayList chain = new ArrayList();
                    try {
                        // If this throws SignatureException, chain is still the empty list made
                        // above; if verifyFile throws instead, chain holds the reversed
                        // certificates, and the catch tells the two cases apart by size.
                        chain = certificateStore.getCertificateChain(alias);
                        Collections.reverse(chain);
                        this.jarSignature.get().verifyFile(alias, markedVersions);
                        Optional.of(alias);
                        // Reached only when verifyFile returns normally; the (ArrayList, Object)
                        // constructor marks the chain trusted.
                        certificateChains.add(new CertificateChain(chain, null));
                    } catch (SignatureException e) {
                        if (chain.size() > 0) {
                            Optional.of(alias);
                            Optional.of(NativeCore.decrypt(1094413987));
                            // The cast to List selects the constructor that marks the chain
                            // untrusted; passing chain as an ArrayList would select the trusted
                            // one.
                            certificateChains.add(new CertificateChain((List) chain));
                        } else {
                            Optional.of(alias);
                            List emptyChain = Collections.EMPTY_LIST;
                            Optional.of(NativeCore.decrypt(593833210));
                            certificateChains.add(new CertificateChain(emptyChain));
                        }
                    } catch (IOException | CertificateException e) {
                        // On I/O or certificate errors the alias is logged and left out of the
                        // result, and the loop moves on.
                        LOG.error(NativeCore.decrypt(1391761378), e);
                    }
                }
            }
            return certificateChains;
        }
    }
    /**
     * Example: a first call with algorithm 1 computes the digest, compares it and caches the
     * answer; a second call with equal digest bytes returns that answer without reading the APK
     * again.
     */
    public final boolean verifyDigest(int algorithmId, byte[] digest, SignatureOptions options) {
        Pair<Integer, Integer> key = new Pair<>(algorithmId, Arrays.hashCode(digest));
        if (this.verifiedCache.containsKey(key)) {
            return ((Boolean) this.verifiedCache.get(key)).booleanValue();
        } else {
            switch (algorithmId) {
                case 1:
                case 2:
                    try {
                        byte[] computed = ApkSignatureUtil.computeContentDigest(this.apkFile, options, algorithmId);
                        if (!Arrays.equals(computed, digest)) {
                            this.verifiedCache.put(key, Boolean.valueOf(false));
                            return false;
                        } else {
                            this.verifiedCache.put(key, Boolean.valueOf(true));
                            return true;
                        }
                    } catch (IOException e) {
                        // Errors return false without caching, so the next call with the same key
                        // tries again.
                        LOG.error(NativeCore.decrypt(402998439), e);
                        return false;
                    } catch (DigestException e) {
                        LOG.error(NativeCore.decrypt(402998439), e);
                        return false;
                    }
                case 3:
                    if (ApkSignatureUtil.verifyDigest(this.apkFile, options, digest)) {
                        this.verifiedCache.put(key, Boolean.valueOf(true));
                        return true;
                    }
                    this.verifiedCache.put(key, Boolean.valueOf(false));
                    return false;
                default:
                    // An unknown id is cached as false, so it is logged once per digest.
                    this.verifiedCache.put(key, Boolean.valueOf(false));
                    LOG.error(NativeCore.decrypt(1975689915) + algorithmId);
                    return false;
            }
        }
    }

}
