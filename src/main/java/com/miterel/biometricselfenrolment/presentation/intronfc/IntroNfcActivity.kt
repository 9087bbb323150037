/*
 * Shows the NFC intro screen. onCreate lays it out edge to edge, pads the root view by the system
 * bar insets and styles the toolbar. It wires two buttons: one acts as back, and the other is
 * handed to a ClickDispatcher built with this activity and code 6.
 */
package com.miterel.biometricselfenrolment.presentation.intronfc

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.databinding.IntroNfcBinding
import app.enrollment.ui.ClickDispatcher
import com.miterel.biometricselfenrolment.R
import ui.nfc.InjectableActivity

class IntroNfcActivity : InjectableActivity() {
    @SuppressLint("MissingSuperCall")
    override fun finishWithAnimation() =
        finishScreen()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    private val binding: IntroNfcBinding by lazy { IntroNfcBinding.inflate(layoutInflater) }

    /** The screen shows no progress of its own, so there is none to hide before its dialog. */
    fun hideProgress() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        val view = findViewById<View>(R.id.main)
        // Edge-to-edge drawing lets content sit under the status and navigation bars, so the view
        // with id main is padded by their insets; the insets are returned as they are, which
        // passes them on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        applyScreenStyle(
            hotEnablePamRecovery = true,
            toolbar = binding.toolbarLayout.toolbar,
        )

        binding.button.setOnClickListener {
            onBackPressed()
        }

        binding.button2.setOnClickListener(ClickDispatcher(this, 6))
    }
}
