/*
 * Wraps a smart-card reader manager whose class is loaded by reflection, forwarding commands and
 * queries to it and relaying its events to a list of listeners. The manager's constructor receives
 * this wrapper as its third argument. Events arriving through this class's SmartCardEventListener
 * methods are passed to each registered callback in the order they were added. Command and query
 * methods look up a method on the manager by name and invoke it. Queries that return boxed int or
 * boolean values fall back to 0 or false when the invocation yields null. A listener set by
 * transmitApdu receives APDU responses, and a one-byte zero array when the device disconnects.
 */
package com.ralnevio.documentreader.api.ble;

import nfc.ApduHandler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.annotation.Keep;

import app.bluetooth.callback.SmartCardEventListener;
import com.ralnevio.documentreader.api.ReaderSession;

import reflection.Feature;
import app.strings.StringTable;
import app.camera.BaseLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@Keep
public class BLEWrapper implements SmartCardEventListener {

  /**
   * Static, so it is shared by every wrapper and overwritten on each initializeBleManager call. It
   * is read from a public static int field of the manager class and stays 0 until that read
   * succeeds.
   */
  public static int STATE_SEARCHING;

  /**
   * Handed to the manager's constructor, and used only there.
   */
  private Context context;
  /**
   * An ArrayList, so the same listener can be added twice and then receives each event twice.
   * disconnect and removeAllCallbacks empty it.
   */
  private List<SmartCardEventListener> mCallbacks;
  /**
   * Null until initializeBleManager succeeds, and set back to null by disconnect.
   */
  private Object bleManager;
  /**
   * Passed as the manager constructor's boolean argument. A new value takes effect only for a
   * manager created after it is set.
   */
  private boolean isChangeMTU;
  private ApduListener apduListener;

  /**
   * Does not create the manager; the first connect call does, with isChangeMTU left false.
   */
  public BLEWrapper(Context context, SmartCardEventListener callback) {
    this.context = context;
    mCallbacks = new ArrayList<>();
    mCallbacks.add(callback);
  }

  /**
   * Creates the manager at once, so a failed class load or construction throws from this
   * constructor.
   */
  public BLEWrapper(Context context, boolean isChangeMTU, SmartCardEventListener callback) {
    this.context = context;
    mCallbacks = new ArrayList<>();
    mCallbacks.add(callback);
    this.isChangeMTU = isChangeMTU;
    initializeBleManager();
  }

  /**
   * No listener is registered here, so relayed events reach no one until addCallback is called.
   */
  public BLEWrapper(Context context) {
    this.context = context;
    mCallbacks = new ArrayList<>();
  }

  public void addCallback(SmartCardEventListener callback) {
    mCallbacks.add(callback);
  }

  /**
   * Only the three connect methods create a missing manager. A second connect reuses the existing
   * instance.
   */
  public void connect() {
    if (bleManager == null) {
      initializeBleManager();
    }
    Method method = Feature.getMethod(bleManager, StringTable.get(13920));
    Feature.invoke(bleManager, method);
  }

