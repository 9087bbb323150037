/*
 * Gathers static helpers of several kinds: reflection lookups, text appending, JSON reads and
 * writes, and algorithms over Kotlin reflection type descriptors. The type algorithms build on
 * each other. hasUpperBoundWith delegates to hasUpperBoundDependency, which runs the recursive
 * isRecursivelyDependent on every upper bound. collectTypeParameters walks a type's arguments and
 * gathers the type parameters it reaches into an insertion-ordered set, and
 * approximateCapturedTypes replaces every argument with a star projection. The JSON put helpers
 * follow one pattern: skip null input, put the value, and catch the failure so the object stays
 * unchanged. The class also passes Retrofit response bodies through and writes ByteBuffers to
 * files as a Glide encoder.
 */
package app.util.types

import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.util.ByteBufferUtil
import com.ralnevio.documentreader.api.DocumentReader
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as Y_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType as D_2
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType as K_2
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor as a0_2
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl as i0_2
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutionKt
import kotlin.reflect.jvm.internal.impl.types.TypeUtils as p0
import kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancementKt
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType as r0_2
import kotlin.reflect.jvm.internal.impl.types.Variance as s0_2
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker
import logging.AppLogger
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

open class TypeUtils : retrofit2.Converter<Any?, Any?>, Encoder<Any?> {

