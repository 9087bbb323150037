package com.peltara.deviceconfig.model

import com.peltara.androidcommons.util.HtmlFormatterUtils
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore
import java.io.Closeable
import java.util.LinkedList
import le.A_2
import le.B_2
import le.G_2
import le.H_2
import le.N
import le.h_2
import le.j_2
import le.q_2
import le.u
import le.w
import le.x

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

        val policy: G_2 = H_2.b.a(H_2.a).a(H_2.d).a(H_2.c)
        val out = StringBuilder(body.length)
        // StringBuilder is neither Closeable nor AutoCloseable, so the last branch is the one
        // taken here.
        val renderer: x = if ((out as Any) is Closeable) {
            x.c_2(out)
        } else if ((out as Any) is AutoCloseable) {
            x.b_2(out)
        } else {
            x(out)
        }
        val policyReceiver = h_2(policy.e.a(renderer), policy.a, policy.c)
        val preprocessor: u = policy.d
        val balancer = N(policyReceiver)
        // Element nesting is limited to 256 levels
        if (balancer.c.c > 256) {
            throw IllegalStateException()
        }
        balancer.b = 256
        val receiver: w = preprocessor.a(balancer)
        // Called once before the token loop, with b() called once after it; keep that order.
        receiver.e()

        val lexer = q_2(body)
        val attrs = LinkedList<String>()
        // The inner loops advance the same lexer, so a tag's attributes and its end are never seen
        // by this outer loop.
        while (lexer.b()) {
            val token: A_2 = lexer.c()
            val start = token.a
            val end = token.b
            when (token.c) {
                B_2.TEXT -> receiver.text(j_2.b(body.substring(start, end), false))
                B_2.UNESCAPED -> {
                    var text = body.substring(start, end)
                    // Only a non-negative result changes the text.
                    val goodPrefix = j_2.d(text)
                    if (goodPrefix >= 0) {
                        val stripped = StringBuilder(text)
                        j_2.e(goodPrefix, stripped)
                        text = stripped.toString()
                    }
                    receiver.text(text)
                }
                B_2.TAGBEGIN -> {
                    // start + 1 skips '<'. A '/' there marks a closing tag, whose name starts at
                    // start + 2.
                    if (body[start + 1] == '/') {
                        // Closing tag: skip the rest of the tag
                        receiver.a(q_2.j(body.substring(start + 2, end)))
                        // Drops every token up to and including the tag end, so attributes on a
                        // closing tag are ignored.
                        while (lexer.b() && lexer.c().c != B_2.TAGEND) {
                        }
                    } else {
                        attrs.clear()
                        // attrs holds alternating names and values, so every name needs a value
                        // before the next name is added.
                        var readyForName = true
                        tagBody@ while (lexer.b()) {
                            val attrToken: A_2 = lexer.c()
                            val attrStart = attrToken.a
                            val attrEnd = attrToken.b
                            when (attrToken.c) {
                                B_2.ATTRNAME -> {
                                    // An attribute without a value takes its name as value
                                    if (!readyForName) {
                                        attrs.add(attrs.last)
                                    } else {
                                        readyForName = false
                                    }
                                    attrs.add(q_2.i(body.substring(attrStart, attrEnd)))
                                }
                                B_2.ATTRVALUE -> {
                                    var value = body.substring(attrStart, attrEnd)
                                    val length = value.length
                                    if (length > 0) {
                                        val last = value[length - 1]
                                        if (last == '"' || last == '\'') {
                                            // Strips quotes. "a" gives a, 'a" gives 'a, and a lone
                                            // quote gives an empty value.
                                            value = value.substring(if (length != 1 && last == value[0]) 1 else 0, length - 1)
                                        }
                                    }
                                    attrs.add(j_2.b(value, true))
                                    readyForName = true
                                }
                                // Other token kinds inside a tag are skipped.
                                B_2.TAGEND -> break@tagBody
                                else -> {}
                            }
                        }
                        // A valueless last attribute, such as disabled in <input disabled>, also
                        // takes its name as its value.
                        if (!readyForName) {
                            attrs.add(attrs.last)
                        }
                        receiver.c(q_2.j(body.substring(start + 1, end)), attrs)
                    }
                }
                else -> {}
            }
        }
        receiver.b()

        // Runs on the sanitized output, not on the raw body.
        val sanitizedBody = HtmlFormatterUtils.ensureHttpsPrefix(out.toString())

        // A new message is returned, keeping the original title and classification.
        return ThreatMessage(sanitizedBody, message.title, message.classification)
    }

    companion object {
        const val KEY = "custom_threat_messages"
        val DEFAULT_MODEL = CustomThreatMessageConfigWrapper(null, null)
    }
}
