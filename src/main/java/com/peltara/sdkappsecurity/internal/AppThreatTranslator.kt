/*
 * Turns threat assessment results into the SDK's public status objects for flagged apps and files.
 * Each assessment's threat classification becomes an SDK classification, the whole list of those
 * yields one severity, and the first assessment's response kind yields the suggested action.
 * Severity depends on the SDK mode, which is read at every call. Enterprise mode maps the
 * classifications to event classifications and asks the device policy, while other modes take the
 * highest fixed severity of any classification. The two ResourceData entry points pull fields out
 * of a scanned resource and feed that same pipeline.
 */
package com.peltara.sdkappsecurity.internal

import android.content.pm.PackageManager
import app.strings.NativeCore
import com.peltara.appssecurity.android.scan.ScannableApplication
import com.peltara.appssecurity.security.ResourceData
import com.peltara.appssecurity.util.SecurityUtils
import com.peltara.appssecurity.util.SecurityUtils.KnownClassification
import com.peltara.change.events.threat.Classification
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.model.PolicyDeviceConfig
import com.peltara.deviceconfig.model.policyconfig.PolicySeverity
import com.peltara.javacommons.util.HashUtils
import com.peltara.sdkappsecurity.SdkAppSecurityStatus
import com.peltara.sdkcoresecurity.CoreSecurityComponent
import com.peltara.sdkcoresecurity.internal.SdkMode
import com.peltara.security.threatnet.kb.Assessment
import com.peltara.security.threatnet.kb.ResponseKind
import com.peltara.security.threatnet.kb.ThreatClassification
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The policy config is consulted only in enterprise mode; the default instance is used unless a
 * caller supplies one.
 */
