/*
 * Derives security facts from scannable resources and installed packages: display names, content
 * hashes, package names, signature hashes, public-key digests of signing certificates, and a
 * traffic-light module status from a severity. Every method is static and independent of the
 * others. Most dispatch on the runtime type of an IScannableResource through instanceof chains and
 * return null for types they do not handle. The nested enum maps a threat classification's
 * internal name to a constant, and stored assessments are read from the SecurityDB singleton keyed
 * by URI.
 */
package com.peltara.appssecurity.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import com.peltara.android.apk.file.ApkFile;
import com.peltara.android.apk.manifest.ManifestException;
import com.peltara.androidcommons.CommonConstants;
import com.peltara.androidcommons.util.URIUtils;
import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.android.scan.ScannableApkFile;
import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.javacommons.util.StringUtils;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.ScannerException;
import com.peltara.scan.file.BasicScannableFile;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.security.threatnet.kb.ThreatClassification;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.strings.NativeCore;

/**
 * Utility class to get some commonly accessed security info on different kinds of scannable
 * resources which is not encapsulated by the resources themselves.
 */
public class SecurityUtils {
  public static final Logger LOGGER = LoggerFactory.getLogger(SecurityUtils.class);
  /** Known threat classifications, matched by their internal name. */
  public enum KnownClassification {
    UNKNOWN("Unknown"),
    TC_RISKWARE("Riskware"),
    TC_ROOT_ENABLER("Root Enabler"),
    TC_ADWARE("Adware"),
    TC_CHARGEWARE("Chargeware"),
    TC_DATA_LEAK("Dataleak"),
    TC_HACKING_TOOL("Hacking Tool"),
    TC_INFORMATIONAL("Informational"),
    TC_NON_MOBILE_THREAT("Non-Mobile Threat"),
    TC_PROXY("Proxy"),
    TC_FRAUDWARE("Fraudware"),
    TC_TROJAN("Trojan"),
    TC_WORM("Worm"),
    TC_VIRUS("Virus"),
    TC_EXPLOIT("Exploit"),
    TC_BACKDOOR("Backdoor"),
    TC_BOT("Bot"),
    TC_TOLL_FRAUD("Toll Fraud"),
    TC_APP_DROPPER("App Dropper"),
    TC_CLICK_FRAUD("Click Fraud"),
    TC_SPAM("Spam"),
    TC_BANKING_TROJAN("Banking Trojan"),
    TC_CODE_LOADER("Code Loader"),
    TC_CRYPTO_STEALER("Crypto Stealer"),
    TC_DATALOGGER("Datalogger"),
    TC_FAKE_APP("Fake App"),
    TC_MALWARE_PACKER("Malware Packer"),
    TC_MESSAGE_RELAY("Message Relay"),
    TC_MINEWARE("Mineware"),
    TC_PHISHING("Phishing"),
    TC_RANSOMWARE("Ransomware"),
    TC_SCAREWARE("Scareware"),
    TC_SCREEN_LOCKER("Screen Locker"),
    TC_SPYWARE("Spy"),
    TC_SURVEILLANCE("Surveillance"),
    TC_VULNERABILITY("Vuln");

    /**
     * Compared exactly and case-sensitively against the classification's internal name; for
     * example, TC_SPYWARE holds "Spy", so an internal name of "Spyware" would not match it and
     * would map to UNKNOWN.
     */
    public String mName;

    KnownClassification(String name) {
      this.mName = name;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose name equals the
     * internal name; a null classification, a null internal name, or no match all yield UNKNOWN
     * rather than null.
     */
    public static KnownClassification from(ThreatClassification threatClassification) {
      if (threatClassification == null || threatClassification.getInternalName() == null) {
        return UNKNOWN;
      }
      for (KnownClassification classification : values()) {
        if (threatClassification.getInternalName().equals(classification.mName)) {
          return classification;
        }
      }
      return UNKNOWN;
    }
  }


  /**
   * The URI kind picks the source of the name. For app URIs, the resource name is used as the
   * package name to look up an app reference. For file URIs, the resource name is returned as is.
   * For any other URI, or a package that is not found (which is logged), the result is null. The
   * resource itself must not be null, since getUri is called unconditionally.
   */
  public static String getDisplayNameOfResourceData(ResourceData resource) {

    String name = null;
    if (URIUtils.isAppURI(resource.getUri())) {
      try {
        name = PackageUtils.getInstance().getAppReference(resource.getName()).getName();
      } catch (PackageManager.NameNotFoundException e) {
        LOGGER.error(NativeCore.decode(1613492028), e);
      }
    } else if (URIUtils.isFileURI(resource.getUri())) {
      name = resource.getName();
    }
    return name;
  }

  public static String getHashAsStringFromScannableResource(IScannableResource resource) {
    return HashUtils.asString(getHashFromScannableResource(resource));
  }

  /**
   * The first matching type wins. A ScannableApkFile opens its APK to read the hash. A
   * ScannerException from a BasicScannableFile falls through to null. Unhandled types, including a
   * null resource (instanceof is false for null), also return null.
   */
  public static byte[] getHashFromScannableResource(IScannableResource resource) {
    if (resource instanceof ApkFile) {
      ApkFile apkFile = (ApkFile) resource;
      return apkFile.getFileHash();

    } else if (resource instanceof ScannableApkFile) {
      return ((ScannableApkFile) resource).openApkFile().getFileHash();

    } else if (resource instanceof BasicScannableFile) {
      try {
        return ((BasicScannableFile) resource).getHash();

      } catch (ScannerException e) {
        // no hash available, falls through to return null
      }
    } else if (resource instanceof ScannableApplication) {
      return ((ScannableApplication) resource).getFileHash();
    }
    return null;
  }

