/*
 * Gathers hardware, build, telephony, package and network facts about the running Android device,
 * mostly by delegating to injected helpers built from one Context. Several identifiers (equipment
 * IDs, serials, model string, DRM ID) are reduced to salted SHA-256 digests in Base64 through
 * getHashedString before leaving the class. Kernel and patch details come from runShellCommand,
 * which reads one output line from a child process. getCarrierName derives a display name from the
 * SIM or network operator code and name through an ordered chain of lookups, with the first match
 * returning.
 */
package com.peltara.androidcommons.util;

import app.parcel.StringUtils2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import text.StringConcat;
import app.strings.NativeCore;

import com.peltara.androidcommons.wrappers.BuildWrapper;
import com.peltara.javacommons.util.HashException;
import com.peltara.javacommons.util.HashUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AndroidDeviceInfoUtils {

  public final Context context;
  public final PhoneIdentifiers phoneIdentifiers;
  public final AndroidVersionUtils versionUtils;
  public final PackageUtils packageUtils;
  public final PermissionsChecker permissionsChecker;
  public final BuildWrapper buildWrapper;
  /**
   * Used only by sanitizeEquipmentId.
   */
  public final ImeiUtils equipmentIdSanitizer;
  public final ProcessUtils processUtils;
  /**
   * Used only by the fallback path of runShellCommand.
   */
  public final Runtime runtime;
  public final Logger logger = LoggerFactory.getLogger(AndroidDeviceInfoUtils.class);

  /**
   * Properties read one by one through reflection in getHashedSerialNumbers, before the Build
   * serial is considered.
   */
  public static final String[] SERIAL_NUMBER_PROPS = new String[] {"ril.serialnumber", "sys.serialnumber", "ro.serialno"};

  public AndroidDeviceInfoUtils(Context context) {
    this.context = context;
    this.phoneIdentifiers = new PhoneIdentifiers(context);
    this.versionUtils = new AndroidVersionUtils();
    this.packageUtils = new PackageUtils(context);
    // The checker gets its own AndroidVersionUtils instance, not the versionUtils field.
    this.permissionsChecker = new PermissionsChecker(
            context,
            new AndroidVersionUtils(),
            new ManageExternalStorageUtil());
    this.equipmentIdSanitizer = new ImeiUtils();
    this.buildWrapper = new BuildWrapper();
    this.processUtils = new ProcessUtils();
    this.runtime = Runtime.getRuntime();
  }

  public String getBoard() {
    String board = Build.BOARD;
    logger.info(NativeCore.decode(188374631) + board);
    return board;
  }

  public String getBootloader() {
    return buildWrapper.getBootloader();
  }

  public String getBrand() {
    logger.info(NativeCore.decode(826316711) + buildWrapper.getBrand());
    return buildWrapper.getBrand();
  }

  public String getBuild() {
    return buildWrapper.getBuild();
  }

  public String getBuildIncremental() {
    return buildWrapper.getBuildIncremental();
  }

  /**
   * Works through ordered stages, and the first stage that produces a name returns it: a direct
   * code lookup, three fixed code-and-name overrides, operator group lists, a shared-network list,
   * and finally the raw operator name with special handling for two codes.
   */
  public String getCarrierName() {
    PhoneIdentifiers identifiers = phoneIdentifiers;
    // Without telephony, a fixed name is returned and no operator data is read.
    if (!identifiers.isTelephonyAvailable()) {
      return NativeCore.decode(133533269);
    }
    // The SIM operator code is preferred; the network operator code is used only when the SIM
    // reports none.
    String simOperator = identifiers.telephonyManager.getSimOperator();
    if (StringUtils2.isEmpty(simOperator)) {
      simOperator = identifiers.telephonyManager.getNetworkOperator();
    }
    if (StringUtils2.isNotEmpty(simOperator)) {
      HashMap carrierNames = PhoneIdentifiers.CARRIER_NAMES;
      // A code found in CARRIER_NAMES returns its mapped name at once. The lookup uses the
      // lower-cased code.
      if (carrierNames.containsKey(simOperator)) {
        return (String) carrierNames.get(simOperator.toLowerCase(Locale.US));
      }
    }
    // The operator name follows the same SIM-first, then-network fallback as the code.
    String simOperatorName = identifiers.telephonyManager.getSimOperatorName();
    if (StringUtils2.isEmpty(simOperatorName)) {
      if (identifiers.isTelephonyAvailable()) {
        simOperatorName = identifiers.telephonyManager.getNetworkOperatorName();
      } else {
        simOperatorName = null;
      }
    }
    // With no name at all, a fixed placeholder is used only when the SIM is absent or its state is
    // unknown. In any other SIM state the name stays empty.
    if (StringUtils2.isEmpty(simOperatorName)) {
      if (identifiers.isTelephonyAvailable()) {
        int simState = identifiers.telephonyManager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
          simOperatorName = NativeCore.decode(664913025);
        }
      } else {
        simOperatorName = NativeCore.decode(664913025);
      }
    }
    // specialCarrierName keeps its first value only when the code matches and the name is in
    // SPECIAL_OPERATOR_NAMES. Otherwise, one of three code-and-name pairs (names compared ignoring
    // case) swaps in a replacement, and any other combination clears it to null.
    boolean isSpecialOperator = NativeCore.decode(2141090257).equals(simOperator);
    String specialCarrierName = NativeCore.decode(684676349);
    if (!isSpecialOperator
        || !Arrays.asList(PhoneIdentifiers.SPECIAL_OPERATOR_NAMES).contains(simOperatorName)) {
      if (NativeCore.decode(1881528812).equals(simOperator)
          && specialCarrierName.equalsIgnoreCase(simOperatorName)) {
        specialCarrierName = NativeCore.decode(1175686545);
      } else if (NativeCore.decode(380164092).equals(simOperator)
          && NativeCore.decode(1328052513).equalsIgnoreCase(simOperatorName)) {
        specialCarrierName = NativeCore.decode(278702262);
      } else if (NativeCore.decode(1938081335).equals(simOperator)
          && NativeCore.decode(1127212922).equalsIgnoreCase(simOperatorName)) {
        specialCarrierName = NativeCore.decode(858979535);
      } else {
        specialCarrierName = null;
      }
    }
    if (specialCarrierName != null) {
      return specialCarrierName;
    }
    String operatorCarrierName;
    // Operator group lists. A code in the filtered group maps to a fixed name unless the
    // lower-cased operator name is in FILTERED_OPERATOR_NAMES. A null name counts as not filtered.
    if (Arrays.asList(PhoneIdentifiers.DIRECT_CARRIER_OPERATORS).contains(simOperator)) {
      operatorCarrierName = NativeCore.decode(1598733804);
    } else if (Arrays.asList(PhoneIdentifiers.FILTERED_CARRIER_OPERATORS).contains(simOperator)) {
      if (simOperatorName == null || !Arrays.asList(PhoneIdentifiers.FILTERED_OPERATOR_NAMES)
          .contains(simOperatorName.toLowerCase(Locale.US))) {
        operatorCarrierName = NativeCore.decode(1191534458);
      } else {
        operatorCarrierName = null;
      }
    } else if (Arrays.asList(PhoneIdentifiers.OTHER_CARRIER_OPERATORS).contains(simOperator)) {
      operatorCarrierName = NativeCore.decode(1207402082);
    } else {
      operatorCarrierName = null;
    }
    if (operatorCarrierName != null) {
      return operatorCarrierName;
    }
    // The shared-network name applies only when both the code and the operator name appear in
    // their lists.
    if (Arrays.asList(PhoneIdentifiers.SHARED_NETWORK_OPERATORS).contains(simOperator)
        && Arrays.asList(PhoneIdentifiers.SHARED_NETWORK_OPERATOR_NAMES).contains(simOperatorName)) {
      return NativeCore.decode(824578616);
    }
    // For every code except two, the operator name itself is returned. A name that is also a value
    // in CARRIER_NAMES gets a suffix appended, so it differs from a result found by code lookup.
    if (!NativeCore.decode(1589423653).equals(simOperator)
        && !NativeCore.decode(223986735).equals(simOperator)) {
      if (PhoneIdentifiers.CARRIER_NAMES.containsValue(simOperatorName)) {
        return StringConcat.concat(simOperatorName, NativeCore.decode(1175432645));
      }
      return simOperatorName;
    }
    // For the two remaining codes, the expected name is returned if either the SIM name or the
    // network name equals it; otherwise a fixed fallback name is returned.
    String expectedName = NativeCore.decode(557342428);
    String networkOperatorName = identifiers.isTelephonyAvailable()
        ? identifiers.telephonyManager.getNetworkOperatorName() : null;
    if (!expectedName.equals(simOperatorName) && !expectedName.equals(networkOperatorName)) {
      return NativeCore.decode(1561400476);
    }
    return expectedName;
  }

  public String getCarrierNumber() {
    if (phoneIdentifiers.isTelephonyAvailable()) {
      // Returns the raw operator code string, not a name.
      return phoneIdentifiers.telephonyManager.getSimOperator();
    }
    return null;
  }

  public String getCountry() {
    TelephonyManager telephonyManager = phoneIdentifiers.telephonyManager;
    // A missing TelephonyManager is logged through the PhoneIdentifiers logger and yields null.
    if (telephonyManager == null) {
      phoneIdentifiers.logger.warn(NativeCore.decode(667919018));
      return null;
    }
    String networkCountryIso = telephonyManager.getNetworkCountryIso();
    if (networkCountryIso != null) {
      String countryIso = networkCountryIso.toLowerCase(Locale.US);
      HashMap countryOverrides = PhoneIdentifiers.COUNTRY_ISO_OVERRIDES;
      // The ISO code is lower-cased with Locale.US before the override lookup, so overrides are
      // keyed in lower case. An unmapped code is returned as it is.
      return countryOverrides.containsKey(countryIso) ? (String) countryOverrides.get(countryIso) : countryIso;
    }
    return null;
  }

  public int getCpus() {
    return Runtime.getRuntime().availableProcessors();
  }

  public String getDeviceModel() {
    logger.info(NativeCore.decode(2071026964) + buildWrapper.getDeviceModel());
    return buildWrapper.getDeviceModel();
  }

  @TargetApi(Build.VERSION_CODES.N_MR1)
  public String getDeviceName() {
    // From API 25 upward, the name comes from a global setting, which is read twice (once for the
    // log). Older versions fall back to the model.
    if (versionUtils.isVersionAndAbove(Build.VERSION_CODES.N_MR1)) {
      logger.info(NativeCore.decode(946694023)
          + Settings.Global.getString(context.getContentResolver(), NativeCore.decode(184548194)));
      return Settings.Global.getString(context.getContentResolver(), NativeCore.decode(184548194));
    } else {
      return getDeviceModel();
    }
  }

  public String getEquipmentId() {
    return phoneIdentifiers.getDeviceId();
  }

  public String getFingerprint() {
    return buildWrapper.getFingerprint();
  }

  /**
   * Null IDs are skipped. A blank ID still hashes to null, and HashSet accepts it, so the result
   * can hold one null entry.
   */
  public Set<String> getHashedAllEquipmentIds() {
    Set<String> allDeviceIds = phoneIdentifiers.getAllDeviceIds();
    HashSet<String> hashedDeviceIds = new HashSet<>();

    for (String deviceId : allDeviceIds) {
      if (deviceId != null) {
        hashedDeviceIds.add(getHashedString(deviceId));
      }
    }
    logger.info(NativeCore.decode(606882055), hashedDeviceIds);
    return hashedDeviceIds;
  }

  /**
   * Joins four values with the same separator before hashing. Java string concatenation turns any
   * null part into the text "null", so, for example, a missing device name still yields a digest.
   */
  public String getHashedDeviceModelId() {
    String delimitedDeviceInfo = getManufacturer()
        + NativeCore.decode(1386635816)
        + getBrand()
        + NativeCore.decode(1386635816)
        + getDeviceName()
        + NativeCore.decode(1386635816)
        + getDeviceModel();
    logger.info(NativeCore.decode(1428066527) + delimitedDeviceInfo);
    String hashedString = getHashedString(delimitedDeviceInfo);
    logger.info(NativeCore.decode(997149361) + hashedString);
    return hashedString;
  }

  public String getHashedMediaDrmId() {
    // A blank DRM ID gives null, because getHashedString rejects blank input.
    return getHashedString(DrmIdUtils.getDrmDeviceId());
  }

  public Set<String> getHashedSerialNumbers() {
    // Used as the default value for every property lookup and as the marker for no value. Any
    // serial equal to it after lower-casing is discarded.
    String noValidIdentifier = NativeCore.decode(451408262);
    HashSet<String> rawSerialNumbers = new HashSet<>();
    String buildSerial = null;
    // Read the serial number properties through reflection
    try {
      // If the class or method cannot be found, the property loop is skipped entirely, and the
      // Build serial below is still examined.
      Class<?> serialPropClass = Class.forName(NativeCore.decode(793197187));
      Method propertyGetter =
          serialPropClass.getMethod(NativeCore.decode(922114571), String.class, String.class);
      for (String nextProp : SERIAL_NUMBER_PROPS) {
        String serialValue = null;
        try {
          // A failure on one property is logged, and only that property is skipped.
          serialValue = (String) propertyGetter.invoke(serialPropClass, nextProp, noValidIdentifier);
        } catch (Exception e) {
          logger.error(NativeCore.decode(680773321) + nextProp, e);
        }
        String cleanedSerial = null;
        if (!TextUtils.isEmpty(serialValue)) {
          boolean validSerial = true;
          try {
            // Weak check: a numeric serial below 1 is rejected. For example, "0000" parses to 0
            // and is dropped. A non-numeric serial such as "r58m" throws NumberFormatException and
            // stays valid.
            validSerial = Long.parseLong(serialValue) >= 1;
          } catch (NumberFormatException e) {
            // if the number can't be parsed into an long, it doesn't qualify for weak id serial test
          }
          if (validSerial) {
            cleanedSerial = serialValue.toLowerCase(Locale.ENGLISH);
            if (cleanedSerial.equals(noValidIdentifier)) {
              cleanedSerial = null;
            }
          }
        }
        if (cleanedSerial != null) {
          rawSerialNumbers.add(cleanedSerial);
        }
      }
    } catch (ClassNotFoundException e) {
      logger.error(NativeCore.decode(1226556105), e);
    } catch (NoSuchMethodException e) {
      logger.error(NativeCore.decode(770760788), e);
    }
    // Check if serial is available using Android Build class functionality.
    if (!versionUtils.isVersionAndAbove(Build.VERSION_CODES.Q)) {
      if (versionUtils.isVersionAndAbove(Build.VERSION_CODES.O)) {
        if (permissionsChecker.isGrantedMarshmallow(NativeCore.decode(186295156))) {
          buildSerial = buildWrapper.getBuildSerial();
        } else {
          buildSerial = noValidIdentifier;
        }
      } else {
        buildSerial = buildWrapper.getPreOBuildSerial();
      }
    } else {
      // Android 10 and above: the build serial is not collected.
      buildSerial = noValidIdentifier;
    }

    // Doing a weak check on serials by rejecting numeric values below 1
    if (!TextUtils.isEmpty(buildSerial)) {
      boolean validSerial = true;
      try {
        validSerial = Long.parseLong(buildSerial) >= 1;
      } catch (NumberFormatException e) {
        // if the number can't be parsed into an long, it doesn't qualify for weak id serial test
      }
      // Same weak check as the property loop. Valid serials are lower-cased with Locale.ENGLISH,
      // so equal serials from different sources collapse to one entry in the set.
      buildSerial = (validSerial) ? buildSerial.toLowerCase(Locale.ENGLISH) : null;
      if (buildSerial != null && buildSerial.equals(noValidIdentifier)) {
        buildSerial = null;
      }
    } else {
      buildSerial = null;
    }
    if (buildSerial != null) {
      rawSerialNumbers.add(buildSerial);
    }
    // Hashing happens after de-duplication, so each distinct cleaned serial yields one digest.
    Set<String> serialNumbers = new HashSet<>();
    for (String next : rawSerialNumbers) {
      serialNumbers.add(getHashedString(next));
    }
    return serialNumbers;
  }

  /**
   * Blank input returns null. Otherwise, the value is hashed with SHA-256 together with a fixed
   * second argument and encoded as Base64 with NO_WRAP, giving one line without breaks. A
   * HashException is logged and turns into null.
   */
  public String getHashedString(String value) {
    try {
      if (StringUtils2.isBlank(value)) {
        return null;
      }

      byte[] hash = HashUtils.generateHashRaw(value,
          NativeCore.decode(1825549484), HashUtils.HashAlgorithm.SHA256);
      return Base64.encodeToString(hash, Base64.NO_WRAP);
    } catch (HashException e) {
      logger.error(NativeCore.decode(122394319), e);
      return null;
    }
  }

  public String getInstalledSource() {
    // Looks up the installer package of this app's own package name, then maps it to a source
    // value.
    return packageUtils.getInstalledSource(packageUtils
        .getInstallerPackageName(getPackageName()));
  }

  public String getKernelString() {
    // Returns only the first output line of the command, or null when it fails or prints nothing.
    String kernelString = runShellCommand(new String[] {NativeCore.decode(530850485), NativeCore.decode(1448034429)},
        NativeCore.decode(1654892608));
    logger.info(NativeCore.decode(508356203), kernelString);
    return kernelString;
  }

  public String getKernelVersion() {
    String kernelVersion = runShellCommand(new String[] {NativeCore.decode(2024255578), NativeCore.decode(1315904742)},
        NativeCore.decode(1033106725));
    logger.info(NativeCore.decode(335910754), kernelVersion);
    return kernelVersion;
  }

  public String getLocale() {
    return Locale.getDefault().toString();
  }

  public String getManufacturer() {
    return buildWrapper.getDeviceManufacturer();
  }

  public int getNetworkType() {
    return phoneIdentifiers.getNetworkType();
  }

  public String getOsVersion() {
    logger.info("[AndroidDeviceInfoUtils] Software Info - OS Version: "
        + buildWrapper.getReleaseVersion());
    return buildWrapper.getReleaseVersion();
  }

  public String getPackageName() {
    return context.getPackageName();
  }

  public String getPackageVersion() {
    return packageUtils.getPackageVersion();
  }

  public int getPackageVersionCode() {
    return packageUtils.getPackageVersionCode(context);
  }

  public String getPhoneNumber() {
    return phoneIdentifiers.getPhoneNumber();
  }

  public int getPhoneType() {
    return phoneIdentifiers.getPhoneMode();
  }

  public long getRam() {

    long totalRam = 0;
    try {
      // From API 16 upward, this is total device memory in bytes from ActivityManager. Older
      // versions report the JVM's maximum heap instead. An NPE, for example from a null service,
      // is logged and leaves 0.
      if (getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(NativeCore.decode(135865804));
        android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        totalRam = memoryInfo.totalMem;
      } else {
        totalRam = Runtime.getRuntime().maxMemory();
      }
    } catch (NullPointerException e) {
      logger.error(NativeCore.decode(101319920), e);
    }
    logger.info(NativeCore.decode(905062077) + totalRam + NativeCore.decode(2028603865));
    return totalRam;
  }

  public int getSdkVersion() {
    return buildWrapper.getSdkInt();
  }

  public String getSecurityPatch() {
    return runShellCommand(new String[] {NativeCore.decode(979056468), NativeCore.decode(372062621)},
        NativeCore.decode(1868250294));
  }

  /**
   * Tries processUtils first. On an IOException, it retries with Runtime.exec on one string in
   * which every argument is followed by a separator. Only the first stdout line is read, because
   * readLine yields null at end of stream. The process is then destroyed, and the reader is closed
   * in finally whichever path ran.
   */
  public final String runShellCommand(String[] command, String errorMessage) {
    String retValue = null;

    BufferedReader reader = null;

    try {
      Process p = processUtils.executeCommand(command);
      reader = new BufferedReader(new InputStreamReader(p.getInputStream()));

      retValue = reader.readLine();
      p.destroy();

    } catch (IOException ex) {
      logger.error(NativeCore.decode(12417583));
      try {
        StringBuilder commandString = new StringBuilder();
        for (String s : command) {
          commandString.append(s).append(NativeCore.decode(169832227));
        }
        Process p = runtime.exec(commandString.toString());
        reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
        retValue = reader.readLine();
        p.destroy();
      } catch (IOException e) {
        // Only a failure of both attempts logs the caller's message, and the method then returns
        // null.
        logger.error(errorMessage, e);
      }
    } finally {
      IOUtils.closeQuietly(reader);
    }

    return retValue;
  }

  public int getSimState() {
    TelephonyManager telephonyManager = phoneIdentifiers.telephonyManager;
    // Without a TelephonyManager, this reports SIM_STATE_ABSENT rather than null.
    if (telephonyManager == null) {
      phoneIdentifiers.logger.warn(NativeCore.decode(1465115510));
      return TelephonyManager.SIM_STATE_ABSENT;
    }
    return telephonyManager.getSimState();
  }

  public String getSubscriberId() {
    if (phoneIdentifiers.isTelephonyAvailable()) {
      try {
        return phoneIdentifiers.telephonyManager.getSubscriberId();
      } catch (SecurityException e) {
        phoneIdentifiers.logger.warn(NativeCore.decode(1136992208), e);
        return null;
      }
    }
    return null;
  }

  public String getUniqueDeviceId() {
    return phoneIdentifiers.getStableDeviceId();
  }

  public String getVendorId() {
    return Settings.Secure.getString(context.getContentResolver(),
        Settings.Secure.ANDROID_ID);
  }

  public boolean hasMediaDrmId() {
    return StringUtils2.isNotBlank(DrmIdUtils.getDrmDeviceId());
  }

  public boolean isChromeOS() {
    // Either of the two system features is enough to return true.
    return context.getPackageManager().hasSystemFeature(NativeCore.decode(787732980))
        || context.getPackageManager().hasSystemFeature(NativeCore.decode(231299756));
  }

  @SuppressLint("NewApi")
  public boolean isMobileDataEnabled() {
    // Starts as true, so a missing setting leaves the answer true.
    boolean isEnabled = true;

    try {
      // From API 29 upward, any cellular network with internet capability returns true at once. If
      // none is found, the method falls through to the setting.
      if (buildWrapper.getSdkInt() >= Build.VERSION_CODES.Q) {
        ConnectivityManager connectivityManager =
            (ConnectivityManager) context.getSystemService(NativeCore.decode(524763919));

        for (Network network : connectivityManager.getAllNetworks()) {
          NetworkCapabilities networkCapabilities =
              connectivityManager.getNetworkCapabilities(network);
          if (networkCapabilities != null
              && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
              && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // A cellular network with internet capability means mobile data is enabled.
            return true;
          }
        }
      }

      // From API 17 upward, the same key is read from Settings.Global; before that, it is read
      // from Settings.Secure. Only a value of exactly 1 counts as enabled.
      if (buildWrapper.getSdkInt() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        isEnabled = Settings.Global.getInt(context.getContentResolver(),
            NativeCore.decode(944701217)) == 1;
      } else {
        isEnabled = Settings.Secure.getInt(context.getContentResolver(),
            NativeCore.decode(944701217)) == 1;
      }
    } catch (Settings.SettingNotFoundException e) {
      logger
          .error(NativeCore.decode(1065087499) + e);
    }
    return isEnabled;
  }

  public String sanitizeEquipmentId(String input) {
    return equipmentIdSanitizer.normalizeImei(input);
  }

  public boolean supportsArm64Abi() {
    // True as soon as any 64-bit ABI contains the substring. An empty ABI list gives false.
    for (String abi : buildWrapper.get64BitAbis()) {
      if (abi.contains(NativeCore.decode(1645502699))) {
        return true;
      }
    }
    return false;
  }
}
