package com.peltara.networksecurity;

import com.peltara.androidcommons.util.Immutable;
import com.peltara.androidcommons.util.WifiSecurityType;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.NetworkType;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.messages.security.HostCertificate;
import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.bluffdale.messages.security.ProbingResult;
import com.peltara.bluffdale.messages.security.ProxyConfiguration;
import com.peltara.bluffdale.messages.security.VpnConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.strings.NativeCore;

/*
 * Wraps a list of {@link ProbingResult} together with the context of the probed network.
 */
public class NetworkSecurityStatus {
    public final Logger logger = LoggerFactory.getLogger(NetworkSecurityStatus.class);
    static public final int DEFAULT_NETWORK_ID = 0;
    static public final int DEFAULT_NETWORK_TYPE = 0;
    /**
     * The properties that make shouldBackChannel return true when any of them appears in
     * anomalousProperties. The list is built in the static block below and cannot be modified.
     */
    public static final List<AnomalousProperties> BACK_CHANNEL_PROPERTIES;

    static {
        NativeCore.initClass(NetworkSecurityStatus.class, 596);
        BACK_CHANNEL_PROPERTIES = Immutable.newList(new AnomalousProperties[]{
                AnomalousProperties.HOST_CERTIFICATE,
                AnomalousProperties.PROTOCOL_PARAMETERS,
                AnomalousProperties.ROOT_OF_TRUST});
    }

    public final List<ProbingResult> probingResults;
    
    public final List<AnomalousProperties> anomalousProperties;

    public final ProbingTrigger probingTrigger;
    
    public final NetworkContext networkContext;
    
    public final int networkId;
    
    public final int networkType;
    
    public final boolean targetedMitm;

    public final WifiSecurityType wifiSecurityType;

    public NetworkSecurityStatus(ProbingTrigger probingTrigger,
    		List<ProbingResult> probingResults,
    		List<AnomalousProperties> anomalousProperties,
    		NetworkContext networkContext,
            int networkId, int networkType, boolean targetedMitm, WifiSecurityType wifiSecurityType) {
    	
        this.probingTrigger = probingTrigger;
        // Both lists are wrapped, not copied, so later changes to the caller's lists show through.
        // A null list throws NullPointerException here, so neither field is ever null after
        // construction.
        this.probingResults = Collections.unmodifiableList(probingResults);
        this.anomalousProperties = Collections.unmodifiableList(anomalousProperties);
        this.networkContext = networkContext;
        this.networkId = networkId;
        this.networkType = networkType;
        this.targetedMitm = targetedMitm;
        this.wifiSecurityType = wifiSecurityType;
    }

    /**
     * Gets the access point hostname.
     *
     * @return the access point hostname
     */
    public String getAccessPointHostName(){
    	String accessPointName = null;
    	if (networkContext != null){
    		accessPointName = networkContext.access_point_hostname;
    	}
    	return accessPointName;
    }

    /**
     * Gets the anomalous properties.
     *
     * @return the anomalous properties
     */
    public List<AnomalousProperties> getAnomalousProperties() {
    	return anomalousProperties;
    }

    /**
     * Gets the SPKI hashes of all certificate chains, concatenated.
     *
     * @return the concatenated certificate hashes
     */
    public String getCertificateHashes() {
        StringBuilder hashes = new StringBuilder();
        // Hashes are joined with no separator, in result order and then chain order. With no
        // certificates the result is the empty string.
        for (final ProbingResult probingResult : getProbingResults()) {
            for (final HostCertificate certificate : probingResult.certificate_chain) {
                hashes.append(certificate.spki_hash.hex());
            }
        }
        return hashes.toString();
    }
    
    /**
     * Gets the dns ip addresses.
     *
     * @return the dns ip addresses
     */
    public List<String> getDnsIpAddresses(){
    	// Returns the context's own list. Without a context a new empty list is returned, never
    	// null.
    	if (networkContext != null){
    		return networkContext.dns_ip_address;
    	}
    	else{
    		return new ArrayList<String>();
    	}
    }

    /**
     * Gets the network context.
     *
     * @return the network context
     */
    public NetworkContext getNetworkContext() {
        return networkContext;
    }

    public int getNetworkId() {
        return networkId;
    }

