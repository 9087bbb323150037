/*
 * Shows a modal screen with the same two bolded label lines plus a vertical list of enrollments.
 * onCreate reads the two label values and parses the enrollment response from a JSON argument
 * before any view exists. onCreateView then builds the labels and gives the parsed enrollments,
 * together with the child fragment manager, to the list's adapter. The response must be parsed in
 * onCreate before onCreateView runs, because the lateinit field is read there.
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
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.databinding.EnrollmentListBinding
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentsInquiryListResponse
import enrollment.HostActivity
import com.google.gson.Gson
import app.passportdetails.EnrollmentViewModel
import app.strings.H_2

@ScreenStyle(ScreenStyleType.MODAL)
class EnrollmentListFragment : BaseModalFragment() {
    private val viewModel: EnrollmentViewModel by viewModels()
    private lateinit var binding: EnrollmentListBinding
    private var highlight: String = H_2.d(15140819)
    private var description: String = H_2.d(15140819)
    /**
     * Set once in onCreate; reading it before then throws because it is lateinit.
     */
    private lateinit var response: EnrollmentsInquiryListResponse

    companion object {
        /**
         * The bold range starts where the appended str2 begins, so a match already inside str1 is
         * left unbolded.
         */
        fun boldSpan(
            str1: String,
            str2: String,
        ): SpannableString {
            val str = str1 + H_2.d(1407430521) + str2
            val string = SpannableString(str)
            // Worked example: with a 10-character str1, a separator and a 3-character str2, i is
            // the total length minus 3 and i1 is the total length, so only str2's characters are
            // bold.
            val i = str.length - str2.length
            val i1 = str2.length + i
            string.setSpan(StyleSpan(Typeface.BOLD), i, i1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return string
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here so that they are ready before onCreateView builds the labels.
        // Missing keys fall back to the default value.
        highlight = arguments?.getString(H_2.d(298849411)) ?: H_2.d(1589044897)
        description = arguments?.getString(H_2.d(1070604489)) ?: H_2.d(1589044897)
        // If the JSON argument is absent, Gson returns null and the non-null cast throws, so this
        // argument is required.
        this.response =
            Gson().fromJson(
                arguments?.getString(H_2.d(1002635369)),
                EnrollmentsInquiryListResponse::class.java,
            ) as EnrollmentsInquiryListResponse
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = EnrollmentListBinding.inflate(layoutInflater, container, false)
        binding.txtIdNo.text = boldSpan(getString(R.string.text_id_number), highlight)
        binding.txtDescription.text = boldSpan(getString(R.string.txt_title), description)
        // LinearLayoutManager lays the rows out as a single vertical list, using the activity as
        // its context.
        binding.rvList.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter receives the enrollments parsed in onCreate and this fragment's child
        // fragment manager.
        binding.rvList.adapter =
            HostActivity(
                response.enrollments,
                childFragmentManager,
            )
        return binding.root
    }
}
