package reader;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Callbacks of a BLE card reader: connection, card, APDU, licence and flashing events.
 */
public interface ReaderListener {

    void onDeviceSearching();

    void onDeviceStopSearching();

    void onDeviceConnecting(BluetoothDevice device);

    /**
     * Optional: implementations that track the link itself react here.
     */
    default void onDeviceConnected(BluetoothDevice device) {
    }

    void onServicesDiscovered(BluetoothDevice device);

    void onDeviceReady();

    void onDeviceDisconnecting(BluetoothDevice device);

    /**
     * Optional: implementations that track the link itself react here.
     */
    default void onDeviceDisconnected(BluetoothDevice device) {
    }

    void onLinkLossOccurred(BluetoothDevice device);

    void onError(BluetoothDevice device, String message, int errorCode);

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onMtuChanged(int mtu);

    void onBatteryValueReceived(int value);

    void onCardStatusChanged(byte[] status, boolean present);

    void onReceivedATRResponse(byte[] atr);

    void onReceivedAPDUResponse(byte[] response);

    void onParametersResponse(byte[] response);

    void onGotLicense(boolean success, String message, byte[] license);

    void onStartFlashing();

    void onStopFlashing();

    void onStartFlashingWithDelay();

    void onStopFlashingWithDelay();

    void onStopBeforeFinishFlashing();
}
