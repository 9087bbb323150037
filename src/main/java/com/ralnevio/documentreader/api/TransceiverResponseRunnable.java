/*
 * Runnable whose behavior the constructor fixes through kind. The four-argument constructor sets
 * kind 0, whose run() returns at once. The no-argument constructor sets kind 1, whose run() calls
 * RuntimeConfigActivity.a().
 */
package com.ralnevio.documentreader.api;

import com.peltara.appssecurity.runtime.RuntimeConfigActivity;
import com.ralnevio.common.http.RequestResponseData;

public final class TransceiverResponseRunnable implements Runnable {
    // selects which task run() performs
    public final int kind;

    public TransceiverResponseRunnable() {
        kind = 1;
    }

    public TransceiverResponseRunnable(ReaderIntentActivity parent, RequestResponseData responseData, boolean completed, String error) {
        kind = 0;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                return;
            }
            default:
                RuntimeConfigActivity.a();
                return;
        }
    }
}
