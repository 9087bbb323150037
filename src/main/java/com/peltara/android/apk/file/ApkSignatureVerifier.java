/*
 * Checks an APK's signature data in stages: verifyFile loads a signature file's signed content
 * from the CertificateStore, parses it as a SignedManifest, checks its declared versions against
 * the accepted set, and compares a whole-file digest. It then has EntryVerifier check that
 * manifest against a DigestTable read from the archive, and finally re-digests every listed
 * archive entry in verifyEntries. The public apk and manifest fields must be assigned before
 * verifyFile runs, because the digest helpers open fresh archive streams from apk and collectNames
 * reads manifest. Results are cached in digestCache per algorithm and in the names set, and these
 * caches are never cleared, so an instance serves a single apk.
 */
package com.peltara.android.apk.file;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;

import org.bouncycastle.cms.CMSSignedData;

import com.peltara.utils.Base64;
import com.peltara.utils.Hex;
import com.peltara.utils.IOUtils;
import com.peltara.utils.ApkDigester;
import com.peltara.utils.EntryNotFoundException;
import com.peltara.utils.ZipEntryFinder;
import com.peltara.utils.tuple.Pair;
import org.apache.commons.lang3.tuple.ImmutablePair;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.H_2;

/**
 * Utility class for validating signature in an APK.
 */
public final class ApkSignatureVerifier {

    /**
     * Matches digest attribute keys in manifest sections; verifyEntries and collectNames both take
     * its first capture group as the digest algorithm name.
     */
    public static final Pattern pattern;
    public static final Logger log;

    public Manifest manifest;
    public ApkFile apk;
    public final CertificateStore store;
    /**
     * Maps an algorithm name to the digest bytes of the fixed entry hashed by computeDigest;
     * values are stored as Object and cast back to byte[] on read.
     */
    public final HashMap<String, Object> digestCache;

    /**
     * Filled by the first collectNames call; once non-null it is returned as is, even if a
     * different manifest is passed later.
     */
    public HashSet<String> names;

    public ApkSignatureVerifier(CertificateStore store) {
        this.digestCache = new HashMap<String, Object>();
        this.store = store;
    }

