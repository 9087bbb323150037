/*
 * Holds what is known about one APK: its sha1 bytes, size, app name, parsed metadata, installation
 * details, assessments and splits, with JSON field names set through Gson annotations. Instances
 * are normally made by the nested Builder, which copies the hash and lists it is given. Handlers
 * fill a builder step by step, and build() turns it into a profile. equals and hashCode cover
 * every field, comparing the hash by content, and toProtobuf hands the profile to
 * ProtobufTypeConverter.
 */
package com.peltara.newsroom.investigation.apk;

import com.peltara.bluffdale.messages.presence.AndroidPackageProfile;
import com.peltara.newsroom.investigation.net.ProtobufTypeConverter;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.utils.Hex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.strings.NativeCore;

public class ApkProfile {

    @com.google.gson.annotations.SerializedName("sha1")
    private final byte[] sha1;
    @com.google.gson.annotations.SerializedName("size")
    private final Long size;
    @com.google.gson.annotations.SerializedName("app_name")
    private final String appName;
    @com.google.gson.annotations.SerializedName("parsed_metadata")
    private final ParsedMetadata parsedMetadata;
    @com.google.gson.annotations.SerializedName("installation_details")
    private final InstallationDetails installationDetails;
    @com.google.gson.annotations.SerializedName("effective_assessment_id")
    private final long effectiveAssessmentId;
    @com.google.gson.annotations.SerializedName("assessments")
    private final List<Assessment> assessments;
    @com.google.gson.annotations.SerializedName("splits")
    private final List<ApkSplit> splits;

