package com.miterel.biometricselfenrolment.presentation.whereisnfc

import androidx.lifecycle.MutableLiveData
import app.ui2.BaseViewModel
import com.miterel.biometricselfenrolment.R
import ui.nfc.SelectableItem

/** The places a passport keeps its chip, as the chip screen lists them, and the one last picked. */
class WhereNfcViewModel : BaseViewModel() {
    val items = listOf(
        SelectableItem(R.drawable.nfc_chip_front_cover, R.string.nfc_chip_front_cover, 0),
        SelectableItem(R.drawable.nfc_chip_back_cover, R.string.nfc_chip_back_cover, 1),
        SelectableItem(R.drawable.nfc_chip_data_page, R.string.nfc_chip_data_page, 2),
    )

    /** The place picked in the list. */
    val itemClick = MutableLiveData<SelectableItem>()
}
