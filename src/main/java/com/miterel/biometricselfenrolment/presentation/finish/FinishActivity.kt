/*
 * Final screen: shows its layout with a toolbar and hands each tap on the done button to an
 * ActionClickListener built with this activity and the code 2.
 */
package com.miterel.biometricselfenrolment.presentation.finish

import app.enrollment.ActionClickListener
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.databinding.FinishBinding
import finish.FinishBaseActivity
import finish.FinishController
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType

@ScreenStyle(ScreenStyleType.PUSH)
class FinishActivity : FinishBaseActivity()  {

    companion object {
        const val DEFAULT_ID = 0
    }

    val binding by lazy { FinishBinding.inflate(layoutInflater) }
    val viewModel: FinishController by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Here the toolbar keeps the default back handling (useCustomBackStrategy = false), where
        // the FAQ and contact screens ask for the custom one.
        setupToolbar(useCustomBackStrategy = false, toolbar = binding.toolbar.toolbar)

        binding.btnDone.setOnClickListener(ActionClickListener(this, 2))
    }
}
