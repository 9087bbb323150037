/*
 * Builds a modal screen for looking up pending enrollments, with a national ID field, a
 * nationality picker and a search button. The text watcher and the item click listener each
 * receive this activity. The button calls viewModel.searchCitizen(), and updates from the view
 * model's searchState go to a PendingEnrollmentsSearchObserver bound to this activity's lifecycle.
 * Picker entries come from nationalityState, which is lateinit and must be assigned before
 * onCreate reads nationalityItems.
 */
package com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import app.auth2.AuthRepository
import app.databinding.PendingEnrollmentsBinding
import app.symelia.PendingEnrollmentsInquiryBaseActivity
import app.symelia.PendingEnrollmentsInquiryItemClickListener
import app.symelia.PendingEnrollmentsSearchObserver
import app.symelia.searchCitizen
import app.symelia.PendingEnrollmentsInquiryState
import app.symelia.PendingEnrollmentsInquiryTextWatcher
import app.ui2.BaseActivity
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import com.miterel.biometricselfenrolment.R
import com.miterel.biometricselfenrolment.data.remote.model.Nationality
import androidx.core.view.ViewCompat
import ui.setupActionBar
import app.format.GenderFormatter

@ScreenStyle(ScreenStyleType.MODAL)
class PendingEnrollmentsInquiryActivity : PendingEnrollmentsInquiryBaseActivity() {
    val viewModel by viewModels<PendingEnrollmentsInquiryState>()
    lateinit var preferences: GenderFormatter
    lateinit var nationalityState: AuthRepository

    val binding: PendingEnrollmentsBinding by lazy {
        PendingEnrollmentsBinding.inflate(layoutInflater)
    }
    /**
     * Builds a new list on every read. A null result from getNationalities() gives an empty list,
     * so the picker shows no entries.
     */
    val nationalityItems: ArrayList<Nationality>
        get() {
            val items = ArrayList<Nationality>()
            val nationalities = nationalityState.getNationalities()
            items.addAll(if (nationalities != null) nationalities.toMutableList() else ArrayList())
            return items
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Edge-to-edge layout draws behind the system bars, so the R.id.main view is padded by the
        // bar insets; the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.main)
        ) { v: View, insets: WindowInsetsCompat ->
            val bars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }

        setupActionBar(isrtl = true, includeDivider = binding.toolbar.appbarDivider)

        binding.nationalId.addTextChangedListener(PendingEnrollmentsInquiryTextWatcher(this))
        // The adapter gets the list as it stands at this moment, and later changes in
        // nationalityState do not reach the picker.
        binding.nationality.setAdapter(
            ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                nationalityItems
            )
        )
        binding.nationality.setOnItemClickListener(
            PendingEnrollmentsInquiryItemClickListener(
                this
            )
        )
        binding.button.setOnClickListener { viewModel.searchCitizen() }
        // The observer receives this activity, so it can act on the screen's views.
        viewModel.searchState.observe(this, PendingEnrollmentsSearchObserver(this))
    }
}
