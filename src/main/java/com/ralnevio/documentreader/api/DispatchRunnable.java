package com.ralnevio.documentreader.api;

import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import java.io.IOException;
import java.util.Map;

import callbacks.CompletionCallback;
import responses.Response;
import strings.StringLookup;
import te.h_2$a_2$a;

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
                CompletionCallback completionCallback = (LorveRixActivity.ReaderCallback) second;
                Response response = (Response) third;

                // Kind 0 passes the response's result to the reader callback. The first object is
                // cast but not used.
                completionCallback.accept(response.getResult());
                break;
            case 1:
                ((com.peltara.newsroom.investigation.c_2) first).b((Map) second, (com.peltara.newsroom.a_2) third);
                break;
            default:
                h_2$a_2$a asyncCallback = (h_2$a_2$a) first;
                te.d_2 responseListener = (te.d_2) second;
                te.w response2 = (te.w) third;

                te.h_2.a_2 call = asyncCallback.this$0;
                // Every kind other than 0 and 1 takes this path. When call.b.h() returns true, the
                // listener gets an IOException instead of the response.
                if (call.b.h()) {
                    responseListener.g0(call, new IOException(StringLookup.get(256279694)));
                } else {
                    responseListener.I(call, response2);
                }
                break;
        }
    }
}
