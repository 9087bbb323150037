/*
 * Holds scan, capture and request options as public mutable fields with no validation, and
 * provides Merger.copyFrom to carry a subset of them from one instance to another. copyFrom
 * applies a rule per field to mode, support, page range, page count, scale, the item list and
 * priority, and leaves every other field of the target as it was. Many boxed fields use null for
 * an unset value, and copyFrom uses that to decide whether to overwrite.
 */
package app.config;

import logging.AppLogger;
import app.strings.NativeCore;
import com.ralnevio.documentreader.api.ReaderSession;

import java.util.ArrayList;

public final class ScanSettings {
    public boolean hasSupport;

    public int mode = 0;

    /**
     * Null means unset; copyFrom overwrites a target's scale only with a non-null source value.
     */
    public Double scale;

    public Integer pageCount = null;

    public Integer pageStart = null;

    public Integer pageEnd = null;

    /**
     * Raw list. copyFrom assigns the reference, so after a merge the source and target share one
     * list object.
     */
    public ArrayList items = new ArrayList();

    /**
     * Only positive values propagate through copyFrom; a source value of 0 or -3 leaves the
     * target's priority unchanged.
     */
    public int priority;

    // Capture screen settings read by the document reader (CaptureActivity3, the BLE transceiver).
    public int captureMode;
    public boolean autoCaptureEnabled;
    public long autoCaptureDelay;
    public long startDelay;
    public boolean recordVideo;
    public boolean keepRecording;
    public boolean checkExposure;
    public boolean motionDetection;
    public float zoomFactor;
    public boolean zoomEnabled;
    public boolean showZoomHint;
    public boolean showCloseButton;
    public boolean showTorchButton;
    public boolean showSwapCamera;
    public boolean showChangeFrameButton;
    public boolean showFlashOverlay;
    public int minValidity;
    public Double timeout;

    // Defaults the reader sets up in its constructor (DocumentReader).
    public int align;
    public int alignMode;
    public int alignTolerance;
    public boolean correctionAttempts;
    public boolean eventCategories;
    public boolean highlight;
    public boolean showOverlay;
    public int cropMode;
    public String decoderPackage;
    public String languageTag;
    public String countryCode;
    public String clientName;
    public String clientVersion;
    public String primaryLabel;
    public String secondaryLabel;
    public app.json.flags.ReducedFlags simpleFlags;
    public app.json.flags.SimpleFlags defaultFlags;
    public app.json.flags.DefaultFlags extendedFlags;
    public app.json.flags.ExtendedFlags proxy;
    public boolean ua;
    public int useCount;
    public boolean useCache;
    public boolean saveCache;
    public int secure;
    /** Read RFID chips through an external reader instead of the phone's NFC. */
    public boolean externalReader;

    // Capture options sent with each recognition request (app.relay.SessionReportTask); null
    // leaves an option out of the request.
    public Integer scanMode;
    public Integer cameraPosition;
    public Integer frontPage;
    public Integer backPage;
    public Boolean manualCrop;
    public Integer frameWidth;
    public Integer frameHeight;
    public Double zoomLevel;
    public Boolean autoCapture;
    public Integer captureTimeout;
    public Integer startPage;
    public Integer endPage;
    public Boolean glarePolarizationEnabled;
    public Boolean chromaEnabled;
    public Boolean rfid;
    /** 1 sends stopPageId, any other value firstPageId. */
    public int mappingCoordinate;
    public Integer stopPageId;
    public Integer firstPageId;
    public Boolean showMappingView;
    public Integer disabledRegionsPadding;
    public Boolean torchEnabled;
    public Boolean disabledRegionsFill;

    public static final class Merger {

        /**
         * Per-field merge rules: mode, pageStart and pageEnd are copied even when null, so a null
         * source clears them, while pageCount and scale are copied only when non-null. For
         * source.pageCount = 3 and a null source.pageEnd, the target gets pageCount 3 and loses
         * any pageEnd it had.
         */
        public final static void copyFrom(ScanSettings target, ScanSettings source) {

            target.mode = source.mode;

            try {
                // A source without support always clears the target's flag, and support is never
                // turned on unless the class check below passes.
                if (!source.hasSupport) {
                    target.hasSupport = false;
                } else {

                    // support is only kept when the optional class can be loaded
                    try {
                        Class.forName(NativeCore.d(1132547504));
                        target.hasSupport = true;
                    } catch (ClassNotFoundException e) {
                        // When the class is missing, target.hasSupport is cleared.
                        target.hasSupport = false;
                        // The outer catch handles this exception, so hasSupport stays false and,
                        // once the handler returns, copying goes on with the page fields.
                        throw new NullPointerException(NativeCore.d(1712767814));
                    }
                }

            } catch (Exception e) {
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
            }

            Integer pageStart = source.pageStart;
            target.pageStart = pageStart;
            Integer pageEnd = source.pageEnd;
            target.pageEnd = pageEnd;

            Integer pageCount = source.pageCount;
            if (pageCount != null) {
                target.pageCount = pageCount;
            };
            Double scale = source.scale;
            if (scale != null) {
                target.scale = scale;
                    };

            ArrayList items = source.items;
            target.items = items;
            int priority = source.priority;
            if (0 < priority) {
                target.priority = priority;
            };
        }
    }

}
