package app.capture;

import java.util.ArrayList;
import java.util.List;

import app.passport.PassportSubmitter;
import app.quality.AnalysisResult;
import facecapture.quality.Instruction;

/**
 * Walks a face capture through its instructions. Each analysed frame (submit) is evaluated by the
 * current instruction; once it lets the next step go, the next one takes over. When the last has
 * let go, the capture runs: every instruction must stay fulfilled for captureDurationMs, and then
 * the frame is handed on (onPassportSubmitted) and the machine goes idle. A failing frame while
 * capturing goes back to that instruction.
 */
public final class CaptureStateMachine {

    public enum State {
        IDLE,
        INSTRUCTING,
        CAPTURING
    }

    public interface Listener {
        void onStepCaptured(Instruction captureStep, AnalysisResult analysisResult);

        void onPassportSubmitted(PassportSubmitter passportSubmitter);
    }

    public volatile State state = State.IDLE;
    public volatile Listener listener;
    private final List<Instruction> instructions;
    private final long captureDurationMs;
    private int current;
    private long captureStart;

    public CaptureStateMachine(Listener listener, List<Instruction> instructions, long captureDurationMs) {
        this.listener = listener;
        this.instructions = new ArrayList<>(instructions);
        this.captureDurationMs = captureDurationMs;
    }

    public synchronized void start() {
        current = 0;
        state = State.INSTRUCTING;
    }

    /** Back to the first instruction. */
    public synchronized void reset() {
        start();
    }

    public synchronized void cancel() {
        start();
    }

    /** The instruction being followed, as last evaluated. */
    public synchronized Instruction currentInstruction() {
        return instructions.get(Math.min(current, instructions.size() - 1));
    }

    /** One analysed frame: the face snapshot (service) and its analysis (dataSource). */
    public synchronized void submit(PassportSubmitter frame) {
        if (state == State.IDLE) {
            return;
        }
        AnalysisResult result = (AnalysisResult) frame.dataSource;
        if (state == State.CAPTURING) {
            for (int i = 0; i < instructions.size(); i++) {
                Instruction evaluated = instructions.get(i).evaluate(result.feedback);
                instructions.set(i, evaluated);
                if (!evaluated.fulfilled) {
                    current = i;
                    state = State.INSTRUCTING;
                    notifyStep(evaluated, result);
                    return;
                }
            }
            if (System.currentTimeMillis() - captureStart >= captureDurationMs) {
                state = State.IDLE;
                Listener l = listener;
                if (l != null) {
                    l.onPassportSubmitted(frame);
                }
            }
            return;
        }
        Instruction evaluated = instructions.get(current).evaluate(result.feedback);
        instructions.set(current, evaluated);
        notifyStep(evaluated, result);
        if (evaluated.nextStepSatisfied) {
            current++;
            if (current == instructions.size()) {
                current = instructions.size() - 1;
                state = State.CAPTURING;
                captureStart = System.currentTimeMillis();
            }
        }
    }

    private void notifyStep(Instruction instruction, AnalysisResult result) {
        Listener l = listener;
        if (l != null) {
            l.onStepCaptured(instruction, result);
        }
    }
}
