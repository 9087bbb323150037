package app.config;

import camera.ResultQueue;

public final class ValueSettings extends ResultQueue {

    /**
     * Passes data and kind straight to the ResultQueue constructor and adds no state of its own.
     */
    public ValueSettings(Object data, int kind)
    {
        super(data, kind);

    }
}
