/*
 * Builds a JSON request from the document reader's current scan configuration and capture
 * settings, passes it to the native core through a reflective call, and returns the core's string
 * reply, marking the processor busy meanwhile. The same class also relays scan results to a
 * capture screen, maps network info through publishVpnNetworks and forwards an operating mode
 * change. The request has two parts: the serialized scan configuration with one added flag, and an
 * options object built from the capture settings. JSON and native failures are caught, so the
 * method yields null or partial data instead of throwing.
 */
package app.relay;

import com.peltara.androidcommons.network.ActiveNetworkInfo;
import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;
import com.ralnevio.documentreader.api.CaptureActivity3;
import com.ralnevio.documentreader.api.CoreWrapper;
import com.ralnevio.documentreader.api.ResultsProcessor;
import com.ralnevio.documentreader.api.DocumentReader;

import app.api.errors.ErrorCodeException;
import app.camera.BaseLogger;
import app.config.ScanSettings;
import app.config.ScanSettingsJson;
import app.docreader.ScanSession;
import app.interop.ConscryptSocketAdapter;
import app.strings.NativeCore;
import app.util.types.TypeUtils;
import app.util2.Function;
import app.util2.Publisher;

import callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * target's type depends on the method used: SafeBrowsingInitializer for apply, ResultsProcessor for getJson,
 * CaptureActivity3 for deliver, SafeBrowsingUsageInitializer for accept.
 */
public final class SessionReportTask implements Function, Publisher, ResultCallback, ResultsProcessor.JsonSource {

    public final Object target;

    public SessionReportTask(Object target) {
        this.target = target;
    }

    @Override
    public Object apply(Object o) {
        return ((SafeBrowsingInitializer) target).publishVpnNetworks((ActiveNetworkInfo) o);
    }

