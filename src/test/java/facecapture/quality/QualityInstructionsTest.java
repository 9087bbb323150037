package facecapture.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribetra.android.dot.face.R;
import com.bribetra.android.dot.face.facecapture.quality.DefaultQualityRegistry;
import com.bribetra.android.dot.face.facecapture.quality.QualityAttributeId;

import org.junit.Test;

import detection.AppComponent;
import face.scoring.Ranges;
import face.scoring.ScoreFunctions;

/** The selfie's guidance steps and face scores, on the feedback of one frame. */
public class QualityInstructionsTest {

    @Test
    public void proximityGuidesTheFaceIntoItsRanges() {
        Instruction proximity = new ProximityInstruction(new DefaultQualityRegistry()
                .getQualityAttributeConfigurationForId(QualityAttributeId.PROXIMITY));
        AppComponent frame = new AppComponent();
        frame.proximity = -0.5;
        Instruction tooClose = proximity.evaluate(frame);
        assertEquals(R.string.dot_face_capture_instruction_step_position_too_close, (int) tooClose.getInstructionText());
        assertFalse(tooClose.nextStepSatisfied);
        assertFalse(tooClose.fulfilled);
        frame.proximity = 0.2;
        Instruction bitFar = proximity.evaluate(frame);
        assertEquals(R.string.dot_face_capture_instruction_step_position_too_far, (int) bitFar.getInstructionText());
        assertFalse(bitFar.nextStepSatisfied);
        assertTrue(bitFar.fulfilled);
    }

    @Test
    public void anglesScoreByTheirDistanceFromStraight() {
        assertEquals(1.0, ScoreFunctions.symmetricScorer.score(0f, Ranges.angleRange), 1e-9);
        assertEquals(0.5, ScoreFunctions.symmetricScorer.score(-90f, Ranges.angleRange), 1e-9);
    }
}
