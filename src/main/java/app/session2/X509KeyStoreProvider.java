/*
 * Gives keystore-backed access to certificates and private keys for format versions below 6, and
 * hands most calls to the TokenKeyStore superclass for version 6 and above. load must run first:
 * it opens a KeyStore from a file path (versions 2 and 4) or from in-memory bytes (versions 3 and
 * 5), then records the version, password and data. findCertificate searches the store's aliases by
 * issuer and serial, subject text or encoded bytes, and export and getKeyEncoding build their
 * results from its match. The keyStore and certificate fields are shared by every lookup. When
 * keyStore is null, the methods fall back to the single certificate set by importCertificate or
 * export, and onStateChanged(true) clears both fields.
 */
package app.session2;

import ErrorInfo.ErrorFormatter;

import app.relay.CallbackUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import app.strings.NativeCore;

/**
 * Most overridden methods branch on version first: 6 or more defers to the superclass or its
 * state, while lower values work on the keyStore field or the single certificate field.
 */
public class X509KeyStoreProvider extends TokenKeyStore implements KeyStoreAccess {
    /**
     * Set by load for versions 2 to 5 and cleared by onStateChanged(true); when null,
     * findCertificate and listEntries fall back to the certificate field.
     */
    public KeyStore keyStore = null;
    /**
     * Filled by importCertificate or export, or parsed lazily from certBytes in getCertificate;
     * getStatus reports -1 while it is non-null.
     */
    public X509Certificate certificate = null;
    /**
     * Used by getPrivateKey as the key-entry password whenever it is non-empty.
     */
    public String password2 = NativeCore.lookup(1805821042);
    /**
     * After load this holds the store data, already text-decoded for versions 3 and 5, and
     * listObjects passes it to each CertificateBinder.
     */
    public byte[] keyData2 = KeyRegistry.byteBuffer;
    /** The password that the store was loaded with. */
    public String alias3;

    public X509KeyStoreProvider(){
        new Vector<>();
    }

