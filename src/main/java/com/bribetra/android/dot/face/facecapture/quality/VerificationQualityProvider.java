package com.bribetra.android.dot.face.facecapture.quality;

import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of {@link QualityProvider} specifically for basic verification quality checks.
 * This provider sets up a subset of the full default quality checks, focusing on light, face confidence,
 * position, and proximity attributes.
 */
public class VerificationQualityProvider implements QualityProvider {

    private DefaultQualityRegistry registry = new DefaultQualityRegistry();

    private Set<QualityAttributeConfiguration> attributeConfigurations;

    /**
     * Constructor for VerificationQualityProvider.
     * Initializes the provider with the default configurations of the light, face confidence, position
     * and proximity quality attributes.
     */
    public VerificationQualityProvider() {
        // Uses only these four registry defaults, unchanged, and no other attribute, including the
        // pose angles, is in this set. Their ranges follow any edit to DefaultQualityRegistry, for
        // example LIGHT at 0.15–1.0 and 0.30–1.0.
        QualityAttributeConfiguration[] configurations = new QualityAttributeConfiguration[]{
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.LIGHT),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.FACE_CONFIDENCE),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.POSITION),
                registry.getQualityAttributeConfigurationForId(QualityAttributeId.PROXIMITY)
        };
        // getQualityAttributeConfigurationSet returns this same set object, so callers share it
        // with this provider.
        attributeConfigurations = new HashSet<>(Arrays.asList(configurations));
    }

    /**
     * Retrieves the quality attribute configuration for a specified quality attribute ID.
     *
     * @param id The quality attribute ID for which the configuration is requested.
     * @return The quality attribute configuration, or null if not found.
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
