/*
 * A fixed instruction that ignores the feedback: each evaluate returns a new instance with
 * nextStepSatisfied and fulfilled both set to true.
 */
package facecapture.quality;

import com.bribetra.android.dot.face.R;

import detection.AppComponent;

public final class CenteredInstruction extends Instruction
{
    public CenteredInstruction()
    {
    }

    @Override
    public int getIconRes() {
        return R.drawable.face_capture_instruction_background;
    }

    @Override
    public int getTextColor() {
        return R.color.dot_face_capture_instruction_text;
    }

    @Override
    public Instruction evaluate(AppComponent feedback) {
        CenteredInstruction i = new CenteredInstruction();
        i.nextStepSatisfied = true;
        i.fulfilled = true;
        return i;
    }

    /**
     * Overriding the base getter means the instructionText field is never read, so the centering
     * string is returned even before evaluate runs.
     */
    @Override
    public Integer getInstructionText() {
        return R.string.dot_face_capture_instruction_step_position_centering;
    }

}
