package app.session

import app.text.StringHolder

/** The session's holder of the passport details view model's [StringHolder]; nothing reads it yet. */
class SessionStringsHolder(@JvmField val source: StringHolder)
