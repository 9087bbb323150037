package com.peltara.evsaza;

import android.util.Base64;

import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.security.crypto.SimpleCertificateValidator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;

import app.strings.NativeCore;
import text.StringConcat;

/**
 * Centralized module that deals with the following:
 * <ul>
 * <li> Retrieving X509 certificate from a given InputStream instance.
 * <li> Validating an X509 certificate using another, trusted X509 certificate.
 * </ul>
 *
 */
public class CertificateUtils {

    public static final Logger logger = LoggerFactory.getLogger(CertificateUtils.class);

    /**
     * Extracts the DER portion of a PEM certificate into a byte array.
     *
     * @param pemCertificateBytes the bytes of a PEM X509 certificate
     * @return the bytes of the DER X509 certificate extracted from the PEM data
     */
    public byte[] convertPemCertificateToDer(byte[] pemCertificateBytes) {
        String pemCertificateString = new String(pemCertificateBytes, LookoutCharsets.UTF_8);

        // Extract the Base64-encoded block from the certificate.
        final String PHRASE_BEGIN_CERT = NativeCore.d(1007548103);
        final String PHRASE_END_CERT = NativeCore.d(2053483254);
        // 28 must equal the begin marker's length. If the marker is missing, indexOf gives -1 and
        // startIndex becomes 27, which the check below rejects.
        int startIndex = pemCertificateString.indexOf(PHRASE_BEGIN_CERT);
        // Skip past the begin marker
        startIndex += 28;
        // Searched from the start of the text, so only the first certificate is extracted. An end
        // marker placed before the begin marker makes substring throw.
        int endIndex = pemCertificateString.indexOf(PHRASE_END_CERT);

        // Ensure that both markers were found.
        if ((startIndex >= 28) && (endIndex >= 0)) {
            String extractedCertificateString = pemCertificateString.substring(startIndex, endIndex);
            return Base64.decode(extractedCertificateString, Base64.NO_WRAP);
        } else {
            throw new IllegalArgumentException(NativeCore.d(1159571715));
        }
    }

    /**
     * Parse the X509Certificate instance from the given byte array
     *
     * @param certificateBytes byte array for the X509 certificate
     * @return the X509Certificate instance
     * @throws CertificateException if the given array does not correspond to a X509Certificate
     *         or if it fails to decode the certificate from X509 DER encoding
     */
    public X509Certificate getCertificateFromByteArray(byte[] certificateBytes) throws CertificateException {

        // The in-memory stream needs no closing.
        InputStream certificateIS = new ByteArrayInputStream(certificateBytes);
        return retrieveCertificateFromInputStream(certificateIS);
    }

    /**
     * Does not close the stream; the caller owns it. The parsed result is cast to X509Certificate.
     */
    public X509Certificate retrieveCertificateFromInputStream(InputStream certificateIS) throws CertificateException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance(NativeCore.d(646671721));
        return (X509Certificate)certificateFactory.generateCertificate(certificateIS);
    }

    /**
     * Retrieve the X509 certificate bytes from the input stream.
     *
     * @param certificateIS the certificate input stream
     * @return the certificate bytes
     * @throws IOException If the bytes could not be read from the input stream
     */
    public byte[] retrieveCertificateBytesFromInputStream(InputStream certificateIS) throws IOException {

        // Reads until the end of the stream. If the collected byte count does not match the number
        // of bytes read, an IOException is thrown.
        ByteArrayOutputStream certificateOS = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int totalRead = 0;
        int chunk;
        while ((chunk = certificateIS.read(buffer)) != -1) {
            certificateOS.write(buffer, 0, chunk);
            totalRead += chunk;
        }
        byte[] certificateBytes = certificateOS.toByteArray();
        final int byteCount = certificateBytes.length;
        final int readByteCount = totalRead;
        if (readByteCount == byteCount) {
            return certificateBytes;
        } else {
            throw new IOException(StringConcat.concat(NativeCore.d(276490485), readByteCount,
                    NativeCore.d(68399931), byteCount, NativeCore.d(241692869)));
        }
    }

    /**
     * Validates an X509 certificate against a trusted certificate
     *
     * @param trustedX509Certificate the certificate of a trusted authority used for authentication
     * @param x509Certificate the X509 certificate that will be validated
     * @return true if the validation was successful
     */
    public boolean validateCertificate(X509Certificate trustedX509Certificate, X509Certificate x509Certificate) {
        // A fresh validator per call, trusting only the given certificate.
        SimpleCertificateValidator simpleCertificateValidator = new SimpleCertificateValidator();
        simpleCertificateValidator.addTrustedCertificate(trustedX509Certificate);
        return simpleCertificateValidator.validate(x509Certificate);
    }

    public byte[] getRSAPublicKeyModulusFromPublicKey(RSAPublicKey rsaPublicKey) {
        // A null key or a null modulus is logged and returns null rather than throwing.
        if (rsaPublicKey == null) {
            logger.error(NativeCore.d(430139260));
            return null;
        }

        BigInteger modulus = rsaPublicKey.getModulus();
        if (modulus == null) {
            logger.error(NativeCore.d(1718669556));
            return null;
        }

        // Two's-complement big-endian bytes. A modulus with its top bit set gains a leading zero
        // byte, for example 257 bytes for a 2048-bit key.
        return modulus.toByteArray();
    }
}
