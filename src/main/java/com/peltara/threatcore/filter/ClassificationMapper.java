/*
 * Builds, once when the class is initialised, a lookup table that turns each listed
 * SecurityUtils.KnownClassification into the Classification enum used by threat events, plus a
 * fixed fallback value. The mapping is many-to-one. Most kinds map to the value of the same name,
 * but TC_HACKING_TOOL, TC_INFORMATIONAL, TC_NON_MOBILE_THREAT, TC_PROXY and TC_FRAUDWARE fold into
 * RISKWARE. Twelve more specialised kinds, such as TC_BANKING_TROJAN and TC_RANSOMWARE, fold into
 * TROJAN. The class has no instances or methods; callers read the two public static fields
 * directly.
 */
package com.peltara.threatcore.filter;

import com.peltara.androidcommons.util.Immutable;
import com.peltara.appssecurity.util.SecurityUtils;
import com.peltara.change.events.threat.Classification;

import java.util.Map;

/**
 * Contains map of Resource classifications and it's equivalent L4E classifications
 *
 */
public final class ClassificationMapper {
    /**
     * Keyed by the source classification, with 36 entries. Several keys share a value (RISKWARE
     * has 6 keys and TROJAN has 13), so the map cannot be inverted to recover the original kind. A
     * KnownClassification constant that is not listed in the builder has no entry, so looking it
     * up finds nothing rather than UNKNOWN.
     */
    public static final Map<SecurityUtils.KnownClassification, Classification> classificationMap;
    /**
     * Holds Classification.UNKNOWN, the same value the map gives for KnownClassification.UNKNOWN.
     */
    public static final Classification unknownClassification;

    static {
        // Each withEntry call adds one pair, and build produces the finished map; the order of the
        // calls does not affect lookups. A new KnownClassification needs its own withEntry line
        // here, or it has no translation. Example: TC_SCREEN_LOCKER looks up as TROJAN, and
        // TC_PROXY looks up as RISKWARE.
        Map<SecurityUtils.KnownClassification, Classification> tempClassificationMap =
                new Immutable.MapBuilder<SecurityUtils.KnownClassification, Classification>()
                        .withEntry(SecurityUtils.KnownClassification.TC_ROOT_ENABLER, Classification.ROOT_ENABLER)
                        .withEntry(SecurityUtils.KnownClassification.TC_RISKWARE, Classification.RISKWARE)
                        .withEntry(SecurityUtils.KnownClassification.TC_ADWARE, Classification.ADWARE)
                        .withEntry(SecurityUtils.KnownClassification.TC_CHARGEWARE, Classification.CHARGEWARE)
                        .withEntry(SecurityUtils.KnownClassification.TC_DATA_LEAK, Classification.DATA_LEAK)
                        .withEntry(SecurityUtils.KnownClassification.TC_TROJAN, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_WORM, Classification.WORM)
                        .withEntry(SecurityUtils.KnownClassification.TC_VIRUS, Classification.VIRUS)
                        .withEntry(SecurityUtils.KnownClassification.TC_EXPLOIT, Classification.EXPLOIT)
                        .withEntry(SecurityUtils.KnownClassification.TC_BACKDOOR, Classification.BACKDOOR)
                        .withEntry(SecurityUtils.KnownClassification.TC_BOT, Classification.BOT)
                        .withEntry(SecurityUtils.KnownClassification.TC_APP_DROPPER, Classification.APP_DROPPER)
                        .withEntry(SecurityUtils.KnownClassification.TC_CLICK_FRAUD, Classification.CLICK_FRAUD)
                        .withEntry(SecurityUtils.KnownClassification.TC_SPAM, Classification.SPAM)
                        .withEntry(SecurityUtils.KnownClassification.TC_SPYWARE, Classification.SPYWARE)
                        .withEntry(SecurityUtils.KnownClassification.TC_SURVEILLANCE, Classification.SURVEILLANCEWARE)
                        .withEntry(SecurityUtils.KnownClassification.TC_VULNERABILITY, Classification.VULNERABILITY)
                        .withEntry(SecurityUtils.KnownClassification.TC_TOLL_FRAUD, Classification.TOLL_FRAUD)
                        .withEntry(SecurityUtils.KnownClassification.TC_HACKING_TOOL, Classification.RISKWARE)
                        .withEntry(SecurityUtils.KnownClassification.TC_INFORMATIONAL, Classification.RISKWARE)
                        .withEntry(SecurityUtils.KnownClassification.TC_NON_MOBILE_THREAT, Classification.RISKWARE)
                        .withEntry(SecurityUtils.KnownClassification.TC_PROXY, Classification.RISKWARE)
                        .withEntry(SecurityUtils.KnownClassification.TC_FRAUDWARE, Classification.RISKWARE)
                        .withEntry(SecurityUtils.KnownClassification.TC_BANKING_TROJAN, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_CODE_LOADER, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_CRYPTO_STEALER, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_DATALOGGER, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_FAKE_APP, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_MALWARE_PACKER, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_MESSAGE_RELAY, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_MINEWARE, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_PHISHING, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_RANSOMWARE, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_SCAREWARE, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.TC_SCREEN_LOCKER, Classification.TROJAN)
                        .withEntry(SecurityUtils.KnownClassification.UNKNOWN, Classification.UNKNOWN)
                        .build();
        Classification templUnknownClassification = Classification.UNKNOWN;
        classificationMap = tempClassificationMap;
        unknownClassification = templUnknownClassification;
    }

}
