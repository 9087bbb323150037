package app.session2;
import java.security.cert.X509Certificate;

import app.strings.NativeCore;

public class SslConnection extends FeatureFlags {

    public String address;

    public String getDigest() {
        return address;
    }

    public void reset() throws ConfigException {
        throw null;
    }

    public String fingerprint(X509Certificate certificate) {
        try {
            byte[] raw = certificate.getEncoded();
            String tag = ByteFormatter.tag;
            return ByteFormatter.toHex(
                    ByteFormatter.applyKey(
                            raw,
                            StringDecoder.xorDecode("", 511, 11, 90)
                    )
            );
        } catch (Exception ex) {
            return NativeCore.describe(375895943);
        }
    }

    public void release() {
        throw null;
    }
}
