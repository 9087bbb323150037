package app.session2;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.DSAParameter;

/** DSA domain parameters (p, q, g) as read from their DER encoding; prime is p. */
public class DsaParams {

    public CipherInput prime;

    public void decode(byte[] der) {
        try {
            DSAParameter p = DSAParameter.getInstance(ASN1Primitive.fromByteArray(der));
            prime = SignedCertificate.read(new ASN1Integer(p.getP()), new CipherInput());
        } catch (IOException | IllegalArgumentException e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }
}