    /**
     * Gets the network type.
     *
     * @return the network type
     */
    public NetworkType getNetworkType() {
        NetworkType networkType;
        // Maps the stored integer code to the enum, e.g. 13 gives NETWORK_TYPE_LTE.
        // DEFAULT_NETWORK_TYPE (0) and anything outside 1 to 16 give NETWORK_TYPE_UNKNOWN.
        switch (this.networkType) {
            case 1: networkType = NetworkType.NETWORK_TYPE_GPRS;break;
            case 2: networkType = NetworkType.NETWORK_TYPE_EDGE;break;
            case 3: networkType = NetworkType.NETWORK_TYPE_UMTS;break;
            case 4: networkType = NetworkType.NETWORK_TYPE_CDMA;break;
            case 5: networkType = NetworkType.NETWORK_TYPE_EVDO_0;break;
            case 6: networkType = NetworkType.NETWORK_TYPE_EVDO_A;break;
            case 7: networkType = NetworkType.NETWORK_TYPE_1xRTT;break;
            case 8: networkType = NetworkType.NETWORK_TYPE_HSDPA;break;
            case 9: networkType = NetworkType.NETWORK_TYPE_HSUPA;break;
            case 10: networkType = NetworkType.NETWORK_TYPE_HSPA;break;
            case 11: networkType = NetworkType.NETWORK_TYPE_IDEN;break;
            case 12: networkType = NetworkType.NETWORK_TYPE_EVDO_B;break;
            case 13: networkType = NetworkType.NETWORK_TYPE_LTE;break;
            case 14: networkType = NetworkType.NETWORK_TYPE_EHRPD;break;
            case 15: networkType = NetworkType.NETWORK_TYPE_HSPAP;break;
            case 16: networkType = NetworkType.NETWORK_TYPE_GSM;break;
            default: networkType = NetworkType.NETWORK_TYPE_UNKNOWN;
        }
        return networkType;
    }

	/**
     * Gets the probing results.
     *
     * @return the probing results
     */
    public List<ProbingResult> getProbingResults() {
        return probingResults;
    }

    /**
     * Gets the probing trigger
     *
     */
    public ProbingTrigger getProbingTrigger() {
        // Never returns null; a missing trigger reads as PROBING_TRIGGER_UNKNOWN.
        return probingTrigger != null ? probingTrigger : ProbingTrigger.PROBING_TRIGGER_UNKNOWN;
    }

    /**
     * Gets the proxy address.
     *
     * @return the proxy address
     */
    public String getProxyAddress() {
    	String proxyAddress = null;
    	// Like the other proxy getters, this yields null when either the context or its
    	// proxy_config is absent.
    	if(networkContext != null && networkContext.proxy_config != null) {
    		proxyAddress = networkContext.proxy_config.address;
    	}
    	return proxyAddress;
    }

    /**
     * Gets the proxy port, can be null.
     *
     */
    public Integer getProxyPort() {
    	Integer proxyPort = null;
        if(networkContext != null && networkContext.proxy_config != null) {
    		proxyPort = networkContext.proxy_config.port;
    	}
    	return proxyPort;
    }
    /**
     * Gets the proxy protocol, possibly null
     *
     */
    public String getProxyProtocol() {
    	String proxyProtocol = null;
    	if(networkContext != null && networkContext.proxy_config != null) {
    		proxyProtocol = networkContext.proxy_config.protocol;
    	}
    	return proxyProtocol;
    }

    /**
     * Gets the root certificate hash.
     *
     * @return the root certificate hash
     */
    public String getRootCertificateHash() {
    	String rootCert;
    	URL url;
    	// Results are skipped when their endpoint protocol does not match or their chain is empty.
    	// Any exception, including a malformed endpoint URL, is logged and the loop moves on.
    	for (ProbingResult probingResults : getProbingResults()) {
    		try {	  
    			url = new URL(probingResults.endpoint);
    			if (!NativeCore.new_networksec(942806488).equals(url.getProtocol())) {
    				continue;
    			}
    			if (probingResults.certificate_chain.isEmpty()) {
    				logger.warn(NativeCore.new_networksec(89992058));
    				continue;
    			} else {
    				// the root is the last certificate in the chain of this result
    				int position = probingResults.certificate_chain.size();
    				rootCert = probingResults.certificate_chain.get(position - 1).spki_hash.hex();
    				return rootCert;
    			}
    		} catch (Exception e) {
    			logger.warn(NativeCore.new_networksec(823697117) + probingResults.endpoint
    					+ NativeCore.new_networksec(596582185), e);
    			continue;
    		}

    	}
    	// Returned when no result produces a hash.
    	rootCert = NativeCore.new_networksec(996203049);
    	return rootCert;
    }

    /**
     * Gets the vpn local address.
     *
     * @return the vpn local address
     */
    public String getVpnLocalAddress() {
    	String vpnLocalAddress = null;
    	if(networkContext != null && networkContext.vpn_configuration != null) {
    		vpnLocalAddress = networkContext.vpn_configuration.local_address;
    	}

    	return vpnLocalAddress;
    }

