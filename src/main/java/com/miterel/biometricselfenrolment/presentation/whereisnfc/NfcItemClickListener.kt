package com.miterel.biometricselfenrolment.presentation.whereisnfc

import ui.nfc.SelectableItem

/** The chip list's selection, handed to the view model's [WhereNfcViewModel.itemClick]. */
class NfcItemClickListener(private val activity: WhereNFCActivity) : (SelectableItem, Int) -> Unit {
    override fun invoke(item: SelectableItem, position: Int) {
        activity.viewModel.itemClick.value = item
    }
}
