package app.session

import app.text.StringHolder

/** The session's strings source given to the enrolment view model. */
class SessionStringsHolder(@JvmField val source: StringHolder)
