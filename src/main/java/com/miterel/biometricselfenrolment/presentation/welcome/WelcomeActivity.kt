package com.miterel.biometricselfenrolment.presentation.welcome

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import app.databinding.ActivityWelcomeBinding
import app.enrolment.submit.EnrollmentNavigationAction
import app.ui2.BottomSheetDialog
import app.ui2.ChoiceClickListener
import app.ui2.NavigationClickListener
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import app.ui2.setupScreen
import app.ui2.showMessage
import app.util2.JsonSerializer
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.domain.model.ScheduledMaintenance
import app.util2.BaseFlowActivity
import dagger.hilt.android.AndroidEntryPoint
import app.strings.H_2

@AndroidEntryPoint
@ScreenStyle(ScreenStyleType.MODAL)
class WelcomeActivity : BaseFlowActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val binding by lazy {  ActivityWelcomeBinding.inflate(layoutInflater) }

    private val viewModel by viewModels<WelcomeViewModel>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)





        // Only the task root continues. finish() does not end onCreate, so the return is needed to
        // skip the rest of the setup.
        if (!isTaskRoot) {
            finish()
            return
        }

        // Extras delivered with the launching intent
        intent?.extras?.let {
            // The dialog appears only when this flag is present and true. The supplied title and
            // message are used only if both keys exist; otherwise the string resources are shown.
            if (it.containsKey(H_2.d(973284235)) && it.getBoolean(H_2.d(973284235))) {
                if (it.containsKey(H_2.d(242974408))&&it.containsKey(H_2.d(1000288942))){
                    showMessage(
                        title = it.getString(H_2.d(242974408)),
                        message = it.getString(H_2.d(1000288942)),
                        negativeListener = EnrollmentNavigationAction(this, 2),
                        isCancelable = true
                    )
                }else{
                    showMessage(
                        title = getString(R.string.exit_shift_finished),
                        message = getString(R.string.exit_shift_finished_id),
                        negativeListener = ConfigButtonAction(this, 0),
                        isCancelable = true
                    )
                }
            }

            when {
                // At most one branch runs, and both delete the stored hash.
                it.containsKey(H_2.d(973284235)) && it.getBoolean(H_2.d(973284235)) -> {
                    viewModel.hashRepository.deletePBKDFHash()
                }
                it.containsKey(H_2.d(1947703057)) && it.getBoolean(H_2.d(1947703057)) -> {
                    viewModel.hashRepository.deletePBKDFHash()
                }
            }

            // The bottom sheet needs a non-null JSON string.
            if (   it.containsKey(H_2.d(1623004676)) && it.getString(
                    H_2.d(1623004676)
                ) != null){

                it.getString(H_2.d(1623004676))?.let {dataJson->
                    val msg = JsonSerializer().fromJson(
                        ScheduledMaintenance::class.java,
                        dataJson,
                    )
                    // If parsing yields null, no sheet is shown and the screen carries on as
                    // normal.
                    msg?.let {
                        app.ui2.BottomSheetDialog().apply {
                            maintenance = it
                        }.show(supportFragmentManager, H_2.d(2023238257))
                    }
                }


            }
        }


        // Runs on every created task-root instance, whether or not there are any extras.
        viewModel.hashRepository.deletePBKDFHash()

        setupScreen(
            false,




            layoutParent = binding.toolbarLayout.toolbar


        )

        binding.toolbarLayout.actionIcon.visibility = View.VISIBLE
        binding.toolbarLayout.actionIcon.setImageDrawable(getDrawable(R.drawable.ic_privacy))
        binding.toolbarLayout.actionIcon.setOnClickListener(ChoiceClickListener(this, 2))



        binding.startButton.setOnClickListener(NavigationClickListener(this, 3))


        binding.animationView.setAnimation(R.raw.welcome_animation)
        binding.animationView.playAnimation()

    }

}
