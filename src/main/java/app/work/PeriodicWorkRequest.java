/*
 * Defines the periodic work request and its builder. build runs two checks against the builder's
 * spec before wrapping its id, spec and tags into a PeriodicWorkRequest.
 */
package app.work;

import app.work.spec.WorkSpecs;

import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.UUID;

public final class PeriodicWorkRequest extends WorkRequest {
    public PeriodicWorkRequest(UUID uuid, WorkSpecs workSpecs, LinkedHashSet linkedHashSet) {
        super(uuid, workSpecs, linkedHashSet);
    }

    public static final class Builder extends WorkRequest.Builder {
        @Override
        public final WorkRequest build() {
            // The idle-mode check runs first. A spec that is expedited, idle-constrained and has
            // backoff criteria set therefore fails with the backoff message, not the expedited
            // one.
            if (!this.backoffCriteriaSet || !this.workSpec.constraints.requiresDeviceIdle) {
                // Expedited specs are refused whatever their constraints.
                if (!this.workSpec.expedited) {
                    return new PeriodicWorkRequest(this.id, this.workSpec, this.tags);
                }
                throw new IllegalArgumentException("PeriodicWorkRequests cannot be expedited");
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

        public Builder(Class workerClass) {
            super(workerClass);
        }
    }
}
