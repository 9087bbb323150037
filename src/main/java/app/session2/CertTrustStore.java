package app.session2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Vector;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.strings.NativeCore;

/**
 * Checks certificate chains against a shared cache of trusted certificates.
 *
 * The trusted certificates come either from a key store located through system properties or from
 * the platform's default trust manager. The class also encodes distinguished names as DER and caches
 * the encodings by name.
 */

public class CertTrustStore implements LogListener {

    // Attribute keys used when encoding distinguished names.
    public static final String DN_KEY_ONE = StringDecoder.xorDecode("", 0x00, 7, 0x51);
    public static final String DN_KEY_TWO = StringDecoder.xorDecode("", 0x07, 7, 0x64);
    public static final String DN_KEY_THREE = StringDecoder.xorDecode("", 0x0e, 7, 0x45);
    public static final String DN_KEY_FOUR = StringDecoder.xorDecode("", 0x15, 7, 0x73);
    public static final String DN_KEY_FIVE = StringDecoder.xorDecode("", 0x1c, 7, 0x40);
    public static final String DN_KEY_SIX = StringDecoder.xorDecode("", 0x23, 7, 0x01);
    public static final String DN_KEY_SEVEN = StringDecoder.xorDecode("", 0x2a, 8, 0x61);
    public static final String DN_KEY_EIGHT = StringDecoder.xorDecode("", 0x32, 8, 0x70);
    public static final String DN_KEY_NINE = StringDecoder.xorDecode("", 0x3a, 8, 0x46);
    public static final String DN_KEY_TEN = StringDecoder.xorDecode("", 0x42, 8, 0x00);

    static {
        // Decoded, but the result is not kept.
        StringDecoder.xorDecode("", 0x4a, 25, 0x40);
    }

    public static final String LONG_KEY_B = StringDecoder.xorDecode("", 0x63, 25, 0x4a);
    public static final String LONG_KEY_C = StringDecoder.xorDecode("", 0x7c, 20, 0x20);
    public static final String LONG_KEY_D = StringDecoder.xorDecode("", 0x90, 28, 0x75);
    public static final String LONG_KEY_E = StringDecoder.xorDecode("", 0xac, 20, 0x23);
    public static final String LONG_KEY_F = StringDecoder.xorDecode("", 0xc0, 20, 0x57);

    // Synchronization lock
    public static Object LOCK = new Object();

    // Shared data
    public static Vector trustedCerts = null; // of X509Certificate


    /**
     * Class instance members.
     */
    public int status = 0;
    public Hashtable encodedCache = null;
    public String currentName;
    public String currentIssuer = currentName = NativeCore.d(1447495975);
    public int flags = 0;
    public Vector certChain = null; // of X509Certificate
    public boolean trusted = false;
    public boolean loadingCerts = false;
    public Hashtable dnAttributes = null;


    @Override
    public void fireLog(int level, String source, String message) {}


    /**
     * Performs certificate chain verification.
     *
     * @param binder handed to the verification task
     * @param email not used
     * @param options operation flags
     * @param alias not used
     * @return operation result code
     */

    public int submitRequest(CertificateBinder binder, String email, int options, String alias) {
        flags = options;

        CertChainTask task = new CertChainTask(this, this);
        currentIssuer = currentName = NativeCore.d(331057473);
        task.listener2 = binder;
        task.buffer5 = new StringBuffer();
        task.transition(3);
        task.buffer5.getClass();

        if (status == 0 && !trusted)
            validateChain(currentIssuer, certChain == null ? null : new Vector(certChain));
        return status;
    }


    /**
     * Populates the trusted certificate cache, either from a key store named by system properties
     * or from the platform's default trust manager.
     *
     * @return the cached distinguished name encodings
     */

