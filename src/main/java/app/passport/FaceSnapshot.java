/*
 * Extracts the geometry of one detected face from the face library and keeps it with the photo it
 * came from. fromFace reads both eye positions, the eye distance and three landmarks. The
 * constructor derives a single face center from the eyes, which the tracker's crop filter then
 * tests against the preview bounds.
 */
package app.passport;

import com.bribetra.android.dot.face.dto.Photo;
import com.bribetra.iface.Face;
import com.bribetra.iface.Keypoint;
import com.bribetra.iface.enums.FaceAttributeId;
import com.bribetra.iface.enums.KeypointID;

import java.text.MessageFormat;

import app.geometry.Position;
import app.strings.NativeCore;

public final class FaceSnapshot {
    public final Face face;
    public final Photo photo;
    public final Position center;
    public final Position noseTip;
    public final Position mouthLeftCorner;
    public final Position mouthRightCorner;
    public final int eyeDistance;

    public FaceSnapshot(
            final Face face,
            final Photo photo,
            final int eyeDistance,
            final Position leftEye,
            final Position rightEye,
            final Position noseTip,
            final Position mouthLeftCorner,
            final Position mouthRightCorner
    ) {
        this.face = face;
        this.photo = photo;
        this.eyeDistance = eyeDistance;
        this.noseTip = noseTip;
        this.mouthLeftCorner = mouthLeftCorner;
        this.mouthRightCorner = mouthRightCorner;

        // midpoint between the eyes, moved down by a quarter of the eye distance
        final int x = (leftEye.x + rightEye.x) / 2;
        // With eyes at (100, 200) and (160, 204) and an eye distance of 60, x = 130 and y = 202,
        // so the center is (130, 217); integer division drops any remainder.
        final int y = (leftEye.y + rightEye.y) / 2;
        this.center = new Position(x, y + eyeDistance / 4);
    }

    public static FaceSnapshot fromFace(Face face,Photo photo){
        // Keypoints are requested in the order nose tip, left mouth corner, right mouth corner,
        // and the indices 0, 1 and 2 below rely on that order.
        final Keypoint[] landmarks = face.getKeypoints(
                KeypointID.FACE_NOSE_TIP,
                KeypointID.FACE_MOUTH_LEFT_CORNER,
                KeypointID.FACE_MOUTH_RIGHT_CORNER
        );

        return new FaceSnapshot(
                face,
                photo,
                (int) face.getAttribute(FaceAttributeId.EYE_DISTANCE),
                face.getBasicInfo().getLeftEye().a(),
                face.getBasicInfo().getRightEye().a(),
                landmarks[0].getPos().a(),
                landmarks[1].getPos().a(),
                landmarks[2].getPos().a()
        );

    }
    @Override
    public String toString() {
        // Pattern arguments are {0} face, {1} nose tip, {2} left mouth corner, {3} right mouth
        // corner and {4} photo; the center and eye distance are not passed.
        return MessageFormat.format(
                //@formatter:off

                NativeCore.d(531982681),
                
                //@formatter:on
                this.face,
                this.noseTip,
                this.mouthLeftCorner,
                this.mouthRightCorner,
                this.photo
        );
    }
}
