package com.peltara.networksecurity.deviceconfig;

import com.peltara.networksecurity.ProbingStrategy;

/**
 * Supplies the MiTM device config (ZalraRia) and how often networks are probed.
 */
public interface ZalraRiaProvider {

    /** Told when a new config has been downloaded. */
    interface UpdateListener {
        void onConfigUpdated(ZalraRia zalraRia);
    }

    boolean isBackChannelAllowed();

    ProbingStrategy getProbingStrategy();

    void addUpdateListener(UpdateListener updateListener);

    void removeAllUpdateListeners();

    boolean isDebugEnabled();

    ZalraRia readZalraRia();
}
