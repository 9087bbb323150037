package com.peltara.vellalio;

/** Params used to control behaviour of risky config analysis and reporting */
public abstract class VellaLioParams {

    /**
     * Creates a builder with a period of 0 and local detection disabled.
     *
     * @return New builder
     */
    public static VellaLioParams.Builder builder() {
        // Both required properties are preset, so build() passes the missing-property check even
        // if the caller sets nothing else. The listener stays null unless it is set.
        return new VellaLioParamsImpl.Builder()
                .periodInMs(0L)
                .enableLocalDetection(false);
    }

    /**
     * The period is either 0 or, if positive, not less than 15 minutes.
     *
     * @return period in ms.
     */
    public abstract long getPeriodInMs();

    /** @return Listener for callback about observed fields */
    public abstract VellaLioListener getVellaLioListener();

    /** @return Flag to enable local threat detections for visualization */
    public abstract boolean getEnableLocalDetection();

    /** Builder for VellaLioParams */
    public abstract static class Builder {

        /**
         * Set period in ms
         *
         * @param periodInMs Period in ms
         * @return This builder object
         */
        public abstract Builder periodInMs(long periodInMs);

        /**
         * Set listener which will be called in case of any changes in observed field
         *
         * @param vellaLioListener Listener
         * @return This builder object
         */
        public abstract Builder vellaLioListener(VellaLioListener vellaLioListener);

        /**
         * Set flag to enable local threat detections
         *
         * @param enableLocalDetection Flag to enable local threat detections
         * @return This builder object
         */
        public abstract Builder enableLocalDetection(boolean enableLocalDetection);

        /**
         * Returns a new VellaLioParams built from the builder's state.
         *
         * @throws IllegalArgumentException If a non-zero period is less than 15 minutes
         * @return New VellaLioParams object
         */
        public VellaLioParams build() {
            // autoBuild runs first, so a missing property raises IllegalStateException before the
            // period is checked.
            VellaLioParamsImpl autoBuild = autoBuild();
            final long period = autoBuild.getPeriodInMs();
            // A period of 0 selects one-shot mode and skips the lower bound.
            final boolean isOneShotMode = (period == 0L);
            // 900000 ms = 15 minutes
            if (!isOneShotMode && (period < 900000L)) {
                // Example: 600000 (10 minutes) fails here, while 0 and 900000 pass. Negative
                // periods also fail because they are non-zero and below the bound.
                throw new IllegalArgumentException(
                        "[VellaLio]: Period must be greater than or equal to 15 minutes");
            }
            return autoBuild;
        }

        /**
         * Skips the period check that build() adds on top.
         */
        public abstract VellaLioParamsImpl autoBuild();
    }
}
