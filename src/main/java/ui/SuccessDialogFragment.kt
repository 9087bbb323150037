package ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import wjyl.H_2

/**
 * The success notice: the message and button texts that the caller puts in the arguments, and one
 * button that closes the notice and runs [callback].
 */
class SuccessDialogFragment : DialogFragment() {
    var callback: Function0<*>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(H_2.d(1112586181)))
            .setMessage(args.getInt(H_2.d(1260024757)))
            .setPositiveButton(args.getInt(H_2.d(430055038))) { _, _ -> callback?.invoke() }
            .create()
    }

    companion object {
        val TAG: String = SuccessDialogFragment::class.java.simpleName
    }
}
