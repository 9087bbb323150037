/*
 * Builds Client, Hardware, Software and Celldata messages about the app and device, and sends them
 * through a MetronEventSender. The constructor takes the sender from Components and creates one
 * info source per message kind over the same Context. report() reads the current DeviceDataProto
 * from DeviceDataComponent for version strings and the PII choice, fills each message builder from
 * its source and nests a Display inside Hardware. It then sends all four messages, either through
 * the immediate unsafe path or through the normal send path. Private helpers round display values
 * and map integer codes to enum values.
 */
package com.peltara.devicedata.internal;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.peltara.androidcommons.util.AndroidDeviceInfoUtils;
import com.peltara.bluffdale.enums.NetworkType;
import com.peltara.bluffdale.enums.PhoneType;
import com.peltara.bluffdale.enums.Platform;
import com.peltara.bluffdale.enums.SimState;
import com.peltara.bluffdale.messages.types.Celldata;
import com.peltara.bluffdale.messages.types.Client;
import com.peltara.bluffdale.messages.types.Display;
import com.peltara.bluffdale.messages.types.Hardware;
import com.peltara.bluffdale.messages.types.Software;
import com.peltara.commonplatform.Components;
import com.peltara.devicedata.DeviceDataComponent;
import com.peltara.devicedata.DeviceDataProto;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.strings.NativeCore;

/**
 * Collects {@link Hardware}, {@link Software}, {@link Celldata} and {@link Client} events and sends them
 * to {@link MetronEventSender}
 *
 */
public final class DeviceDataReporter {

    /**
     * Logs the built Hardware message once per report() call.
     */
    @SuppressWarnings("PMD.FieldNamingConventions") public final Logger logger = LoggerFactory.getLogger(DeviceDataReporter.class);
    /**
     * Fetched once in the constructor, so MetronSenderComponent must already be available from
     * Components when this class is created.
     */
    public final MetronEventSender metronSender;
    public final PackageInfoSource packageInfo;
    public final HardwareInfoSource hardwareInfo;
    public final SoftwareInfoSource softwareInfo;
    public final CellInfoSource cellInfo;
    public final AndroidDeviceInfoUtils deviceInfo;


    public DeviceDataReporter(Context context) {
        this.metronSender = Components.from(MetronSenderComponent.class).metronEventSender();
        this.packageInfo = new PackageInfoSource(context);
        this.hardwareInfo = new HardwareInfoSource(context);
        this.softwareInfo = new SoftwareInfoSource(context);
        this.cellInfo = new CellInfoSource(context);
        this.deviceInfo = new AndroidDeviceInfoUtils(context);
    }

