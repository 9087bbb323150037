/*
 * A Kotlin no-argument callback that closes an IntroNfcActivity in one of two ways, chosen by
 * finishAll.
 */
package ui.nfc;

import android.content.Intent;

import com.miterel.biometricselfenrolment.presentation.intronfc.IntroNfcActivity;

import kotlin.Unit;

import app.ui2.ActivityDialogs;

import app.strings.NativeCore;

public final class IntroNfcExit implements kotlin.jvm.functions.Function0 {
    public final boolean finishAll;
    public final IntroNfcActivity activity;

    public IntroNfcExit(boolean finishAll, IntroNfcActivity activity) {
        this.finishAll = finishAll;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        boolean finishAll = this.finishAll;
        IntroNfcActivity activity = this.activity;
        // When true, it finishes the whole task with finishAffinity and then navigates home. When
        // false, it returns result code 301 with a boolean extra set to true and finishes only
        // this activity.
        if (finishAll) {
            activity.finishAffinity();
            ActivityDialogs.navigateHome(activity,null, null, null,62);
        } else {
            Intent intentResult = new Intent();
            String intentKey = NativeCore.decode(1560164442);
            boolean value = true;
            Intent result = intentResult.putExtra(intentKey, value);
            activity.setResult(301, result);
            activity.finish();
        }
        // Function0 must return a value, so Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }

}