    public WifiSecurityType getWifiSecurityType() {
        return wifiSecurityType;
    }

    public boolean isConnected() {
        // A status without a context counts as disconnected.
        return networkContext != null ? networkContext.connected : false;
    }

	/**
	 * Checks if is proxy configured.
	 *
	 * @return true, if is proxy configured
	 */
	public boolean isProxyConfigured() {
		return anomalousProperties != null && anomalousProperties.contains(AnomalousProperties.PROXY_PRESENT);
	}
	
	/**
     * Is it targeted mitm.
     *
     * @return boolean status of targeted mitm
     */
    public Boolean isTargetedMitm(){
    	// Autoboxed from the primitive field, so this is never null.
    	return targetedMitm;
    }

	
	/**
	 * Checks if is valid cert chain.
	 *
	 * @return true, if is valid cert chain
	 */
	public boolean isValidCertChain() {
		// Certificates from all results go into one list. Unparseable ones are logged and skipped.
		// target ends as the last non-CA certificate (basic constraints -1). If there is none,
		// target stays null and findIssuerCertificate starts from the first certificate.
		ArrayList<X509Certificate> cc = new ArrayList<X509Certificate>();
		X509Certificate target = null;
		X509Certificate issuer = null;
		CertificateFactory certificateFactory;
		X509Certificate certificate = null;

		for (ProbingResult certChain : probingResults) {
			if (certChain.certificate_chain.isEmpty()) {
				continue;
			}
			for (HostCertificate ss: certChain.certificate_chain) {
				try {
					certificateFactory = CertificateFactory.getInstance(NativeCore.new_networksec(1357033465));
					certificate = (X509Certificate) certificateFactory
							.generateCertificate(new ByteArrayInputStream(ss.encoded_certificate.toByteArray()));
					cc.add(certificate);
					// a certificate that is not a CA is the chain's end entity
					if (certificate.getBasicConstraints() == -1) {
						target = certificate;
					}
				} catch (CertificateException ce) {
					logger.info(NativeCore.new_networksec(1003479860) , ce);
				}
			}
		}
		// No results, only empty chains, or nothing parseable all give false.
		if (!cc.isEmpty()) {
			try {
				issuer = findIssuerCertificate(cc,target);
				// True only when an issuer was found and its key verified target's signature. A
				// failed verification throws, is logged below, and yields false.
				return issuer == null ? false : true;
			} catch (NullPointerException | CertificateException
					| SignatureException | NoSuchProviderException
					| InvalidKeyException | NoSuchAlgorithmException e) {
				logger.warn(NativeCore.new_networksec(1047841999), e);
			}
		}
		return false;
	}
	
	/**
	 * Checks if is vpn present.
	 *
	 * @return true, if is vpn present
	 */
	public boolean isVpnPresent() {
		return anomalousProperties != null && anomalousProperties.contains(AnomalousProperties.VPN_PRESENT);
	}

    /**
     * should we supplement network security info by communicating with the back channel?
     */
    public boolean shouldBackChannel() {
        // True when anomalousProperties shares at least one entry with BACK_CHANNEL_PROPERTIES.
        return !Collections.disjoint(BACK_CHANNEL_PROPERTIES, anomalousProperties);
    }

	/**
	 * Find issuer certificate.
	 *
	 * @param ccertificates the certificates to search
	 * @param cert the certificate whose issuer is searched, or null to use the first one
	 * @return the verified issuer certificate, or null if none is found
	 * @throws InvalidKeyException the invalid key exception
	 * @throws NoSuchAlgorithmException the no such algorithm exception
	 * @throws NoSuchProviderException the no such provider exception
	 * @throws SignatureException the signature exception
	 * @throws CertificateException the certificate exception
	 */
	public static X509Certificate findIssuerCertificate(ArrayList<X509Certificate> ccertificates, X509Certificate cert)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, SignatureException, CertificateException {
		// Linear search that keeps the first certificate whose subject equals cert's issuer. A
		// self-signed cert matches itself. A failed verify throws instead of trying the next
		// candidate. A null cert takes the first element, and an empty list returns null.
		Iterator<X509Certificate> iTor = ccertificates.iterator();
		X509Certificate targeter = null;
		while (iTor.hasNext()) {
			X509Certificate certificate = iTor.next();
			if (cert == null) {
				cert = certificate;
			}
			if (cert.getIssuerX500Principal().equals(certificate.getSubjectX500Principal())) {
				cert.verify(certificate.getPublicKey());
				targeter = certificate;
				break;
			}
		}
		return targeter;
	}
}
