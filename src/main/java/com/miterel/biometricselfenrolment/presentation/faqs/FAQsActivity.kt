/*
 * Shows a fixed list of help questions and answers in a vertical RecyclerView under the toolbar.
 * The list is rebuilt from string resources in every onCreate. It is split into five groups. The
 * first entry of each group passes a third, category resource, and the last entry is flagged
 * isLast = true. Nothing is added to the list after it is handed to the adapter.
 */
package com.miterel.biometricselfenrolment.presentation.faqs

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.miterel.biometricselfenrolment.R
import app.databinding.FaqsBinding
import faq.FaqAdapter
import faq.FaqItem
import faq.FaqsBaseActivity
import faq.FaqsViewModel

class FAQsActivity : FaqsBaseActivity() {

    companion object {
        const val DEFAULT_ID = 0
    }

    private val viewModel: FaqsViewModel by viewModels()

    /**
     * Inflated on first access, which happens at setContentView in onCreate, after the activity
     * can supply a layoutInflater.
     */
    private val binding by lazy { FaqsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge is switched on before the content view is set, so the layout is attached
        // already laid out for it.
        enableEdgeToEdge()
        setContentView(binding.root)
        // The toolbar comes from the inflated binding, so setupToolbar can only run after
        // setContentView.
        setupToolbar(useCustomBackStrategy = true, toolbar = binding.toolbar.toolbar)
        // supportActionBar is read with a safe call, so the title is skipped if setupToolbar
        // installed no action bar.
        supportActionBar?.title = getString(R.string.faqs_activity_title)

        // A RecyclerView lays out nothing until it has a layout manager; a LinearLayoutManager
        // gives one vertical column.
        binding.recyclerViewFaqs.layoutManager = LinearLayoutManager(this)
        // The order of the add calls below is the order the rows appear in.
        val faqItems = mutableListOf<FaqItem>()

        // Feedback Category
        faqItems.add(FaqItem(R.string.faq_q_title_submit_feedback_main, R.string.faq_a_title_submit_feedback_main, R.string.faq_category_feedback))
        // Within a group only the opening entry carries a category resource; the rest pass just a
        // question and an answer.
        faqItems.add(FaqItem(R.string.faq_q_feedback_how, R.string.faq_a_feedback_how))
        faqItems.add(FaqItem(R.string.faq_q_feedback_what_rate, R.string.faq_a_feedback_what_rate))
        faqItems.add(FaqItem(R.string.faq_q_feedback_can_submit_multiple, R.string.faq_a_feedback_can_submit_multiple))
        faqItems.add(FaqItem(R.string.faq_q_feedback_how_long, R.string.faq_a_feedback_how_long))
        // isLast = true closes the feedback group; each later group ends the same way.
        faqItems.add(FaqItem(R.string.faq_q_feedback_anonymous, R.string.faq_a_feedback_anonymous, isLast = true))

        // Request Tracking Category
        faqItems.add(FaqItem(R.string.faq_q_title_track_complaint_main, R.string.faq_a_title_track_complaint_main, R.string.faq_category_track_complaint))
        faqItems.add(FaqItem(R.string.faq_q_track_complaint_how, R.string.faq_a_track_complaint_how))
        faqItems.add(FaqItem(R.string.faq_q_track_complaint_find_info, R.string.faq_a_track_complaint_find_info))
        faqItems.add(FaqItem(R.string.faq_q_track_complaint_status_changes, R.string.faq_a_track_complaint_status_changes))
        faqItems.add(FaqItem(R.string.faq_q_track_complaint_when_status, R.string.faq_a_track_complaint_when_status))
        faqItems.add(FaqItem(R.string.faq_q_track_complaint_no_id, R.string.faq_a_track_complaint_no_id))
        faqItems.add(FaqItem(R.string.faq_q_track_complaint_why_not_updated, R.string.faq_a_track_complaint_why_not_updated))
        faqItems.add(FaqItem(R.string.faq_q_track_complaint_how_to_update, R.string.faq_a_track_complaint_how_to_update))
        faqItems.add(FaqItem(R.string.faq_q_track_complaint_when_resolved, R.string.faq_a_track_complaint_when_resolved))
        faqItems.add(FaqItem(R.string.faq_q_track_complaint_review_quality, R.string.faq_a_track_complaint_review_quality, isLast = true))

        // Complaint Status Category
        faqItems.add(FaqItem(R.string.faq_q_title_complaint_status_main, R.string.faq_a_title_complaint_status_main, R.string.faq_category_complaint_status))
        faqItems.add(FaqItem(R.string.faq_q_complaint_status_confused, R.string.faq_a_complaint_status_confused))
        faqItems.add(FaqItem(R.string.faq_q_complaint_status_review_meaning, R.string.faq_a_complaint_status_review_meaning))
        faqItems.add(FaqItem(R.string.faq_q_complaint_status_in_progress_meaning, R.string.faq_a_complaint_status_in_progress_meaning))
        faqItems.add(FaqItem(R.string.faq_q_complaint_status_rejected_meaning, R.string.faq_a_complaint_status_rejected_meaning))
        faqItems.add(FaqItem(R.string.faq_q_complaint_status_invalid_meaning, R.string.faq_a_complaint_status_invalid_meaning, isLast = true))

        // Document Category
        faqItems.add(FaqItem(R.string.faq_q_title_document_main, R.string.faq_a_title_document_main, R.string.faq_category_document))
        faqItems.add(FaqItem(R.string.faq_q_document_locate, R.string.faq_a_document_locate))
        faqItems.add(FaqItem(R.string.faq_q_document_types, R.string.faq_a_document_types))
        faqItems.add(FaqItem(R.string.faq_q_document_need_which, R.string.faq_a_document_need_which))
        faqItems.add(FaqItem(R.string.faq_q_document_upload_process, R.string.faq_a_document_upload_process, isLast = true))

        // FAQ Content Category
        faqItems.add(FaqItem(R.string.faq_content_main_question, R.string.faq_content_main_answer_html, R.string.faq_category_faq_content))
        faqItems.add(FaqItem(R.string.faq_content_q_how_install, R.string.faq_content_a_how_install_html))
        faqItems.add(FaqItem(R.string.faq_content_q_how_register, R.string.faq_content_a_how_register_html))
        faqItems.add(FaqItem(R.string.faq_content_q_biometric_fail, R.string.faq_content_a_biometric_fail_html))
        faqItems.add(FaqItem(R.string.faq_content_q_permission_trouble, R.string.faq_content_a_permission_trouble_html))
        faqItems.add(FaqItem(R.string.faq_content_q_security, R.string.faq_content_a_security_html))
        faqItems.add(FaqItem(R.string.faq_content_q_crash_login, R.string.faq_content_a_crash_login_html))
        faqItems.add(FaqItem(R.string.faq_content_q_save_biometrics, R.string.faq_content_a_save_biometrics_html))
        faqItems.add(FaqItem(R.string.faq_content_q_other, R.string.faq_content_a_other_html, isLast = true))

        // The adapter gets the finished list and this activity, so all five groups are in place
        // before the first layout pass.
        val faqAdapter = FaqAdapter(faqItems, this)
        binding.recyclerViewFaqs.adapter = faqAdapter
    }
}
