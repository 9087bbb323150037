/*
 * Computes message digests of zip archive entries and stores them in a PairMap keyed by
 * (algorithm, entry name). The constructor only records an ApkFile and an algorithm set;
 * computeDigests uses its own algorithm argument instead. The entry's bytes are read once through
 * a chain of DigestInputStreams, one per algorithm, so every digest is fed in a single pass. An
 * unknown algorithm name surfaces as a SignatureException.
 */
package com.peltara.utils;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import com.peltara.android.apk.file.ApkFile;
import org.apache.commons.lang3.tuple.ImmutablePair;

import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.HashMap;
import java.util.Set;

import app.strings.NativeCore;

public final class ApkDigester {
    public final ApkFile apkFile;
    public final Set<String> algorithms;

    public final PairMap digests = new PairMap();


    public ApkDigester(ApkFile apkFile, Set<String> algorithms) {
        this.apkFile = apkFile;
        this.algorithms = algorithms;
    }


    public final void computeDigests(Set<String> algorithms, ArchiveEntry entry, ArchiveInputStream inputStream)
            throws SignatureException {
        try {
            // The entry must be a ZipArchiveEntry; any other type fails this cast with a
            // ClassCastException, which the catch below does not convert.
            String entryName = ((ZipArchiveEntry) entry).getName();

            // At most one prefix is trimmed: two characters when the name starts with the first
            // decoded prefix, otherwise one character for the second.
            if (entryName.startsWith(NativeCore.decode(1118301068))) {
                entryName = entryName.substring(2);
            } else if (entryName.startsWith(NativeCore.decode(1938161229))) {
                entryName = entryName.substring(1);
            }

            if (!digests.containsKey(entryName)) {
                HashMap<String,MessageDigest> digestHashMap = new HashMap<>();
                InputStream currentStream = inputStream;
                for (String algorithm : algorithms) {
                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                    digestHashMap.put(algorithm, messageDigest);
                    // Each wrapper sits on the previous one, so reading the outermost stream pulls
                    // every byte through all the digests.
                    currentStream = new DigestInputStream(currentStream, messageDigest);
                }

                IOUtils.readFully(currentStream);

                for (String algorithm : algorithms) {
                    digests.put(new ImmutablePair<>(algorithm, entryName),
                            digestHashMap.get(algorithm).digest());
                }
            }

            byte[] digest = (byte[]) digests.get(entryName);
            return;
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureException(e);
        }
    }

}
