/*
 * Routes each numbered request from the core reader to a platform service and hands back one
 * RequestResponseData per request. send registers a preset failure response and a CountDownLatch
 * in QualityApiService under a fresh UUID key. Synchronous commands fill that response directly.
 * Asynchronous ones leave it to backgroundExecutor or to outside callers, which write the shared
 * response and count down the latch through notifyCommandExecuted or setAcActiveOptionResponseData
 * while send waits up to a timeout. send then removes both map entries and returns whatever the
 * response holds. The commands cover NFC APDU exchange, BLE writes and reads, HTTP calls, device
 * checks, random identifiers and a reflective value conversion.
 */
package com.ralnevio.documentreader.api;

import static app.strings.NativeCore.decode;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Keep;

import com.ralnevio.common.ble.BLEWrapper;
import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.common.utils.rcheck.RootDetector;
import com.ralnevio.documentreader.api.internal.utils.ByteUtils;
import com.ralnevio.documentreader.api.nfc.IUniversalNfcTag;
import com.ralnevio.core.PKDCertificate;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;
import app.camera.ApplicationContextFinder;
import app.compat.PostRequestCallback;
import app.docreader.Dimensions;
import app.docreader.ScanSession;
import app.util.ViewFinder;
import app.http.HttpFetcher;
import app.http.RequestDispatcher;
import reflection.ReflectionUtils;
import app.listeners.BaseEventHandler;
import app.listeners.RequestCompletionListener;
import service.QualityApiService;
import app.rfid.CaProtocol;
import app.rfid.PaceProtocol;
import app.strings.NativeCore;
import app.text.HexUtils;
import app.parcel.JsonUtils;
import app.util5.NamedExecutor;
import ble.reader.BleApduListener;
import ble.reader.BleLoggingApduListener;
import ble.reader.BleReaderSession;

/**
 * Serves one core session; the nfcTag, rfidCompletion and bleMdlDevice fields must be set from
 * outside before the commands that use them can do more than report failure.
 */
class UniversalDataTransceiver implements CoreWrapper.DataTransceiver {
    final static String UNIVERSAL_DATA_TRANSCEIVER = null;
    static final String UNIVERSAL_DATA_TRANSCEIVER_HASH = null;
    final static String UNIVERSAL_DATA_TRANSCEIVER_SYNC = null;
    private final String RFID_RESOURCES_TYPE_PA_RESOURCES = decode(1555401301);
    private final String RFID_RESOURCES_TYPE_TA_RESOURCES = decode(1295417059);
    private final String RFID_RESOURCES_TYPE_TA_SIGNATURE = decode(1523895100);
    private final String RFID_RESOURCES_TYPE_AC_OPTION_SELECTION = decode(611907414);
    private final String RFID_RESOURCES_TYPE_KEY_MANAGEMENT = decode(1726510490);
    /**
     * Used only by command 100 to exchange APDUs; while null that command returns the preset
     * failure code 1.
     */
    IUniversalNfcTag nfcTag;
    /**
     * Gets the requested Dimensions from command 101 on backgroundExecutor; while null, command
     * 101 does nothing.
     */
    BaseEventHandler rfidCompletion;
    RequestCompletionListener rfidRequestCompletion;
    /**
     * Holds the BLE wrapper and the service, characteristic and descriptor UUIDs shared by
     * commands 500 to 502; command 500 writes the UUIDs that 502 later uses.
     */
    BleReaderSession bleMdlDevice;
    /**
     * Runs the HTTP work of command 300 and the command 101 callback so that send's thread is not
     * the one doing them.
     */
    NamedExecutor backgroundExecutor = ServiceLocator.getMainScheduler();

    static {
        // Runs once at class initialisation, so it precedes every instance field initialiser and
        // method that calls decode.
        NativeCore.register(UniversalDataTransceiver.class, 386);
    }

