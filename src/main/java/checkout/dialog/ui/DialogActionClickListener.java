/*
 * A click casts owner to the type its mode expects, so an ErrorFragment must come with mode 0 and
 * a DeviceCredentialDialog with any other mode.
 */
package checkout.dialog.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zentero.mobile.connect.R;
import com.zentero.mobile.connect.checkout.dialog.DeviceCredentialDialog;

import app.checkout.ui2.BaseUiComponentFragment;

import app.strings.NativeCore;

import app.ui.error.ErrorFragment;

/**
 * Mode 0 hands a result bundle to the parent fragment manager; any other mode asks
 * for the device credential and closes the dialog.
 */
public final class DialogActionClickListener implements View.OnClickListener {

    public final int mode;
    public final Fragment owner;

    public DialogActionClickListener(Fragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 0) {
            ErrorFragment fragment = (ErrorFragment) this.owner;
            Bundle bundle = new Bundle();
            // The flag is set to true under a key from NativeCore.d, and the receiver reads it
            // under the same key.
            bundle.putBoolean(NativeCore.d(147981610), true);
            // The result key is BaseUiComponentFragment's class name, so the listener must
            // register under that same name.
            String name = BaseUiComponentFragment.class.getName();
            fragment.getParentFragmentManager().setFragmentResult(name, bundle);
            return;
        }

        DeviceCredentialDialog dialog = (DeviceCredentialDialog) this.owner;
        // The dialog's title and the confirm-payment string become the title and description of
        // the system credential screen.
        Intent intent = dialog.keyguardManager.createConfirmDeviceCredentialIntent(
                dialog.title,
                dialog.getString(R.string.checkout_auth_confirm_payment));
        // Request code 700 is what the activity must match in onActivityResult to see the
        // credential outcome.
        dialog.getActivity().startActivityForResult(intent, 700);
        // Dismissed right after launching, so the dialog is already gone when the credential
        // result comes back.
        dialog.dismiss();
    }
}
