package supportticket

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens the ticket sheet fully as soon as it shows, so the message field is not half hidden. */
class BottomSheetShowListener(private val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** The button of the dialog that shows the server's refusal of the ticket update: the dialog only closes. */
class ApiErrorDismissAction : () -> Unit {
    override fun invoke() {}
}

/** The button of the dialog that shows any other failure of the ticket update: the dialog only closes. */
class ErrorDismissAction : () -> Unit {
    override fun invoke() {}
}
