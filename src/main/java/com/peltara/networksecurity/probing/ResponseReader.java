package com.peltara.networksecurity.probing;

import android.util.Base64;

import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;

import com.google.common.io.ByteStreams;
import app.parcel.StringUtils2;

import app.strings.NativeCore;

/**
 * The ResponseReader class handles parsing response sequences and returning the object
 * contained within a server's response data sequence.
 *
 */
public final class ResponseReader {

    public static final Logger logger = LoggerFactory.getLogger(ResponseReader.class);

    public final CertificateDigests digester = new CertificateDigests();
    /**
     * Used as the limit for LimitedInputStream, so digest, text, base64 and match count all come
     * from at most these 4096 bytes.
     */
    public final int bufferSize = 4096;

    /**
     * ResponseBody container for parsed response data.
     */
    public static final class ResponseBody {

        public final String digest;

        public final int matchCount;

        public final String text;

        public final String base64;

        /**
         * Parameter order is digest, text, match count, base64, which differs from field order;
         * positional callers must follow it.
         */
        public ResponseBody(final String digest, final String text, final int mc, final String b64) {
            this.digest = digest;
            this.matchCount = mc;
            this.text = text;
            this.base64 = b64;
        }
    }

    public ResponseReader() {

    }

    /**
     * Parses response data from a live connection. Returns a populated ResponseBody object.
     *
     * @param conn HttpURLConnection object referencing the back-end request.
     * @return ResponseBody instance object with parsed metadata from the HTTP request.
     * @throws IOException I/O exception if the request fails.
     */
    public final ResponseBody readResponse(final HttpURLConnection conn) throws IOException, NoSuchAlgorithmException {
        final InputStream inputStream = conn.getInputStream();

        // With no stream, digest, text and base64 all get the same decoded default and the match
        // count is 0.
        if (inputStream == null) {
            final String defaultValue = NativeCore.decode(186719925);
            return new ResponseBody(defaultValue, defaultValue, 0, defaultValue);
        }

        // The bytes are read once and reused for every output, so all four values describe
        // identical data.
        byte[] readBytes = IOUtils.toByteArray(ByteStreams.limit(inputStream, bufferSize));
        final String base64EncodedBytes = Base64.encodeToString(readBytes, Base64.NO_WRAP);
        final String digest = CertificateDigests.computeBase64Digest(readBytes);
        // Both conversions decode the bytes as UTF-8; malformed sequences become replacement
        // characters rather than throwing.
        final int matches = StringUtils2.countMatches(new String(readBytes, LookoutCharsets.UTF_8), NativeCore.decode(153532667));
        final String bodyText = new String(readBytes, LookoutCharsets.UTF_8);

        return new ResponseBody(digest, bodyText, matches, base64EncodedBytes);
    }
}
