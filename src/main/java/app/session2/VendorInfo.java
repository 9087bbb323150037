package app.session2;

/**
 * One certificate's status in an OCSP response (SignatureBlock.signers): which certificate
 * (keyHolder), its status (type: 0 good, 1 revoked, 2 unknown), when it was revoked (name) and
 * why (version, the reason code), and the entry's extensions.
 */
public class VendorInfo {

    public KeyHolder2 keyHolder;
    public int type;
    public String name;
    public int version;
    public AttributeReader attributes;
}
