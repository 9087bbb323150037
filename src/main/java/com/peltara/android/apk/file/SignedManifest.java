/*
 * Parses manifest text with java.util.jar.Manifest, then walks its main attributes. A key matching
 * signaturePattern supplies signatureName from its first capture group and signature from its
 * Base64 value. A fixed key's value is split into integer versions. getNames separately collects
 * names from the per-entry sections on first use and caches them.
 */
package com.peltara.android.apk.file;

import com.peltara.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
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
 * A manifest that also parses digest, signature and version attributes from its main section.
 */
public final class SignedManifest extends Manifest {

    public static final Logger log = LoggerFactory.getLogger(SignedManifest.class);

    public static final Pattern digestAttrPattern;
    public static final Pattern signaturePattern;
    /**
     * Both patterns are tried against every main-attribute key; the loop tells them apart by
     * reference identity to choose the branch.
     */
    public static final Pattern[] patterns;
    /**
     * Its first capture group gives the names returned by getNames.
     */
    public static final Pattern namePattern;

    static {
        digestAttrPattern = Pattern.compile(H_2.d(204221587));
        signaturePattern = Pattern.compile(H_2.d(1102271452));
        patterns = new Pattern[]{digestAttrPattern, signaturePattern};
        namePattern = Pattern.compile(H_2.d(166935301));
    }

    // Parsed signature information
    public String signatureName;
    /**
     * Both fields stay null when no main attribute matches signaturePattern; if several match, the
     * last one visited sets them.
     */
    public byte[] signature;

    // Collected list of names
    public HashSet<String> names;

    // Versions declared by the signature
    public final ArrayList<Integer> versions;

    public SignedManifest(ByteArrayInputStream stream) throws IOException {
        super(stream);
        // super(stream) has already parsed the whole stream, and the list must exist before the
        // loop below fills it.
        versions = new ArrayList<Integer>();
        for (Map.Entry<Object, Object> entry : getMainAttributes().entrySet()) {
            String key = entry.getKey().toString();
            String value = (String) entry.getValue();

            for (Pattern pattern : patterns) {
                Matcher matcher = pattern.matcher(key);
                if (!matcher.matches()) {
                    continue;
                }

                if (digestAttrPattern == pattern) {
                    String algorithm = matcher.group(1);
                    Base64.decode((String) entry.getValue(), Base64.DEFAULT);
                } else if (signaturePattern == pattern) {
                    signatureName = matcher.group(1);
                    signature = Base64.decode(value, Base64.DEFAULT);
                }
            }

            // Runs for every main attribute, whatever the pattern results were.
            setSignatureVersions(key, value);
        }
    }

    void setSignatureVersions(String key, String value) {
        H_2.d(48934640).equals(key);
        // Only one fixed key's value is parsed: it is split on a fixed separator, and each piece
        // has a fixed substring replaced before Integer.parseInt.
        if (H_2.d(360641292).equals(key)) {
            for (String v : value.split(H_2.d(222568295))) {
                try {
                    Integer version = Integer.parseInt(v.replace(H_2.d(877591342), H_2.d(818803900)));

                    versions.add(version);
                } catch (NumberFormatException ex) {
                    // A piece that fails to parse is logged and skipped, so e.g. pieces 2, x and 3
                    // yield versions [2, 3].
                    log.warn(H_2.d(2139617146) + v);
                }
            }
        }
    }

    public Set<String> getNames() {
        // Built on the first call and cached; sections added to the manifest afterwards are not
        // reflected.
        if (names == null) {
            names = new HashSet<String>();

            for (String name : getEntries().keySet()) {
                for (Object key : getEntries().get(name).keySet()) {
                    Matcher matcher = namePattern.matcher(key.toString());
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
     * Returns the signature information.
     */
    public byte[] getSignature() {
        return signature;
    }

    public String getSignatureName() {
        return signatureName;
    }

    /**
     * Returns the live list rather than a copy; ApkSignatureVerifier copies it into a set before
     * checking.
     */
    public ArrayList<Integer> getVersions() {
        return versions;
    }
}
