package app.session2;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** An HMAC engine of the record layer and of the TLS PRF: keyed with init, then run with process. */
public class DecoderBase {

    public final String algorithm;
    public Mac mac;

    public DecoderBase(String algorithm) {
        this.algorithm = algorithm;
    }

    public void init(byte[] key) throws CryptoException {
        try {
            mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
        } catch (Exception e) {
            throw new CryptoException(e.getMessage());
        }
    }

    public byte[] process(byte[] data) {
        return mac.doFinal(data);
    }
}
