/*
 * Handles a dialog button click by logging an analytics event through the activity, then calling
 * ActivityDialogs.navigateHome with 58. The dialog and the button index are ignored.
 */
package app.ui2;

import android.content.DialogInterface;

import app.strings.NativeCore;

public final class CancelClickListener implements DialogInterface.OnClickListener { public final BaseActivity activity; public CancelClickListener(BaseActivity baseActivity) { this.activity = baseActivity; } @Override public final void onClick(DialogInterface dialogInterface, int i) { boolean active = BaseActivity.isActive; BaseActivity baseActivity = this.activity; baseActivity.getAnalytics().logEvent(NativeCore.d(1074953271), null); ActivityDialogs.navigateHome(baseActivity, null, null, null, 58); } }
