/*
 * Modal screen that lists items from the view model in a horizontal row. With edge-to-edge drawing
 * on, the root view is padded by the system-bar insets so content stays clear of the bars. Item
 * taps go to a click listener built with this activity, and the view model's itemClick stream is
 * observed with a handler.
 */
package com.miterel.biometricselfenrolment.presentation.whereisnfc

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ActivityWhereNfcBinding
import app.ui2.ScreenStyle
import app.ui2.ScreenStyleType
import app.ui2.setupScreen
import com.miterel.biometricselfenrolment.R
import dagger.hilt.android.AndroidEntryPoint
import ui.nfc.NfcItemAdapter

@AndroidEntryPoint
@ScreenStyle(ScreenStyleType.MODAL)
class WhereNFCActivity  : BaseNfcActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding by lazy { ActivityWhereNfcBinding.inflate(layoutInflater) }

    val viewModel by viewModels<WhereNfcViewModel>()


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root_view)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning the insets unchanged lets child views still receive them.
            insets
        }
        setupScreen(true, layoutParent = binding.toolbar)



        binding.recyclerView.let {
            // Items run left to right in one horizontal row; the false argument means the order is
            // not reversed.
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = ui.nfc.NfcItemAdapter(viewModel.items, NfcItemClickListener(this))
        }

        // Observed once: LiveData itself delivers only while the screen is started.
        viewModel.itemClick.observe(this, NfcItemClickHandler(this, 0))
    }
}