    public Vector loadCertificates() {
        if (encodedCache == null) {
            // Create hashtable to map attribute labels to their lookup keys.
            dnAttributes = new Hashtable();
            dnAttributes.put(NativeCore.d(2078470929), LONG_KEY_C);
            dnAttributes.put(NativeCore.d(729031127), LONG_KEY_D);
            dnAttributes.put(NativeCore.d(1709767610), DN_KEY_ONE);
            dnAttributes.put(NativeCore.d(224331830), DN_KEY_THREE);
            dnAttributes.put(NativeCore.d(1167284449), DN_KEY_FOUR);
            dnAttributes.put(NativeCore.d(2048903267), DN_KEY_FIVE);
            dnAttributes.put(StringDecoder.xorDecode("", 0x129, 6, 0x1d), DN_KEY_SIX);
            dnAttributes.put(NativeCore.d(1789498623), DN_KEY_SEVEN);
            dnAttributes.put(NativeCore.d(1254522632), DN_KEY_EIGHT);
            dnAttributes.put(NativeCore.d(1350637326), DN_KEY_NINE);
            dnAttributes.put(StringDecoder.xorDecode("", 0x12f, 10, 0x3f), DN_KEY_TEN);
            dnAttributes.put(StringDecoder.xorDecode("", 0x139, 12, 0x20), DN_KEY_TWO);
            dnAttributes.put(StringDecoder.xorDecode("", 0x145, 16, 0x16), LONG_KEY_E);
            dnAttributes.put(StringDecoder.xorDecode("", 0x155, 19, 0x42), LONG_KEY_E);
            // Start a new task
            CertChainTask task = new CertChainTask(this, this);
            // Initialize the hashtable for subject domain names extracted from the certificates.
            encodedCache = new Hashtable();
            // Determine which source of device certificates is to be used.
            if (!FileText.enabled) {
                // Make sure the certificate cache has been created.
                if (trustedCerts == null) {
                    loadingCerts = true;
                    trustedCerts = new Vector();
                }
                try {
                    // Determine where to look for local certificates.
                    String certPath = System.getProperty(StringDecoder.xorDecode("", 0xd4, 24, 0x15));
                    String certPassdata = System.getProperty(StringDecoder.xorDecode("", 0xec, 32, 0x4e));
                    if (ByteUtil.isEmptyString(certPath)) {
                        String javaPath = System.getProperty(StringDecoder.xorDecode("", 0x10c, 9, 0x7b));
                        certPath = IntFormatter.joinPath(javaPath, StringDecoder.xorDecode("", 0x115, 20, 0x16));
                    }
                    byte[] certsData = ByteUtil.decodeHex(certPath);
                    task.buffer2 = ByteUtil.copyRange(certsData, 0, certsData.length);
                    if (!ByteUtil.isEmptyString(certPassdata))
                        task.label2 = certPassdata;
                    try {
                        task.setState(4);
                        task.buffer5 = new StringBuffer();
                        task.transition(2);
                        task.buffer5.getClass();
                    } catch (Exception e) {
                        // Fall back to state 2.
                        task.setState(2);
                        task.buffer5 = new StringBuffer();
                        task.transition(2);
                        task.buffer5.getClass();
                    }
                } catch (Exception e) {
                    return new Vector();
                } finally {
                    loadingCerts = false;
                }
            } else {
                if (trustedCerts == null)
                    trustedCerts = new Vector();
                try {
                    TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustFactory.init((KeyStore) null);
                    TrustManager[] trustManagers = trustFactory.getTrustManagers();
                    if (trustManagers.length > 0) {
                        X509Certificate[] issuerCerts = ((X509TrustManager) trustManagers[0]).getAcceptedIssuers();
                        for (int scan = 0; scan < issuerCerts.length; ++scan)
                            trustedCerts.add(issuerCerts[scan]);
                    }
                } catch (Exception e) {
                    return new Vector();
                }
            }
        }
        Vector hostNames = new Vector();
        KeyEnumeration hEnum = StringDecoder.newKeyEnumeration(encodedCache);
        while (hEnum.hasMore())
            hostNames.add(encodedCache.get(hEnum.key));
        return hostNames;
    }


    /**
     * Callback method that receives status updates from the certificate verification task.
     * These provide information that assists the creation of aggregate status codes.
     *
     * @param tpdu encoded certificate being checked
     * @param hostname subject name
     * @param action issuer name
     * @param reason serial number
     * @param status status code
     * @param option not used
     */

