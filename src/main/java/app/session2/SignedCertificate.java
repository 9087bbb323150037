package app.session2;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.TBSCertificate;

/**
 * An X.509 certificate's structure as the key stores read it (CertificateChain.structure): the
 * signed part, the signature algorithm and the signature. Read with Bouncy Castle's ASN.1 classes;
 * each value is kept as the DER element it was read from.
 */
public class SignedCertificate {

    public final Tbs tbs;
    public final AlgorithmIdentifier signatureAlgorithm;
    /** The signature's bytes. */
    public final CipherInput signature = new CipherInput();

    public SignedCertificate(byte[] der) {
        Certificate c = Certificate.getInstance(der);
        tbs = new Tbs(c.getTBSCertificate());
        signatureAlgorithm = new AlgorithmIdentifier(c.getSignatureAlgorithm());
        signature.data = c.getSignature().getOctets();
        signature.content = signature.data;
        signature.present = true;
    }

    /** Reads value's DER encoding into element. */
    static <T extends CipherInput> T read(ASN1Encodable value, T element) {
        try {
            element.parse(value.toASN1Primitive().getEncoded(ASN1Encoding.DER), 0);
            return element;
        } catch (IOException e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }

    /** The signed part: key, serial number, names, validity and extensions. */
    public static class Tbs {
        public final PublicKeyInfo subjectPublicKeyInfo;
        public final CipherInput serialNumber;
        public final Name subject;
        public final Name issuer;
        public final Validity validity;
        /** info.value: the subject's public key bits. */
        public final KeyBits info;
        /** The extensions (data: their SEQUENCE's DER encoding); not present in a certificate without them. */
        public final CipherInput extensions;
        private final TBSCertificate value;

        Tbs(TBSCertificate t) {
            value = t;
            subjectPublicKeyInfo = new PublicKeyInfo(t.getSubjectPublicKeyInfo());
            serialNumber = read(t.getSerialNumber(), new CipherInput());
            subject = new Name(t.getSubject().getRDNs());
            issuer = new Name(t.getIssuer().getRDNs());
            info = new KeyBits(t.getSubjectPublicKeyInfo().getPublicKeyData().getOctets());
            validity = new Validity(read(t.getStartDate(), new CipherInput()), read(t.getEndDate(), new CipherInput()));
            extensions = new CipherInput();
            if (t.getExtensions() != null) {
                read(t.getExtensions(), extensions);
                extensions.data = extensions.getEncoded();
            }
        }

        public byte[] getEncoded() {
            try {
                return value.getEncoded(ASN1Encoding.DER);
            } catch (IOException e) {
                throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
            }
        }
    }

    public static class KeyBits {
        public final byte[] value;

        KeyBits(byte[] value) {
            this.value = value;
        }
    }

    /** A distinguished name by its relative names. */
    public static class Name {
        public final RDN[] rdns;

        Name(RDN[] rdns) {
            this.rdns = rdns;
        }
    }

    public static class Validity {
        public final Time notBefore;
        public final Time notAfter;

        Validity(CipherInput notBefore, CipherInput notAfter) {
            this.notBefore = new Time(notBefore);
            this.notAfter = new Time(notAfter);
        }
    }

    /** A time as written: its text and its kind (23 UTCTime, 24 GeneralizedTime). */
    public static class Time {
        public final byte[] time;
        public final int kind;

        Time(CipherInput element) {
            time = element.data;
            kind = element.type;
        }
    }
}
