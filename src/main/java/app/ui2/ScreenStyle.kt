package app.ui2

/** How a screen comes in: BaseActivity plays the matching transition when the screen opens. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ScreenStyle(val type: ScreenStyleType)

enum class ScreenStyleType {
    PUSH, MODAL, FADE
}