    @Override
    public void updateStatus(byte[] tpdu, String hostname, String action, String reason, int status, int option) {
        if (!trusted) {
            this.status = status;
            // Keep track of the current context.
            currentIssuer = action;
            currentName = hostname;
            // With flag 0x10 set, a certificate whose subject is its issuer clears the error bit.
            if ((flags & 0x10) == 16) {
                if (hostname.equals(action))
                    this.status &= ~0x20;
            }
            // With flag 1 set, clear bit 1 of the status.
            if ((flags & 1) == 1)
                this.status &= ~1;
            // See if the current certificate is issued by one of the test certificates.
            if (certChain != null && !trusted) {
                for (int fetch = 0; fetch < certChain.size(); ++fetch) {
                    X509Certificate testCert = (X509Certificate) certChain.get(fetch);
                    try {
                        String encName = testCert.getSubjectDN().getName();
                        String encIssuer = testCert.getIssuerDN().getName();
                        String encSerial = testCert.getSerialNumber().toString();
                        // An identical certificate in the chain is trusted directly.
                        if (hostname.equals(encName) && action.equals(encIssuer) && reason.equals(encSerial)
                                && ByteUtil.bytesEqual(tpdu, testCert.getEncoded())) {
                            trusted = true;
                            this.status &= ~0x20;
                            break;
                        }
                        // Otherwise, take the first test certificate named as issuer that verifies the encoding.
                        if (testCert.getSubjectDN().getName().equals(action)) {
                            if (CryptoUtil.verifySignature(tpdu, testCert.getEncoded())) {
                                // Validate the certificate, if it is self-signed.
                                if (testCert.getSubjectDN().getName().equals(testCert.getIssuerDN().getName()))
                                    trusted = CryptoUtil.verifySignature(testCert.getEncoded(), testCert.getEncoded());
                                else
                                    trusted = true;
                                if (trusted)
                                    this.status &= ~0x20;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Continue on to the next case.
                    }
                }
            }
        }
    }


    /**
     * Caches the DER encoding of a distinguished name. A sample input is
     * "CN=Thawte Premium Server CA,OU=Certification Services Division,O=\"Thawte Consulting (Pty) Ltd.\",L=Cape Town,C=ZA"
     *
     * @param certBlock encoded certificate
     * @param certName distinguished name to encode
     * @param remoteEmail not used
     * @param keyUse not used
     * @param parseOk not used
     */

    @Override
    public void cacheDnEncoding(byte[] certBlock, String certName, String remoteEmail, String keyUse, boolean parseOk) {
        // Make sure the name has not already been cached.
        if (!encodedCache.containsKey(certName)) {
            // Store the new certificate name.
            String domName = certName;
            Vector rdnVector = new Vector();
            // Collects the encoded RDN SETs.
            ByteArrayOutputStream rdnCollStream = new ByteArrayOutputStream();
            // Create a container for the current RDN's type and value.
            StringBuffer attList = new StringBuffer();
            StringBuffer attValue = new StringBuffer();
            // Process the domain name, one character at a time.
            boolean scanLabel = true; // scanning attribute label
            boolean openQuote = false; // processing value with open quote
            boolean closeRdn = false; // ready to process RDN
            char nextChar; // character currently being processed
            for (int i = 0; i < domName.length(); ++i) {
                nextChar = domName.charAt(i);
                if (scanLabel) {
                    if (nextChar == '=')
                        scanLabel = false;
                    else if (nextChar != ' ')
                        attList.append(nextChar);
                } else {
                    if (openQuote) {
                        if (nextChar == '"')
                            openQuote = false;
                        else
                            attValue.append(nextChar);
                    } else if (nextChar == '"') {
                        openQuote = true;
                    } else if (nextChar == ',') {
                        closeRdn = true;
                        scanLabel = true;
                    } else {
                        attValue.append(nextChar);
                    }
                    // Special processing needed for last character.
                    if (i == domName.length() - 1)
                        closeRdn = true;
                    // Encode the complete RDN.
                    if (closeRdn) {
                        // Get the attribute type as a primitive tag value.
                        String currName = attList.toString();
                        String currValue = attValue.toString();
                        // Encode the attribute type and value as a SEQUENCE (0x30).
                        DerNode nameNode = new DerNode();
                        // Check the name as read against the known list of names.
                        String numOid = (String) dnAttributes.get(currName);
                        if (numOid != null)
                            currName = numOid;
                        nameNode.setTag(DerNode.tagOf(currName), 6);
                        // Pick the string type from the attribute.
                        nameNode.setValue(ByteUtil.toBytes(currValue), (currName.equals(DN_KEY_THREE) || currName.equals(DN_KEY_TWO) || currName.equals(LONG_KEY_F) ? 19 : ((currName.equals(LONG_KEY_C) || currName.equals(LONG_KEY_D) || currName.equals(LONG_KEY_B) || currName.equals(LONG_KEY_E)) ? 22 : 12)));
                        nameNode.tagByte = 48;
                        // Create a buffer for the RDN.
                        ByteArrayOutputStream rdnSetStream = new ByteArrayOutputStream();
                        try {
                            // Write the content length.
                            int tagNum = nameNode.tagByte;
                            if (tagNum != 0)
                                DerNode.writeHeader(rdnSetStream, tagNum, nameNode.out.size());
                            // Write the element block.
                            rdnSetStream.write(nameNode.out.toByteArray());
                        } catch (IOException ioe) {
                            throw new ProtocolException(ioe, ProtocolException.describeCause(ioe));
                        }
                        // Wrap the RDN in a SET (0x31).
                        try {
                            DerNode.writeHeader(rdnCollStream, 49, rdnSetStream.size());
                            rdnCollStream.write(rdnSetStream.toByteArray());
                        } catch (IOException ioe) {
                            throw new ProtocolException(ioe, ProtocolException.describeCause(ioe));
                        }
                        // Prepare another RDN.
                        closeRdn = false;
                        attValue.setLength(0);
                        attList.setLength(0);
                    }
                }
            }
            // Wrap the RDNs in a SEQUENCE (0x30).
            ByteArrayOutputStream rdnSequence = new ByteArrayOutputStream();
            byte[] rdnData;
            try {
                DerNode.writeHeader(rdnSequence, 48, rdnCollStream.size());
                rdnSequence.write(rdnCollStream.toByteArray());
                rdnData = rdnSequence.toByteArray();
            } catch (IOException ioe) {
                throw new ProtocolException(ioe, ProtocolException.describeCause(ioe));
            }
            // Cache this DN.
            encodedCache.put(certName, rdnData);
            // Update the list of trusted certificates.
            if (loadingCerts)
                trustedCerts.add(CryptoUtil.parseCertificate(certBlock));
        }
    }


    /**
     * Recursive method that walks a certificate chain up through the candidate certificates.
     * Sets the status to 32 when the chain cannot be followed.
     *
     * @param involvedHost name of the entity to be validated
     * @param candidateCerts possible issuer/signer certificates
     */
    public final void validateChain(String involvedHost, Vector candidateCerts) {
        if (involvedHost.length() == 0)
            throw new ProtocolException(null, 32, StringDecoder.xorDecode("", 0x168, 30, 0x5b));
        if (candidateCerts == null) {
            // Synchronize the data load to avoid redundant operations.
            synchronized (LOCK) {
                if (trustedCerts == null) {
                    try {
                        loadCertificates();
                    } catch (Exception e) {
                    }
                }
                candidateCerts = new Vector();
                candidateCerts.addAll(trustedCerts);
            }
        }
        // Search for the candidate certificate in the vector.
        int scan = 0;
        while (scan < candidateCerts.size()) {
            X509Certificate testCert = (X509Certificate) candidateCerts.get(scan);
            String subjName = testCert.getSubjectDN().getName();
            if (subjName.equalsIgnoreCase(involvedHost)) {
                // Check the issuer (if there is one) and move down the chain.
                String issuerName = testCert.getIssuerDN().getName();
                if (!issuerName.equalsIgnoreCase(subjName)) {
                    candidateCerts.remove(scan);
                    validateChain(issuerName, candidateCerts);
                }
                return;
            }
            ++scan;
        }
        // No matching certificate: succeed only if flag 0x10 is set and the subject is its own issuer.
        if ((flags & 0x10) == 16 && currentName.equals(currentIssuer))
            status = 0;
        else
            status = 32;
    }
}
