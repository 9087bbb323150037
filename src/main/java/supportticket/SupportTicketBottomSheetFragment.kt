/*
 * Bottom-sheet dialog where the user writes a message for a support ticket held in the
 * activity-scoped ContactUsViewModel, then submits or cancels. onCreateView inflates the layout
 * and checks that every required child exists. It stores the views in binding, and onDestroyView
 * clears it. TicketTextWatcher and SubmitTicketCoroutine reach views only through binding, so they
 * must run between those two calls. onStart opens the sheet fully. onViewCreated puts the ticket
 * number in the subtitle and attaches the text watcher and the button listeners.
 */
package supportticket

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBindings
import app.checkout.ui.ClickRouter
import app.databinding.SupportTicketBinding
import app.enrollment.ui.ClickDispatcher
import app.helpsupport.ContactUsViewModel
import app.strings.NativeCore
import app.ui.LayoutTaskRunnable
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as ConfigThreatReporter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class SupportTicketBottomSheetFragment : ConfigThreatReporter() {
    /**
     * Scoped to the activity's ViewModelStore, so the same instance is shared with other screens
     * of that activity. It is created on first access, and access before the fragment is attached
     * throws from requireActivity.
     */
    private val viewModelLazy = ViewModelLazy(
        ContactUsViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory },
        { requireActivity().defaultViewModelCreationExtras }
    )

    val viewModel: ContactUsViewModel
        get() = viewModelLazy.value

    /**
     * Non-null only from onCreateView until onDestroyView; the !! reads elsewhere throw outside
     * that window.
     */
    var binding: SupportTicketBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener is installed before the dialog is shown, so it sees the first show.
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned root view itself.
        val inflated = inflater.inflate(
            2131558483,
            container,
            false
        )

        // Each lookup throws NullPointerException with a message ending in the missing view's
        // resource name. A layout mismatch therefore fails here at inflation, not later at first
        // use.
        val cancelButton = ViewBindings.findChildViewById<Button>(
            inflated,
            2131361962
        ) ?: throw NullPointerException(
            NativeCore.d(1530078038) + inflated.resources.getResourceName(
                2131361962
            )
        )

        val submitButton = ViewBindings.findChildViewById<Button>(
            inflated,
            2131361978
        ) ?: throw NullPointerException(
            NativeCore.d(1530078038) + inflated.resources.getResourceName(
                2131361978
            )
        )

        // This view and the TextInputLayout below are only checked for presence; they are not
        // stored in the binding.
        ViewBindings.findChildViewById<LinearLayout>(
            inflated,
            2131361983
        ) ?: throw NullPointerException(
            NativeCore.d(1530078038) + inflated.resources.getResourceName(
                2131361983
            )
        )

        val messageInput = ViewBindings.findChildViewById<TextInputEditText>(
            inflated,
            2131362190
        ) ?: throw NullPointerException(
            NativeCore.d(1530078038) + inflated.resources.getResourceName(
                2131362190
            )
        )

        val progressBar = ViewBindings.findChildViewById<ProgressBar>(
            inflated,
            2131362669
        ) ?: throw NullPointerException(
            NativeCore.d(1530078038) + inflated.resources.getResourceName(
                2131362669
            )
        )

        ViewBindings.findChildViewById<TextInputLayout>(
            inflated,
            2131362930
        ) ?: throw NullPointerException(
            NativeCore.d(1530078038) + inflated.resources.getResourceName(
                2131362930
            )
        )

        val subtitle = ViewBindings.findChildViewById<TextView>(
            inflated,
            2131363166
        ) ?: throw NullPointerException(
            NativeCore.d(1530078038) + inflated.resources.getResourceName(
                2131363166
            )
        )

        // The cast requires the layout's root to be a RelativeLayout; any other root type throws
        // ClassCastException.
        return (
            SupportTicketBinding(
                inflated as RelativeLayout,
                cancelButton,
                submitButton,
                messageInput,
                progressBar,
                subtitle
            ).also {
                binding = it
            }
        ).getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Prevents the fragment from keeping views after they are destroyed.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet = getDialog()?.findViewById<View>(
            R.id.design_bottom_sheet
        )
        // The sheet view is absent when there is no dialog or it has no design_bottom_sheet child;
        // expansion is then skipped.
        if (bottomSheet != null) {
            val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Open the sheet fully expanded
            sheetBehavior.setState(3)
            // With skipCollapsed set, moving the sheet down from expanded does not stop at the
            // collapsed peek height.
            sheetBehavior.skipCollapsed = true
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Posting queues the task on the view's message queue, so it runs after the current layout
        // pass, not inside onViewCreated.
        getView()?.post(
            LayoutTaskRunnable(this, 3)
        )

        // The format string's placeholder receives the ticket number from the shared view model.
        binding!!.subtitle.text = String.format(
            resources.getString(2131954552),
            viewModel.ticketNumber
        )

        binding!!.messageInput.addTextChangedListener(
            TicketTextWatcher(this)
        )

        binding!!.cancelButton.setOnClickListener(
            ClickRouter(this, 2)
        )

        binding!!.submitButton.setOnClickListener(
            ClickDispatcher(this, 5)
        )
    }
}
