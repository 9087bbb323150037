package com.peltara.netsecmonitorscore;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import com.peltara.bluffdale.enums.Response;
import com.peltara.netsecmonitorscore.internal.DrareNexMonitorType;
import com.peltara.netsecmonitorscore.internal.NetworkType;

/**
 * Represents a threat identified by the network security monitors.
 */
public class AdvancedNetworkThreat {
    /**
     * Fields are public and written directly by the database layer; mId is not a constructor
     * argument and is set after construction from the row id.
     */
    public DrareNexMonitorType mDrareNexMonitorType;
    public NetworkType mNetworkType;
    public String mClassification;
    public String mThreatGuid;
    public int mNetworkId;
    /**
     * mDetectedAt and mClosedAt are primitives, so they can never be null; mAssessmentId and
     * mPolicyVersion are boxed and may be.
     */
    public long mDetectedAt;
    public long mClosedAt;
    public Long mAssessmentId;
    public Response mClientResponse;
    public Long mPolicyVersion;
    public long mId;
    public String mNetworkName;

    public AdvancedNetworkThreat(DrareNexMonitorType drareNexMonitorType,
                                 NetworkType networkType,
                                 String classification,
                                 int networkId,
                                 String threatGuid,
                                 long detectedAt,
                                 long closedAt,
                                 Long assessmentId,
                                 Response clientResponse,
                                 Long policyVersion,
                                 String networkName)
    {
        this.mDrareNexMonitorType = drareNexMonitorType;
        this.mNetworkType = networkType;
        this.mClassification = classification;
        this.mNetworkId = networkId;
        this.mThreatGuid = threatGuid;
        this.mDetectedAt = detectedAt;
        this.mClosedAt = closedAt;
        this.mAssessmentId = assessmentId;
        this.mClientResponse = clientResponse;
        this.mPolicyVersion = policyVersion;
        this.mNetworkName = networkName;
    }

    /**
     * Returns assessment id related to the threat
     * @return assessment id related to the threat
     */
    public Long getAssessmentId() {
        return mAssessmentId;
    }

    /** Returns current classification of the threat
     * @return current classification of the threat
     */
    public String getClassification() {
        return mClassification;
    }

    /**
     * Returns client response for this threat
     * @return client response for this threat
     */
    public Response getClientResponse() {
        return mClientResponse;
    }

    /**
     * Returns timestamp for when threat was closed
     * @return timestamp for when the threat was closed
     */
    public long getClosedAt() {
        return mClosedAt;
    }

    /**
     * Returns timestamp for when threat was detected
     * @return timestamp for when threat was detected
     */
    public long getDetectedAt() {
        return mDetectedAt;
    }

    /**
     * Returns id for this threat entry in database
     * @return id for this threat entry in database
     */
    public long getId() {
        return mId;
    }

    /**
     * Returns DrareNexMonitorType that discovered this threat
     * @return DrareNexMonitorType that discovered this threat
     */
    public DrareNexMonitorType getDrareNexMonitorType() {
        return mDrareNexMonitorType;
    }

    /**
     * Returns id of the network where this threat was detected.
     * @return id of the network where this threat was detected
     */
    public int getNetworkId() {
        return mNetworkId;
    }

    /**
     * Returns name of the network where this threat was detected.
     * @return the network name
     */
    public String getNetworkName() { return mNetworkName; }

    /**
     * Returns type of the network where this threat was detected
     * @return type of network where this threat was detected
     */
    public NetworkType getNetworkType() {
        return mNetworkType;
    }

    /**
     * Returns the policy version
     * @return the policy version
     */
    public Long getPolicyVersion() {
        return mPolicyVersion;
    }

    /**
     * Returns the threat guid
     * @return threat guid for this threat
     */
    public String getThreatGuid() {
        return mThreatGuid;
    }

    /**
     * Compares every field except mId, so two rows holding the same data compare equal even when
     * their database ids differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain AdvancedNetworkThreat.
        if (o == null || getClass() != o.getClass()) return false;

        AdvancedNetworkThreat that = (AdvancedNetworkThreat) o;

        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.append(this.mNetworkId, that.mNetworkId);
        equalsBuilder.append(this.mDetectedAt, that.mDetectedAt);
        equalsBuilder.append(this.mClosedAt, that.mClosedAt);
        equalsBuilder.append(this.mThreatGuid, that.mThreatGuid);
        equalsBuilder.append(this.mDrareNexMonitorType, that.mDrareNexMonitorType);
        equalsBuilder.append(this.mNetworkType, that.mNetworkType);
        equalsBuilder.append(this.mClassification, that.mClassification);
        equalsBuilder.append(this.mAssessmentId, that.mAssessmentId);
        equalsBuilder.append(this.mClientResponse, that.mClientResponse);
        equalsBuilder.append(this.mPolicyVersion, that.mPolicyVersion);
        equalsBuilder.append(this.mNetworkName, that.mNetworkName);
        return equalsBuilder.isEquals();
    }

    /**
     * Covers the same fields as equals and also leaves out mId, which keeps hash codes equal for
     * equal objects; a new field must go into both methods.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(17, 37);
        hashCodeBuilder.append(mThreatGuid);
        hashCodeBuilder.append(mNetworkType);
        hashCodeBuilder.append(mDrareNexMonitorType);
        hashCodeBuilder.append(mClassification);
        hashCodeBuilder.append(mNetworkId);
        hashCodeBuilder.append(mDetectedAt);
        hashCodeBuilder.append(mClosedAt);
        hashCodeBuilder.append(mAssessmentId);
        hashCodeBuilder.append(mClientResponse);
        hashCodeBuilder.append(mPolicyVersion);
        hashCodeBuilder.append(mNetworkName);

        return hashCodeBuilder.toHashCode();
    }
}