    /**
     * Verify all files and signatures.
     *
     */
    public final void verifyFile(String path, HashSet<Integer> versions) throws IOException, SignatureException {
        // The outer try passes any Throwable to sneakyThrow, so whatever escapes the inner block
        // leaves with its original type.
        try {
            log.info(H_2.d(1412297970), path);

            // The bytes of the CMS structure's signed content are what SignedManifest parses as
            // manifest text.
            CMSSignedData entry = store.getCMSSignedData(path);
            ByteArrayInputStream bais = new ByteArrayInputStream((byte[]) entry.getSignedContent().getContent());
            SignedManifest manifest = new SignedManifest(bais);

            try {
                // Called for its checks: it throws when no signing chain can be built, and the
                // catch below turns that into a SignatureException naming the path.
                store.getCertificateChain(path);

                // Load signature.
                byte[] signature = manifest.getSignature();

                // Copying into a set collapses duplicate numbers; e.g. declared versions [2, 2, 3]
                // with accepted {2, 3} pass, while [4] fails.
                HashSet<Integer> supportedVersions = new HashSet<Integer>(manifest.getVersions());

                // Every version declared by the signature file must be among the accepted ones
                if (!versions.containsAll(supportedVersions)) {
                    throw new SignatureException(H_2.d(1688525803));
                }

                // compare the declared file digest (if it exists) with the computed one
                if (signature != null) {
                    // The name captured from the signature attribute key doubles as the
                    // MessageDigest algorithm for hashing the fixed archive entry; an unknown name
                    // raises SignatureException.
                    byte[] digest = computeDigest(manifest.getSignatureName());
                    if(!Arrays.equals(signature, digest)) {
                        log.warn(H_2.d(870778669), path, Hex.toHexString(signature),
                                Hex.toHexString(digest));
                    }
                }

                // snag the digest list
                DigestTable table = readDigestTable(manifest.getNames());

                // verify the manifest
                EntryVerifier verifier = new EntryVerifier(manifest, table);
                // Throws SignatureException when the whole-file digest does not settle the check
                // and some section digest disagrees with the table.
                verifier.verify();

                // verify each entry
                verifyEntries(manifest, this.manifest);
            } catch (Exception e) {
                // Any failure above, certificate and parse errors included, becomes a
                // SignatureException carrying the path, the cause's message and the cause itself.
                throw new SignatureException(H_2.d(1441110866) + path + H_2.d(1175574691) + e.getMessage(), e);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Verify the signatures of every entry in the APK that appears in the {@code entries} set.
     *
     * @param entries
     *        The entries to verify
     * @param manifest
     *        The manifest to check against
     * @throws IOException
     *         when there is a problem reading the files
     * @throws SignatureException
     *         if digests mismatch
     */
    public final void verifyEntries(SignedManifest entries, Manifest manifest)
            throws IOException, SignatureException {
        // The digester precomputes digests only for the algorithms collectNames finds in the
        // manifest argument; because collectNames caches, later calls reuse the first set.
        ApkDigester digester = new ApkDigester(apk, collectNames(manifest));

        // Precompute the digests
        ArchiveInputStream archiveStream = digester.apkFile.getNewArchiveInputStream();
        // One forward pass lets the digester hash each archive entry with those algorithms; any
        // failure is wrapped in IOException, and the stream is closed either way.
        try {
            for (ArchiveEntry item = archiveStream.getNextEntry(); item != null; item = archiveStream.getNextEntry()) {
                digester.computeDigests(digester.algorithms, item, archiveStream);
            }
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            IOUtils.closeQuietly(archiveStream);
        }

        for (String name : entries.getEntries().keySet()) {
            ArrayList<Pair<String, byte[]>> pairs = new ArrayList<Pair<String, byte[]>>();
            // Collects each digest attribute of the section as an (algorithm, Base64-decoded
            // bytes) pair; keys that don't match the pattern are skipped, so a section without any
            // yields no checks.
            for (Map.Entry<Object, Object> entry : manifest.getAttributes(name).entrySet()) {
                Matcher matcher = pattern.matcher(entry.getKey().toString());
                if (!matcher.matches()) {
                    continue;
                }

                String algorithm = matcher.group(1);
                byte[] digest = Base64.decode(entry.getValue().toString(), Base64.DEFAULT);
                pairs.add(new Pair<String, byte[]>(algorithm, digest));
            }

            for (Pair<String, byte[]> pair : pairs) {
                String algorithm = pair.getLeft();
                byte[] entryDigest = pair.getRight();

                String entryName;
                // The archive entry name drops the first two characters when the name starts with
                // the first fixed prefix, or the first character for the second; otherwise it is
                // used unchanged.
                if (name.startsWith(H_2.d(1960553362))) {
                    entryName = name.substring(2);
                } else if (name.startsWith(H_2.d(2032736893))) {
                    entryName = name.substring(1);
                } else {
                    entryName = name;
                }

                // The key has the (algorithm, entry name) shape that the digester's precomputed
                // map is looked up with.
                ImmutablePair<String,String> p = new ImmutablePair<String,String>(algorithm, entryName);

                ArchiveInputStream stream = null;
                byte[] actualDigest;
                try {
                    // Digests missing from the first pass, for example for an algorithm outside
                    // the precomputed set, are computed here by seeking a fresh archive stream to
                    // the entry and reading it through a DigestInputStream; the result is stored
                    // back in the digester for reuse.
                    if (!digester.digests.containsKey(p)) {
                        // Digest has not been computed, do it now
                        stream = digester.apkFile.getNewArchiveInputStream();
                        MessageDigest digest = MessageDigest.getInstance(algorithm);
                        ZipEntryFinder.findEntry(stream, entryName);
                        DigestInputStream dis = new DigestInputStream(stream, digest);
                        try {
                            IOUtils.readFully(dis);
                            digester.digests.put(p, digest.digest());
                        }
                        finally {
                            IOUtils.closeQuietly(dis);
                        }
                    }

                    actualDigest = (byte[]) digester.digests.get(p);
                } catch (EntryNotFoundException e) {
                    // A missing entry becomes a SignatureException naming the entry and the
                    // algorithm; an unknown algorithm is wrapped the same way below.
                    throw new SignatureException(entryName + H_2.d(2020883183) + algorithm + H_2.d(1089457626));
                } catch (NoSuchAlgorithmException e) {
                    throw new SignatureException(e);
                } finally {
                    IOUtils.closeQuietly(stream);
                }

                // A single byte difference fails the whole verification at once; the message gives
                // the computed and the declared digest in hex.
                if (!Arrays.equals(entryDigest, actualDigest)) {
                    throw new SignatureException(H_2.d(1708099941) + name + H_2.d(264758686) + Hex.toHexString(actualDigest)
                            + H_2.d(2133871647) + Hex.toHexString(entryDigest));
                }
            }
        }
    }

    /**
     * Gathers the first capture group of every matching attribute key across all manifest
     * sections; e.g. sections carrying keys for two algorithms yield a set of those two names. It
     * is computed once, so later calls ignore their manifest argument.
     */
    public final Set<String> collectNames(Manifest manifest) {
        if (names == null) {
            names = new HashSet<String>();

            for (String name : manifest.getEntries().keySet()) {
                for (Object key : manifest.getEntries().get(name).keySet()) {
                    Matcher matcher = pattern.matcher(key.toString());
                    if (!matcher.matches()) {
                        continue;
                    }

                    names.add(matcher.group(1));
                }
            }
        }

        return names;
    }

    /**
     * Compute and cache the digest of a fixed archive entry with the given algorithm.
     */
    public final byte[] computeDigest(String algorithm) throws IOException, SignatureException {
        // Only the first call for an algorithm reads the archive; later calls return the cached
        // bytes.
        if (!digestCache.containsKey(algorithm)) {
            HashMap<String, Object> manifestDigest = digestCache;
            ArchiveInputStream stream = apk.getNewArchiveInputStream();
            // The new stream is positioned on the fixed entry before it is wrapped, so the digest
            // covers only that entry's bytes.
            ZipEntryFinder.findEntry(stream, H_2.d(314524327));

            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                InputStream input = new DigestInputStream(stream, digest);

                try {
                    IOUtils.readFully(input);
                    byte[] manifestDigestValue = digest.digest();
                    manifestDigest.put(algorithm, manifestDigestValue);
                } finally {
                    IOUtils.closeQuietly(input);
                }
            }
            catch (NoSuchAlgorithmException e) {
                throw new SignatureException(e);
            }
            finally {
                IOUtils.closeQuietly(stream);
            }
        }

        return (byte[]) digestCache.get(algorithm);
    }

    /**
     * Scan the digest table for all entries.
     */
    public final DigestTable readDigestTable(Set<String> names) throws IOException {
        // The table is parsed from a fixed archive entry, and load runs inside the try because the
        // reader wraps this stream and the finally closes it.
        ArchiveInputStream stream = apk.getNewArchiveInputStream();
        ZipEntryFinder.findEntry(stream, H_2.d(1880585137));
        try {
            DigestTable digestTable = new DigestTable(new BufferedReader(new InputStreamReader(stream)), names);
            digestTable.load();
            return digestTable;
        }
        finally {
            IOUtils.closeQuietly(stream);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves with its own type; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    static {
        pattern = Pattern.compile(H_2.d(945260655));
        log = LoggerFactory.getLogger(ApkSignatureVerifier.class);
    }
}
