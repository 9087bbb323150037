/*
 * Presents key bytes, optional attribute bytes and a parameter record as a PrivateKey. getEncoded
 * picks an algorithm name from params.type and builds nested DerNode sequences: a flag value, the
 * algorithm identifier, the key octets and, when present, the attributes.
 */
package app.session2;

import java.security.PrivateKey;

import app.strings.NativeCore;

public class WrappedPrivateKey implements PrivateKey {
    public KeyParams3 params;
    public byte[] keyData;
    public byte[] attrData;

    /**
     * The algorithm argument is not stored, because getAlgorithm returns a fixed constant.
     */
    public WrappedPrivateKey(byte[] keyData, byte[] attrData, String algorithm, KeyParams3 params) {
        this.params = params;
        this.keyData = keyData;
        this.attrData = attrData;
    }

    @Override
    public String getAlgorithm() {
        return CertificateBinder.HEADER_VALUE;
    }

    @Override
    public String getFormat() {
       return NativeCore.lookup(290982822);
    }

    @Override
    public byte[] getEncoded() {
        
        byte[] attrData = this.attrData;
        byte[] keyData = this.keyData;
        
        String oidName = null;
        int type = params.type;
        // Types 3 and 4 select named constants, and every other type falls back to a looked-up
        // name.
        if (type == 3) {
            oidName = CipherNames.NAME_3;
        } else if (type == 4) {
            oidName = CipherNames.NAME_4;
        } else {
            oidName = NativeCore.lookup(1968517749);
        }
        
        DerNode root = new DerNode();
        // Null and empty arrays count alike: 0 is written and the attribute block is skipped,
        // while 16 bytes give 1 plus the block.
        boolean hasAttr = attrData != null && attrData.length > 0;
        
        DerNode pkcs8 = new DerNode();
        pkcs8.add(0x30);
        pkcs8.add(hasAttr ? 1 : 0, 2);
        
        // Algorithm identifier
        pkcs8.add(0x30);
        pkcs8.add(oidName);
        pkcs8.add(false);
        
        // Private key data
		pkcs8.add(4);
		pkcs8.addBytes(keyData, 4);
        
        // Optional attributes
        pkcs8.add(false);
        if (hasAttr) {
            pkcs8.addBytes(attrData, 129);
        }
        
        pkcs8.add(false);
        root.add(pkcs8.finish());
        
        byte[] finalEnc = root.finish().data;
        return finalEnc;
    }
}
