/*
 * Walks the children of one heuristic-group element and routes each heuristic element to a
 * type-specific parser that writes into the SecurityPolicy. The group id read from the opening tag
 * picks the branch: the group matching the caller's AppHeuristicGroup handles signature, pattern,
 * whitelist and package tables with an override rule between base and above-100 types, while fixed
 * group ids handle SMS, media, FSM, port scan, file monitor, firmware, telemetry, device setting,
 * VPN and extended rule heuristics. The parser must be on the heuristic-group start tag when load
 * is called.
 */
package com.peltara.security.threatnet.policy.v3;

import com.peltara.scan.SecurityPolicy;
import com.peltara.security.threatnet.policy.v3.devicesetting.DeviceSettingsParser;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanBindingsParser;
import com.peltara.security.threatnet.policy.v3.portscan.PortScanThresholdsParser;
import com.peltara.security.threatnet.policy.v3.rootdetection.FileMonitorTableParser;
import com.peltara.security.threatnet.policy.v3.rootdetection.FirmwareDetectionRulesParser;
import com.peltara.security.threatnet.policy.v3.rootdetection.FsmPathTableParser;
import com.peltara.security.threatnet.policy.v3.telemetry.TelemetryPolicyParser;
import com.peltara.security.threatnet.policy.v3.vpnpackage.VpnPackageExclusionsParser;

import org.apache.tika.mime.MediaType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads a heuristic group from a policy xml
 */
public class HeuristicGroupLoader {
    /**
     * Name of the element whose end tag stops load's loop.
     */
    public static final String ELEM_HEURISTIC_GROUP = "heuristic-group";
    /**
     * Attribute holding the group id; load parses it with Integer.parseInt, so a missing or
     * non-numeric value throws NumberFormatException.
     */
    public static final String ATTR_HEURISTIC_GROUP_ID = "id";

    /**
     * Fixed group ids compared with the group's id attribute; 64 and 84 are also matched as
     * heuristic type values in the extended branch.
     */
    public static final int HEURISTIC_GROUP_SMS = 2;
    public static final int HEURISTIC_GROUP_MEDIA = 3;
    public static final int HEURISTIC_GROUP_FSM = 20;
    public static final int HEURISTIC_GROUP_PORT_SCAN = 30;
    public static final int HEURISTIC_GROUP_PORT_SCAN_BINDING = 40;
    public static final int HEURISTIC_GROUP_FILE_NOTIFY_MONITOR_PATHS = 41;
    public static final int HEURISTIC_GROUP_FIRMWARE_DETECTIONS = 42;
    public static final int HEURISTIC_GROUP_TELEMETRY = 43;
    public static final int HEURISTIC_GROUP_DEVICE_SETTINGS = 44;
    public static final int HEURISTIC_GROUP_VPN_PACKAGE_EXCLUSIONS = 60;
    public static final int HEURISTIC_GROUP_EXTENDED_FIRMWARE_DETECTIONS = 64;
    public static final int HEURISTIC_GROUP_EXTENDED_DEVICE_SETTINGS = 84;

    /**
     * Uses the ANDROID app group and treats the load as a first pass.
     */
    public static void load(XmlPullParser parser,
                     SecurityPolicy securityPolicy) throws IOException, XmlPullParserException {
        load(parser, securityPolicy, AppHeuristicGroup.ANDROID);
    }

    public static void load(XmlPullParser parser, SecurityPolicy securityPolicy,
                     AppHeuristicGroup appHeuristicGroup) throws IOException, XmlPullParserException {
        load(parser, securityPolicy, appHeuristicGroup, true);
    }

