package com.bribetra.android.dot.face;

import android.view.View;

import com.peltara.rootdetectioncore.internal.ListenerRegistry;
import com.peltara.threatcore.model.OsThreatData;
import com.zentero.mobile.connect.checkout.dialog.NameValueParams;
import com.zentero.mobile.connect.checkout.dialog.RedirectFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

// Задача, выбирающая действие по номеру taskId
public final class DotFaceDispatchTask implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object argument;

    public DotFaceDispatchTask(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // taskId decides how target and argument are cast: 0 means DotFace with CloseListener, 1
        // means RedirectFragment with HashMap, and any other value means ListenerRegistry.ListenerDispatcher with OsThreatData. A
        // mismatched pair throws ClassCastException at run time.
        switch (this.taskId) {
            case 0:
                DotFace.runCloseAsync((DotFace) this.target, (DotFace.CloseListener) this.argument);
                return;
            case 1:
                RedirectFragment stateUpdateRunnable = (RedirectFragment) this.target;
                HashMap hashMap = (HashMap) this.argument;
                // The array is sized to the map and filled in HashMap iteration order, which is
                // unspecified.
                NameValueParams.NameValue[] nameValueArr = new NameValueParams.NameValue[hashMap.size()];
                int i = 0;
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    nameValueArr[i] = new NameValueParams.NameValue((String) entry.getKey(), (String) entry.getValue());
                    i++;
                }
                stateUpdateRunnable.redirectParams = nameValueArr;
                stateUpdateRunnable.takeRedirectParams();
                // q is hidden and p is shown.
                stateUpdateRunnable.q.setVisibility(View.GONE);
                stateUpdateRunnable.p.setVisibility(View.VISIBLE);
                return;
            default:
                ((ListenerRegistry.ListenerDispatcher) this.target).notifyThreatState((OsThreatData) this.argument);
                return;
        }
    }
}
