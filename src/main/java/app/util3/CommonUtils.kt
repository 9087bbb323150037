/*
 * Collects helpers that are independent except that formatMessage relies on appendValue and
 * parseBigDecimal relies on charsNumberFormatException. The instance side is a Glide
 * ResourceEncoder for AnimatedView resources plus trace hooks, and the companion holds static
 * helpers. formatMessage walks the format string, pulls a trailing Throwable out of the arguments
 * and hands each substituted argument to appendValue. appendValue renders nulls, primitive arrays
 * and nested object arrays. The two exception builders cap the input they echo at 1000 chars, so
 * messages stay bounded.
 */
package app.util3

import android.content.Context
import android.content.res.Configuration
import android.nfc.NfcManager
import android.os.Trace
import android.view.View
import androidx.room.RoomDatabase
import app.strings.NativeCore
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options as h_2
import com.bumptech.glide.load.ResourceEncoder as k_2
import com.bumptech.glide.load.engine.Resource as v
import com.bumptech.glide.load.resource.gif.GifDrawable as AnimatedView
import com.bumptech.glide.util.ByteBufferUtil
import com.fasterxml.jackson.core.io.BigDecimalParser
import com.microsoft.appcenter.utils.storage.SharedPreferencesManager
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.DescriptorBasedTypeSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfigurationImpl
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlinx.coroutines.CoroutineDispatcher as w
import kotlinx.coroutines.asCoroutineDispatcher
import org.slf4j.helpers.FormattingTuple
import org.slf4j.helpers.Util
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.UUID

/**
 * Besides the two overrides for AnimatedView data, this class carries the trace hooks beginTrace/endTrace and the
 * shared static helpers below.
 */
open class CommonUtils : k_2<AnimatedView> {
    override fun getEncodeStrategy(options: h_2): EncodeStrategy {
        // Reports SOURCE whatever options are passed.
        return EncodeStrategy.SOURCE
    }

