/*
 * Fragment that inflates the copy-and-pay layout, binds its header and web view container by hand,
 * then wires a WebViewModel to the view lifecycle. onCreateView must run before onViewCreated,
 * because the latter uses the lateinit binding. onViewCreated also reads the checkout request from
 * the arguments and applies its region if present. It then sets the title and shows or hides the
 * back button according to a boolean argument.
 */
package app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.checkout.binding.CopyAndPayBinding
import app.checkout.binding.HeaderBinding
import app.checkout.model.CheckoutRequest
import app.click.SearchClickListener
import androidx.viewbinding.ViewBindings
import com.zentero.mobile.connect.R
import com.zentero.mobile.connect.checkout.dialog.PackageInfoFlags
import com.zentero.mobile.connect.checkout.dialog.RegionHelper
import app.strings.NativeCore

open class CopyAndPayFragment : PackageInfoFlags(R.layout.opp_fragment_copy_and_pay) {

    lateinit var binding: CopyAndPayBinding
    var paymentParams: CheckoutRequest? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.opp_fragment_copy_and_pay, container, false)

        // A missing child view throws NullPointerException whose message is a NativeCore-decoded
        // prefix plus the resource name of the missing id, so a layout mismatch fails during
        // inflation.
        val headerView = ViewBindings.findChildViewById<View>(root, R.id.header)
            ?: throw NullPointerException(
                NativeCore.decode(2048292343) + root.resources.getResourceName(R.id.header)
            )
        val headerBinding = HeaderBinding.bind(headerView)

        val webContainer = ViewBindings.findChildViewById<View>(root, R.id.web_view_container) as FrameLayout?
            ?: throw NullPointerException(
                NativeCore.decode(2048292343) + root.resources.getResourceName(R.id.web_view_container)
            )

        binding = CopyAndPayBinding(root as ConstraintLayout, headerBinding, webContainer)
        return root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // paymentParams is dereferenced with !! below, so the arguments must carry this parcelable
        // for the fragment to get past that line.
        paymentParams = requireArguments().getParcelable(NativeCore.decode(1491855739))

        val factory = WebViewModelFactory(requireActivity(), requireArguments())
        val vmProvider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val vmKey = WebViewModel::class.qualifiedName
            ?: throw IllegalArgumentException(NativeCore.decode(529407092))
        // The key joins a decoded prefix with the qualified class name, so repeated calls on this
        // fragment's ViewModelStore return the same WebViewModel instead of creating a new one.
        val viewModel = vmProvider.get(
            NativeCore.decode(125061026) + vmKey,
            WebViewModel::class.java
        )

        // Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        viewModel.holder.observe(viewLifecycleOwner, ViewAttacher(this))
        viewModel.resultLiveData.observe(viewLifecycleOwner, DialogResultObserver(this))
        paymentParams!!.region?.let { RegionHelper.applyRegion(requireActivity(), it) }

        titleView.setText(R.string.checkout_payment_details)

        // When the boolean argument is true the back button is hidden and gets no listener;
        // otherwise it is shown and clicks go to SearchClickListener with this fragment and kind
        // 1.
        if (requireArguments().getBoolean(NativeCore.decode(814087387))) {
            binding.header.backButton.visibility = View.GONE
        } else {
            binding.header.backButton.visibility = View.VISIBLE
            binding.header.backButton.setOnClickListener(SearchClickListener(this, 1))
        }
    }
}
