// Stand-in for the Samsung Pay SDK's payment sheet control (com.samsung.android.sdk.samsungpay.v2;
// the SDK is not served): a control's id and type.
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public class SheetControl {
    /** A kind of control. */
    public enum Controltype {
    }

    private final String controlId;
    private final Controltype controltype;

    public SheetControl(String controlId, Controltype controltype) {
        this.controlId = controlId;
        this.controltype = controltype;
    }

    public String getControlId() {
        return controlId;
    }

    public Controltype getControltype() {
        return controltype;
    }
}
