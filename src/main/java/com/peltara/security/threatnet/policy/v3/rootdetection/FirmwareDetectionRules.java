/*
 * Decodes firmware detection rules from a binary stream. Each rule is four varints in a fixed
 * order: firmware id, enabled flag, minimum client version and assessment id.
 * isEnabledForClientVersion then gates each rule by both its flag and the caller's version. The
 * list is null until load runs.
 */
package com.peltara.security.threatnet.policy.v3.rootdetection;

import com.peltara.utils.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FirmwareDetectionRules {
    public ArrayList rules;

    public List<FirmwareDetectionRule> getRules() {
        return this.rules;
    }

    public void load(InputStream stream) throws IOException {
        int numberOfRules = (int) ByteUtils.readVarLong(stream);
        if (numberOfRules < 0) {
            throw new IOException("Invalid rule count: " + numberOfRules);
        }
        // The capacity is limited by the remaining bytes, so a very large declared count does not
        // allocate up front.
        this.rules = new ArrayList(Math.min(numberOfRules, stream.available()));
        for (int rule = 0; rule < numberOfRules; rule++) {
            int firmwareId = (int) ByteUtils.readVarLong(stream);
            int enabled = (int) ByteUtils.readVarLong(stream);
            int minClientVersion = (int) ByteUtils.readVarLong(stream);
            int assessmentId = (int) ByteUtils.readVarLong(stream);
            // The four reads above follow the stream order exactly; reordering them would shift
            // every later rule's values.
            this.rules.add(new FirmwareDetectionRule(firmwareId, enabled, minClientVersion, assessmentId));
        }
    }

    public class FirmwareDetectionRule {
        public final int assessmentId;
        public final boolean enabled;
        public final int firmwareId;
        public final int minClientVersion;

        public FirmwareDetectionRule(int firmwareId, int enabled, int minClientVersion, int assessmentId) {
            this.firmwareId = firmwareId;
            // Only the exact value 1 enables a rule; 0, 2 or any other value leaves it disabled.
            this.enabled = enabled == 1;
            this.minClientVersion = minClientVersion;
            this.assessmentId = assessmentId;
        }

        public int getAssessmentId() {
            return this.assessmentId;
        }

        public int getFirmwareId() {
            return this.firmwareId;
        }

        /**
         * For example, with minClientVersion 5, client versions 5 and 6 pass and 4 fails. A
         * disabled rule fails for every version.
         */
        public boolean isEnabledForClientVersion(int clientVersion) {
            return this.enabled && clientVersion >= this.minClientVersion;
        }
    }
}