    companion object {

        @JvmStatic
        fun loadClassOrNull(classLoader: ClassLoader?, binaryName: String): Class<*>? =
            try {
                // Passing false means the class's static initialisers do not run. Only
                // ClassNotFoundException is turned into null; any other error from forName
                // propagates.
                Class.forName(binaryName, false, classLoader)
            } catch (ignored: ClassNotFoundException) {
                null
            }

        @JvmStatic
        fun boxedType(type: Class<*>?): Class<*>? = when {
            // Maps each primitive class to its wrapper, so int.class becomes Integer.class and
            // void.class becomes Void.class. Reference classes and null are returned unchanged.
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
        fun <T : Any?> appendElement(sb: Appendable, element: T, transform: kotlin.jvm.functions.Function1<T, Any?>?) {
            if (transform != null) {
                // The transform's result is cast to CharSequence, so a transform returning any
                // other non-null object throws ClassCastException.
                sb.append(transform(element) as CharSequence)
            } else {
                if (element == null) {
                    // Appendable appends the four characters "null" for a null CharSequence, so
                    // null elements still show up in the text.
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
            // Returns true when d is the given constructor itself, or when any non-star argument
            // depends on it at any depth. For example, List<T> checked against T's constructor
            // returns true.
            if (d.getConstructor() == typeConstructor) {
                return true
            }
            val classifier = d.getConstructor().getDeclarationDescriptor()
            val list = (classifier as? ClassifierDescriptorWithTypeParameters)?.getDeclaredTypeParameters()
            val indexedValue = d.getArguments().withIndex()
            for (prj in indexedValue) {
                val index = prj.index
                val typeParameter = list?.getOrNull(index)
                // An argument is skipped when its declared type parameter belongs to set; a
                // missing parameter or a null set means the argument is always checked.
                if (typeParameter == null || set == null || !set.contains(typeParameter)) {
                    if (!prj.value.isStarProjection() && isRecursivelyDependent(prj.value.type!!, typeConstructor, set)) {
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
            // When the parameter's variance already equals the requested kind, the projection is
            // stored as INVARIANT. A null descriptor keeps the requested kind.
            val effectiveKind = if (typeParameterDescriptor?.getVariance() == projectionKind)
                // For example, a parameter declared out that is projected with OUT is stored as
                // INVARIANT, while an invariant parameter projected with OUT keeps OUT.
                s0_2.INVARIANT
            else
                projectionKind
            return i0_2(effectiveKind, d)
        }

        @JvmStatic
        fun collectTypeParameters(
            d: D_2,
            stopType: K_2,
            dependencies: LinkedHashSet<Any?>,
            allTypeParameters: Set<Y_2>?
        ) {
            val classifier = d.getConstructor().getDeclarationDescriptor()
            // A type parameter other than stopType is recorded, and the LinkedHashSet keeps the
            // first-seen order and drops duplicates. The stop type's own parameter is not
            // recorded; its upper bounds are walked instead.
            if (classifier is Y_2) {
                if (d.getConstructor() != stopType.getConstructor()) {
                    dependencies.add(classifier)
                } else {
                    for (bound in classifier.upperBounds) {
                        collectTypeParameters(bound, stopType, dependencies, allTypeParameters)
                    }
                }
            } else {
                val list = (classifier as? ClassifierDescriptorWithTypeParameters)?.getDeclaredTypeParameters()
                val indexedValue = d.getArguments().withIndex()
                for (prj in indexedValue) {
                    val index = prj.index
                    val typeParameter = list?.getOrNull(index)
                    if (typeParameter == null || allTypeParameters == null || !allTypeParameters.contains(typeParameter)) {
                        val projection = prj.value
                        // Star projections, arguments whose classifier is already collected, and
                        // arguments with stopType's constructor are not descended into.
                        if (!projection.isStarProjection() && !dependencies.contains(projection.type.getConstructor().getDeclarationDescriptor()) && projection.type.getConstructor() != stopType.getConstructor()) {
                            collectTypeParameters(projection.type, stopType, dependencies, allTypeParameters)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun getMemberScope(d: D_2): KotlinBuiltIns = d.getConstructor().getBuiltIns()

        @JvmStatic
        fun getPrimaryUpperBound(y: Y_2): D_2 {
            // Prefers the first bound whose classifier is a class that is neither an interface
            // nor an annotation class.
            val firstOrNull = y.upperBounds.find { upperBound ->
                val classDescriptor = upperBound.getConstructor().getDeclarationDescriptor() as? ClassDescriptor
                classDescriptor != null && classDescriptor.getKind() != ClassKind.INTERFACE && classDescriptor.getKind() != ClassKind.ANNOTATION_CLASS
            }
            // Falls back to the first bound when none qualifies; first() throws
            // NoSuchElementException if the list is empty.
            return firstOrNull ?: y.upperBounds.first()
        }

        @JvmStatic
        fun hasUpperBoundDependency(y: Y_2, typeConstructor: a0_2?, allTypeParameters: Set<Y_2>?): Boolean {
            val iterator = y.upperBounds.iterator()
            while (iterator.hasNext()) {
                val bound = iterator.next()
                // A bound qualifies if it refers back to y's own constructor. With a null
                // typeConstructor any such bound counts; otherwise the bound itself must have that
                // constructor.
                if (isRecursivelyDependent(bound, y.getDefaultType().getConstructor(), allTypeParameters)) {
                    if (typeConstructor == null) {
                        return true
                    }
                    if (bound.getConstructor() == typeConstructor) {
                        return true
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun hasUpperBoundWith(y: Y_2, typeConstructor: a0_2?, flags: Int): Boolean {
            // Bit value 2 in flags drops typeConstructor, so flags = 2 accepts any self-referring
            // bound. The null set means no argument is skipped.
            return hasUpperBoundDependency(y, if ((flags and 2) != 0) null else typeConstructor, null)
        }

        @JvmStatic
        fun indexOfValue(container: androidx.collection.ArraySet<Any?>, value: Any?, hash: Int): Int {
            // The set looks the value up by its own hash; a miss gives a negative index.
            return container.indexOf(value)
        }

        /**
         * A null, zero or negative duration gives false; Duration.ofMillis(1) gives true.
         */
        @JvmStatic
        fun isPositive(duration: Duration?): Boolean = duration != null && !duration.isNegative && !duration.isZero

        @JvmStatic
        fun isSubtypeOf(d: D_2, d2: D_2): Boolean = KotlinTypeChecker.DEFAULT.isSubtypeOf(d, d2)

        /**
         * Always returns the shared empty scope, whatever workerScope is passed.
         */
        @JvmStatic
        fun emptyScope(workerScope: MemberScope): MemberScope = MemberScope.Empty.INSTANCE

        @JvmStatic
        fun makeNullable(d: D_2): r0_2 = p0.makeNullableAsSpecified(d, true).unwrap()

        @JvmStatic
        fun optIntArray(obj: JSONObject, str: String?): IntArray? = obj.optJSONArray(str)?.let { array ->
            if (array.length() > 0) {
                // A missing key or a non-array value gives null, as does an empty array. Elements
                // that aren't numbers read as optInt's default of 0.
                IntArray(array.length()) { array.optInt(it) }
            } else {
                null
            }
        }

        @JvmStatic
        fun optStringArray(obj: JSONObject, str: String?): Array<String>? = obj.optJSONArray(str)?.let { array ->
            if (array.length() > 0) {
                // Each element is read through optString, and empty or missing arrays give null
                // rather than an empty array.
                Array(array.length()) { array.optString(it) }
            } else {
                null
            }
        }

        @JvmStatic
        fun replaceAnnotations(d: D_2, annotations: Annotations): D_2 {
            // Returns d itself only when both the old and the new annotations are empty. An
            // annotated d with an empty replacement is rebuilt, which removes its annotations.
            if (d.getAnnotations().isEmpty() && annotations.isEmpty()) return d
            return d.unwrap().replaceAttributes(TypeAttributesKt.replaceAnnotations(d.getAttributes(), annotations))
        }

        @JvmStatic
        fun approximateCapturedTypes(d: D_2): r0_2 {
            val unwrapped = d.unwrap()
            val approximation = unwrapped.let { type ->
                if (type is FlexibleType) {
                    var w = type
                    // upperType holds the lower bound and lowerType the upper bound, so
                    // flexibleType gets them back lower bound first. For example, List<String>
                    // becomes List<*> on each side.
                    var upperType = w.getLowerBound()
                    // Arguments are replaced by one star projection per parameter only when the constructor
                    // has a declaration descriptor. Both bounds of a flexible type are handled the
                    // same way.
                    if (upperType.getConstructor().getParameters().isNotEmpty() && upperType.getConstructor().getDeclarationDescriptor() != null) {
                        val parameters = upperType.getConstructor().getParameters()
                        upperType = TypeSubstitutionKt.replace(upperType, parameters.map { typeParameterDescriptor -> StarProjectionImpl(typeParameterDescriptor) }, upperType.getAttributes())
                    }
                    var lowerType = w.getUpperBound()
                    if (lowerType.getConstructor().getParameters().isNotEmpty() && lowerType.getConstructor().getDeclarationDescriptor() != null) {
                        lowerType = TypeSubstitutionKt.replace(lowerType, lowerType.getConstructor().getParameters().map { typeParameterDescriptor -> StarProjectionImpl(typeParameterDescriptor) }, lowerType.getAttributes())
                    }
                    KotlinTypeFactory.flexibleType(upperType, lowerType)
                } else if (type is K_2) {
                    var simpleType: K_2 = type
                    if (simpleType.getConstructor().getParameters().isNotEmpty() && simpleType.getConstructor().getDeclarationDescriptor() != null) {
                        simpleType = TypeSubstitutionKt.replace(simpleType, simpleType.getConstructor().getParameters()
                            .map { typeParameterDescriptor -> StarProjectionImpl(typeParameterDescriptor) }, simpleType.getAttributes())
                    }
                    simpleType
                } else {
                    // Only flexible and simple types are handled; any other unwrapped type throws.
                    throw kotlin.NoWhenBranchMatchedException()
                }
            }
            // The result carries over any enhancement that the unwrapped input type had.
            return TypeWithEnhancementKt.inheritEnhancement(approximation, unwrapped)
        }

        @JvmStatic
        fun createTypeParameterContext(a: LazyJavaResolverContext, resolverList: JavaAnnotationOwner) = LazyJavaAnnotations(a, resolverList, false)

        @JvmStatic
        fun nextPowerOfTwo(i: Int): Int {
            // Computes the smallest power of two that is at least i: i = 5 gives 1 shl 3 = 8, i =
            // 8 stays 8, and i = 1 gives 1. i = 0 also gives 1 because the shift by 32 wraps to 0.
            // Values above 2^30 give Int.MIN_VALUE.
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
                if (value.startsWith(H_2.d(1703708498))) {
                    // A prefixed string that isn't valid JSON throws here; the catch leaves config
                    // without the key.
                    config.put(key, JSONObject(value))
                } else {
                    config.put(key, value)
                }
            } catch (e: Exception) {
                DocumentReader.instance().data as AppLogger
            }
        }

        /**
         * Puts the values into the JSON object as a JSONArray.
         * Null or empty arrays are skipped.
         */
        @JvmStatic
        fun putJsonArray(config: JSONObject, key: String?, values: Array<Any?>?) {
            if (values == null || values.isEmpty()) return
            val arr = JSONArray()
            // Elements are added as given, null included; a null key makes put throw
            // JSONException, so nothing is stored.
            for (v in values) arr.put(v)
            try {
                config.put(key, arr)
            } catch (e: JSONException) {
                DocumentReader.instance().data as AppLogger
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
                // org.json rejects a null key and NaN or infinite numbers with JSONException,
                // which leaves config unchanged.
                config.put(key, value)
            } catch (e: JSONException) {
                DocumentReader.instance().data as AppLogger
            }
        }
    }

    override fun convert(obj: Any?): Any? {
        val input = obj as okhttp3.ResponseBody?
        return input
    }

    override fun encode(obj: Any, file: File, mode: Options): Boolean {
        // obj must be a ByteBuffer or the cast throws. An IOException while writing gives false
        // instead of propagating.
        val buffer = obj as ByteBuffer
        return try {
            ByteBufferUtil.toFile(buffer, file)
            true
        } catch (e: IOException) {
            false
        }
    }
}
