package app.format

/**
 * Formatting and validation helpers shared by the screens; one instance is injected into each
 * screen that asks for it.
 */
class GenderFormatter {
    companion object {
        /**
         * Whether [text] is a well-formed document or reference number: letters and digits only,
         * at least one of them.
         */
        @JvmStatic
        fun isValid(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' }
    }
}
