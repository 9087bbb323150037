package app.fenvoza.attachments

/**
 * Runs once the user confirms replacing a filled attachment slot: kind 0 empties the fourth slot
 * of an [AttachmentsFragment] so that it can be picked again.
 */
class FingerPanel(private val fragment: AttachmentsFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        fragment.clearAttachment(4)
    }
}
