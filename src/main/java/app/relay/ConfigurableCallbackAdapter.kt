package app.relay

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.peltara.safebrowsingcore.SafeBrowsingInitializer
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer
import com.zentero.mobile.connect.checkout.dialog.l_2
import common.Concat
import errors.SerializationException
import http.CallEvents
import http.HttpCall
import json.InstanceProvider
import net.rimoto.intlphoneinput.IntlPhoneInput
import reactive.Mapper
import reflection.Allocators
import reflection.InstanceSource

// One shared callback object; type selects the behaviour it serves.
class ConfigurableCallbackAdapter(val holder: Any?, val type: Int) :
    Mapper,
    FragmentResultListener,
    CallEvents.Factory,
    InstanceSource,
    IntlPhoneInput.c_2,
    InstanceProvider {

    override fun map(value: Any?): Any? {
        return when (type) {
            0 -> (holder as SafeBrowsingInitializer).o(value as Boolean)
            else -> (holder as SafeBrowsingUsageInitializer).e(value as Boolean)
        }
    }

    override fun provide(): Any? {
        when (type) {
            4 -> {
                val rawType = holder as Class<*>?
                try {
                    // Any failure is rethrown as a RuntimeException that names the type and keeps
                    // the original as its cause.
                    return Allocators.DEFAULT.newInstance(rawType)
                } catch (e: Exception) {
                    throw RuntimeException(
                        Concat.of(
                            "Unable to create instance of ", rawType,
                            ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem."
                        ),
                        e
                    )
                }
            }
            else -> {
                // Every type other than 4 throws here, with holder as the message.
                val message = holder as String?
                throw SerializationException(message)
            }
        }
    }

    override fun create(call: HttpCall): CallEvents {
        // Returns the same holder for every call, so one CallEvents instance is shared across all
        // calls.
        return holder as CallEvents
    }

    override fun onFragmentResult(key: String, bundle: Bundle) {
        val dialog = holder as l_2
        // c0 runs before f0. A failure in f0 goes to M instead of propagating out of the result
        // listener.
        dialog.c0()
        try {
            dialog.f0()
        } catch (e: Exception) {
            dialog.M(null, e)
        }
    }
}