    /**
     * Gson can create instances through this constructor, so fields absent from the JSON keep
     * these defaults; size starts at 0 here but stays null on a fresh Builder.
     */
    @SuppressWarnings("unused")
    public ApkProfile(){
        sha1 = null;
        size = 0L;
        appName = null;
        parsedMetadata = null;
        installationDetails = null;
        effectiveAssessmentId = 0;
        assessments = Collections.emptyList();
        splits = Collections.emptyList();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Stores the array and lists as given without copying; the Builder is what makes copies.
     */
    public ApkProfile(byte[] sha1, Long size, String appName, ParsedMetadata parsedMetadata, InstallationDetails installationDetails, long effectiveAssessmentId, List<Assessment> assessments, List<ApkSplit> splits) {
        this.sha1 = sha1;
        this.size = size;
        this.appName = appName;
        this.parsedMetadata = parsedMetadata;
        this.installationDetails = installationDetails;
        this.effectiveAssessmentId = effectiveAssessmentId;
        this.assessments = assessments;
        this.splits = splits;
    }

    public byte[] getSha1() {
        // Returns a copy, so callers cannot change the stored hash through it.
        return sha1 == null ? null : sha1.clone();
    }

    public String getHexSha1() {
        return Hex.toHexString(sha1);
    }

    public Long getSize() {
        return size;
    }

    public String getAppName() {
        return appName;
    }

    public ParsedMetadata getParsedMetadata() {
        return parsedMetadata;
    }

    public InstallationDetails getInstallationDetails() {
        return installationDetails;
    }

    public long getEffectiveAssessmentId() {
        return effectiveAssessmentId;
    }

    /**
     * The list is returned as stored; from the no-arg constructor or a fresh Builder it is an
     * unmodifiable empty list, and from the Builder setter it is an ArrayList.
     */
    public List<Assessment> getAssessments() {
        return assessments;
    }

    public List<ApkSplit> getSplits() {
        return splits;
    }

    public String getPath(){
        // Null when there are no installation details.
        return installationDetails == null ? null : installationDetails.getSourceDir();
    }

    /**
     * Static builder class for constructing profiles
     *
     */
    public static class Builder {
        /**
         * The fields are public, so code can set them directly and bypass the copying done by
         * sha1(), assessments() and splits().
         */
        public byte[] sha1;
        public Long size;

        public String appName;

        public ParsedMetadata parsedMetadata;
        public InstallationDetails installationDetails;
        public long effectiveAssessmentId;
        public List<Assessment> assessments;
        public List<ApkSplit> splits;

        public Builder() {
            this.assessments = Collections.emptyList();
            this.splits = Collections.emptyList();
        }

        public Builder sha1(byte[] sha1) {
            // Null clears the hash; otherwise the bytes are copied, so later changes to the
            // caller's array do not reach the profile.
            if (sha1 == null) {
                this.sha1 = null;
            } else {
                this.sha1 = sha1.clone();
            }
            return this;
        }

        public Builder size(Long size) {
            this.size = size;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder parsedMetadata(ParsedMetadata parsedMetadata) {
            this.parsedMetadata = parsedMetadata;
            return this;
        }

        public Builder installationDetails(InstallationDetails installationDetails) {
            this.installationDetails = installationDetails;
            return this;
        }

        public Builder effectiveAssessmentId(long effectiveAssessmentId) {
            this.effectiveAssessmentId = effectiveAssessmentId;
            return this;
        }

        public Builder assessments(List<Assessment> assessments) {
            // Copied into a new ArrayList; a null list throws NullPointerException.
            this.assessments = new ArrayList<>(assessments);
            return this;
        }

        public Builder splits(List<ApkSplit> splits) {
            this.splits = new ArrayList<>(splits);
            return this;
        }

        public ApkProfile build() {
            // Passes the builder's current array and lists on without copying, so profiles built
            // from the same builder share them.
            return new ApkProfile(this.sha1,
                    this.size,
                    this.appName,
                    this.parsedMetadata,
                    this.installationDetails,
                    this.effectiveAssessmentId,
                    this.assessments,
                    this.splits);
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (object == this) {
            return true;
        }
        // Requires the exact same class, so a subclass instance is never equal to an ApkProfile.
        if (object.getClass() == getClass()) {
            ApkProfile rhs = (ApkProfile) object;
            org.apache.commons.lang3.builder.EqualsBuilder comparison = new org.apache.commons.lang3.builder.EqualsBuilder();
            // EqualsBuilder compares byte arrays element by element, so two profiles whose hashes
            // sit in different arrays with the same bytes are equal.
            comparison.append(this.sha1, rhs.sha1);
            comparison.append(this.size, rhs.size);
            comparison.append(this.appName, rhs.appName);
            comparison.append(this.parsedMetadata, rhs.parsedMetadata);
            comparison.append(this.installationDetails, rhs.installationDetails);
            comparison.append(this.effectiveAssessmentId, rhs.effectiveAssessmentId);
            // The lists are compared with List.equals, so order counts: the same assessments in
            // another order make the profiles unequal.
            return comparison.isEquals()
                    && this.assessments.equals(rhs.getAssessments())
                    && this.splits.equals(rhs.getSplits());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hashBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        // HashCodeBuilder also hashes the array by content, which keeps hashCode consistent with
        // equals.
        hashBuilder.append(this.sha1);
        hashBuilder.append(this.size);
        hashBuilder.append(this.appName);
        hashBuilder.append(this.parsedMetadata);
        // InstallationDetails has setters for fields it hashes, so changing its observed flags
        // changes this profile's hash too.
        hashBuilder.append(this.installationDetails);
        hashBuilder.append(this.effectiveAssessmentId);
        hashBuilder.append(this.assessments);
        hashBuilder.append(this.splits);
        return hashBuilder.toHashCode();
    }

    @Override
    public String toString() {
        // The hash is shown in hex rather than as an array reference.
        return NativeCore.decode(1633989382) + Hex.toHexString(sha1) +
                NativeCore.decode(1232983016) + size +
                NativeCore.decode(964610682) + appName +
                NativeCore.decode(1867746839) + parsedMetadata +
                NativeCore.decode(1054263266) + installationDetails +
                NativeCore.decode(675640121) + effectiveAssessmentId +
                NativeCore.decode(1346794151) + assessments +
                NativeCore.decode(338289519) + splits +
                '}';
    }

    public AndroidPackageProfile toProtobuf() {
        return ProtobufTypeConverter.getPBAndroidPackageProfile(this);
    }
}
