package app.errors

/** HTTP 503 from the enrolment server. */
class ServiceUnavailableException : NetworkException()
