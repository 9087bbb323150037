package facecapture.quality;

import detection.AppComponent;

/**
 * Base for one capture guidance step. evaluate() produces a new instance holding the flags and
 * text for one frame of feedback.
 */
public abstract class Instruction {

    /**
     * Null means no message to show.
     */
    public Integer instructionText = null;
    public boolean fulfilled;
    public boolean nextStepSatisfied;

    /**
     * Resource ID of the background drawable of the instruction
     */
    public abstract int getIconRes();
    /**
     * Resource ID of the instruction text to be shown
     */
    public Integer getInstructionText()
    {
        return instructionText;
    }
    /**
     * Color for the instruction text
     */
    public abstract int getTextColor();
    /**
     *
     * @return Instruction progress value
     */
    public int getProgress()
    {
        return 0;
    }
    /**
     * Progress color
     */
    public Integer getProgressColor()
    {
        return null;
    }

    /**
     * Maps one frame's feedback to the resulting state; the shown subclasses leave the receiver
     * unchanged.
     */
    public abstract Instruction evaluate(AppComponent feedback);
}
