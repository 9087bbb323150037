/*
 * Parses a DER-encoded signed response and checks it end to end. A nonzero leading status number
 * aborts with a ProtocolException; otherwise a wrapped body is split into signed data, an
 * algorithm, a signature and optional enclosed certificates, and each entry in the signed data
 * becomes a VendorInfo in signers. The responder identity read from the signed data picks which
 * enclosed certificate verifies the signature, with defaultBytes as the fallback and as the
 * reference the chosen certificate is checked against. parse compares against names and
 * expectedSigners, so those must hold the expected values before it runs.
 */
package app.session2;

import text.MessageBuilder;

import java.util.Vector;

import app.strings.NativeCore;

public class SignatureBlock {

    /**
     * Entry name that findEntry looks up in both names and certificates when parse checks that a
     * required value is echoed back.
     */
    public static final String LABEL = StringDecoder.xorDecode( "", 0, 20, 73 );
    public Vector names;
    public Vector entries = new Vector();
    /**
     * Used by parse both as the reference certificate a chosen enclosed certificate is checked
     * against and as the signing certificate when no enclosed one matches.
     */
    public byte[] defaultBytes = FileText.byteBuffer;
    public String keyName;
    public String digest;
    /**
     * Set by parse to the responder identity text, from either the name form or the key form, and
     * then used to pick the enclosed certificate.
     */
    public String expectedDigest;
    /**
     * Rebuilt by each parse call with one VendorInfo per entry of the signed data, in the order
     * they appear.
     */
    public Vector signers;
    /**
     * Holds NamedBlob items read from the optional trailing element; findEntry casts every element
     * to NamedBlob.
     */
    public Vector certificates;
    /**
     * Compared index by index with each signer's keyHolder; while it stays empty, parse succeeds
     * only for a response with zero entries.
     */
    public Vector expectedSigners;

    public SignatureBlock() {

        names = new Vector();
        keyName = StringDecoder.decodeStringAt(0x14,4,0x18);

        digest =  NativeCore.lookup(339902071);

        // parse replaces expectedDigest at its start, so this initial copy only matters to code
        // that reads the field before parse is called.
        expectedDigest =digest;
        signers = new Vector();
        certificates = new Vector();
        expectedSigners = new Vector();
    }

    /**
     * Reads the bytes as a UtcTime and returns its full time text.
     */
    static public String decodeString(byte[] Argument1) {
        UtcTime time = new UtcTime();
        time.fromBytes(Argument1);

        return time.getFullTime();
    }

