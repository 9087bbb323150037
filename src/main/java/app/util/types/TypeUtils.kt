package app.util.types

import Ja.D_2
import Ja.E_2
import Ja.K_2
import Ja.Q_2
import Ja.a0_2
import Ja.i0_2
import Ja.l0_2
import Ja.p0
import Ja.r0_2
import Ja.s0_2
import T9.Y_2
import com.ralnevio.documentreader.api.c0_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.time.Duration
import java.util.ConcurrentModificationException
import java.util.LinkedHashSet
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.strings.H_2

open class TypeUtils : Ae.d_2, o1.d_2 {

    companion object {

        /**
         * Loads without initializing the class, so static initializers do not run here. Only
         * ClassNotFoundException becomes null; linkage errors still propagate. A null loader means
         * the bootstrap loader.
         */
        @JvmStatic
        fun loadClassOrNull(classLoader: ClassLoader?, binaryName: String): Class<*>? =
            try {
                Class.forName(binaryName, false, classLoader)
            } catch (ignored: ClassNotFoundException) {
                null
            }

        /**
         * Maps a primitive class to its wrapper, e.g. Integer.TYPE to Integer. Null and
         * non-primitive classes come back unchanged.
         */
        @JvmStatic
        fun boxedType(type: Class<*>?): Class<*>? = when {
            type == Integer.TYPE -> Integer::class.java
            type == java.lang.Float.TYPE -> java.lang.Float::class.java
            type == java.lang.Byte.TYPE -> java.lang.Byte::class.java
            type == java.lang.Double.TYPE -> java.lang.Double::class.java
            type == java.lang.Long.TYPE -> java.lang.Long::class.java
            type == Character.TYPE -> Character::class.java
            type == java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
            type == java.lang.Short.TYPE -> java.lang.Short::class.java
            type == Void.TYPE -> Void::class.java
            else -> type
        }

        @JvmStatic
        fun <T : Any?> appendElement(sb: Appendable, element: T, transform: kotlin.jvm.functions.Function1?) {
            if (transform != null) {
                // The transform's result must be a CharSequence, otherwise the cast throws
                // ClassCastException.
                sb.append(transform(element) as CharSequence)
            } else {
                if (element == null) {
                    // Appendable.append with a null CharSequence writes the four characters
                    // "null".
                    sb.append(null as CharSequence?)
                } else if (element is CharSequence) {
                    sb.append(element)
                } else if (element is Char) {
                    sb.append(element)
                } else {
                    sb.append(element.toString())
                }
            }
        }

        @JvmStatic
        fun createCapturedType(type: D_2): i0_2 = i0_2(type)

        @JvmStatic
        fun isRecursivelyDependent(d: D_2, typeConstructor: a0_2?, set: Set<Y_2>?): Boolean {
            if (pendingintent.M0() == typeConstructor) {
                return true
            }
            val classifier = pendingintent.M0().n()
            val list = (classifier as? T9.i_2)?.q()
            val indexedValue = pendingintent.K0().withIndex()
            for (prj in indexedValue) {
                val index = prj.index
                val typeParameter = list?.getOrNull(index)
                // Arguments whose matching parameter is in set are not descended into. With a null
                // set, or an argument past the end of the parameter list, every argument is
                // examined.
                if (typeParameter == null || set == null || !set.contains(typeParameter)) {
                    if (!prj.value.a() && isRecursivelyDependent(prj.value.type, typeConstructor, set)) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun createProjection(
            d: D_2,
            projectionKind: s0_2,
            typeParameterDescriptor: Y_2?
        ): i0_2 {
            // When x() of the parameter already equals the requested kind, the projection is
            // stored as INVARIANT. A null descriptor keeps the requested kind.
            val effectiveKind = if (typeParameterDescriptor?.x() == projectionKind)
                s0_2.INVARIANT
            else
                projectionKind
            return i0_2(d, effectiveKind)
        }

        @JvmStatic
        fun collectTypeParameters(
            d: D_2,
            stopType: K_2,
            dependencies: LinkedHashSet<Any?>,
            allTypeParameters: Set<Y_2>?
        ) {
            val classifier = pendingintent.M0().n()
            if (classifier is Y_2) {
                // A Y_2 classifier other than stopType's constructor is recorded. stopType's own
                // parameter is expanded through its upper bounds instead.
                if (pendingintent.M0() != stopType.M0()) {
                    dependencies.add(classifier)
                } else {
                    for (bound in classifier.upperBounds) {
                        collectTypeParameters(bound, stopType, dependencies, allTypeParameters)
                    }
                }
            } else {
                val list = (classifier as? T9.i_2)?.q()
                val indexedValue = pendingintent.K0().withIndex()
                for (prj in indexedValue) {
                    val index = prj.index
                    val typeParameter = list?.getOrNull(index)
                    if (typeParameter == null || allTypeParameters == null || !allTypeParameters.contains(typeParameter)) {
                        val projection = prj.value
                        // The contains check and the stopType comparison keep recorded classifiers
                        // from being walked again. The LinkedHashSet keeps discovery order and
                        // drops duplicates.
                        if (!projection.a() && !dependencies.contains(projection.type.M0().n()) && projection.type.M0() != stopType.M0()) {
                            collectTypeParameters(projection.type, stopType, dependencies, allTypeParameters)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun getMemberScope(d: D_2): Q9.j_2 = pendingintent.M0().l()

        @JvmStatic
        fun getPrimaryUpperBound(y: Y_2): D_2 {
            // Prefers the first bound whose classifier is a T9.e_2 that is neither an interface
            // nor an annotation class.
            val firstOrNull = y.upperBounds.find { upperBound ->
                val classDescriptor = upperBound.M0().n() as? T9.e_2
                classDescriptor != null && classDescriptor.h() != T9.f_2.INTERFACE && classDescriptor.h() != T9.f_2.ANNOTATION_CLASS
            }
            // Falls back to the first bound; an empty bound list throws NoSuchElementException.
            return firstOrNull ?: y.upperBounds.first()
        }

        @JvmStatic
        fun hasUpperBoundDependency(y: Y_2, typeConstructor: a0_2?, allTypeParameters: Set<Y_2>?): Boolean {
            val iterator = y.upperBounds.iterator()
            while (iterator.hasNext()) {
                val bound = iterator.next()
                if (isRecursivelyDependent(bound, y.p().M0(), allTypeParameters)) {
                    // A null typeConstructor accepts any dependent bound.
                    if (typeConstructor == null) {
                        return true
                    }
                    if (bound.M0() == typeConstructor) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun hasUpperBoundWith(y: Y_2, typeConstructor: a0_2?, flags: Int): Boolean {
            // Bit value 2 in flags drops the constructor filter. Other bits are ignored, and no
            // parameter set is passed.
            return hasUpperBoundDependency(y, if ((flags and 2) != 0) null else typeConstructor, null)
        }

        @JvmStatic
        fun indexOfValue(container: r.b_2, value: Any?, hash: Int): Int {
            // Only the first c entries of a and b take part; a count of zero returns -1 at once.
            val primary = container.c
            if (primary == 0) return -1
            val keyIndex = try {
                s.a_2.a(primary, hash, container.a)
            } catch (e: IndexOutOfBoundsException) {
                // An index error means the count and the arrays disagree, which is reported as a
                // concurrent modification.
                throw ConcurrentModificationException()
            }
            if (keyIndex < 0) return keyIndex
            if (value == container.b[keyIndex]) return keyIndex

            // Equal hashes can form a run around keyIndex, so the run is scanned forward, then
            // backward.
            var end = keyIndex + 1
            while (end < primary && container.a[end] == hash) {
                if (value == container.b[end]) return end
                end++
            }
            for (j in keyIndex - 1 downTo 0) {
                if (container.a[j] != hash) break
                if (value == container.b[j]) return j
            }
            // No match returns the complement of the slot after the run. Example: hashes [3, 5, 5,
            // 7] and hash 5 with no equal value give end 3 and return -4.
            return end.inv()
        }

        @JvmStatic
        fun isPositive(duration: Duration?): Boolean = duration != null && !duration.isNegative && !duration.isZero

        @JvmStatic
        fun isSubtypeOf(d: D_2?, d2: D_2): Boolean = Ka.d_2.a.d(d, d2)

        @JvmStatic
        fun emptyScope(workerScope: Fa.m_2): ra.e_2 = ra.e_2.g

        @JvmStatic
        fun makeNullable(d: D_2): r0_2 = p0.h(d, true)

        /**
         * A missing key, a non-array value or an empty array all give null. Elements that cannot
         * be read as int become 0.
         */
        @JvmStatic
        fun optIntArray(obj: JSONObject, str: String?): IntArray? = obj.optJSONArray(str)?.let { array ->
            if (array.length() > 0) {
                IntArray(array.length()) { array.optInt(it) }
            } else {
                null
            }
        }

        @JvmStatic
        fun optStringArray(obj: JSONObject, str: String?): Array<String>? = obj.optJSONArray(str)?.let { array ->
            if (array.length() > 0) {
                Array(array.length()) { array.optString(it) }
            } else {
                null
            }
        }

        @JvmStatic
        fun replaceAnnotations(d: D_2, annotations: U9.h_2): D_2 {
            // Returns the same instance when neither side has annotations.
            if (d.getAnnotations().isEmpty() && annotations.isEmpty()) return d
            return pendingintent.P0().S0(A9.b_2.h(pendingintent.L0(), annotations))
        }

        @JvmStatic
        fun approximateCapturedTypes(d: D_2): r0_2 {
            val unwrapped = pendingintent.P0()
            val approximation = unwrapped.let { type ->
                if (type is Ja.w) {
                    var w = type
                    var upperType = w.b
                    // Arguments are replaced by one Q_2 per parameter only when the constructor
                    // has parameters and n() is non-null. Both bounds of a Ja.w are handled the
                    // same way.
                    if (upperType.M0().getParameters().isNotEmpty() && upperType.M0().n() != null) {
                        val parameters = upperType.M0().getParameters()
                        upperType = l0_2.d(upperType, parameters.map { typeParameterDescriptor -> Q_2(typeParameterDescriptor) }, null, 2)
                    }
                    var lowerType = w.c
                    if (lowerType.M0().getParameters().isNotEmpty() && lowerType.M0().n() != null) {
                        lowerType = l0_2.d(lowerType, lowerType.M0().getParameters().map { typeParameterDescriptor -> Q_2(typeParameterDescriptor) }, null, 2)
                    }
                    E_2.c(upperType, lowerType)
                } else if (type is K_2) {
                    var simpleType: K_2 = type
                    if (simpleType.M0().getParameters().isNotEmpty() && simpleType.M0().n() != null) {
                        simpleType = l0_2.d(simpleType, simpleType.M0().getParameters()
                            .map { typeParameterDescriptor -> Q_2(typeParameterDescriptor) }, null, 2)
                    }
                    simpleType
                } else {
                    // Only Ja.w and K_2 are handled; any other unwrapped type throws.
                    throw kotlin.NoWhenBranchMatchedException()
                }
            }
            return J0.D_2.n(approximation, unwrapped)
        }

        @JvmStatic
        fun createTypeParameterContext(a: fa.g, resolverList: ja.c_2) = fa.e_2(a, resolverList, false)

        /**
         * Example: 5 gives 1 shl (32 - 29) = 8, and 8 stays 8. Both 0 and 1 give 1, because a
         * shift by 32 wraps to 0. Inputs above 2^30 give Int.MIN_VALUE.
         */
        @JvmStatic
        fun nextPowerOfTwo(i: Int): Int {
            return 1 shl (32 - Integer.numberOfLeadingZeros(i - 1))
        }

        /**
         * Puts a string into the JSON object. A string with the prefix checked below is
         * parsed and stored as a nested JSONObject, any other string is stored as it is.
         * Null values are skipped.
         */
        @JvmStatic
        fun putJsonString(key: String?, value: String?, config: JSONObject) {
            if (value == null) return
            try {
                // A value with the prefix that does not parse as JSON throws, and the catch leaves
                // key unset.
                if (value.startsWith(H_2.d(1703708498))) {
                    config.put(key, JSONObject(value))
                } else {
                    config.put(key, value)
                }
            } catch (e: Exception) {
                c0_2.r().data as M6.g
            }
        }

        /**
         * Puts the values into the JSON object as a JSONArray.
         * Null or empty arrays are skipped.
         */
        @JvmStatic
        fun putJsonArray(config: JSONObject, key: String?, values: Array<Any?>?) {
            // Null elements inside a non-empty array are still added.
            if (values == null || values.isEmpty()) return
            val arr = JSONArray()
            for (v in values) arr.put(v)
            try {
                config.put(key, arr)
            } catch (e: JSONException) {
                c0_2.r().data as M6.g
            }
        }

        /**
         * Puts a json value (any type - string, int, boolean, etc.) into the json object.
         * Skips adding if value is null.
         */
        @JvmStatic
        fun putJsonValue(config: JSONObject, key: String?, value: Any?) {
            if (value == null) return
            try {
                // A JSONException, e.g. from a null key, is swallowed and key is left unset.
                config.put(key, value)
            } catch (e: JSONException) {
                c0_2.r().data as M6.g
            }
        }
    }

    override fun convertOutput(obj: Any?): Any? {
        // The cast throws ClassCastException for a non-null object of another type. The same
        // reference is returned.
        val input = obj as we.h_2?
        m_2.f.b()
        return input
    }

    override fun writeBufferToFile(obj: Any?, file: File, mode: o1.h_2): Boolean {
        val buffer = obj as ByteBuffer?
        return try {
            K1.a_2.b(buffer, file)
            true
        } catch (e: IOException) {
            false
        }
    }
}
