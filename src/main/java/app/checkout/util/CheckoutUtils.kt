/*
 * Checkout helpers with no state between calls: a required-field check and a multi-line billing
 * address built from a FieldOptions form, random request ids, hex encoding and decoding, a UTF-8
 * size count and an HTTP method test. isFormValid and formatAddress read the same FieldOptions
 * properties, so moving a value to another property affects both.
 */
package app.checkout.util

import android.text.TextUtils
import app.compat.BrowsingUsageCallback
import app.payment3.FieldOptions
import app.relay.CallbackUtils
import app.util5.NamedExecutor
import com.zentero.mobile.connect.checkout.dialog.BillingAddressNames
import errors.ErrorFormatter
import java.security.SecureRandom
import kotlin.reflect.KProperty

public object CheckoutUtils {
    @JvmStatic
    public fun isFormValid(paymentForm: FieldOptions): Boolean {
        // Each of the six values is checked by isFieldValid against its own flag. All six are
        // computed before they are combined, and the form passes only if every pair passes.
        val isHolderValid = isFieldValid(paymentForm.footer, paymentForm.cancellable)

        val isNumberValid = isFieldValid(paymentForm.url, paymentForm.secure)

        val isExpiryMonthValid = isFieldValid(paymentForm.summary, paymentForm.required)

        val isExpiryYearValid = isFieldValid(paymentForm.subtitle, paymentForm.visible)

        val isCvvValid = isFieldValid(paymentForm.caption, paymentForm.editable)

        val isBrandValid = isFieldValid(paymentForm.title, paymentForm.enabled)

        return isHolderValid
                && isNumberValid
                && isExpiryMonthValid
                && isExpiryYearValid
                && isCvvValid
                && isBrandValid
    }

    public fun generateRequestId(requestType: Int, userAgent: String): NamedExecutor {
        // The random part and a trailing dash are appended after whatever startStringBuilder
        // returns for userAgent.
        val result = BrowsingUsageCallback.startStringBuilder(userAgent)
        val random = SecureRandom()
        val randomChars = StringBuilder(8)

        val characters = "abcdefghijklmnopqrstuvwxyz0123456789"
        // Two groups of four characters are drawn from the 36-character alphabet and split by a
        // dash, so the ending looks like "k3f9-0qza-" once the final dash is added.
        for (i in 0..3) {
            randomChars.append(characters[random.nextInt(characters.length)])
        }
        randomChars.append("-")

        for (i in 0..3) {
            randomChars.append(characters[random.nextInt(characters.length)])
        }
        result.append(randomChars.toString())
        result.append("-")

        return NamedExecutor(requestType, result.toString())
    }

    public fun hexToBytes(s: String): ByteArray {
        if (1 == s.length % 2) {
            throw IllegalArgumentException("Expected a string of even length")
        }
        val count = s.length shr 1
        val result = ByteArray(count)
        for (i in 0..<count) {
            // Character.digit accepts upper or lower case, so "0aFf" yields 0x0a and 0xff. The
            // second is stored as the signed byte -1.
            val a = Character.digit(s[2 * i], 16)
            val b = Character.digit(s[2 * i + 1], 16)
            if ((a == -1) or (b == -1))
                throw IllegalArgumentException("input is not hexadecimal")
            result[i] = (a * 16 + b).toByte()
        }

        return result
    }

    public fun bytesToHex(bytes: ByteArray): String {
        val hex = CharArray(bytes.size * 2)
        val chars = "0123456789abcdef".toCharArray()
        for (i in 0..<bytes.size) {
            // Masking with 0xFF turns a negative byte into 0..255, so -1 becomes 255 and is
            // written "ff". The output is lowercase and twice the input length.
            val intValue = bytes[i].toInt() and 0xFF
            hex[i * 2] = chars[intValue / 16]
            hex[i * 2 + 1] = chars[intValue % 16]
        }

        return String(hex)
    }

