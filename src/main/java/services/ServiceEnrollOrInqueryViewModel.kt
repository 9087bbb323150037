package services

import androidx.lifecycle.ViewModel

/** The service menu's view model; the screen builds its two entries itself. */
class ServiceEnrollOrInqueryViewModel : ViewModel()
