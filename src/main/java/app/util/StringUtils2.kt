/*
 * Helpers for ASCII-only case checks and changes, integer clamping and reduction, and a recursive
 * search that follows type-parameter upper bounds to an expanded type marker, adding nullability
 * where the visited types call for it. Only findExpandedType keeps state across steps, in the
 * caller's visited set, which must be shared through the whole recursion.
 */
package app.util

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import app.markers.TypeMarker
import app.strings.ClassRegistry
import app.text.MessageFormatter
import app.typesupport.simpleOf
import app.typeutils.RegistryHolder
import app.typeutils.getPrimaryUpperBound
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import app.util.types.Viewable
import app.util2.Action
import app.util2.Unwrapper
import app.util4.MiscHelpers
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import java.util.HashSet

object StringUtils2 : Unwrapper {
    /**
     * Only ASCII a to z are raised; e.g. "abc" becomes "Abc", while "école" comes back unchanged.
     */
    fun capitalize(s: String): String {
        if (s.isEmpty()) return s
        val firstChar = s[0]
        return if (firstChar in 'a'..'z') firstChar.uppercaseChar() + s.substring(1) else s
    }

    fun findExpandedType(type: TypeMarker, visited: HashSet<Viewable>): TypeMarker? {
        val context = TypeSystemContext
        val viewable = context.viewableOf(type)
        // A view seen before means the bounds form a cycle, so the search gives up with null
        // instead of recursing forever.
        if (!visited.add(viewable)) return null

        val classifier = MiscHelpers.classifierOf(viewable)
        if (classifier == null) {
            if (MiscHelpers.isPrimitiveLike(viewable)) {
                // With no classifier, a primitive-like view must come from a KotlinType, whose
                // simple form is expanded; a stable type whose expansion is neither stable nor a
                // nullable view gets a nullable result.
                if (type !is KotlinType) {
                    throw IllegalArgumentException(
                        ClassRegistry.lookup(1738035105) + type + ClassRegistry.lookup(1135841215) + type::class
                    )
                }
                val simple = type.simpleOf() ?: return null
                val expanded = findExpandedType(simple, visited) ?: return null
                if (!MiscHelpers.isStable(type)) {
                    return expanded
                }
                if (!MiscHelpers.isStable(expanded) &&
                    (expanded !is SimpleTypeMarker || !MiscHelpers.isNullableView(expanded))) {
                    return context.makeNullable(expanded)
                }
            }
            return type
        }

        if (classifier !is TypeParameterDescriptor) {
            throw IllegalArgumentException(
                ClassRegistry.lookup(1840512207) + classifier + ClassRegistry.lookup(470172088) + classifier::class
            )
        }

        // A classifier here is always a type parameter, so expansion continues through its primary
        // upper bound.
        val primaryUpper = classifier.getPrimaryUpperBound()

        val expancedTypeTemp = findExpandedType(primaryUpper, visited) ?: return null

        val supportsNullableView = MiscHelpers.isPrimitiveLike(context.viewableOf(primaryUpper)) ||
                                  (primaryUpper is SimpleTypeMarker && MiscHelpers.isNullableView(primaryUpper))

        if (expancedTypeTemp is SimpleTypeMarker && MiscHelpers.isNullableView(expancedTypeTemp) &&
            MiscHelpers.isStable(type) && supportsNullableView) {
            return context.makeNullable(primaryUpper)
        }
        if (!MiscHelpers.isStable(expancedTypeTemp) && type is SimpleTypeMarker && MiscHelpers.isEnabled(type)) {
            return context.makeNullable(expancedTypeTemp)
        }
        return expancedTypeTemp
    }

    fun clampToMax(i: Int, max: Int): Int {
        if (max > 1073741823) {
            val message = MessageFormatter.format(ClassRegistry.lookup(1055194760), arrayOf<Any?>(max, 1073741823))
            throw IllegalArgumentException(message)
        }
        // The result is never below max nor above 1073741823; e.g. i 5 with max 10 gives 10, and i
        // 20 with max 10 gives 20.
        return minOf(maxOf(i, max), 1073741823)
    }

    // Touches the default registry, then hands the action back unchanged.
    override fun unwrap(o: Any?): Any? {
        // A null o passes through as null; any other value that is not an Action throws
        // ClassCastException.
        val action = o as Action?
        RegistryHolder.DEFAULT.current()
        return action
    }

    fun isUpperAsciiAt(index: Int, s: String): Boolean {
        val c = s[index]
        return c in 'A'..'Z'
    }

    fun barrettReduce(a: Int): Short {
        // Keeps the low 16 bits of a * 62209 as a signed short, then takes the high 16 bits of a
        // minus b * 3329.
        val b: Short = (a * 62209).toShort()
        val s = (a - b * 3329) shr 16
        return s.toShort()
    }

    fun clampToInt(l: Long): Int {
        // Saturates instead of truncating; e.g. 3000000000 gives Int.MAX_VALUE rather than a
        // wrapped negative.
        return when {
            l > Int.MAX_VALUE -> Int.MAX_VALUE
            l < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> l.toInt()
        }
    }

    fun toLowerAscii(s: String): String {
        val buffer = StringBuilder(s.length)

        for (i in s.indices) {
            var c = s[i]
            // Only ASCII A to Z change; all other characters, including non-ASCII letters, are
            // copied as they are.
            if (c in 'A'..'Z') {
                c = c.lowercaseChar()
            }
            buffer.append(c)
        }

        return buffer.toString()
    }
}
