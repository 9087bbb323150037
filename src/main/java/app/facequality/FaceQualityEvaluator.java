package app.facequality;

import com.bribetra.android.commons.image.model.ImageSize;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import java.util.Set;

import app.passport.FaceSnapshot;
import app.quality.QualityAnalyzer;
import face.scoring.FaceAttributeRules;
import face.scoring.FaceScorer;

/**
 * The liveness check's face quality gate: the face's distance deviation, measured as the capture's
 * proximity is, and its weighted score under FaceAttributeRules.
 */
public final class FaceQualityEvaluator {

    private FaceQualityEvaluator() {
    }

    public static FaceQualityResult evaluate(FaceSnapshot snapshot, Set<QualityAttributeConfiguration> configs) {
        ImageSize size = snapshot.photo.calculateTransformedImageSize();
        double optimal = QualityAnalyzer.OPTIMAL_EYE_DISTANCE_RATIO * Math.min(size.getWidth(), size.getHeight());
        double deviation = (optimal - snapshot.eyeDistance) / optimal;
        float quality = (float) new FaceScorer(FaceAttributeRules.rules).weightedAverage(snapshot.face);
        return new FaceQualityResult(deviation, quality);
    }
}
