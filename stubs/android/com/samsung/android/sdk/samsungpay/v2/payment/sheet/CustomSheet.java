// Stand-in for the Samsung Pay SDK's custom payment sheet (com.samsung.android.sdk.samsungpay.v2;
// the SDK is not served): the list of controls on the sheet.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheet {
    private final List<SheetControl> sheetControls = new ArrayList<>();

    public List<SheetControl> getSheetControls() {
        return sheetControls;
    }
}
