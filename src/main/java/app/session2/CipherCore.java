package app.session2;

import java.security.Signature;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The elliptic-curve engine behind CipherContext: it holds the own key of a named curve, verifies
 * signatures with it and agrees a shared secret (ECDH) with a peer's key, optionally run through a MAC.
 */
public class CipherCore {

    public final String curve;
    public Object cachedKey;
    public Object cachedIv;

    public CipherCore(String curve) {
        this.curve = curve;
    }

    public void loadKey(KeyParameters keyParameters) {
        this.cachedKey = keyParameters;
        this.cachedIv = null;
    }

    /** The loaded key; the iv-side slot stands in when no key was loaded. */
    public Object resolveKey(Object key, Object iv) throws CryptoException {
        Object resolved = key != null ? key : iv;
        if (resolved == null) {
            throw new CryptoException("no key loaded");
        }
        return resolved;
    }

    /** Verifies a signature over data with the loaded key's public half. */
    public boolean verifyMac(byte[] data, String algorithm, byte[] signatureData, boolean prehashed)
            throws CryptoException {
        KeyParameters key = (KeyParameters) resolveKey(cachedKey, cachedIv);
        try {
            Signature verifier = Signature.getInstance(algorithm);
            verifier.initVerify(key.publicKey);
            verifier.update(data);
            return verifier.verify(signatureData);
        } catch (Exception e) {
            throw new CryptoException(e.getMessage());
        }
    }

    /** The ECDH secret of own and peer keys; with mac, that secret keys a MAC of the algorithm over macInput. */
    public static byte[] deriveKey(KeyParameters own, KeyParameters peer, String algorithm, boolean prehashed,
            boolean mac, byte[] macInput) throws CryptoException {
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(own.privateKey);
            agreement.doPhase(peer.publicKey, true);
            byte[] secret = agreement.generateSecret();
            if (!mac) {
                return secret;
            }
            Mac macEngine = Mac.getInstance(algorithm);
            macEngine.init(new SecretKeySpec(secret, algorithm));
            return macEngine.doFinal(macInput);
        } catch (Exception e) {
            throw new CryptoException(e.getMessage());
        }
    }
}