    /**
     * Reads the URL, request type and an optional header array from the request JSON, then
     * dispatches either a body-carrying PostRequestCallback with data.buffer or a bodyless
     * HttpFetcher; if the JSON fails to parse, the decoded defaults below are used and headers
     * stay null.
     */
    private RequestResponseData executeHttpRequest(RequestResponseData data) {
        String url = decode(1650902537);
        String type = decode(1423365361);
        HashMap<String, String> headers = null;
        String headersKey = decode(58833357);

        data.getJson();
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        try {
            JSONObject jsonObject = new JSONObject(data.getJson());
            url = jsonObject.optString(decode(572192495));
            type = jsonObject.optString(decode(1208029232));
            // With no header key, headers stays null rather than empty, and that null is passed on
            // to the request object.
            if (jsonObject.has(headersKey)) {
                headers = new HashMap<String, String>();
                JSONArray jsonArray = jsonObject.getJSONArray(headersKey);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String header = jsonArray.optString(i);
                    String[] keyAndValue = header.split(decode(623691785));
                    // Each entry is split on a decoded separator; when the same header name
                    // appears twice, HashMap.put keeps the later value.
                    headers.put(keyAndValue[0], keyAndValue[1]);
                }
            }
        } catch (JSONException e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }

        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        ((AppLogger) ReaderSession.getInstance().logger).getClass();

