package app.session2;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.pkcs.RSAPublicKey;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/** A certificate's public key: its algorithm and the key (RsaKey, DsaKey, EcKey, or the key's bits). */
public class PublicKeyInfo {

    public final AlgorithmIdentifier algorithm;
    public final CipherInput key;

    public PublicKeyInfo(SubjectPublicKeyInfo info) {
        algorithm = new AlgorithmIdentifier(info.getAlgorithm());
        String oid = algorithm.oid.value;
        try {
            if (oid.equals(CipherNames.TYPE1_OID)) {
                RsaKey rsa = SignedCertificate.read(info.getPublicKeyData(), new RsaKey());
                rsa.modulus = SignedCertificate.read(
                        new ASN1Integer(RSAPublicKey.getInstance(info.parsePublicKey()).getModulus()), new CipherInput());
                key = rsa;
            } else if (oid.equals(CipherNames.TYPE2_OID)) {
                key = SignedCertificate.read(info.getPublicKeyData(), new DsaKey());
            } else if (oid.equals(CipherNames.TYPE4_OID) || oid.equals(CipherNames.TYPE4_ALT_OID)) {
                key = SignedCertificate.read(info.getPublicKeyData(), new EcKey());
            } else {
                key = SignedCertificate.read(info.getPublicKeyData(), new CipherInput());
            }
        } catch (IOException e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }
}
