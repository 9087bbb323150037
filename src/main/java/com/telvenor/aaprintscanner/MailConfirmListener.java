package com.telvenor.aaprintscanner;

public final class MailConfirmListener implements ConfirmDialog.ConfirmCallback {

    public final ButtonBar buttonBar;

    public MailConfirmListener(ButtonBar buttonBar) {
        this.buttonBar = buttonBar;
    }

    @Override
    public final void onResult(boolean confirm){
        ButtonBar buttonBar = this.buttonBar;
        buttonBar.dialog.dismiss();
        if(confirm) {
            buttonBar.jobHandler.dispatchMenuAction(MenuButton.ButtonType.Mail);
        }
    }
}
