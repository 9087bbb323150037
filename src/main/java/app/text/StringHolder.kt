package app.text

import app.net.ApiService

/** The enrolment API the session's strings come from, as the view-model component hands it on. */
class StringHolder(@JvmField val api: ApiService)
