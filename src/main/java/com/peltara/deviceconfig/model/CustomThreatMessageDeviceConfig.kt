package com.peltara.deviceconfig.model

import com.peltara.androidcommons.util.HtmlFormatterUtils
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore
import org.owasp.html.PolicyFactory
import org.owasp.html.Sanitizers

/**
 * Device config for custom threat messages.
 */
class CustomThreatMessageDeviceConfig : BaseDeviceConfig<CustomThreatMessageConfigWrapper> {
    /**
     * The base config and the default data store both use the same KEY.
     */
    constructor(deviceConfigDataStore: DeviceConfigDataStore<CustomThreatMessageConfigWrapper>): super(
        deviceConfigDataStore,
        KEY,
        Companion.DEFAULT_MODEL
    )

    /**
     * Reads the context from Components at construction, so the AndroidComponent must be available
     * by then.
     */
    constructor(): this(
        DeviceConfigDataStore(
            KEY,
            CustomThreatMessageConfigWrapper::class.java,
            Components.from(AndroidComponent::class.java).context()
        )
    )

    /**
     * Matches classification exactly and case-sensitively. With no match or no list it falls back
     * to the default message, and either result is sanitized.
     */
    fun getClassificationMessage(classification: String): ThreatMessage? {
        return sanitize(
            config.classificationMessages
                ?.firstOrNull { it.classification.equals(classification, ignoreCase = false) }
                ?: config.defaultMessage
        )
    }

    fun getDefaultMessage(): ThreatMessage? = sanitize(config.defaultMessage)

    /**
     * Sanitizes the message body as HTML and ensures its links use the https prefix.
     */
    fun sanitize(message: ThreatMessage?): ThreatMessage? {
        // A null message stays null, and a message without a body is returned unchanged; only a
        // body is rewritten.
        if (message == null) return null
        val body = message.body ?: return message

        // Block, formatting, link and style elements are kept; everything else is dropped, and
        // element nesting is limited to 256 levels.
        val policy: PolicyFactory = Sanitizers.BLOCKS.and(Sanitizers.FORMATTING).and(Sanitizers.LINKS).and(Sanitizers.STYLES)
        val sanitized = policy.sanitize(body)

        // Runs on the sanitized output, not on the raw body.
        val sanitizedBody = HtmlFormatterUtils.ensureHttpsPrefix(sanitized)

        // A new message is returned, keeping the original title and classification.
        return ThreatMessage(sanitizedBody, message.title, message.classification)
    }

    companion object {
        const val KEY = "custom_threat_messages"
        val DEFAULT_MODEL = CustomThreatMessageConfigWrapper(null, null)
    }
}
