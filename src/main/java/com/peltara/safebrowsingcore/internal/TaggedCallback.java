/*
 * One callback class serves several unrelated targets, and the int tag chosen at construction
 * decides how target is used. As a Transform it passes a Boolean to observePcpModeSignals on a
 * SafeBrowsingUsageInitializer target. As a ResultCallback, tag 1 forwards the scan result to a
 * CaptureActivity3 on its UI thread, while any other tag settles a ScanController directly.
 */
package com.peltara.safebrowsingcore.internal;

import callback.ResultCallback;
import app.docreader.ScanSession;
import app.api.errors.ErrorCodeException;
import functions.Transform;
import scan.ScanController;
import scan.ScanStatus;

import com.ralnevio.documentreader.api.CaptureActivity3;

/**
 * Shared callback: as a transform it forwards to SafeBrowsingUsageInitializer,
 * as a result callback it delivers a scan result to the target chosen by the tag.
 */
public final class TaggedCallback implements Transform, ResultCallback {

    public final int tag;
    public final Object target;

    public TaggedCallback(Object object, int val){
        this.tag = val;
        this.target = object;
    }

    @Override
    public Object apply(Object val){
        // The target must be a SafeBrowsingUsageInitializer and the value a Boolean, or the casts
        // throw ClassCastException.
        return ((SafeBrowsingUsageInitializer)target).observePcpModeSignals((Boolean) val);
    }

    @Override
    public void deliver(int response, ScanSession scanSession, ErrorCodeException error) {
        // Any tag other than 1 takes the default branch.
        switch(tag){
        default:{
            ScanController session = (ScanController)target;
            // The pending request is cleared before the outcome is handled, so it is null whether
            // the scan failed or succeeded.
            session.pendingRequest = null;
            if (error != null) {
                    session.fail(error);
            } else {
                // With no error, only response 0 posts COMPLETE and then the session; any other
                // response leaves status and result unchanged.
                if (response == 0) {                    
                    session.status.postValue(ScanStatus.COMPLETE);
                    session.result.postValue(scanSession);
                }
            }
            }
            return;
        case 1: {
            CaptureActivity3 activity = (CaptureActivity3)target;
            // The call task is queued on the activity's UI thread, so delivery to the activity
            // happens after deliver returns.
            activity.runOnUiThread(new com.ralnevio.documentreader.api.ActivityCallTask(activity, response, scanSession, error));
            return;
        }
        }
    }
}
