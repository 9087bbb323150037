package com.ralnevio.documentreader.api;

import com.peltara.appssecurity.runtime.RuntimeConfigActivity;
import com.ralnevio.common.http.RequestResponseData;

public final class d_2 implements Runnable {
    // selects which task run() performs
    public final int a;

    public d_2() {
        a = 1;
    }

    public d_2(ReaderIntentActivity parent, RequestResponseData responseData, boolean completed, String error) {
        a = 0;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0: {
                int code = ReaderIntentActivity.i;
                return;
            }
            default:
                RuntimeConfigActivity.a();
                return;
        }
    }
}
