/*
 * Dialog click listener that opens a system screen for this app. It builds an intent whose action
 * comes from NativeCore and whose data URI pairs a NativeCore scheme with the app's package name,
 * then starts it from the stored activity. The pressed button is ignored.
 */
package app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.strings.NativeCore;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;

    public SettingsClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent();
        intent.setAction(NativeCore.getString(1451746369));
        String packageName = activity.getPackageName();
        intent.setData(Uri.fromParts(NativeCore.getString(1465224318), packageName, null));
        activity.startActivity(intent);
    }
}
