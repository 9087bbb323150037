package app.passport.ui

/** The pending-enrolment dialog's first button in the manual passport screen: the dialog closes, the screen stays. */
class EnrollmentInfoAction : () -> Unit {
    override fun invoke() {
    }
}
