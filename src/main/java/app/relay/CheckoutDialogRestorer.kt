/*
 * Serves four callback roles through one untyped callback reference that each method casts for
 * itself. call() starts network monitoring from a Boolean, construct() always throws,
 * onActivityResult reacts to a payment result on the invoice screen, and onFragmentResult closes
 * the checkout activity based on a result bundle. In both result handlers the checks run in a
 * fixed order and the first match returns, so a result that fits several branches takes only the
 * first.
 */
package app.relay

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.checkout.model.PaymentResult
import app.payment2.ErrorDetails
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import com.peltara.safebrowsingcore.SafeBrowsingInitializer
import com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity
import com.zentero.mobile.connect.provider.Transaction
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity
import com.miterel.biometricselfenrolment.presentation.invoicedetails.PaymentCompletedCoroutine
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import kotlinx.coroutines.launch
import logging.Logger
import rx.functions.Func1
import strings.StringTable

class CheckoutDialogRestorer(val callback: Any?) : Func1<Any?, Any?>, FragmentResultListener, ActivityResultCallback<Any?>,
    ObjectConstructor<Any?> {

    override fun call(value: Any?): Any? {
        return (callback as SafeBrowsingInitializer).observeNetworkMonitoring(value as Boolean)
    }

    override fun construct(): Any? {
        // Never returns normally: every call throws, and the message is null when callback is
        // null.
        val message = callback as String?
        throw JsonIOException(message)
    }

    override fun onActivityResult(value: Any?) {
        val activity = callback as InvoiceDetailsActivity
        val result = value as PaymentResult
        // A result marked by code 101 (recurring) is checked first, then the error, then the
        // transaction. A marked result returns before its error or transaction is looked at.
        if (result.recurring) {
            Logger.log(StringBuilder(StringTable.lookup(929425301)).append(result).toString())
            Logger.log(StringTable.lookup(1902019250))
            activity.getEventTracker().logEvent(StringTable.lookup(2049794469), null)
            return
        }
        // A payment token is checked only after the recurring flag, so the retry dialog appears
        // only for non-recurring results.
        if (result.paymentToken != null) {
            Logger.log(
                StringBuilder(StringTable.lookup(1954228976)).append(result)
                    .append(StringTable.lookup(1166919085)).toString()
            )
            Logger.log(StringTable.lookup(337808579))
            activity.getEventTracker().logEvent(StringTable.lookup(1724248376), null)
            activity.showRetryDialog()
            return
        }
        // A result with none of the mark, an error or a transaction does nothing.
        if (result.provider != null) {
            Logger.log(StringBuilder(StringTable.lookup(605381407)).append(result).toString())
            Logger.log(StringTable.lookup(1232119679))
            activity.getEventTracker().logEvent(StringTable.lookup(351719264), null)
            // The completion coroutine runs in the activity's lifecycleScope, so it is cancelled
            // if the activity is destroyed before it finishes.
            activity.lifecycleScope.launch { PaymentCompletedCoroutine(activity).run() }
        }
    }

    override fun onFragmentResult(key: String, bundle: Bundle) {
        val dialog = callback as PaymentCheckoutActivity
        val transaction = bundle.getParcelable<Transaction>(StringTable.lookup(1457912287))
        val error = bundle.getParcelable<ErrorDetails>(StringTable.lookup(1810807187))
        // An error takes precedence over a transaction: a bundle with both finishes with error
        // details and passes the transaction along, and a bundle with neither reaches
        // finishAsLeft().
        if (error != null) {
            dialog.finishWithErrorDetails(transaction, error)
            return
        }
        if (transaction != null) {
            // finishWithResult receives the checkout request code, the transaction and a null
            // third argument.
            dialog.finishWithResult(PaymentCheckoutActivity.paymentRequestCode, transaction, null)
            return
        }
        dialog.finishAsLeft()
    }
}
