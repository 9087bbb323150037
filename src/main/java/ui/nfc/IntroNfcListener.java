/*
 * Declares a single callback method that receives an IntroNfcActivity.
 */
package ui.nfc;

import com.miterel.biometricselfenrolment.presentation.intronfc.IntroNfcActivity;

public interface IntroNfcListener {
    void onIntroReady(IntroNfcActivity activity);

}
