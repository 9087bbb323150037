/*
 * Turns a JSON result from the native core into a ScanSession and hands it to a ResultCallback,
 * together with a result code and any error, through an ActivityCallTask on the inherited
 * executor. parseAndDispatch is the hub. processBitmap and processImages wrap their inputs in a
 * JsonSource task and pass it in. parseAndDispatch re-posts itself to the scheduler until it runs
 * on a thread whose name has the expected prefix, and only then pulls the JSON from the source.
 * processImage builds a request object from a RequestPayload and the device model and sends it
 * through invokeCore, and sendJsonRequest does the same for a credentials request. invokeCore
 * raises the shared busy flag around each core call, processImages drops new requests while that
 * flag is set, and each parsed session is also written to the ReaderSession singleton, or null
 * after a failure.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import actions.ActionEntry;
import bundles.ResultBundle;
import callback.ResultCallback;
import cards.CardData;
import logging.AppLogger;
import app.camera.DeviceModelName;
import payload.RequestPayload;
import model.DocumentData;
import app.result.Range2;
import entries.BundleItem;
import app.api.errors.ErrorCodeException;
import fields.DocumentFields;
import geometry.BoundsParser;
import app.parcel.JsonUtils;
import model.Comparison;
import app.checkout.util.Credentials;
import api.models.ProfileResponse;
import app.docreader.FieldValue;
import results.FontEntry;
import app.docreader.PageImage;
import results.ImageSource;
import app.docreader.ReaderConfig;
import app.docreader.ScaleValues;
import app.docreader.ScanSession;
import app.docreader.TextStore;
import app.docreader.TextLine;
import app.docreader.TextLineComparator;
import app.docreader.TextOption;
import app.config.ScanSettings;
import app.config.ScanSettingsJson;
import sources.SourceEntry;
import store.ImageStore;
import strings.CoreSdkEntry;
import symbols.SymbolEntry;
import trace.TraceCallback;
import app.parser.Asn1Parser;
import util.ValueHolder;

/**
 * The class uses executor, scheduler and busy without declaring them, so all three are inherited
 * from ExecutorHolder. executor receives the result and completion tasks, scheduler receives
 * rescheduled parse calls, and busy is written by invokeCore and read by processImages.
 */
public final class ResultsProcessor extends ExecutorHolder {

    /**
     * Must be set before invokeCore runs. That method dereferences it before the static
     * CoreWrapper.processData call, so a null field raises a NullPointerException. The surrounding
     * catch swallows it, and the core call then yields null just as a failed call does.
     */
    public CoreWrapper coreWrapper;

