package app.util4

import android.graphics.Rect
import builders.SetBuilder
import app.relay.CallbackUtils
import collectionutil.CollectionUtils2
import descriptors.DescriptorChecks
import java.util.Collections
import app.di.component.PolyVector
import lookup.NameLookup
import model.Declaration
import rx.observer.ObjectObserver
import org.json.JSONObject
import plugins.ExecutionHook
import app.util.types.SchedulerPlugins
import ranges.IntSpan
import registry.ListedNames
import lattice.Polynomial
import lattice.RingParams
import app.strings.NativeCore
import transforms.ObjectTransformer
import typemodel.TypeHandle
import typemodel.TypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext

open class MiscHelpers : ObjectTransformer {

    // Installs the execution hook once: from system properties, else the default one.
    override fun transform(value: Any?): Any? {
        val observer = value as ObjectObserver?
        val hooks = SchedulerPlugins.instance.executionHook
        if (hooks.get() == null) {
            // A hook named in system properties takes precedence over the default.
            val loaded = SchedulerPlugins.loadFromProperties(ExecutionHook::class.java, System.getProperties())
            if (loaded == null) {
                val fallback = SchedulerPlugins.DefaultHook()
                // The loop ends once this hook is stored or another thread has stored one first,
                // so the first hook installed wins.
                while (!hooks.compareAndSet(null, fallback) && hooks.get() == null) {
                }
            } else {
                val hook = loaded as ExecutionHook
                while (!hooks.compareAndSet(null, hook) && hooks.get() == null) {
                }
            }
        }
        return observer
    }

    companion object {

        @JvmStatic
        fun finishSet(builder: SetBuilder): SetBuilder {
            val backing = builder.backing
            backing.build()
            // After building, an empty builder is replaced by the shared EMPTY instance.
            if (backing.length > 0) {
                return builder
            }
            return SetBuilder.EMPTY
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Accepts radix values 2 through 36 inclusive.
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException(
                    CallbackUtils.wrapNumber(radix, "radix ", " was not in valid range ")
                        .append(IntSpan(2, 36, 1)).toString()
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
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            // The lowercase comparison catches characters whose uppercase forms differ but whose
            // lowercase forms match.
            return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        // Multiply-and-shift carried out in 32-bit steps over the given bit count.
        @JvmStatic
        fun scaledProduct(value: Int, factor: Int, bits: Int): Int {
            var remaining = bits
            var result = 1
            while (remaining >= 32) {
                // factor * result wraps as Int and is masked to unsigned 32 bits. The top 32 bits
                // of that value times value, plus result, become the next result.
                result = (((0xffffffffL and (factor * result).toLong()) * value + result) ushr 32).toInt()
                remaining -= 32
            }
            if (remaining > 0) {
                // The shift count is taken mod 32, so -1 ushr -remaining keeps the low `remaining`
                // bits. For example, remaining = 8 gives -1 ushr 24 = 0xFF.
                return (((0xffffffffL and (factor * result and (-1 ushr -remaining)).toLong()) * value + result) ushr remaining).toInt()
            }
            return result
        }

        @JvmStatic
        fun rotationDegrees(rotation: Int): Int {
            return when (rotation) {
                // Any value other than 1 or 2, including 3, maps to 0 degrees.
                0 -> 0
                1 -> 90
                2 -> -90
                else -> 0
            }
        }

        @JvmStatic
        fun isListedType(declaration: Declaration): Boolean {
            if (DescriptorChecks.isEligible(declaration)) {
                val names = ListedNames.names
                val name = NameLookup.nameOf(declaration)
                if (CollectionUtils2.containsElement(name?.value(), names)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isBlankChar(c: Char): Boolean {
            // isWhitespace excludes no-break spaces and isSpaceChar excludes tab and newline, so
            // both checks are needed.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        // Packs four 10-bit coefficients into five bytes, 256 coefficients per polynomial.
        @JvmStatic
        fun packVector(vector: PolyVector, params: RingParams): ByteArray {
            // Each polynomial takes 320 bytes (256 coefficients × 10 bits / 8). encodedLength - 32
            // must be at least rank × 320.
            val packed = ByteArray(params.encodedLength - 32)
            for (i in 0 until params.vectorLength) {
                val poly = (vector.polynomials as Array<Polynomial>)[i]
                val chunk = ByteArray(320)
                for (j in 0 until 64) {
                    val out = j * 5
                    val coeffs = poly.coeffs
                    val at = j * 4
                    val c0 = coeffs[at]
                    chunk[out] = c0.toByte()
                    val c1 = coeffs[at + 1]
                    // Bit layout: byte1 = c0 bits 8-9 plus c1 bits 0-5, byte2 = c1 bits 6-9 plus
                    // c2 bits 0-3, byte3 = c2 bits 4-9 plus c3 bits 0-1, byte4 = c3 bits 2-9.
                    // toByte keeps the low 8 bits, so coefficients must lie in 0..1023.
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
            val set = Collections.singleton(value)
            return set
        }

        @JvmStatic
        fun typesEqual(m: TypeSystemContext, first: TypeHandle, second: TypeHandle): Boolean {
            // The cheap structural checks run first: argument count, flags, whether each has a
            // lower bound, and constructor equality.
            if (m.argumentCount(first) == m.argumentCount(second) &&
                m.flags(first) == m.flags(second) &&
                (m.lowerBoundOrNull(first) == null) == (m.lowerBoundOrNull(second) == null) &&
                m.isEqualType(m.typeConstructor(first), m.typeConstructor(second))
            ) {
                // Identical handles skip the per-argument walk.
                if (!m.isIdentical(first, second)) {
                    val argCount = m.argumentCount(first)
                    for (i in 0 until argCount) {
                        val a = m.getArgument(first, i)
                        val b = m.getArgument(second, i)
                        // A star projection matches only another star, and two stars are equal
                        // whatever their variance or type.
                        if (m.isStarProjection(a) != m.isStarProjection(b)) {
                            return false
                        }
                        val areEqual = m.isStarProjection(a) || (m.variance(a) == m.variance(b) && argumentsEqual(m, m.typeOf(a), m.typeOf(b)))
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
        fun argumentsEqual(m: TypeSystemContext, a: TypeMarker, b: TypeMarker): Boolean {
            // Reference equality short-circuits the structural comparison.
            if (a === b) {
                return true
            }
            val simpleA = m.asSimpleType(a)
            val simpleB = m.asSimpleType(b)
            if (simpleA != null && simpleB != null) {
                return typesEqual(m, simpleA, simpleB)
            }
            val flexibleA = m.asFlexibleType(a)
            val flexibleB = m.asFlexibleType(b)
            // Flexible types are equal only when both their lower and upper bounds match. A simple
            // type paired with a flexible one is never equal.
            return if (flexibleA == null || flexibleB == null || !typesEqual(m, m.lowerBound(flexibleA), m.lowerBound(flexibleB))) {
                false
            } else {
                typesEqual(m, m.upperBound(flexibleA), m.upperBound(flexibleB))
            }
        }
    }
}
