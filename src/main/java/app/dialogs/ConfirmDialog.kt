package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.R
import app.enrollment.ActionClickListener

/**
 * A dialog with a confirm and a cancel button: each runs its action, then the dialog closes.
 */
class ConfirmDialog(
    val onConfirm: () -> Any?,
    val onCancel: () -> Any?,
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.confirm_actions, container, false)
        // ActionClickListener's last branch runs onConfirm and dismisses this dialog.
        view.findViewById<Button>(R.id.confirmAction).setOnClickListener(ActionClickListener(this, 7))
        view.findViewById<Button>(R.id.cancelAction).setOnClickListener {
            onCancel.invoke()
            dismiss()
        }
        return view
    }
}
