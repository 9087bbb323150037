/*
 * Pairs a quality attribute id with two compliance ranges and lets a set of these pairings be
 * searched by id. Equality and the hash code depend only on the id. A Set therefore keeps at most
 * one configuration per attribute, and adding a second one with the same id is ignored whatever
 * its ranges are.
 */
package com.bribetra.android.dot.face.facecapture.quality.dto;

import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;

import java.io.Serializable;
import java.util.Set;

/**
 * Defines the two ranges required for a particular quality attribute.
 *
 * 1. requiredToFulfill is the range that is considered compliant for saving an image.<br>
 * 2. requiredForNextStep is the range that has to be fulfilled for automatic transition to next<br>
 * capture step.
 */
public class QualityAttributeConfiguration implements Serializable {

    private final QualityAttributeId id;
    private final ComplianceRange requiredToFulfill;
    private final ComplianceRange requiredForNextStep;

    public QualityAttributeConfiguration(QualityAttributeId id,
                                         ComplianceRange requiredToFulfill,
                                         ComplianceRange requiredForNextStep) {
        this.id = id;
        this.requiredToFulfill = requiredToFulfill;
        this.requiredForNextStep = requiredForNextStep;
    }

    /**
     * Scans the set linearly, comparing enum identity, and returns the matching configuration or
     * null when none has this id. Because equality is by id, at most one configuration can match.
     */
    public static QualityAttributeConfiguration getQualityAttributeById(Set<QualityAttributeConfiguration> qualityAttributeConfigurations, QualityAttributeId id) {
        for (QualityAttributeConfiguration qualityAttributeConfiguration : qualityAttributeConfigurations) {
            if (qualityAttributeConfiguration.getId() == id) {
                return qualityAttributeConfiguration;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QualityAttributeConfiguration that = (QualityAttributeConfiguration) o;
        return this.id == that.id;
    }

    public QualityAttributeId getId() {
        return id;
    }

    public ComplianceRange getRequiredForNextStep() {
        return requiredForNextStep;
    }

    public ComplianceRange getRequiredToFulfill() {
        return requiredToFulfill;
    }

    @Override
    public int hashCode() {
        // The hash uses the enum ordinal so that it stays consistent with equals, which also looks
        // only at the id.
        return id.ordinal();
    }
}
