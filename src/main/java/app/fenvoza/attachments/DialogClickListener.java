package app.fenvoza.attachments;

import android.content.DialogInterface;

/**
 * Runs the action for any button. The button index and the action's return value are ignored.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final D9.a_2 action;

    public DialogClickListener(D9.a_2 action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.action.invoke();
    }
}
