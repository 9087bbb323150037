package com.bribetra.iface;

import com.bribetra.iface.enums.FaceAttributeId;
import com.bribetra.iface.enums.ItemType;
import com.bribetra.iface.enums.KeypointID;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.FloatByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import app.image.BgrImage;
import geometry.PointF2;

/**
 * One face found by a FaceHandler (or taken from a track): its attributes, keypoints, crop and
 * template, all read from the engine.
 */
public class Face extends IFaceEntity {

    private final FaceHandler faceHandler;

    public Face(FaceHandler faceHandler) throws IFaceException {
        super(create());
        this.faceHandler = faceHandler;
    }

    private static Pointer create() throws IFaceException {
        PointerByReference pointerReference = new PointerByReference();
        check(getIFaceLib().IFACE_CreateItem(ItemType.FACE.getNativeValue(), pointerReference));
        return pointerReference.getValue();
    }

    public FaceHandler getDefaultFaceHandler() {
        return faceHandler;
    }

    public float getAttribute(FaceAttributeId attributeId) throws IFaceException {
        FloatByReference value = new FloatByReference();
        check(getIFaceLib().IFACE_GetFaceAttribute(faceHandler.entityNative, entityNative, attributeId.getNativeValue(), value));
        return value.getValue();
    }

    /** The keypoints asked for, in the order asked. */
    public Keypoint[] getKeypoints(KeypointID... keypointIds) throws IFaceException {
        int[] ids = new int[keypointIds.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = keypointIds[i].getNativeValue();
        }
        float[] x = new float[ids.length];
        float[] y = new float[ids.length];
        float[] scores = new float[ids.length];
        check(getIFaceLib().IFACE_GetKeypoints(faceHandler.entityNative, entityNative, ids.length, ids, x, y, scores));
        Keypoint[] keypoints = new Keypoint[ids.length];
        for (int i = 0; i < ids.length; i++) {
            keypoints[i] = new Keypoint(x[i], y[i], scores[i], keypointIds[i]);
        }
        return keypoints;
    }

    /** The eye centres and the detection's confidence. */
    public BasicInfo getBasicInfo() throws IFaceException {
        Keypoint[] eyes = getKeypoints(KeypointID.FACE_LEFT_EYE_CENTRE, KeypointID.FACE_RIGHT_EYE_CENTRE);
        return new BasicInfo(eyes[0].getPos(), eyes[1].getPos(), getAttribute(FaceAttributeId.FACE_CONFIDENCE));
    }

    public ConditionsInfo[] evaluateConditions(String conditions) throws IFaceException {
        IFaceLib.IFACE_ConditionsInfo.ByReference info = new IFaceLib.IFACE_ConditionsInfo.ByReference();
        check(getIFaceLib().IFACE_EvaluateConditions(faceHandler.entityNative, entityNative, conditions, new IntByReference(), info));
        return new ConditionsInfo[]{new ConditionsInfo(info)};
    }

    public ConditionsInfo[] evaluateConditionsFailFast(String conditions) throws IFaceException {
        IFaceLib.IFACE_ConditionsInfo.ByReference info = new IFaceLib.IFACE_ConditionsInfo.ByReference();
        check(getIFaceLib().IFACE_EvaluateConditionsFailFast(faceHandler.entityNative, entityNative, conditions, new IntByReference(), info));
        return new ConditionsInfo[]{new ConditionsInfo(info)};
    }

    public BgrImage getCropImage() throws IFaceException {
        IntByReference width = new IntByReference();
        IntByReference height = new IntByReference();
        IntByReference channels = new IntByReference();
        check(getIFaceLib().IFACE_GetCropImage(faceHandler.entityNative, entityNative, width, height, channels, null));
        byte[] bgr = new byte[width.getValue() * height.getValue() * channels.getValue()];
        check(getIFaceLib().IFACE_GetCropImage(faceHandler.entityNative, entityNative, width, height, channels, bgr));
        return new BgrImage(width.getValue(), height.getValue(), bgr);
    }

    public byte[] createTemplate() throws IFaceException {
        IntByReference size = new IntByReference();
        check(getIFaceLib().IFACE_CreateTemplate(faceHandler.entityNative, entityNative, size, null));
        byte[] template = new byte[size.getValue()];
        check(getIFaceLib().IFACE_CreateTemplate(faceHandler.entityNative, entityNative, size, template));
        return template;
    }

    /** Where the eyes are and how sure the engine is that this is a face. */
    public static final class BasicInfo {
        private final PointF2 leftEye;
        private final PointF2 rightEye;
        private final float score;

        public BasicInfo(PointF2 leftEye, PointF2 rightEye, float score) {
            this.leftEye = leftEye;
            this.rightEye = rightEye;
            this.score = score;
        }

        public PointF2 getLeftEye() {
            return leftEye;
        }

        public PointF2 getRightEye() {
            return rightEye;
        }

        public float getScore() {
            return score;
        }
    }
}