    /**
     * Reports device data events to {@link MetronEventSender}
     *
     * @param fromUnsafeBroadcastReceiverContext -indicates the sender that it can't use
     *                                           suspendable or IO operations
     */
    public void report(boolean fromUnsafeBroadcastReceiverContext) {
        // Looked up on every report() call rather than cached, so each report uses whatever proto
        // the component provides at that moment.
        DeviceDataProto clientProto = Components.from(DeviceDataComponent.class).deviceDataProto();
        Client.Builder clientBuilder = new Client.Builder();
        // The package name comes from the Context, and the version comes from PackageInfoSource's
        // own AndroidDeviceInfoUtils.
        clientBuilder.package_name(packageInfo.context.getPackageName());
        clientBuilder.package_version(packageInfo.deviceInfo.getPackageVersion());
        clientBuilder.preload_version(clientProto.getPreloadVersion());
        clientBuilder.install_source(clientProto.getInstallSource());
        // The referrer is a fixed string from NativeCore.decode, not a value read from the device
        // or the proto.
        clientBuilder.referrer(NativeCore.decode(1712382275));
        clientBuilder.ota_version(clientProto.getOtaVersion());
        clientBuilder.device_config(clientProto.getDeviceConfigVersion());
        clientBuilder.lookout_sdk_version(clientProto.getLookoutSdkVersion());
        clientBuilder.mitm_config_version(clientProto.getZalraRiaVersion());
        Client client = clientBuilder.build();

        Hardware.Builder hardwareBuilder = new Hardware.Builder();
        hardwareBuilder.manufacturer(hardwareInfo.deviceInfo.getBrand());
        hardwareBuilder.model(hardwareInfo.deviceInfo.getDeviceModel());
        hardwareBuilder.cpus(hardwareInfo.deviceInfo.getCpus());
        hardwareBuilder.ram(hardwareInfo.deviceInfo.getRam());
        hardwareBuilder.board(hardwareInfo.deviceInfo.getBoard());
        Display.Builder displayBuilder = new Display.Builder();
        DisplayMetrics displayMetrics = hardwareInfo.context.getResources().getDisplayMetrics();
        android.view.Display defaultDisplay = hardwareInfo.displayUtils.getDefaultDisplay();
        // The real size comes from DisplayUtils, while the dpi values come from the DisplayMetrics
        // of the Context's resources.
        Point realSize = hardwareInfo.displayUtils.getRealSize();
        // width is the shorter side, height the longer one, whatever the orientation
        displayBuilder.width_px((long) Math.min(realSize.x, realSize.y));
        // Example: a real size of 2400 x 1080 gives width_px 1080 and height_px 2400, and so does
        // 1080 x 2400.
        displayBuilder.height_px((long) Math.max(realSize.x, realSize.y));
        // When getDefaultDisplay() returned null, the refresh rate is reported as 0.0 instead of
        // being read from a null display.
        float refreshRate = defaultDisplay != null ? defaultDisplay.getRefreshRate() : 0.0F;
        // The same pattern string rounds refresh, xdpi and ydpi.
        String pattern = NativeCore.decode(961812706);
        displayBuilder.refresh(formatDecimal(refreshRate, pattern));
        displayBuilder.xdpi(formatDecimal(displayMetrics.xdpi, pattern));
        displayBuilder.ydpi(formatDecimal(displayMetrics.ydpi, pattern));
        hardwareBuilder.display(displayBuilder.build());
        Hardware hardware = hardwareBuilder.build();
        // The NativeCore.decode string is the log format and hardware is its argument.
        logger.info(NativeCore.decode(545734760), hardware);

        Software.Builder softwareBuilder = new Software.Builder();
        // Platform is fixed to ANDROID; the remaining software fields all come from
        // SoftwareInfoSource's AndroidDeviceInfoUtils.
        softwareBuilder.platform(Platform.ANDROID);
        softwareBuilder.os_version(softwareInfo.deviceInfo.getOsVersion());
        softwareBuilder.vendor_identifier(softwareInfo.deviceInfo.getVendorId());
        softwareBuilder.fingerprint(softwareInfo.deviceInfo.getFingerprint());
        softwareBuilder.bootloader(softwareInfo.deviceInfo.getBootloader());
        softwareBuilder.build(softwareInfo.deviceInfo.getBuild());
        softwareBuilder.build_incremental(softwareInfo.deviceInfo.getBuildIncremental());
        softwareBuilder.sdk_version(softwareInfo.deviceInfo.getSdkVersion());
        softwareBuilder.device_name(softwareInfo.deviceInfo.getDeviceName());
        softwareBuilder.security_patch_level(softwareInfo.deviceInfo.getSecurityPatch());
        softwareBuilder.kernel_info(softwareInfo.deviceInfo.getKernelString());
        softwareBuilder.kernel_version(softwareInfo.deviceInfo.getKernelVersion());
        Software software = softwareBuilder.build();

        // A second lookup of the same component; only this value's removePIIFields decides whether
        // the identifiers below are collected.
        DeviceDataProto cellProto = Components.from(DeviceDataComponent.class).deviceDataProto();
        Celldata.Builder celldataBuilder = new Celldata.Builder();
        celldataBuilder.network_type(toNetworkType(cellInfo.deviceInfo.getNetworkType()));
        celldataBuilder.phone_type(toPhoneType(cellInfo.deviceInfo.getPhoneType()));
        celldataBuilder.sim_state(toSimState(cellInfo.deviceInfo.getSimState()));
        celldataBuilder.carrier_name(cellInfo.deviceInfo.getCarrierName());
        celldataBuilder.carrier_num(cellInfo.deviceInfo.getCarrierNumber());
        celldataBuilder.country(cellInfo.deviceInfo.getCountry());
        // When removePIIFields is true, imei, phone_number and subscriber_id are never set and the
        // device is not asked for them; the network, carrier and country fields are sent in both
        // cases.
        if (!cellProto.getRemovePIIFields()) {
            celldataBuilder.imei(cellInfo.deviceInfo.getEquipmentId());
            celldataBuilder.phone_number(cellInfo.deviceInfo.getPhoneNumber());
            celldataBuilder.subscriber_id(cellInfo.deviceInfo.getSubscriberId());
        }
        Celldata celldata = celldataBuilder.build();

        // Both branches send client, hardware, software and celldata in that order; only the
        // sender method differs.
        if (fromUnsafeBroadcastReceiverContext){
            metronSender.sendImmediateUnsafe(client);
            metronSender.sendImmediateUnsafe(hardware);
            metronSender.sendImmediateUnsafe(software);
            metronSender.sendImmediateUnsafe(celldata);
        } else {
            metronSender.send(client);
            metronSender.send(hardware);
            metronSender.send(software);
            metronSender.send(celldata);
        }
    }

