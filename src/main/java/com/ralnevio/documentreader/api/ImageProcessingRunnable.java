/*
 * Turns captured camera frames into CoreImageData and hands them, with frame metadata, to the
 * session's core processor. run copies each non-null ImageBuffer's bytes and capture values,
 * rotating the data by 180 degrees first when the camera is upside down, and stores a prepared
 * frame in the shared configuration. It then takes metadata from the first image, or from the
 * activity's last captured image when that slot is null. Depending on page mode and scenario, it
 * submits to one of two processing calls with a matching callback.
 */
package com.ralnevio.documentreader.api;

import java.nio.ByteBuffer;

import app.util5.PreconditionChecks;
import com.peltara.safebrowsingcore.internal.S_2;
import app.config.ScanSettingsJson;
import payload.RequestPayload;
import model.DocumentData;
import model.FrameMeta;
import app.reflect.ReflectUtils;
import app.relay.SessionReportTask;
import app.strings.NativeCore;
import app.camera.CameraUtils2;

public final class ImageProcessingRunnable implements Runnable {
    public final CaptureActivity3 activity;
    public final ImageBuffer[] images;

    public ImageProcessingRunnable(CaptureActivity3 captureActivity3, ImageBuffer[] imageBufferArr) {
        this.activity = captureActivity3;
        this.images = imageBufferArr;
    }

    @Override
    public final void run() {
        Object obj = CaptureActivity3.LOCK;
        ImageBuffer[] images = this.images;
        // A null image leaves a null slot at the same index, so datas stays aligned with images.
        CoreImageData[] datas = new CoreImageData[images.length];
        int index = 0;
        CaptureActivity3 activity;
        while (true) {
            int length = images.length;
            activity = this.activity;
            if (index >= length) {
                break;
            }
            ImageBuffer image = images[index];
            if (image != null) {
                if (index == 0) {
                    long timestamp = image.meta.timestamp;
                }
                DocumentData meta = image.meta;
                int width = meta.width;
                int height = meta.height;
                CoreImageData data = new CoreImageData();
                byte[] bytes = images[index].data.array();
                if (CameraUtils2.isUpsideDown()) {
                    int light = images[index].meta.light;
                    // Only light values 8 and 16 are rotated. Any other value passes through
                    // unchanged.
                    if (light == 8 || light == 16) {
                        // Rotate the semi-planar YUV frame by 180 degrees:
                        // the luma plane byte by byte, the chroma plane pair by pair
                        int lumaSize = width * height;
                        // The buffer must hold at least lumaSize * 3 / 2 bytes. For example, width
                        // 4 and height 2 give lumaSize 8 and totalSize 12.
                        int totalSize = lumaSize * 3 / 2;
                        byte[] rotated = new byte[totalSize];
                        int out = 0;
                        // With lumaSize 8, bytes[7] goes to rotated[0] and bytes[0] goes to
                        // rotated[7].
                        for (int src = lumaSize - 1; src >= 0; src--) {
                            rotated[out] = bytes[src];
                            out++;
                        }
                        totalSize--;
                        // Chroma pairs are reversed in order, but each pair keeps its byte order.
                        // With 12 bytes, rotated[8..9] takes bytes[10..11] and rotated[10..11]
                        // takes bytes[8..9].
                        for (; totalSize >= lumaSize; totalSize -= 2) {
                            int next = out + 1;
                            rotated[out] = bytes[totalSize - 1];
                            out += 2;
                            rotated[next] = bytes[totalSize];
                        }
                        bytes = rotated;
                    }
                }
                data.imgBytes = bytes;
                data.height = height;
                data.width = width;
                ImageBuffer current = images[index];
                // pageIndex is always 0 on this path.
                data.pageIndex = 0;
                DocumentData currentMeta = current.meta;
                data.light = currentMeta.light;
                data.exposure = current.exposure;
                data.type = currentMeta.type;
                data.iso = currentMeta.iso;
                data.exposureTime = currentMeta.exposureTime;
                datas[index] = data;
                DocumentData frameMeta = images[index].meta;
                ReflectUtils.ensureReady();
                ScanSettingsJson configuration = ReaderSession.getInstance().configuration;
                // Each non-null image overwrites frameImage, so after the loop it holds the last
                // image's prepared frame.
                configuration.frameImage = activity.prepareFrame(ByteBuffer.wrap(bytes), width, height, frameMeta.sensorOrientation, images[index].frameParams);
            }
            index++;
        }
        ReflectUtils.ensureReady();
        // images must have at least one element, or this read throws.
        ImageBuffer first = images[0];
        DocumentData documentData;
        if (first == null) {
            documentData = activity.frameSource.lastImage.meta;
        } else {
            documentData = first.meta;
        }
        // documentData is the image's own metadata object, so these changes are also visible
        // through that ImageBuffer.
        if (ReaderSession.getInstance().currentScenario != null) {
            documentData.scenarioMode = ReaderSession.getInstance().currentScenario.mode;
        }
        documentData.multiPage = activity.isMultiPage();
        if (CameraUtils2.isUpsideDown()) {
            // Inside this branch isUpsideDown returned true, so upsideDown is set true and
            // defaultOrientation false, as long as the call answers the same way again.
            documentData.scanId = -90;
            documentData.upsideDown = CameraUtils2.isUpsideDown();
            documentData.defaultOrientation = !CameraUtils2.isUpsideDown();
        }
        // Multi-page scans with pageMode 2, or with a matching scenario name, go to call 12104
        // with a RequestPayload. All others go to 12101 with a FrameMeta.
        if (activity.isMultiPage() && (activity.pageMode == 2 || activity.scenario.name.equals(NativeCore.getString(472140260)))) {
            ReaderSession session = ReaderSession.getInstance();
            ScanSettingsJson configuration = ReaderSession.getInstance().configuration;
            S_2 callback = new S_2(activity, 1);
            // When checkArguments returns false, nothing is submitted and run simply ends.
            if (PreconditionChecks.checkArguments(callback, false, datas, documentData)) {
                RequestPayload bitmapMeta = new RequestPayload(documentData, configuration);
                session.coreProcessor.process(12104, datas, bitmapMeta, callback);
                return;
            }
        } else {
            ReaderSession session = ReaderSession.getInstance();
            ScanSettingsJson configuration = ReaderSession.getInstance().configuration;
            SessionReportTask callback = new SessionReportTask(activity);
            if (PreconditionChecks.checkArguments(callback, false, datas, documentData)) {
                FrameMeta meta = new FrameMeta(documentData, configuration);
                session.coreProcessor.process(12101, datas, meta, callback);
                return;
            }
        }
    }
}
