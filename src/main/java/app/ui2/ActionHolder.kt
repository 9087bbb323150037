package app.ui2

/** Holds the action that VisaFormClickListener's kind 0 runs on a click; a null action does nothing. */
interface ActionHolder {
    val action: (() -> Unit)?
}
