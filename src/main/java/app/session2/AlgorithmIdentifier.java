package app.session2;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * An algorithm and its parameters: an ObjectIdentifier when they name one (a named curve), else the
 * element as read; not present when the algorithm has none.
 */
public class AlgorithmIdentifier {

    public final ObjectIdentifier oid;
    public final CipherInput parameters;

    public AlgorithmIdentifier(org.bouncycastle.asn1.x509.AlgorithmIdentifier value) {
        oid = SignedCertificate.read(value.getAlgorithm(), new ObjectIdentifier());
        ASN1Encodable p = value.getParameters();
        if (p == null) {
            parameters = new CipherInput();
        } else if (p instanceof ASN1ObjectIdentifier) {
            parameters = SignedCertificate.read(p, new ObjectIdentifier());
        } else {
            parameters = SignedCertificate.read(p, new CipherInput());
        }
    }
}
