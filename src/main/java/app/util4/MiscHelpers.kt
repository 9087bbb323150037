/*
 * Gathers unrelated stateless helpers: an RxJava Func1 that forces the execution hook to load,
 * plus static utilities for sets, radix checks, case-insensitive char comparison, a 32-bit
 * multiply-shift loop, rotation angles, whitespace tests, 10-bit polynomial packing and reading a
 * JSON rectangle. typesEqual and argumentsEqual call each other recursively to compare Kotlin type
 * markers structurally. Nothing is shared between the helpers.
 */
package app.util4

import android.graphics.Rect
import app.relay.CallbackUtils
import java.util.Collections
import app.di.component.PolyVector
import rx.observer.ObjectObserver
import org.json.JSONObject
import rx.plugins.RxJavaPlugins
import lattice.Polynomial
import lattice.RingParams
import app.strings.NativeCore
import kotlin.reflect.jvm.internal.impl.builtins.CompanionObjectMapping
import kotlin.reflect.jvm.internal.impl.builtins.CompanionObjectMappingUtilsKt
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

open class MiscHelpers : rx.functions.Func1<Any?, Any?> {

    // Installs RxJava's execution hook once: from system properties, else the default one (the
    // plugin registry does this on its first read).
    override fun call(value: Any?): Any? {
        val observer = value as ObjectObserver?
        RxJavaPlugins.getInstance().observableExecutionHook
        // The input is passed through unchanged; only the hook lookup matters.
        return observer
    }

    companion object {

        @JvmStatic
        fun finishSet(builder: MutableSet<Any?>): Set<Any?> {
            // After building, an empty builder is replaced by the shared empty instance.
            if (builder.size > 0) {
                return builder
            }
            return emptySet()
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts 2 through 36 inclusive. For example, 37 or 1 throws, with the message ending
            // in the range printed as "2..36".
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException(
                    CallbackUtils.buildString(radix, "radix ", " was not in valid range ")
                        .append(IntRange(2, 36)).toString()
                )
            }
        }

