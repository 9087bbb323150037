/*
 * Drives the visa type screen from CalibrationState updates, or passes camera events on to a
 * liveness fragment. With kind 0, the loading overlay shows only while the state is InProgress. A
 * Completed state either restarts the app into ServiceNotAvailableActivity or shows a generic
 * error. A Starting state carries the visa types: two or more fill a list whose row taps go to
 * VisaTypeCallback kind 0, and exactly one is shown as fixed text, selected, and followed by form
 * setup and embassy loading.
 */
package visatype

import android.content.Intent
import android.text.Html
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.errors.ServiceUnavailableException
import state.CalibrationState
import app.strings.NativeCore
import com.bribetra.android.dot.face.fragment.LivenessCheckFragment
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.VisaType
import com.miterel.biometricselfenrolment.presentation.splash.ServiceNotAvailableActivity
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity
import visa.select.VisaTypeAdapter

/** Shared observer; [kind] selects which screen's handler runs for [target]. */
internal class StateObserver(val target: Any, val kind: Int) : Observer<Any?> {
    /**
     * Kind 0 treats target as VisaTypeActivity and value as a CalibrationState. Any other kind
     * hands value to the LivenessCheckFragment's camera event handler, so a kind that doesn't match
     * its target fails with a ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val a = target as VisaTypeActivity
                // A null state returns early and leaves every view unchanged, including the
                // loading overlay.
                val state = value as CalibrationState?
                if (state == null) {
                    return
                }
                // The overlay is set before the other branches, so it is hidden for Completed and
                // for Starting.
                a.binding.loadingLayout.root.visibility = if (state is CalibrationState.InProgress) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                if (state is CalibrationState.Completed) {
                    if (state.error is ServiceUnavailableException) {
                        val intent = Intent(a, ServiceNotAvailableActivity::class.java)
                        // NEW_TASK together with CLEAR_TASK empties the back stack, and finish()
                        // also closes this screen, so Back cannot return here.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        a.startActivity(intent)
                        a.finish()
                    } else a.showError(a.getString(R.string.operation_failed))
                } else if (state is CalibrationState.Starting) {
                    @Suppress("UNCHECKED_CAST")
                    val list = state.data as List<VisaType>? ?: return
                    
                    // For example, 3 types give the list and 1 type gives the single layout. An
                    // empty list matches neither branch, so neither layout changes.
                    if (list.size > 1) {
                        a.binding.singleVisaTypeLayout.visibility = View.GONE
                        a.binding.visaTypeListLayout.visibility = View.VISIBLE
                        
                        val visaRecyclerView = a.binding.visaTypeRecyclerView
                        visaRecyclerView.layoutManager = LinearLayoutManager(visaRecyclerView.context)
                        // Each row tap goes to VisaTypeCallback kind 0, which selects the tapped
                        // type and reloads the form.
                        visaRecyclerView.adapter = VisaTypeAdapter(
                            a.layoutInflater,
                            list,
                            VisaTypeCallback(a, 0)
                        )
                    } else if (list.isNotEmpty()) {
                        a.binding.singleVisaTypeLayout.visibility = View.VISIBLE
                        a.binding.visaTypeListLayout.visibility = View.GONE
                        
                        a.binding.visaTypeNameText.text =
                            Html.fromHtml(NativeCore.d(889140523) + list[0].name, Html.FROM_HTML_MODE_LEGACY)
                        // The only type is selected here without a tap, because no list row will
                        // be offered for it.
                        a.viewModel.selectVisaType(list[0])
                        
                        a.setUpFormFields()
                        a.loadEmbassies()
                    }
                }
            }
            else -> (target as LivenessCheckFragment).handleCameraEvent(
                value as com.bribetra.android.dot.face.dto.Event2
            )
        }
    }
}
