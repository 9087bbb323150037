package com.telvenor.aaprintscanner;

import java.io.File;
import java.util.ArrayList;

import strings.StringTable;

public final class FingerCaptureSession {
    public final class ProcessingThread extends Thread {
        public int index = -1;
        public final ScanSession[] pages;
        public final int count;
        public final CaptureStep options;
        public final CaptureSession job;

        public ProcessingThread(ScanSession[] pages, int count, CaptureStep options, CaptureSession job) {
            this.pages = pages;
            this.count = count;
            this.options = options;
            this.job = job;
        }

        /**
         * Each path call asks settings for the job directory again, then joins the finger's base
         * name with a fixed suffix and returns an absolute path.
         */
        public final String rawPath(FingerId fingerId) {
            var dir = settings.ensureDirectory(job);
            var fileName = fingerId.baseName() + StringTable.decode(1453069266);
            return new File(dir, fileName).getAbsolutePath();
        }

        public final String imagePath(FingerId fingerId) {
            var dir = settings.ensureDirectory(job);
            var fileName = fingerId.baseName() + StringTable.decode(559318822);
            return new File(dir, fileName).getAbsolutePath();
        }

        public final String thumbnailPath(FingerId fingerId) {
            var dir = settings.ensureDirectory(job);
            var fileName = fingerId.baseName() + StringTable.decode(174807016);
            return new File(dir, fileName).getAbsolutePath();
        }

        public final String ocrPath(FingerId fingerId) {
            var dir = settings.ensureDirectory(job);
            var fileName = fingerId.baseName() + StringTable.decode(1135715454);
            return new File(dir, fileName).getAbsolutePath();
        }

        /**
         * AIF is always first, and the others follow in the order they are added. For example, WSQ
         * compression with only the YUV stream flag on gives AIF, WSQ, YUV.
         */
        public final ImageFormat[] supportedFormats() {
            var formats = new ArrayList<ImageFormat>();
            formats.add(ImageFormat.AIF);
            if (job.compression == CompressionType.WSQ) {
                formats.add(ImageFormat.WSQ);
            }
            // Either YUV flag is enough, and YUV is still listed only once.
            if (ScannerConfig.CaptureOptions.yuvEnabled || ScannerConfig.CaptureOptions.yuvStreamEnabled) {
                formats.add(ImageFormat.YUV);
            }
            if (ScannerConfig.CaptureOptions.clpEnabled) {
                formats.add(ImageFormat.CLP);
            }
            var array = new ImageFormat[formats.size()];
            for (var i = 0; i < formats.size(); i++) {
                array[i] = formats.get(i);
            }
            return array;
        }

        // Drops the finished thread from the active list and starts the next queued one, if any.
        public final void runWorker() {
            CaptureController.AppLog.log(StringTable.decode(365577603), StringTable.decode(1175018179), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.decode(109599979) + getId());
            // Both lists change under threadLock, so two workers finishing at once cannot both
            // take and start the same queued thread.
            synchronized(threadLock) {
                // The head entry is removed, whichever thread calls this; the size check keeps an
                // empty list from throwing.
                if (activeThreads.size() > 0) {
                    activeThreads.remove(0);
                }
                // A queued thread starts only once the active list is empty, so threads handed off
                // here run one at a time.
                if (activeThreads.size() == 0 && firstThreads.size() > 0) {
                    var firstThread = firstThreads.get(0);
                    if (firstThread != null) {
                        firstThreads.remove(0);
                        activeThreads.add(firstThread);
                        firstThread.start();
                    }
                }
            }

            CaptureController.AppLog.log(StringTable.decode(1693403091), StringTable.decode(422875564), CaptureController.AppLog.LogLevel.ApiDebug, StringTable.decode(443489485) + getId());
        }
    }

    public final SessionCheckTask detectWorker;
    public final DetectWorker detectWorker2;
    public final FileStore settings;
    public final Object threadLock;
    public final ArrayList<Thread> firstThreads;
    public final ArrayList<Thread> activeThreads;
    public CaptureController.CaptureSlots captureSlots;
    public final FpNativeLib nativeLib;
    public final Rect4 callbackHandler;
    public ScanCallback callback2;
}
