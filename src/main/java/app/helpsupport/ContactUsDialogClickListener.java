package app.helpsupport;

import android.content.DialogInterface;

import app.fenvoza.attachments.ContactUsAction;

/**
 * Custom OnClickListener for ContactUs dialogs.
 * Runs the given action when a dialog button is clicked.
 */
public final class ContactUsDialogClickListener implements DialogInterface.OnClickListener {
    public final ContactUsAction action;

    /**
     * Constructor for ContactUsDialogClickListener.
     * @param action Action to perform on click.
     */
    public ContactUsDialogClickListener(ContactUsAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The action runs for every button, and which is ignored, so this listener treats all
        // buttons of the dialog alike.
        this.action.invoke();
    }
}