    @Override
    public Certificate[] getCertificateChain(String alias) {
        // For lower versions any exception, including one from a null keyStore, yields null
        // instead of propagating.
        if (version >= 6) {
            return super.getCertificateChain(alias);
        }
        try {
            return keyStore.getCertificateChain(alias);
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public String getCertificateAlias(String cert) {
        if (version >= 6) {
            // For version 6 and above a fixed looked-up string is returned whatever the argument.
            return NativeCore.lookup(304574957);
        } else {
            try {
                if (keyStore != null) {
                    // The argument is used as an alias: its certificate is fetched and the store
                    // returns the first alias holding an equal certificate, or null on any
                    // failure.
                    return keyStore.getCertificateAlias(keyStore.getCertificate(cert));
                }
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    @Override
    public PrivateKey getPrivateKey(final String recipient) {
        if (version >= 6) {
            // Version 6 and above return the key held in currentKey and ignore recipient.
            if (currentKey != null) {
                return currentKey.key;
            }
            return null;
        } else {
            PrivateKey key = null;
            try {
                if (recipient != null && keyStore.isKeyEntry(recipient)) {
                    // The default KeyRegistry.charTable is replaced by password2 only when
                    // password2 is non-empty.
                    char[] passwordChars = KeyRegistry.charTable;
                    if (password2 != null && password2.length() > 0) {
                        passwordChars = password2.toCharArray();
                    }
                    key = (PrivateKey) keyStore.getKey(recipient, passwordChars);
                }
            } catch (UnrecoverableKeyException e) {
                // A wrong key password raises code 289 only for versions 4 and 5; for lower
                // versions, as for any other failure, null is returned.
                if (version == 4 || version == 5) {
                    throw new ProtocolException(null, 289, CryptoUtil.messagePrefix + StringDecoder.xorDecode("", 380, 25, 23) + e.getMessage());
                }
            } catch (Exception ignore) {
            }
            return key;
        }
    }

    @Override
    public int getStatus() {
        if (version >= 6) {
            return super.getStatus();
        }
        return ((certificate != null) ? -1 : 0);
    }

    @Override
    public void importCertificate(X509Certificate cert) {
        certificate = cert;
    }

    @Override
    public String getKeyEncoding(String headerAlign, byte[] payload) {
        if (version >= 6) {
            return super.getKeyEncoding(headerAlign, payload);
        }
        // The looked-up value is passed as both issuer and serial number, while headerAlign is the
        // subject text and payload the encoded bytes to match.
        String headerAlign2 = NativeCore.lookup(1288070989);
        Certificate certificate2 = findCertificate(headerAlign2, headerAlign2, headerAlign, payload);
        // If no certificate or public key is found, the KeyRegistry.byteBuffer default is encoded
        // instead.
        byte[] keyBytes = KeyRegistry.byteBuffer;
        if (certificate2 != null) {
            Key key = certificate2.getPublicKey();
            if (key != null) {
                keyBytes = key.getEncoded();
            }
        }
        // The key bytes are XOR-combined with a decoded key string, and the result becomes a
        // String in the platform default charset.
        return new String(ByteUtil.xorWith(keyBytes, StringDecoder.xorDecode("", 370, 10, 90)));
    }

    @Override
    public CertificateBinder[] listObjects(String keyListPassword) {
        if (version >= 6) {
            return super.listObjects(keyListPassword);
        }
        // The argument is used as an alias for getCertificateChain; each X509 entry in that chain
        // becomes a binder built from keyData2, alias3 and its subject DN.
        Vector<CertificateBinder> list = new Vector<CertificateBinder>();
        Certificate[] certificateChain = getCertificateChain(keyListPassword);
        for (int i = 0; certificateChain != null && i < certificateChain.length; i++) {
            if (certificateChain[i] instanceof X509Certificate) {
                try {
                    list.add(new CertificateBinder(version, keyData2, alias3, ((X509Certificate) certificateChain[i]).getSubjectDN().getName(), Constants.defaultValue));
                } catch (ProtocolException e) {
                    // Code 272, the code findCertificate uses for a failed search, switches to a
                    // binder built from the certificate's encoded bytes; any other code is
                    // rethrown.
                    if (e.code != 272) {
                        throw e;
                    } else {
                        try {
                            list.add(new CertificateBinder(((X509Certificate) certificateChain[i]).getEncoded()));
                        } catch (Exception ee) {
                            // Encoding failures are rewrapped with a code derived from the cause.
                            throw new ProtocolException(ee, ProtocolException.codeOf(ee));
                        }
                    }
                }
            }
        }
        return list.toArray(new CertificateBinder[0]);
    }

    @Override
    public MessageInfo export(String alias, byte[] override) {
        // alias and a copy of override are stored before the version branch, so both paths and a
        // later getCertificate see them.
        this.alias = alias;
        this.certBytes = ByteUtil.copy(override);
        if (version >= 6) {
            final String fallback = NativeCore.lookup(435976813);
            return buildResult(NativeCore.lookup(1560204344), fallback, alias, override, null);
        }
        final String fallback = NativeCore.lookup(515670702);
        // The match, or null, replaces the certificate field, so a failed export also drops any
        // certificate held before.
        X509Certificate certificate2 = findCertificate(fallback, fallback, alias, override);
        certificate = certificate2;
        MessageInfo result = new MessageInfo();
        // With no match an empty MessageInfo is returned.
        if (certificate2 == null) {
            return result;
        }
        // If encoding fails, payload stays at the default buffer and the digests below are taken
        // over it.
        byte[] payload = KeyRegistry.byteBuffer;
        try {
            payload = certificate2.getEncoded();
        } catch (Exception ignore) {
        }
        result.payload = ByteUtil.copy(payload);
        CryptoUtil.digest(StringDecoder.xorDecode("", 343, 3, 126), payload);
        // charset and contentType hold digests of the encoded certificate under two algorithms
        // named by decoded strings.
        result.charset = CryptoUtil.digest(StringDecoder.xorDecode("", 346, 4, 31), payload);
        result.contentType = CryptoUtil.digest(StringDecoder.xorDecode("", 350, 6, 70), payload);
        // The validity start and end dates are formatted with the ISO pattern.
        result.subject = DateHelper.format2(certificate2.getNotBefore(), DateHelper.PATTERN_ISO);
        result.sender = DateHelper.format2(certificate2.getNotAfter(), DateHelper.PATTERN_ISO);
        // Critical extensions are added first with flag true, then non-critical ones with false,
        // each pairing the OID with its raw extension value.
        Vector<NamedBlob> namedValues = new Vector<NamedBlob>();
        Set critical = certificate2.getCriticalExtensionOIDs();
        if (critical != null) {
            for (Iterator iterator = critical.iterator(); iterator.hasNext();) {
                String oid = (String) iterator.next();
                namedValues.add(new NamedBlob(oid, certificate2.getExtensionValue(oid), true));
            }
        }
        Set nonCritical = certificate2.getNonCriticalExtensionOIDs();
        if (nonCritical != null) {
            for (Iterator iterator = nonCritical.iterator(); iterator.hasNext();) {
                String oid = (String) iterator.next();
                namedValues.add(new NamedBlob(oid, certificate2.getExtensionValue(oid), false));
            }
        }
        result.parts = namedValues;
        result.recipient = certificate2.getIssuerDN().toString();
        result.header = certificate2.getIssuerX500Principal().getName(StringDecoder.xorDecode("", 356, 7, 117));
        try {
            // cc is the store alias of the certificate, but for a provider whose name equals a
            // looked-up string it becomes the first alias the store lists instead; store errors
            // leave cc as far as it got.
            if (keyStore != null) {
                result.cc = keyStore.getCertificateAlias(certificate2);
                if (keyStore.getProvider() != null) {
                    String name = NativeCore.lookup(1252613475);
                    if (name.equals(keyStore.getProvider().getName())) {
                        Enumeration enumeration = keyStore.aliases();
                        if (enumeration.hasMoreElements()) {
                            result.cc = (String) enumeration.nextElement();
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
        Key key = certificate2.getPublicKey();
        if (key != null) {
            key.getEncoded();
        }
        // bcc is the key algorithm, or the fallback string when the certificate has no public key.
        result.bcc = (key != null ? key.getAlgorithm() : fallback);
        int keySize = 0;
        PublicKey pk = certificate2.getPublicKey();
        if (pk instanceof RSAPublicKey) {
            keySize = ((RSAPublicKey) pk).getModulus().bitLength();
        } else if (pk instanceof DSAPublicKey) {
            keySize = ((DSAPublicKey) pk).getY().bitLength();
        }
        // Negative serials are read as unsigned by reinterpreting their two's-complement bytes
        // with signum 1, so serial -1 (byte 0xFF) becomes "ff" rather than "-1".
        if (certificate2.getSerialNumber().signum() < 0) {
            result.replyTo = new BigInteger(1, certificate2.getSerialNumber().toByteArray()).toString(16);
        } else {
            result.replyTo = certificate2.getSerialNumber().toString(16);
        }
        // date, messageId and boundary take the signature algorithm, the subject DN and the
        // subject principal in a decoded format.
        result.date = certificate2.getSigAlgName();
        result.messageId = certificate2.getSubjectDN().getName();
        result.boundary = certificate2.getSubjectX500Principal().getName(StringDecoder.xorDecode("", 363, 7, 103));
        String x = Integer.toString(certificate2.getVersion());
        return result;
    }

    @Override
    public X509Certificate getCertificate() {
        // The certificate is parsed from certBytes only when none is held and the bytes are
        // non-empty, and the result is kept for later calls.
        if (certificate == null && certBytes != null && certBytes.length > 0) {
            certificate = CryptoUtil.parseCertificate(certBytes);
        }
        return certificate;
    }

    public String getPassword() {
        // Returns the password given to load, or a looked-up default before any load.
        if (alias3 != null) {
            return alias3;
        }
        return NativeCore.lookup(579487266);
    }

    @Override
    public void load(int version, byte[] keyData, String password) {
        if (version >= 6) {
            super.load(version, keyData, password);
        } else {
            // Both fields are cleared first, so a failed load leaves neither a stale store nor a
            // stale certificate.
            keyStore = null;
            certificate = null;
            // Versions below 2 are rejected with code 702.
            if (version >= 2) {
                InputStream in = null;
                switch (version) {
                    case 3:
                    case 5:
                        // data made only of text characters is decoded before loading
                        boolean isText = true;
                        // Bytes count as text if each is tab, LF, CR, space or in 43..122; '+'
                        // (43) to 'z' (122) pass, while '!' (33) or '{' (123) ends the scan with
                        // isText false.
                        for (int i = 0; i < keyData.length; i++) {
                            int b = keyData[i] & 0xff;
                            if ((b < 43 && b != 32 && b != 13 && b != 10 && b != 9) || b > 122) {
                                isText = false;
                                break;
                            }
                        }
                        if (isText) {
                            keyData = ByteUtil.decode(1, keyData);
                        }
                        in = new ByteArrayInputStream(keyData);
                        break;
                    case 2:
                    case 4:
                        // Versions 2 and 4 treat keyData as a file path; failure to open it is
                        // reported as code 271.
                        try {
                            in = new FileInputStream(ByteUtil.asPath(keyData));
                        } catch (Exception ee) {
                            StringBuilder sb = new StringBuilder();
                            throw new ProtocolException(null, 271, CallbackUtils.appendExceptionDetails(ee, StringDecoder.xorDecode("", 99, 31, 96), sb));
                        }
                        break;
                }
                try {
                    // The store type is chosen from the version and the instance's password field,
                    // not from the password argument.
                    keyStore = CryptoUtil.openKeyStore(version, this.password);
                    char[] passwordChars = null;
                    // A null or empty password loads with a null char array for versions 4 and 5
                    // but is refused for 2 and 3; that refusal, like any open or load failure, is
                    // rewrapped below as code 271.
                    if (password != null && password.length() > 0) {
                        passwordChars = password.toCharArray();
                    } else if (version == 2 || version == 3) {
                        throw new ProtocolException(null, 271, StringDecoder.xorDecode("", 130, 113, 53));
                    }
                    keyStore.load(in, passwordChars);
                } catch (Exception e) {
                    throw new ProtocolException(null, 271, StringDecoder.xorDecode("", 243, 31, 1) + ProtocolException.describe(e));
                } finally {
                    // The stream is closed on success and failure alike, and close errors are
                    // ignored.
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
                // State is recorded only after a successful load: alias3 keeps the password for
                // getPassword and keyData2 the possibly decoded data.
                this.alias3 = password;
                this.password = this.password;
                this.version = version;
                this.keyData2 = keyData;
            } else {
                throw new ProtocolException(null, 702, ErrorFormatter.format("", 89, 10, 15, new StringBuilder().append(StringDecoder.xorDecode("", 24, 65, 92)).append(version)));
            }
        }
    }

    @Override
    public boolean hasPrivateKey(String recipient) {
        if (version >= 6) {
            return super.hasPrivateKey(recipient);
        } else {
            try {
                // A null keyStore or any store error gives false.
                return keyStore.isKeyEntry(recipient);
            } catch (Exception ee) {
                return false;
            }
        }
    }

    /**
     * Without a keyStore only the held certificate can match, and only if its subject DN equals s
     * exactly and issuedBy, serialNumber and bytes are all empty.
     */
    public X509Certificate findCertificate(String issuedBy, String serialNumber, String s, byte[] bytes) {
        if (keyStore == null) {
            if (certificate != null && certificate.getSubjectDN().getName().equals(s) && issuedBy.length() == 0 && serialNumber.length() == 0 && bytes.length == 0) {
                return certificate;
            } else {
                return null;
            }
        }
        // With no complete issuer and serial pair, no subject and no bytes, there is nothing to
        // search for, so null is returned.
        if ((issuedBy.length() == 0 || serialNumber.length() == 0) && (s == null || s.length() == 0) && (bytes == null || bytes.length == 0)) {
            return null;
        }
        if (s != null) {
            // The subject is normalized and lowercased so it matches case-insensitively as a
            // substring below.
            s = CryptoUtil.normalize(s).toLowerCase();
        }
        try {
            for (Enumeration ae = keyStore.aliases(); ae.hasMoreElements(); ) {
                String alias = (String) ae.nextElement();
                if (keyStore.isKeyEntry(alias) || keyStore.isCertificateEntry(alias)) {
                    Certificate cert = keyStore.getCertificate(alias);
                    if (cert == null || !(cert instanceof X509Certificate)) {
                        continue;
                    }
                    X509Certificate x509 = (X509Certificate) cert;
                    // With both issuer and serial given, both must equal exactly, the serial as
                    // BigInteger hex; otherwise a non-empty subject matches by equalling a
                    // looked-up value or by appearing in the normalized subject DN. A byte match
                    // also accepts, and the first match in alias order wins.
                    if ((issuedBy.length() > 0 && serialNumber.length() > 0
                            ? issuedBy.equals(x509.getIssuerDN().toString()) && serialNumber.equals(x509.getSerialNumber().toString(16))
                            : s != null && s.length() > 0 &&
                            (s.equals(NativeCore.lookup(1248706473)) ||
                                    CryptoUtil.normalize(x509.getSubjectDN().getName()).toLowerCase().indexOf(s) >= 0)) ||
                            ByteUtil.matchesAny(x509.getEncoded(), bytes) || ByteArrays.matchesContent(x509.getEncoded(), bytes)) {
                        return x509;
                    }
                }
            }
        } catch (Exception ee) {
            // Store errors give code 272, and reaching the end without a match also throws 272
            // instead of returning null.
            throw new ProtocolException(null, 272, CallbackUtils.appendExceptionDetails(ee, StringDecoder.xorDecode("", 274, 35, 99), new StringBuilder()));
        }
        throw new ProtocolException(null, 272, StringDecoder.xorDecode("", 309, 34, 39));
    }

    @Override
    public void onStateChanged(boolean filter3) {
        // Only true clears the store and certificate; false leaves them untouched.
        if (filter3) {
            keyStore = null;
            certificate = null;
        }
    }

    @Override
    public void listEntries(CertChainTask jwtDecoder) throws Exception {
        if (version >= 6) {
            super.listEntries(jwtDecoder);
        } else {
            // With a store the aliases are enumerated; without one a one-element enumeration of
            // the held certificate is used, so each entry is an alias string or a certificate.
            Enumeration aliases;
            if (keyStore != null) {
                aliases = keyStore.aliases();
            } else {
                Vector<X509Certificate> vect = new Vector<X509Certificate>();
                if (certificate != null) {
                    vect.addElement(certificate);
                }
                aliases = vect.elements();
            }
            while (aliases.hasMoreElements()) {
                Object entry = aliases.nextElement();
                String alias = keyStore != null ? (String) entry : null;
                Certificate cert = keyStore != null ? null : (Certificate) entry;
                if (keyStore != null) {
                    cert = keyStore.getCertificate(alias);
                }
                // Null and non-X509 entries are skipped, since instanceof is false for null.
                if (!(cert instanceof X509Certificate)) {
                    continue;
                }
                CertificateBinder binder = new CertificateBinder(7, cert.getEncoded(), NativeCore.lookup(1612966812), NativeCore.lookup(1473969021), Constants.defaultValue, NativeCore.lookup(872493995));
                // The key check uses getPassword's value when non-empty and KeyRegistry.charTable
                // otherwise.
                char[] passwordChars = KeyRegistry.charTable;
                if (getPassword() != null && getPassword().length() > 0) {
                    passwordChars = getPassword().toCharArray();
                }
                // The final flag is true only when a store is present and the alias's key can be
                // recovered with that password.
                jwtDecoder.logEntry(binder.getData2(),  binder.getDisplayName2(), binder.getDisplayName(), (binder.info!=null)?binder.info.replyTo:NativeCore.lookup(998732136), keyStore != null && keyStore.getKey(alias, passwordChars)!=null);
            }
        }
    }

    @Override
    public PublicKey getPublicKey(String alg, byte[] data) {
        // Lower versions ignore alg and data and return the held certificate's key, or null when
        // none is held.
        if (version >= 6) {
            return super.getPublicKey(alg, data);
        } else {
            if (certificate != null) {
                return certificate.getPublicKey();
            }
        }
        return null;
    }
}
