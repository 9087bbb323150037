package app.session2;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

/**
 * Certificate and digest helpers of the session layer: X.509 parsing, thumbprints, signature
 * checks between certificates, name comparison and key store opening.
 */
public final class CryptoUtil {

    /** The provider whose ciphers the session layer uses. */
    public static CipherProvider provider = new CipherProvider();

    public static final int[] lookupTable = new int[0];

    /** What a key store error message starts with. */
    public static final String messagePrefix = "";

    private CryptoUtil() {
    }

    /** A distinguished name or alias with the spaces around its separators removed. */
    public static String normalize(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().replaceAll("\\s*([,=+;])\\s*", "$1");
    }

    public static boolean equalValues(String a, String b) {
        return normalize(a).equalsIgnoreCase(normalize(b));
    }

    /** The digest of data with the named algorithm, in hex. */
    public static String digestHex(String algorithm, byte[] data) {
        try {
            return ByteUtil.toHex(MessageDigest.getInstance(algorithm).digest(data));
        } catch (Exception e) {
            throw new ProtocolException(e, 280, ProtocolException.messageOf(e));
        }
    }

    public static String digest(String algorithm, byte[] data) {
        return digestHex(algorithm, data);
    }

    /** DER bytes as they are; Base64 (PEM body) text decoded. */
    public static byte[] decodeBytes(byte[] data) {
        if (data == null || data.length == 0 || (data[0] & 255) == 0x30) {
            return ByteUtil.copy(data);
        }
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            return ByteUtil.copy(data);
        }
    }

    public static byte[] certificateBytes(byte[] data) {
        return decodeBytes(data);
    }

    public static X509Certificate parseCertificate(byte[] data) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(decodeBytes(data)));
        } catch (Exception e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }

    public static X509Certificate toX509(byte[] data) {
        return parseCertificate(data);
    }

    /** Whether the certificate is signed with the key of the issuer's certificate. */
    public static boolean verifySignature(byte[] certificate, byte[] issuer) {
        try {
            parseCertificate(certificate).verify(parseCertificate(issuer).getPublicKey());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks a server's certificate chain, given by fingerprints: the leaf's is cert's store text,
     * the others are in chain. With a trusted store (text that lists the fingerprints of trusted
     * certificates) the chain passes when one of its certificates is listed there. Revocation checks
     * (checks above 0) need the issuers' CRL and OCSP servers, which are not reached here, so they
     * fail. Gives 0 when the chain passes, else 1.
     */
    public static int verifyChain(CertificateBinder cert, java.util.Vector chain, String trustedStore,
            String storePassword, String subject, int storeType, String host, String usage, String[] errors,
            String[] codes, int checks, boolean strict, String policy) {
        if (checks > 0) {
            return 1;
        }
        String trusted = trustedStore == null ? "" : trustedStore.replaceAll("[\\s:]", "").toUpperCase();
        java.util.List<String> prints = new java.util.ArrayList<>();
        prints.add(ByteUtil.toText(cert.store));
        for (Object print : chain) {
            prints.add(String.valueOf(print));
        }
        for (String print : prints) {
            String p = print.replaceAll("[\\s:]", "").toUpperCase();
            if (p.length() > 0 && trusted.contains(p)) {
                return 0;
            }
        }
        return 1;
    }

    /** The number of bits of the unsigned big-endian number in data. */
    public static int bitLength(byte[] data) {
        return new java.math.BigInteger(1, data).bitLength();
    }

    /** A distinguished name as text, its parts in the order the certificate holds them (C=..,O=..,CN=..). */
    public static String formatName(org.bouncycastle.asn1.x500.RDN[] rdns) {
        return new org.bouncycastle.asn1.x500.X500Name(rdns).toString();
    }

    /** A distinguished name in the RFC 2253 form, or with rfc2253 unset the RFC 1779 form; canonical: lower case, no spaces. */
    public static String describeName(org.bouncycastle.asn1.x500.RDN[] rdns, boolean rfc2253, boolean canonical) {
        try {
            javax.security.auth.x500.X500Principal p = new javax.security.auth.x500.X500Principal(
                    new org.bouncycastle.asn1.x500.X500Name(rdns).getEncoded());
            return p.getName(canonical ? javax.security.auth.x500.X500Principal.CANONICAL
                    : rfc2253 ? javax.security.auth.x500.X500Principal.RFC2253
                    : javax.security.auth.x500.X500Principal.RFC1779);
        } catch (java.io.IOException e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }

    /** A certificate time as written (kind 23 UTCTime, 24 GeneralizedTime). */
    public static java.util.Date parseTime(byte[] time, int kind) {
        try {
            String text = new String(time, java.nio.charset.StandardCharsets.US_ASCII);
            return kind == 23 ? new org.bouncycastle.asn1.ASN1UTCTime(text).getAdjustedDate()
                    : new org.bouncycastle.asn1.ASN1GeneralizedTime(text).getDate();
        } catch (java.text.ParseException | IllegalArgumentException e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }

    /** The name of the signature algorithm with the given object identifier (SHA256WITHRSA ...). */
    public static String algorithmName(String oid) {
        return new org.bouncycastle.operator.DefaultAlgorithmNameFinder()
                .getAlgorithmName(new org.bouncycastle.asn1.ASN1ObjectIdentifier(oid));
    }

    /** Whether signature over data verifies with the key of issuer's certificate. */
    public static boolean verifySignature(byte[] signature, byte[] data, String algorithmOid, CertificateBinder issuer) {
        try {
            java.security.Signature s = java.security.Signature.getInstance(algorithmName(algorithmOid));
            s.initVerify(issuer.getPublicKey());
            s.update(data);
            return s.verify(signature);
        } catch (Exception e) {
            throw new CryptoException(ProtocolException.messageOf(e));
        }
    }

    /** The private key of a key store entry, opened with password, with its certificate's public key. */
    public static KeyHolder loadKey(PathResolver.Entry entry, String password) {
        try {
            KeyHolder holder = new KeyHolder();
            java.security.Key key = entry.store.getKey(entry.alias, password == null ? null : password.toCharArray());
            holder.privateKey = key instanceof java.security.PrivateKey ? (java.security.PrivateKey) key : null;
            holder.key = holder.privateKey;
            java.security.cert.Certificate cert = entry.store.getCertificate(entry.alias);
            holder.publicKey = cert != null ? cert.getPublicKey() : null;
            String algorithm = key != null ? key.getAlgorithm() : "";
            holder.status = algorithm.equals("RSA") ? 1 : algorithm.equals("DSA") ? 2
                    : algorithm.equals("DH") ? 3 : algorithm.equals("EC") ? 4 : 0;
            return holder;
        } catch (Exception e) {
            throw new ProtocolException(e, 272, ProtocolException.messageOf(e));
        }
    }

    /** A name that parser read, in the form that describeName gives. */
    public static String nameToString(NameParser parser, boolean rfc2253, boolean canonical) {
        return describeName(parser.name.getRDNs(), rfc2253, canonical);
    }

    /** A DER name in the form that nameToString(parser, false, false) gives. */
    public static String computeDigest(byte[] nameDer) {
        return describeName(org.bouncycastle.asn1.x500.X500Name.getInstance(nameDer).getRDNs(), false, false);
    }

    /** Whether two names so given are the same, spaces around separators and case aside. */
    public static boolean digestMatches(String a, String b) {
        return equalValues(a, b);
    }

    /** Keeps a certificate's signed part in handler. */
    public static void populateChain(ChainHandler handler, SignedCertificate.Tbs tbs) {
        handler.tbs = tbs;
    }

    /** The extensions that reader read (NamedBlob entries). */
    public static java.util.Vector readCertificates(AttributeReader reader) {
        return toVector(reader);
    }

    /** The entries that reader read. */
    public static java.util.Vector toVector(AttributeReader reader) {
        return new java.util.Vector(reader.entries);
    }

    /** A key store of the type that the load mode names: PKCS#12 (2, 3) or the platform's (4, 5). */
    public static KeyStore openKeyStore(int version, String provider) throws Exception {
        String type = version == 2 || version == 3 ? "PKCS12" : KeyStore.getDefaultType();
        return provider != null && provider.length() > 0 && java.security.Security.getProvider(provider) != null
                ? KeyStore.getInstance(type, provider) : KeyStore.getInstance(type);
    }

    /**
     * Checks a bundle's certificates (CertificateChain items): each one whose issuer is also in the
     * bundle must be signed with that issuer's key.
     */
    public static void verify(java.util.List items) {
        for (Object item : items) {
            X509Certificate certificate = ((CertificateChain) item).certificate;
            for (Object other : items) {
                X509Certificate issuer = ((CertificateChain) other).certificate;
                if (issuer != certificate && issuer.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
                    try {
                        certificate.verify(issuer.getPublicKey());
                    } catch (Exception e) {
                        throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
                    }
                }
            }
        }
    }

    /** Whether a key pair of the algorithm can be generated at the given size. */
    public static boolean supportsKeySize(String algorithm, int bits) {
        try {
            java.security.KeyPairGenerator.getInstance(algorithm).initialize(bits);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void reportUnsupported(String algorithm) throws CryptoException {
        throw new CryptoException(algorithm);
    }

    /** A new RSA key pair of the spec's size, as DhKey values (with the private CRT parts when withPrivate). */
    public static Object generateParams(DhParamSpec spec, boolean withPrivate) throws CryptoException {
        try {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance(spec.prime);
            generator.initialize(spec.primeBits);
            java.security.KeyPair pair = generator.generateKeyPair();
            java.security.interfaces.RSAPublicKey pub = (java.security.interfaces.RSAPublicKey) pair.getPublic();
            DhKey key = new DhKey();
            key.modulus = unsigned(pub.getModulus());
            key.publicExponent = unsigned(pub.getPublicExponent());
            if (withPrivate) {
                java.security.interfaces.RSAPrivateCrtKey priv = (java.security.interfaces.RSAPrivateCrtKey) pair.getPrivate();
                key.privateExponent = unsigned(priv.getPrivateExponent());
                key.primeP = unsigned(priv.getPrimeP());
                key.primeQ = unsigned(priv.getPrimeQ());
                key.exponentP = unsigned(priv.getPrimeExponentP());
                key.exponentQ = unsigned(priv.getPrimeExponentQ());
                key.coefficient = unsigned(priv.getCrtCoefficient());
            }
            return key;
        } catch (Exception e) {
            throw new CryptoException(e.getMessage());
        }
    }

    private static byte[] unsigned(java.math.BigInteger n) {
        byte[] b = n.toByteArray();
        return b.length > 1 && b[0] == 0 ? java.util.Arrays.copyOfRange(b, 1, b.length) : b;
    }

    /** The certificate's key pair (EdDSA) as KeyParameters. */
    public static Object extractRsa(CertificateBinder cb) {
        return extractDsa(cb);
    }

    /** The certificate's key pair (EC) as KeyParameters. */
    public static Object extractDsa(CertificateBinder cb) {
        KeyParameters params = new KeyParameters();
        params.privateKey = cb.getPrivateKey();
        params.publicKey = cb.getPublicKey();
        return params;
    }
}
