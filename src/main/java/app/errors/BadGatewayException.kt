package app.errors

/** HTTP 502 from the enrolment server. */
class BadGatewayException : NetworkException()
