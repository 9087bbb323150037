/*
 * Shows the face capture intro screen. onCreate lays it out edge to edge, styles the toolbar,
 * makes the button act as back and plays the face animation from raw resources.
 */
package com.miterel.biometricselfenrolment.presentation.introfacecapture

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.databinding.StringResources
import app.di.introface.InjectableIntroFaceActivity
import app.ui2.BaseActivity
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import com.miterel.biometricselfenrolment.R

@ScreenStyle(ScreenStyleType.PUSH)
class IntroFaceCaptureActivity : InjectableIntroFaceActivity() {
    override fun finishWithAnimation() = finishScreen()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Lazily inflated from the StringResources binding; setContentView in onCreate is the first
     * access, so the layout exists before the button and the animation are touched.
     */
    private val binding: StringResources by lazy { StringResources.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        applyScreenStyle(
            hotEnablePamRecovery = true,
            toolbar = binding.toolbarLayout.toolbar,
        )

        binding.button.setOnClickListener {
            onBackPressed()
        }

        binding.animation.setAnimation(R.raw.face)
        binding.animation.playAnimation()
    }
}
