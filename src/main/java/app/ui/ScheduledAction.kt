/*
 * Runs one of several deferred actions, chosen by an integer kind, against a payload object given
 * at construction. run casts the payload to the type that kind expects and calls into it, so a
 * mismatched pair fails with a ClassCastException only when run executes. Kinds 0 to 6 each make
 * one call or a short sequence. Any other kind treats the payload as a card reader screen: a read
 * card is returned as the activity result and shown, and a missing card shows an error.
 */
package app.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.AlphaAnimation
import app.parcel.Logger2
import app.strings.NativeCore
import cards.NfcCardData
import com.zentero.mobile.connect.R
import com.zentero.mobile.connect.checkout.dialog.CardDetailsFragment
import com.zentero.mobile.connect.checkout.dialog.CheckoutCredentialListener
import com.zentero.mobile.connect.checkout.dialog.DeviceCredentialDialog
import com.zentero.mobile.connect.checkout.dialog.PaymentCheckoutActivity
import com.zentero.mobile.connect.checkout.dialog.DeviceCredentialListener
import com.zentero.mobile.connect.core.nfc.ui.NfcCardReaderActivity
import com.rajat.pdfviewer.PdfViewerActivity

class ScheduledAction(payload: Any, kind: Int) : Runnable {
    val payload: Any
    val kind: Int

    init {
        this.payload = payload
        this.kind = kind
    }

    override fun run() {
        val currentKind = kind
        val payload = payload
        when (currentKind) {
            0 -> (payload as com.peltara.rootdetectioncore.internal.procmemscandetection.ProcMemScanScheduler).scheduleReportZygisk()
            1 -> (payload as PdfViewerActivity).init()
            2 -> (payload as com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator).refreshDots()
            3 -> (payload as com.peltara.rootdetectioncore.internal.udsdetection.UdsDetector).runDetection()
            // With payload smart-cast to CardDetailsFragment, focus is cleared from firstInput and
            // then requested again on the same view.
            4 -> (payload as CardDetailsFragment).views.firstInput.clearFocus().also { payload.views.firstInput.requestFocus() }
            5 -> (payload as DeviceCredentialDialog).let { dialog: DeviceCredentialDialog ->
                val callback: DeviceCredentialListener? = dialog.credentialListener
                if (callback != null) {
                    ((callback as CheckoutCredentialListener).screenHolder.screen as PaymentCheckoutActivity).onConfirmationResult(true)
                    dialog.dismiss()
                }

            }

            6 -> (payload as d7.b_2).j.setValue(null)
            else -> {
                // Any kind outside 0 to 6, negatives included, lands here, so the payload must be
                // an NfcCardReaderActivity.
                val activity = payload as NfcCardReaderActivity
                val TAG = NativeCore.d(1241220078);
                // A null activity.card means no card was read, so the error path runs instead.
                if (activity.card != null) {
                    Logger2.logInfo(TAG, NativeCore.d(73572996))
                    val intent = Intent()
                    val reader = activity.card
                    // The card goes into the result Intent under a NativeCore key with RESULT_OK
                    // before any UI change. The activity is not finished in this method.
                    activity.setResult(RESULT_OK, intent.putExtra(NativeCore.d(656755472), reader))
                    val card: NfcCardData = activity.card
                    val drawable = activity.binding.progressImage.getDrawable()
                    if (drawable is AnimatedVectorDrawable) {
                        drawable.stop()
                    }

                    activity.binding.helperImage.setVisibility(INVISIBLE)
                    activity.binding.progressImage.setVisibility(INVISIBLE)
                    activity.binding.resultLayout.setVisibility(VISIBLE)
                    activity.binding.infoText.clearAnimation()
                    activity.binding.infoText.setVisibility(GONE)
                    activity.binding.cardNumber.setText(card.number.replace(Regex(NativeCore.d(1796898671)), NativeCore.d(1056449333)))
                    val month = card.expiryMonth
                    // The expiry line is set only when month and year are both non-null. Otherwise
                    // cardExpiryDate keeps its previous text.
                    if (month != null) {
                        val year = card.expiryYear
                        if (year != null) {
                            activity.binding.cardExpiryDate.setText(
                                String.format(
                                    activity.getString(R.string.zentero_nfc_card_reader_expiry_date_template),
                                    month,
                                    year
                                )
                            )
                        }
                    }

                    // The result layout fades from transparent to opaque over 500 ms. 2500 ms
                    // after posting, ViewTaskRunnable runs with kind 2 on the current thread's
                    // looper.
                    val anim = AlphaAnimation(0.0f, 1.0f)
                    anim.setDuration(500L)
                    activity.binding.resultLayout.startAnimation(anim)
                    Handler().postDelayed(ViewTaskRunnable(activity, 2), 2500L)
                } else {
                    Logger2.logError(TAG, NativeCore.d(1094669766))
                    activity.showError(R.string.zentero_nfc_card_reader_error_generic)
                }

            }
        }
    }
}
