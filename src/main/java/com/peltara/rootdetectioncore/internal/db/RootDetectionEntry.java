package com.peltara.rootdetectioncore.internal.db;

import com.peltara.bluffdale.enums.AnomalousFirmwareClassification;
import com.peltara.bluffdale.messages.security.AnomalousFirmwareEvent;
import com.peltara.rootdetectioncore.RootDetectionStatus;
import com.peltara.security.threatnet.kb.ResponseKind;

import app.vpn.glue.TypedHandler;
import app.strings.NativeCore;

/**
 * <p>
 * A stored root detection: its category, threat id, details and detection context.
 *
 */
public final class RootDetectionEntry {

    /** category of the root detection. */
    public RootDetectionStatus.Category category;

    /** timestamp of the root detection retrieved. */
    public long timestamp;

    /** threat id for the root detected. */
    public long threatId;

    /** details of the root detection. */
    public String detail;

    /** ResponseKind for the root detection. */
    public ResponseKind responseKind;

    /** Classification of detected anomalous firmware. */
    public AnomalousFirmwareClassification classification;

    /**
     * Encoded into a blob when the entry is inserted.
     */
    public AnomalousFirmwareEvent.Context firmwareContext;

    /** Row id of the entry. */
    public long rowId;

    @Override
    public final String toString() {
        // Includes every field, so logging an entry also logs its detail text and firmware
        // context.
        return TypedHandler.newStringBuilder(1024, NativeCore.decode(153665808))
                .append(rowId)
                .append(NativeCore.decode(812819134))
                .append(threatId)
                .append(NativeCore.decode(1905229139))
                .append(detail)
                .append(NativeCore.decode(2035175959))
                .append(category)
                .append(NativeCore.decode(1451926487))
                .append(timestamp)
                .append(NativeCore.decode(1604616535))
                .append(responseKind)
                .append(NativeCore.decode(925744123))
                .append(classification)
                .append(NativeCore.decode(1691450950))
                .append(firmwareContext)
                .append(NativeCore.decode(1786146415))
                .toString();
    }
}
