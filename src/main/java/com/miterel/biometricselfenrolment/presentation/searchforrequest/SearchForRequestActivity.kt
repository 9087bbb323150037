/*
 * Shows the request search screen under its toolbar, with the autocomplete field and the request
 * ID input hidden from the start. On every click, the scan button, the request ID label and the
 * search button each register another observer of viewModel.uiState tied to this activity's
 * lifecycle. The observer body is empty, so nothing on screen changes in response.
 */
package com.miterel.biometricselfenrolment.presentation.searchforrequest

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import databinding.SearchForRequestBinding
import search.AppConfig
import app.click.BaseRequestActivity

class SearchForRequestActivity : BaseRequestActivity() {
    companion object {
        const val DEFAULT_INT = 0
    }
    private val binding by lazy { SearchForRequestBinding.inflate(layoutInflater) }
    private val viewModel: AppConfig by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.enableEdgeToEdge()
        setContentView(binding.root)

        val inflatedToolbar = binding.topLayout
        setupToolbar(true, inflatedToolbar = inflatedToolbar.bottomParentLayout)

        binding.autoCompleteTV.visibility = View.GONE
        binding.requestIdET.visibility = View.GONE

        binding.btnScan.setOnClickListener {
            viewModel.uiState.observe(this@SearchForRequestActivity){}
        }

        binding.requestIdTV.setOnClickListener{
            viewModel.uiState.observe(this@SearchForRequestActivity){}
        }

        binding.btnSearch.setOnClickListener{
            viewModel.uiState.observe(this@SearchForRequestActivity){}
        }
    }
}
