package app.session2;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x500.X500Name;

/** Reads a distinguished name from its DER element; valid once one was read. */
public class NameParser {

    public boolean valid;
    public X500Name name;

    /** Reads the name at offset; gives the number of bytes read. */
    public int parse(byte[] der, int offset) {
        CipherInput element = new CipherInput();
        int end = element.parse(der, offset);
        try {
            name = X500Name.getInstance(ASN1Primitive.fromByteArray(element.getEncoded()));
            valid = true;
        } catch (IOException | IllegalArgumentException e) {
            valid = false;
        }
        return end - offset;
    }
}
