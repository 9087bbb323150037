package app.ui.base

import app.ui2.BaseViewModel

/** The info screen's view model: the screen reads everything it shows from its injected fields. */
class UiStateViewModel : BaseViewModel()
