package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.ui2.ActivityDialogs
import com.miterel.biometricselfenrolment.R

/** Asks whether to leave the enrolment; leaving opens the home screen and closes this one. */
class FinishFlowDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.exit_flow_message)
            .setPositiveButton(R.string.exit) { _, _ ->
                ActivityDialogs.navigateHome(requireActivity())
                requireActivity().finish()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
}
