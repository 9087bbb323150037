package com.peltara.filesecurity.internal;

import com.peltara.mimetype.MagicTypes;
import com.peltara.scan.SecurityPolicy;
import com.peltara.utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.strings.NativeCore;

/**
 * A wrapper class used to keep track of the filetypes that should be scanned by fsk.
 * Having this as an object allows us to update it when the security policy changes.
 *
 * A ScanTypeDetector starts without a detector; the type detection is set up from a
 * SecurityPolicy by updatePolicy. updatePolicy can be called multiple times
 * with new policies and will update its types only if the policy has changed.
 */
public final class ScanTypeDetector {
    public MagicTypes magicTypes;
    /**
     * This is 0 until a policy is applied, so a first policy whose timestamp is 0 is skipped and
     * detection stays unset.
     */
    public long lastPolicyTimestamp;
    // length threshold checked by FileScanner
    public long maxScanBytes = Long.MAX_VALUE;

    /**
     * Updates the type detection to use the latest security policy. This only updates the types if
     * the policy has changed since the last update
     *
     * @param policy -- the latest security policy populated with signatures
     */
    public void updatePolicy(SecurityPolicy policy) throws org.apache.tika.mime.MimeTypeException {
        // A policy with the same timestamp is treated as unchanged, even if its contents differ.
        if (policy == null || lastPolicyTimestamp == policy.getTimestamp()) {
            return;
        }
        ArrayList<org.apache.tika.mime.MediaType> scannableTypes = policy.getScannableTypes();
        ArrayList<String> supportedTypes = new ArrayList<String>(scannableTypes.size());
        for (org.apache.tika.mime.MediaType type : scannableTypes){
            supportedTypes.add(type.toString());
        }

        org.apache.tika.mime.MimeTypes detector = policy.getTikaDetector();
        magicTypes = new MagicTypes(detector, supportedTypes);
        // Once a policy is applied, the size threshold drops from Long.MAX_VALUE to 65,536 bytes.
        maxScanBytes = 65536;
        // The timestamp is stored last. If detector set-up throws, the next call retries the same
        // policy.
        lastPolicyTimestamp = policy.getTimestamp();
    }

    /**
     * Detects the MIME type of a file from its content.
     * @param file -- the file whose MIME type is detected
     * @return the detected MIME type
     * @throws IOException if the file cannot be read
     */

    public org.apache.tika.mime.MediaType detectMimeType(File file) throws IOException {
        if (magicTypes == null) {
            // updatePolicy has not set up the detection yet
            throw new IllegalStateException(NativeCore.decode(733702111));
        }

        // The stream is closed in finally, whether detection returns or throws.
        org.apache.tika.io.TikaInputStream stream = null;
        try {
            stream = org.apache.tika.io.TikaInputStream.get(file.toURI());
            return magicTypes.detect(stream, null);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }
}
