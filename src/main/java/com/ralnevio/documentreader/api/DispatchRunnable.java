package com.ralnevio.documentreader.api;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import java.io.IOException;
import java.util.HashMap;

import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.investigation.IInvestigator;
import progress.ProgressSnapshot;
import strings.StringLookup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The kind value selects the action, and the three objects are cast to match it. Passing
 * mismatched types throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object o1, Object o2, Object o3, int kind) {
        this.kind = kind;
        this.first = o1;
        this.second = o2;
        this.third = o3;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                LorveRixSession lorveRixSession = (LorveRixSession) first;
                LorveRixActivity.ReaderCallback completionCallback = (LorveRixActivity.ReaderCallback) second;
                ProgressSnapshot response = (ProgressSnapshot) third;

                // Kind 0 passes the snapshot's percent to the reader callback. The first object is
                // cast but not used.
                completionCallback.accept(response.percent());
                break;
            case 1:
                ((IInvestigator) first).investigate((HashMap) second, (NewsroomService.ProfileSink) third);
                break;
            default:
                Call call = (Call) first;
                Callback responseListener = (Callback) second;
                Response response2 = (Response) third;

                // Every kind other than 0 and 1 takes this path. When the call is canceled, the
                // listener gets an IOException instead of the response.
                if (call.isCanceled()) {
                    responseListener.onFailure(call, new IOException(StringLookup.get(256279694)));
                } else {
                    responseListener.onResponse(call, response2);
                }
                break;
        }
    }
}
