/*
 * Initializes the native core from a Runnable. It gives the native instance an adapter around the
 * shared transceiver, builds a JSON parameter document, reads a scenario asset, and passes both to
 * CoreWrapper.processData. The parameter document holds configuration, storage paths,
 * identification data, and memory and storage figures. The JSON reply is unpacked into page rules
 * appended to PageOptionsResolver.scenarios, shared settings from ServiceLocator, a ReaderConfig,
 * and a CoreInitResult. Results reach the main thread through the executor d as a ResultRunnable:
 * code 2 when the context is gone, 4 when the reply does not parse, otherwise the filled result.
 */
package com.ralnevio.documentreader.api;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callbacks.adapters.MultiplexCallback;
import app.camera.DeviceIdProvider;
import app.camera.Logger2;
import app.config.ValueSettings;
import app.docreader.PageOptions;
import app.pages.PageOptionsResolver;
import app.parcel.JsonUtils;
import app.docreader.ReaderConfig;
import reflection.ReflectionUtils;
import strings.StringLookup;
import tasks.ResultRunnable;

/**
 * Class for initializing core params.
 */
public final class CoreInitTask implements Runnable {
    /**
     * Held weakly so the task does not keep the context alive; run() reads it and stops early if
     * it has been collected.
     */
    public final WeakReference<Context> b;
    public final MultiplexCallback c;
    public final CoreWrapper e;
    /**
     * Main-thread executor taken from the context; each ResultRunnable in run() is posted through
     * it.
     */
    public final Executor d;
    /**
     * run() casts its data to byte[] and Base64-encodes it into the identification object.
     */
    public final ValueSettings a;

    public CoreInitTask(
            Context context,
            CoreWrapper coreWrapper,
            ValueSettings requestData,
            MultiplexCallback finishCallback) {
        b = new WeakReference<>(context);
        this.e = coreWrapper;
        this.a = requestData;
        this.c = finishCallback;
        d = ContextCompat.getMainExecutor(context);

        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // Records on the shared cache whether the device has an NFC adapter; getDefaultAdapter
        // returns null on devices without one.
        ServiceLocator.getCache().verbose = nfcAdapter != null;
    }

    @Override
    public final void run() {
        // v and appIdKey are each used at more than one place below, so they are looked up once
        // here.
        String v = StringLookup.get(1701822890);
        String apiVersion = StringLookup.get(668554095);
        String appIdKey = StringLookup.get(1837645229);

        Object[] args = new Object[1];
        UniversalDataTransceiver transceiver = ServiceLocator.getDataTransceiver();
        Object nativeInstance = CoreWrapper.getNativeInstance();
        args[0] = new DataTransceiverAdapter(transceiver);
        Class[] paramTypes = {Object.class};
        // Finds a method that takes one Object on the native instance, by a looked-up name, and
        // calls it with the transceiver adapter. This happens before the context check, so it is
        // done even when run() ends early.
        ReflectionUtils.invokeMethod(nativeInstance,
                ReflectionUtils.findMethodForObject(nativeInstance, StringLookup.get(1397856508), paramTypes),
                args);

        Context context;
        if (b != null) {
            context = b.get();
        } else {
            context = null;
        }
        // A collected context ends the task with code 2, posted to the main thread before any JSON
        // is built.
        if (context == null) {
            d.execute(new ResultRunnable(this, 2));
            return;
        }

        String externalPath = DocumentReader.instance().externalPath;
        String dataPath = DocumentReader.instance().dataPath;
        JSONObject paramJson = new JSONObject();

        JSONObject configurationJson = new JSONObject();
        try {
            // Starts from the reader's scan configuration serialized to JSON. If that text does
            // not parse, the empty object is kept and still gets the flag below.
            configurationJson = new JSONObject(DocumentReader.instance().scanConfig.toJson());
        } catch (JSONException e) {
            // keep the empty configuration
        }
        // This key is forced to false, whatever the configuration held.
        JsonUtils.putJsonValue(configurationJson, StringLookup.get(132728782), Boolean.FALSE);

        JSONObject resolvedPaths = new JSONObject();
        try {
            resolvedPaths.put(StringLookup.get(1931220664), dataPath);
            resolvedPaths.put(StringLookup.get(598574180), externalPath);
        } catch (Exception e) {
            // paths are optional
        }
        // The paths go in as JSON text, not a nested object, unlike the configuration on the next
        // line.
        JsonUtils.putJsonString(StringLookup.get(1716479729), resolvedPaths.toString(), paramJson);
        JsonUtils.putJsonValue(paramJson, StringLookup.get(2033237784), configurationJson);

        String androidId = DeviceIdProvider.getDeviceId(context);
        JSONObject json = new JSONObject();
        try {
            // a.data must be a byte[]; NO_WRAP keeps the Base64 text on one line with no line
            // breaks.
            String imageBase64 = Base64.encodeToString((byte[]) a.data, Base64.NO_WRAP);
            json.put(appIdKey, imageBase64);
            json.put(StringLookup.get(819238034), androidId);
            json.put(StringLookup.get(727423718), apiVersion);
            json.put(StringLookup.get(993169319), Build.BRAND + StringLookup.get(516792468) + Build.MODEL);
        } catch (JSONException e) {
            // The exception is logged, and the fields put so far are still sent.
            Logger2.logException(e);
        }
        JsonUtils.putJsonString(StringLookup.get(1593750590), json.toString(), paramJson);

        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringLookup.get(1288839132));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // The StatFs for the data partition supplies both storage figures below.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());

