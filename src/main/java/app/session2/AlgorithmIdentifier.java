package app.session2;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * An algorithm and its parameters: an ObjectIdentifier when they name one (a named curve), else the
 * element as read; not present when the algorithm has none. content.inner is the algorithm's object
 * identifier, as a signature check takes it.
 */
public class AlgorithmIdentifier {

    public ObjectIdentifier oid;
    public CipherInput parameters;
    public final Content content = new Content();

    public AlgorithmIdentifier() {
    }

    public AlgorithmIdentifier(org.bouncycastle.asn1.x509.AlgorithmIdentifier value) {
        set(value);
    }

    /** Reads the identifier's DER element at offset; gives the position after it. */
    public int parse(byte[] der, int offset) {
        CipherInput element = new CipherInput();
        int end = element.parse(der, offset);
        setEncoded(element.getEncoded());
        return end;
    }

    /** Reads the identifier from its DER encoding. */
    public void setEncoded(byte[] der) {
        try {
            set(org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(der));
        } catch (IllegalArgumentException e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }

    private void set(org.bouncycastle.asn1.x509.AlgorithmIdentifier value) {
        oid = SignedCertificate.read(value.getAlgorithm(), new ObjectIdentifier());
        ASN1Encodable p = value.getParameters();
        if (p == null) {
            parameters = new CipherInput();
        } else if (p instanceof ASN1ObjectIdentifier) {
            parameters = SignedCertificate.read(p, new ObjectIdentifier());
        } else {
            parameters = SignedCertificate.read(p, new CipherInput());
        }
        content.inner = oid.value;
    }

    public static class Content {
        public String inner;
    }
}
