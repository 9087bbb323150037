package com.telvenor.aaprintscanner;

import strings.StringTable;

public final class AppGlobals {
    public static FpNativeLib fpNativeLib;
    public static CameraController2 session;
    public static ScanScreen presenter;
    public static ScanItem scanState;

    static {
        StringTable.load(AppGlobals.class, 472);
        // One shared instance, created once when the class loads.
        scanState = new ScanItem();
    }

    /**
     * Returns a copy of the controller's values at call time. With no controller, ZoomState keeps
     * its defaults.
     */
    public static ZoomState getSettings() {
        CameraController2 session = AppGlobals.session;
        if (session == null) {
            return new ZoomState();
        }
        ZoomState state = new ZoomState();
        state.zoom = session.zoom;
        state.maxZoom = session.maxZoom;
        state.focus = session.focus;
        state.exposure = session.exposure;
        state.minExposure = session.minExposure;
        state.maxExposure = session.maxExposure;
        // The boolean torch flag becomes 1 or 0.
        state.torch = session.torchOn ? 1 : 0;
        state.flashMode = session.flashMode;
        return state;
    }
    public static int dpi;
    public static int pageWidth;
    public static int pageHeight;
    /** The phone and its capture camera, as the debug overlay shows them. */
    public static final DeviceInfo deviceInfo = new DeviceInfo();

    /**
     * The capture's figures now. Only the memory in use is measured here; the other figures stay 0
     * because nothing in the capture counts them.
     */
    public static PerformanceStats snapshot() {
        PerformanceStats stats = new PerformanceStats();
        Runtime runtime = Runtime.getRuntime();
        stats.memoryMb = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        CameraController2 camera = session;
        if (camera != null) {
            deviceInfo.cameraId = camera.cameraId;
        }
        deviceInfo.resolution = CameraController2.imageWidth + "x" + CameraController2.imageHeight;
        return stats;
    }
}
