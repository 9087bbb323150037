package services

import app.ui2.BaseActivity

/** The base of the service menu screen (enrol or inquire): the app's screen base. */
abstract class BaseServiceListActivity : BaseActivity()
