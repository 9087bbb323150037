/*
 * Defines the one-time work request and its builder. build rejects one invalid combination before
 * wrapping the builder's id, spec and tags into a request.
 */
package app.work;

import app.work.spec.WorkSpecs;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.UUID;

public final class OneTimeWorkRequest extends WorkRequest {
    public OneTimeWorkRequest(UUID uuid, WorkSpecs workSpecs, LinkedHashSet linkedHashSet) {
        super(uuid, workSpecs, linkedHashSet);
    }

    public static final class Builder extends WorkRequest.Builder {
        @Override
        public final WorkRequest build() {
            // Building fails only when backoff criteria were set and the constraints require
            // device idle; either one alone is accepted.
            if (!this.backoffCriteriaSet || !this.workSpec.constraints.requiresDeviceIdle) {
                WorkSpecs workSpecs = this.workSpec;
                return new OneTimeWorkRequest(this.id, workSpecs, this.tags);
            }
            throw new IllegalArgumentException("Cannot set backoff criteria on an idle mode job");
        }

        @Override
        public final WorkRequest.Builder getThis() {
            return this;
        }

        public Builder() {
            // Always throws NullPointerException before the superclass constructor runs
            super(Objects.<Class>requireNonNull(null));
        }

        /**
         * The worker class is passed straight to the base builder.
         */
        public Builder(Class workerClass) {
            super(workerClass);
        }
    }
}
