package app.errors

/** HTTP 504 from the enrolment server. */
class GatewayTimeoutException : NetworkException()
