/*
 * Implements many unrelated callback interfaces on one object, so a single class can be registered
 * wherever any of them is needed, with the untyped target cast to whatever the invoked callback
 * requires. Only provide() consults kind: kind 6 throws ConstructionException with the target as
 * its message, and any other kind builds an empty EnumSet from a parameterized type. Every other
 * method ignores kind, so each instance must be created with a target that matches the callback it
 * is registered for, or the cast fails when that callback fires.
 */
package app.checkout.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.payment3.FieldOptions
import capture.FrameTask
import com.peltara.networksecurity.internal.i_2
import com.peltara.networksecurity.network.CaptivePortalProbeIncompleteListener
import com.peltara.safebrowsingcore.CategorizedUrl
import com.peltara.safebrowsingcore.internal.N
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer
import com.zentero.mobile.connect.checkout.dialog.CardDetailsFragment
import com.ralnevio.common.CameraCallbacks
import com.ralnevio.documentreader.api.CaptureActivity3
import dialogresults.DialogResult
import errors.SerializationException
import failures.ConstructionException
import json.InstanceProvider
import reactive.Mapper
import reactive.Receiver
import reflection.InstanceSource
import results.ResultHandler
import sqlite.OpenHelper
import sqliteimpl.PlatformOpenHelper
import strings.StringTable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

// One shared callback object; kind selects which callback it serves.
class MultiCallbackAdapter(val target: Any?, val kind: Int) :
    FragmentResultListener,
    OpenHelper.Factory,
    Receiver,
    Mapper,
    ResultHandler,
    CameraCallbacks.PictureTakenCallback,
    InstanceSource,
    CaptivePortalProbeIncompleteListener,
    InstanceProvider {

    override fun a() {
        (target as i_2).f()
    }

    override fun provide(): Any? {
        when (kind) {
            6 -> {
                val message = target as String?
                throw ConstructionException(message)
            }
            else -> {
                // Example: for EnumSet<Color>, the first type argument is Color's Class and an
                // empty EnumSet of Color results. A raw EnumSet is not a ParameterizedType, and an
                // argument such as List<String> is not a Class, so both throw.
                val type = target as Type
                if (type !is ParameterizedType) {
                    throw SerializationException("Invalid EnumSet type: $type")
                }
                val argument = type.actualTypeArguments[0]
                if (argument !is Class<*>) {
                    throw SerializationException("Invalid EnumSet type: $type")
                }
                // The cast to Class<Nothing> only satisfies the generic bound at compile time;
                // nothing here checks that the class is an enum.
                @Suppress("UNCHECKED_CAST")
                return EnumSet.noneOf(argument as Class<Nothing>)
            }
        }
    }

    override fun handle(value: Any?) {
        val dialog = target as CardDetailsFragment
        // A null result returns before the dialog is touched.
        val result = value as DialogResult? ?: return
        val suffix = result.suffix
        val prefix = result.prefix
        // The parts are joined only when both are present. If either is null, the dialog receives
        // null rather than the part that was set.
        dialog.S(result.status, if (prefix != null && suffix != null) prefix + suffix else null)
    }

    override fun create(configuration: OpenHelper.Configuration): OpenHelper {
        val context = target as Context
        val name = configuration.name
        val callback = configuration.callback
        // Null and empty names are both rejected, so every helper this factory creates has a
        // non-empty name.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException(StringTable.lookup(637465576))
        }
        return PlatformOpenHelper(context, name, callback, true, true)
    }

    override fun e(bitmap: Bitmap?) {
        val activity = target as CaptureActivity3
        // A failed capture calls l0(true) on u and stops without scheduling any frame work.
        if (bitmap == null) {
            activity.u.l0(true)
            return
        }
        val state = activity.H
        // State.d acts as a one-shot gate. It is cleared before scheduling, so a further picture
        // that arrives while it is false is ignored until something sets it again.
        if (!state.d) {
            return
        }
        state.d = false
        // A single-thread scheduler runs FrameTask at once and then 100 ms after each run ends.
        // The executor is stored in j0, replacing any earlier reference held there.
        val executor = Executors.newScheduledThreadPool(1)
        activity.j0 = executor
        executor.scheduleWithFixedDelay(FrameTask(1, activity, bitmap), 0L, 100L, TimeUnit.MILLISECONDS)
    }

    override fun onFragmentResult(key: String, bundle: Bundle) {
        val fragment = target as CardPaymentDetailsFragment
        val options = bundle.getParcelable<FieldOptions>(StringTable.lookup(694296070))
        // Missing options leave the session and fragment unchanged. Otherwise the session is
        // updated first, so onBrandOptionsSelected already sees the new options there.
        if (options != null) {
            fragment.getSharedViewModel().getSession().brandOptions = options
            fragment.onBrandOptionsSelected(options)
        }
    }

    override fun map(value: Any?): Any? {
        // The value must be a non-null Boolean; a null fails the cast.
        return (target as SafeBrowsingUsageInitializer).f(value as Boolean)
    }

    override fun receive(value: Any?) {
        (target as N).b(value as CategorizedUrl?)
    }
}
