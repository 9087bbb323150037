package com.telvenor.aaprintscannerlic;

/**
 * Steps of the licence flow.
 */
public final class LicenseFlow {
    public enum State {
        Send,
        Sending,
        Config,
        Launch,
        Launching,
        Error,
        Null
    }
}