        @JvmStatic
        fun charEquals(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // Uppercase is compared first, then the lowercase of those uppercase forms. This
            // catches characters whose uppercase forms differ but whose lowercase forms agree.
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        // Multiply-and-shift carried out in 32-bit steps over the given bit count.
        @JvmStatic
        fun scaledProduct(value: Int, factor: Int, bits: Int): Int {
            // Each full 32-bit step keeps only the low 32 bits of factor*result, multiplies by
            // value, adds result and shifts right 32. With bits = 0 the result is 1.
            var remaining = bits
            var result = 1
            while (remaining >= 32) {
                result = (((0xffffffffL and (factor * result).toLong()) * value + result) ushr 32).toInt()
                remaining -= 32
            }
            if (remaining > 0) {
                // Kotlin uses only the low five bits of a shift count, so `-1 ushr -remaining` is
                // a mask of `remaining` low bits. With bits = 4, factor = 1 and value = 15, the
                // mask is 0xF and (1*15 + 1) ushr 4 gives 1.
                return (((0xffffffffL and (factor * result and (-1 ushr -remaining)).toLong()) * value + result) ushr remaining).toInt()
            }
            return result
        }

        @JvmStatic
        fun quadrantAngle(rotation: Int): Int {
            // Values other than 1 and 2 give 0.
            return when (rotation) {
                0 -> 0
                1 -> 90
                2 -> -90
                else -> 0
            }
        }

        @JvmStatic
        fun isListedType(declaration: ClassDescriptor): Boolean {
            // A companion object whose class is one of the built-ins with intrinsic companions.
            return CompanionObjectMappingUtilsKt.isMappedIntrinsicCompanionObject(CompanionObjectMapping.INSTANCE, declaration)
        }

        @JvmStatic
        fun isBlankChar(c: Char): Boolean {
            // isSpaceChar adds the Unicode space separators, such as the no-break space, that
            // isWhitespace leaves out.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        // Packs four 10-bit coefficients into five bytes, 256 coefficients per polynomial.
        @JvmStatic
        fun packVector(vector: PolyVector, params: RingParams): ByteArray {
            // Polynomial i fills bytes i*320 to i*320+319, so encodedLength - 32 must be at least
            // vectorLength*320, or arraycopy throws.
            val packed = ByteArray(params.encodedLength - 32)
            for (i in 0 until params.vectorLength) {
                val poly = (vector.polynomials as Array<Polynomial>)[i]
                val chunk = ByteArray(320)
                for (j in 0 until 64) {
                    val out = j * 5
                    val coeffs = poly.coeffs
                    val at = j * 4
                    val c0 = coeffs[at]
                    // toByte keeps only the low 8 bits of each combined value, so each coefficient
                    // must fit in 10 bits. Coefficients 1023, 0, 0, 0 pack to the bytes 0xFF,
                    // 0x03, 0, 0, 0.
                    chunk[out] = c0.toByte()
                    val c1 = coeffs[at + 1]
                    chunk[out + 1] = ((c0 shr 8) or (c1 shl 2)).toByte()
                    val c2 = coeffs[at + 2]
                    chunk[out + 2] = ((c1 shr 6) or (c2 shl 4)).toByte()
                    val c3 = coeffs[at + 3]
                    chunk[out + 3] = ((c3 shl 6) or (c2 shr 4)).toByte()
                    chunk[out + 4] = (c3 shr 2).toByte()
                }
                System.arraycopy(chunk, 0, packed, i * 320, 320)
            }
            return packed
        }

        @JvmStatic
        fun readRect(json: JSONObject?) {
            // A null object is ignored. For the four keys, optInt yields 0 when a key is absent or
            // not numeric.
            if (json == null) {
                return
            }
            val rect = Rect()
            rect.bottom = json.optInt(NativeCore.decode(640276213))
            rect.left = json.optInt(NativeCore.decode(1697077686))
            rect.right = json.optInt(NativeCore.decode(1230592013))
            rect.top = json.optInt(NativeCore.decode(1719792483))
        }

        @JvmStatic
        fun singletonSet(value: Any?): Set<Any?> {
            // The returned set is immutable and holds exactly one element, which may be null.
            val set = Collections.singleton(value)
            return set
        }

        @JvmStatic
        fun typesEqual(m: TypeSystemContext, first: RigidTypeMarker, second: RigidTypeMarker): Boolean {
            // Cheap checks on argument count, nullability, definitely-not-null form and type
            // constructor run before any argument is compared. The same instance skips the
            // argument loop.
            if (m.argumentsCount(first) == m.argumentsCount(second) &&
                m.isMarkedNullable(first) == m.isMarkedNullable(second) &&
                (m.asDefinitelyNotNullType(first) == null) == (m.asDefinitelyNotNullType(second) == null) &&
                m.areEqualTypeConstructors(m.typeConstructor(first), m.typeConstructor(second))
            ) {
                if (first !== second) {
                    val argCount = m.argumentsCount(first)
                    for (i in 0 until argCount) {
                        val a = m.getArgument(first, i)
                        val b = m.getArgument(second, i)
                        // A star projection matches only another star projection. Other arguments
                        // need the same variance and recursively equal types, so List<*> against
                        // List<String> is false here.
                        if (m.isStarProjection(a) != m.isStarProjection(b)) {
                            return false
                        }
                        val areEqual = m.isStarProjection(a) || (m.getVariance(a) == m.getVariance(b) && argumentsEqual(m, m.getType(a)!!, m.getType(b)!!))
                        if (!areEqual) {
                            return false
                        }
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun argumentsEqual(m: TypeSystemContext, a: KotlinTypeMarker, b: KotlinTypeMarker): Boolean {
            // Two rigid types are compared directly. Otherwise both must be flexible, with equal
            // lower bounds and then equal upper bounds, so a rigid type against a flexible one is
            // false.
            if (a === b) {
                return true
            }
            val simpleA = m.asRigidType(a)
            val simpleB = m.asRigidType(b)
            if (simpleA != null && simpleB != null) {
                return typesEqual(m, simpleA, simpleB)
            }
            val flexibleA = m.asFlexibleType(a)
            val flexibleB = m.asFlexibleType(b)
            return if (flexibleA == null || flexibleB == null || !typesEqual(m, m.lowerBound(flexibleA), m.lowerBound(flexibleB))) {
                false
            } else {
                typesEqual(m, m.upperBound(flexibleA), m.upperBound(flexibleB))
            }
        }
    }
}
