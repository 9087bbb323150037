/*
 * Builds the JSON parameters for a batch of core images and passes images and parameters to the
 * core wrapper, returning its reply text or null on failure. getJson adds document data, payload
 * metadata, field ranges and a device model hint, pads each image buffer to a multiple of 4 bytes,
 * and holds the processor's busy flag while it runs. Some request fields are overwritten from the
 * document while the JSON is built.
 */
package com.ralnevio.documentreader.api;

import app.config.ScanSettings;
import app.config.ScanSettingsJson;
import app.parcel.JsonUtils;
import model.DocumentData;
import app.result.Range2;
import payload.RequestPayload;
import logging.AppLogger;
import app.camera.DeviceModelName;

import java.nio.ByteBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ImageBufferTask implements ResultsProcessor.JsonSource {

    public final ResultsProcessor service;
    public final CoreImageData[] images;
    public final RequestPayload payload;
    public final int flags;

    public ImageBufferTask(ResultsProcessor service, CoreImageData[] imgs, RequestPayload payload, int flags) {
        this.service = service;
        this.images = imgs;
        this.payload = payload;
        this.flags = flags;
    }

    @Override
    public final String getJson() {
        int flags = this.flags;
        ResultsProcessor service = this.service;
        ((AppLogger) ReaderSession.getInstance().logger).info(this.payload.toString());
        // busy is set here and cleared only after the core call returns or its exception is
        // caught.
        service.busy = true;
        long startTime = System.currentTimeMillis();

        ScanSettings cameraSettings = ReaderSession.getInstance().cameraSettings;
        JSONObject result = new JSONObject();

        ScanSettingsJson request = (ScanSettingsJson) payload.settings;
        DocumentData document = (DocumentData) payload.data;
        // The debug value is saved so it can be restored once the document's verified flag has
        // been used in its place; enabled is overwritten from the document and not restored.
        Boolean originalVerified = request.debug;
        // Without document data the request keeps its own enabled and debug values.
        if (document != null) {
            JsonUtils.putJsonString(app.strings.H_2.d(1836119703), document.toJson(), result);
            JsonUtils.putJsonString(app.strings.H_2.d(1793852354), app.strings.H_2.d(1886159910), result);
            request.enabled = document.valid;
            request.debug = document.verified;
        }
        JSONArray processOptions = new JSONArray();

        if (processOptions.length() > 0) {
            JsonUtils.putJsonValue(result, app.strings.H_2.d(546409585), (Object) processOptions);
        }
        cameraSettings.getClass();
        Boolean sendAnalyticsValue = request.sendAnalytics;
        if (sendAnalyticsValue != null) {
            sendAnalyticsValue.booleanValue();
        }

        JsonUtils.putJsonString(app.strings.H_2.d(360397693), this.payload.getMeta(), result);
        request.sendAnalytics = sendAnalyticsValue;

        String bounds_key = app.strings.H_2.d(1294064501);
        String end_key = app.strings.H_2.d(1491060856);
        String start_key = app.strings.H_2.d(1763063879);

        Range2[] entries = request.rules;
        // Each field entry becomes one array element holding start, end and bounds. An entry that
        // fails to serialize is stored as null, so positions still match request.rules.
        if (entries != null && entries.length > 0) {
            JSONArray authArray = new JSONArray();
            JSONObject auth_obj;
            // Example: an entry with start 2 and end 9 becomes one object with those two values
            // plus its bounds parsed back from their JSON form.
            for (Range2 entry : request.rules) {
                int start = entry.start;
                int end = entry.end;
                try {
                    auth_obj = new JSONObject();
                    auth_obj.put(start_key, start);
                    auth_obj.put(end_key, end);
                    auth_obj.put(bounds_key, new JSONObject(entry.bounds.toJson()));
                } catch (Exception ex) {
                    // an entry that cannot be serialized is sent as null
                    auth_obj = null;
                }
                authArray.put(auth_obj);
            }

            try {
                result.put(app.strings.H_2.d(1494545999), authArray);
            } catch (JSONException ex) {
                // the field list is left out of the request
            }
        }

        // Only the listed device models map to a hint value; every other model sends null for that
        // key.
        String model = DeviceModelName.getDeviceModel();
        if (model.equals(app.strings.H_2.d(737709132))) {
            model = app.strings.H_2.d(1038296978);
        } else if (model.equals(app.strings.H_2.d(1004536151)) || model.equals(app.strings.H_2.d(444358873))) {
            model = app.strings.H_2.d(1915832622);
        } else {
            model = null;
        }

        JsonUtils.putJsonValue(result, app.strings.H_2.d(664786243), model);
        request.debug = originalVerified;
        String data = result.toString();

        for (CoreImageData image : this.images) {
            byte[] imgBytes = image.imgBytes;
            // Example: a 10-byte buffer has remainder 2, so a zero-filled 12-byte array is
            // allocated and the original bytes are copied to its start; null buffers and those
            // already a multiple of 4 are left as they are.
            if (imgBytes != null && imgBytes.length % 4 != 0) {
                // pad the buffer to a multiple of 4 bytes
                byte[] imgBuff = image.imgBytes;
                int length0 = imgBuff.length;
                int align = length0 % 4;
                int length = 4 - align + length0;
                ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[length]);
                byteBuffer.put(image.imgBytes);

                image.imgBytes = byteBuffer.array();
            }
        }

        // Any exception from the core call turns the result into null instead of propagating.
        try {
            String cropBuf = this.service.coreWrapper
                    .processImages(flags, this.images, data);
            data = cropBuf;
        } catch (Exception e) {
            data = null;
        }

        ((AppLogger) ReaderSession.getInstance().logger).info(String.format(app.strings.H_2.d(807526494), System.currentTimeMillis() - startTime));

        service.busy = false;

        return data;
    }
}
