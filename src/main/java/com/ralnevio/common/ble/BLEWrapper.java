/*
 * Drives a BLE manager object that is loaded and built by reflection, passing commands to it and
 * relaying events to registered listeners. Each command method looks up a method on the manager by
 * a name from NativeCore.d and runs it through ReflectionUtils. A null result becomes 0, false or
 * null. The wrapper, itself a ReaderListener, is handed to the manager's constructor. Each
 * ReaderListener call made on the wrapper is relayed in order to every entry in mCallbacks, and
 * APDU responses and disconnects also reach the single stored ApduListener. The connect methods
 * create the manager on demand, other commands need initializeBleManager to have run, and
 * disconnect drops the manager together with all listeners.
 */
package com.ralnevio.common.ble;

import reader.ReaderListener;

import app.camera.Logger2;
import reflection.ReflectionUtils;
import app.strings.NativeCore;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.annotation.Keep;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public class BLEWrapper implements ReaderListener {

    /**
     * Copied from a public static int field of the manager class on each initializeBleManager
     * call. It stays 0 until the first successful read and is shared by every wrapper instance, so
     * the latest initialization wins.
     */
    public static int STATE_SEARCHING;
    /**
     * Set by transmitApdu, readCharacteristic and writeCharacteristic, and kept until it is
     * replaced or removeApduListener clears it. Because it is not cleared after a response, it
     * also hears later responses that were not caused by its own request.
     */
    private BLEWrapper.ApduListener apduListener;
    /**
     * Holds the reflectively created manager. It is null before initializeBleManager succeeds and
     * again after disconnect.
     */
    private Object bleManager;
    private Context context;
    private List<ReaderListener> mCallbacks; //a list contains all classes where callbacks is needed
    /**
     * Passed as the boolean constructor argument of the manager. It stays false in the
     * constructors that do not take it.
     */
    private boolean isChangeMTU;

    /**
     * This is the only constructor that builds the manager at once. The other two leave bleManager
     * null until initializeBleManager or a connect method runs.
     */
    public BLEWrapper(Context context, boolean isChangeMTU, ReaderListener readerListener) {
        this.context = context;
        this.mCallbacks = new ArrayList();
        this.mCallbacks.add(readerListener);
        this.isChangeMTU = isChangeMTU;
        this.initializeBleManager();
    }

    /**
     * Leaves isChangeMTU false and bleManager null, so commands other than the connect methods
     * need initializeBleManager first.
     */
    public BLEWrapper(Context context, ReaderListener readerListener) {
        this.context = context;
        this.mCallbacks = new ArrayList();
        this.mCallbacks.add(readerListener);
    }

    /**
     * Starts with no listeners and no manager. Events relayed before addCallback go nowhere.
     */
    public BLEWrapper(Context context) {
        this.context = context;
        this.mCallbacks = new ArrayList();
    }

    /**
     * Duplicates are allowed: a listener added twice receives each event twice, and one
     * removeCallback call then removes only one of the two entries.
     */
    public void addCallback(ReaderListener readerListener) {
        this.mCallbacks.add(readerListener);
    }

    /**
     * Building the manager here lets connect work after a constructor that skipped it, and also
     * after disconnect has dropped it.
     */
    public void connect() {
        if (this.bleManager == null) {
            this.initializeBleManager();
        }

        Object bleManager = this.bleManager;
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(866139189)));
    }

    public void connect(BluetoothDevice bluetoothDevice) {
        if (this.bleManager == null) {
            this.initializeBleManager();
        }

        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[]{BluetoothDevice.class};
        // Passing the parameter types along with the name selects the overload that takes a
        // BluetoothDevice.
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(1553129556), parameterTypes), bluetoothDevice);
    }

    public void connect(String address) {
        if (this.bleManager == null) {
            this.initializeBleManager();
        }

        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[]{String.class};
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(747465997), parameterTypes), address);
    }

    public void connectUUID(String uuid) {
        if (this.bleManager == null) {
            this.initializeBleManager();
        }

        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[]{String.class};
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(237087443), parameterTypes), uuid);
    }

    /**
     * Callers must re-add listeners and reconnect after this, because the next connect builds a
     * fresh manager. Events the manager raises after the list is cleared reach no ReaderListener.
     */
    public void disconnect() {
        String methodName = NativeCore.d(479777722);
        Logger2.logInfo(methodName);
        Object bleManager = this.bleManager;
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, methodName));
        this.mCallbacks.clear();
        this.bleManager = null;
    }

    public int getBatteryValue() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        Object result = ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(1589002065), parameterTypes));
        // A null result is reported as 0, so a zero reading and a call that returned nothing look
        // the same to callers.
        return result != null ? (Integer) result : 0;
    }

    public Object getBleManager() {
        return this.bleManager;
    }

    public BluetoothDevice getConnectedDevice() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        Object obj = ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(498364158), parameterTypes));
        return obj != null ? (BluetoothDevice) obj : null;
    }

    public int getConnectionState() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        Object result = ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(585423287), parameterTypes));
        // A null result becomes 0. RegulaBleService.onStartCommand rebuilds its wrapper and
        // rescans when it sees 0, so a call that returns nothing also triggers that rebuild.
        return result != null ? (Integer) result : 0;
    }

    public String getFirmwareRevision() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        // Whatever the manager returns is cast to String, so null passes through and a non-String
        // result throws ClassCastException. The other String getters below follow the same rule.
        return (String) ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(2105180902), parameterTypes));
    }

    public Long getHardwareId() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        // The result may be null, and unboxing it into a primitive long would then throw
        // NullPointerException.
        return (Long) ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(1211792161), parameterTypes));
    }

    public String getHardwareRevision() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        return (String) ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(416065602), parameterTypes));
    }

    public String getManufacturerName() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        return (String) ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(789863564), parameterTypes));
    }

    public String getModelNumber() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        return (String) ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(337523487), parameterTypes));
    }

    public String getSerialNumber() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        return (String) ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(45467712), parameterTypes));
    }

    public String getSoftwareRevision() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        return (String) ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(932860526), parameterTypes));
    }

    // Loads the manager class by name and creates it reflectively with this wrapper as its listener.
    public void initializeBleManager() {
        Class managerClass;
        try {
            // A missing class is rethrown as an unchecked NullPointerException carrying a message
            // from NativeCore.d, instead of the checked ClassNotFoundException.
            managerClass = Class.forName(NativeCore.d(1187704857));
        } catch (ClassNotFoundException e) {
            throw new NullPointerException(NativeCore.d(809398874));
        }

        try {
            // The manager class must have a public constructor taking (Context, boolean, Object).
            // Boolean.TYPE selects the primitive boolean, and isChangeMTU is autoboxed for
            // newInstance.
            Constructor constructor = managerClass.getConstructor(Context.class, Boolean.TYPE, Object.class);
            this.bleManager = constructor.newInstance(this.context, this.isChangeMTU, this);
        } catch (InstantiationException e) {
            Logger2.logException(e);
        } catch (IllegalAccessException e) {
            Logger2.logException(e);
        } catch (InvocationTargetException e) {
            Logger2.logException(e);
        } catch (NoSuchMethodException e) {
            Logger2.logException(e);
        }

        try {
            // getInt(null) reads a static field, so the constant is copied even when construction
            // failed, since it needs only the class.
            Field stateField = managerClass.getField(NativeCore.d(1119703010));
            STATE_SEARCHING = stateField.getInt(null);
        } catch (NoSuchFieldException e) {
            Logger2.logException(e);
        } catch (IllegalAccessException e) {
            Logger2.logException(e);
        }

    }

    public boolean isCommandWriting() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        Object result = ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(1520289799), parameterTypes));
        // A null result counts as false. Every is* query below answers false in the same way when
        // the manager returns nothing.
        return result != null && (Boolean) result;
    }

    public boolean isConnected() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        Object result = ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(293236742), parameterTypes));
        return result != null && (Boolean) result;
    }

    public boolean isDeviceReady() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        Object result = ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(331346645), parameterTypes));
        return result != null && (Boolean) result;
    }

    public boolean isFlashing() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        Object result = ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(1043861127), parameterTypes));
        return result != null && (Boolean) result;
    }

    public boolean isMtuValueMax() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        Object result = ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(1220144546), parameterTypes));
        return result != null && (Boolean) result;
    }

    @Override
    public void onBatteryValueReceived(int value) {
        // Listeners are called in the order they were added. If a listener adds or removes
        // callbacks, or calls disconnect or removeAllCallbacks, during this loop, the ArrayList
        // iterator throws ConcurrentModificationException on its next step; the same holds for
        // every relay below.
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onBatteryValueReceived(value);
        }

    }

    @Override
    public void onCardStatusChanged(byte[] status, boolean present) {
        // The same status array goes to every listener, so a change one listener makes to it is
        // seen by the ones after it.
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onCardStatusChanged(status, present);
        }

    }

    @Override
    public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onCharacteristicNotified(gatt, characteristic);
        }

    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onCharacteristicWrite(gatt, characteristic);
        }

    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onDeviceConnected(device);
        }

    }

    @Override
    public void onDeviceConnecting(BluetoothDevice device) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onDeviceConnecting(device);
        }

    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        Iterator iterator = this.mCallbacks.iterator();

        // Every ReaderListener hears the disconnect before the ApduListener gets its zero byte.
        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onDeviceDisconnected(device);
        }

        // A pending APDU request gets a single zero byte when the device goes away.
        if (this.apduListener != null) {
            this.apduListener.onResponse(new byte[]{0});
        }

    }

    @Override
    public void onDeviceDisconnecting(BluetoothDevice device) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onDeviceDisconnecting(device);
        }

    }

    @Override
    public void onDeviceReady() {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onDeviceReady();
        }

    }

    @Override
    public void onDeviceSearching() {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onDeviceSearching();
        }

    }

    @Override
    public void onDeviceStopSearching() {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onDeviceStopSearching();
        }

    }

    @Override
    public void onError(BluetoothDevice device, String message, int errorCode) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onError(device, message, errorCode);
        }

    }

    @Override
    public void onGotLicense(boolean success, String message, byte[] license) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onGotLicense(success, message, license);
        }

    }

    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onLinkLossOccurred(device);
        }

    }

    @Override
    public void onMtuChanged(int mtu) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onMtuChanged(mtu);
        }

    }

    @Override
    public void onParametersResponse(byte[] response) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onParametersResponse(response);
        }

    }

    @Override
    public void onReceivedAPDUResponse(byte[] response) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onReceivedAPDUResponse(response);
        }

        // Only this event and onDeviceDisconnected reach the ApduListener. ATR, parameter and
        // characteristic events go to mCallbacks alone.
        if (this.apduListener != null) {
            this.apduListener.onResponse(response);
        }

    }

    @Override
    public void onReceivedATRResponse(byte[] response) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onReceivedATRResponse(response);
        }

    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device) {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onServicesDiscovered(device);
        }

    }

    @Override
    public void onStartFlashing() {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onStartFlashing();
        }

    }

    @Override
    public void onStartFlashingWithDelay() {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onStartFlashingWithDelay();
        }

    }

    @Override
    public void onStopBeforeFinishFlashing() {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onStopBeforeFinishFlashing();
        }

    }

    @Override
    public void onStopFlashing() {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onStopFlashing();
        }

    }

    @Override
    public void onStopFlashingWithDelay() {
        Iterator iterator = this.mCallbacks.iterator();

        while (iterator.hasNext()) {
            ((ReaderListener) iterator.next()).onStopFlashingWithDelay();
        }

    }

    public void powerOff() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        // The value returned by the invoked method is discarded here, as in every void command
        // below.
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(581871381), parameterTypes));
    }

    public void powerOn() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(150694328), parameterTypes));
    }

    public void readBatteryLevel() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(239063002), parameterTypes));
    }

    /**
     * The listener is stored before the call, so a response delivered while the manager is still
     * inside the call already reaches it. Data reaches it only through onReceivedAPDUResponse or
     * onDeviceDisconnected.
     */
    public void readCharacteristic(String serviceUuid, String characteristicUuid, String descriptor, BLEWrapper.ApduListener apduListener) {
        this.apduListener = apduListener;
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[]{String.class, String.class, String.class};
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(648242694), parameterTypes), serviceUuid, characteristicUuid, descriptor);
    }

    public void readLicense() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(785206261), parameterTypes));
    }

    public void removeAllCallbacks() {
        // Unlike disconnect, this keeps the manager, so events still arrive but reach no listener
        // until one is added.
        this.mCallbacks.clear();
    }

    public void removeApduListener() {
        // After this, APDU responses and the disconnect zero byte reach no ApduListener until
        // another request stores one.
        this.apduListener = null;
    }

    public void removeCallback(ReaderListener readerListener) {
        // Removes only the first equal entry, and a listener that was never added is ignored.
        this.mCallbacks.remove(readerListener);
    }

    public void requestFlashing() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(453248426), parameterTypes));
    }

    public void requestFlashingFullIR() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(2087678385), parameterTypes));
    }

    public void requestFlashingFullWhite() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(2119244941), parameterTypes));
    }

    public void requestFlashingLeftIR() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(2147329928), parameterTypes));
    }

    public void requestFlashingLeftWhite() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(762845385), parameterTypes));
    }

    public void requestFlashingRightIR() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(1446834067), parameterTypes));
    }

    public void requestFlashingRightWhite() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(759670209), parameterTypes));
    }

    public void requestMaxMtu() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(232569272), parameterTypes));
    }

    public void requestTurnOffAll() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(1010212948), parameterTypes));
    }

    public void setChangeMTU(boolean isChangeMTU) {
        // Only updates the field. An existing manager keeps the value it was built with until
        // initializeBleManager runs again.
        this.isChangeMTU = isChangeMTU;
    }

    public void startDeviceScan(BluetoothAdapter.LeScanCallback callback) {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[]{BluetoothAdapter.LeScanCallback.class};
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(630007729), parameterTypes), callback);
    }

    public void startDeviceScan(BluetoothAdapter.LeScanCallback callback, String filter) {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[]{BluetoothAdapter.LeScanCallback.class, String.class};
        // The filter string is passed through unchanged as the second argument. RegulaBleService
        // still checks the name itself in the callback.
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(20050768), parameterTypes), callback, filter);
    }

    public void startPolling() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(380183745), parameterTypes));
    }

    public void stopDeviceScan() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(927946408), parameterTypes));
    }

    public void stopPolling() {
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[0];
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(1819563638), parameterTypes));
    }

    public void transmitApdu(byte[] apdu, BLEWrapper.ApduListener apduListener) {
        // Only one listener is stored. With two requests outstanding, the first request's listener
        // is replaced and hears nothing more.
        this.apduListener = apduListener;
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[]{byte[].class};
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(71771779), parameterTypes), new Object[]{apdu});
    }

    public void writeCharacteristic(String serviceUuid, String characteristicUuid, byte[] value, BLEWrapper.ApduListener apduListener) {
        this.apduListener = apduListener;
        Object bleManager = this.bleManager;
        Class[] parameterTypes = new Class[]{String.class, String.class, byte[].class};
        // A write acknowledgement is relayed by onCharacteristicWrite to mCallbacks only. The
        // listener stored here hears just APDU responses and disconnects.
        ReflectionUtils.invokeMethod(bleManager, ReflectionUtils.findMethodForObject(bleManager, NativeCore.d(333952932), parameterTypes), serviceUuid, characteristicUuid, value);
    }

    /**
     * onResponse receives the response array, or a one-byte array holding 0 when the device
     * disconnects.
     */
    public interface ApduListener {
        void onResponse(byte[] response);
    }
}