    /**
     * Formats the value with the given pattern in English locale and parses it back.
     */
    private static Double formatDecimal(float value, String pattern) {
        // Locale.ENGLISH fixes the decimal separator as a dot, which Double.valueOf parses, so the
        // result does not depend on the device's default locale; rounding follows the pattern with
        // DecimalFormat's default HALF_EVEN mode.
        DecimalFormat numberInstance = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        numberInstance.applyPattern(pattern);
        return Double.valueOf(numberInstance.format(value));
    }

    /**
     * Codes 1 to 16 map one to one; 0, negative codes and anything above 16 become
     * NETWORK_TYPE_UNKNOWN. Example: 13 yields NETWORK_TYPE_LTE and 20 yields
     * NETWORK_TYPE_UNKNOWN.
     */
    private static NetworkType toNetworkType(int networkType) {
        switch (networkType) {
            case 1: return NetworkType.NETWORK_TYPE_GPRS;
            case 2: return NetworkType.NETWORK_TYPE_EDGE;
            case 3: return NetworkType.NETWORK_TYPE_UMTS;
            case 4: return NetworkType.NETWORK_TYPE_CDMA;
            case 5: return NetworkType.NETWORK_TYPE_EVDO_0;
            case 6: return NetworkType.NETWORK_TYPE_EVDO_A;
            case 7: return NetworkType.NETWORK_TYPE_1xRTT;
            case 8: return NetworkType.NETWORK_TYPE_HSDPA;
            case 9: return NetworkType.NETWORK_TYPE_HSUPA;
            case 10: return NetworkType.NETWORK_TYPE_HSPA;
            case 11: return NetworkType.NETWORK_TYPE_IDEN;
            case 12: return NetworkType.NETWORK_TYPE_EVDO_B;
            case 13: return NetworkType.NETWORK_TYPE_LTE;
            case 14: return NetworkType.NETWORK_TYPE_EHRPD;
            case 15: return NetworkType.NETWORK_TYPE_HSPAP;
            case 16: return NetworkType.NETWORK_TYPE_GSM;
            default: return NetworkType.NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * Only 1 and 2 are recognised; 0 and every other code, such as 3, map to PHONE_TYPE_NONE.
     */
    private static PhoneType toPhoneType(int phoneType) {
        switch (phoneType) {
            case 1: return PhoneType.PHONE_TYPE_GSM;
            case 2: return PhoneType.PHONE_TYPE_CDMA;
            default: return PhoneType.PHONE_TYPE_NONE;
        }
    }

    /**
     * Codes 1 to 5 map directly; 0 and any other value, for example 6, map to SIM_STATE_UNKNOWN.
     */
    private static SimState toSimState(int simState) {
        switch (simState) {
            case 1: return SimState.SIM_STATE_ABSENT;
            case 2: return SimState.SIM_STATE_PIN_REQUIRED;
            case 3: return SimState.SIM_STATE_PUK_REQUIRED;
            case 4: return SimState.SIM_STATE_NETWORK_LOCKED;
            case 5: return SimState.SIM_STATE_READY;
            default: return SimState.SIM_STATE_UNKNOWN;
        }
    }

}
