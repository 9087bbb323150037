package com.miterel.biometricselfenrolment.presentation.helpandsupport

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import base.ScreenClickListener
import app.databinding.SubmitButtonBinding
import app.helpsupport.ContactUsResultBaseActivity

@ScreenStyle(ScreenStyleType.PUSH)
class ContactUsResultActivity : ContactUsResultBaseActivity() {

    companion object {
        const val NONE = 0
    }

    /**
     * Inflated on first access, which happens in onCreate after super.onCreate, when
     * layoutInflater is available.
     */
    private val binding by lazy { SubmitButtonBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // support for edge to edge
        enableEdgeToEdge()
        setContentView(binding.root)
        // The button is wired only after the content view is set, so the listener attaches to the
        // view on screen.
        binding.button.setOnClickListener(ScreenClickListener(this, 3))
    }
}
