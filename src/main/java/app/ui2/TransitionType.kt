package app.ui2

/** The screen transitions that TransitionSwitchMap numbers for the screens' `when` over them. */
enum class TransitionType {
    PUSH_IN, PUSH_OUT, FADE_IN, FADE_OUT, MODAL_IN, MODAL_OUT, NONE
}
