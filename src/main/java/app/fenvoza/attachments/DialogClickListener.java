/*
 * Adapts a Kotlin Function0 to an Android dialog click listener: a click on any dialog button runs
 * the action, and its return value is dropped.
 */
package app.fenvoza.attachments;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final kotlin.jvm.functions.Function0 action;

    public DialogClickListener(kotlin.jvm.functions.Function0 action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.action.invoke();
    }
}
