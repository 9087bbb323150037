/*
 * Base activity for screens that talk to a BLE reader through RegulaBleService. onResume starts
 * and binds the service when the subclass's needsBleService() asks for it. Once connected, the
 * subclass's getBleCallback() listener is registered on the service's BLEWrapper, a scan starts if
 * nothing is connected yet, and an already connected device is reported at once. onPause,
 * onDestroy and cancel each run disconnectBle to unbind and unregister. checkBluetooth gates work
 * on hardware, adapter, location and permission state, and any failure other than missing hardware
 * opens a help dialog, deferred through pendingDialog until the activity is resumed.
 */
package com.ralnevio.documentreader.api;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.common.ble.RegulaBleService;

import reader.ReaderListener;
import app.api.errors.ErrorCodeException;
import logging.AppLogger;
import app.permission.LocationHelper;
import strings.StringLookup;

public abstract class BleScanActivity extends BaseReaderActivity implements DialogInterface.OnDismissListener {
    /**
     * Null until the service connects, and set back to null by disconnectBle.
     */
    public BLEWrapper bleWrapper;
    public BleDeviceHelpDialog bleDialog;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from bindService's return value in onResume and to true on connection, so disconnectBle
     * unbinds only a binding that was accepted.
     */
    public boolean serviceBound = false;
    /**
     * True between onResume and onPause; showBluetoothDialog defers while it is false.
     */
    public boolean resumed = false;
    /**
     * Records a dialog request made while paused, which onResume replays.
     */
    public boolean pendingDialog = false;
    public boolean permissionRequested = false;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName name, IBinder binder) {
            BleScanActivity activity = BleScanActivity.this;
            activity.serviceBound = true;
            RegulaBleService service = ((RegulaBleService.ServiceBinder) binder).getService();
            ReaderListener callback = activity.getBleCallback();
            (activity.bleWrapper = service.wrapper).addCallback(callback);
            if (!activity.bleWrapper.isConnected()) {
                service.startScan();
            }
            // Reports a device that was already connected when binding completed, the case in
            // which no scan was started.
            activity.notifyIfConnected();
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            BleScanActivity activity = BleScanActivity.this;
            activity.serviceBound = false;
            // Drops the wrapper and the callback registration; serviceBound is already false here,
            // so no unbind is attempted.
            activity.disconnectBle();
        }
    };

    public static void setSignalIcon(ImageView view, int level) {
        if (view == null) {
            return;
        }
        // Five bands checked from the top: 80 and above gives reg_1120_5, 61–79 gives _4, 41–60
        // _3, 21–40 _2, and anything lower, negatives included, _1. For example, level 70 fails
        // this test and passes the next.
        if (level >= 80) {
            view.setImageResource(R.drawable.reg_1120_5);
            return;
        }
        if (level >= 61) {
            view.setImageResource(R.drawable.reg_1120_4);
            return;
        }
        if (level >= 41) {
            view.setImageResource(R.drawable.reg_1120_3);
            return;
        }
        if (level >= 21) {
            view.setImageResource(R.drawable.reg_1120_2);
            return;
        }
        view.setImageResource(R.drawable.reg_1120_1);
    }

    @Override
    public void cancel() {
        disconnectBle();
        // Status 3 with no error is reported after the BLE link is released.
        ReaderSession.getInstance().finishWithError(this, 3, null);
    }

    public void onEnableRequestCancelled() {}

    /**
     * Can be called repeatedly: the unbind runs only while serviceBound is set, and the wrapper
     * reference is dropped each time.
     */
    public void disconnectBle() {
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        BLEWrapper wrapper = this.bleWrapper;
        if (wrapper != null) {
            wrapper.removeCallback(getBleCallback());
        }
        this.bleWrapper = null;
    }

    public final boolean checkBluetooth() {
        // Without the system feature the session ends with status 4 and error 601, and the method
        // returns false without showing the help dialog.
        if (!getPackageManager().hasSystemFeature(StringLookup.get(1163813635))) {
            ReaderSession.getInstance().finishWithError(this, 4, new ErrorCodeException(601));
            return false;
        }
        BluetoothManager manager = (BluetoothManager) getSystemService(StringLookup.get(1649438949));
        String permission = StringLookup.get(1566686666);
        BluetoothAdapter adapter;
        // Passes only with a manager, an adapter and that adapter enabled. Location must then be
        // on and, from API 31, two runtime permissions must be granted, while older versions check
        // a single one.
        if (manager != null && (adapter = manager.getAdapter()) != null && adapter.isEnabled()) {
            if (LocationHelper.isLocationEnabled(this) && (Build.VERSION.SDK_INT >= 31
                    ? !LocationHelper.isPermissionMissing(this, StringLookup.get(1069443275))
                            && !LocationHelper.isPermissionMissing(this, permission)
                    : !LocationHelper.isPermissionMissing(this, StringLookup.get(1699060670)))) {
                return true;
            }
        } else if (Build.VERSION.SDK_INT >= 31) {
            LocationHelper.isPermissionMissing(this, permission);
        }
        // Every other failing path reaches here, shows the help dialog and returns false.
        showBluetoothDialog();
        return false;
    }

    /**
     * Whether the BLE reader is connected, so that its MTU may be requested.
     */
    public boolean isBleDeviceReady() {
        return bleWrapper != null && bleWrapper.isConnected();
    }

    public void notifyIfConnected() {
        ReaderListener callback = getBleCallback();
        // Needs bleWrapper to be non-null, which onServiceConnected ensures before calling this;
        // otherwise it throws NullPointerException.
        if (bleWrapper.isConnected()) {
            callback.onDeviceConnected(null);
        }
    }

    public final void showBluetoothDialog() {
        // While paused the request is only recorded, and onResume calls this again.
        if (!resumed) {
            pendingDialog = true;
            return;
        }
        Runnable showDialog = new Runnable() {
            @Override
            public final void run() {
                BleScanActivity activity = BleScanActivity.this;
                // Rechecked on the main thread because onPause may run between posting and
                // running.
                if (!activity.resumed) {
                    activity.pendingDialog = true;
                    return;
                }
                if (activity.bleDialog == null) {
                    activity.bleDialog = new BleDeviceHelpDialog();
                }
                // Skips showing when the fragment is already visible or added, so repeated failed
                // checks do not stack dialogs.
                if (!activity.bleDialog.isVisible() && !activity.bleDialog.isAdded()) {
                    // showNow commits the fragment synchronously, so isAdded is already true for
                    // the next check.
                    activity.bleDialog.showNow(activity.getSupportFragmentManager(), StringLookup.get(966323363));
                }
            }
        };
        mainHandler.post(showDialog);
    }

    public void retryBluetooth() {
        BleDeviceHelpDialog dialog = this.bleDialog;
        // Refreshes the dialog's buttons before the checks run again.
        if (dialog != null && dialog.isVisible()) {
            this.bleDialog.updateButtons();
        }
        // Dismisses only on success. On failure checkBluetooth asks for the dialog again, and the
        // isVisible/isAdded guard makes that do nothing while it is still shown.
        if (checkBluetooth()) {
            BleDeviceHelpDialog currentDialog = this.bleDialog;
            if (currentDialog != null && currentDialog.isVisible()) {
                this.bleDialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results of the two enable requests are handled; -1 is Activity.RESULT_OK.
        if (requestCode != 197 && requestCode != 196) {
            return;
        }
        if (resultCode == -1) {
            retryBluetooth();
            return;
        }
        // Hook for subclasses; it does nothing here.
        onEnableRequestCancelled();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            // Restores the flag only when the activity is recreated from saved state.
            permissionRequested = bundle.getBoolean(StringLookup.get(1107277853));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disconnectBle();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        View decorView = getWindow().getDecorView();
        if (decorView == null) {
            return;
        }
        // Reapplies a fixed set of system UI visibility flags once a dialog closes.
        decorView.setSystemUiVisibility(5894);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the service while the activity is not in the foreground; onResume binds again.
        disconnectBle();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 198) {
            // Only the first permission's result is examined; 0 is
            // PackageManager.PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                retryBluetooth();
                return;
            }
            if (permissions.length > 0) {
                String permission = permissions[0];
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                // A denial is remembered in the default shared preferences under the permission's
                // own name.
                editor.putBoolean(permission, true);
                editor.apply();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before replaying the pending dialog, so showBluetoothDialog does not defer it again.
        resumed = true;
        if (pendingDialog) {
            pendingDialog = false;
            showBluetoothDialog();
        }
        BleDeviceHelpDialog dialog = this.bleDialog;
        if (dialog != null && dialog.isVisible()) {
            this.bleDialog.updateButtons();
        }
        if (needsBleService()) {
            Intent intent = new Intent(this, RegulaBleService.class);
            ReaderSession.getInstance().cameraSettings.getClass();
            String preset = StringLookup.get(1159951668);
            intent.putExtra(StringLookup.get(49067205), preset);
            // The service is started before it is bound; onServiceConnected runs later with the
            // binder.
            startService(intent);
            serviceBound = bindService(intent, serviceConnection, 1);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Always stores true, not the current permissionRequested value.
        bundle.putBoolean(StringLookup.get(1736656230), true);
    }

    public abstract ReaderListener getBleCallback();

    public abstract boolean needsBleService();
}
