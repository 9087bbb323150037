package app.session2;

/** Object identifiers that the session layer's ASN.1 readers and key classes compare against. */
public final class CipherNames {

    /** Key algorithms: rsaEncryption, dsa, dhpublicnumber, id-ecPublicKey and id-ecDH. */
    public static final String TYPE1_OID = "1.2.840.113549.1.1.1";
    public static final String TYPE2_OID = "1.2.840.10040.4.1";
    public static final String TYPE3_OID = "1.2.840.10046.2.1";
    public static final String TYPE4_OID = "1.2.840.10045.2.1";
    public static final String TYPE4_ALT_OID = "1.3.132.1.12";

    /** PKCS#7 content types: data, signedData and envelopedData. */
    public static final String DEFAULT_TYPE = "1.2.840.113549.1.7.1";
    public static final String CODEC = DEFAULT_TYPE;
    public static final String EXTENSION = "1.2.840.113549.1.7.2";
    public static final String PUBLIC_KEY = "1.2.840.113549.1.7.3";

    /** PKCS#9 bag attributes: localKeyId (an OCTET STRING) and friendlyName (a BMPString). */
    public static final String OCTET_STRING_ID = "1.2.840.113549.1.9.21";
    public static final String BMP_STRING_ID = "1.2.840.113549.1.9.20";

    /** The other-name type of a general name that holds a principal name. */
    public static final String EXPECTED = "1.3.6.1.4.1.311.20.2.3";

    /** Edwards-curve keys of type 3 (Ed25519) and 4 (Ed448). */
    public static final String ALGORITHM_TYPE_3 = "1.3.101.112";
    public static final String ALGORITHM_TYPE_4 = "1.3.101.113";
    public static final String NAME_3 = ALGORITHM_TYPE_3;
    public static final String NAME_4 = ALGORITHM_TYPE_4;

    private CipherNames() {
    }
}
