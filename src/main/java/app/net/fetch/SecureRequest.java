package app.net.fetch;

import app.checkout.util.Credentials;

import crypto.SignatureVerifierException;

import java.io.IOException;

import signing.SignatureVerifier;

import app.strings.NativeCore;

/**
 * Holds a key alias, two byte arrays and a decoder. decode(credentials) passes the arrays through a
 * signature verifier and decodes the result, wrapping failures in SecureIoException.
 */
public final class SecureRequest {
    public final byte[] firstBlob;
    public final byte[] secondBlob;
    public final String keyAlias;
    public final ResponseDecoder decoder;

    public SecureRequest(String keyAlias, byte[] blob1, byte[] blob2, ResponseDecoder decoder) {
        this.keyAlias = keyAlias;
        this.firstBlob = blob1;
        this.secondBlob = blob2;
        this.decoder = decoder;
    }

    public final DecodedResponse decode(Credentials credentials) throws IOException {
        try {
            // Lets the checked verifier exception be caught below.
            if (false) {
                throw (SignatureVerifierException) null;
            }
            String keyAlias = this.keyAlias;
            // A new verifier is built on each call from the given credentials and this alias.
            SignatureVerifier verifier = new SignatureVerifier(credentials, keyAlias);

            // Argument order is secondBlob, then firstBlob.
            byte[] plaintext = verifier.unwrap(secondBlob, firstBlob);

            return this.decoder.decode(plaintext);
        } catch (IOException i) {
            throw i;
        } catch (SignatureVerifierException e) {
            // The message is a prefix followed by the original message. A null message appends
            // "null".
            throw new SecureIoException(new StringBuilder(NativeCore.decode(1487934775)).append(e.getMessage()).toString(), e);
        } catch (Exception e) {
            throw new SecureIoException(new StringBuilder(NativeCore.decode(1670114563)).append(e.getMessage()).toString(), e);
        }
    }
}
