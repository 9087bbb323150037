package app.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Handler
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.AlphaAnimation
import app.strings.NativeCore
import com.zentero.mobile.connect.R
import com.zentero.mobile.connect.checkout.dialog.X_2
import com.zentero.mobile.connect.checkout.dialog.Z0_2
import com.zentero.mobile.connect.checkout.dialog.k0_2
import com.zentero.mobile.connect.checkout.dialog.l_2
import com.zentero.mobile.connect.checkout.dialog.r1_2
import com.zentero.mobile.connect.core.nfc.ui.NfcCardReaderActivity
import com.rajat.pdfviewer.PdfViewerActivity

/**
 * payload must have the type that kind expects, or run throws ClassCastException. Any kind outside
 * 0–6 treats payload as NfcCardReaderActivity.
 */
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
            0 -> com.peltara.rootdetectioncore.internal.procmemscandetection.a_2.a(
                payload as com.peltara.rootdetectioncore.internal.procmemscandetection.a_2
            )
            1 -> (payload as PdfViewerActivity).init()
            2 -> (payload as com.tbuonomo.viewpagerdotsindicator.a_2).d()
            3 -> (payload as com.peltara.rootdetectioncore.internal.udsdetection.c_2).a()
            // Clearing focus first makes the following request a fresh focus change on the same
            // view.
            4 -> (payload as X_2).q.k.clearFocus().also { payload.q.k.requestFocus() }
            5 -> (payload as k0_2).let { dialog: k0_2 ->
                val callback: r1_2? = dialog.a
                // With no callback, nothing happens and the dialog stays open.
                if (callback != null) {
                    ((callback as Z0_2).c.a as l_2).R(true)
                    dialog.dismiss()
                }

            }

            6 -> (payload as d7.b_2).j.k(null)
            else -> {
                val activity = payload as NfcCardReaderActivity
                val TAG = NativeCore.d(1241220078);
                // A null activity.e means no card was read, so the error path runs instead.
                if (activity.e != null) {
                    B6.j_2.n(TAG, NativeCore.d(73572996))
                    val intent = Intent()
                    val reader = activity.e
                    // The result is set before any UI work, so it holds the card even if the
                    // activity closes early.
                    activity.setResult(RESULT_OK, intent.putExtra(NativeCore.d(656755472), reader))
                    val card: d6.a_2 = activity.e
                    val drawable = activity.c.g.getDrawable()
                    // Only an AnimatedVectorDrawable is stopped; other drawable types are left as
                    // they are.
                    if (drawable is AnimatedVectorDrawable) {
                        drawable.stop()
                    }

                    activity.c.e.setVisibility(INVISIBLE)
                    activity.c.g.setVisibility(INVISIBLE)
                    activity.c.h.setVisibility(VISIBLE)
                    activity.c.f.clearAnimation()
                    activity.c.f.setVisibility(GONE)
                    activity.c.c.setText(card.a.replace(Regex(NativeCore.d(1796898671)), NativeCore.d(1056449333)))
                    val month = card.b
                    // The expiry is shown only when both month and year are present; otherwise the
                    // field keeps its earlier text.
                    if (month != null) {
                        val year = card.c
                        if (year != null) {
                            activity.c.b.setText(
                                String.format(
                                    activity.getString(R.string.zentero_nfc_card_reader_expiry_date_template),
                                    month,
                                    year
                                )
                            )
                        }
                    }

                    val anim = AlphaAnimation(0.0f, 1.0f)
                    anim.setDuration(500L)
                    activity.c.h.startAnimation(anim)
                    // Handler() binds to the current thread's Looper, so this must run on a Looper
                    // thread. The follow-up fires 2000 ms after the 500 ms fade ends.
                    Handler().postDelayed(ViewTaskRunnable(activity, 2), 2500L)
                } else {
                    B6.j_2.k(TAG, NativeCore.d(1094669766))
                    activity.H(R.string.zentero_nfc_card_reader_error_generic)
                }

            }
        }
    }
}
