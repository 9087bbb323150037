/*
 * Groups one SessionCheckTask and one DetectWorker as public final fields.
 */
package com.telvenor.aaprintscanner;

import java.io.File;
import java.util.ArrayList;

import strings.StringTable;

public final class FingerCaptureSession {
    public final SessionCheckTask detectWorker;
    public final DetectWorker detectWorker2;
}
