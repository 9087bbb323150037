package com.bribetra.android.dot.face.facecapture.quality;

import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The Quality Provider for Passive Liveness quality checks prepared.
 * Note that could require tuning due to different requirements from target face documents.
 */
public class PassiveLivenessQualityProvider implements QualityProvider {

    private DefaultQualityRegistry registry = new DefaultQualityRegistry();

    private Set<QualityAttributeConfiguration> attributeConfigurations;

    /**
     * Initializes a new instance of the QualityProvider specifically configured for passive liveness detection.
     * The configurations include both default and customized settings for attributes such as light exposure,
     * face confidence, position, proximity, yaw and pitch angles, brightness, contrast, sharpness, and unique intensity levels.
     */
    public PassiveLivenessQualityProvider() {
        // Reuses the registry defaults for LIGHT, FACE_CONFIDENCE, POSITION, PROXIMITY and
        // UNIQUE_INTENSITY_LEVELS. It widens the pose limits: yaw becomes ±20.0/±18.0 instead of
        // ±4.0/±3.0, and pitch becomes ±15.0/±13.0 instead of -6.0..2.0/-4.0..1.0. BRIGHTNESS,
        // CONTRAST and SHARPNESS get slightly narrower ranges than the defaults. Eye, mouth,
        // shadow, glasses and background attributes are not in this set.
        QualityAttributeConfiguration[] configurations = new QualityAttributeConfiguration[]{
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.LIGHT),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.FACE_CONFIDENCE),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.POSITION),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.PROXIMITY),
                new QualityAttributeConfiguration(QualityAttributeId.YAW_ANGLE, ComplianceRange.of(-20.0, 20.0), ComplianceRange.of(-18.0, 18.0)),
                new QualityAttributeConfiguration(QualityAttributeId.PITCH_ANGLE, ComplianceRange.of(-15.0, 15.0), ComplianceRange.of(-13.0, 13.0)),
                new QualityAttributeConfiguration(QualityAttributeId.BRIGHTNESS, ComplianceRange.of(-7800, 5000), ComplianceRange.of(-7800, 5000)),
                new QualityAttributeConfiguration(QualityAttributeId.CONTRAST, ComplianceRange.of(-5000, 6000), ComplianceRange.of(-5000, 6000)),
                new QualityAttributeConfiguration(QualityAttributeId.SHARPNESS, ComplianceRange.of(-4000, 10000), ComplianceRange.of(-4000, 10000)),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.UNIQUE_INTENSITY_LEVELS)
        };
        // getQualityAttributeConfigurationSet returns this set as is, so changes callers make
        // through it persist in this provider.
        attributeConfigurations = new HashSet<>(Arrays.asList(configurations));
    }

    /**
     * Retrieves a quality attribute configuration object based on the provided quality attribute ID.
     *
     * @param id The unique identifier of the quality attribute for which the configuration is to be retrieved.
     * @return The quality attribute configuration associated with the given ID, or null if not found.
     */
    @Override
    public QualityAttributeConfiguration getQualityAttributeConfigurationForId(QualityAttributeId id) {
        return QualityAttributeConfiguration.getQualityAttributeById(attributeConfigurations, id);
    }

    /**
     * Get a configuration of the Quality Provider which will describe required quality checks prepared.
     *
     * @return a set of quality attribute configurations
     */
    @Override
    public Set<QualityAttributeConfiguration> getQualityAttributeConfigurationSet() {
        return attributeConfigurations;
    }
}
