package faq

import androidx.lifecycle.ViewModel

/** The FAQ screen's view model; the screen builds its list itself and keeps no state here. */
class FaqsViewModel : ViewModel()
