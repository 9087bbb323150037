package app.passportdetails

/** The error dialog's button in the passport details screen: the dialog closes and nothing else happens. */
class ErrorMessageHandler : () -> Unit {
    override fun invoke() {
    }
}
