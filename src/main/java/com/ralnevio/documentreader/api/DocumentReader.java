package com.ralnevio.documentreader.api;

import android.content.Intent;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import app.util5.PreconditionChecks;
import app.config.FieldOptions;
import config.Handler;
import app.config.RenderDefaults;
import app.config.ScanSettings;
import app.config.ScanSettingsJson;
import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;
import app.json.flags.DefaultFlags;
import app.json.flags.ExtendedFlags;
import app.json.flags.ReducedFlags;
import app.json.flags.SimpleFlags;
import rfid.ScanParams;
import lorverix.ui.LorveRixResultHandler;
import strings.StringLookup;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Object that allows to adjust Document Reader for special
 * needs and to perform some actions before actual document
 * processing.
 */
public abstract class DocumentReader extends DocumentReaderBase {

    /**
     * This field holds the registry's list object itself, not a copy, so rules that CoreInitTask appends
     * there show up here. If the registry's field is later pointed at another list, this field
     * keeps the old one.
     */
    public final ArrayList listeners = ServiceLocator.registry.listeners;

    public final Handler screenOptions;

    public final RenderDefaults renderDefaults;

    public final ScanSettingsJson scanConfig;

    public final ScanSettings captureSettings;

    /**
     * Returns the shared reader instance, which is the {@link ReaderSession}.
     */
    public static DocumentReader instance() {
        return ReaderSession.getInstance();
    }

    public DocumentReader() {
        state = new ScanSession();

        screenOptions = new Handler();
        renderDefaults = new RenderDefaults();
        ScanSettingsJson settingsJson = new ScanSettingsJson();
        settingsJson.defaultValue = null;
        // This single looked-up value is the starting text for the label and for every string
        // field of scanSettings below.
        String defaultText = StringLookup.get(1306317415);
        settingsJson.label = defaultText;

        // The pattern is taken once, from the device's short date format at construction time, and
        // upper-cased. For example, "M/d/yy" becomes "M/D/YY". A later locale change does not
        // update it.
        settingsJson.dateFormat = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()))
                .toLocalizedPattern().toUpperCase();

        String locCountry = Locale.getDefault().getCountry();
        // regionMode is 1 only when the device country equals one of the three looked-up codes,
        // and 0 otherwise. Like the date format, it is fixed at construction.
        if (!StringLookup.get(26453909).equals(locCountry)
                && !StringLookup.get(889845858).equals(locCountry)
                && !StringLookup.get(461340661).equals(locCountry))
        {
            settingsJson.regionMode = 0;
        } else {
            settingsJson.regionMode = 1;
        }

        settingsJson.languageTag = new FieldOptions();
        scanConfig = settingsJson;

        ScanSettings scanSettings = new ScanSettings();
        scanSettings.align = 2;
        scanSettings.alignMode = 2;
        scanSettings.captureMode = 1;
        scanSettings.alignTolerance = 1;
        scanSettings.correctionAttempts = true;
        scanSettings.eventCategories = true;
        scanSettings.highlight = true;
        scanSettings.showOverlay = true;
        scanSettings.cropMode = 2;
        scanSettings.decoderPackage = defaultText;
        scanSettings.languageTag = defaultText;
        scanSettings.countryCode = defaultText;
        scanSettings.clientName = defaultText;
        scanSettings.clientVersion = defaultText;
        scanSettings.mode = 0;
        scanSettings.primaryLabel = defaultText;
        scanSettings.secondaryLabel = defaultText;

        ReducedFlags flags = new ReducedFlags();
        flags.flagA = true;
        flags.flagB = true;
        flags.flagC = true;
        flags.flagD = true;
        flags.flagE = true;
        flags.flagF = true;
        flags.flagG = true;
        flags.flagH = true;
        flags.flagI = true;
        scanSettings.simpleFlags = flags;

        SimpleFlags cmdFlags = new SimpleFlags();
        cmdFlags.flagA = true;
        cmdFlags.flagB = true;
        cmdFlags.flagC = true;
        cmdFlags.flagD = true;
        cmdFlags.flagE = true;
        scanSettings.defaultFlags = cmdFlags;

        DefaultFlags defFlags = new DefaultFlags();
        defFlags.flagA = true;
        defFlags.flagB = true;
        defFlags.flagC = true;
        defFlags.flagD = true;
        defFlags.flagE = true;
        defFlags.flagF = true;
        defFlags.flagG = true;
        defFlags.flagH = true;
        defFlags.flagI = true;
        defFlags.flagJ = true;
        scanSettings.extendedFlags = defFlags;

        ExtendedFlags extFlags = new ExtendedFlags();
        extFlags.flagA = true;
        extFlags.flagB = true;
        extFlags.flagC = true;
        extFlags.flagD = true;
        extFlags.flagE = true;
        extFlags.flagF = true;
        extFlags.flagG = true;
        extFlags.flagH = true;
        extFlags.flagI = true;
        extFlags.flagJ = true;
        extFlags.flagK = true;
        extFlags.flagL = true;
        extFlags.flagM = false;
        extFlags.flagN = false;
        extFlags.flagO = false;
        extFlags.flagP = false;
        extFlags.flagQ = true;
        extFlags.flagR = true;
        extFlags.flagS = true;
        extFlags.flagT = true;
        extFlags.flagU = true;
        scanSettings.proxy = extFlags;

        scanSettings.ua = true;
        scanSettings.useCount = 0;
        scanSettings.useCache = false;
        scanSettings.saveCache = true;
        scanSettings.secure = 0;
        captureSettings = scanSettings;

        // isCoreReady() reads coreInitResult.prepared, so readiness depends on this object, which is replaced with each new
        // instance.
        coreInitResult = new CoreInitResult();
    }

    /**
     * Returns indication of documentReader object readiness.
     */
    public final boolean isCoreReady() {
        // Readiness needs both conditions: the core wrapper must be non-null and coreInitResult.prepared must be true.
        return resultsProcessor.coreWrapper != null && coreInitResult.prepared;
    }

    /**
     * Starts scanning process
     *
     * @param activity - activity context
     */
    public final void startRfidReader(LorveRixActivity activity, LorveRixResultHandler completion) {
        ScanParams scanParams = new ScanParams();
        // active is passed to the context check and is set to true only after the activity has started.
        // If either check returns false, nothing below runs.
        if (PreconditionChecks.checkContext(activity, completion, active, true) && PreconditionChecks.checkLibraryLoaded(completion)) {
            try {
                // The completion is stored here and on the shared transceiver before the activity
                // starts, so it is reachable once RfidActivity is running.
                currentCallback = completion;
                checkConfiguration();
                UniversalDataTransceiver dataTransceiver = ServiceLocator.getDataTransceiver();
                dataTransceiver.rfidCompletion = completion;
                Intent intent = new Intent(activity, RfidActivity.class);
                intent.putExtra(StringLookup.get(1161650614), scanParams);
                activity.startActivity(intent);
                active = true;
            } catch (Exception e) {
                completion.deliver(4, null, new ErrorCodeException(e));
                resetState();
            }
        }
    }
}
