package app.relay

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentResultListener
import com.peltara.safebrowsingcore.SafeBrowsingInitializer
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer
import com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity
import net.rimoto.intlphoneinput.IntlPhoneInput
import okhttp3.Call
import okhttp3.EventListener
import rx.functions.Func1

// One shared callback object; type selects the behaviour it serves.
class ConfigurableCallbackAdapter(val holder: Any?, val type: Int) :
    Func1<Any?, Any?>,
    FragmentResultListener,
    EventListener.Factory,
    IntlPhoneInput.c_2,
    ObjectConstructor<Any?> {

    override fun call(value: Any?): Any? {
        return when (type) {
            0 -> (holder as SafeBrowsingInitializer).observePcpAndVpnState(value as Boolean)
            else -> (holder as SafeBrowsingUsageInitializer).observePcpModeSignals(value as Boolean)
        }
    }

    override fun construct(): Any? {
        when (type) {
            4 -> {
                val rawType = holder as Class<*>?
                try {
                    // Any failure is rethrown as a RuntimeException that names the type and keeps
                    // the original as its cause.
                    return UnsafeAllocator.INSTANCE.newInstance(rawType)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + rawType +
                            ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
            else -> {
                // Every type other than 4 throws here, with holder as the message.
                val message = holder as String?
                throw JsonIOException(message)
            }
        }
    }

    override fun create(call: Call): EventListener {
        // Returns the same holder for every call, so one EventListener instance is shared across
        // all calls.
        return holder as EventListener
    }

    override fun done(view: View, isValid: Boolean) {
        // Type 5: the invoice screen's phone input reports whether the typed number is valid.
        (holder as InvoiceDetailsActivity).updatePhoneValidity(isValid)
    }

    override fun onFragmentResult(key: String, bundle: Bundle) {
        val dialog = holder as PaymentCheckoutActivity
        // markPaymentSent runs before sendPayment. A failure in sendPayment goes to finishWithException instead of propagating out of the result
        // listener.
        dialog.markPaymentSent()
        try {
            dialog.sendPayment()
        } catch (e: Exception) {
            dialog.finishWithException(null, e)
        }
    }
}
