/*
 * Implements every ReaderListener callback as an empty method, giving listeners a base where
 * nothing happens unless a subclass overrides it. Four callbacks are final: services discovered,
 * characteristic write, characteristic notified and APDU response. For those four the base's no-op
 * cannot be replaced.
 */
package ble.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import reader.ReaderListener;

/**
 * No-op implementation of {@link ReaderListener}; subclasses override only the callbacks they need.
 */
public class BleCallbackAdapter implements ReaderListener {
    @Override
    public void onDeviceSearching() {
    }

    @Override
    public void onDeviceStopSearching() {
    }

    @Override
    public void onDeviceConnecting(final BluetoothDevice device) {
    }

    /**
     * Final, so no subclass can react to service discovery through this adapter.
     */
    @Override
    public final void onServicesDiscovered(final BluetoothDevice device) {
    }

    @Override
    public void onDeviceReady() {
    }

    @Override
    public void onDeviceDisconnecting(final BluetoothDevice device) {
    }

    @Override
    public void onLinkLossOccurred(final BluetoothDevice device) {
    }

    @Override
    public void onError(final BluetoothDevice device, final String message, final int errorCode) {
    }

    /**
     * Final, like the notification callback below, so writes and notifications on GATT
     * characteristics are always ignored by subclasses of this adapter.
     */
    @Override
    public final void onCharacteristicWrite(final BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public final void onCharacteristicNotified(final BluetoothGatt gatt,
                                               final BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public void onBatteryValueReceived(final int value) {
    }

    @Override
    public void onStartFlashing() {
    }

    @Override
    public void onStartFlashingWithDelay() {
    }

    @Override
    public void onStopFlashing() {
    }

    @Override
    public void onStopFlashingWithDelay() {
    }

    @Override
    public void onStopBeforeFinishFlashing() {
    }

    @Override
    public void onCardStatusChanged(final byte[] id, final boolean present) {
    }

    /**
     * Final, so APDU responses passed to any subclass are dropped. ATR responses, by contrast, can
     * be handled by overriding onReceivedATRResponse.
     */
    @Override
    public final void onReceivedAPDUResponse(final byte[] response) {
    }

    @Override
    public void onReceivedATRResponse(final byte[] atr) {
    }

    @Override
    public void onGotLicense(final boolean success, final String licenseVersion, final byte[] license) {
    }

    @Override
    public void onParametersResponse(final byte[] parameters) {
    }

    /**
     * Empty and overridable, so ignoring MTU changes is the default unless a subclass handles
     * them.
     */
    @Override
    public void onMtuChanged(final int mtu) {
    }
}
