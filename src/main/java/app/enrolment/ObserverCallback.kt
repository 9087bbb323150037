/*
 * One LiveData observer whose behaviour is picked by kind. Kind 0 replaces a RelativesAdapter's
 * list and redraws it. Kind 1 merges an EntryMap into a checkout dialog's stored result and
 * refreshes the dialog. Any other kind drives an MdlReadActivity's screen from the reader state.
 * target and value are cast to the types each branch expects, so a mismatched pairing throws
 * ClassCastException on the first change.
 */
package app.enrolment

import android.view.View
import androidx.lifecycle.Observer
import app.enrollment.family.RelativesAdapter
import app.payment3.EntryMap
import mdl.ReaderState as BleState
import com.zentero.mobile.connect.checkout.dialog.CheckoutDialogScreen
import com.zentero.mobile.connect.checkout.dialog.RfidResultObserver
import com.ralnevio.documentreader.api.MdlReadActivity
import com.ralnevio.documentreader.api.R
import com.ralnevio.documentreader.api.ReaderSession
import com.miterel.biometricselfenrolment.domain.model.Relative

class ObserverCallback(
    val target: Any?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val adapter = target as RelativesAdapter
                val relatives = value as List<Relative>
                adapter.relatives = relatives
                // notifyDataSetChanged redraws every row because the new list replaces the old one
                // wholesale, with no diff.
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val dialog = target as CheckoutDialogScreen
                val map = value as EntryMap?
                val bindings = RfidResultObserver.from(dialog)
                // A null map leaves the stored result as it is but still refreshes the dialog. The
                // first non-null map is stored as is, and later maps are copied into that same
                // object, with putAll overwriting entries whose keys repeat.
                if (map != null) {
                    val current = bindings.result
                    if (current == null) {
                        bindings.result = map
                    } else {
                        current.entries.putAll(map.entries)
                    }
                }
                dialog.refresh()
            }
            else -> {
                val activity = target as MdlReadActivity
                val state = value as BleState?

                if (state != null) {
                    val logger = ReaderSession.getInstance().logger

                    // States not listed below fall through and leave the screen as it is.
                    when (state) {
                        // All connection and permission-wait states show the BLE image and the
                        // connecting hint while hiding the animation layout.
                        BleState.PREPARE_BLE, BleState.WAITING_BLE_PERMISSION, BleState.WAITING_ENABLE_BLE,
                        BleState.WAITING_ENABLE_LOCATION, BleState.CONNECTING_BLE -> {
                            activity.isReading = true
                            activity.bleImage.visibility = View.VISIBLE
                            activity.animationLayout.visibility = View.INVISIBLE
                            ReaderSession.getInstance()
                            activity.hintLabel.text = activity.getString(R.string.strConnectingMdl)
                        }
                        BleState.READING_BLE -> {
                            activity.isReading = true
                            activity.bleImage.visibility = View.VISIBLE
                            activity.animationLayout.visibility = View.INVISIBLE
                            ReaderSession.getInstance()
                            activity.hintLabel.text = activity.getString(R.string.strPleaseWait)
                            ReaderSession.getInstance()
                            activity.progressLabel.text = activity.getString(R.string.strProcessingMdl)
                            activity.loadingProgress.visibility = View.VISIBLE
                        }
                        BleState.READING_NFC -> {
                            // Vibration happens only when reading was not yet under way, and
                            // isReading is set right after, so a repeated READING_NFC does not
                            // vibrate again. A SecurityException from vibrate is caught and the
                            // update carries on.
                            if (!activity.isReading) {
                                try {
                                    activity.vibrator.vibrate(activity.resources.getInteger(R.integer.rfid_vibrate_duration).toLong())
                                } catch (se: SecurityException) {
                                    // Missing vibration permission is not fatal
                                    ReaderSession.getInstance().logger
                                }
                            }
                            activity.isReading = true
                            activity.loadingProgress.visibility = View.VISIBLE
                            activity.needsReconnect = false
                            ReaderSession.getInstance()
                            activity.progressLabel.text = activity.getString(R.string.strProcessingMdl)
                            activity.skipRfidButton.visibility = View.INVISIBLE
                            activity.statusLayout.visibility = View.GONE
                            // Listeners are removed before cancel, so the cancel and end callbacks
                            // of the discarded listeners are not called.
                            val frontAnim = activity.frontAnimator
                            frontAnim.removeAllListeners()
                            frontAnim.cancel()
                            activity.backAnimator.removeAllListeners()
                            activity.backAnimator.cancel()
                            ReaderSession.getInstance()
                            activity.hintLabel.text = activity.getString(R.string.hint_stayStill)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
