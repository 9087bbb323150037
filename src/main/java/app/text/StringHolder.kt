package app.text

import app.net.ApiService

/** The passport details view model's text source over the app's API; nothing reads it yet. */
class StringHolder(@JvmField val api: ApiService)