    /**
     * firstPass, the computed override flag and the version reach only the signature, pattern and
     * package loaders.
     */
    public static void load(XmlPullParser parser, SecurityPolicy securityPolicy,
                     AppHeuristicGroup appHeuristicGroup, boolean firstPass)
            throws IOException, XmlPullParserException {
        int region = Integer.parseInt(parser.getAttributeValue("", ATTR_HEURISTIC_GROUP_ID));
        // Records each heuristic type seen in the app group branch during this call, so the
        // override test can tell whether an above-100 counterpart came earlier; it is not shared
        // across calls.
        Set<Integer> alreadyLoaded = new HashSet<>();

        // Each iteration reads one token; nested parsers advance the same parser, so after they
        // return the loop continues from wherever they stopped.
        while (true) {
            int type = parser.next();

            if (type == XmlPullParser.START_TAG) {
                // Tested first, so when the app group id equals one of the fixed ids below, this
                // branch handles the group and the fixed branch never runs.
                if (parser.getName().equals("heuristic") && region == appHeuristicGroup.heuristicGroupId) {
                    // Each heuristic element needs a numeric type attribute; parseInt throws
                    // otherwise.
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));

                    // A missing version attribute means version 1; any value other than 1 or 2
                    // throws.
                    int version = parseVersion(parser.getAttributeValue("", "version"));

                    // Types below 100 only override when their counterpart above 100 has not been loaded
                    boolean override = (heuristicType < 100 && !alreadyLoaded.contains(heuristicType + 100)) ||
                            heuristicType > 100;

                    // Worked example: if type 12 is read before 112, both get override true and
                    // 112 is stored last; if 112 comes first, 12 gets override false because 112
                    // is already recorded, so for loaders that store only when override is set the
                    // above-100 table is kept either way. Type 100 gets override false.
                    switch (heuristicType) {
                        case 1:
                        case 2:
                        case 3:
                            // Signature heuristics
                            SignatureTableParser.parse(parser, securityPolicy, heuristicType, override,
                                    firstPass, version);
                            break;
                        case 4:
                            PatternTableParser.parse(parser, securityPolicy, heuristicType, override,
                                    firstPass, version);
                            break;
                        case 5:
                            // Whitelist heuristic
                            WhitelistParser.parse(parser, securityPolicy);
                            break;
                        case 12:
                            PackageVersionLoader.load(parser, securityPolicy, heuristicType,
                                    override, firstPass, version);
                            break;
                        // Type 13 aborts the whole load with an exception instead of being
                        // skipped.
                        case 13:
                            throw new XmlPullParserException("Client Package Pattern Heuristics "
                            + "should never appear in a policy file");
                        case 101:
                        case 102:
                        case 103:
                            SignatureTableParser.parse(parser, securityPolicy, heuristicType, override,
                                    firstPass, version);
                            break;
                        case 104:
                            PatternTableParser.parse(parser, securityPolicy, heuristicType, override,
                                    firstPass, version);
                            break;
                        case 112:
                            PackageVersionLoader.load(parser, securityPolicy, heuristicType,
                                    override, firstPass, version);
                            break;
                        case 113:
                            PackagePatternLoader.load(parser, securityPolicy, heuristicType,
                                    override, firstPass, version);
                            break;
                    }
                    // Added after the switch, so types with no case are recorded too; type 13
                    // never is, since it throws first.
                    alreadyLoaded.add(heuristicType);
                } else if (parser.getName().equals("heuristic") && region == HEURISTIC_GROUP_SMS) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));

                    switch (heuristicType) {
                        case 6:
                            SmsContentPatternsParser.parse(parser, securityPolicy);
                            break;
                    }
                } else if (parser.getName().equals("heuristic") && region == HEURISTIC_GROUP_MEDIA) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));
                    switch (heuristicType) {
                        case 2:
                            final String version = parser.getAttributeValue("", "version");
                            // Only versions whose text starts with 1., such as 1.0 or 1.4, replace
                            // the ISO media scannable types; a missing or other version leaves
                            // them unchanged while the content is still consumed.
                            boolean override = (version != null && version.startsWith("1."));
                            // Consumes tokens up to the first param end tag or end of document, so
                            // the heuristic's data must close with a param element for the outer
                            // loop to resume at the right point.
                            while (true) {
                                int type2 = parser.next();

                                if (type2 == XmlPullParser.START_TAG) {
                                    if (override) {
                                        if (parser.getName().equals("scannable_types")) {
                                            // The existing ISO media types are cleared before the
                                            // new ones are parsed, so an empty scannable_types
                                            // element leaves none.
                                            securityPolicy.getIsoMediaScannableTypes().clear();
                                            ArrayList<MediaType> types = securityPolicy.getIsoMediaScannableTypes();
                                            while (true) {
                                                int type3 = parser.next();

                                                if (type3 == XmlPullParser.START_TAG) {
                                                    if (parser.getName().equals("type")) {
                                                        ScannableTypeParser.parse(parser, types);
                                                    }
                                                } else if (type3 == XmlPullParser.END_TAG) {
                                                    if (parser.getName().equals(
                                                            "scannable_types")) {
                                                        break;
                                                    }
                                                }

                                                // Stops the list loop at end of document so a
                                                // truncated policy cannot keep it spinning.
                                                if (type3 == XmlPullParser.END_DOCUMENT) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else if (type2 == XmlPullParser.END_TAG) {
                                    // This param end tag closes the media heuristic's data and
                                    // returns control to the outer loop.
                                    if (parser.getName().equals("param")) {
                                        break;
                                    }
                                }

                                if (type2 == XmlPullParser.END_DOCUMENT) {
                                    break;
                                }
                            }
                            break;
                    }
                } else if (parser.getName().equals("heuristic")
                        && region == HEURISTIC_GROUP_FSM) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));
                    switch (heuristicType) {
                        case 21:
                            FsmPathTableParser.loadFsmPathTable(parser, securityPolicy);
                            break;
                    }
                } else if (parser.getName().equals("heuristic")
                        && region == HEURISTIC_GROUP_PORT_SCAN) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));
                    switch (heuristicType) {
                        case 31:
                            PortScanThresholdsParser.parse(parser, securityPolicy);
                            break;
                    }
                } else if (parser.getName().equals("heuristic")
                        && region == HEURISTIC_GROUP_PORT_SCAN_BINDING) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));
                    switch (heuristicType) {
                        case 40:
                            PortScanBindingsParser.parse(parser, securityPolicy);
                            break;
                    }
                } else if (parser.getName().equals("heuristic")
                        && region == HEURISTIC_GROUP_FILE_NOTIFY_MONITOR_PATHS) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));
                    switch (heuristicType) {
                        case 41:
                            FileMonitorTableParser.loadFileMonitorTable(parser, securityPolicy);
                            break;
                    }
                } else if (parser.getName().equals("heuristic")
                        && region == HEURISTIC_GROUP_FIRMWARE_DETECTIONS) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));
                    switch (heuristicType) {
                        case 42:
                            FirmwareDetectionRulesParser.loadFirmwareDetectionRules(parser, securityPolicy);
                            break;
                    }
                } else if (parser.getName().equals("heuristic")
                        && region == HEURISTIC_GROUP_TELEMETRY) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));
                    switch (heuristicType) {
                         case 43:
                            TelemetryPolicyParser.loadTelemetryExclusionTable(parser, securityPolicy);
                            break;
                    }
                } else if (parser.getName().equals("heuristic")
                        && region == HEURISTIC_GROUP_DEVICE_SETTINGS) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));
                    switch (heuristicType) {
                        case 44:
                            DeviceSettingsParser.parse(parser, securityPolicy);
                            break;
                    }
                } else if (parser.getName().equals("heuristic")
                        && region == HEURISTIC_GROUP_VPN_PACKAGE_EXCLUSIONS) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));
                    switch (heuristicType) {
                        case 61:
                            VpnPackageExclusionsParser.loadVpnPackageExclusionsTable(parser, securityPolicy);
                            break;
                    }
                } else if (parser.getName().equals("heuristic")
                        && (region == HEURISTIC_GROUP_EXTENDED_FIRMWARE_DETECTIONS
                            || region == HEURISTIC_GROUP_EXTENDED_DEVICE_SETTINGS)) {
                    int heuristicType = Integer.parseInt(parser.getAttributeValue("", "type"));
                    switch (heuristicType) {
                        case HEURISTIC_GROUP_EXTENDED_FIRMWARE_DETECTIONS:
                            securityPolicy.setExtendedFirmwareDetectionRules(ExtendedHeuristicRulesParser.parse(parser));
                            break;
                        case HEURISTIC_GROUP_EXTENDED_DEVICE_SETTINGS:
                            securityPolicy.setExtendedDeviceSettingsRules(ExtendedHeuristicRulesParser.parse(parser));
                            break;
                    }
                }
            } else if (type == XmlPullParser.END_TAG) {
                // Only the heuristic-group end tag ends the loop; end tags of nested elements are
                // ignored.
                if (parser.getName().equals(ELEM_HEURISTIC_GROUP)) {
                    break;
                }
            }

            // End of document also stops the loop, so an unclosed group returns without error.
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
        }
    }


    /**
     * Maps the version attribute to 1 or 2: null gives 1, 1 and 2 pass through, other numbers
     * throw IllegalArgumentException, and non-numeric text throws NumberFormatException from
     * parseInt.
     */
    public static int parseVersion(String str) {
        if (str == null) return 1;
        int v = Integer.parseInt(str);
        switch (v) {
            case 1:
            case 2:
                return v;
            default:
                throw new IllegalArgumentException("Invalid heuristic version " + v);
        }
    }

}