    /**
     * Parses the JSON supplied by the source and posts the outcome to the callback.
     * Runs only on the processing thread; otherwise it reschedules itself there.
     */
    public final void parseAndDispatch(boolean isBitmap, ResultCallback callback, JsonSource source) {
        // Only a thread whose name starts with the looked-up prefix does the work. Any other
        // caller skips to the end of the method, which posts the same call to the scheduler, and
        // the check runs again there. The scheduler's threads must therefore have that name prefix
        // for parsing to take place.
        if (Thread.currentThread().getName().startsWith(CoreSdkEntry.lookup(578929009))) {
            System.currentTimeMillis();
            // The JSON is fetched only after the thread check, so whatever the source's getJson
            // does to produce it also runs on the processing thread. A null or empty string takes
            // the error branch at the end of the parse block.
            String json = source.getJson();
            AppLogger logger = (AppLogger) ReaderSession.getInstance().logger;
            System.currentTimeMillis();
            logger.getClass();
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            System.currentTimeMillis();
            // Result code 4 marks all three failure branches below: unparsable JSON, a top-level
            // flag equal to 5, and a null or empty string. The status derivation can also give 4
            // for a parsed result that carries a session, so a caller must look at the error as
            // well as the code.
            Integer errorStatus = 4;
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            // Collects the outcome under the three keys looked up just below. Every branch of the
            // parse block stores the result code. The error and the session are stored by separate
            // branches, never by the same one.
            HashMap results = new HashMap<>();
            String resultCodeKey = CoreSdkEntry.lookup(1034834560);
            String errorKey = CoreSdkEntry.lookup(1564064446);
            String sessionKey = CoreSdkEntry.lookup(1923552945);
            // The block is labelled so that the JSON syntax error branch can jump straight to the
            // dispatch code once it has stored its result code and error, skipping all session
            // building.
            parse: {
                if (json != null && !json.isEmpty()) {
                    JSONObject root;
                    try {
                        // A malformed string ends here with result code 4 and an
                        // ErrorCodeException that wraps the JSONException with code 411; no
                        // session is stored.
                        root = new JSONObject(json);
                    } catch (JSONException e) {
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        results.put(resultCodeKey, errorStatus);
                        results.put(errorKey, new ErrorCodeException(e, 411));
                        AppLogger errorLogger = (AppLogger) ReaderSession.getInstance().logger;
                        e.getMessage();
                        errorLogger.getClass();
                        break parse;
                    }
                    // A top-level value of exactly 5 stops parsing early. The error carries code
                    // 21 and the message entry from the JSON if that key exists, otherwise a fixed
                    // fallback text. The result code is 4 and no ScanSession is built, so the
                    // ReaderSession singleton's session becomes null at dispatch.
                    if (root.optInt(CoreSdkEntry.lookup(1089186665)) == 5) {
                        String messageKey;
                        results.put(errorKey,
                                new ErrorCodeException(21,
                                root.has(messageKey = CoreSdkEntry.lookup(289631770)) ? root.optString(messageKey) : CoreSdkEntry.lookup(1070895304)));
                        results.put(resultCodeKey, errorStatus);
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                    } else {
                        // Derives the result code from the state value and an optional array of
                        // codes. State 1 gives 0 and state 2 gives 6 without looking at the array.
                        // For any other state, 67108870 in the array gives 5. Failing that, 6
                        // together with 128 while the configuration's enabled flag is true gives
                        // 102. Otherwise state 0 gives 1 and any other state gives 4. Example:
                        // state 3 with codes [6, 128] and enabled true gives 102, but with enabled
                        // false it gives 4.
                        int state = root.optInt(CoreSdkEntry.lookup(1434040543));
                        // Stays 0 when the codes array is missing, so the 102 outcome needs the
                        // array to be present.
                        int code128Flag = 0;
                        int status;
                        statusCheck: {
                            if (state != 1) {
                                if (state != 2) {
                                    JSONArray codes = root.optJSONArray(CoreSdkEntry.lookup(973667012));
                                    int hasCode6;
                                    if (codes != null) {
                                        int hasCode128 = 0;
                                        hasCode6 = 0;
                                        // A 6 or 128 counts wherever it sits in the array, so
                                        // their order does not matter. 67108870 beats the pair
                                        // because it leaves the loop at once, before the pair test
                                        // runs: [128, 6, 67108870] with enabled true still gives
                                        // 5.
                                        for (int codeIndex = 0; codeIndex < codes.length(); codeIndex++) {
                                            int code = codes.optInt(codeIndex);
                                            if (code == 128) {
                                                hasCode128 = ReaderSession.getInstance().configuration.enabled.booleanValue() ? 1 : 0;
                                            } else if (code == 6) {
                                                hasCode6 = 1;
                                            } else if (code == 67108870) {
                                                status = 5;
                                                break statusCheck;
                                            }
                                        }
                                        code128Flag = hasCode128;
                                    } else {
                                        hasCode6 = 0;
                                    }
                                    if (code128Flag != 0 && hasCode6 != 0) {
                                        status = 102;
                                    } else if (state == 0) {
                                        status = 1;
                                    } else {
                                        status = 4;
                                    }
                                } else {
                                    status = 6;
                                }
                            } else {
                                status = 0;
                            }
                        }
                        if (status != 0) {
                            AppLogger statusLogger = (AppLogger) ReaderSession.getInstance().logger;
                            CoreSdkEntry.lookup(1514518538).concat(json);
                            statusLogger.getClass();
                        }
                        // Value copied from each action into its nested objects
                        String inheritedKey = CoreSdkEntry.lookup(35937824);
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        System.currentTimeMillis();
                        // A session is built and stored for every parsed result whose top-level
                        // flag is not 5. This includes non-zero statuses such as 4, 5 or 102, so a
                        // callback can receive a session together with a non-zero code.
                        ScanSession session = new ScanSession();
                        root.optInt(CoreSdkEntry.lookup(496480315));
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        String pageKey = CoreSdkEntry.lookup(428165361);
                        // Set only when the key is present, so an absent key keeps whatever the
                        // ScanSession constructor assigned. The count just below falls back to 0
                        // explicitly instead.
                        if (root.has(pageKey)) {
                            session.pageIndex = root.optInt(pageKey, 0);
                        }
                        session.count = root.optInt(CoreSdkEntry.lookup(228361651), 0);
                        root.optInt(CoreSdkEntry.lookup(318494396), 0);
                        root.optInt(CoreSdkEntry.lookup(1233554047), 0);
                        // optInt without a default yields 0 when the key is missing or not
                        // numeric, as do the scale read and the mode read below.
                        session.selectedIndex = root.optInt(CoreSdkEntry.lookup(1716825261));
                        session.rectangles = JsonUtils.readRectangles(root, CoreSdkEntry.lookup(2128975693));
                        session.scale = root.optInt(CoreSdkEntry.lookup(845474858));
                        // True only for exactly 1; 0, 2 or a missing key all give false.
                        session.hasChanges = root.optInt(CoreSdkEntry.lookup(1372496737)) == 1;
                        // Kept as raw JSON on the session. Either value is null when its key is
                        // absent or holds another JSON type.
                        session.jsonFields = root.optJSONArray(CoreSdkEntry.lookup(1317108738));
                        session.jsonData = root.optJSONObject(CoreSdkEntry.lookup(1926652185));
                        JSONObject stateJson = root.optJSONObject(CoreSdkEntry.lookup(732688430));
                        // When this object is absent, state and mode keep their constructor values
                        // rather than being reset to 0.
                        if (stateJson != null) {
                            session.state = stateJson.optInt(CoreSdkEntry.lookup(1989790902), 0);
                            session.mode = stateJson.optInt(CoreSdkEntry.lookup(1143106765));
                        }
                        // Each non-empty object in this array becomes one RectF built from four
                        // coordinates. optDouble returns NaN for a missing or non-numeric
                        // coordinate, and such a rectangle is still added. Null and empty entries
                        // are skipped, and a failure while building one drops only that entry.
                        JSONArray lineArray = root.optJSONArray(CoreSdkEntry.lookup(1790298935));
                        if (lineArray != null && lineArray.length() > 0) {
                            for (int lineIndex = 0; lineIndex < lineArray.length(); lineIndex++) {
                                JSONObject rectJson = lineArray.optJSONObject(lineIndex);
                                if (rectJson != null && rectJson.length() != 0) {
                                    RectF rect;
                                    try {
                                        rect = new RectF();
                                        rect.left = (float) rectJson.optDouble(CoreSdkEntry.lookup(1972299013));
                                        rect.top = (float) rectJson.optDouble(CoreSdkEntry.lookup(1101239349));
                                        rect.right = (float) rectJson.optDouble(CoreSdkEntry.lookup(65213742));
                                        rect.bottom = (float) rectJson.optDouble(CoreSdkEntry.lookup(34931200));
                                    } catch (Exception e) {
                                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                        rect = null;
                                    }
                                    if (rect != null) {
                                        session.lines.add(rect);
                                    }
                                }
                            }
                        }
                        // Checks a text entry for blankness in two rounds. The first value comes
                        // from one key, with a fallback string. If it is empty or holds only
                        // whitespace it is replaced by a second entry, and that result goes
                        // through the same test against a third entry. Any exception while reading
                        // the first value leaves the block at once.
                        JSONObject textJson = root.optJSONObject(CoreSdkEntry.lookup(1917376209));
                        blankCheck: {
                            if (textJson != null) {
                                String optionalKey = CoreSdkEntry.lookup(754242687);
                                String fallback = CoreSdkEntry.lookup(362969390);
                                ValueHolder holder;
                                String value;
                                int length;
                                int offset;
                                try {
                                    holder = new ValueHolder();
                                    // A missing key yields the looked-up fallback here, not an
                                    // empty string.
                                    value = textJson.optString(CoreSdkEntry.lookup(752552430), fallback);
                                    holder.value = value;
                                    length = value.length();
                                    offset = 0;
                                } catch (Exception e) {
                                    break blankCheck;
                                }
                                try {
                                    // An all-whitespace value is replaced by another entry
                                    while (true) {
                                        // Walks by code point, so a surrogate pair counts as one
                                        // character: Character.charCount returns 2 for it and
                                        // steps past both halves. Example: for two spaces the
                                        // offset goes 0, 1, 2 and reaches the length, so the value
                                        // is replaced. For an empty string the test succeeds at
                                        // offset 0 straight away.
                                        if (offset >= length) {
                                            // optString without a default gives an empty string
                                            // for a missing key, so a missing replacement is
                                            // itself blank and is caught again by the second
                                            // round.
                                            holder.value = textJson.optString(CoreSdkEntry.lookup(1231880788));
                                            break;
                                        }
                                        int codePoint = value.codePointAt(offset);
                                        if (!Character.isWhitespace(codePoint)) {
                                            break;
                                        }
                                        offset = Character.charCount(codePoint) + offset;
                                    }
                                    textJson.optString(CoreSdkEntry.lookup(1070921457), fallback);
                                    String current = (String) holder.value;
                                    int currentLength = current.length();
                                    int position = 0;
                                    // Runs the same walk over whatever the first round left, so a
                                    // blank replacement from the first round is swapped for the
                                    // third entry.
                                    while (true) {
                                        if (position >= currentLength) {
                                            holder.value = textJson.optString(CoreSdkEntry.lookup(468621607));
                                            break;
                                        }
                                        int codePoint = current.codePointAt(position);
                                        if (!Character.isWhitespace(codePoint)) {
                                            break;
                                        }
                                        position += Character.charCount(codePoint);
                                    }
                                    if (textJson.has(optionalKey)) {
                                        textJson.optString(optionalKey);
                                    }
                                } catch (Exception e) {}
                            }
                        }
                        // Without the actions object or its array, the session keeps only the
                        // top-level values read above, and the status and session are still
                        // stored.
                        JSONObject actionsRoot = root.optJSONObject(CoreSdkEntry.lookup(823156228));
                        if (actionsRoot == null) {
                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        } else {
                            JSONArray actions = actionsRoot.optJSONArray(CoreSdkEntry.lookup(963104680));
                            if (actions == null) {
                                ((AppLogger) ReaderSession.getInstance().logger).getClass();
                            } else {
                                AppLogger actionsLogger = (AppLogger) ReaderSession.getInstance().logger;
                                actions.length();
                                actionsLogger.getClass();
                                // Actions are applied in array order, and several branches merge
                                // with what earlier actions left in the session, so the order of
                                // actions in the JSON affects the result as noted for each branch.
                                // Null or empty objects are skipped. An action without a type
                                // reads as 0 and falls to the default branch.
                                for (int actionIndex = 0; actionIndex < actions.length(); actionIndex++) {
                                    JSONObject actionJson = actions.optJSONObject(actionIndex);
                                    if (actionJson != null && actionJson.length() != 0) {
                                        ActionEntry entry;
                                        try {
                                            entry = new ActionEntry();
                                            entry.type = actionJson.optInt(CoreSdkEntry.lookup(748209079));
                                            actionJson.optInt(CoreSdkEntry.lookup(633197665));
                                            actionJson.optInt(inheritedKey);
                                        } catch (Exception e) {
                                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                            entry = null;
                                        }
                                        if (entry != null) {
                                            int type = entry.type;
                                            switch (type) {
                                                // Type 5 first gives the nested card object the
                                                // action's inherited value if the card has none of
                                                // its own, then passes that value on to each font
                                                // object. A missing font array makes getJSONArray
                                                // throw, so the whole card is dropped and the
                                                // session gains nothing from this action.
                                                case 5: {
                                                    JSONObject cardJson = actionJson.optJSONObject(CoreSdkEntry.lookup(341068519));
                                                    if (cardJson != null && !cardJson.has(inheritedKey)) {
                                                        try {
                                                            cardJson.put(inheritedKey, actionJson.optInt(inheritedKey));
                                                        } catch (Exception e) {
                                                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                                        }
                                                    }
                                                    CardData cardData;
                                                    if (cardJson != null) {
                                                        try {
                                                            cardData = new CardData(1);
                                                            cardData.entries = new ArrayList<>();
                                                            ArrayList fonts = new ArrayList<>();
                                                            JSONArray fontArray = cardJson.getJSONArray(CoreSdkEntry.lookup(39168275));
                                                            for (int fontIndex = 0; fontIndex < fontArray.length(); fontIndex++) {
                                                                JSONObject fontJson = fontArray.getJSONObject(fontIndex);
                                                                if (fontJson != null) {
                                                                    // Unlike the card, each font receives the card's
                                                                    // value through put even when the font already has
                                                                    // one, so a font's own value is overwritten.
                                                                    if (cardJson.has(inheritedKey)) {
                                                                        fontJson.put(inheritedKey, cardJson.optInt(inheritedKey));
                                                                    }
                                                                    fonts.add(FontEntry.fromJson(fontJson));
                                                                }
                                                            }
                                                            cardData.entries = fonts;
                                                        } catch (Exception e) {
                                                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                                            cardData = null;
                                                        }
                                                    } else {
                                                        cardData = null;
                                                    }
                                                    // The first card that parses becomes the session's
                                                    // annotations, and later cards only append their
                                                    // entries to it. Example: two type-5 actions with 2
                                                    // and 3 fonts leave one annotation object holding 5
                                                    // entries. A failed card adds nothing.
                                                    CardData annotations = session.annotations;
                                                    if (annotations == null) {
                                                        session.annotations = cardData;
                                                    } else if (cardData != null) {
                                                        ((ArrayList) annotations.entries).addAll((ArrayList) cardData.entries);
                                                    }
                                                    break;
                                                }
                                                // Type 9 fills in the inherited value the same way
                                                // and appends the parsed group to the session. The
                                                // nested object is passed to ScaleValues.fromJson
                                                // even when it is absent. Any exception during the
                                                // step drops only this action.
                                                case 9: {
                                                    ScaleValues group;
                                                    try {
                                                        JSONObject groupJson = actionJson.optJSONObject(CoreSdkEntry.lookup(821148708));
                                                        if (groupJson != null && !groupJson.has(inheritedKey)) {
                                                            groupJson.put(inheritedKey, actionJson.optInt(inheritedKey));
                                                        }
                                                        group = ScaleValues.fromJson(groupJson);
                                                    } catch (Exception e) {
                                                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                                        group = null;
                                                    }
                                                    if (group != null) {
                                                        session.groups.add(group);
                                                    }
                                                    break;
                                                }
                                                case 20:
                                                case 34: {
                                                    // The field set is created on the first type-20 or
                                                    // type-34 action even if the nested object is
                                                    // missing or does not parse. Every session that saw
                                                    // such an action therefore has documentFields and
                                                    // goes through the rebuild after the loop.
                                                    if (session.documentFields == null) {
                                                        session.documentFields = new DocumentFields();
                                                    }
                                                    JSONObject fieldsJson = actionJson.optJSONObject(CoreSdkEntry.lookup(1950589298));
                                                    if (fieldsJson != null && !fieldsJson.has(inheritedKey)) {
                                                        try {
                                                            fieldsJson.put(inheritedKey, actionJson.optInt(inheritedKey));
                                                        } catch (JSONException e) {
                                                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                                        }
                                                    }
                                                    DocumentFields fieldSet = DocumentFields.fromJson(fieldsJson);
                                                    if (fieldSet != null) {
                                                        // Fields from every such action accumulate in
                                                        // arrival order; a null result from
                                                        // DocumentFields.fromJson adds nothing.
                                                        session.documentFields.fields.addAll(fieldSet.fields);
                                                    }
                                                    break;
                                                }
                                                // Type 30 fills in the inherited value, then appends
                                                // one FieldValue per action; a failed parse is
                                                // skipped.
                                                case 30: {
                                                    FieldValue fieldValue;
                                                    try {
                                                        JSONObject valueJson = actionJson.optJSONObject(CoreSdkEntry.lookup(716098859));
                                                        if (valueJson != null && !valueJson.has(inheritedKey)) {
                                                            valueJson.put(inheritedKey, actionJson.optInt(inheritedKey));
                                                        }
                                                        fieldValue = FieldValue.fromJson(valueJson);
                                                    } catch (Exception e) {
                                                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                                        fieldValue = null;
                                                    }
                                                    if (fieldValue != null) {
                                                        session.fieldValues.add(fieldValue);
                                                    }
                                                    break;
                                                }
                                                case 73:
                                                    actionJson.optString(CoreSdkEntry.lookup(736296158));
                                                    break;
                                                // Type 101 creates the session bundle on first use
                                                // and replaces its item list with the list built
                                                // here. A later type-101 action therefore overwrites
                                                // the items of an earlier one instead of adding to
                                                // them. An empty array gives an empty list, and null
                                                // entries are left out.
                                                case 101: {
                                                    JSONObject payloadJson = actionJson.optJSONObject(CoreSdkEntry.lookup(90384631));
                                                    if (payloadJson != null) {
                                                        JSONArray itemArray = payloadJson.optJSONArray(CoreSdkEntry.lookup(993026841));
                                                        if (itemArray != null) {
                                                            if (session.bundle == null) {
                                                                session.bundle = new ResultBundle(1);
                                                            }
                                                            ResultBundle bundle = session.bundle;
                                                            ArrayList items;
                                                            if (itemArray.length() == 0) {
                                                                items = new ArrayList<>();
                                                            } else {
                                                                items = new ArrayList<>();
                                                                for (int itemIndex = 0; itemIndex < itemArray.length(); itemIndex++) {
                                                                    JSONObject itemJson = itemArray.optJSONObject(itemIndex);
                                                                    if (itemJson != null) {
                                                                        BundleItem item = new BundleItem();
                                                                        itemJson.optString(CoreSdkEntry.lookup(2003177735), CoreSdkEntry.lookup(917432772));
                                                                        itemJson.optInt(CoreSdkEntry.lookup(799442885));
                                                                        items.add(item);
                                                                    }
                                                                }
                                                            }
                                                            bundle.items = items;
                                                        }
                                                    }
                                                    break;
                                                }
                                                // Type 104 parses a new bundle from the nested
                                                // object after copying two sibling entries of the
                                                // bundle root into it. It then takes over the item
                                                // list of any bundle already in the session, so
                                                // items from an earlier type-101 action survive. A
                                                // type-101 action that comes later overwrites the
                                                // items of this new bundle instead.
                                                case 104: {
                                                    JSONObject payloadJson = actionJson.optJSONObject(CoreSdkEntry.lookup(90384631));
                                                    if (payloadJson != null) {
                                                        JSONObject bundleRoot = payloadJson.optJSONObject(CoreSdkEntry.lookup(173211966));
                                                        if (bundleRoot != null) {
                                                            String bundleKey = CoreSdkEntry.lookup(364143802);
                                                            if (bundleRoot.has(bundleKey)) {
                                                                String listKey = CoreSdkEntry.lookup(1800215934);
                                                                String objectKey = CoreSdkEntry.lookup(1900119821);
                                                                ResultBundle parsed;
                                                                if (bundleRoot.has(bundleKey)) {
                                                                    JSONObject bundleJson = bundleRoot.optJSONObject(bundleKey);
                                                                    if (bundleJson != null) {
                                                                        try {
                                                                            // JSONObject.put with a null value removes the key.
                                                                            // A sibling that is absent, or of the wrong type,
                                                                            // therefore leaves the nested object without that
                                                                            // entry rather than holding null.
                                                                            bundleJson.put(objectKey, bundleRoot.optJSONObject(objectKey));
                                                                            bundleJson.put(listKey, bundleRoot.optJSONArray(listKey));
                                                                            parsed = ResultBundle.fromJson(bundleJson);
                                                                        } catch (Exception e) {
                                                                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                                                            parsed = null;
                                                                        }
                                                                    } else {
                                                                        parsed = null;
                                                                    }
                                                                } else {
                                                                    parsed = null;
                                                                }
                                                                // When parsing fails, parsed is null and the session
                                                                // bundle is set to null, which discards any items
                                                                // gathered by earlier type-101 actions.
                                                                ResultBundle previous = session.bundle;
                                                                if (previous != null && parsed != null) {
                                                                    parsed.items = (ArrayList) previous.items;
                                                                }
                                                                session.bundle = parsed;
                                                            }
                                                        }
                                                    }
                                                    break;
                                                }
                                                case 109:
                                                    actionJson.optString(CoreSdkEntry.lookup(43339137));
                                                    break;
                                                // Type 33 sets the session config, passing null to
                                                // ReaderConfig.parseConfig when the object is
                                                // absent; the last type-33 action wins. The
                                                // field-set rebuild after the loop reads
                                                // session.config, so it depends on this branch or
                                                // the ScanSession constructor having set it.
                                                case 33: {
                                                    JSONObject configJson = actionJson.optJSONObject(CoreSdkEntry.lookup(1407060871));
                                                    session.config = configJson == null ? ReaderConfig.parseConfig(null)
                                                            : ReaderConfig.parseConfig(configJson);
                                                    break;
                                                }
                                                case 36:
                                                case 37: {
                                                    String valuesKey = CoreSdkEntry.lookup(1290639886);
                                                    String fieldTypeKey = CoreSdkEntry.lookup(1448580394);
                                                    String linesKey = CoreSdkEntry.lookup(254326488);
                                                    // Type 36 builds a fresh TextStore and replaces any
                                                    // earlier one. An action without the store object
                                                    // sets it to null, clearing text read by an earlier
                                                    // type-36 action.
                                                    if (type == 36) {
                                                        String storeKey = CoreSdkEntry.lookup(1382443058);
                                                        TextStore textStore;
                                                        JSONObject storeJson;
                                                        if (actionJson.has(storeKey)
                                                                && (storeJson = actionJson.optJSONObject(storeKey))
                                                                != null) {
                                                            textStore = new TextStore();
                                                            String statusKey = CoreSdkEntry.lookup(564204556);
                                                            storeJson.optInt(statusKey, 2);
                                                            String validityKey = CoreSdkEntry.lookup(754998035);
                                                            storeJson.optInt(validityKey, 2);
                                                            String originKey = CoreSdkEntry.lookup(1724879094);
                                                            storeJson.optInt(originKey, 2);
                                                            String sourcesKey = CoreSdkEntry.lookup(1205807674);
                                                            JSONArray sourceArray = storeJson.optJSONArray(sourcesKey);
                                                            String sourceNameKey = CoreSdkEntry.lookup(138043763);
                                                            String sourceTypeKey = CoreSdkEntry.lookup(1209930624);
                                                            if (sourceArray != null) {
                                                                for (int sourceIndex = 0; sourceIndex < sourceArray.length(); sourceIndex++) {
                                                                    JSONObject sourceJson = sourceArray.optJSONObject(sourceIndex);
                                                                    if (sourceJson != null) {
                                                                        // Each non-null source object adds one SourceEntry
                                                                        // to the store's list, in array order.
                                                                        SourceEntry sourceEntry = new SourceEntry();
                                                                        sourceJson.optInt(sourceTypeKey);
                                                                        sourceJson.optString(sourceNameKey);
                                                                        sourceJson.optInt(originKey);
                                                                        ((ArrayList) textStore.sources).add(sourceEntry);
                                                                    }
                                                                }
                                                            }
                                                            // Reads the same sources array a second time to map
                                                            // each source name to its type, so the comparison
                                                            // and link loops below can look types up by name. If
                                                            // two sources share a name, the later entry wins in
                                                            // the HashMap.
                                                            JSONArray sourceTypeArray = storeJson.optJSONArray(sourcesKey);
                                                            HashMap sourceTypes = new HashMap<>();
                                                            if (sourceTypeArray != null) {
                                                                for (int sourceIndex = 0; sourceIndex < sourceTypeArray.length(); sourceIndex++) {
                                                                    JSONObject sourceJson = sourceTypeArray.optJSONObject(sourceIndex);
                                                                    if (sourceJson != null) {
                                                                        sourceTypes.put(sourceJson.optString(sourceNameKey),
                                                                                sourceJson.optInt(sourceTypeKey));
                                                                    }
                                                                }
                                                            }
                                                            // Each non-null line object becomes a TextLine with
                                                            // its type, a rank that defaults to 0, and its text.
                                                            // Null entries are skipped.
                                                            JSONArray textLineArray = storeJson.optJSONArray(linesKey);
                                                            if (textLineArray != null) {
                                                                for (int textLineIndex = 0; textLineIndex < textLineArray.length(); textLineIndex++) {
                                                                    JSONObject lineJson = textLineArray.optJSONObject(textLineIndex);
                                                                    TextLine line;
                                                                    if (lineJson == null) {
                                                                        line = null;
                                                                    } else {
                                                                        line = new TextLine();
                                                                        line.type = lineJson.optInt(fieldTypeKey);
                                                                        line.rank = lineJson.optInt(CoreSdkEntry.lookup(896834471), 0);
                                                                        lineJson.optInt(statusKey, 0);
                                                                        lineJson.optInt(validityKey, 2);
                                                                        lineJson.optInt(originKey, 2);
                                                                        String nameKey = CoreSdkEntry.lookup(1929918338);
                                                                        String rawName = lineJson.optString(nameKey);
                                                                        String target = CoreSdkEntry.lookup(1509799359);
                                                                        String replacement = CoreSdkEntry.lookup(1566756235);
                                                                        // String.replace swaps every literal occurrence of
                                                                        // the looked-up target for the replacement; it is
                                                                        // not a regular-expression match. The same
                                                                        // substitution is applied to each value's text
                                                                        // below.
                                                                        line.text = rawName.replace(target, replacement);
                                                                        JSONArray comparisonArray = lineJson.optJSONArray(CoreSdkEntry.lookup(1326150055));
                                                                        if (comparisonArray != null) {
                                                                            for (int comparisonIndex = 0; comparisonIndex < comparisonArray.length(); comparisonIndex++) {
                                                                                JSONObject comparisonJson = comparisonArray.optJSONObject(comparisonIndex);
                                                                                if (comparisonJson != null) {
                                                                                    Comparison comparison = new Comparison();
                                                                                    String leftSource = comparisonJson.optString(CoreSdkEntry.lookup(252289687));
                                                                                    String rightSource = comparisonJson.optString(CoreSdkEntry.lookup(663862404));
                                                                                    comparisonJson.optInt(statusKey);
                                                                                    Integer leftType = (Integer) sourceTypes.get(leftSource);
                                                                                    Integer rightType = (Integer) sourceTypes.get(rightSource);
                                                                                    line.words.add(comparison);
                                                                                }
                                                                            }
                                                                        }
                                                                        JSONArray linkArray = lineJson.optJSONArray(CoreSdkEntry.lookup(447072765));
                                                                        if (linkArray != null) {
                                                                            for (int linkIndex = 0; linkIndex < linkArray.length(); linkIndex++) {
                                                                                JSONObject linkJson = linkArray.optJSONObject(linkIndex);
                                                                                if (linkJson != null) {
                                                                                    JsonUtils link = new JsonUtils();
                                                                                    String sourceName = linkJson.optString(sourceNameKey);
                                                                                    linkJson.optInt(statusKey);
                                                                                    Integer sourceType = (Integer) sourceTypes.get(sourceName);
                                                                                    line.boxes.add(link);
                                                                                }
                                                                            }
                                                                        }
                                                                        JSONArray valueArray = lineJson.optJSONArray(valuesKey);
                                                                        if (valueArray != null) {
                                                                            for (int valueIndex = 0; valueIndex < valueArray.length(); valueIndex++) {
                                                                                JSONObject valueJson = valueArray.optJSONObject(valueIndex);
                                                                                if (valueJson != null) {
                                                                                    // Each value becomes a TextOption whose index comes
                                                                                    // from the source-type key and whose text gets the
                                                                                    // same substitution as the line text. Its symbols
                                                                                    // are appended in array order, skipping null
                                                                                    // entries.
                                                                                    TextOption textValue = new TextOption(0);
                                                                                    valueJson.optString(CoreSdkEntry.lookup(1681727153));
                                                                                    textValue.index = valueJson.optInt(sourceTypeKey);
                                                                                    textValue.value = valueJson.optString(nameKey).replace(target, replacement);
                                                                                    valueJson.optInt(CoreSdkEntry.lookup(1403393963));
                                                                                    String probabilityKey = CoreSdkEntry.lookup(472618667);
                                                                                    valueJson.optInt(probabilityKey);
                                                                                    JSONObject areaJson = valueJson.optJSONObject(CoreSdkEntry.lookup(1995882301));
                                                                                    if (areaJson != null) {
                                                                                        areaJson.optInt(CoreSdkEntry.lookup(1905623612));
                                                                                        areaJson.optInt(CoreSdkEntry.lookup(1222743064));
                                                                                        areaJson.optInt(CoreSdkEntry.lookup(478219240));
                                                                                        areaJson.optInt(CoreSdkEntry.lookup(696024312));
                                                                                    }
                                                                                    BoundsParser.parse(valueJson.optJSONObject(CoreSdkEntry.lookup(2106247831)));
                                                                                    JSONArray symbolArray = valueJson.optJSONArray(CoreSdkEntry.lookup(1383819881));
                                                                                    if (symbolArray != null) {
                                                                                        for (int symbolIndex = 0; symbolIndex < symbolArray.length(); symbolIndex++) {
                                                                                            JSONObject symbolJson = symbolArray.optJSONObject(symbolIndex);
                                                                                            if (symbolJson != null) {
                                                                                                SymbolEntry symbol = new SymbolEntry();
                                                                                                symbolJson.optInt(CoreSdkEntry.lookup(1223486933));
                                                                                                symbolJson.optInt(probabilityKey);
                                                                                                BoundsParser.parse(symbolJson.optJSONObject(CoreSdkEntry.lookup(2138804247)));
                                                                                                textValue.items.add(symbol);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                    line.chars.add(textValue);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    if (line != null) {
                                                                        ((ArrayList) textStore.lines).add(line);
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            textStore = null;
                                                        }
                                                        session.textStore = textStore;
                                                    } else {
                                                        // Type 37 reads the image store object in two passes
                                                        // over the same lines array. The first pass writes
                                                        // the action's inherited value into each line that
                                                        // has none. The second pass turns each value object
                                                        // of each line into a PageImage.
                                                        String storeKey = CoreSdkEntry.lookup(1890643783);
                                                        JSONObject storeJson;
                                                        ArrayList images;
                                                        if (actionJson.has(storeKey)
                                                                && (storeJson = actionJson.optJSONObject(storeKey))
                                                                != null) {
                                                            JSONArray imageLineArray = storeJson.optJSONArray(linesKey);
                                                            if (imageLineArray != null) {
                                                                for (int imageLineIndex = 0; imageLineIndex < imageLineArray.length(); imageLineIndex++) {
                                                                    JSONObject lineJson = imageLineArray.optJSONObject(imageLineIndex);
                                                                    if (lineJson != null) {
                                                                        try {
                                                                            if (!lineJson.has(inheritedKey)) {
                                                                                lineJson.put(inheritedKey, actionJson.optInt(inheritedKey));
                                                                            }
                                                                        } catch (JSONException e) {
                                                                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            new ArrayList<>();
                                                            // Collects this action's images. A null result from
                                                            // PageImage.fromJson is skipped, and a line without
                                                            // a values array adds nothing.
                                                            images = new ArrayList<>();
                                                            JSONArray imageValueLines = storeJson.optJSONArray(linesKey);
                                                            if (imageValueLines != null) {
                                                                for (int imageLineIndex = 0; imageLineIndex < imageValueLines.length(); imageLineIndex++) {
                                                                    JSONObject lineJson = imageValueLines.optJSONObject(imageLineIndex);
                                                                    if (lineJson != null) {
                                                                        JSONArray valueArray = lineJson.optJSONArray(valuesKey);
                                                                        if (valueArray != null) {
                                                                            for (int valueIndex = 0; valueIndex < valueArray.length(); valueIndex++) {
                                                                                JSONObject valueJson = valueArray.optJSONObject(valueIndex);
                                                                                if (valueJson != null) {
                                                                                    try {
                                                                                        // A value with no field type of its own inherits its
                                                                                        // line's field type before PageImage.fromJson reads
                                                                                        // it. A value that has its own field type keeps it.
                                                                                        if (!valueJson.has(fieldTypeKey)) {
                                                                                            valueJson.put(fieldTypeKey, lineJson.optInt(fieldTypeKey));
                                                                                        }
                                                                                    } catch (JSONException e) {
                                                                                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                                                                    }
                                                                                    PageImage image = PageImage.fromJson(valueJson);
                                                                                    if (image != null) {
                                                                                        images.add(image);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            // A missing store object leaves images null, so the
                                                            // session's existing image store is left as it was
                                                            // rather than cleared.
                                                            images = null;
                                                        }
                                                        // Unlike the text store, images from successive
                                                        // type-37 actions accumulate in action order in one
                                                        // ImageStore created on first use.
                                                        if (images != null) {
                                                            if (session.imageStore == null) {
                                                                ImageStore store = new ImageStore();
                                                                store.items = new ArrayList<>();
                                                                session.imageStore = store;
                                                            }
                                                            ((ArrayList) session.imageStore.items).addAll(images);
                                                        }
                                                    }
                                                    break;
                                                }
                                                case 124:
                                                case 125: {
                                                    String profilesKey = CoreSdkEntry.lookup(274265114);
                                                    String idsKey = CoreSdkEntry.lookup(653110748);
                                                    String typeKey = CoreSdkEntry.lookup(1518952828);
                                                    String extraKey = CoreSdkEntry.lookup(396072389);
                                                    String textKey = CoreSdkEntry.lookup(317997547);
                                                    String numberKey = CoreSdkEntry.lookup(1636184090);
                                                    String codeKey = CoreSdkEntry.lookup(227497834);
                                                    // Types 124 and 125 read different nested objects
                                                    // under separate keys and pass their nested entries
                                                    // to Asn1Parser. Profiles are collected only when
                                                    // ProfileResponse.parse returns non-null. An absent
                                                    // entry, or one that is not an object, skips the
                                                    // branch.
                                                    if (type == 124) {
                                                        String chipKey = CoreSdkEntry.lookup(1760193624);
                                                        if (actionJson.has(chipKey)) {
                                                            JSONObject chipJson = actionJson.optJSONObject(chipKey);
                                                            if (chipJson != null) {
                                                                ArrayList profiles = new ArrayList<>();
                                                                chipJson.optString(codeKey);
                                                                chipJson.optInt(numberKey);
                                                                chipJson.optString(textKey);
                                                                chipJson.optJSONObject(CoreSdkEntry.lookup(292256356));
                                                                chipJson.optString(CoreSdkEntry.lookup(219942725));
                                                                Asn1Parser.parse(chipJson.optJSONObject(typeKey));
                                                                Asn1Parser.parse(chipJson.optJSONObject(extraKey));
                                                                JSONArray idArray = chipJson.optJSONArray(idsKey);
                                                                if (idArray != null && idArray.length() > 0) {
                                                                    // optLong yields 0 for an entry that is not numeric,
                                                                    // so the copied array always has one slot per entry.
                                                                    long[] ids = new long[idArray.length()];
                                                                    for (int idIndex = 0; idIndex < idArray.length(); idIndex++) {
                                                                        ids[idIndex] = idArray.optLong(idIndex);
                                                                    }
                                                                }
                                                                JSONArray profileArray = chipJson.optJSONArray(profilesKey);
                                                                if (profileArray != null && profileArray.length() > 0) {
                                                                    for (int profileIndex = 0; profileIndex < profileArray.length(); profileIndex++) {
                                                                        ProfileResponse profile = ProfileResponse.parse(profileArray.optJSONObject(profileIndex));
                                                                        if (profile != null) {
                                                                            profiles.add(profile);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        String chipKey = CoreSdkEntry.lookup(1673720740);
                                                        if (actionJson.has(chipKey)) {
                                                            JSONObject chipJson = actionJson.optJSONObject(chipKey);
                                                            if (chipJson != null) {
                                                                ArrayList traces = new ArrayList<>();
                                                                ArrayList profiles = new ArrayList<>();
                                                                chipJson.optInt(codeKey);
                                                                chipJson.optInt(numberKey);
                                                                chipJson.optInt(CoreSdkEntry.lookup(1041347623));
                                                                chipJson.optInt(CoreSdkEntry.lookup(1489123486));
                                                                chipJson.optString(textKey);
                                                                chipJson.optString(CoreSdkEntry.lookup(1439719178));
                                                                chipJson.optString(extraKey);
                                                                chipJson.optString(CoreSdkEntry.lookup(202690221));
                                                                chipJson.optString(CoreSdkEntry.lookup(1676574918));
                                                                Asn1Parser.parse(chipJson.optJSONObject(typeKey));
                                                                JSONArray idArray = chipJson.optJSONArray(idsKey);
                                                                if (idArray != null && idArray.length() > 0) {
                                                                    long[] ids = new long[idArray.length()];
                                                                    for (int idIndex = 0; idIndex < idArray.length(); idIndex++) {
                                                                        ids[idIndex] = idArray.optLong(idIndex);
                                                                    }
                                                                }
                                                                JSONArray profileArray = chipJson.optJSONArray(profilesKey);
                                                                if (profileArray != null && profileArray.length() > 0) {
                                                                    for (int profileIndex = 0; profileIndex < profileArray.length(); profileIndex++) {
                                                                        ProfileResponse profile = ProfileResponse.parse(profileArray.optJSONObject(profileIndex));
                                                                        if (profile != null) {
                                                                            profiles.add(profile);
                                                                        }
                                                                    }
                                                                }
                                                                // One TraceCallback is created for each non-null
                                                                // object in the array, and null entries are skipped.
                                                                JSONArray traceArray = chipJson.optJSONArray(CoreSdkEntry.lookup(1470268290));
                                                                if (traceArray != null && traceArray.length() > 0) {
                                                                    for (int traceIndex = 0; traceIndex < traceArray.length(); traceIndex++) {
                                                                        JSONObject traceJson = traceArray.optJSONObject(traceIndex);
                                                                        TraceCallback trace;
                                                                        if (traceJson == null) {
                                                                            trace = null;
                                                                        } else {
                                                                            trace = new TraceCallback();
                                                                            traceJson.optInt(codeKey);
                                                                            Asn1Parser.parse(traceJson.optJSONObject(CoreSdkEntry.lookup(2003177735)));
                                                                        }
                                                                        if (trace != null) {
                                                                            traces.add(trace);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    break;
                                                }
                                                // Types 61, 62 and 85 share one parse and differ
                                                // only in the key they read and the session list
                                                // that receives the result: 61 goes to pages, 62 to
                                                // barcodes and 85 to images.
                                                case 61:
                                                case 62:
                                                case 85: {
                                                    String imageKey;
                                                    if (type == 61) {
                                                        imageKey = CoreSdkEntry.lookup(2068050400);
                                                    } else if (type == 62) {
                                                        imageKey = CoreSdkEntry.lookup(1654109143);
                                                    } else {
                                                        imageKey = CoreSdkEntry.lookup(2070293251);
                                                    }
                                                    ImageSource imageSource;
                                                    if (actionJson.has(imageKey)) {
                                                        try {
                                                            JSONObject imageJson = actionJson.optJSONObject(imageKey);
                                                            // Here the inherited value is written with put even
                                                            // when the image object already has one, unlike the
                                                            // other branches, which fill it only when missing.
                                                            // If the key exists but its value is not an object,
                                                            // imageJson is null, the put throws inside the try,
                                                            // and the action is dropped.
                                                            imageJson.put(inheritedKey, actionJson.optInt(inheritedKey));
                                                            imageSource = ImageSource.parse(imageJson);
                                                        } catch (Exception e) {
                                                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                                                            imageSource = null;
                                                        }
                                                    } else {
                                                        imageSource = null;
                                                    }
                                                    // A missing or failed image ends the case without
                                                    // touching any list.
                                                    if (imageSource == null) {
                                                        break;
                                                    }
                                                    // Re-reads the type from the entry. It equals the
                                                    // switch value, so exactly one of the three lists
                                                    // receives the image.
                                                    int sourceType = entry.type;
                                                    if (sourceType == 61) {
                                                        session.pages.add(imageSource);
                                                    } else if (sourceType == 62) {
                                                        session.barcodes.add(imageSource);
                                                    } else if (sourceType == 85) {
                                                        session.images.add(imageSource);
                                                    }
                                                    break;
                                                }
                                                // Types not listed above, including 0 for an action
                                                // without a type, are ignored.
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                }
                                // Sorting happens only after all actions have been applied, so the
                                // final text store's lines are ordered by TextLineComparator
                                // whatever their order in the JSON. Collections.sort is stable, so
                                // lines the comparator ranks equal keep their array order.
                                TextStore textStore = session.textStore;
                                if (textStore != null) {
                                    Collections.sort((ArrayList) textStore.lines, new TextLineComparator());
                                }
                                if (session.documentFields != null) {
                                    // The rebuild source holds only the quality value from the
                                    // session config. The accumulated fields are then moved onto
                                    // the new set.
                                    JSONObject configJson = new JSONObject();
                                    try {
                                        configJson.put(CoreSdkEntry.lookup(1972570597), session.config.settings.quality);
                                    } catch (JSONException e) {}
                                    DocumentFields fieldSet = DocumentFields.fromJson(configJson);
                                    if (fieldSet != null) {
                                        // Only the field list is carried over. If
                                        // DocumentFields.fromJson returns null, the earlier field set
                                        // stays as it was.
                                        fieldSet.fields = session.documentFields.fields;
                                        session.documentFields = fieldSet;
                                    }
                                }
                                AppLogger timingLogger = (AppLogger) ReaderSession.getInstance().logger;
                                System.currentTimeMillis();
                                timingLogger.getClass();
                            }
                        }
                        results.put(resultCodeKey, status);
                        results.put(sessionKey, session);
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                    }
                } else {
                    // A null or empty source string gives an ErrorCodeException with code 3 and a
                    // fixed message, result code 4, and no session.
                    results.put(errorKey, new ErrorCodeException(3, CoreSdkEntry.lookup(549834323)));
                    results.put(resultCodeKey, errorStatus);
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                }
            }
            AppLogger finishLogger = (AppLogger) ReaderSession.getInstance().logger;
            System.currentTimeMillis();
            finishLogger.getClass();
            // The cast unboxes the stored Integer. Every branch of the parse block stored one, so
            // this read always finds a value.
            int resultCode = (Integer) results.get(resultCodeKey);
            boolean hasError = results.containsKey(errorKey);
            ScanSession scanSession = null;
            // An error is present only after a failure branch and a session only after a
            // successful parse, so the callback receives exactly one of them.
            ErrorCodeException error = hasError ? (ErrorCodeException) results.get(errorKey) : null;
            if (results.containsKey(sessionKey)) {
                scanSession = (ScanSession) results.get(sessionKey);
            }
            // The singleton's session is replaced before the task is posted, with null after any
            // failure branch, so code run from the callback already sees this result there.
            ReaderSession.getInstance().scanSession = scanSession;
            // The callback is not invoked here. ActivityCallTask carries the code, callback, error
            // and session to the executor, so the result is delivered on whatever thread that
            // executor uses.
            ActivityCallTask task = new ActivityCallTask(resultCode, callback, error, scanSession);
            executor.execute(task);
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            return;
        }
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        // The lambda captures the original arguments, so the rescheduled call repeats the thread
        // check with the same callback and source. The source's getJson has not been called at
        // this point.
        Runnable runnable = () -> parseAndDispatch(isBitmap, callback, source);
        scheduler.execute(runnable);
    }

    /**
     * Sends a credentials request to the core synchronously on the caller's thread, then posts a
     * ScanCompletionRunnable with the outcome to the executor. The outcome travels only through
     * that runnable.
     */
    public final void sendJsonRequest(Credentials credentials, LorveRixParams lorveRixParams) throws JSONException {
        JSONObject request = new JSONObject();
        JSONObject credentialsJson = new JSONObject();
        try {
            // A failure while adding the login or password is logged and leaves credentialsJson
            // with whatever was added before it; the request is still sent.
            credentialsJson.put(CoreSdkEntry.lookup(1244602110), (String) credentials.login);
            credentialsJson.put(CoreSdkEntry.lookup(921378768), (String) credentials.password);
        } catch (Exception e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }
        String credentialsString = credentialsJson.toString();
        // The credentials object is serialized to a string first and handed to
        // JsonUtils.putJsonString in that form.
        JsonUtils.putJsonString(CoreSdkEntry.lookup(1394215219), credentialsString, request);
        // Command 12109 goes through invokeCore with no binary data, so busy is set during this
        // call just as it is for image requests.
        String response = invokeCore(12109, null, request.toString());
        boolean optBoolean;
        boolean hasResponse;
        // A null or empty response gives hasResponse false and flag false. A non-empty response
        // that is not valid JSON throws JSONException out of this method before anything is
        // posted. Example: a response of {} gives hasResponse true and flag false, because
        // optBoolean returns false for a missing key.
        if (response != null && !response.isEmpty()) {
            optBoolean = new JSONObject(response).optBoolean(CoreSdkEntry.lookup(762927788));
            hasResponse = true;
        } else {
            optBoolean = false;
            hasResponse = false;
        }
        ScanCompletionRunnable task = new ScanCompletionRunnable(lorveRixParams, hasResponse, optBoolean);
        executor.execute(task);
    }

    /**
     * Wraps every core call. busy is true from entry until the result is returned, which is the
     * window in which processImages turns requests away. Any Exception from the core is caught and
     * gives a null result, and busy is cleared afterwards in both cases.
     */
    public final String invokeCore(int command, byte[] data, String json) {
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        busy = true;
        long currentTimeMillis = System.currentTimeMillis();
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        String processData = null;
        try {
            coreWrapper.getClass();
            processData = CoreWrapper.processData(null, command, data, json);
        } catch (Exception e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
        }
        Object[] args = new Object[1];
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        AppLogger logger = (AppLogger) ReaderSession.getInstance().logger;
        args[0] = elapsed;
        String.format(CoreSdkEntry.lookup(478934243), args);
        logger.getClass();
        busy = false;
        return processData;
    }

    /**
     * Builds the request JSON for an image command from the payload's document data, metadata and
     * detection rules and from the device model. It sends this with the image bytes through
     * invokeCore and returns the core's raw response string, or null when invokeCore caught an
     * exception. Runs synchronously on the calling thread.
     */
    public final String processImage(byte[] data, RequestPayload requestPayload, int command) {
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        long currentTimeMillis = System.currentTimeMillis();
        ScanSettings settings = ReaderSession.getInstance().cameraSettings;
        JSONObject jSONObject = new JSONObject();
        ScanSettingsJson settingsJson = (ScanSettingsJson) requestPayload.settings;
        DocumentData document = (DocumentData) requestPayload.data;
        // The payload's debug setting is saved here because the document branch below overwrites
        // it. It is restored just before the request is sent, while the enabled setting written in
        // the same branch stays changed.
        Boolean debug = settingsJson.debug;
        // With document data present, the request carries the document's JSON and a fixed value
        // under a second key, and the payload settings take the document's valid and verified
        // flags.
        if (document != null) {
            JsonUtils.putJsonString(CoreSdkEntry.lookup(75698391), document.toJson(), jSONObject);
            JsonUtils.putJsonString(CoreSdkEntry.lookup(347698014), CoreSdkEntry.lookup(401629811), jSONObject);
            settingsJson.enabled = document.valid;
            settingsJson.debug = document.verified;
        }
        JSONArray jSONArray = new JSONArray();
        if (jSONArray.length() > 0) {
            JsonUtils.putJsonValue(jSONObject, CoreSdkEntry.lookup(1874188784), jSONArray);
        }
        settings.getClass();
        Boolean sendAnalytics = settingsJson.sendAnalytics;
        if (sendAnalytics != null) {
            sendAnalytics.booleanValue();
        }
        // The payload's metadata string is added whether or not document data is present.
        JsonUtils.putJsonString(CoreSdkEntry.lookup(289329325), requestPayload.getMeta(), jSONObject);
        settingsJson.sendAnalytics = sendAnalytics;
        Range2[] rules = settingsJson.rules;
        int variant = 0;
        String platformValue = null;
        // Each Range2 rule becomes an object holding its start, its end and its bounds, where the
        // bounds' toJson string is parsed back into a JSONObject. A rule that fails to convert is
        // appended as a null entry rather than skipped, so later rules keep their array positions.
        // A null or empty rules array adds no key.
        if (rules != null && rules.length > 0) {
            JSONArray rulesJson = new JSONArray();
            for (Range2 rule : settingsJson.rules) {
                rule.getClass();
                JSONObject ruleJson = new JSONObject();
                try {
                    ruleJson.put(CoreSdkEntry.lookup(508000506), rule.start);
                    ruleJson.put(CoreSdkEntry.lookup(1830538247), rule.end);
                    ruleJson.put(CoreSdkEntry.lookup(1535406389), new JSONObject(rule.bounds.toJson()));
                } catch (Exception e) {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                    ruleJson = null;
                }
                rulesJson.put(ruleJson);
            }
            try {
                jSONObject.put(CoreSdkEntry.lookup(2023217903), rulesJson);
            } catch (JSONException e) {
                ((AppLogger) ReaderSession.getInstance().logger).getClass();
            }
        }
        ReaderSession.getInstance().getClass();
        ReaderSession.getInstance().getClass();
        ReaderSession.getInstance().getClass();
        String model = DeviceModelName.getDeviceModel();
        // Matches the device model against three looked-up names, comparing the hash code first
        // and then calling equals to rule out hash collisions. variant starts at 0, so the first
        // name keeps 0, the second and third give 1 and 2, and any other model gives -1.
        switch (model.hashCode()) {
            case 86142:
                if (!model.equals(CoreSdkEntry.lookup(418077379))) {
                    variant = -1;
                }
                break;
            case 2670331:
                if (!model.equals(CoreSdkEntry.lookup(127193074))) {
                    variant = -1;
                    break;
                }
                variant = 1;
                break;
            case 2670421:
                if (!model.equals(CoreSdkEntry.lookup(2094504972))) {
                    variant = -1;
                    break;
                }
                variant = 2;
                break;
            default:
                variant = -1;
                break;
        }
        // Variants 1 and 2 share one platform value and variant 0 has its own. For -1,
        // platformValue stays null, and that null is what JsonUtils.putJsonValue receives for an
        // unmatched model.
        switch (variant) {
            case 0:
                platformValue = CoreSdkEntry.lookup(188296298);
                break;
            case 1:
            case 2:
                platformValue = CoreSdkEntry.lookup(2008965711);
                break;
            default:
                break;
        }
        JsonUtils.putJsonValue(jSONObject, CoreSdkEntry.lookup(1274512054), platformValue);
        settingsJson.debug = debug;
        String requestJson = jSONObject.toString();
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        // The elapsed time measured around this call covers building the request as well as the
        // core call itself.
        String response = invokeCore(command, data, requestJson);
        Object[] args = new Object[1];
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        AppLogger logger = (AppLogger) ReaderSession.getInstance().logger;
        args[0] = elapsed;
        String.format(CoreSdkEntry.lookup(874450118), args);
        logger.getClass();
        return response;
    }

    /**
     * Hands a BitmapEncodeTask to parseAndDispatch as the JsonSource, so whatever its getJson does
     * runs on the processing thread. Unlike processImages, this path does not check busy first.
     */
    public final void processBitmap(int command, Bitmap bitmap, RequestPayload bitmapMeta, ResultCallback processCallback) {
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        parseAndDispatch(true, processCallback, new BitmapEncodeTask(this, bitmap, processCallback, bitmapMeta, command));
    }

    /**
     * Returns at once while busy is set, without calling the callback, so a request that arrives
     * during another core call gets no result. Otherwise it wraps the image buffers in an
     * ImageBufferTask and hands it to parseAndDispatch with isBitmap false.
     */
    public final void processImages(int command, CoreImageData[] coreImageDataArr, RequestPayload requestPayload, ResultCallback processCallback) {
        if (busy) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            return;
        }
        ((AppLogger) ReaderSession.getInstance().logger).getClass();
        parseAndDispatch(false, processCallback, new ImageBufferTask(this, coreImageDataArr, requestPayload, command));
    }

    /**
     * Supplies the JSON to be parsed by {@link #parseAndDispatch}.
     */
    public interface JsonSource {
        /**
         * Called at most once per parse, and only on the processing thread. A null or empty return
         * gives error code 3 with result code 4 rather than a session.
         */
        String getJson();
    }
}
