package app.reflect

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import com.ralnevio.documentreader.api.DocumentReader
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import app.docreader.PageOptions
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl as Spinner
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation as AnnotationWrapper
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope as ActivityCallbacksRegistrar
import kotlin.reflect.jvm.internal.impl.name.FqName as TypeName
import kotlin.reflect.jvm.internal.impl.name.Name as Identifier
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import app.strings.NativeCore
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import app.work.ScanSettings

@Suppress("NAME_SHADOWING", "UNUSED_PARAMETER", "UNCHECKED_CAST")
class ReflectUtils {

    companion object {

        @JvmField
        var instance: ReflectUtils? = null

        /**
         * Parses [s] as a double and returns it as an [Int] when it has no fractional part.
         */
        @JvmStatic
        fun parseNumber(s: String): Number {
            val d = s.toDouble()
            // toInt clamps values beyond the Int range and turns NaN into 0, so those fail the
            // comparison below and stay Double.
            val i = d.toInt()
            // For example "2.0" gives the Int 2, while "2.5" and "3e10" give Doubles.
            return if (d == i.toDouble()) i else d
        }

        /**
         * Copies the value parameters in [collection] onto [descriptor], giving each one
         * the type at the same position in [list].
         */
        @JvmStatic
        fun copyValueParameters(list: ArrayList<KotlinType>, collection: Collection<ValueParameterDescriptor>,
                                descriptor: FunctionDescriptor,
        ): ArrayList<Spinner> {
            list.size
            collection.size
            // Each pair holds the new type for the parameter at the same position.
            val pairs = list.zip(collection)
            val collectionSizeOrDefault = pairs.size
            val arrayList = ArrayList<Spinner>(collectionSizeOrDefault)

            for (pair in pairs) {
                val newType = pair.first as KotlinType
                val valueParameter = pair.second as ValueParameterDescriptor
                // The copy keeps the parameter's own index, not its position in the pairs.
                val index: Int = valueParameter.index
                val annotations = valueParameter.annotations
                val name: Identifier = valueParameter.name
                val hasDefaultValue: Boolean = valueParameter.declaresDefaultValue()
                val isCrossinline: Boolean = valueParameter.isCrossinline()
                val isNoinline: Boolean = valueParameter.isNoinline()

                var varargElementType: KotlinType? = null
                // The vararg element type is derived again from the new type, so it follows the
                // substituted array type.
                if (valueParameter.varargElementType != null) {
                    varargElementType = DescriptorUtilsKt.getModule(descriptor).getBuiltIns().getArrayElementType(newType)
                }

                val source: SourceElement = valueParameter.source
                val parameter = Spinner(
                    descriptor,
                    null,
                    index,
                    annotations,
                    name,
                    newType,
                    hasDefaultValue,
                    isCrossinline,
                    isNoinline,
                    varargElementType,
                    source
                )

                arrayList.add(parameter)
            }

            return arrayList
        }

        /**
         * Maps a 6-bit value to its URL-safe Base64 character without branching:
         * 0..25 to 'A'..'Z', 26..51 to 'a'..'z', 52..61 to '0'..'9', 62 to '-' and 63 to '_'.
         */
        @JvmStatic
        fun selectByte(i: Int): Byte {
            // Only one flag is 1 for inputs 0..63, so at most one term below is nonzero and OR
            // combines them; 64 and above give 0.
            val isUpper = isLess(i, 26)           // 1 if i < 26
            val isLower = isGreater(i, 25) and isLess(i, 52)
            val isDigit = isGreater(i, 51) and isLess(i, 62)
            val isDash = isEqual(i, 62)
            val isUnderscore = isEqual(i, 63)
            // The offsets shift each range onto its characters, e.g. 30 + 71 = 101 ('e') and 52 -
            // 4 = 48 ('0').
            val result = selectInt(isUpper, i + 65, 0) or
                         selectInt(isLower, i + 71, 0) or
                         selectInt(isDigit, i - 4, 0) or
                         selectInt(isDash, 45, 0) or
                         selectInt(isUnderscore, 95, 0)
            return result.toByte()
        }

        /**
         * Returns the first annotation whose type name matches [classTypeName].
         *
         * @param annotations    an array of annotation objects.
         * @param classTypeName  the type name of the requested annotation.
         * @return a wrapper around the matching annotation, or `null` if no match exists.
         */
        @JvmStatic
        fun findAnnotation(annotations: Array<Annotation>, classTypeName: TypeName): AnnotationWrapper? {
            var targetAnnotation: Annotation? = null
            // Only the first matching annotation is wrapped; an empty array returns null.
            for (annotation in annotations) {
                val actualTypeName: TypeName =
                    ReflectClassUtilKt.getClassId(annotation.annotationClass.java).asSingleFqName()
                if (actualTypeName == classTypeName) {
                    targetAnnotation = annotation
                    break
                }
            }
            return targetAnnotation?.let { AnnotationWrapper(it) }
        }

        @JvmStatic
        fun wrapAnnotations(annotations: Array<Annotation>): ArrayList<AnnotationWrapper> =
            annotations.mapTo(ArrayList(annotations.size)) { AnnotationWrapper(it) }

        /**
         * Returns 1, 4, 3 or 2 when the stored level or the color mode of [options] equals it
         * (checked in that order), 1 also for the matching name when the feature is present,
         * and 0 otherwise.
         */
        @JvmStatic
        fun computeFlags(options: PageOptions): Int {
            // Order decides ties: stored level 2 with color mode 4 returns 4, because 4 is checked
            // before 2. The name check only applies to the first branch.
            return if (ScanSettings.storedLevel == 1 ||
                options.colorMode == 1 ||
                options.name.equals(NativeCore.d(1791979668)) && ScanSettings.hasCameraFeature) {
                    1
            } else if (ScanSettings.storedLevel == 4 || options.colorMode == 4) {
                    4
            } else if (ScanSettings.storedLevel == 3 || options.colorMode == 3) {
                    3
            } else if (ScanSettings.storedLevel == 2 || options.colorMode == 2) {
                    2
            } else {
                0
            }
        }

        /**
         * Walks up the class or enum class supertypes until one has a static scope of the wanted kind.
         */
        @JvmStatic
        fun findSourceSuperclass(classDescriptor: ClassDescriptor): ActivityCallbacksRegistrar? {
            var superclass: ClassDescriptor? = null

            for (supertype in classDescriptor.getDefaultType().getConstructor().getSupertypes()) {
                // Any is skipped, and only class or enum class supertypes are taken, so interfaces
                // never end the search.
                if (KotlinBuiltIns.isAnyOrNullableAny(supertype)) {
                    continue
                }
                val classifier = supertype.getConstructor().getDeclarationDescriptor()
                if (DescriptorUtils.isClassOrEnumClass(classifier)) {
                    superclass = classifier as ClassDescriptor
                    break
                }
            }
            if (superclass == null) {
                return null
            }
            val scope = superclass.getStaticScope()
            val actual = if (scope is ActivityCallbacksRegistrar) scope else null
            // The search recurses up the chain and returns null once a class has no class or enum
            // class supertype.
            return actual ?: findSourceSuperclass(superclass)
        }

        // Fails with a NullPointerException when the reader's settings field is not set.
        @JvmStatic
        fun refreshSession() {
            DocumentReader.instance().scanConfig!!
            DocumentReader.instance().scanConfig!!
        }

        /**
         * When [filterOptional] is set, returns [elibrary] if given, else the first of [target] and [m2]
         * found in [propertyGetters], or `null` when that is [target] and [elibrary] is [m2].
         * Otherwise returns the single element of [propertyGetters] together with [elibrary], if any.
         */
        @JvmStatic
        fun selectEnumValue(
            propertyGetters: Set<Enum<*>?>,
            target: Enum<*>?,
            m2: Enum<*>?,
            elibrary: Enum<*>?,
            filterOptional: Boolean
        ): Any? {
            if (filterOptional) {
                val defaultValue = if (propertyGetters.contains(target)) target else if (propertyGetters.contains(m2)) m2 else null
                return when {
                    // This null takes priority over a non-null elibrary.
                    defaultValue == target && elibrary == m2 -> null
                    elibrary != null -> elibrary
                    else -> defaultValue
                }
            }
            return (
                if (elibrary != null) (propertyGetters + elibrary).toSet() else propertyGetters
            ).singleOrNull()
        }

        @JvmStatic
        fun mixHashCode(i: Int): Int {
            val mixed: Long = i.toLong() * -862048943L
            // Each Long product cut back with toInt equals the wrapped Int product: multiply,
            // rotate left by 15, multiply again.
            return mixed.toInt().rotateLeft(15).toLong().times(461845907L).toInt()
        }

        @JvmStatic
        fun hashOf(o: Any?): Int {
            // A null object hashes the same as a hash code of 0.
            return mixHashCode(o?.hashCode() ?: 0)
        }

        // Returns 1 if i1 == i2, else 0.
        @JvmStatic
        fun isEqual(i1: Int, i2: Int): Int {
            val x = i1 xor i2
            // Int shifts use only the low 5 bits of the distance, so 63 acts as 31 and keeps the
            // sign bit. That bit is set only when x is 0, because then both x.inv() and x - 1 are
            // -1.
            return (x.inv() and (x - 1)) ushr 63
        }

        // Returns 1 if i1 > i2, else 0.
        @JvmStatic
        fun isGreater(i1: Int, i2: Int): Int {
            // Widening to Long prevents overflow, and the sign of i2 - i1 gives the answer, e.g.
            // (26, 25) gives -1, so 1.
            return (i2.toLong() - i1.toLong()).ushr(63).toInt()
        }

        // Returns 1 if i1 < i2, else 0.
        @JvmStatic
        fun isLess(i1: Int, i2: Int): Int {
            return (i1.toLong() - i2.toLong()).ushr(63).toInt()
        }

        // Returns value when first is 1 and fallback when first is 0.
        @JvmStatic
        fun selectInt(first: Int, value: Int, fallback: Int): Int {
            val diff = fallback xor value
            val minusOne = first - 1
            // first must be 0 or 1. A first of 1 makes the mask 0 and gives value, 0 makes it -1
            // and gives fallback; any other first mixes bits.
            return diff and minusOne xor value
        }
    }
}