    /* Parses the signed response and verifies its signer and signature; throws ProtocolException on failure. */
    public void parse(byte[] decryptedContent)
    {
        // Reset first so an identity from an earlier call cannot be used to choose a certificate
        // if this call fails before it reads a new one.
        expectedDigest = NativeCore.lookup(1129061580);

        signers = new Vector();
        certificates = new Vector();
        byte[] cBuff2;
        // Collects the raw bytes of each enclosed certificate; these are the candidates for the
        // signing certificate.
        Vector vDbg = new Vector();
        DerNode minorNode ;
        DerNode childNode;
        DerNode myChildNode;
        DerNode myNode = new DerNode( decryptedContent );
        myNode.parse();
        // The first child of the outer sequence is the status integer; only 0 lets parsing
        // continue.
        int mi9 = myNode.getChild( 0 ).intValue();

        if ( mi9 != 0 ) {
            // Starts as a generic message with the number appended; the listed values replace it,
            // so status 4, for example, keeps the generic text followed by 4.
            String set = StringDecoder.xorDecode( "", 178, 25, 71 ) + mi9;

            switch ( mi9 ) {
                case 1:
                    set = StringDecoder.xorDecode( "", 203, 28, 16 );
                    break;

                case 2:
                    set  = StringDecoder.xorDecode( "", 231, 24, 90 );
                    break;

                case 3:
                    set  = StringDecoder.xorDecode( "", 255, 15, 63 );
                    break;

                case 5:
                    set  = StringDecoder.xorDecode( "", 270, 21, 46 );
                    break;

                case 6:
                    set  = StringDecoder.xorDecode( "", 291, 20, 82 );
                    break;
            }

            throw new ProtocolException( null, 280, set );
        }

        // With status 0 the outer sequence must hold exactly the status and the wrapped body.
        if ( myNode.childCount() != 2 ) {
            throw new ProtocolException( null, 280,
                    StringDecoder.xorDecode( "", 311, 29, 5 ) );
        }

        AlgorithmIdentifier algorithmIdentifier;
        // The body is a type string followed by a bit string whose bytes hold the signed
        // structure; the type must equal a fixed value or the error reports the received one.
        DerNode appReadyNode = myNode.getChild( 1 ).getChild( 0 );
        String decoded_p = appReadyNode.getChild( 0 ).stringValue();
        byte[] cBuff = appReadyNode.getChild( 1 ).getBitString().bytes;

        if ( !decoded_p.equals( StringDecoder.xorDecode( "", 340, 20, 42 ) ) ) {
            throw new ProtocolException( null, 280, MessageBuilder.format(new StringBuilder(),
                            StringDecoder.xorDecode( "", 360, 22, 99 ),
                            decoded_p));
        }

        // The inner sequence has three children (data, algorithm, signature) or a fourth holding
        // certificates.
        DerNode thirdLevelNode = new DerNode( cBuff );
        thirdLevelNode.parseContent();
// data to be signed
        byte[] inData = thirdLevelNode.getChild( 0 ).bytes;

// signature algorithm
        byte[] digAlgOrEncryptedData = thirdLevelNode.getChild( 1 ).bytes;

// signature value
        byte[] xmlSig = thirdLevelNode.getChild( 2 ).getBitString().bytes;
        int extBlockSizePos = 0;

        // With only three children vDbg stays empty, so defaultBytes becomes the signing
        // certificate.
        if ( thirdLevelNode.childCount() == 4 ) {

            byte[] someBlock2 = thirdLevelNode.getChild( 3 ).bytes;
// certificates
            thirdLevelNode = new DerNode( someBlock2 );
            thirdLevelNode.parse();
            myChildNode = thirdLevelNode.getChild( 0 );

            for ( int i = 0; i < myChildNode.childCount(); i++ ) {
                vDbg.add( myChildNode.getChild( i ).bytes );
            }
        }


        // inData is parsed again to read its fields, while its raw bytes are kept for the
        // signature check.
        myNode = new DerNode( inData );
        myNode.parse();

        // an optional [0] element shifts the following elements by one
        if ( myNode.findChildByTag( 0xa0 ) != null ) {
            // When the optional [0] element is present, the responder becomes child 1, the time
            // child 2, the entry list child 3 and any trailing element child 4; without it each
            // index is one lower.
            extBlockSizePos = 1;
        }

        // Tag 0xA1 carries the responder as a name, 0xA2 as key bytes; any other tag is rejected.
        if ( myNode.getChild( extBlockSizePos ).tag == 0xA1 ) {
            NameParser responderName = new NameParser();
            byte[] nameBytes = myNode.getChild( extBlockSizePos ).getChild( 0 ).bytes;
            ByteUtil.checkRange( nameBytes, 0, responderName.parse( nameBytes, 0 ) );

            if ( !responderName.valid ) {
                throw new ProtocolException( null, 447,
                        StringDecoder.xorDecode( "", 0, 13, 66 ) );
            }
            expectedDigest = CryptoUtil.nameToString( responderName, false, false );
        }else if ( myNode.getChild( extBlockSizePos ).tag == 0xA2 ){
            // The key form is encoded to text with ByteUtil.encode and kept in that text form,
            // which the length check in the certificate loop compares against.
            byte[] keyBytes = myNode.getChild( extBlockSizePos ).getChild( 0 ).getContentBytes();
            expectedDigest
                    = ByteUtil.toText( ByteUtil.encode( 8, keyBytes, 0, keyBytes.length, false ) );
        } else {
            throw new ProtocolException( null, 280,
                    StringDecoder.xorDecode( "", 414, 18, 19 ) );
        }

        decodeString( myNode.getChild( extBlockSizePos + 1 ).bytes );
        myChildNode = myNode.getChild( extBlockSizePos + 2 );

        VendorInfo vendorInfo;

        // Each entry holds a sequence of algorithm, two content values and a bit string forming a
        // KeyHolder2, then a tagged state, a time, and optional [0] and [1] elements from index 3.
        for ( int i = 0; i < myChildNode.childCount(); i++ ) {
            cBuff2 = myNode.getChild( extBlockSizePos + 2 ).getChild( i ).bytes;
            vendorInfo = new VendorInfo();
            minorNode = new DerNode( cBuff2 );
            minorNode.parse();
            childNode = new DerNode( minorNode.getChild( 0 ).bytes );
            childNode.parse();
            algorithmIdentifier = new AlgorithmIdentifier();
            algorithmIdentifier.parse(
                    childNode.getChild( 0 ).bytes,
                    0 );
            vendorInfo.keyHolder = new KeyHolder2( algorithmIdentifier
                    , childNode.getChild(
                        1 ).getContentBytes(), childNode.getChild(
                        2 ).getContentBytes(), childNode.getChild( 3 ).getBitString().bytes );
            int childID = minorNode.getChild( 1 ).tag;

            // State 0x80 gives type 0, 0xA1 gives type 1 with a time as name and an optional
            // integer version, 0x82 gives type 2; other tags are rejected.
            if ( childID == 0x80 ) {

                vendorInfo.type = 0;
            } else if ( childID == 0xA1 ) {
                vendorInfo.type = 1;
                childNode = minorNode.getChild( 1 );
                childNode.parseContent();
                vendorInfo.name = decodeString( childNode.getChild( 0 ).bytes );

                if ( childNode.childCount() == 2 ) {
                    vendorInfo.version = childNode.getChild( 1 ).intValue();
                }
            } else if ( childID == 0x82 ) {
                vendorInfo.type = 2;
            } else {
                throw new ProtocolException( null, 280,
                        StringDecoder.xorDecode( "", 700, 18, 48 ) );
            }

            decodeString( minorNode.getChild( 2 ).bytes );

            // Optional elements are matched by tag, so their order does not matter and unknown
            // tags are ignored.
            for ( int pos3 = 3; pos3 < minorNode.childCount(); pos3++ ) {

                if ( minorNode.getChild( pos3 ).tag == 0xa0 ) {
                    decodeString( minorNode.getChild( pos3 ).getChild( 0
                    ).bytes );


                } else if ( minorNode.getChild( pos3 ).tag == 0xa1 ) {
                    vendorInfo.attributes = new AttributeReader();
                    vendorInfo.attributes.read( minorNode.getChild( pos3 ).getChild( 0 ).bytes );
                }
            }

            signers.add( vendorInfo );
        }
        // Now points just past the entry list, where the optional trailing element would be.
        extBlockSizePos += 3;

        // Cleared so that without a trailing element the list stays empty, and a required LABEL
        // entry then fails the check below.
        certificates.clear();

        if ( myNode.childCount() > extBlockSizePos ) {
            AttributeReader attList = new AttributeReader();
            attList.read(myNode.getChild( extBlockSizePos ).getChild(0).bytes);
            certificates = CryptoUtil.readCertificates(
                    attList
            );
        }

        // Checked only when names contains a LABEL entry: certificates must hold one with
        // identical bytes, and a missing or different entry rejects the response.
        NamedBlob item1 = findEntry( this.names, LABEL );
        if ( item1 != null ) {
            NamedBlob item2 = findEntry(
                    certificates,
                    LABEL);

            if ( item2 == null || !ByteUtil.bytesEqual(
                    item1.data,
                    item2.data ) ) {
                throw new ProtocolException( null, 280,
                        StringDecoder.xorDecode( "", 432, 22, 0 ) );
            }

        }


        cBuff = null;

        // pick the first enclosed certificate that matches the responder
        for ( int i = 0; i < vDbg.size(); i++ ) {
            try {
                // Each candidate is loaded on its own, and a candidate that throws is skipped
                // instead of ending the search.
                byte[] someBlock3 = ( byte[] ) vDbg.get( i );
                CertificateChain sn2 = new CertificateChain();
                ChainHandler nm2 = new ChainHandler();
                sn2.load( someBlock3 );
                CryptoUtil.populateChain( nm2, sn2.body.inner.tbsCert );
                boolean matches = false;

                // A 40-character identity is compared with the encoded hash of the candidate's
                // certificate info; any other identity is compared through
                // CryptoUtil.digestMatches on the candidate's key bytes.
                if ( expectedDigest.length() == 40
                ) {
                    byte[] hash = DigestUtil.digest( StringDecoder.xorDecode( "", 454, 4, 76 ),
                            sn2.body.inner.tbsCert.info.value );
                    matches = ByteUtil.toText( ByteUtil.encode( 8, hash, 0, hash.length, false ) )
                            .equals( expectedDigest );
                } else {
                    matches = CryptoUtil.digestMatches(
                            CryptoUtil.computeDigest(
                                    sn2.body.inner.sigInfo.keyBytes ), expectedDigest );
                }

                if ( matches ) {
                    cBuff = ( byte[] ) vDbg.get( i );
                    break;
                }

            } catch ( Exception ex ) {
                // certificates that cannot be read are skipped
            }

        }

        // Any exception in this block, including the ProtocolExceptions thrown inside it, is
        // replaced by one generic ProtocolException.
        if ( cBuff != null ) {
            byte[] defaultCert = this.defaultBytes;
            try {
                byte[] keyData = Constants.KEY_DATA;
                CertificateBinder responderCert = new CertificateBinder(
                        9,
                        cBuff,
                        NativeCore.lookup(1808363346),
                        NativeCore.lookup(890928162),
                        keyData,
                        NativeCore.lookup(2130220856));
                CertificateBinder trustedCert = new CertificateBinder(
                        9,
                        defaultCert,
                        NativeCore.lookup(454245409),
                        NativeCore.lookup(1991568620),
                        keyData,
                        NativeCore.lookup(1734212518));

                // otherwise the responder certificate must be delegated by the trusted one
                if ( !CryptoUtil.equalValues( responderCert.getSubject(), trustedCert.getSubject() ) ) {
                    // When subjects differ, the responder certificate must carry a specific
                    // attribute and be issued by the reference subject.
                    if ( !responderCert.getAttributes()
                            .contains( StringDecoder.xorDecode( "", 543, 17, 71 ) ) ) {
                        throw new ProtocolException( null, 280,
                                StringDecoder.xorDecode( "", 560, 50, 67 ) );
                    }

                    if ( !CryptoUtil.equalValues( responderCert.getIssuer(), trustedCert.getSubject() ) ) {
                        throw new ProtocolException( null, 280,
                                StringDecoder.xorDecode( "", 610, 50, 27 ) );
                    }
                }

                // a responder certificate with another key than the trusted one must be signed with the trusted key
                if ( !responderCert.getPublicKey().equals( trustedCert.getPublicKey() ) ) {
                    // If keys differ, the responder certificate must verify under the reference
                    // key; a verify failure is caught and reported by the catch below.
                    responderCert.getCertificate().verify( trustedCert.getPublicKey() );
                }
            } catch ( Exception ex ) {
                throw new ProtocolException( null, 280,
                        StringDecoder.xorDecode( "", 660, 40, 7 ) );
            }
        } else {
            // With no matching candidate, the reference certificate signs directly and the
            // delegation checks above are not applied.
            cBuff = this.defaultBytes;
        }


        if ( cBuff == null ) {
            throw new ProtocolException( null, 280,
                    StringDecoder.xorDecode( "", 458, 62, 56 ) );
        }

        algorithmIdentifier = new AlgorithmIdentifier();
        // The algorithm bytes from the signed structure supply the inner algorithm passed to
        // verifySignature.
        algorithmIdentifier.setEncoded( digAlgOrEncryptedData );

        CertificateBinder issuer
                = new CertificateBinder(
                9,
                cBuff,
                        NativeCore.lookup(1112615308),
                        NativeCore.lookup(1617042579),
                        Constants.KEY_DATA,
                        NativeCore.lookup(1589716360));
            try
            {
                // A false result and any exception other than ProtocolException both produce the
                // same message; a ProtocolException passes through unchanged.
                if ( !CryptoUtil.verifySignature(xmlSig, inData, algorithmIdentifier.content.inner, issuer) ) {
                    throw new ProtocolException( null, 280,
                            StringDecoder.xorDecode( "", 520, 23, 17 ) );
                }
            } catch (ProtocolException th) {
                throw th;
            } catch (Exception th2) {
                throw new ProtocolException( null, 280,
                        StringDecoder.xorDecode( "", 520, 23, 17 ) );
            }


        // The count is compared first so the index loop below never reads past expectedSigners.
        if ( this.signers.size() != this.expectedSigners.size() ) {
            throw new ProtocolException( null, 280,
                    StringDecoder.xorDecode( "", 382, 16, 42 ) );
        }

        for ( int i = 0; i < this.signers.size(); i++ ) {
            // Order matters: signers A,B against expected B,A fails at index 0 even though the
            // sets are equal.
            if ( !(( VendorInfo ) this.signers.get( i )).keyHolder.equals(
                    this.expectedSigners.get( i ) ) ) {
                throw new ProtocolException( null, 280,
                        StringDecoder.xorDecode( "", 398, 16, 10 ) );
            }
        }


    }

    /**
     * Linear search returning the first element whose name equals the given label, or null for an
     * empty vector or no match; the parameter hides the LABEL constant.
     */
    public final NamedBlob findEntry(
            Vector vValue,
            String LABEL) {
        for ( int i = 0; i < vValue.size(); i++ ) {
            NamedBlob key = ( NamedBlob ) vValue.get( i );

            if ( key.name.equals(
                    LABEL) ) {
                return key;
            }
        }
        return null;
    }
}