  /**
   * Same lazy creation as connect(), then looks the method up with a single String parameter.
   */
  public void connect(String address) {
    if (bleManager == null) {
      initializeBleManager();
    }
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13922), new Class[] {String.class});
    Feature.invoke(bleManager, method, address);
  }

  /**
   * Same lazy creation, with the method looked up by a BluetoothDevice parameter.
   */
  public void connect(BluetoothDevice device) {
    if (bleManager == null) {
      initializeBleManager();
    }
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13921), new Class[] {BluetoothDevice.class});
    Feature.invoke(bleManager, method, device);
  }

  /**
   * The logged text and the invoked method name are the same string. Listeners are cleared only
   * after the invocation returns, so events the manager delivers during that call still reach
   * them. Dropping the manager means the next connect builds a new one, and listeners must be
   * added again.
   */
  public void disconnect() {
    BaseLogger logger = (BaseLogger) ReaderSession.getInstance().logger;
    String name = StringTable.get(13923);
    logger.logInfo(name);
    Method method = Feature.getMethod(bleManager, name);
    Feature.invoke(bleManager, method);
    mCallbacks.clear();
    bleManager = null;
  }

  /**
   * Every method from here on, except connect, passes the current bleManager to Feature without
   * creating it. A null result gives 0, so 0 also stands for "no value".
   */
  public int getBatteryValue() {
    Method method = Feature.getMethod(bleManager, StringTable.get(13924), new Class[0]);
    Object invoke = Feature.invoke(bleManager, method);
    return invoke != null ? (int) (Integer) invoke : 0;
  }

  public Object getBleManager() {
    return bleManager;
  }

  /**
   * Returns null when the invocation yields nothing.
   */
  public BluetoothDevice getConnectedDevice() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13925), new Class[0]);
    Object invoke = Feature.invoke(bleManager, method);
    return invoke != null ? (BluetoothDevice) invoke : null;
  }

  /**
   * A null result is reported as state 0.
   */
  public int getConnectionState() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13926), new Class[0]);
    Object invoke = Feature.invoke(bleManager, method);
    return invoke != null ? (int) (Integer) invoke : 0;
  }

  /**
   * Unlike the int and boolean queries, the String and Long getters have no fallback: a null from
   * the invocation is returned as is.
   */
  public String getFirmwareRevision() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13927), new Class[0]);
    return (String) Feature.invoke(bleManager, method);
  }

  /**
   * May return null, so callers must check before unboxing to a long.
   */
  public Long getHardwareId() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13928), new Class[0]);
    return (Long) Feature.invoke(bleManager, method);
  }

  public String getHardwareRevision() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13929), new Class[0]);
    return (String) Feature.invoke(bleManager, method);
  }

  public String getManufacturerName() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13930), new Class[0]);
    return (String) Feature.invoke(bleManager, method);
  }

  public String getModelNumber() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13931), new Class[0]);
    return (String) Feature.invoke(bleManager, method);
  }

  public String getSerialNumber() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13932), new Class[0]);
    return (String) Feature.invoke(bleManager, method);
  }

  public String getSoftwareRevision() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13933), new Class[0]);
    return (String) Feature.invoke(bleManager, method);
  }

  // The manager class is loaded by reflection; every call on it goes through Feature.
  public void initializeBleManager() {
    Class<?> managerClass;
    try {
      managerClass = Class.forName(StringTable.get(13934));
    } catch (ClassNotFoundException e) {
      throw new NullPointerException(StringTable.get(13936));
    }
    Exception failure = null;
    try {
      // The public constructor must take exactly (Context, boolean, Object), in that order.
      Constructor<?> constructor =
          managerClass.getConstructor(Context.class, boolean.class, Object.class);
      bleManager = constructor.newInstance(context, isChangeMTU, this);
    } catch (InstantiationException e) {
      ((BaseLogger) ReaderSession.getInstance().logger).logInfoException(e);
      failure = e;
    } catch (IllegalAccessException e) {
      ((BaseLogger) ReaderSession.getInstance().logger).logInfoException(e);
      failure = e;
    } catch (InvocationTargetException e) {
      ((BaseLogger) ReaderSession.getInstance().logger).logInfoException(e);
      failure = e;
    } catch (NoSuchMethodException e) {
      ((BaseLogger) ReaderSession.getInstance().logger).logInfoException(e);
      failure = e;
    }
    try {
      // getInt is called with a null receiver, so the field must be static. A missing or
      // inaccessible field is only logged and leaves STATE_SEARCHING unchanged.
      Field field = managerClass.getField(StringTable.get(13935));
      STATE_SEARCHING = field.getInt(null);
    } catch (NoSuchFieldException e) {
      ((BaseLogger) ReaderSession.getInstance().logger).logInfoException(e);
    } catch (IllegalAccessException e) {
      ((BaseLogger) ReaderSession.getInstance().logger).logInfoException(e);
    }
    // The rethrow comes after the field read, so STATE_SEARCHING can be set even when construction
    // failed.
    if (failure != null) {
      throw new IllegalStateException(failure);
    }
  }

  /**
   * Like every boolean query here, it reports false when the invocation yields null.
   */
  public boolean isCommandWriting() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13937), new Class[0]);
    Object invoke = Feature.invoke(bleManager, method);
    return invoke != null && (boolean) (Boolean) invoke;
  }

  public boolean isConnected() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13938), new Class[0]);
    Object invoke = Feature.invoke(bleManager, method);
    return invoke != null && (boolean) (Boolean) invoke;
  }

  public boolean isDeviceReady() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13939), new Class[0]);
    Object invoke = Feature.invoke(bleManager, method);
    return invoke != null && (boolean) (Boolean) invoke;
  }

  public boolean isFlashing() {
    Method method = Feature.getMethod(bleManager, StringTable.get(13940), new Class[0]);
    Object invoke = Feature.invoke(bleManager, method);
    return invoke != null && (boolean) (Boolean) invoke;
  }

  public boolean isMtuValueMax() {
    Method method = Feature.getMethod(bleManager, StringTable.get(13941), new Class[0]);
    Object invoke = Feature.invoke(bleManager, method);
    return invoke != null && (boolean) (Boolean) invoke;
  }

  /**
   * Each relay method loops over mCallbacks with for-each. A callback that adds or removes
   * listeners while an event is being relayed makes the ArrayList iterator throw
   * ConcurrentModificationException.
   */
  @Override
  public void onBatteryValueReceived(int value) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onBatteryValueReceived(value);
    }
  }

  @Override
  public void onCardStatusChanged(byte[] bytes, boolean b) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onCardStatusChanged(bytes, b);
    }
  }

  @Override
  public void onCharacteristicNotified(
      BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onCharacteristicNotified(gatt, characteristic);
    }
  }

  @Override
  public void onCharacteristicWrite(
      BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onCharacteristicWrite(gatt, characteristic);
    }
  }

  @Override
  public void onDeviceConnected(BluetoothDevice device) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onDeviceConnected(device);
    }
  }

  @Override
  public void onDeviceConnecting(BluetoothDevice device) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onDeviceConnecting(device);
    }
  }

  /**
   * After the listeners, any pending APDU listener receives a one-byte array holding zero in place
   * of a response. The listener is not cleared here.
   */
  @Override
  public void onDeviceDisconnected(BluetoothDevice device) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onDeviceDisconnected(device);
    }
    if (apduListener != null) {
      ((ApduHandler) apduListener).onResponse(new byte[]{0x00});
    }
  }

  @Override
  public void onDeviceDisconnecting(BluetoothDevice device) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onDeviceDisconnecting(device);
    }
  }

  @Override
  public void onDeviceSearching() {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onDeviceSearching();
    }
  }

  @Override
  public void onDeviceStopSearching() {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onDeviceStopSearching();
    }
  }

  @Override
  public void onDeviceReady() {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onDeviceReady();
    }
  }

  @Override
  public void onError(BluetoothDevice device, String message, int errorCode) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onError(device, message, errorCode);
    }
  }

  @Override
  public void onGotLicense(boolean b, String s, byte[] bytes) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onGotLicense(b, s, bytes);
    }
  }

  @Override
  public void onLinkLossOccurred(BluetoothDevice device) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onLinkLossOccurred(device);
    }
  }

  @Override
  public void onMtuChanged(int i) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onMtuChanged(i);
    }
  }

  @Override
  public void onParametersResponse(byte[] bytes) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onParametersResponse(bytes);
    }
  }

  /**
   * Listeners are notified first, then the APDU listener. It stays set for later responses until
   * removeApduListener runs or transmitApdu replaces it.
   */
  @Override
  public void onReceivedAPDUResponse(byte[] bytes) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onReceivedAPDUResponse(bytes);
    }
    if (apduListener != null) {
      ((ApduHandler) apduListener).onResponse(bytes);
    }
  }

  @Override
  public void onReceivedATRResponse(byte[] bytes) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onReceivedATRResponse(bytes);
    }
  }

  @Override
  public void onServicesDiscovered(BluetoothDevice device) {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onServicesDiscovered(device);
    }
  }

  @Override
  public void onStartFlashing() {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onStartFlashing();
    }
  }

  @Override
  public void onStartFlashingWithDelay() {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onStartFlashingWithDelay();
    }
  }

  @Override
  public void onStopBeforeFinishFlashing() {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onStopBeforeFinishFlashing();
    }
  }

  @Override
  public void onStopFlashing() {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onStopFlashing();
    }
  }

  @Override
  public void onStopFlashingWithDelay() {
    for (SmartCardEventListener callback : mCallbacks) {
      callback.onStopFlashingWithDelay();
    }
  }

  /**
   * Fire-and-forget command: any return value from the invocation is discarded. The power, read,
   * flashing, MTU, scan and polling methods below all work the same way.
   */
  public void powerOff() {
    Method method = Feature.getMethod(bleManager, StringTable.get(13942), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void powerOn() {
    Method method = Feature.getMethod(bleManager, StringTable.get(13943), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void readBatteryLevel() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13944), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  /**
   * The result is not returned here; onGotLicense is the relay method that carries a license to
   * the listeners.
   */
  public void readLicense() {
    Method method = Feature.getMethod(bleManager, StringTable.get(13945), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void removeAllCallbacks() {
    mCallbacks.clear();
  }

  /**
   * After this, responses and disconnects still reach the listeners but no longer the APDU
   * listener.
   */
  public void removeApduListener() {
    apduListener = null;
  }

  /**
   * List.remove drops only the first occurrence of a listener that was added more than once.
   */
  public void removeCallback(SmartCardEventListener callback) {
    mCallbacks.remove(callback);
  }

  /**
   * Each flashing request invokes a separate no-argument method looked up by its own name.
   * requestTurnOffAll follows the same pattern.
   */
  public void requestFlashing() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13946), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void requestFlashingFullIR() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13947), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void requestFlashingFullWhite() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13948), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void requestFlashingLeftIR() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13949), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void requestFlashingLeftWhite() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13950), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void requestFlashingRightIR() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13951), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void requestFlashingRightWhite() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13952), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void requestMaxMtu() {
    Method method = Feature.getMethod(bleManager, StringTable.get(13953), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void requestTurnOffAll() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13954), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  /**
   * Does not affect a manager that already exists.
   */
  public void setChangeMTU(boolean changeMTU) {
    isChangeMTU = changeMTU;
  }

  /**
   * The one-argument and two-argument scans are separate method lookups with different parameter
   * types, so the manager must declare both signatures.
   */
  public void startDeviceScan(BluetoothAdapter.LeScanCallback callback) {
      Method method =
              Feature.getMethod(bleManager, StringTable.get(13955), new Class[] {BluetoothAdapter.LeScanCallback.class});
      Feature.invoke(bleManager, method, callback);
  }

  public void startDeviceScan(BluetoothAdapter.LeScanCallback callback, String str) {
      Method method =
          Feature.getMethod(bleManager, StringTable.get(13956), new Class[] {BluetoothAdapter.LeScanCallback.class, String.class});
      Feature.invoke(bleManager, method, callback, str);
  }

  /**
   * Polling is started and stopped by two separate no-argument invocations.
   */
  public void startPolling() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13957), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void stopDeviceScan() {
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13958), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  public void stopPolling() {
    Method method = Feature.getMethod(bleManager, StringTable.get(13959), new Class[0]);
    Feature.invoke(bleManager, method);
  }

  /**
   * The listener is stored before the command is sent, so a response delivered during or right
   * after the invocation finds it. Only one listener is held, and each call replaces the previous
   * one.
   */
  public void
      transmitApdu(byte[] APDU_Command, ApduListener apduListener) {
    this.apduListener = apduListener;
    Method method =
        Feature.getMethod(bleManager, StringTable.get(13960), new Class[] {byte[].class});
    Feature.invoke(bleManager, method, APDU_Command);
  }

  /**
   * Declares no methods. Responses are delivered by casting the listener to ApduHandler, so an
   * implementation passed to transmitApdu must also be an ApduHandler.
   */
  public interface ApduListener {

  }
}