internal class AppThreatTranslator(
    private val policyDeviceConfig: PolicyDeviceConfig = PolicyDeviceConfig()
) {

    private val logger: Logger = LoggerFactory.getLogger(AppThreatTranslator::class.java)

    /**
     * One entry per KnownClassification, mostly same-named, though TC_SURVEILLANCE maps to
     * SURVEILLANCEWARE and TC_DATALOGGER to DATA_LOGGER. No entry yields BLACKLISTED_APP, so that
     * classification never comes out of this translator. UNKNOWN_RISKWARE appears only as the
     * fallback in getClassificationForThreatClassification.
     */
    private val knownClassificationMap = mapOf(
        KnownClassification.TC_ADWARE to SdkAppSecurityStatus.Classification.ADWARE,
        KnownClassification.TC_APP_DROPPER to SdkAppSecurityStatus.Classification.APP_DROPPER,
        KnownClassification.TC_BACKDOOR to SdkAppSecurityStatus.Classification.BACKDOOR,
        KnownClassification.TC_BANKING_TROJAN to SdkAppSecurityStatus.Classification.BANKING_TROJAN,
        KnownClassification.TC_BOT to SdkAppSecurityStatus.Classification.BOT,
        KnownClassification.TC_CHARGEWARE to SdkAppSecurityStatus.Classification.CHARGEWARE,
        KnownClassification.TC_CLICK_FRAUD to SdkAppSecurityStatus.Classification.CLICK_FRAUD,
        KnownClassification.TC_CODE_LOADER to SdkAppSecurityStatus.Classification.CODE_LOADER,
        KnownClassification.TC_CRYPTO_STEALER to SdkAppSecurityStatus.Classification.CRYPTO_STEALER,
        KnownClassification.TC_DATA_LEAK to SdkAppSecurityStatus.Classification.DATA_LEAK,
        KnownClassification.TC_DATALOGGER to SdkAppSecurityStatus.Classification.DATA_LOGGER,
        KnownClassification.TC_EXPLOIT to SdkAppSecurityStatus.Classification.EXPLOIT,
        KnownClassification.TC_FAKE_APP to SdkAppSecurityStatus.Classification.FAKE_APP,
        KnownClassification.TC_FRAUDWARE to SdkAppSecurityStatus.Classification.FRAUDWARE,
        KnownClassification.TC_HACKING_TOOL to SdkAppSecurityStatus.Classification.HACKING_TOOL,
        KnownClassification.TC_INFORMATIONAL to SdkAppSecurityStatus.Classification.INFORMATIONAL,
        KnownClassification.TC_MALWARE_PACKER to SdkAppSecurityStatus.Classification.MALWARE_PACKER,
        KnownClassification.TC_MESSAGE_RELAY to SdkAppSecurityStatus.Classification.MESSAGE_RELAY,
        KnownClassification.TC_MINEWARE to SdkAppSecurityStatus.Classification.MINEWARE,
        KnownClassification.TC_NON_MOBILE_THREAT to SdkAppSecurityStatus.Classification.NON_MOBILE_THREAT,
        KnownClassification.TC_PHISHING to SdkAppSecurityStatus.Classification.PHISHING,
        KnownClassification.TC_PROXY to SdkAppSecurityStatus.Classification.PROXY,
        KnownClassification.TC_RANSOMWARE to SdkAppSecurityStatus.Classification.RANSOMWARE,
        KnownClassification.TC_RISKWARE to SdkAppSecurityStatus.Classification.RISKWARE,
        KnownClassification.TC_ROOT_ENABLER to SdkAppSecurityStatus.Classification.ROOT_ENABLER,
        KnownClassification.TC_SCAREWARE to SdkAppSecurityStatus.Classification.SCAREWARE,
        KnownClassification.TC_SCREEN_LOCKER to SdkAppSecurityStatus.Classification.SCREEN_LOCKER,
        KnownClassification.TC_SPAM to SdkAppSecurityStatus.Classification.SPAM,
        KnownClassification.TC_SPYWARE to SdkAppSecurityStatus.Classification.SPYWARE,
        KnownClassification.TC_SURVEILLANCE to SdkAppSecurityStatus.Classification.SURVEILLANCEWARE,
        KnownClassification.TC_TOLL_FRAUD to SdkAppSecurityStatus.Classification.TOLL_FRAUD,
        KnownClassification.TC_TROJAN to SdkAppSecurityStatus.Classification.TROJAN,
        KnownClassification.TC_VULNERABILITY to SdkAppSecurityStatus.Classification.VULNERABILITY,
        KnownClassification.TC_VIRUS to SdkAppSecurityStatus.Classification.VIRUS,
        KnownClassification.TC_WORM to SdkAppSecurityStatus.Classification.WORM
    )

    // Maps SDK classifications to the event classifications the policy severity lookup understands
    private val eventClassificationMap = mapOf(
        SdkAppSecurityStatus.Classification.RISKWARE to Classification.RISKWARE,
        SdkAppSecurityStatus.Classification.ROOT_ENABLER to Classification.ROOT_ENABLER,
        SdkAppSecurityStatus.Classification.ADWARE to Classification.ADWARE,
        SdkAppSecurityStatus.Classification.CHARGEWARE to Classification.CHARGEWARE,
        SdkAppSecurityStatus.Classification.DATA_LEAK to Classification.DATA_LEAK,
        SdkAppSecurityStatus.Classification.TROJAN to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.WORM to Classification.WORM,
        SdkAppSecurityStatus.Classification.VIRUS to Classification.VIRUS,
        SdkAppSecurityStatus.Classification.EXPLOIT to Classification.EXPLOIT,
        SdkAppSecurityStatus.Classification.BACKDOOR to Classification.BACKDOOR,
        SdkAppSecurityStatus.Classification.BOT to Classification.BOT,
        SdkAppSecurityStatus.Classification.TOLL_FRAUD to Classification.TOLL_FRAUD,
        SdkAppSecurityStatus.Classification.APP_DROPPER to Classification.APP_DROPPER,
        SdkAppSecurityStatus.Classification.CLICK_FRAUD to Classification.CLICK_FRAUD,
        SdkAppSecurityStatus.Classification.SPAM to Classification.SPAM,
        SdkAppSecurityStatus.Classification.SPYWARE to Classification.SPYWARE,
        SdkAppSecurityStatus.Classification.SURVEILLANCEWARE to Classification.SURVEILLANCEWARE,
        SdkAppSecurityStatus.Classification.VULNERABILITY to Classification.VULNERABILITY,
        SdkAppSecurityStatus.Classification.BLACKLISTED_APP to Classification.BLACKLISTED_APP,
        SdkAppSecurityStatus.Classification.HACKING_TOOL to Classification.RISKWARE,
        SdkAppSecurityStatus.Classification.INFORMATIONAL to Classification.RISKWARE,
        SdkAppSecurityStatus.Classification.NON_MOBILE_THREAT to Classification.RISKWARE,
        SdkAppSecurityStatus.Classification.PROXY to Classification.RISKWARE,
        SdkAppSecurityStatus.Classification.FRAUDWARE to Classification.RISKWARE,
        SdkAppSecurityStatus.Classification.BANKING_TROJAN to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.CODE_LOADER to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.CRYPTO_STEALER to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.DATA_LOGGER to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.FAKE_APP to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.MALWARE_PACKER to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.MESSAGE_RELAY to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.MINEWARE to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.PHISHING to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.RANSOMWARE to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.SCAREWARE to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.SCREEN_LOCKER to Classification.TROJAN,
        SdkAppSecurityStatus.Classification.UNKNOWN_RISKWARE to Classification.UNKNOWN
    )

    /**
     * Builds an app status from raw fields. Severity comes from all classifications, but the
     * response kind comes from the first assessment alone, so assessments must hold at least one
     * element. An empty list makes get(0) throw before anything is built, even though
     * getClassifications on its own would accept it.
     */
    fun constructMaliciousApp(
        packageName: String?,
        applicationName: String?,
        locationUri: String?,
        signerId: String?,
        apkPath: String?,
        appVersionName: String?,
        guid: String?,
        timestamp: Long,
        resolvedAt: Long?,
        assessments: List<Assessment>,
        isWhitelisted: Boolean
    ): SdkAppSecurityStatus.App {
        // Classifications keep assessment order and duplicates, so two TROJAN assessments give
        // [TROJAN, TROJAN]. The severity step below tolerates this.
        val classifications: List<SdkAppSecurityStatus.Classification> = getClassifications(assessments)
        val severity = getSeverityForClassifications(classifications)
        val responseKind: SdkAppSecurityStatus.ResponseKind =
            getResponseKindForAssessment(assessments.get(0))

        // Arguments are positional, so their order must match the MaliciousApp constructor
        // exactly. Swapping the nullable String fields here would still compile.
        return SdkAppSecurityStatusImpl.MaliciousApp(
            packageName, applicationName, locationUri, signerId, apkPath, appVersionName,
            classifications, guid, timestamp, resolvedAt, severity, responseKind, isWhitelisted
        )
    }

    internal fun getClassificationForThreatClassification(
        threatCls: ThreatClassification?
    ): SdkAppSecurityStatus.Classification {
        // A null threat classification is treated as unknown riskware rather than rejected.
        threatCls ?: return SdkAppSecurityStatus.Classification.UNKNOWN_RISKWARE

        // Whatever KnownClassification.from returns, a value with no entry in
        // knownClassificationMap falls back to UNKNOWN_RISKWARE, so this method never returns
        // null.
        val agentCls = SecurityUtils.KnownClassification.from(threatCls)
        return knownClassificationMap[agentCls]
                ?: SdkAppSecurityStatus.Classification.UNKNOWN_RISKWARE
    }

    /**
     * Never returns an empty list for null or empty input: both give [UNKNOWN_RISKWARE]. A
     * non-empty list whose assessments all lack a classification does give an empty list, because
     * such assessments are skipped.
     */
    fun getClassifications(assessments: List<Assessment>?):
            List<SdkAppSecurityStatus.Classification> {
        val classifications = ArrayList<SdkAppSecurityStatus.Classification>()
        if (assessments.isNullOrEmpty()) {
            classifications.add(SdkAppSecurityStatus.Classification.UNKNOWN_RISKWARE)
        } else {
            // An assessment with a null classification adds nothing. A non-null one is translated,
            // possibly to UNKNOWN_RISKWARE.
            assessments.forEach { assessment ->
                assessment.classification?.let {
                    val clsification = getClassificationForThreatClassification(it)
                    classifications.add(clsification)
                }
            }
        }
        return classifications
    }

    internal fun getResponseKindForAssessment(assessment: Assessment):
            SdkAppSecurityStatus.ResponseKind {
        return getSdkResponseType(assessment.response)
    }

    /**
     * QUARANTINE and REMOVE both collapse to REMOVE, and UPDATE stays UPDATE. Any other
     * ResponseKind, including ones added later, becomes NONE through the else branch.
     */
    fun getSdkResponseType(responseKind: ResponseKind): SdkAppSecurityStatus.ResponseKind {
        return when (responseKind) {
            ResponseKind.QUARANTINE -> SdkAppSecurityStatus.ResponseKind.REMOVE
            ResponseKind.REMOVE -> SdkAppSecurityStatus.ResponseKind.REMOVE
            ResponseKind.UPDATE -> SdkAppSecurityStatus.ResponseKind.UPDATE
            else -> SdkAppSecurityStatus.ResponseKind.NONE
        }
    }

    fun getSeverityForClassifications(
        classifications: List<SdkAppSecurityStatus.Classification>
    ): SdkAppSecurityStatus.Severity {
        // The mode is fetched from the core security component on each call rather than cached, so
        // a mode change affects later translations. Only ENTERPRISE uses the policy; every other
        // mode uses the consumer rules.
        return when (Components.from(CoreSecurityComponent::class.java).sdkMode()) {
            SdkMode.ENTERPRISE -> {
                severityModeEnterprise(classifications)
            }
            else -> {
                severityModeConsumer(classifications)
            }
        }
    }

    // Enterprise mode takes the severity from the device policy
    private fun severityModeEnterprise(
        classifications: List<SdkAppSecurityStatus.Classification>
    ): SdkAppSecurityStatus.Severity {
        // Several SDK classifications collapse onto one event classification. For example
        // [HACKING_TOOL, RANSOMWARE] becomes [RISKWARE, TROJAN] before the policy sees it. The map
        // has an entry for every constant listed in getSeverityForClassification, so the UNKNOWN
        // fallback is reached only by a constant added later without a map entry.
        val sdkClassifications: MutableList<Classification> = ArrayList(classifications.size)
        classifications.forEach {
            sdkClassifications.add(
                eventClassificationMap[it]
                    ?: Classification.UNKNOWN
            )
        }
        // This when has no else, so every PolicySeverity value must have a branch here or the code
        // stops compiling.
        return when (policyDeviceConfig.getSeverity(sdkClassifications)) {
            PolicySeverity.SEVERITY_NONE -> SdkAppSecurityStatus.Severity.NONE
            PolicySeverity.SEVERITY_ADVISORY -> SdkAppSecurityStatus.Severity.ADVISORY
            PolicySeverity.SEVERITY_LOW -> SdkAppSecurityStatus.Severity.LOW
            PolicySeverity.SEVERITY_MEDIUM -> SdkAppSecurityStatus.Severity.MEDIUM
            PolicySeverity.SEVERITY_HIGH -> SdkAppSecurityStatus.Severity.HIGH
        }
    }

    // Otherwise the highest severity among the classifications wins, starting at LOW
    private fun severityModeConsumer(
        classifications: List<SdkAppSecurityStatus.Classification>
    ): SdkAppSecurityStatus.Severity {

        // Starting at LOW and taking only LOW, MEDIUM or HIGH from getSeverityForClassification
        // means consumer mode never returns NONE or ADVISORY. An empty list gives LOW.
        var max = SdkAppSecurityStatus.Severity.LOW
        classifications.forEach {
            val severity = getSeverityForClassification(it)
            // The comparison uses enum declaration order. For [ADWARE, SPYWARE, TROJAN] the
            // per-item severities are LOW, MEDIUM and HIGH, so the result is HIGH.
            if (severity > max) {
                max = severity
            }
        }
        return max
    }

    private fun getSeverityForClassification(
        cls: SdkAppSecurityStatus.Classification
    ): SdkAppSecurityStatus.Severity {

        // This when has no else, so every Classification constant must be listed. Adding a
        // constant to SdkAppSecurityStatus.Classification needs a branch here, and in practice an
        // eventClassificationMap entry too.
        return when (cls) {
            SdkAppSecurityStatus.Classification.ADWARE,
            SdkAppSecurityStatus.Classification.CHARGEWARE,
            SdkAppSecurityStatus.Classification.CLICK_FRAUD,
            SdkAppSecurityStatus.Classification.RISKWARE,
            SdkAppSecurityStatus.Classification.TOLL_FRAUD,
            SdkAppSecurityStatus.Classification.DATA_LEAK,
            SdkAppSecurityStatus.Classification.HACKING_TOOL,
            SdkAppSecurityStatus.Classification.INFORMATIONAL,
            SdkAppSecurityStatus.Classification.NON_MOBILE_THREAT,
            SdkAppSecurityStatus.Classification.PROXY,
            SdkAppSecurityStatus.Classification.FRAUDWARE,
            SdkAppSecurityStatus.Classification.VULNERABILITY,
            SdkAppSecurityStatus.Classification.BLACKLISTED_APP,
            SdkAppSecurityStatus.Classification.UNKNOWN_RISKWARE -> {
                SdkAppSecurityStatus.Severity.LOW
            }

            SdkAppSecurityStatus.Classification.ROOT_ENABLER,
            SdkAppSecurityStatus.Classification.SPYWARE,
            SdkAppSecurityStatus.Classification.SPAM,
            SdkAppSecurityStatus.Classification.APP_DROPPER -> {
                SdkAppSecurityStatus.Severity.MEDIUM
            }
            SdkAppSecurityStatus.Classification.BACKDOOR,
            SdkAppSecurityStatus.Classification.BOT,
            SdkAppSecurityStatus.Classification.EXPLOIT,
            SdkAppSecurityStatus.Classification.SURVEILLANCEWARE,
            SdkAppSecurityStatus.Classification.TROJAN,
            SdkAppSecurityStatus.Classification.VIRUS -> SdkAppSecurityStatus.Severity.HIGH
            SdkAppSecurityStatus.Classification.BANKING_TROJAN,
            SdkAppSecurityStatus.Classification.CODE_LOADER,
            SdkAppSecurityStatus.Classification.CRYPTO_STEALER,
            SdkAppSecurityStatus.Classification.DATA_LOGGER,
            SdkAppSecurityStatus.Classification.FAKE_APP,
            SdkAppSecurityStatus.Classification.MALWARE_PACKER,
            SdkAppSecurityStatus.Classification.MESSAGE_RELAY,
            SdkAppSecurityStatus.Classification.MINEWARE,
            SdkAppSecurityStatus.Classification.PHISHING,
            SdkAppSecurityStatus.Classification.RANSOMWARE,
            SdkAppSecurityStatus.Classification.SCAREWARE,
            SdkAppSecurityStatus.Classification.SCREEN_LOCKER,
            SdkAppSecurityStatus.Classification.WORM -> {
                SdkAppSecurityStatus.Severity.HIGH
            }
        }
    }

    fun resourceDataToMaliciousApp(
        resource: ResourceData,
        resolvedAt: Long?,
        isWhitelisted: Boolean
    ):
            SdkAppSecurityStatus.App {

        // Version, path and signer id start from this placeholder string and keep it when the
        // resource holds no ScannableApplication.
        val naVal = NativeCore.decode(624354269)

        var version = naVal
        var path = naVal
        var signerId = naVal
        // The resource must hold a ScannableApplication or null, since any other type makes this
        // cast throw ClassCastException.
        val scannableApp = resource.scannableResource as ScannableApplication?
        scannableApp?.let {
            // Fields are assigned in order, so if the catch below fires after version or path is
            // set, those keep their new values while signerId keeps the placeholder.
            try {
                version = scannableApp.version
                path = scannableApp.apkPath
                // Joins the textual form of each signature hash with the decoded separator. The
                // first flag keeps a separator off the front, so hashes h1 and h2 give h1,
                // separator, h2.
                val signatureHashString: StringBuilder = StringBuilder()
                var first = true
                // signatureHashes must be non-null here. An empty collection leaves the builder
                // empty, and signerId then becomes an empty string rather than the placeholder.
                for (signatureHashByteArray: ByteArray in scannableApp.signatureHashes!!) {
                    if (!first) {
                        signatureHashString.append(NativeCore.decode(1690210901))
                    }
                    first = false
                    signatureHashString.append(
                        HashUtils.asString(signatureHashByteArray)
                    )
                }
                signerId = signatureHashString.toString()
            } catch (e: PackageManager.NameNotFoundException) {
                // Only NameNotFoundException is caught and logged; the app is still built with
                // whatever fields were set before it.
                logger.error(NativeCore.decode(1610311010))
            }
        }

        // The resource name becomes the package name and the display name the application name.
        // Since resource.assessments feeds straight into constructMaliciousApp, it needs at least
        // one element.
        return constructMaliciousApp(
            resource.name, resource.displayName, resource.uri, signerId, path,
            version, resource.guid, resource.createdAt.time, resolvedAt,
            resource.assessments, isWhitelisted
        )
    }

    fun resourceDataToMaliciousFile(
        resource: ResourceData,
        resolvedAt: Long?,
        isWhitelisted: Boolean
    ):
            SdkAppSecurityStatus.File {
        // Follows the same classification and severity steps as constructMaliciousApp, so file and
        // app severities agree for the same assessments.
        val classifications: List<SdkAppSecurityStatus.Classification> = getClassifications(resource.assessments)
        val severity = getSeverityForClassifications(classifications)
        // As for apps, only the first assessment sets the response kind, and an empty assessments
        // list throws here.
        val responseKind: SdkAppSecurityStatus.ResponseKind = getResponseKindForAssessment(resource.assessments[0])

        // Argument order differs from the app case, with the uri first and then the name, and must
        // match the MaliciousFile constructor.
        return SdkAppSecurityStatusImpl.MaliciousFile(resource.uri, resource.name, classifications,
            severity, resource.guid, resource.createdAt.time, resolvedAt, responseKind, isWhitelisted)
    }
}
