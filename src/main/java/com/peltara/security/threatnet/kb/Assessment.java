package com.peltara.security.threatnet.kb;

import java.util.Optional;

/**
 * One assessment of the threat knowledge base, as the policy defines it (KnowledgeBaseLoader) and as
 * the security database stores it (AssessmentTable, ThreatAssessmentCursor).
 */
public class Assessment {

    /** How severe an assessment is; a higher value is more severe. */
    public static final class Severity {
        public static final Severity NONE = new Severity(0);
        public static final Severity LOW = new Severity(1);
        public static final Severity MODERATE = new Severity(2);
        public static final Severity HIGH = new Severity(3);

        private final int value;

        public Severity(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public boolean atLeast(Severity other) {
            return value >= other.value;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Severity && ((Severity) other).value == value;
        }

        @Override
        public int hashCode() {
            return value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    private long id;
    private AssessmentType type;
    private Severity severity;
    private ResponseKind response;
    private ThreatClassification classification;
    private String name;
    private String platform;
    private String tag;
    private String variant;
    private Long policyVersion;
    private Optional<String> codeFamilyVersionName = Optional.empty();
    private Optional<Long> codeFamilyId = Optional.empty();
    private Optional<String> codeFamilyName = Optional.empty();
    private Optional<Long> documentingAssessmentId = Optional.empty();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public AssessmentType getType() {
        return type;
    }

    public void setType(AssessmentType type) {
        this.type = type;
    }

    public Severity getSeverity() {
        return severity;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }

    public ResponseKind getResponse() {
        return response;
    }

    public void setResponse(ResponseKind response) {
        this.response = response;
    }

    public ThreatClassification getClassification() {
        return classification;
    }

    public void setClassification(ThreatClassification classification) {
        this.classification = classification;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public Long getPolicyVersion() {
        return policyVersion;
    }

    public void setPolicyVersion(Long policyVersion) {
        this.policyVersion = policyVersion;
    }

    public void setCodeFamilyVersionName(Optional<String> codeFamilyVersionName) {
        this.codeFamilyVersionName = codeFamilyVersionName;
    }

    public void setCodeFamilyId(Optional<Long> codeFamilyId) {
        this.codeFamilyId = codeFamilyId;
    }

    public void setCodeFamilyName(Optional<String> codeFamilyName) {
        this.codeFamilyName = codeFamilyName;
    }

    public void setDocumentingAssessmentId(Optional<Long> documentingAssessmentId) {
        this.documentingAssessmentId = documentingAssessmentId;
    }

    /**
     * True when this assessment should replace the stored one: there is none, or this one comes
     * from a later policy (an assessment without a policy version is never later).
     */
    public boolean isNewer(Assessment stored) {
        if (stored == null) {
            return true;
        }
        if (policyVersion == null) {
            return false;
        }
        return stored.policyVersion == null || policyVersion > stored.policyVersion;
    }
}