        json = new JSONObject();
        JsonUtils.putJsonValue(json, StringLookup.get(689329533), StringLookup.get(72861600));
        JsonUtils.putJsonValue(json, StringLookup.get(1737234188), Build.VERSION.SDK_INT);
        JsonUtils.putJsonValue(json, StringLookup.get(532425742), memoryInfo.totalMem);
        JsonUtils.putJsonValue(json, StringLookup.get(462949646), memoryInfo.availMem);
        // Sizes in bytes are block count times block size, in long arithmetic. For example,
        // 1,000,000 blocks of 4,096 bytes gives 4,096,000,000, more than an int can hold.
        JsonUtils.putJsonValue(json, StringLookup.get(1761821385), statFs.getBlockCountLong() * statFs.getBlockSizeLong());
        JsonUtils.putJsonValue(json, StringLookup.get(437562475), statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong());
        // The fixed value, SDK level, total and available memory, and total and available storage
        // form one nested object.
        JsonUtils.putJsonValue(paramJson, StringLookup.get(68659274), json);

        String jsonString = paramJson.toString();

        String scenario = StringLookup.get(1894055443);
        byte[] scenarioData = null;
        // A missing asset (IOException) or a buffer too large for memory (OutOfMemoryError) leaves
        // scenarioData null, and processData is still called with it.
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open(scenario);

