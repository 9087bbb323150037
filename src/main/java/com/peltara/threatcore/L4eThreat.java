package com.peltara.threatcore;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.peltara.androidcommons.util.Iso8601Date;

/**
 * A threat as the threat service lists it for this device (ThreatFetcher reads them with Jackson);
 * the synchronizers match it with the local threats and the stores save it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class L4eThreat {

    /** The action the policy asks for; the numbers are those kept in the threat tables. */
    public enum ActionType {
        UNSPECIFIED(0),
        NOTHING(1),
        NOTIFY(2),
        QUARANTINE(3),
        QUARANTINE_SELECTIVE(4);

        private final int numberVal;

        ActionType(int numberVal) {
            this.numberVal = numberVal;
        }

        public int getNumberVal() {
            return numberVal;
        }

        /** Numbers that no action has are UNSPECIFIED. */
        public static ActionType getActionTypeFromNumberValue(int numberVal) {
            for (ActionType type : values()) {
                if (type.numberVal == numberVal) {
                    return type;
                }
            }
            return UNSPECIFIED;
        }
    }

    /** The classification's details as the service sends them, kept as JSON. */
    public static class LesClassificationDetails {
        private final JsonNode details;

        public LesClassificationDetails(JsonNode details) {
            this.details = details;
        }

        public String getVersionType() {
            return text("version_type");
        }

        public String getUrl() {
            return text("url");
        }

        public String getReason() {
            return text("reason");
        }

        public String getResponse() {
            return text("response");
        }

        public String getSigner() {
            return text("signer");
        }

        public String getVersion() {
            return text("version");
        }

        private String text(String field) {
            JsonNode value = details.get(field);
            return value == null || value.isNull() ? null : value.asText();
        }

        @Override
        public String toString() {
            return details.toString();
        }
    }

    @JsonProperty("threat_id")
    private Long threatId;
    @JsonProperty("guid")
    private String threatGuid;
    @JsonProperty("type")
    private String type;
    @JsonProperty("les_classification")
    private String lesClassification;
    @JsonProperty("les_classification_enum")
    private Integer lesClassificationEnum;
    @JsonProperty("policy_violations_names")
    private String policyViolationsNames;
    @JsonProperty("les_classification_details")
    private JsonNode lesClassificationDetails;
    @JsonProperty("severity")
    private String severity;
    @JsonProperty("action_type")
    private int actionType;
    @JsonProperty("state")
    private String state;
    @JsonProperty("ignored")
    private boolean ignored;
    @JsonProperty("detected_at")
    private String detectedAt;
    @JsonProperty("closed_at")
    private String closedAt;
    @JsonProperty("package_name")
    private String packageName;
    @JsonProperty("app_name")
    private String appName;
    @JsonProperty("file_system_path")
    private String fileSystemPath;

    public Long getThreatId() {
        return threatId;
    }

    public String getThreatGuid() {
        return threatGuid;
    }

    public String getType() {
        return type;
    }

    public String getLesClassification() {
        return lesClassification;
    }

    public Integer getLesClassificationEnum() {
        return lesClassificationEnum;
    }

    public String getPolicyViolationsNames() {
        return policyViolationsNames;
    }

    public LesClassificationDetails getLesClassificationDetails() {
        return lesClassificationDetails == null || lesClassificationDetails.isNull()
                ? null : new LesClassificationDetails(lesClassificationDetails);
    }

    public String getSeverity() {
        return severity;
    }

    public ActionType getActionType() {
        return ActionType.getActionTypeFromNumberValue(actionType);
    }

    public Iso8601Date getDetectedAt() {
        return toDate(detectedAt);
    }

    public Iso8601Date getClosedAt() {
        return toDate(closedAt);
    }

    public String getState() {
        return state;
    }

    public boolean isIgnored() {
        return ignored;
    }

    /** A threat stays open until the service gives it a closing time. */
    public boolean isOpen() {
        return closedAt == null;
    }

    /** A threat that the service has closed. */
    public boolean isResolved() {
        return closedAt != null;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFileSystemPath() {
        return fileSystemPath;
    }

    private static Iso8601Date toDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new Iso8601Date(value);
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "L4eThreat{threatId=" + threatId + ", guid=" + threatGuid + ", type=" + type
                + ", lesClassification=" + lesClassification + ", closedAt=" + closedAt + "}";
    }
}
