package app.click

import app.session3.LocalStorageManager
import app.timing.AnalyticsTracker
import app.ui2.BaseViewModel
import supertypes.SupertypeLoader

/** A view model of the Hilt map over the face scorer's loader, the analytics and the session store. */
class ClickViewModel(
    @JvmField val loader: SupertypeLoader,
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val storage: LocalStorageManager
) : BaseViewModel()
