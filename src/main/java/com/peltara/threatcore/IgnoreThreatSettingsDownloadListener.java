package com.peltara.threatcore;

/** Told when a download of the ignore-threat settings has finished. */
public interface IgnoreThreatSettingsDownloadListener {
    void onComplete();
}
