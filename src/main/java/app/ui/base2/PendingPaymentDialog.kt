package app.ui.base2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.PendingPaymentBinding
import app.enrollment.ui3.ViewBindingFactory
import app.strings.H_2
import app.strings.NativeCore
import app.ui2.PassportClickListener
import com.google.gson.Gson
import com.miterel.biometricselfenrolment.data.remote.model.PendingPaymentModel

/**
 * The sheet shown when an enrolment's payment is still open: the enrolment, given by its openers
 * as a [PendingPaymentModel] in JSON in the arguments, with a button that goes on (back to the
 * inquiry, or on to face capture) and one that closes the sheet.
 */
class PendingPaymentDialog : BaseBottomSheetFragment() {

    @Suppress("UNCHECKED_CAST")
    val binding: PendingPaymentBinding by lazy(ViewBindingFactory(this, 6) as () -> PendingPaymentBinding)

    /** The enrolment whose payment is open, read from the arguments when the view is created. */
    var paymentModel: PendingPaymentModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inquiry list and the passport screen put the model under their own key names.
        val json = arguments?.getString(NativeCore.d(1229172758)) ?: arguments?.getString(H_2.d(1044561939))
        paymentModel = json?.let { Gson().fromJson(it, PendingPaymentModel::class.java) }
        binding.titleView.text = paymentModel?.fullName
        binding.messageView.text = paymentModel?.email
        binding.detailsView.text = paymentModel?.visaType
        binding.payButton.setOnClickListener(PassportClickListener(this, 5))
        binding.cancelButton.setOnClickListener { dismiss() }
        return binding.root
    }
}
