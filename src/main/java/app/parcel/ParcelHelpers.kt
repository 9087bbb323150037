/*
 * Collects static helpers. Some build exception messages from NativeCore strings, some save and
 * load maps in a Parcel, one writes ints as bytes, and some work with Kotlin reflection
 * descriptors. writeHashMap and readHashMap share one format: an int size, with -1 meaning null,
 * followed by key and value pairs. createSubstitutor checks its arguments through
 * throwArgumentOrStateError and then delegates to createSubstitutorInternal, which copies type
 * parameters onto a new owner and rewrites their upper bounds. As a Publisher, the object sends
 * each Throwable it receives to RxJava's plugin error handler.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import dagger.hilt.internal.GeneratedComponentManager as ComponentHolder
import dagger.hilt.internal.GeneratedComponent as ComponentMarker
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as ActionButton
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider as SafeBrowsingStats
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized as ToggleButton
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.impl.TypeParameterDescriptorImpl as RingGauge
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import java.io.OutputStream as ByteSink
import java.io.Serializable
import java.lang.reflect.Method
import java.util.AbstractCollection
import kotlin.reflect.jvm.internal.impl.name.FqName as TypeName
import app.strings.NativeCore
import app.util.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl as SubstitutedType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructorKt
import rx.plugins.RxJavaPlugins
import app.util2.Publisher

object ParcelHelpers : Publisher<Any?> {

    /*
     * Formats the message for a null argument (or, for 4, a null result) and throws it
     * as an IllegalArgumentException (or IllegalStateException).
     */
    @JvmStatic
    fun throwArgumentOrStateError(i: Int): Nothing {
        // Code 4 is the only code that gets the two-argument format and an IllegalStateException;
        // every other code gets the three-argument format and an IllegalArgumentException.
        val format = if (i != 4) NativeCore.d(2084643131)
        else NativeCore.d(281380255)
        val args = arrayOfNulls<Any>(if (i != 4) 3 else 2)
        val className = NativeCore.d(54503125)
        when (i) {
            // Codes that differ by 5 share a first argument. createSubstitutor checks its three
            // parameters with 1, 2 and 3, and createSubstitutorInternal checks the same parameters
            // with 6, 7 and 8, so both report each parameter the same way.
            1, 6 -> args[0] = NativeCore.d(1012227935)
            2, 7 -> args[0] = NativeCore.d(996235142)
            3, 8 -> args[0] = NativeCore.d(397039184)
            4 -> args[0] = className
            else -> args[0] = NativeCore.d(820710332)
        }
        val methodName = NativeCore.d(957893077)
        // For example, code 7 gives args of d(996235142), className and methodName, while code 4
        // gives className and then methodName.
        if (i != 4) args[1] = className
        else args[1] = methodName
        if (i != 4) args[2] = methodName
        val message = String.format(format, *args)
        throw if (i != 4) IllegalArgumentException(message) else IllegalStateException(message)
    }

    @JvmStatic
    fun throwArgumentError(i: Int): Nothing {
        val format = NativeCore.d(245170680)
        val args = arrayOfNulls<Any>(3)
        // The first argument depends on the code, and unlisted codes such as 3 fall to the default
        // string.
        when (i) {
            1, 4 -> args[0] = NativeCore.d(1704374999)
            2, 7 -> args[0] = NativeCore.d(176851085)
            5, 10 -> args[0] = NativeCore.d(22145285)
            6, 11 -> args[0] = NativeCore.d(984696083)
            8 -> args[0] = NativeCore.d(193055413)
            9 -> args[0] = NativeCore.d(681680167)
            else -> args[0] = NativeCore.d(1414292655)
        }
        args[1] = NativeCore.d(1295726182)
        // The third argument is chosen separately from the first. Code 4 takes its first argument
        // from the 1, 4 branch and its third from the 3, 4 branch, while code 3 takes the default
        // first argument and the 3, 4 third argument.
        when (i) {
            3, 4 -> args[2] = NativeCore.d(1398065063)
            5, 6, 7 -> args[2] = NativeCore.d(358218001)
            8, 9 -> args[2] = NativeCore.d(1715787155)
            10, 11 -> args[2] = NativeCore.d(1534934558)
            else -> args[2] = NativeCore.d(542944711)
        }
        val message = String.format(format, *args)
        throw IllegalArgumentException(message)
    }

    // Builds the method name followed by its joined parameter types and the return type descriptor.
    @JvmStatic
    fun getMethodSignature(method: Method): String {
        val name = method.name
        val parameterTypes = method.parameterTypes
        // The parameter descriptors are joined with no separator and enclosed by the NativeCore
        // prefix and postfix strings, so a method with no parameters yields only the prefix
        // followed by the postfix.
        val parameters = parameterTypes.joinToString(separator = "", prefix = NativeCore.d(1448821623), postfix = NativeCore.d(869322485)) { ReflectClassUtilKt.getDesc(it) }
        val returnType = method.returnType
        return name + parameters + ReflectClassUtilKt.getDesc(returnType)
    }

    @JvmStatic
    fun addIfNotNull(collection: AbstractCollection<Any?>, obj: Any?) {
        if (obj != null) {
            collection.add(obj)
        }
    }

    @JvmStatic
    fun collectMembers(provider: SafeBrowsingStats, identifier: TypeName, list: ArrayList<Any?>) {
        // The optimized provider fills the caller's list in place; any other provider returns a
        // collection that is appended to the list.
        if (provider is ToggleButton) provider.collectPackageFragments(identifier, list as MutableCollection<kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor>)
        else list.addAll(provider.getPackageFragments(identifier) as Collection<Any?>)
    }

    @JvmStatic
    fun toSimpleList(list: ArrayList<Any?>): List<Any?> {
        // An empty list becomes the shared empty list and a single element becomes a new
        // one-element list. Larger lists are trimmed and returned as the same mutable instance, so
        // later changes to the caller's list show through.
        val size = list.size
        return if (size != 0) {
            if (size != 1) {
                list.trimToSize()
                list
            } else listOf(list.first())
        } else emptyList()
    }

    @JvmStatic
    fun castRecursively(c: Class<*>, obj: Any?): Any? {
        // Holders are unwrapped recursively until a component is reached, which is then cast to c,
        // so a failed cast throws ClassCastException.
        if (obj is ComponentMarker) return c.cast(obj)
        else if (obj is ComponentHolder<*>) return castRecursively(c, obj.generatedComponent())
        else {
            // This branch handles any other value. A null obj fails with a NullPointerException at
            // the !! before the message is built.
            val message = StringBuilder(NativeCore.d(1375869623)).append(obj!!.javaClass)
                .append(NativeCore.d(1849238641)).append(ComponentMarker::class.java)
                .append(NativeCore.d(635678527)).append(ComponentHolder::class.java).toString()
            throw IllegalStateException(message)
        }
    }

    /**
     * The optimized provider answers directly; any other provider has to collect every matching
     * item into a list just to test it for emptiness.
     */
    @JvmStatic
    fun isEmptyFor(provider: SafeBrowsingStats, identifier: TypeName) = if (provider is ToggleButton) provider.isEmpty(identifier)
        else collectItems(provider, identifier).isEmpty()

    @JvmStatic
    fun collectItems(provider: SafeBrowsingStats, identifier: TypeName): ArrayList<Any?> = ArrayList<Any?>().apply {
        collectMembers(provider, identifier, this)
    }


    override fun accept(obj: Any?) {
        // An argument that is not a Throwable fails this cast with a ClassCastException and never
        // reaches the handler.
        obj as Throwable
        RxJavaPlugins.getInstance().getErrorHandler().handleError(obj)
    }

    /**
     * Reads a map written by [writeHashMap], or returns null if it was written as null.
     * Values are read as parcelables or serializables depending on [c].
     */
    @JvmStatic
    fun readHashMap(parcel: Parcel, c: Class<*>): HashMap<String?, Any?>? {
        val size = parcel.readInt()
        // -1 is the null marker written by writeHashMap.
        if (size == -1) return null
        val map: HashMap<String?, Any?> = HashMap()
        for (i in 0 until size) {
            val key = parcel.readString()
            // The value kind comes from c for every entry, with Parcelable checked before
            // Serializable, so the writer must have used the same kind for all values. If c is
            // neither kind, the first entry throws, but a size of 0 still returns an empty map.
            val value: Any? = when {
                Parcelable::class.java.isAssignableFrom(c) -> parcel.readParcelable<Parcelable>(c.classLoader)
                Serializable::class.java.isAssignableFrom(c) -> parcel.readSerializable()
                else -> throw IllegalArgumentException(NativeCore.d(761458273))
            }
            map[key] = value
        }
        return map
    }

    @JvmStatic
    fun createSubstitutor(
        list: List<Any?>,
        substitution: TypeSubstitution?,
        owner: DeclarationDescriptor?,
        result: ArrayList<Any?>?
    ): TypeSubstitutor {
        // Each null argument is rejected with its own code before any copying starts.
        if (substitution == null) throwArgumentOrStateError(1)
        if (owner == null) throwArgumentOrStateError(2)
        if (result == null) throwArgumentOrStateError(3)
        // Passing null for the changed array turns off change tracking. A null result, meaning a
        // bound could not be substituted, is turned into an AssertionError here.
        return createSubstitutorInternal(list, substitution, owner, result, null) ?: throw AssertionError(NativeCore.d(2125358480))
    }

    /*
     * Copies each type parameter in [list] to [owner], adds the copies to [result] and
     * substitutes their upper bounds. Returns null if a bound cannot be substituted;
     * sets changed[0] when a bound was changed.
     */
    @JvmStatic
    fun createSubstitutorInternal(
        list: List<Any?>,
        substitution: TypeSubstitution?,
        owner: DeclarationDescriptor?,
        result: MutableList<Any?>?,
        changed: BooleanArray?
    ): TypeSubstitutor? {
        if (substitution == null) throwArgumentOrStateError(6)
        if (owner == null) throwArgumentOrStateError(7)
        if (result == null) throwArgumentOrStateError(8)
        val map: HashMap<Any?, Any?> = HashMap()
        val map1: HashMap<Any?, Any?> = HashMap()
        // Each copy keeps the original's annotations, reified flag, variance, name and storage
        // manager. It takes its position in list as its index and owner as its container.
        for ((i, parameter) in list.withIndex()) {
            val copy = RingGauge.createForFurtherModification(owner, (parameter as ActionButton).getAnnotations(), parameter.isReified(), parameter.getVariance(), parameter.getName(), i,
                SourceElement.NO_SOURCE, parameter.getStorageManager()
            )
            // Maps the original's type constructor to the copy's type, so substituting a bound
            // swaps references to the old parameters for the new ones.
            map[parameter.getTypeConstructor()] = SubstitutedType(copy.getDefaultType())
            map1[parameter] = copy
            result.add(copy)
        }
        @Suppress("UNCHECKED_CAST")
        val mapSubstitution = TypeConstructorSubstitution.createByConstructorsMap(map as Map<kotlin.reflect.jvm.internal.impl.types.TypeConstructor, kotlin.reflect.jvm.internal.impl.types.TypeProjection>)
        val substitutor: TypeSubstitutor = TypeSubstitutor.createChainedSubstitutor(substitution, mapSubstitution)
        // This substitutor differs from the one above only in that the outer substitution is
        // wrapped with capturing.
        val nonEmptySubstitutor: TypeSubstitutor = TypeSubstitutor.createChainedSubstitutor(CapturedTypeConstructorKt.wrapWithCapturingSubstitution(substitution, false), mapSubstitution)
        for (parameter in list) {
            val typeParameter = map1[parameter] as RingGauge
            for (bound in (parameter as ActionButton).getUpperBounds()) {
                val classifier: ActionButton? = bound.getConstructor().getDeclarationDescriptor() as? ActionButton
                // The plain chained substitutor is used only when the bound's classifier is a type
                // parameter that passes the hasUpperBoundWith test; every other bound uses the
                // capturing one.
                val use = if (classifier != null && TypeUtils.hasUpperBoundWith(classifier, null, 6)) substitutor else nonEmptySubstitutor
                val substituted = use.substitute(bound, Variance.OUT_VARIANCE)
                // Returning here leaves all copies already in result, and earlier parameters
                // already initialized.
                if (substituted == null) return null
                // The check compares references, so a substitution that returns the same bound
                // object does not set the flag.
                if (substituted !== bound && changed != null) {
                    changed[0] = true
                }
                // Upper bounds can be added only before setInitialized, so each copy must still be
                // open at this point.
                check(
                    !typeParameter.isInitialized()) { NativeCore.d(1198994296) + typeParameter.toString() }
                // Error types are dropped, so a copy can end up with fewer bounds than its
                // original.
                if (KotlinTypeKt.isError(substituted)) continue
                typeParameter.addUpperBound(substituted)
            }
            check(
                !typeParameter.isInitialized()) { NativeCore.d(1198994296) + typeParameter.toString() }
            // Closes the copy, so no more bounds can be added after this.
            typeParameter.setInitialized()
        }
        // The plain substitutor is returned; the capturing one is used only for the bounds above.
        return substitutor
    }

    // Writes [i] to [sink] as four big-endian bytes.
    @JvmStatic
    fun writeInt(i: Int, sink: ByteSink) {
        // For example 0x01020304 is written as 01, 02, 03, 04; write keeps the low 8 bits.
        sink.write(i ushr 24)
        sink.write(i ushr 16)
        sink.write(i ushr 8)
        // Because ushr shifts in zeros and write keeps only the low 8 bits, -1 is written as FF FF
        // FF FF.
        sink.write(i)
    }

    /**
     * Writes [map] to [parcel]: -1 for null, else the size followed by each key and its
     * parcelable or serializable value.
     */
    @JvmStatic
    fun writeHashMap(parcel: Parcel, map: Map<String, Any?>?) {
        if (map == null) {
            // readHashMap treats -1 as null, so a null map and an empty map (size 0) stay
            // distinct.
            parcel.writeInt(-1)
            return
        }
        parcel.writeInt(map.size)
        if (map.isNotEmpty()) {
            for (key in map.keys) {
                parcel.writeString(key)
                // Each value is written as whichever kind it is, with Parcelable checked first,
                // and a null value throws. readHashMap reads every value as one kind chosen by its
                // class argument, so a map mixing both kinds will not read back correctly.
                val value = map[key]
                when (value) {
                    is Parcelable -> parcel.writeParcelable(value, 0)
                    is Serializable -> parcel.writeSerializable(value)
                    else -> throw IllegalArgumentException(NativeCore.d(510837973))
                }
            }
        }
    }
}
