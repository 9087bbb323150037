package com.bribetra.android.dot.face.facecapture.quality;

import com.bribetra.android.dot.face.facecapture.quality.dto.ComplianceRange;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The Quality Provider for ICAO compliant quality checks prepared.
 * Note that could require tuning due to different requirements from target face documents, etc.
 */
public class IcaoQualityProvider implements QualityProvider {

    /**
     * Each provider has its own registry, and the constructor only reads from it while filling the
     * set.
     */
    private DefaultQualityRegistry registry = new DefaultQualityRegistry();

    private Set<QualityAttributeConfiguration> attributeConfigurations;

    /**
     * Initializes a new instance of the IcaoQualityProvider. This constructor sets up a set of quality attribute configurations
     * based on default values adjusted for ICAO compliance. Each configuration represents a different quality attribute,
     * such as light levels, face confidence, position, proximity, yaw and pitch angles, eye and mouth status, brightness,
     * contrast, sharpness, unique intensity levels, and background uniformity.
     */
    public IcaoQualityProvider() {
        // Starts from the registry defaults and overrides five of them. LIGHT's lower bounds rise
        // to 0.30 and 0.40 from 0.15 and 0.30. BRIGHTNESS and CONTRAST narrow to ±5000 from
        // -8728..6970 and -5500..6122. SHARPNESS moves its lower bound to 0 from -4336, and
        // UNIQUE_INTENSITY_LEVELS moves it to 0 from 500. SHADOW and GLASS_STATUS are not in this
        // provider's set.
        QualityAttributeConfiguration[] configurations = new QualityAttributeConfiguration[]{
                new QualityAttributeConfiguration(QualityAttributeId.LIGHT, ComplianceRange.of(0.30, 1.0), ComplianceRange.of(0.40, 1.0)),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.FACE_CONFIDENCE),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.POSITION),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.PROXIMITY),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.YAW_ANGLE),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.PITCH_ANGLE),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.EYE_STATUS),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.MOUTH_STATUS),
                new QualityAttributeConfiguration(QualityAttributeId.BRIGHTNESS, ComplianceRange.of(-5000, 5000), ComplianceRange.of(-5000, 5000)),
                new QualityAttributeConfiguration(QualityAttributeId.CONTRAST, ComplianceRange.of(-5000, 5000), ComplianceRange.of(-5000, 5000)),
                new QualityAttributeConfiguration(QualityAttributeId.SHARPNESS, ComplianceRange.of(0, 10000), ComplianceRange.of(0, 10000)),
                new QualityAttributeConfiguration(QualityAttributeId.UNIQUE_INTENSITY_LEVELS, ComplianceRange.of(0, 10000), ComplianceRange.of(0, 10000)),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.BACKGROUND_UNIFORMITY)
        };
        // The set is built once. getQualityAttributeConfigurationSet returns it directly, so
        // callers that add or remove entries change which checks this provider reports.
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