    @JvmStatic
    public fun formatAddress(paymentForm: FieldOptions): String {
        val address = ArrayList<String?>()

        val street1 = paymentForm.footer
        val street2 = paymentForm.url
        val street3 = paymentForm.summary

        var stateOrProvince = paymentForm.subtitle
        val country = paymentForm.title
        if (country != null) {
            // The country test ignores case. US and CA states are replaced from the
            // BillingAddressNames maps only when the key is present; otherwise the raw value is kept.
            val map: MutableMap<String?, String?>? = if ("US".equals(country, ignoreCase = true))
                BillingAddressNames.usStateNames
            else if ("CA".equals(country, ignoreCase = true))
                BillingAddressNames.provinceNames
            else
                null

            if (map != null && map.containsKey(stateOrProvince)) {
                stateOrProvince = map[stateOrProvince]
            }
        }

        val zipCode = paymentForm.caption
        val streetAppendix = ArrayList<String?>()
        streetAppendix.add(street3)
        streetAppendix.add(stateOrProvince)
        streetAppendix.add(zipCode)

        // removeAll drops every null and empty entry, so a blank third street, state S and zip
        // 10001 join as "S, 10001". Whitespace-only strings are kept.
        streetAppendix.removeAll(listOf<String?>(null, ""))

        address.add(street1)
        address.add(street2)
        address.add(TextUtils.join(", ", streetAppendix))
        // The country line uses an exact-key lookup, unlike the case-insensitive US/CA test above.
        // A missing key gives null, which the next removal drops, along with an all-empty appendix
        // line.
        address.add(if (country == null) null else BillingAddressNames.countryNames[country])

        address.removeAll(listOf<String?>(null, ""))

        return TextUtils.join("\n", address)
    }

    /**
     * Ignores the property and calls the lambda again on every access, so nothing is cached.
     */
    public fun Function0<Any?>.provide(p: KProperty<*>): Any? {
        return invoke()
    }

    public fun isFieldValid(value: String?, required: Boolean): Boolean {
        if (required) {
            // TextUtils.isEmpty treats null and "" as empty, so a required field holding only
            // spaces counts as filled. Fields that are not required always pass.
            return !TextUtils.isEmpty(value)
        } else {
            return true
        }
    }

    public fun allowsRequestBody(method: String): Boolean {
        // The comparison is case-sensitive, so "get" or "head" count as allowing a body.
        return method != "GET" && method != "HEAD"
    }

    public fun utf8ByteLength(string: String): Long {
        var count = 0L
        var i = 0
        val length = string.length
        if (length < 0) {
            throw IllegalArgumentException(ErrorFormatter.format(length, 0, "endIndex < beginIndex: ", " < "))
        } else if (length > string.length) {
            throw IllegalArgumentException(
                CallbackUtils.buildString(length, "endIndex > string.length: ", " > ").append(string.length).toString()
            )
        }
        // Bytes are counted per UTF-16 unit: one below 0x80, two below 0x800, three for other
        // non-surrogates, and four for a high surrogate followed by a low one, which skips both
        // units. For "a€😀" that is 1 + 3 + 4 = 8.
        while (i < length) {
            val c = string[i].code
            if (c < 0x80) {
                count++
                i++
            } else {
                if (c < 0x800) {
                    count += 2
                    i++
                } else {
                    if (c < 0xd800 || c > 0xdfff) {
                        count += 3
                        i++
                    } else {
                        val low = if (i + 1 < length) string[i + 1].code else 0
                        // A lone low surrogate, or a high one with no low one after it, counts as
                        // one byte. At the end of the string the missing next unit reads as 0 and
                        // fails the range test.
                        if (c > 0xdbff || low !in 0xdc00..0xdfff) {
                            count++
                            i++
                        } else {
                            count += 4
                            i += 2
                        }
                    }
                }
            }
        }
        return count
    }
}
