package app.ui.base

/** The info screen's state: whether the devices section is open. */
class InfoUiState {
    @JvmField
    var expanded = false
}
