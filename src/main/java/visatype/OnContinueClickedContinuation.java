/*
 * Holds the resumption state for VisaTypeActivity.submitVisaType and re-enters it when the awaited
 * call finishes.
 */
package visatype;

import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity", f = "VisaTypeActivity.kt", l = {101, 101}, m = "onContinueBtnCLicked")
public final class OnContinueClickedContinuation extends ContinuationImpl {
    public VisaTypeActivity savedActivity;
    public Object result;
    public int label;
    public final VisaTypeActivity this$0;

    public OnContinueClickedContinuation(VisaTypeActivity visaTypeActivity, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = visaTypeActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The awaited call's outcome is kept in result before re-entry.
        this.result = obj;
        // The sign bit in label flags this as a resumption when submitVisaType is re-entered with
        // this object and null embassy and enumber.
        this.label |= Integer.MIN_VALUE;
        return VisaTypeActivity.submitVisaType(this.this$0, null, null, this);
    }
}
