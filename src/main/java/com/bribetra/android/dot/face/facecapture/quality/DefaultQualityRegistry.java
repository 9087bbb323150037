/*
 * Keeps one fixed table of default quality ranges, with an entry for each of the fifteen
 * QualityAttributeId constants, and answers lookups by id. Each quality provider creates its own
 * registry and copies entries from it, replacing some with its own ranges, as IcaoQualityProvider
 * does for LIGHT.
 */
package com.bribetra.android.dot.face.facecapture.quality;

import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class DefaultQualityRegistry {

    /**
     * Each entry pairs an id with two ranges, and in every entry the second range lies within or
     * equals the first; for example, POSITION allows 0.0 to 0.25 in the first range but only 0.0
     * to 0.10 in the second. The field is neither static nor final, so each registry instance
     * builds its own set.
     */
    private Set<QualityAttributeConfiguration> DEFAULT_QUALITY_CONFIGURATION = new HashSet<>(Arrays.asList(
            new QualityAttributeConfiguration(QualityAttributeId.LIGHT, ComplianceRange.of(0.15, 1.0), ComplianceRange.of(0.30, 1.0)),
            new QualityAttributeConfiguration(QualityAttributeId.FACE_CONFIDENCE, ComplianceRange.of(1500, 10000), ComplianceRange.of(2000, 10000)),
            new QualityAttributeConfiguration(QualityAttributeId.POSITION, ComplianceRange.of(0.0, 0.25), ComplianceRange.of(0.0, 0.10)),
            new QualityAttributeConfiguration(QualityAttributeId.PROXIMITY, ComplianceRange.of(-0.35, 0.35), ComplianceRange.of(-0.15, 0.15)),
            new QualityAttributeConfiguration(QualityAttributeId.YAW_ANGLE, ComplianceRange.of(-4.0, 4.0), ComplianceRange.of(-3.0, 3.0)),
            new QualityAttributeConfiguration(QualityAttributeId.PITCH_ANGLE, ComplianceRange.of(-6.0, 2.0), ComplianceRange.of(-4.0, 1.0)),
            new QualityAttributeConfiguration(QualityAttributeId.EYE_STATUS, ComplianceRange.of(-500, 10000), ComplianceRange.of(0, 10000)),
            new QualityAttributeConfiguration(QualityAttributeId.MOUTH_STATUS, ComplianceRange.of(-2000, 10000), ComplianceRange.of(-1000, 10000)),
            new QualityAttributeConfiguration(QualityAttributeId.BRIGHTNESS, ComplianceRange.of(-8728, 6970), ComplianceRange.of(-8728, 6970)),
            new QualityAttributeConfiguration(QualityAttributeId.CONTRAST, ComplianceRange.of(-5500, 6122), ComplianceRange.of(-5500, 6122)),
            new QualityAttributeConfiguration(QualityAttributeId.SHADOW, ComplianceRange.of(-9900, 10000), ComplianceRange.of(-9900, 10000)),
            new QualityAttributeConfiguration(QualityAttributeId.SHARPNESS, ComplianceRange.of(-4336, 10000), ComplianceRange.of(-4336, 10000)),
            new QualityAttributeConfiguration(QualityAttributeId.UNIQUE_INTENSITY_LEVELS, ComplianceRange.of(500, 10000), ComplianceRange.of(500, 10000)),
            new QualityAttributeConfiguration(QualityAttributeId.GLASS_STATUS, ComplianceRange.of(-10000, 50), ComplianceRange.of(-10000, 50)),
            new QualityAttributeConfiguration(QualityAttributeId.BACKGROUND_UNIFORMITY, ComplianceRange.of(100, 10000), ComplianceRange.of(500, 10000))
    ));

    /**
     * Retrieves the default QualityAttributeConfiguration for the specified QualityAttributeId.
     *
     * @param id The unique identifier for the quality attribute configuration to retrieve.
     * @return The default QualityAttributeConfiguration for the given QualityAttributeId, or null if not found.
     */
    public QualityAttributeConfiguration getQualityAttributeConfigurationForId(QualityAttributeId id) {
        // A HashSet keeps no order, so the entry is found by matching its id through
        // getQualityAttributeById rather than by its position in the list above.
        return QualityAttributeConfiguration.getQualityAttributeById(DEFAULT_QUALITY_CONFIGURATION, id);
    }
}