    /**
     * The read-only view has its own position and limit, so writing it leaves the drawable's
     * buffer untouched. A failed write reports false rather than throwing.
     */
    override fun encode(data: v<AnimatedView>, file: File, options: h_2): Boolean {
        val drawable = data.get()
        return try {
            ByteBufferUtil.toFile(drawable.getBuffer().asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            false
        }
    }

    open fun beginTrace(action: String) {
        // Trace sections nest per thread, so every beginTrace must be matched by an endTrace on
        // the same thread.
        androidx.tracing.Trace.beginSection(action)
    }

    /**
     * Closes the innermost trace section still open on the calling thread.
     */
    open fun endTrace() {
        Trace.endSection()
    }

    companion object {
        /**
         * Builds the exception for a failed parse of text from start for length chars. Up to 1000
         * chars, the whole slice is wrapped on both sides in the same NativeCore string. Longer
         * input keeps only the first 1000 chars and passes 1000 and the full length to a format
         * string. For example, length 1500 echoes 1000 chars and reports 1500. A null cause
         * message becomes a fixed NativeCore string.
         */
        fun charsNumberFormatException(
            cause: RuntimeException,
            text: CharArray,
            start: Int,
            length: Int,
        ): NumberFormatException {
            val cause_msg = cause.message ?: NativeCore.d(746762280)
            return if (length <= 1000) {
                NumberFormatException(
                    NativeCore.d(970441430) +
                        (NativeCore.d(1153500449) + String(text, start, length) + NativeCore.d(1153500449)) +
                        NativeCore.d(1285228618) +
                        cause_msg
                )
            } else {
                // Reading 1000 chars from start stays inside text whenever the whole slice does,
                // since length exceeds 1000 here.
                NumberFormatException(
                    NativeCore.d(970441430) +
                        String.format(NativeCore.d(1226965441), String(text, start, 1000), 1000, length) +
                        NativeCore.d(1285228618) +
                        cause_msg
                )
            }
        }

        /**
         * Uses the same scheme as charsNumberFormatException for a String source, with its own
         * NativeCore pieces. A 1001-char source keeps its first 1000 chars and reports 1001.
         */
        fun stringNumberFormatException(source: String, cause: RuntimeException): NumberFormatException {
            val cause_msg = cause.message ?: NativeCore.d(611548558)
            val len: Int = source.length
            return if (len <= 1000) {
                NumberFormatException(
                    NativeCore.d(329964818) +
                        (NativeCore.d(1543932202) + source + NativeCore.d(1543932202)) +
                        NativeCore.d(1662383748) +
                        cause_msg
                )
            } else {
                NumberFormatException(
                    NativeCore.d(329964818) +
                        String.format(NativeCore.d(653707569), source.substring(0, 1000), 1000, len) +
                        NativeCore.d(1662383748) +
                        cause_msg
                )
            }
        }

        /**
         * Substitutes arguments in order at each occurrence of a NativeCore marker. Scanning
         * resumes two chars past each match, so the marker is treated as two chars long. A
         * Throwable in the last slot is returned separately in the tuple instead of being
         * substituted. A null format yields a tuple with no message.
         */
        fun formatMessage(
            format: String?,
            arguments: Array<Any?>?,
        ): FormattingTuple {
            var format = format
            var arguments = arguments
            var throwable: Throwable? = null
            val size = if (arguments == null) 0 else arguments.size
            if (size > 0) {
                val possible_throwable: Any? = arguments!![size - 1]
                if (possible_throwable is Throwable) {
                    throwable = possible_throwable
                    if (arguments.isEmpty()) {
                        throw IllegalStateException(NativeCore.d(935625638))
                    }
                    // Copying size - 1 slots drops the last one, so arguments (a, ex) become (a)
                    // and ex is returned as the throwable.
                    arguments = Arrays.copyOf<Any?>(arguments, size - 1)
                }
            }

            if (format == null) {
                return FormattingTuple(null, arguments, throwable)
            }

            if (arguments == null) {
                // arguments is null only when none were passed, so no throwable can have been
                // taken.
                return FormattingTuple(format, null, null)
            }

            val output: StringBuilder = StringBuilder(format.length + 50)

            var out_index: Int = 0

            run {
                var arg_index = 0
                // The loop runs once per argument. Arguments beyond the number of markers are left
                // out of the text but still returned in the tuple.
                while (arg_index < arguments.size) {
                    var arg_start: Int = format.indexOf(NativeCore.d(871047808), out_index)
                    // If no marker is left and nothing was substituted yet, the original format
                    // string is returned as is. Otherwise the rest of format is appended after the
                    // output built so far.
                    if (arg_start == -1)
                        return if (out_index == 0)
                            FormattingTuple(format, arguments, throwable)
                        else {
                            output.append(format, out_index, format.length)
                            FormattingTuple(output.toString(), arguments, throwable)
                        }

                    // A marker preceded by one backslash is printed literally. Two backslashes
                    // before it count as one literal backslash followed by a live marker, so only
                    // one of them is copied.
                    if (arg_start == 0 || format[arg_start - 1] != '\\') {
                        // Not escaped
                        output.append(format, out_index, arg_start)
                        appendValue(output, arguments[arg_index], HashMap<Any, Any?>())
                        out_index = arg_start + 2
                    } else if (arg_start >= 2 && format[arg_start - 2] == '\\') {
                        // Double escaped
                        output.append(format, out_index, arg_start - 1)
                        appendValue(output, arguments[arg_index], HashMap<Any, Any?>())
                        out_index = arg_start + 2
                    } else {
                        // Single escaped
                        --arg_index
                        // The escaping backslash is dropped and '{' stands in for the marker's
                        // first char. Scanning resumes one char in, so the marker's remaining char
                        // is copied later as plain text.
                        output.append(format, out_index, arg_start - 1)
                        output.append('{')
                        out_index = arg_start + 1
                    }
                    ++arg_index
                }
            }
            // Text past the last used marker is appended, including any markers left without an
            // argument.
            output.append(format, out_index, format.length)
            return FormattingTuple(output.toString(), arguments, throwable)
        }

        fun sealOrEmpty(list: MutableList<*>): List<*> {
            // An empty list gives the shared empty list instead; otherwise a read-only copy.
            return if (list.size > 0) list.toList() else emptyList<Any?>()
        }

        fun create(): MutableList<Any?> {
            return ArrayList(10)
        }

        /**
         * seen holds the object arrays currently being expanded on this recursion path. Arrays use
         * identity equality, so lookups match the same instance only.
         */
        fun appendValue(b: StringBuilder, value: Any?, seen: HashMap<Any, Any?>) {
            if (value == null) {
                b.append(NativeCore.d(1218393378))
                return
            }

            // A throwing toString is reported through Util.report and replaced by fixed text, so one
            // bad argument cannot fail the whole message.
            if (!value.javaClass.isArray) {
                try {
                    b.append(value.toString())
                } catch (t: Throwable) {
                    Util.report(StringBuilder(NativeCore.d(953969223)).append(value.javaClass.name).append(NativeCore.d(1937379688)).toString(), t)
                    b.append(NativeCore.d(912299940))
                }
                return
            }

            // sep goes between elements of every array kind, never before the first element or
            // after the last.
            val sep: String = NativeCore.d(292734116)

            when (value) {
                is BooleanArray -> {
                    b.append('[')
                    // 0..value.size - 1 is empty for a zero-length array, so only the brackets are
                    // printed. The same holds for each branch below.
                    for (index in 0..value.size - 1) {
                        if (index != 0) b.append(sep)
                        b.append(value[index])
                    }
                    b.append(']')
                    return
                }
                is ByteArray -> {
                    b.append('[')
                    for (index in 0..value.size - 1) {
                        if (index != 0) b.append(sep)
                        b.append(value[index])
                    }
                    b.append(']')
                    return
                }
                is CharArray -> {
                    b.append('[')
                    for (index in 0..value.size - 1) {
                        if (index != 0) b.append(sep)
                        b.append(value[index])
                    }
                    b.append(']')
                    return
                }
                is ShortArray -> {
                    b.append('[')
                    for (index in 0..value.size - 1) {
                        if (index != 0) b.append(sep)
                        b.append(value[index])
                    }
                    b.append(']')
                    return
                }
                is IntArray -> {
                    b.append('[')
                    for (index in 0..value.size - 1) {
                        if (index != 0) b.append(sep)
                        b.append(value[index])
                    }
                    b.append(']')
                    return
                }
                is LongArray -> {
                    b.append('[')
                    for (index in 0..value.size - 1) {
                        if (index != 0) b.append(sep)
                        b.append(value[index])
                    }
                    b.append(']')
                    return
                }
                is FloatArray -> {
                    b.append('[')
                    for (index in 0..value.size - 1) {
                        if (index != 0) b.append(sep)
                        b.append(value[index])
                    }
                    b.append(']')
                    return
                }
                is DoubleArray -> {
                    b.append('[')
                    for (index in 0..value.size - 1) {
                        if (index != 0) b.append(sep)
                        b.append(value[index])
                    }
                    b.append(']')
                    return
                }
                else -> {
                    if (!(value is Array<*>)) {
                        return
                    }
                    b.append('[')
                    // An array already in seen contains itself through some path, so a fixed
                    // NativeCore marker is printed instead of recursing forever. For example, an
                    // array a with a[0] = a prints outer brackets around inner brackets that hold
                    // the marker.
                    if (!seen.containsKey(value)) {
                        seen[value] = null
                        for (index in 0..value.size - 1) {
                            appendValue(b, value[index], seen)
                            if (index != value.size - 1) b.append(sep)
                        }
                        // Removal after the loop means the same array appearing twice side by
                        // side, rather than nested, is printed in full both times.
                        seen.remove(value)
                    } else b.append(NativeCore.d(1297913751))
                    b.append(']')
                    return
                }
            }
        }

        /**
         * Reads the stored ID, falling back to a NativeCore default when nothing is stored. A
         * value that does not parse as a UUID causes a new random UUID to be stored under the same
         * key and returned, so later calls read that one back.
         */
        fun getInstallationId(): UUID {
            val id_default = NativeCore.d(491823402)
            val id = SharedPreferencesManager.getString(NativeCore.d(724223607), id_default)

            try {
                return UUID.fromString(id)
            } catch (e: Exception) {
                val out = UUID.randomUUID()
                SharedPreferencesManager.putString(NativeCore.d(724223607), out.toString())
                return out
            }
        }

        /**
         * out needs at least 2 slots. It gets (x, y) outside landscape and (y, x) in landscape.
         */
        fun getViewLocation(view: View, out: IntArray) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            // Any orientation other than landscape, undefined included, keeps x in the first slot.
            if (view.context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                out[0] = x
                out[1] = y
            } else {
                out[0] = y
                out[1] = x
            }
        }

        /**
         * Caches one dispatcher per database in backingFieldMap under a NativeCore key. Later
         * calls reuse the dispatcher built from queryExecutor instead of wrapping it again.
         */
        fun getOrCreateDispatcher(db: RoomDatabase): w {
            val backing_fields: MutableMap<String, Any> = db.backingFieldMap
            val dispatcher_field = NativeCore.d(1437204611)
            var dispatcher = backing_fields.get(dispatcher_field)
            if (dispatcher == null) {
                dispatcher = db.queryExecutor.asCoroutineDispatcher()
                backing_fields.put(dispatcher_field, dispatcher)
            }
            return dispatcher as w
        }

        fun hasNfcAdapter(context: Context): Boolean {
            val nfc = context.getSystemService(NativeCore.d(483253457)) as NfcManager
            val adapter = nfc.getDefaultAdapter()
            // True only when the manager reports a default adapter. A device without one gives
            // false.
            return adapter != null
        }

        fun <T> singleton(value: T): List<T> {
            return Collections.singletonList(value)
        }

        fun parseBigDecimal(input: CharArray, offset: Int, length: Int): BigDecimal {
            return try {
                // Inputs under 500 chars use the BigDecimal constructor; longer ones go through
                // BigDecimalParser.
                if (length < 500) {
                    BigDecimal(input, offset, length);
                } else {
                    BigDecimalParser.parse(input, offset, length);
                }
            } catch (e: ArithmeticException) {
                // Both ArithmeticException and NumberFormatException become the capped
                // NumberFormatException, so callers see one type for either failure.
                throw charsNumberFormatException(e, input, offset, length)
            } catch (e: NumberFormatException) {
                throw charsNumberFormatException(e, input, offset, length)
            }
        }

        /**
         * A null value, or one equal to a second NativeCore string after both are trimmed, gives a
         * NativeCore default. Any other value is returned untrimmed.
         */
        fun orDefault(value: String?): String {
            return if (value?.trim() == NativeCore.d(1862029132).trim()
                    || value == null) NativeCore.d(1884835466) else value
        }

        fun unboxOrZero(n: Int?): Int = n ?: 0

        fun qualifyName(node: ClassDescriptor, name: String): String {
            // When JavaToKotlinClassMap knows the class's Kotlin name, its Java counterpart is
            // used. For example, kotlin.String maps to java.lang.String.
            val fqn: ClassId? = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(DescriptorUtilsKt.getFqNameSafe(node).toUnsafe());
            // Uses the looked-up name when there is one, otherwise falls back to the computed
            // internal name. Either prefix is joined to name with a dot.
            return (if (fqn != null) JvmClassName.byClassId(fqn).getInternalName() else DescriptorBasedTypeSignatureMappingKt.computeInternalName(node, TypeMappingConfigurationImpl.INSTANCE)) + "." + name;
        }

        /**
         * Swaps in place, and a == b leaves the array unchanged. An out-of-range index throws
         * before any slot is written, because both reads precede the writes.
         */
        fun <T> swap(items: Array<T>, a: Int, b: Int) {
            val swap = items[a]
            items[a] = items[b]
            items[b] = swap
        }

        fun getInvoiceTitle(invoiceNumber: String, context: InvoiceDetailsActivity): String {
            // The title resource is formatted with invoiceNumber as its single argument.
            val invoiceTitle = context.getString(R.string.txt_invoice_title, invoiceNumber)
            return invoiceTitle
        }
    }
}
