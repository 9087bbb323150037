package app.relay

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.checkout.model.PaymentResult
import app.payment2.ErrorDetails
import async.Launcher
import com.peltara.safebrowsingcore.SafeBrowsingInitializer
import com.zentero.mobile.connect.checkout.dialog.l_2
import com.zentero.mobile.connect.provider.q_2
import com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsActivity
import com.miterel.biometricselfenrolment.presentation.invoicedetails.PaymentCompletedCoroutine
import errors.SerializationException
import json.InstanceProvider
import logging.AppLog
import reactive.Mapper
import results.ResultHandler
import scopes.LifecycleScopes
import strings.StringTable
import tracking.CheckoutTracker

class CheckoutDialogRestorer(val callback: Any?) : Mapper, FragmentResultListener, ResultHandler, InstanceProvider {

    override fun map(value: Any?): Any? {
        return (callback as SafeBrowsingInitializer).f(value as Boolean)
    }

    override fun provide(): Any? {
        // Always throws, with the callback string as the message.
        val message = callback as String?
        throw SerializationException(message)
    }

    override fun handle(value: Any?) {
        val activity = callback as InvoiceDetailsActivity
        val result = value as PaymentResult
        // Loading is checked first, then error, then data. A loading result returns before its
        // error or data is looked at.
        if (result.isLoading) {
            AppLog.log(StringBuilder(StringTable.lookup(929425301)).append(result).toString())
            AppLog.log(StringTable.lookup(1902019250))
            activity.getNavigator().c(StringTable.lookup(2049794469), null)
            return
        }
        if (result.error != null) {
            AppLog.log(
                StringBuilder(StringTable.lookup(1954228976)).append(result)
                    .append(StringTable.lookup(1166919085)).toString()
            )
            AppLog.log(StringTable.lookup(337808579))
            activity.getNavigator().c(StringTable.lookup(1724248376), null)
            // The retry dialog is shown only after navigation has been requested.
            activity.showRetryDialog()
            return
        }
        // A result with none of loading, error or data set does nothing.
        if (result.data != null) {
            AppLog.log(StringBuilder(StringTable.lookup(605381407)).append(result).toString())
            AppLog.log(StringTable.lookup(1232119679))
            activity.getNavigator().c(StringTable.lookup(351719264), null)
            // Completion work runs in the activity's lifecycle scope.
            Launcher.launchDefault(
                LifecycleScopes.of(activity),
                null,
                null,
                PaymentCompletedCoroutine(activity, null),
                3
            )
        }
    }

    override fun onFragmentResult(key: String, bundle: Bundle) {
        val dialog = callback as l_2
        val transaction = bundle.getParcelable<q_2>(StringTable.lookup(1457912287))
        val error = bundle.getParcelable<ErrorDetails>(StringTable.lookup(1810807187))
        // An error wins even when a transaction is also present, and the transaction is passed
        // along with it.
        if (error != null) {
            dialog.T(transaction, error)
            return
        }
        if (transaction != null) {
            CheckoutTracker.record()
            dialog.J(100, transaction, null)
            return
        }
        // Reached when the bundle holds neither an error nor a transaction.
        dialog.Z()
    }
}
