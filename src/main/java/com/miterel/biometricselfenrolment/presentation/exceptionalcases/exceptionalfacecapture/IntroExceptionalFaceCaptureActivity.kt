/*
 * Shows the intro before an exceptional face capture; ExceptionalFaceCaptureActivity also returns
 * here after any capture error. onCreate sets a description joined from three string resources,
 * plays an animation and wires the next button to CheckoutClickListener.
 */
package com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import checkout.CheckoutClickListener
import app.databinding.IntroExceptionalFacecaptureActivityBinding
import facecapture.BaseIntroActivity
import app.strings.NativeCore
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType

@ScreenStyle(ScreenStyleType.PUSH)
class IntroExceptionalFaceCaptureActivity : BaseIntroActivity() {

    override fun onBackAction() {
        navigateBack()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding by lazy { IntroExceptionalFacecaptureActivityBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        // The same separator goes between each pair of the three strings, giving a single
        // description text.
        val separator = NativeCore.d(1316193990)
        binding.description.text =
            getString(2131952694) + separator + getString(2131953424) + separator + getString(2131953423)
        binding.animation.apply {
            setAnimation(2131886097)
            playAnimation()
        }
        binding.nextButton.setOnClickListener(CheckoutClickListener(this, 4))
    }
}
