package com.miterel.biometricselfenrolment.presentation.whereisnfc

import androidx.lifecycle.Observer
import ui.nfc.SelectableItem

/** Shows the picked chip place ([kind] 0) as the screen's subtitle. */
class NfcItemClickHandler(private val activity: WhereNFCActivity, private val kind: Int) : Observer<SelectableItem> {
    override fun onChanged(value: SelectableItem) {
        activity.binding.toolbar.subtitle = activity.getString(value.secondaryId)
    }
}
