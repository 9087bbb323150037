/*
 * Stateless helpers for numeric scaling, saturating counters updated by compare-and-set loops,
 * walks over Kotlin descriptor containment and type bounds, and reading bounded numeric system
 * properties. The counter helpers retry until their compare-and-set succeeds, so several threads
 * may share one AtomicLong. The descriptor helpers recurse through parents or upper bounds and
 * stop at a package or the root name.
 */
package app.resolve

import app.builtins.KnownNames
import app.descriptorutils.fqNameOf
import app.docreader.TypeName
import descriptors.ScopeProvider
import app.typesupport.isTypeAlias
import app.typeutils.getPrimaryUpperBound
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import app.util.types.Position
import com.bribetra.android.commons.image.model.ImageSize
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import descriptors.PackageViewProvider
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.sqrt

object ResolveUtils {

    /**
     * Maps value linearly so min becomes 0 and max becomes 1, then clamps into floor..1; e.g.
     * value 15, min 10, max 20 gives 0.5, while value 11 with floor 0.2 gives 0.1 and is raised to
     * 0.2.
     */
    fun normalizeClamped(value: Double, min: Double, max: Double, floor: Double): Double {
        val normalized = (value - min) / (max - min)
        return when {
            normalized < floor -> floor
            normalized > 1.0 -> 1.0
            else -> normalized
        }
    }

    /**
     * 0.0 = center, 1.0 = edge
     */
    fun radialScore(position: Position, size: ImageSize): Double {
        val halfW = size.width / 2
        val halfH = size.height / 2
        // The score is the distance from the center divided by half the width, so points farther
        // out than that, such as corners, clamp to 1.0.
        val dx = position.x - halfW
        val dy = position.y - halfH
        // the distance is truncated to whole pixels before normalizing
        return normalizeClamped(sqrt(dx * dx + dy * dy).toInt().toDouble(), 0.0, (size.width / 2).toDouble(), 0.0)
    }

    /**
     * Returns the value from before the add. Any negative sum, including a wrap past
     * Long.MAX_VALUE, is stored as Long.MAX_VALUE; e.g. old Long.MAX_VALUE - 1 plus 5 wraps
     * negative, so Long.MAX_VALUE is stored.
     */
    fun addCapped(current: AtomicLong, delta: Long): Long {
        do {
            val old = current.get()
            val result = old + delta
            val capped = if (result < 0) Long.MAX_VALUE else result
            // If another thread changed the value after get, the compare-and-set fails and the
            // loop recomputes from the fresh value.
            if (current.compareAndSet(old, capped)) {
                return old
            }
        } while (true)
    }

    /**
     * Walks up the containment hierarchy and returns the ancestor whose container is a package,
     * if that ancestor is a classifier; null otherwise.
     */
    fun findEnclosingClass(descriptor: DeclarationDescriptor): ClassifierDescriptor? {
        val parent = descriptor.containingDeclaration
        if (parent != null && descriptor !is PackageViewProvider) {
            // Keeps climbing while the parent is nested deeper; e.g. for a function inside class C
            // in a package, C's container is the package, so C is returned.
            if (parent.containingDeclaration !is PackageViewProvider) {
                return findEnclosingClass(parent)
            }
            if (parent is ClassifierDescriptor) {
                return parent
            }
        }
        return null
    }

    /**
     * Atomically subtract n from requested, without letting it underflow.
     *
     * @return value after the subtraction or Long.MAX_VALUE if the operation was not performed
     * because original requested value was Long.MAX_VALUE
     * @throws IllegalStateException if more is produced than were requested
     */
    fun consumeRequest(requested: AtomicLong, n: Long): Long {
        do {
            val current = requested.get()
            // An unbounded request stays unbounded; e.g. current 10 with n 3 stores 7, while n 12
            // throws reporting -2.
            if (current == Long.MAX_VALUE) return Long.MAX_VALUE
            val next = current - n
            if (next < 0) {
                throw IllegalStateException("More produced than requested: $next")
            }
            if (requested.compareAndSet(current, next)) {
                return next
            }
        } while (true)
    }

    /**
     * True when the type's classifier satisfies [isTypeAlias] and its fqName is not
     * [KnownNames.EXCLUDED_FQ_NAME], or when the classifier is a type parameter whose
     * primary upper bound satisfies this check.
     */
    fun isTopLevel(type: KotlinType): Boolean {
        val descriptor = type.constructor.declarationDescriptor
        if (descriptor == null || !descriptor.isTypeAlias() ||
            (descriptor as ClassDescriptor).fqNameOf() == KnownNames.EXCLUDED_FQ_NAME) {
            // Reached when the classifier is missing, fails isTypeAlias, or has the excluded name;
            // only a type parameter can still pass, by recursing on its upper bound.
            val rootDescriptor = type.constructor.declarationDescriptor
            if (rootDescriptor !is TypeParameterDescriptor || !isTopLevel(rootDescriptor.getPrimaryUpperBound())) {
                return false
            }
        }
        return true
    }

    /**
     * Resolves package-level scopes step by step until reaches class
     */
    fun resolveClassByFqName(lookup: ModuleDescriptor, fqName: TypeName, lookupLocation: LookupLocation): ClassDescriptor? {
        if (fqName.isRoot) {
            return null
        }
        // First assumes fqName names a top-level class in its parent package; e.g. for a.b.C.D,
        // package a.b.C is asked for D.
        val packageScope = lookup.getPackage(fqName.parent()).memberScope as ScopeProvider
        val descriptor: ClassifierDescriptor? = packageScope.getContributedClassifier(fqName.shortName(), lookupLocation)
        if (descriptor is ClassDescriptor) {
            return descriptor
        }
        // Otherwise the parent is itself resolved as a class, recursing until some package holds
        // it, and D is looked up among that class's members; the root check ends the recursion.
        val parentClass = resolveClassByFqName(lookup, fqName.parent(), lookupLocation)
        val nestedScope = parentClass?.unsubstitutedMemberScope
        val nestedDescriptor = nestedScope?.getContributedClassifier(fqName.shortName(), lookupLocation)
        return if (nestedDescriptor is ClassDescriptor) nestedDescriptor else null
    }

    /**
     * A missing property or a SecurityException yields defaultValue with no range check; an
     * unparsable or out-of-range value throws IllegalStateException.
     */
    fun getLongProperty(defaultValue: Long, minValue: Long, maxValue: Long, name: String): Long {
        val currentValue = try {
            System.getProperty(name)
        } catch (e: SecurityException) {
            null
        } ?: return defaultValue

        val value = currentValue.toLongOrNull() ?: throw IllegalStateException("System property '$name' has unrecognized value '$currentValue'")

        if (value !in minValue..maxValue) {
            throw IllegalStateException("System property '$name' should be in range $minValue..$maxValue, but is '$value'")
        }
        return value
    }

    fun getIntProperty(defaultValue: Int, flags: Int, name: String): Int {
        // Flag bit 8 widens the upper limit to Int.MAX_VALUE, otherwise it is 0x1FFFFE; the lower
        // limit is 1, so a property set to 0 throws.
        return getLongProperty(defaultValue.toLong(), 1, if ((flags and 8) != 0) Int.MAX_VALUE.toLong() else 0x1FFFFEL, name).toInt()
    }

    fun isNonZeroCount(n: Long): Boolean {
        // A negative n fails the require with IllegalArgumentException.
        require(n >= 0) { "n >= 0 required but it was $n" }
        return n != 0L
    }
}
