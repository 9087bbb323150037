package com.bribetra.android.dot.face.facecapture.quality;

import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import java.util.Set;

/**
 * An interface for providing quality attribute configurations necessary for quality checks in the face capture process.
 * Implementations of this interface can offer sets of quality attribute configurations tailored to different requirements,
 * such as ICAO compliance, passive liveness detection, or verification purposes.
 */
public interface QualityProvider {

    /**
     * Retrieves a quality attribute configuration object based on the provided quality attribute ID.
     *
     * @param id The unique identifier of the quality attribute for which the configuration is to be retrieved.
     * @return The quality attribute configuration associated with the given ID, or null if not found.
     */
    QualityAttributeConfiguration getQualityAttributeConfigurationForId(QualityAttributeId id);

    /**
     * Get a configuration of the Quality Provider which will describe required quality checks prepared.
     *
     * @return a set of quality attribute configurations
     */
    Set<QualityAttributeConfiguration> getQualityAttributeConfigurationSet();
}