        RequestResponseData response;
        // Only an exact match on the decoded type selects the request with a body; any other
        // value, including an empty one from optString, falls through to the plain fetch.
        if (type.equals(decode(522393078))) {
            Arrays.toString(data.buffer);
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            response = RequestDispatcher.dispatch(new PostRequestCallback(url, headers, data.buffer));
        } else {
            response = RequestDispatcher.dispatch(new HttpFetcher(url, headers));
        }
        return response;
    }

    /**
     * Builds a JSON object of the form {rootKey: {certKey: [entry, ...]}} with one entry per
     * certificate, each binary field Base64-encoded with NO_WRAP so no newlines appear; certType
     * picks both the element type expected and the certKey used.
     */
    private String getCertificatesJson(Object[] certificates, String certType) {
        String rootType = decode(53681965);
        String pkdType = decode(1179161813);
        JSONObject jsonResponse = new JSONObject();
        try {
            // certKey is reassigned only inside the loop, so an empty certificates array keeps
            // this initial key and yields an empty list under it, whatever certType is.
            String certKey = decode(1712672567);
            JSONArray jsonCertArray = new JSONArray();
            for (Object cert : certificates) {
                JSONObject jsonCert = new JSONObject();
                // For the PKD and private-key types each element must be a PKDCertificate, or the
                // cast throws ClassCastException, which is not caught here.
                boolean isPkdType = certType.equals(pkdType);
                String binaryData = decode(68363607);
                String privateKeyType = decode(1044196727);
                // Both PKD and private-key entries carry the binary data; the private-key branch
                // below adds the key under a second field.
                if (isPkdType || certType.equals(privateKeyType)) {
                    PKDCertificate entityCert = (PKDCertificate) cert;
                    if (entityCert.binaryData != null) {
                        jsonCert.put(binaryData, Base64.encodeToString(entityCert.binaryData, Base64.NO_WRAP));
                    }
                }

                if (certType.equals(pkdType)) {
                    certKey = decode(288188749);
                } else if (certType.equals(privateKeyType)) {
                    PKDCertificate pkdCertificate = (PKDCertificate) cert;
                    if (pkdCertificate.privateKey != null) {
                        jsonCert.put(decode(1318209698), Base64.encodeToString(pkdCertificate.privateKey, Base64.NO_WRAP));
                    }
                    certKey = decode(1472331325);
                } else if (certType.equals(rootType)) {
                    if (cert != null) {
                        jsonCert.put(binaryData, Base64.encodeToString((byte[]) cert, Base64.NO_WRAP));
                    }
                    certKey = rootType;
                }
                // An unrecognised certType still appends one empty object per certificate under
                // the initial certKey.
                jsonCertArray.put(jsonCert);
            }
            JSONObject jsonCertKeyArray = new JSONObject();
            jsonCertKeyArray.put(certKey, jsonCertArray);
            String rootKey = decode(1303897205);
            jsonResponse.put(rootKey, jsonCertKeyArray);
        } catch (JSONException e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }
        String certsJson = jsonResponse.toString();
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        return certsJson;
    }

    public UniversalDataTransceiver() {
        super();
    }

    /**
     * Decides whether send waits on the latch: 300, 200 and 102 wait only if a decoded permission
     * check passes, 100, 101, 400, 502 and 503 never wait, and any other command waits; for
     * example 401 falls to default and waits. send overrides this for 102, 500, 501 and 502.
     */
    private boolean isAsyncRequest(int command) {
        boolean isAsync;
        switch (command) {
            case 300:
            case 200:
            case 102:
                isAsync = ViewFinder.isAllowed(ApplicationContextFinder.findApplicationContext(), decode(567508487));
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
                break;
            case 101:
            case 100:
            case 400:
            case 503:
            case 502:
                isAsync = false;
                break;
            default:
                isAsync = true;
        }
        return isAsync;
    }

    /**
     * indexOf returns -1 when the option is absent, and then the response is left untouched and
     * only the waiter is released.
     */
    private void setPaceOption(String requestId, List options, PaceProtocol option) {
        int selectedIndex = options.indexOf(option);
        setAcActiveOptionResponseData(requestId, selectedIndex);
    }

    private void setCaOption(String requestId, List options, CaProtocol option) {
        int selectedIndex = options.indexOf(option);
        setAcActiveOptionResponseData(requestId, selectedIndex);
    }

    /**
     * Called from outside with a request id that may carry extra characters; truncating to 36, the
     * length of UUID.toString(), recovers the key that send stored. Synchronized so concurrent
     * completions do not interleave their field writes.
     */
    synchronized public static void notifyCommandExecuted(RequestResponseData data, String requestId) {
        if (requestId.length() > 36)
            requestId = requestId.substring(0, 36);

        ((AppLogger) ReaderSession.getInstance().logger).getClass();

        CountDownLatch latch = QualityApiService.getInstance().getLatch(requestId);
        // A null result only wakes the waiter, so send returns the preset response with command 1.
        if (data == null) {
            if (latch != null)
                latch.countDown();
            return;
        }

        // Null when send has already timed out and removed the entry, in which case the late
        // result is dropped.
        RequestResponseData response = QualityApiService.getInstance().getResponse(requestId);
        // Assigns fields onto the registered object instead of replacing it, because send reads
        // that same map entry after waking.
        if (response != null) {
            response.command = data.command;
            response.json = data.json;
            response.buffer = data.buffer;
        }

        if (latch != null)
            latch.countDown();
    }

    /**
     * Missing fields come back from optString and optBoolean as empty strings and false, not as
     * errors.
     */
    private CaProtocol parseCaProtocol(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        return new CaProtocol(jsonObject.optString(decode(663607933)),
                jsonObject.optString(decode(1342116601)),
                jsonObject.optString(decode(233344804)),
                jsonObject.optBoolean(decode(1331691898)));
    }

    /**
     * Same scheme as parseCaProtocol, with three string fields and no flag.
     */
    private PaceProtocol parsePaceProtocol(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        return new PaceProtocol(jsonObject.optString(decode(1351056316)),
                jsonObject.optString(decode(1170443401)),
                jsonObject.optString(decode(262310738)));
    }

    /**
     * Writes {outerKey: {innerKey: selectedIndex}} as bytes into the pending response and always
     * releases the waiter; the command code is not changed here, so it keeps whatever value it
     * already had.
     */
    private void setAcActiveOptionResponseData(String requestId, int selectedIndex) {
        RequestResponseData responseData = QualityApiService.getInstance().getResponse(requestId);
        if (responseData == null)
            return;

        if (selectedIndex != -1) {
            try {
                JSONObject jhValue = new JSONObject();
                jhValue.put(decode(1111821116), selectedIndex);

                JSONObject jsonResponse = new JSONObject();
                jsonResponse.put(decode(1249425726), jhValue);
                responseData.json = jsonResponse.toString().getBytes();
            } catch (JSONException e) {
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
            }
        }

        CountDownLatch countDownLatch = QualityApiService.getInstance().getLatch(requestId);
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    /**
     * Takes a string under valueKey from the request JSON, passes it to a method found by
     * reflection on a class loaded by name, and on a String result stores {valueKey: result} with
     * command 0; if the class is missing or the result is not a String, command becomes 1.
     */
    private void wltToBtm(RequestResponseData data, RequestResponseData response) {
        String valueKey = decode(657202398);
        JSONObject jsonResponse = new JSONObject();
        try {
            // getString throws when the key is absent; the catch below then leaves the response at
            // its preset values.
            String inputValue = new JSONObject(data.getJson()).getString(valueKey);
            String resultValue = null;
            Class<?> mc;
            try {
                mc = Class.forName(decode(531486717));
            } catch (ClassNotFoundException e) {
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
                mc = null;
            }

            if (mc != null) {
                Method m = ReflectionUtils.findMethod(mc, decode(1655594499), String.class);
                final Object o = ReflectionUtils.invokeMethod(mc, m, new Object[]{inputValue});
                // A null or non-String return counts as failure.
                if (o instanceof String) {
                    resultValue = (String) o;
                }
            }

            if (resultValue != null) {
                jsonResponse.put(valueKey, resultValue);
                response.command = 0;
                response.json = jsonResponse.toString().getBytes();
            } else
                response.command = 1;

        } catch (JSONException e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }
    }

    /**
     * Entry point called by the core: sets up a response slot and latch, runs the command's
     * branch, waits for async completion if needed, then removes the slot and returns it.
     */
    @Keep
    @Override
    public RequestResponseData send(RequestResponseData data) {
        // Seconds to wait on the latch; only command 300 raises it, to 60.
        int timeout = 10;
        // The 36-character UUID string is the map key that notifyCommandExecuted truncates to.
        String requestId = UUID.randomUUID().toString();
        CountDownLatch countDownLatch = new CountDownLatch(1);
        boolean isAsyncRequest = isAsyncRequest(data.command);
        QualityApiService service = QualityApiService.getInstance();
        ((HashMap) service.latches).put(requestId, countDownLatch);
        RequestResponseData initialResponse = new RequestResponseData();
        // Any branch that never sets the code returns 1, the failure value used throughout.
        initialResponse.command = 1;
        ((HashMap) service.responses).put(requestId, initialResponse);

        ((AppLogger) ReaderSession.getInstance().logger).getClass();

        // Shared cache: command 102 stores options here that the next command 100 consumes, and
        // commands 100 and 502 touch it on failure.
        ReaderConfig reader = ServiceLocator.getCache();
        switch (data.command) {
            // Replies synchronously with three integer flags: 1 when not rooted, the keyword check
            // result for the files directory (0 without a context), and 1 when running on an
            // emulator.
            case 503: {
                RequestResponseData result = QualityApiService.getInstance().getResponse(requestId);
                JSONObject jsonObject = new JSONObject();
                Context context = ApplicationContextFinder.findApplicationContext();
                JsonUtils.putJsonValue(jsonObject, decode(703412878), RootDetector.isNotRooted(context) ? 1 : 0);
                int jailbreakDetectorKeyword = 0;
                File filesDir;
                if (context != null && (filesDir = context.getFilesDir()) != null) {
                    jailbreakDetectorKeyword = RootDetector.checkKeyword(filesDir.getAbsolutePath());
                }
                JsonUtils.putJsonValue(jsonObject, decode(771936178), jailbreakDetectorKeyword);
                JsonUtils.putJsonValue(jsonObject, decode(1912874338), RootDetector.isEmulator() ? 1 : 0);
                result.command = 0;
                result.json = jsonObject.toString().getBytes();
                break;
            }
            // Writes data.buffer to the BLE write characteristic and blocks on the device's own
            // latch for the reply, so the outer latch is not used.
            case 502: {
                isAsyncRequest = false;
                ((AppLogger) ReaderSession.getInstance().logger).getClass();

                // A fixed 500 ms pause before every write; interruption is ignored and the write
                // still proceeds.
                try { Thread.sleep(500); } catch (InterruptedException ignored) { }

                if (bleMdlDevice != null) {
                    RequestResponseData result = QualityApiService.getInstance().getResponse(requestId);
                    BleReaderSession device = bleMdlDevice;
                    byte[] requestBuffer = data.buffer;
                    BLEWrapper bleWrapper = device.wrapper;
                    Double configuredTimeout = ReaderSession.getInstance().settings.timeout;
                    // Seconds to wait for the BLE reply; settings can override the 30-second
                    // default.
                    double writeTimeout = configuredTimeout != null ? configuredTimeout.doubleValue() : 30.0;
                    HexUtils.toHex(requestBuffer);
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                    // filled by the write callback
                    byte[][] responseHolder = new byte[1][];
                    System.currentTimeMillis();
                    byte[] responseBuffer;
                    // Without a wrapper no write happens, responseHolder[0] stays null, and the
                    // failure branch below runs.
                    if (bleWrapper == null) {
                        responseBuffer = responseHolder[0];
                    } else {
                        responseHolder[0] = null;
                        // A fresh latch is set before writing so that a count from an earlier
                        // exchange cannot release this wait.
                        device.connectedLatch = new CountDownLatch(1);
                        bleWrapper.writeCharacteristic(device.serviceUuid, device.writeCharacteristicUuid, requestBuffer,
                                new BleApduListener(device, responseHolder));
                        try {
                            device.connectedLatch.await((long) writeTimeout, TimeUnit.SECONDS);
                        } catch (InterruptedException e) {
                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        }
                        System.currentTimeMillis();
                        HexUtils.toHex(responseHolder[0]);
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        responseBuffer = responseHolder[0];
                    }
                    // A reply is accepted only if it is non-null and non-empty; on timeout the
                    // holder is still null.
                    if (responseBuffer != null && responseBuffer.length != 0) {
                        if (result != null) {
                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                            result.command = 0;
                            result.buffer = responseBuffer;
                        }
                    } else {
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        if (result != null) {
                            // On failure the buffer becomes the two-byte status 0x6F 0x00 while
                            // the code stays at its preset 1.
                            result.buffer = new byte[]{111, 0};
                        }
                        reader.getClass();
                    }
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                } else {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                }
                break;
            }
            // Tears down the BLE link and reports success even when no device or wrapper exists.
            case 501: {
                isAsyncRequest = false;
                BLEWrapper bleWrapper = bleMdlDevice != null ? bleMdlDevice.wrapper : null;
                if (bleWrapper != null) {
                    bleWrapper.disconnect();
                    bleWrapper.removeAllCallbacks();
                }
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
                QualityApiService.getInstance().getResponse(requestId).command = 0;
                break;
            }
            // Copies the four UUIDs from the request JSON into the device and starts a read on the
            // read characteristic; the code is set to 0 even when no JSON was given.
            case 500: {
                isAsyncRequest = false;
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
                if (bleMdlDevice != null) {
                    RequestResponseData result = QualityApiService.getInstance().getResponse(requestId);
                    BleReaderSession device = bleMdlDevice;
                    String json = data.getJson();
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                    if (json != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            device.serviceUuid = jsonObject.optString(decode(1288202070));
                            device.readCharacteristicUuid = jsonObject.optString(decode(1360835895));
                            device.writeCharacteristicUuid = jsonObject.optString(decode(920331157));
                            device.descriptorUuid = jsonObject.optString(decode(1905569290));
                        } catch (JSONException e) {
                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        }
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        // optString returns empty strings for missing keys, so this check stops
                        // the read only when parsing failed and the fields were still null from
                        // before.
                        if (device.serviceUuid != null && device.readCharacteristicUuid != null) {
                            device.wrapper.readCharacteristic(device.serviceUuid, device.readCharacteristicUuid,
                                    device.descriptorUuid, new BleLoggingApduListener());
                        }
                    }
                    result.command = 0;
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                } else {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                }
                break;
            }
            // Synchronous in effect, but 401 takes the default async path, so send still waits on
            // the latch afterwards.
            case 401: {
                wltToBtm(data, QualityApiService.getInstance().getResponse(requestId));
                break;
            }
            // Builds the identifier by concatenating longToBytes of the most significant half of
            // one random UUID and the least significant half of a second, independent UUID.
            case 400: {
                byte[] highBytes = ByteUtils.longToBytes(UUID.randomUUID().getMostSignificantBits());
                byte[] lowBytes = ByteUtils.longToBytes(UUID.randomUUID().getLeastSignificantBits());
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try {
                    outputStream.write(highBytes);
                    outputStream.write(lowBytes);
                } catch (IOException e) {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                }
                byte[] cguid = outputStream.toByteArray();
                QualityApiService.getInstance().getResponse(requestId).command = 0;
                Arrays.toString(cguid);
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
                QualityApiService.getInstance().getResponse(requestId).buffer = cguid;
                break;
            }
            // If a decoded permission check passes, runs the HTTP call on backgroundExecutor with
            // a 60-second wait; otherwise nothing runs and any wait ends on timeout with the
            // preset failure.
            case 300: {
                if (ViewFinder.isAllowed(ApplicationContextFinder.findApplicationContext(), decode(1713770070))) {
                    timeout = 60;
                    backgroundExecutor.execute(() -> {
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        // Runs after send may have given up; a null response then means the slot
                        // was removed and the result is dropped.
                        RequestResponseData result = executeHttpRequest(data);
                        RequestResponseData response = QualityApiService.getInstance().getResponse(requestId);
                        // The latch is counted down only when a result arrives, so a null result
                        // leaves send waiting for the full timeout.
                        if (result != null && response != null) {
                            response.command = result.command;
                            response.json = result.json;
                            response.buffer = result.buffer;
                            CountDownLatch countDown = QualityApiService.getInstance().getLatch(requestId);
                            if (countDown != null) {
                                countDown.countDown();
                            }
                        }
                    });
                } else
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                break;
            }
            // Reads a nested config from the request JSON. Success is reported whenever the
            // command is reached; an empty JSON body is attached only when the config exists.
            case 102: {
                isAsyncRequest = false;
                JSONObject resourceConfig = null;
                JSONObject jsonParams = null;
                String resourceType = null;
                try {
                    jsonParams = new JSONObject(data.getJson());

                    JSONObject paramsConfig = jsonParams.optJSONObject(decode(208021557));
                    resourceConfig = paramsConfig != null ? paramsConfig.optJSONObject(decode(1980345364)) : null;
                    if (resourceConfig != null)
                        resourceType = resourceConfig.optString(decode(438944083));
                } catch (JSONException e) {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                }

                ((AppLogger) ReaderSession.getInstance().logger).getClass();

                JSONObject json = new JSONObject();


                QualityApiService.getInstance().getResponse(requestId).command = 0;

                if (resourceConfig != null)
                    QualityApiService.getInstance().getResponse(requestId).json = json.toString().getBytes();

                // Only the expected decoded type arms reader.options; any other type breaks out
                // and leaves earlier options in place.
                if (resourceType != null) {
                    String expectedType = decode(268194188);
                    if (!resourceType.equals(expectedType))
                        break;

                    reader.options = new ReaderConfig.ConfigOptions();
                    reader.options.level = resourceConfig.optInt(decode(860713197));
                    // Marks the options as pending so that the next command 100 is skipped once
                    // and clears the flag.
                    reader.options.active = true;
                    resourceConfig.optInt(decode(1110443660));
                }

                break;
            }
            // Hands the requested width and height to rfidCompletion asynchronously; send does not
            // wait, so the reply keeps the preset code 1.
            case 101: {
                if (rfidCompletion == null)
                    break;

                // If either size is missing, getInt throws and the dimensions go out as
                // constructed.
                Dimensions dimensions = new Dimensions();
                try {
                    JSONObject jsonObject = new JSONObject(data.getJson());
                    int width = jsonObject.getInt(decode(866151652));
                    int height = jsonObject.getInt(decode(1282099181));
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();

                    dimensions.width = width;
                    dimensions.height = height;
                } catch (JSONException e) {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                }

                ScanSession session;
                if (ReaderSession.getInstance().scanSession == null)
                    session = new ScanSession();
                else
                    session = ReaderSession.getInstance().scanSession;

                backgroundExecutor.execute(() -> {
                    // Rechecked inside the task because the field can be cleared between
                    // scheduling and running.
                    if (rfidCompletion == null)
                        return;
                    rfidCompletion.onEvent(dimensions);
                });
                break;
            }
            // Sends data.buffer to the NFC tag and returns the raw reply with code 0; the code is
            // preset to 1 so every early exit reports failure.
            case 100: {
                QualityApiService.getInstance().getResponse(requestId).command = 1;

                if (nfcTag == null) {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                    break;
                }

                RequestResponseData result = QualityApiService.getInstance().getResponse(requestId);
                // Pending options from command 102 make this exchange fail once without touching
                // the tag, and the flag is cleared so the next exchange proceeds.
                if (reader.options != null && reader.options.active) {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                    result.command = 1;
                    reader.options.active = false;
                    break;
                }

                byte[] responseBuffer = nfcTag.sendApduCommand(data.buffer);
                // A null or empty reply is treated as a lost tag: the buffer becomes status 0x6F
                // 0x00 and the reader's enabled flag is set.
                if (responseBuffer == null || responseBuffer.length == 0) {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                    if (result != null) {
                        result.buffer = new byte[]{111, 0};
                    }
                    reader.enabled = true;
                } else {
                    if (result != null) {
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        result.command = 0;
                        result.buffer = responseBuffer;
                    }
                }
                break;
            }
            default:
                break;
        }

        ((AppLogger) ReaderSession.getInstance().logger).getClass();

        // Only async commands block; on timeout or interruption the method goes on and returns
        // whatever the slot holds at that moment.
        if (isAsyncRequest) {
            try {
                countDownLatch.await(timeout, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
            }
        }

        // Read before removal; once both entries are gone, later completions for this id find
        // nothing and are discarded.
        RequestResponseData responseData = QualityApiService.getInstance().getResponse(requestId);
        ((HashMap) QualityApiService.getInstance().responses).remove(requestId);
        ((HashMap) QualityApiService.getInstance().latches).remove(requestId);

        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        return responseData;
    }
}
