package app.session2;

import java.io.IOException;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;

/**
 * Reads extensions (a certificate's, an OCSP response's: their SEQUENCE's DER encoding) into
 * NamedBlob entries: the extension's object identifier, its value as the DER OCTET STRING and
 * whether it is critical.
 */
public class AttributeReader {

    public final Vector entries = new Vector();

    public void read(byte[] der) {
        try {
            Extensions extensions = Extensions.getInstance(ASN1Primitive.fromByteArray(der));
            for (ASN1ObjectIdentifier oid : extensions.getExtensionOIDs()) {
                Extension e = extensions.getExtension(oid);
                entries.add(new NamedBlob(oid.getId(), e.getExtnValue().getEncoded(ASN1Encoding.DER), e.isCritical()));
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }
}
