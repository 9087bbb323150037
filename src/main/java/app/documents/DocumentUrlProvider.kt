package app.documents

/**
 * Where the privacy policy PDF is read from: the copy bundled in the app's assets, which the PDF
 * screen opens. The session it is built with is the one of the screen that shows the link.
 */
class DocumentUrlProvider(val session: Any?) {
    fun url(): String = "privacy_policy.pdf"
}
