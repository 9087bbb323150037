/*
 * Shows a screen with two label lines, each joining a fixed string resource with a value from the
 * fragment arguments and bolding that value. onCreateView inflates the binding and reads both
 * values from the arguments, using a fallback when one is missing. It also parses a JSON argument
 * with Gson and then fills the two text views. The arguments must therefore be set before the view
 * is created.
 */
package app.enrollment.ui4

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.R
import app.databinding.InquiryBinding
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentsInquiryListResponse
import com.google.gson.Gson
import app.passportdetails.EnrollmentViewModel
import app.strings.H_2

class EnrollmentInquiryFragment : BaseFragment() {
    private val viewModel: EnrollmentViewModel by viewModels()
    private lateinit var binding: InquiryBinding
    /**
     * Replaced in onCreateView from the arguments, so this starting value only lasts until the
     * view is built.
     */
    private var highlight: String = H_2.d(1873462757)
    private var description: String = H_2.d(1873462757)

    companion object {
        // The bold range starts where the appended substring begins in the joined text, so a
        // match already inside s is left unbolded.
        fun boldSpan(
            s: String,
            substring: String,
        ): SpannableString {
            val text = s + H_2.d(115294445) + substring
            return SpannableString(text).apply {
                // Worked example: for a joined text of length 12 and a substring of length 4,
                // start is 8 and end is 12, covering the last four characters. An empty substring
                // gives start equal to end, an empty range.
                val start = text.length - substring.length
                val end = start + substring.length
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = InquiryBinding.inflate(layoutInflater, container, false)
        // When arguments is null or lacks the key, the fallback value is used, so highlight never
        // becomes null.
        highlight = arguments?.getString(H_2.d(656437321)) ?: H_2.d(1812135297)
        description = arguments?.getString(H_2.d(326885801)) ?: H_2.d(1812135297)
        // The parsed response is not shown here; a missing one is left null.
        val status: EnrollmentsInquiryListResponse? =
            Gson().fromJson(
                arguments?.getString(H_2.d(985831607)),
                EnrollmentsInquiryListResponse::class.java,
            ) as EnrollmentsInquiryListResponse?

        binding.txtIdNo.text = boldSpan(getString(R.string.text_id_number), highlight)
        // Both labels are rebuilt on each view creation, so a recreated view shows the same bolded
        // values.
        binding.txtDescription.text = boldSpan(getString(R.string.txt_title), description)

        return binding.root
    }
}
