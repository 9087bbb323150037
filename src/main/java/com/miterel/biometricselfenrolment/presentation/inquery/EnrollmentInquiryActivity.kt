package com.miterel.biometricselfenrolment.presentation.inquery

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.ui2.BaseActivity
import checkout.CheckoutClickListener
import app.click.ActivityClickListener
import com.zentero.mobile.connect.checkout.dialog.IdNumberTextWatcher
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.Nationality
import app.databinding.EnrollmentInquiryBinding
import enrollment.inquiry.BaseInquiryActivity
import enrollment.inquiry.EnrollmentInquiryViewModel
import inquiry.NationalityItemClickListener
import app.locale2.Language
import app.auth2.AuthRepository
import app.core.confirmation.ConfirmationSource
import state.CalibrationState
import app.strings.NativeCore
import app.format.GenderFormatter

class EnrollmentInquiryActivity : BaseInquiryActivity() {

    companion object {
        const val NONE = 0

        /**
         * InProgress shows the progress bar and hides the continue button. INVISIBLE keeps the
         * layout from shifting. Every other state restores the button.
         */
        @JvmStatic
        fun updateLoadingState(enrollmentInquiryActivity: EnrollmentInquiryActivity, state: CalibrationState) {
            when (state) {
                is CalibrationState.InProgress -> {
                    enrollmentInquiryActivity.binding.progressBar.visibility = View.VISIBLE
                    enrollmentInquiryActivity.binding.continueButton.visibility = View.INVISIBLE
                }

                else -> {
                    enrollmentInquiryActivity.binding.progressBar.visibility = View.GONE
                    enrollmentInquiryActivity.binding.continueButton.visibility = View.VISIBLE
                }
            }
        }
    }


    val binding by lazy { EnrollmentInquiryBinding.inflate(layoutInflater) }
    override fun loadData() {
        performLoad()
    }

    val viewModel: EnrollmentInquiryViewModel by viewModels()

    lateinit var session: ConfirmationSource

    lateinit var nationalityRepository: AuthRepository

    lateinit var navigator: GenderFormatter

    /**
     * A null response from the repository throws at the !! below. The caller gets a new list
     * holding the returned nationalities.
     */
    fun getNationalities(): ArrayList<Nationality> {
        val nationalities = arrayListOf<Nationality>()
        val nationalityResponse = nationalityRepository.getNationalities()
        nationalities.addAll(nationalityResponse!!.toMutableList())
        return nationalities
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // support for edge to edge
        enableEdgeToEdge()
        setContentView(binding.root)
        BaseActivity.setupWindow(this, true, true, false, binding.toolbar.container, 24)

        binding.titleText.text = getLocalizedText(R.string.inquire_details).toString()
        binding.idNumberInput.hint = getLocalizedText(R.string.identification_number).toString()
        binding.nationalityInput.hint = getLocalizedText(R.string.nationality).toString()

        binding.idNumberInput.addTextChangedListener(IdNumberTextWatcher(this, 1))

        //nationalities
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, getNationalities())
        binding.nationalityInput.setAdapter(adapter)
        binding.nationalityInput.setOnItemClickListener(NationalityItemClickListener(this))

        //continue
        binding.continueButton.setOnClickListener(CheckoutClickListener(this, 5))


        //inquiry
        binding.inquiryButton.setOnClickListener(ActivityClickListener(this, 4))
    }

    /**
     * Arabic and English read from string resources. Every other language code uses built-in
     * decoded texts. An id not listed here gets one shared default text.
     */
    fun getLocalizedText(i: Int): String {
        return when (session.languageCode()) {
            Language.ARABIC.languageCode, Language.ENGLISH.languageCode -> getString(i)
            else -> {
                return when (i) {
                    R.string.inquire_details -> NativeCore.decode(927788047)
                    R.string.identification_number -> NativeCore.decode(1334961969)
                    R.string.nationality -> NativeCore.decode(906934424)
                    R.string.inquiry_details -> NativeCore.decode(1662904106)
                    R.string.enrollment_details_inquiry_subtitle -> NativeCore.decode(355632063)
                    R.string.id_x -> NativeCore.decode(2107404742)
                    R.string.nationality_x -> NativeCore.decode(1087174936)
                    else -> {
                        NativeCore.decode(848850797)
                    }
                }
            }
        }
    }
}
