package app.quality;

import com.bribetra.android.commons.image.model.ImageSize;
import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;
import com.bribetra.iface.Face;
import com.bribetra.iface.enums.FaceAttributeId;

import java.util.Set;

import app.face.convert.PhotoConverter;
import app.image.BgrImage;
import app.passport.FaceSnapshot;
import detection.AppComponent;
import imaging.ImageFormat;

/**
 * Measures the quality feedback of one face snapshot, for the configured attributes only:
 * position and proximity from the face's place and eye distance in the frame, light from the
 * frame's mean luminance (0 to 1), the others from the face engine's attributes.
 */
public final class QualityAnalyzer {

    /** The eye distance, as a share of the frame's shorter side, that the preview's oval asks for. */
    public static final double OPTIMAL_EYE_DISTANCE_RATIO = 0.19;

    private QualityAnalyzer() {
    }

    public static AnalysisResult analyze(FaceSnapshot snapshot, Set<QualityAttributeConfiguration> configs) {
        Face face = snapshot.face;
        ImageSize size = snapshot.photo.calculateTransformedImageSize();
        double shorter = Math.min(size.getWidth(), size.getHeight());
        AppComponent feedback = new AppComponent();
        for (QualityAttributeConfiguration config : configs) {
            switch (config.getId()) {
                case POSITION:
                    feedback.position = Math.hypot(snapshot.center.x - size.getWidth() / 2.0,
                            snapshot.center.y - size.getHeight() / 2.0) / shorter;
                    break;
                case PROXIMITY:
                    double optimal = OPTIMAL_EYE_DISTANCE_RATIO * shorter;
                    feedback.proximity = (optimal - snapshot.eyeDistance) / optimal;
                    break;
                case LIGHT:
                    feedback.light = meanLuminance(snapshot.photo);
                    break;
                case EYE_STATUS:
                    feedback.eyeStatus = (double) Math.min(face.getAttribute(FaceAttributeId.EYE_STATUS_L),
                            face.getAttribute(FaceAttributeId.EYE_STATUS_R));
                    break;
                case MOUTH_STATUS:
                    feedback.mouthStatus = (double) face.getAttribute(FaceAttributeId.MOUTH_STATUS);
                    break;
                case GLASS_STATUS:
                    feedback.glassStatus = (double) face.getAttribute(FaceAttributeId.GLASS_STATUS);
                    break;
                case BACKGROUND_UNIFORMITY:
                    feedback.backgroundUniformity = (double) face.getAttribute(FaceAttributeId.BACKGROUND_UNIFORMITY);
                    break;
                case PITCH_ANGLE:
                    feedback.pitchAngle = (double) face.getAttribute(FaceAttributeId.PITCH);
                    break;
                case YAW_ANGLE:
                    feedback.yawAngle = (double) face.getAttribute(FaceAttributeId.YAW);
                    break;
                case BRIGHTNESS:
                    feedback.brightness = (double) face.getAttribute(FaceAttributeId.BRIGHTNESS);
                    break;
                case CONTRAST:
                    feedback.contrast = (double) face.getAttribute(FaceAttributeId.CONTRAST);
                    break;
                case SHADOW:
                    feedback.shadow = (double) face.getAttribute(FaceAttributeId.SHADOW);
                    break;
                case SHARPNESS:
                    feedback.sharpness = (double) face.getAttribute(FaceAttributeId.SHARPNESS);
                    break;
                case UNIQUE_INTENSITY_LEVELS:
                    feedback.uniqueIntensityLevels = (double) face.getAttribute(FaceAttributeId.UNIQUE_INTENSITY_LEVELS);
                    break;
                case FACE_CONFIDENCE:
                    feedback.faceConfidence = (double) face.getAttribute(FaceAttributeId.FACE_CONFIDENCE);
                    break;
            }
        }
        return new AnalysisResult(snapshot, feedback);
    }

    /** Mean luminance from 0 to 1: the Y plane of an NV21 frame, else the BGR pixels' luma. */
    public static double meanLuminance(Photo photo) {
        long sum = 0;
        long count;
        if (photo.getImageFormat() == ImageFormat.YUV) {
            byte[] data = photo.getData();
            count = (long) photo.getImageSize().getWidth() * photo.getImageSize().getHeight();
            for (int i = 0; i < count; i++) {
                sum += data[i] & 0xFF;
            }
        } else {
            BgrImage image = PhotoConverter.toBitmap(photo);
            byte[] bgr = image.data;
            count = bgr.length / 3;
            for (int i = 0; i < count; i++) {
                sum += (114 * (bgr[i * 3] & 0xFF) + 587 * (bgr[i * 3 + 1] & 0xFF) + 299 * (bgr[i * 3 + 2] & 0xFF)) / 1000;
            }
        }
        return count == 0 ? 0.0 : sum / (count * 255.0);
    }
}
