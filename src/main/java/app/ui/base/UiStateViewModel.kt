package app.ui.base

import androidx.lifecycle.MutableLiveData
import app.ui2.BaseViewModel

/**
 * The info screen's view model: the screen reads everything else it shows from its injected
 * fields; [uiState] holds whether the devices section is open.
 */
class UiStateViewModel : BaseViewModel() {
    val uiState = MutableLiveData(InfoUiState())
}
