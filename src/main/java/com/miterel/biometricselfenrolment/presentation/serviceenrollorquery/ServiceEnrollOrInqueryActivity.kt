/*
 * Shows the enroll-or-inquire choice as a grid of service options under a toolbar set up without a
 * back button; the option labels come from string resources and ServiceListAdapter draws them.
 */
package com.miterel.biometricselfenrolment.presentation.serviceenrollorquery

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.miterel.biometricselfenrolment.R
import databinding.ServiceEnrollOrInqueryBinding
import services.BaseServiceListActivity
import services.ServiceEnrollOrInqueryViewModel
import app.enrollment.ui2.ServiceListAdapter

class ServiceEnrollOrInqueryActivity : BaseServiceListActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }
    private val viewModel: ServiceEnrollOrInqueryViewModel by viewModels()
    private val binding by lazy { ServiceEnrollOrInqueryBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.enableEdgeToEdge()
        setContentView(binding.root)

        setupToolbar(showBackButton = false, inflatedToolbar = binding.topToolbar.bottomParentLayout)

        // Order sets position: with two columns and the default one span per item, enroll fills
        // the left cell and inquiry record the right cell of the single row.
        val listItems = listOf(
            getString(R.string.enroll),
            getString(R.string.inquiry_record)
        )

        with(binding.rvEnrollOrInquery){
            layoutManager = GridLayoutManager(this@ServiceEnrollOrInqueryActivity, 2)
            adapter = ServiceListAdapter(this@ServiceEnrollOrInqueryActivity, listItems)
        }
    }
}
