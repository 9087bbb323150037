/*
 * Combines three Boolean arguments through SafeBrowsingUsageInitializer.allOf as an RxJava FuncN,
 * and carries a companion of standalone static helpers. The helpers cover soft-reference cache
 * slots, null checks, Bundle lookup, continuation plumbing (creating, invoking and intercepting
 * continuations, and draining a channel into a flow collector), RxJava error routing, upper-bound
 * erasure in Kotlin reflection, chunked map iteration, region matching on character sequences,
 * little-endian encoding and rethrowing collected errors. None of the helpers reads the cache
 * fields; callers fill them and test them with hasReferent. Each helper works only on its
 * arguments, so they can be called in any order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util2

import android.os.Bundle
import app.strings.NativeCore
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.ThrowingCollector
import rx.Observer
import rx.exceptions.CompositeException
import rx.exceptions.OnCompletedFailedException
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException
import rx.exceptions.OnErrorThrowable

open class SharedHelpers : rx.functions.FuncN<Any?> {

    override fun call(vararg args: Any?): Any? {
        // Each argument is cast to Boolean, so a null or non-Boolean value fails the cast instead
        // of reaching allOf.
        require(args.size == 3) { NativeCore.d(977044283) }
        return SafeBrowsingUsageInitializer.allOf(args[0] as Boolean, args[1] as Boolean, args[2] as Boolean)
    }

    companion object {
        /**
         * Null means the slot was never set; a non-null slot can still hold nothing once the
         * garbage collector clears its referent under memory pressure.
         */
        @JvmField
        var cachedApkFlag: java.lang.ref.SoftReference<Any?>? = null

        @JvmField
        var cachedSms: java.lang.ref.SoftReference<Any?>? = null

        @JvmField
        var cachedBrowser: java.lang.ref.SoftReference<Any?>? = null

        @JvmField
        var cachedReceiver: java.lang.ref.SoftReference<Any?>? = null

        @JvmField
        var cachedKeyguard: java.lang.ref.SoftReference<Any?>? = null

        @JvmField
        var cachedTelephony: java.lang.ref.SoftReference<Any?>? = null

        @JvmField
        var cachedNfc: java.lang.ref.SoftReference<Any?>? = null

        @JvmStatic
        fun hasReferent(reference: SoftReference<*>?): Boolean =
            reference != null && reference.get() != null

        @JvmStatic
        fun checkNonNullElements(
            count: Int,
            elements: Array<out Any?>,
        ) {
            // Only the first count elements are checked; the message starts with the failing
            // index, so [a, null] with count 2 reports index 1, and a count larger than the array
            // throws ArrayIndexOutOfBoundsException.
            for (i in 0 until count) {
                if (elements[i] == null) throw NullPointerException(
                    "" + i + NativeCore.d(1855874187)
                )
            }
        }

        @JvmStatic
        fun Bundle.requireBundle(key: String): Bundle =
            getBundle(key) ?: throw IllegalArgumentException(
                NativeCore.d(1166315639) + key + NativeCore.d(984535260)
            )

        @JvmStatic
        fun <T> (suspend Continuation<*>.() -> T).createCoroutine(
            receiver: Continuation<*>,
            completion: Continuation<T>,
        ): Continuation<Unit> = createCoroutineUnintercepted(receiver, completion)

        // Emits every element received from the channel; when consume is set the channel is cancelled afterwards.
        @JvmStatic
        suspend fun <T> FlowCollector<T>.collectSuspending(
            channel: ReceiveChannel<T>,
            consume: Boolean,
        ) {
            // A collector already holding a failure rethrows it before the channel is read, and
            // the finally block is skipped, so the channel is not cancelled even when consume is
            // set.
            if (this is ThrowingCollector) throw this.e
            var cause: Throwable? = null
            try {
                // Iteration suspends for each element and ends when the channel closes; a close
                // cause is rethrown from the iterator.
                for (element in channel) {
                    emit(element)
                }
            } catch (e: Throwable) {
                // The failure is recorded so the finally block can pass it to cancel before it
                // propagates.
                cause = e
                throw e
            } finally {
                if (consume) {
                    channel.cancel(
                        cause?.let {
                            // On normal completion cause is null and the channel is cancelled
                            // without one; a CancellationException is passed through, and any
                            // other failure is wrapped as its cause.
                            it as? CancellationException ?: CancellationException(NativeCore.d(1396948982), it)
                        }
                    )
                }
            }
        }

        @JvmStatic
        fun <E : Enum<E>> enumEntries(
            entries: Array<E>,
        ): EnumEntries<E> = EnumEntriesList(entries)

        // Rethrows errors that must not be delivered to an observer.
        @JvmStatic
        fun throwIfFatal(throwable: Throwable) {
            // Only these six kinds are rethrown; any other throwable returns normally so the
            // caller can send it to onError.
            if (throwable is OnErrorNotImplementedException) throw throwable
            if (throwable is OnErrorFailedException) throw throwable
            if (throwable is OnCompletedFailedException) throw throwable
            if (throwable is VirtualMachineError) throw throwable
            if (throwable is ThreadDeath) throw throwable
            if (throwable is LinkageError) throw throwable
        }

        @JvmStatic
        fun handleFatal(
            throwable: Throwable,
            observer: Observer<*>,
        ) {
            // Fatal errors propagate to the caller and the observer never sees them.
            throwIfFatal(throwable)
            observer.onError(throwable)
        }

        @JvmStatic
        fun handleFatalWithValue(
            throwable: Throwable,
            observer: Observer<*>,
            value: Any?,
        ) {
            throwIfFatal(throwable)
            // The value is attached as the last cause, so the error the observer receives also
            // records the item being processed.
            OnErrorThrowable.addValueAsLastCause(throwable, value)
            observer.onError(throwable)
        }

        // Runs the block with a continuation wrapper that carries the completion's context.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <R, T> (suspend R.() -> T).invokeSuspending(
            receiver: R,
            completion: Continuation<T>,
        ): Any? {
            val context = completion.context
            // Restricted suspension takes the empty context, so that case gets a
            // RestrictedContinuationImpl; any other context is carried by a ContinuationImpl.
            val wrapped: Continuation<Any?> = if (context === EmptyCoroutineContext) {
                object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                    /**
                     * Returning or rethrowing the result forwards the block's final outcome
                     * unchanged to completion when the wrapper is resumed.
                     */
                    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
                }
            } else {
                object : ContinuationImpl(completion as Continuation<Any?>, context) {
                    override fun invokeSuspend(result: Result<Any?>): Any? = result.getOrThrow()
                }
            }
            // The suspend lambda is called as a plain two-argument function with the wrapper as
            // its continuation; the return value is either the result or the suspension marker.
            return (this as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, wrapped)
        }

        // A type parameter is erased to its first class bound, else to its first bound, else to Any.
        @JvmStatic
        fun KClassifier.getUpperBoundClass(): KClass<*> {
            // Example: with T : Comparable<T>, Number the interface is passed over and Number is
            // chosen; with only Comparable<T> as a bound, Comparable is returned.
            if (this is KClass<*>) return this
            if (this !is KTypeParameter) {
                throw KotlinReflectionInternalError(NativeCore.d(541528119) + this)
            }
            val bounds = upperBounds
            val bound = bounds.firstOrNull {
                // The cast assumes the reflection implementation's KTypeImpl; a bound that is
                // itself a type parameter has no ClassDescriptor and is skipped here.
                val descriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                descriptor != null &&
                    descriptor.kind != ClassKind.INTERFACE &&
                    descriptor.kind != ClassKind.ANNOTATION_CLASS
            } ?: bounds.firstOrNull()
            // A chosen bound that is itself a type parameter (T : U) is resolved recursively
            // through getClassOfType.
            return bound?.getClassOfType() ?: Any::class
        }

        @JvmStatic
        fun KType.getClassOfType(): KClass<*> =
            classifier?.getUpperBoundClass()
                ?: throw KotlinReflectionInternalError(NativeCore.d(1118785002) + this)

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun <T> Continuation<T>.interceptedContinuation(): Continuation<T> =
            (this as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: this

        // Hands the entries to block in chunks of at most 999.
        @JvmStatic
        fun <K, V> HashMap<K, V>.forEachChunked(
            block: (HashMap<K, V?>) -> Unit,
        ) {
            // One map is reused and cleared after each call, so block must not keep a reference to
            // it.
            val chunk = HashMap<K, V?>(999)
            var count = 0
            for (key in keys) {
                chunk[key] = this[key]
                count++
                if (count == 999) {
                    block(chunk)
                    chunk.clear()
                    count = 0
                }
            }
            // The last, partial chunk is sent here; an empty map never calls block.
            if (count > 0) {
                block(chunk)
            }
        }

        @JvmStatic
        fun CharSequence.regionMatchesAt(
            ignoreCase: Boolean,
            thisOffset: Int,
            other: CharSequence,
            length: Int,
        ): Boolean {
            if (this is String && other is String) {
                // Two Strings go to String.regionMatches; other always starts at index 0.
                return this.regionMatches(thisOffset, other, 0, length, ignoreCase)
            }
            // A negative offset or length, or a region running past either end, returns false
            // instead of throwing: "abc" at offset 2 with length 2 fails because 3 - 2 < 2.
            if (thisOffset < 0 || length < 0 || this.length - thisOffset < length || other.length < length) {
                return false
            }
            var thisIndex = thisOffset
            var otherIndex = 0
            var remaining = length
            while (remaining > 0) {
                remaining--
                val thisChar = this[thisIndex++]
                val otherChar = other[otherIndex++]
                if (thisChar != otherChar) {
                    if (!ignoreCase) {
                        return false
                    }
                    // Uppercase forms are compared first and then the lowercase forms of those,
                    // since some character pairs match under only one of the two mappings.
                    val thisUpper = Character.toUpperCase(thisChar)
                    val otherUpper = Character.toUpperCase(otherChar)
                    if (thisUpper != otherUpper &&
                        Character.toLowerCase(thisUpper) != Character.toLowerCase(otherUpper)
                    ) {
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun writeLongLittleEndian(
            offset: Int,
            value: Long,
            bytes: ByteArray,
        ) {
            // Lowest byte first: 0x0102 stores 0x02 at offset and 0x01 at offset + 1, and the
            // other six bytes get 0; offset through offset + 7 must lie inside the array.
            bytes[offset] = (value and 0xffL).toInt().toByte()
            bytes[offset + 1] = ((value shr 8) and 0xffL).toInt().toByte()
            bytes[offset + 2] = ((value shr 16) and 0xffL).toInt().toByte()
            bytes[offset + 3] = ((value shr 24) and 0xffL).toInt().toByte()
            bytes[offset + 4] = ((value shr 32) and 0xffL).toInt().toByte()
            bytes[offset + 5] = ((value shr 40) and 0xffL).toInt().toByte()
            bytes[offset + 6] = ((value shr 48) and 0xffL).toInt().toByte()
            bytes[offset + 7] = ((value shr 56) and 0xffL).toInt().toByte()
        }

        @JvmStatic
        fun ArrayList<out Throwable>?.throwFirstOrCombined() {
            // A null or empty list returns normally; two or more errors are thrown together as one
            // CompositeException.
            if (this != null && !isEmpty()) {
                if (size != 1) {
                    throw CompositeException(this)
                }
                val error = this[0]
                // A single unchecked error is rethrown as it is, and a checked one is wrapped in
                // RuntimeException.
                if (error is RuntimeException) throw error
                if (error is Error) throw error
                throw RuntimeException(error)
            }
        }
    }
}
