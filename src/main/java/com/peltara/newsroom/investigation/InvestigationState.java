/*
 * Per-record scratch state for the handlers: an empty profile builder and a status starting at 1,
 * the value whose built profile gets stored.
 */
package com.peltara.newsroom.investigation;

import com.peltara.newsroom.investigation.apk.ApkProfile;

/**
 * Class for storing intermediate investigation state.
 *
 */
public final class InvestigationState {
    public final ApkProfile.Builder profileBuilder;
    public int status;

    public InvestigationState(){
        profileBuilder = ApkProfile.newBuilder();
        status = 1;
    }


}
