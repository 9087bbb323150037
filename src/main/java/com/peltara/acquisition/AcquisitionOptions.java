package com.peltara.acquisition;

import app.strings.NativeCore;

/**
 * Options for the acquisition feature.
 */
public class AcquisitionOptions {
    public final boolean allowCellular;
    public final boolean allowBattery;
    public final long maxBytesOnCellular;
    public final long maxBytesOnWifi;

    /**
     * Takes values as given; only the Builder rejects negative byte limits.
     */
    public AcquisitionOptions(boolean allowCellular,
                               boolean allowBattery,
                               long maxBytesOnCellular,
                               long maxBytesOnWifi) {
        this.allowCellular = allowCellular;
        this.allowBattery = allowBattery;
        this.maxBytesOnCellular = maxBytesOnCellular;
        this.maxBytesOnWifi = maxBytesOnWifi;
    }

    /**
     * Decides whether the battery receiver lets acquisition run on battery.
     */
    public boolean allowAcquisitionOnBattery() {
        return allowBattery;
    }

    /**
     * Decides whether a cellular quota sensor is created at all.
     */
    public boolean allowAcquisitionOnCellular() {
        return allowCellular;
    }

    public long getMaxBytesOnCellular() {
        return maxBytesOnCellular;
    }

    public long getMaxBytesOnWifi() {
        return maxBytesOnWifi;
    }

    /**
     * Builder to support AcquisitionOptions construction
     */
    public static class Builder {
        public boolean allowCellular = false;
        public boolean allowBattery = false;
        public long maxBytesOnCellular = 9500000L; // approx. 10MB
        public long maxBytesOnWifi = 100000000L; // approx. 100MB

        /**
         * Set acquisition to be allowed on battery
         * Default is false
         *
         * @param allow whether or not acquisition is allowed on battery
         * @return this builder
         */
        public Builder acquireOnBattery(boolean allow) {
            this.allowBattery = allow;
            return this;
        }

        /**
         * Set acquisition to be allowed on cellular network
         * Default is false
         *
         * @param allow whether or not acquisition is allowed on cellular
         * @return this builder
         */
        public Builder acquireOnCellular(boolean allow) {
            this.allowCellular = allow;
            return this;
        }

        /**
         * Set acquisition binary (or total acquisition) max bytes on cellular network
         * Default is approx. 10MB
         *
         * @param maxBytesOnCellular long specifying the number of bytes to allow
         * @return this builder
         */
        public Builder maxBytesOnCellular(long maxBytesOnCellular) {
            // Negative limits are rejected; zero is accepted.
            if (maxBytesOnCellular < 0) {
                throw new IllegalArgumentException(NativeCore.getString(1992607751));
            }
            this.maxBytesOnCellular = maxBytesOnCellular;
            return this;
        }

        /**
         * Set acquisition max bytes on Wifi network
         * Default is approx. 100MB
         *
         * @param maxBytesOnWifi long specifying the number of bytes to allow
         * @return this builder
         */
        public Builder maxBytesOnWifi(long maxBytesOnWifi) {
            // Zero is accepted here too; only negative values throw.
            if (maxBytesOnWifi < 0) {
                throw new IllegalArgumentException("Max bytes on wifi must be a positive number");
            }
            this.maxBytesOnWifi = maxBytesOnWifi;
            return this;
        }

        /**
         * Build AcquisitionOptions
         * @return AcquisitionOptions
         */
        public AcquisitionOptions build() {
            // Each call returns a new options object, so one builder can produce several
            // independent option sets.
            return new AcquisitionOptions(allowCellular, allowBattery,
                    maxBytesOnCellular, maxBytesOnWifi);
        }
    }
}
