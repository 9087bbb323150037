/*
 * Parses and checks runs of ASCII decimal digits several characters at a time, by packing each
 * char into a 16-bit lane of a Long and handling all lanes with one add, subtract or multiply. The
 * CharArray and CharSequence readers build these words and pass them to the SWAR methods.
 * isEightDigits, parseEightDigitsSwar and parseFourDigitsSwar share the same lane range check.
 * Each parse method returns -1 for input that fails its check, so callers must test for -1 before
 * using the value. The companion also holds small unrelated helpers for bit spreading, suppressed
 * exceptions, iteration and lifecycle scopes, and the class itself is a pass-through Retrofit
 * converter.
 */
package app.util.types

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as Y_2
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.KotlinType as D_2
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser as d0_2
import kotlin.reflect.jvm.internal.impl.types.TypeProjection as g0_2
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl as i0_2
import kotlin.reflect.jvm.internal.impl.types.Variance as s0_2
import app.strings.H_2

open class DigitParser() : retrofit2.Converter<Any?, Any?> {

    constructor(unused: Int) : this()

    companion object {

        @JvmStatic
        fun isEightDigits(startIndex: Int, charArray: CharArray): Boolean {
            // Char i goes to bits 16*i, so the first char sits in the lowest lane; indices
            // startIndex through startIndex+7 must be in bounds or the array access throws.
            val first64BitWord = (charArray[startIndex + 3].code.toLong() shl 48) or (charArray[startIndex + 2].code.toLong() shl 32) or (charArray[startIndex + 1].code.toLong() shl 16) or charArray[startIndex].code.toLong()
            val second64BitWord = (charArray[startIndex + 7].code.toLong() shl 48) or (charArray[startIndex + 6].code.toLong() shl 32) or (charArray[startIndex + 5].code.toLong() shl 16) or charArray[startIndex + 4].code.toLong()
            // A lane passes only if its char minus '0' and its char plus 0x46 both stay within
            // 0x7F. Below '0' the subtraction borrows into the high bits, and above '9' the sum
            // reaches 0x80: '9' (0x39) + 0x46 = 0x7F passes, but ':' (0x3A) gives 0x80 and fails.
            return ((second64BitWord + 0x0046004600460046L or (second64BitWord - 0x0030003000300030L) or (first64BitWord + 0x0046004600460046L or (first64BitWord - 0x0030003000300030L))) and 0x7F007F007F007FL.inv()) == 0L
        }

        @JvmStatic
        fun isDigit(c: Char) = (c - '0').toChar() < '\n'

        @JvmStatic
        fun parseDigits(s: CharSequence, startIndex: Int, endIndex: Int): Int {
            var result = 0
            var isParsed = true
            // The value keeps accumulating after a bad char, but the flag turns the final result
            // into -1. An empty range returns 0, and more than nine digits can overflow Int.
            for (i in startIndex until endIndex) {
                val c = s[i]
                isParsed = isParsed and isDigit(c)
                result = (result * 10) + (c.code - '0'.code)
            }
            return if (isParsed)  result else -1
        }

        @JvmStatic
        fun isEightZeros(startIndex: Int, charArray: CharArray): Boolean {
            val first64BitWord = (charArray[startIndex + 3].code.toLong() shl 48) or (charArray[startIndex + 2].code.toLong() shl 32) or (charArray[startIndex + 1].code.toLong() shl 16) or charArray[startIndex].code.toLong()
            val second64BitWord = (charArray[startIndex + 7].code.toLong() shl 48) or (charArray[startIndex + 6].code.toLong() shl 32) or (charArray[startIndex + 5].code.toLong() shl 16) or charArray[startIndex + 4].code.toLong()
            // Both words must hold '0' (0x30) in every lane, so any other char fails, whether it
            // is a digit or not.
            return first64BitWord == 0x0030003000300030L && second64BitWord == 0x0030003000300030L
        }

        // Spreads the low 16 bits so that each one lands on an even bit position.
        @JvmStatic
        fun spreadBits(v: Int): Int {
            // Bits above 15 are dropped first. Each step then moves groups apart by 8, 4, 2 and
            // then 1 bits and masks off the overlapping copies: 0b11 becomes 0b101, and 0xFFFF
            // becomes 0x55555555.
            val low = v and 0xFFFF
            val bytes = (low or (low shl 8)) and 0xFF00FF
            val nibbles = (bytes or (bytes shl 4)) and 0xF0F0F0F
            val pairs = (nibbles or (nibbles shl 2)) and 0x33333333
            return (pairs or (pairs shl 1)) and 0x55555555
        }

        @JvmStatic
        fun getLifecycleScope(w1: androidx.lifecycle.LifecycleOwner): LifecycleCoroutineScope {
            // The lifecycle keeps one scope, created and started on the main dispatcher on first
            // use; concurrent first calls all get the stored one.
            return w1.lifecycleScope
        }

        @JvmStatic
        fun addSuppressedIfDifferent(e: Throwable, exception: Throwable) {
            // do not suppress itself
            if (e !== exception) {
                // Throwable.addSuppressed throws IllegalArgumentException when passed the same
                // throwable, which the identity check above avoids.
                e.addSuppressed(exception)
            }
        }

        @JvmStatic
        fun arrayIteratorOf(array: Array<Any?>): Iterator<Any?> = array.iterator()

        @JvmStatic
        fun parseEightDigits(s: CharSequence, startIndex: Int): Int {
            val first64Bits = (s[startIndex + 3].code.toLong() shl 48) or (s[startIndex + 2].code.toLong() shl 32) or (s[startIndex + 1].code.toLong() shl 16) or s[startIndex].code.toLong()
            val second64Bits = (s[startIndex + 7].code.toLong() shl 48) or (s[startIndex + 6].code.toLong() shl 32) or (s[startIndex + 5].code.toLong() shl 16) or s[startIndex + 4].code.toLong()
            // Chars 0..3 form the high four digits and chars 4..7 the low four, so "12345678"
            // gives 1234 * 10000 + 5678.
            return parseEightDigitsSwar(first64Bits, second64Bits)
        }

        @JvmStatic
        fun parseEightDigitsSwar(first64Bits: Long, second64Bits: Long): Int {
            val offset1 = first64Bits - 0x0030003000300030L // Subtract '0' from each char.
            val offset2 = second64Bits - 0x0030003000300030L
            var cumulative1 = first64Bits + 0x0046004600460046L // A char above '9' overflows into the masked bits.
            var cumulative2 = second64Bits + 0x0046004600460046L
            cumulative1 = cumulative1 or offset1
            cumulative2 = cumulative2 or offset2
            return if (((cumulative1 or cumulative2) and 0x7F007F007F007FL.inv()) != 0L) {
                -1
            } else {
                // The lanes hold digits d0..d3 from low to high. Multiplying by lane weights 1,
                // 10, 100 and 1000 sums d0*1000 + d1*100 + d2*10 + d3 into the top lane, and ushr
                // 48 extracts it. That sum is at most 9999, so it never spills out of the lane.
                val result1 = offset1 * 0x03E80064000A0001L ushr 48
                val result2 = offset2 * 0x03E80064000A0001L ushr 48
                result1.toInt() * 10000 + result2.toInt()
            }
        }

        @JvmStatic
        fun parseEightDigitsPacked(x: Long, y: Long): Long {
            // Each 16-bit lane must have a zero high byte, so any char above 0xFF is rejected
            // before packing.
            if (((x or y) and 0xFF00FF00FF00FFL.inv()) != 0L) {
                return -1
            }
            // Multiplying by 0x10100 copies each lane's byte one and two bytes higher. The masks
            // and shifts that build zl then pack the eight chars one per byte, with y's four in
            // the low half and x's four in the high half.
            val x1 = x * 0x10100L
            val y1 = 0x10100L * y
            val zl = ((y1 and 0xFFFF0000L) ushr 16) or (((x1 and 0xFFFF0000L) shl 16) or (x1 and 0xFFFFFFFFFFFFL.inv()) or ((0xFFFFFFFFFFFFL.inv() and y1) ushr 32))
            val ml = 0x8080808080808080UL.toLong()
            val sum = 0x4646464646464646L + zl
            val highBits = sum and ml
            val folded = zl or 0x2020202020202020L
            // Subtract '0' from all bytes.
            val vl = folded - 0x3030303030303030L
            // Reject bytes outside the accepted character ranges.
            if ((((zl - 0x3030303030303030L) or sum) and ml) !=
                ((folded + 0x1F1F1F1F1F1F1F1FL) and ml and (folded - 0x6767676767676767L))
            ) {
                return -1
            }
            // A byte whose char is above '9' gets bit 7 set in sum, and highMask widens that to
            // 0xFF so that 0x27 more is subtracted. For example, 'a' (0x61) gives 0x61 - 0x30 -
            // 0x27 = 10, while '7' stays 7.
            val highMask = (highBits ushr 7) * 255L
            val bl = (highMask.inv() and vl) or (vl - (highMask and 0x2727272727272727L))
            // Pack the low nibble of every byte into the low 32 bits.
            val nibbles = (bl or (bl ushr 4)) and 0xFF00FF00FF00FFL
            val merged = nibbles or (nibbles ushr 8)
            // The result holds eight nibbles, the lowest from y's low lane and the highest from
            // x's top lane. Its upper 32 bits are zero, so a valid result can never equal -1.
            return (merged and 0xFFFFL) or ((merged ushr 16) and 0xFFFF0000L)
        }

        @JvmStatic
        fun parseFourDigits(startIndex: Int, charArray: CharArray): Int {
            val word = (charArray[startIndex + 2].code.toLong() shl 32) or (charArray[startIndex + 1].code.toLong() shl 16) or charArray[startIndex].code.toLong()
            val word1 = (charArray[startIndex + 3].code.toLong() shl 48) or word
            // Uses the same lane layout as the eight-char readers; startIndex+3 must be in bounds.
            return parseFourDigitsSwar(word1)
        }

        @JvmStatic
        fun parseFourDigitsSwar(word: Long): Int {
            val value1 = word - 0x0030003000300030L
            val value2 = word + 0x0046004600460046L or value1
            return if ((value2 and 0x7F007F007F007FL.inv()) != 0L) {
                -1
            } else {
                (value1 * 0x03E80064000A0001L ushr 48).toInt()
            }
        }

        @JvmStatic
        fun isNamedInHierarchy(throwable: Throwable): Boolean {
            var clazz: Class<*>? = throwable.javaClass
            while (clazz != null) {
                // Walks the class and its superclasses but not its interfaces; classes with no
                // canonical name, such as anonymous or local ones, never match.
                if (clazz.canonicalName == H_2.d(1910277827)) return true
                clazz = clazz.superclass
            }
            return false
        }
    }

    open fun createOutVarianceProjection(typeParameter: Y_2?, attributes: ErasureTypeAttributes, resolver: d0_2, d: D_2): g0_2 {
        return i0_2(s0_2.OUT_VARIANCE, d)
    }

    override fun convert(obj: Any?): Any? {
        // A body of any other type throws ClassCastException; null passes through as null.
        val input = obj as okhttp3.ResponseBody?
        return input
    }

    open fun isActive(): Boolean = throw NullPointerException()

    open fun setEnabledState(z: Boolean): Unit = throw NullPointerException()

    open fun setVisibleState(z: Boolean): Unit = throw NullPointerException()

}
