package app.enrollment.actions

import app.fenvoza.attachments.AttachmentsFragment

/**
 * Runs once the user confirms replacing a filled attachment slot: variant 1 empties the third
 * slot of an [AttachmentsFragment] so that it can be picked again.
 */
class AttachmentAction(val target: Any, val variant: Int) : () -> Unit {
    override fun invoke() {
        (target as AttachmentsFragment).clearAttachment(3)
    }
}