    @Override
    public String getJson() {
        // target must be a ResultsProcessor; any other target fails this cast before busy is set.
        final ResultsProcessor resultsProcessor = (ResultsProcessor) target;
        // busy stays true from here until the normal return at the end. An unchecked exception thrown
        // earlier leaves it set.
        resultsProcessor.busy = true;
        int iters;
        // All three values come from the shared DocumentReader instance at call time, so the
        // request reflects whatever configuration is current then.
        final ScanSettingsJson scanSettings = DocumentReader.instance().scanConfig;
        final ScanSettings scanSettings2 = DocumentReader.instance().captureSettings;
        final ScanSession scanSession = DocumentReader.instance().state;
        final JSONObject result = new JSONObject();
        final String json = scanSettings.toJson();
        String string;
        try {
            // The serialized configuration is parsed again so one boolean flag can be added before
            // it is written back out as a string.
            JSONObject settings = new JSONObject(json);
            TypeUtils.putJsonValue(settings, NativeCore.d(31338404), Boolean.TRUE);
            string = settings.toString();
        } catch (JSONException e) {
            ((BaseLogger) DocumentReader.instance().data).getClass();
            // If the configuration text is not valid JSON, a fixed fallback string is sent in its
            // place and the added flag is lost.
            string = NativeCore.d(1693837468);
        }
        // Arguments here go key, value, then target object, unlike putJsonValue, which takes the
        // object first.
        TypeUtils.putJsonString(NativeCore.d(666950296), string, result);
        scanSettings2.getClass();
        // These keys live in locals because both the try block and the pruning checks further down
        // use them.
        final String postScanFiltersKey = NativeCore.d(400753420);
        final String filtersKey = NativeCore.d(1212174791);
        final String chromaOptionsKey = NativeCore.d(241870898);
        final String glareOptionsKey = NativeCore.d(347318487);
        final String glareEnabledKey = NativeCore.d(1054974382);
        final String chromaEnabledKey = NativeCore.d(841226867);
        final String rfidKey = NativeCore.d(1284073973);
        final String filtersEnabledKey = NativeCore.d(365588128);
        // Options mix values copied from the capture settings with fixed entries that are always
        // false, plus one fixed zero.
        final JSONObject options = new JSONObject();
        TypeUtils.putJsonValue(options, NativeCore.d(1026492576), scanSettings2.scanMode);
        Boolean _false = Boolean.FALSE;
        TypeUtils.putJsonValue(options, NativeCore.d(1755335565), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1008304978), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(257106604), scanSettings2.cameraPosition);
        TypeUtils.putJsonValue(options, NativeCore.d(1320834626), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(2077951461), 0);
        TypeUtils.putJsonValue(options, NativeCore.d(886479694), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1906681598), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(840763638), scanSettings2.frontPage);
        TypeUtils.putJsonValue(options, NativeCore.d(1075218268), scanSettings2.backPage);
        TypeUtils.putJsonValue(options, NativeCore.d(180924782), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(225554929), scanSettings2.manualCrop);
        TypeUtils.putJsonValue(options, NativeCore.d(357318020), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1219131001), scanSettings2.frameWidth);
        TypeUtils.putJsonValue(options, NativeCore.d(486903162), scanSettings2.frameHeight);
        TypeUtils.putJsonValue(options, NativeCore.d(1066180132), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1452935858), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(103349827), scanSettings2.zoomLevel);
        TypeUtils.putJsonValue(options, NativeCore.d(708369758), scanSettings2.autoCapture);
        TypeUtils.putJsonValue(options, NativeCore.d(2043803956), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(2093485519), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(473105484), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1236601735), scanSettings2.captureTimeout);
        TypeUtils.putJsonValue(options, NativeCore.d(2068249251), scanSettings2.startPage);
        TypeUtils.putJsonValue(options, NativeCore.d(783203559), scanSettings2.endPage);
        TypeUtils.putJsonValue(options, NativeCore.d(1357399065), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(138528600), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(135766194), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1393268943), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1970247216), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1029006672), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(587174126), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1444149397), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1308630213), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(699308013), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(651733593), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1179698249), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(52729022), _false);
        TypeUtils.putJsonValue(options, NativeCore.d(1586549712), _false);
        // Each nested block is written right after its switch. If a step throws, for example when
        // a nested toJson returns text that is not JSON, the rest of the block is skipped and only
        // entries already written stay.
        try {
            TypeUtils.putJsonValue(options, glareEnabledKey, scanSettings2.glarePolarizationEnabled);
            final String glareJson = scanSettings2.simpleFlags.toJson().toString();
            if (glareJson != null) {
                options.put(glareOptionsKey, new JSONObject(glareJson));
            }
            TypeUtils.putJsonValue(options, chromaEnabledKey, scanSettings2.chromaEnabled);
            final String chromaJson = scanSettings2.defaultFlags.toJson();
            if (chromaJson != null) {
                options.put(chromaOptionsKey, new JSONObject(chromaJson));
            }
            // This switch is only ever written as false, so whenever this line runs, the pruning
            // below removes the filters block added next.
            TypeUtils.putJsonValue(options, filtersEnabledKey, _false);
            final String filtersJson = scanSettings2.extendedFlags.toJson().toString();
            if (filtersJson != null) {
                options.put(filtersKey, new JSONObject(filtersJson));
            }
            TypeUtils.putJsonValue(options, rfidKey, scanSettings2.rfid);
            // proxy.toJson() may return null, in which case no post-scan filters block is written.
            final JSONObject postScanFilters = scanSettings2.proxy.toJson();
            String postScanJson = null;
            if (postScanFilters != null) {
                postScanJson = postScanFilters.toString();
            }
            if (postScanJson != null) {
                options.put(postScanFiltersKey, new JSONObject(postScanJson));
            }
        } catch (Exception ex) {
            ((BaseLogger) DocumentReader.instance().data).getClass();
        }
        // mappingCoordinate also decides which page id follows: 1 writes stopPageId, and any other
        // value, such as 0 or 2, writes firstPageId under a different key.
        TypeUtils.putJsonValue(options, NativeCore.d(1694052215), scanSettings2.mappingCoordinate);
        if (scanSettings2.mappingCoordinate == 1) {
            TypeUtils.putJsonValue(options, NativeCore.d(274646430), scanSettings2.stopPageId);
        } else {
            TypeUtils.putJsonValue(options, NativeCore.d(147003805), scanSettings2.firstPageId);
        }
        TypeUtils.putJsonValue(options, NativeCore.d(1271102328), scanSettings2.showMappingView);
        TypeUtils.putJsonValue(options, NativeCore.d(1701542678), Boolean.FALSE);
        TypeUtils.putJsonValue(options, NativeCore.d(421429786), scanSettings2.disabledRegionsPadding);
        TypeUtils.putJsonValue(options, NativeCore.d(179763693), scanSettings2.torchEnabled);
        TypeUtils.putJsonValue(options, NativeCore.d(1401812637), scanSettings2.disabledRegionsFill);
        // Drop each nested options block whose switch is present but off
        if (options.has(glareEnabledKey)) {
            // optBoolean reads false for a stored false and for a value it cannot read as a
            // boolean, which sets iters to 0 and drops the glare block.
            if (options.optBoolean(glareEnabledKey)) {
                iters = 1;
            } else {
                iters = 0;
            }
            if (iters == 0) {
                options.remove(glareOptionsKey);
            }
        }
        if (options.has(filtersEnabledKey)) {
            if (options.optBoolean(filtersEnabledKey)) {
                iters = 1;
            } else {
                iters = 0;
            }
            if (iters == 0) {
                options.remove(filtersKey);
            }
        }
        // The rfid switch gates postScanFiltersKey rather than a key of its own, so with rfid
        // false the post-scan filters block is dropped.
        if (options.has(rfidKey)) {
            if (options.optBoolean(rfidKey)) {
                iters = 1;
            } else {
                iters = 0;
            }
            if (iters == 0) {
                options.remove(postScanFiltersKey);
            }
        }
        if (options.has(chromaEnabledKey)) {
            if (options.optBoolean(chromaEnabledKey)) {
                iters = 1;
            } else {
                iters = 0;
            }
            if (iters == 0) {
                options.remove(chromaOptionsKey);
            }
        }
        // options is nested under its key only after pruning, so the removals above show up in the
        // request.
        TypeUtils.putJsonValue(result, NativeCore.d(743393204), options);
        DocumentReader.instance().getClass();
        DocumentReader.instance().getClass();
        DocumentReader.instance().getClass();
        // The whole request becomes the native call's single string argument.
        final Object[] args = {result.toString()};
        // Start time for the elapsed milliseconds worked out after the native call returns or
        // fails.
        final long currentTimeMillis = System.currentTimeMillis();
        String response;
        try {
            resultsProcessor.coreWrapper.getClass();
            // The native core method is looked up by name and called with the JSON as its only argument
            final Object core = CoreWrapper.getNativeInstance();
            // Any failure, including a missing method or a reply that is not a String, is caught
            // and leaves response null.
            response = (String) ConscryptSocketAdapter.invokeMethod(core,
                    ConscryptSocketAdapter.findMethodForObject(core, NativeCore.d(1937433568), String.class), args);
        } catch (Exception e) {
            ((BaseLogger) DocumentReader.instance().data).getClass();
            response = null;
        }
        final Object[] formatArgs = new Object[1];
        // Elapsed milliseconds: a start of 1000 and an end of 1250 give 250.
        formatArgs[0] = System.currentTimeMillis() - currentTimeMillis;
        final String formatted = String.format(NativeCore.d(1003401266), formatArgs);
        ((BaseLogger) DocumentReader.instance().data).getClass();
        // busy is cleared on every path that reaches here, including after a caught JSON or native
        // failure.
        resultsProcessor.busy = false;
        // null when the native call failed.
        return response;
    }

    @Override
    public void deliver(int code, ScanSession session, ErrorCodeException error) {
        final CaptureActivity3 activity = (CaptureActivity3) target;
        // A null session or error is passed through unchanged to the screen, on its UI thread.
        activity.runOnUiThread(() -> activity.deliver(code, session, error));
    }

    /**
     * The item is ignored; any value triggers onPcpOperatingModeChanged.
     */
    @Override
    public void accept(Object o) {
        ((SafeBrowsingUsageInitializer) target).onPcpOperatingModeChanged();
    }

}
