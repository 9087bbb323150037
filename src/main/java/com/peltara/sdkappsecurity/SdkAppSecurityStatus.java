package com.peltara.sdkappsecurity;

import java.util.List;

/**
 * Represents all malicious apps and files detected during an App Security scan.
 */
public interface SdkAppSecurityStatus {
	
	/**
	 * @return whether or not any threats were detected
	 */
	boolean isSafe();
	
	/**
	 * Return the list of App objects which contain details about any malicious applications found
	 * during app security scanning.
	 *
	 * @return App instance list representing malicious applications
	 */
	List<App> getMaliciousApps();
	
	/**
	 * Return the list of File objects which contain details about any malicious files found
	 * during app security scanning.
	 *
	 * @return File instance list representing malicious files
	 */
	List<File> getMaliciousFiles();
	
	// Nested Types
	
	/**
	 * Represents a malicious app.
	 */
	interface App {
		/**
		 * @return unique identity of the threat
		 */
		String getGuid();
		
		/**
		 * @return the path of the app
		 */
		String getPath();
		
		/**
		 * @return the resource URI of the app
		 */
		String getUri();
		
		/**
		 * @return the version of the app
		 */
		String getVersion();
		
		/**
		 * Unix time detected; number of milliseconds since January 1, 1970, 00:00:00 GMT.
		 *
		 * @return the time stamp when the threat was detected
		 */
		long getDetectedAt();
		
		/**
		 * Retrieves the package name enclosing this threat.
		 *
		 * @return the package name enclosing this threat
		 */
		String getPackageName();
		
		/**
		 * Retrieve the signer hashes of the enclosing package.
		 *
		 * @return signer hashes as a string
		 */
		String getSigner();
		
		String getAppName();
		
		/**
		 * Boxed Long rather than long, so callers must handle null.
		 */
		Long getResolvedAt();
		
		/**
		 * Removals reported by ThreatReporter always carry Severity.NONE.
		 */
		Severity getSeverity();
		
		/**
		 * One threat can carry several classifications.
		 */
		List<Classification> getClassifications();
		
		ResponseKind getResponseKind();
		
		boolean isKnown();
		
	}
	
	/**
	 * Represents a malicious file that is not an app.
	 */
	interface File {
		/**
		 * @return Unique identity of a threat
		 */
		String getGuid();
		
		/**
		 * @return path of the malicious file
		 */
		String getFilePath();
		
		/**
		 * @return name of the malicious file
		 */
		String getFileName();
		
		/**
		 * @return when the malicious file was discovered
		 */
		long getDetectedAt();
		
		/**
		 * @return the time when the threat was resolved
		 */
		Long getResolvedAt();
		
		Severity getSeverity();
		
		List<Classification> getClassifications();
		
		ResponseKind getResponseKind();
		
		boolean isKnown();
		
	}
	
	/**
	 * ResponseKind
	 */
	enum ResponseKind {
		/**
		 * Values come from the knowledge-base ResponseKind through
		 * AppThreatTranslator.getSdkResponseType.
		 */
		NONE,
		REMOVE,
		UPDATE
	}
	/**
	 * Threat severity.
	 */
	enum Severity {
		/**
		 * Declared from least to most severe. Reordering changes ordinal() and compareTo results.
		 */
		NONE,
		ADVISORY,
		LOW,
		MEDIUM,
		HIGH
	}
	
	/**
	 * Threat categorization.
	 */
	enum Classification {
		/**
		 * Built from assessments by AppThreatTranslator.getClassifications. Renaming a constant
		 * changes its name() and valueOf() results for callers.
		 */
		RISKWARE,
		ROOT_ENABLER,
		ADWARE,
		CHARGEWARE,
		DATA_LEAK,
		HACKING_TOOL,
		INFORMATIONAL,
		NON_MOBILE_THREAT,
		PROXY,
		FRAUDWARE,
		TROJAN,
		WORM,
		VIRUS,
		EXPLOIT,
		BACKDOOR,
		BOT,
		TOLL_FRAUD,
		APP_DROPPER,
		CLICK_FRAUD,
		SPAM,
		BANKING_TROJAN,
		CODE_LOADER,
		CRYPTO_STEALER,
		DATA_LOGGER,
		FAKE_APP,
		MALWARE_PACKER,
		MESSAGE_RELAY,
		MINEWARE,
		PHISHING,
		RANSOMWARE,
		SCAREWARE,
		SCREEN_LOCKER,
		SPYWARE,
		SURVEILLANCEWARE,
		VULNERABILITY,
		BLACKLISTED_APP,
		UNKNOWN_RISKWARE
	}
}
