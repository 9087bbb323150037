/*
 * Closes the ButtonBar's dialog on any answer. Only when the user confirmed does it send the Mail
 * action through the bar's jobHandler, so both fields must be set.
 */
package com.telvenor.aaprintscanner;

public final class MailConfirmListener implements MessageDialog.DialogResultListener {

    public final ButtonBar buttonBar;

    public MailConfirmListener(ButtonBar buttonBar) {
        this.buttonBar = buttonBar;
    }

    @Override
    public final void onConfirmed(boolean confirm){
        ButtonBar buttonBar = this.buttonBar;
        buttonBar.dialog.dismiss();
        if(confirm) {
            buttonBar.jobHandler.dispatchMenuAction(MenuButton.ButtonType.Mail);
        }
    }
}