  /**
   * The checks run from the highest threshold down. HIGH or above gives RED, MODERATE up to below
   * HIGH gives YELLOW, and anything lower or null gives GREEN. For example, a HIGH severity hits
   * the first atLeast check and becomes RED, never YELLOW.
   */
  public static CommonConstants.ModuleStatus getModuleStatus(Assessment.Severity severity) {
    CommonConstants.ModuleStatus status;
    if (severity == null) {
      status = CommonConstants.ModuleStatus.GREEN;
    } else if (severity.atLeast(Assessment.Severity.HIGH)) {
      status = CommonConstants.ModuleStatus.RED;
    } else if (severity.atLeast(Assessment.Severity.MODERATE)) {
      status = CommonConstants.ModuleStatus.YELLOW;
    } else {
      status = CommonConstants.ModuleStatus.GREEN;
    }
    return status;
  }

  /**
   * Only APK files and scannable applications carry a package name. For an APK whose manifest
   * cannot be read, the error is logged and null is returned.
   */
  public static String getPackageNameOf(IScannableResource scannableResource) {
    String packageName;
    if (scannableResource instanceof ApkFile) {
      try {
        packageName = ((ApkFile) scannableResource).getPackageName();
      } catch (ManifestException e) {
        LOGGER.error(NativeCore.decode(750024657), e);
        packageName = null;
      }
    } else if (scannableResource instanceof ScannableApplication) {
      packageName = ((ScannableApplication)scannableResource).getPackageName();
    } else {
      packageName = null;
    }
    return packageName;
  }

  /**
   * Locale.US keeps upper-casing independent of the device locale, which matters for letters such
   * as the Turkish dotted i. A null assessment or a null name returns a fixed fallback string.
   */
  public static String getThreatName(Assessment assessment) {
    return assessment != null && assessment.getName() != null ?
        assessment.getName().toUpperCase(Locale.US) : NativeCore.decode(1871590127);
  }

  public static Set<byte[]> getSignaturesOf(IScannableResource scannableResource) {
    Set<byte[]> array;
    if (scannableResource instanceof ApkFile) {
      array = ((ApkFile) scannableResource).getVerifiedSignatureHashes();
    } else if (scannableResource instanceof ScannableApplication) {
      array = ((ScannableApplication) scannableResource).getSignatureHashes();
    } else {
      array = null;
    }
    return array;
  }

  /**
   * Returns one hex digest of each signer certificate's encoded public key. The list is empty when
   * signing info or signers are missing. Any exception, such as a package not found or a
   * certificate that fails to parse, is logged and ends the loop early, so the result can be
   * partial. For example, if the second of three certificates fails, the list holds only the first
   * digest.
   */
  public static List<String> getSpkiHashesHex(PackageManager packageManager,
      String packageName) {
    List<String> attestationInput = new ArrayList<>();

    try {

      PackageInfo info = packageManager.getPackageInfo(packageName,
          PackageManager.GET_SIGNING_CERTIFICATES);

      SigningInfo signingInfo = info.signingInfo;
      if (signingInfo == null) {
        LOGGER.error(NativeCore.decode(1466384084), packageName);
        return attestationInput;
      }

      // When multiple signers are present then there is no way to access
      // signing certificate history. So get all signers
      Signature[] signers = null;
      // With a single signer, the certificate history is used, so a key that has been rotated
      // contributes one entry per certificate in its lineage.
      if (info.signingInfo.hasMultipleSigners()) {
        signers = info.signingInfo.getApkContentsSigners();
      } else {

        // Get the signing certificate history, which is lineage for the current selected cert

        signers = info.signingInfo.getSigningCertificateHistory();
      }

      if (signers == null || signers.length == 0) {
        LOGGER.error(NativeCore.decode(461419442), packageName);
        return attestationInput;
      }

      // The factory and digest are created once and reused in the loop; digest() resets the
      // MessageDigest after each call, so each entry covers exactly one key.
      CertificateFactory cf = CertificateFactory.getInstance(NativeCore.decode(1512595100));
      MessageDigest md = MessageDigest.getInstance(NativeCore.decode(125061550));

      for (Signature s : signers) {
        X509Certificate cert =
            (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(s.toByteArray()));
        PublicKey key = cert.getPublicKey();
        attestationInput.add(StringUtils.byteArrayToHexString(md.digest(key.getEncoded())));
      }
    } catch (Exception e) {
      LOGGER.error(NativeCore.decode(16889656), packageName, e);
    }

    return attestationInput;
  }

  /**
   * The key is a resource URI. Null is returned when no resource data is stored for it; otherwise
   * only the first assessment is returned.
   */
  public static Assessment getThreatAssessment(String key) {
    final ResourceData resourceData =
        SecurityDB.getInstance().getResourceDataByURI(key);
    return resourceData != null ? resourceData.getFirstAssessment() : null;
  }

}
