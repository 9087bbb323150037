package com.peltara.newsroom.investigation;

import android.content.pm.PackageInfo;

import com.peltara.newsroom.investigation.apk.ApkProfile;

import java.net.URI;

/**
 * Used to transport the necessary elements of an investigation during a batched operation.
 */
public final class InvestigationRecord {

    public final URI uri;
    public final ApkProfile profile;
    public final PackageInfo packageInfo;
    public final InvestigationState state;

    /**
     * packageInfo is null when the URI is not currently installed; profile is null for an
     * installed package with no stored profile.
     */
    public InvestigationRecord(URI uri, ApkProfile profile, PackageInfo packageInfo, InvestigationState state) {
        this.uri = uri;
        this.profile = profile;
        this.packageInfo = packageInfo;
        this.state = state;
    }
}
