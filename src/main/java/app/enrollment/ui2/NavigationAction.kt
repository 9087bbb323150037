package app.enrollment.ui2

import app.fenvoza.attachments.AttachmentsFragment

/**
 * Runs once the user confirms replacing a filled attachment slot: variant 1 empties the second
 * slot of an [AttachmentsFragment] so that it can be picked again.
 */
class NavigationAction(val target: Any, val variant: Int) : () -> Unit {
    override fun invoke() {
        (target as AttachmentsFragment).clearAttachment(2)
    }
}
