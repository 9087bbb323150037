package com.miterel.biometricselfenrolment.presentation.pelmetec

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.databinding.ActivityPelmeTecBinding
import app.ui2.BaseActivity
import ui.BaseVoucherActivity
import app.ui2.NavigationClickListener
import app.ui2.setupScreen
import com.miterel.biometricselfenrolment.R
import dagger.hilt.android.AndroidEntryPoint
import visatype.FieldTextWatcher
import ui.PelmeTecViewModel
import app.util.ActivityNavigator

@AndroidEntryPoint
class PelmeTecActivity : BaseVoucherActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Inflation is deferred until setContentView first reads binding in onCreate, when
     * layoutInflater is available.
     */
    internal val binding by lazy {  ActivityPelmeTecBinding.inflate(layoutInflater) }

    internal val viewModel by viewModels<PelmeTecViewModel>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        setupScreen(true, layoutParent = binding.toolbarLayout.toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)

        binding.submitButton.setOnClickListener(NavigationClickListener(this, 2))

        binding.voucherInput.addTextChangedListener(FieldTextWatcher(this, 1))
    }


    override fun onPause() {

        // Hides the soft keyboard before the superclass pause runs, so it does not stay open once
        // this screen leaves the foreground.
        ActivityNavigator.hideKeyboard(this, binding.submitButton)
        super.onPause()
    }
}