            scenarioData = new byte[inputStream.available()];
            inputStream.read(scenarioData);
            inputStream.close();
        } catch (IOException e) {
            scenarioData = null;
        } catch (OutOfMemoryError e) {
            e.getMessage();
            scenarioData = null;
        }

        // The scenario bytes, possibly null, and the parameter JSON go to the core in one call;
        // its string reply is parsed as JSON next.
        String response = CoreWrapper.processData(context, 12100, scenarioData, jsonString);

        // read core response data
        JSONObject responseJson;
        try {
            responseJson = new JSONObject(response);
        } catch (Exception e) {
            responseJson = null;
        }
        // An unparsable or null response posts ResultRunnable with 4 and skips all the
        // handling below, so no rules are added.
        if (responseJson == null) {
            d.execute(new ResultRunnable(this, 4));
            return;
        }

        // Each array element is itself JSON text. An element that fails to parse becomes null and
        // is skipped, so one bad rule does not drop the others.
        List<PageOptions> rules = new ArrayList<>();
        final JSONArray ruleArray = responseJson.optJSONArray(StringLookup.get(1081385910));
        if (ruleArray != null) {
            for (int i = 0; i < ruleArray.length(); i++) {
                String ruleString = ruleArray.optString(i);
                PageOptions rule = null;
                try {
                    JSONObject json2 = new JSONObject(ruleString);
                    json2.optString(StringLookup.get(920105127));
                    // Missing keys fall back to the org.json defaults: 0 for optInt, NaN for
                    // optDouble, false for optBoolean and an empty string for optString.
                    int rank = json2.optInt(StringLookup.get(1585847003));
                    String maxHeight = json2.optString(StringLookup.get(388403508));
                    json2.optString(StringLookup.get(879610189));
                    int maxColumns = json2.optInt(StringLookup.get(908742704));
                    double weight = json2.optDouble(StringLookup.get(736528137));
                    double minWeight = json2.optDouble(StringLookup.get(409965279));
                    boolean showWeight = json2.optBoolean(StringLookup.get(920577966));
                    // Only the integer 1 counts as true; 0, 2 or a missing key give false.
                    boolean isRangeShow = json2.optInt(StringLookup.get(1002099379), 0) == 1;
                    boolean isUnits = json2.optBoolean(StringLookup.get(1556266761));
                    double minValue = json2.optDouble(StringLookup.get(1143500780));
                    double maxValue = json2.optDouble(StringLookup.get(1030767798));
                    boolean forBasicText = json2.optBoolean(StringLookup.get(981992762));
                    String msg = json2.optString(StringLookup.get(184476781));

                    rule = new PageOptions(maxHeight, rank, weight, minWeight, maxValue, minValue, maxColumns,
                            showWeight, isRangeShow, isUnits, forBasicText, msg);
                } catch (Exception e) {
                    rule = null;
                }
                if (rule != null) {
                    rules.add(rule);
                }
            }
        }
        // Rules are appended to the static list, so entries added by earlier runs stay in it.
        PageOptionsResolver.scenarios.addAll(rules);

        CoreInitResult output = new CoreInitResult();
        StringListHolder settings = ServiceLocator.getSettings();
        // When the reply lacks this object, rfidData is null and the has() call throws. The catch
        // then leaves the settings as they were.
        JSONObject rfidData = responseJson.optJSONObject(appIdKey);
        String timestampKey = StringLookup.get(150388851);
        try {
            if (rfidData.has(timestampKey)) {
                new Date(rfidData.getLong(timestampKey) * 1000L);
            }
            String entries = rfidData.optString(StringLookup.get(1266835138));
            // settings.values is replaced only when entries is non-empty, and every piece is trimmed.
            // For example, "x, y" split on ", " or "," gives "x" and "y".
            if (!entries.isEmpty()) {
                settings.values = new ArrayList<>();
                for (String entry : entries.split(StringLookup.get(1242635273))) {
                    settings.values.add(entry.trim());
                }
            }
            // settings.valid changes only when the flags object exists; a missing key inside it
            // gives false.
            JSONObject flags = rfidData.optJSONObject(StringLookup.get(1738917321));
            if (flags != null) {
                settings.valid = flags.optBoolean(v);
            }
        } catch (Exception e) {
            // keep the previous settings
        }

        DocumentReader.instance();
        // Only a non-empty config string inside this object is parsed and passed to
        // ReaderConfig.parseConfig. A malformed one is skipped without affecting the rest of the
        // result.
        JSONObject json3 = responseJson.optJSONObject(StringLookup.get(1627875912));
        if (json3 != null) {
            json3.optString(StringLookup.get(30597538));
            json3.optString(StringLookup.get(587372143));
            String configString = json3.optString(StringLookup.get(1949851563));
            if (configString != null && !configString.isEmpty()) {
                try {
                    ReaderConfig.parseConfig(new JSONObject(configString));
                } catch (Exception e) {
                    // malformed configuration is skipped
                }
            }
        }

        // Reads the same key v as the settings flag, this time from another reply object, into
        // output; false when the key is missing.
        JSONObject json4 = responseJson.optJSONObject(StringLookup.get(674127669));
        if (json4 != null) {
            output.c = json4.optBoolean(v, false);
        }

        // Without this object, output keeps the defaults set by CoreInitResult. When present, a missing
        // count becomes -1.
        JSONObject jsonData = responseJson.optJSONObject(appIdKey);
        if (jsonData != null) {
            // sessionId falls back to a fixed looked-up string and the booleans to false.
            // DocumentReader.isCoreReady() requires prepared to be true.
            output.sessionId = jsonData.optString(StringLookup.get(1249543549), StringLookup.get(1574397221));
            output.b = jsonData.optBoolean(StringLookup.get(865846400), false);
            output.prepared = jsonData.optBoolean(StringLookup.get(94882562), false);
            output.resultCode = jsonData.optInt(StringLookup.get(1955319971), -1);
        }

        // The filled result is posted to the main thread together with this task.
        d.execute(new ResultRunnable(this, output));
    }
}
