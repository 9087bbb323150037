package app.iso2

/** The server found the captured biometrics unusable: the applicant has to capture them again. */
class BiometricCaptureException : Exception()
