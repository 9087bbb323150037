/*
 * Wraps one face found by FaceDetector together with the image it was found in, and converts the
 * native face into this package's model types on request. createIcaoAttributes evaluates one
 * condition string once and builds an IcaoAttribute for each requested id through a chain of
 * private helpers. createFaceAttributes instead runs a separate fail-fast evaluation for each
 * attribute. Attribute maps only hold ids that are both requested and present in
 * FaceAttributeMappings, and createTemplate caches its result in the only mutable field.
 */
package com.bribetra.android.dot.face.facemodel;

import app.bitmap.BitmapConverter;
import app.face.mapping.FaceAttributeMappings;
import app.strings.NativeCore;
import app.util3.CommonUtils;

import app.image.BgrImage;

import android.graphics.Bitmap;

import com.bribetra.iface.ConditionsInfo;
import com.bribetra.iface.Face;
import com.bribetra.iface.IFaceException;
import com.bribetra.iface.Keypoint;
import com.bribetra.iface.TemplateInfo;
import com.bribetra.iface.enums.KeypointID;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DetectedFace {
    private final CommonUtils conditionsEvaluator = new CommonUtils();
    private static final String IFACE_CONDITIONS_ICAO = null;

    static {
        NativeCore.register(DetectedFace.class, 520);
    }

    /**
     * Holds the image the face was found in, as passed by the detector, so that createFullImage
     * can convert it back to a Bitmap.
     */
    private final BgrImage fullImage;
    private final com.bribetra.iface.Face face;

    /**
     * Filled lazily by createTemplate; it stays null until the first call and is then reused by
     * every later call.
     */
    private FaceTemplateData template;

    /**
     * DetectedFace constructor.
     *
     * @param fullImage Full image
     * @param face      Detected face
     */
    public DetectedFace(BgrImage fullImage, com.bribetra.iface.Face face) {
        this.fullImage = fullImage;
        this.face = face;
    }

    /**
     * Picks this attribute's entry out of the shared evaluation result, then hands off to the
     * overload below, which handles a missing entry.
     */
    private IcaoAttribute createIcaoAttribute(ConditionsInfo[] allConditionsInforForIcao,
                                              com.bribetra.iface.enums.FaceAttributeId icaoAttributeId) {
        ConditionsInfo conditionsInfo = findConditionsInfoByFaceAttributeId(allConditionsInforForIcao, icaoAttributeId);
        return createIcaoAttribute(conditionsInfo, icaoAttributeId);
    }

    private IcaoAttribute createIcaoAttribute(ConditionsInfo conditionsInfo,
                                              com.bribetra.iface.enums.FaceAttributeId icaoAttributeId) {
        // When no entry matches, for example because the shared evaluation failed and returned an
        // empty array, the result is a not-available attribute with a null range status.
        if (conditionsInfo == null) {
            return IcaoAttribute.createNotAvailableIcaoAttribute();
        }
        return createIcaoAttributeIfConditionsInfoNotNull(conditionsInfo, icaoAttributeId);
    }

    private IcaoAttribute createIcaoAttributeIfConditionsInfoNotNull(ConditionsInfo conditionsInfo,
                                                                     com.bribetra.iface.enums.FaceAttributeId icaoAttributeId) {
        // Here "fulfilled" means only that the condition was evaluated, not that its value lies in
        // range; the range check goes into the status instead. Reading the score can throw
        // IFaceException, which createIcaoAttributeSafely turns into a not-available attribute.
        return IcaoAttribute.of(resolveIcaoAttributeFulfilled(conditionsInfo),
                resolveIcaoAttributeRangeStatus(conditionsInfo),
                face.getAttribute(icaoAttributeId),
                true);
    }

    private IcaoAttribute createIcaoAttributeSafely(ConditionsInfo[] allConditionsInforForIcao,
                                                    com.bribetra.iface.enums.FaceAttributeId icaoAttributeId) {
        // Failures are caught per attribute, so one failing attribute does not stop the rest of
        // the map from being built.
        try {
            return createIcaoAttribute(allConditionsInforForIcao, icaoAttributeId);
        } catch (IFaceException ex) {
            return IcaoAttribute.createNotAvailableIcaoAttribute();
        }
    }

    /**
     * Runs one native evaluation shared by all ICAO attributes. If it throws, the empty array
     * makes every requested attribute come out not available instead of failing the whole call.
     */
    private ConditionsInfo[] evaluateConditions() {
        try {
            return face.evaluateConditions(NativeCore.getString(374351565));
        } catch (IFaceException ex) {
            return new ConditionsInfo[0];
        }
    }

    private ConditionsInfo findConditionsInfoByFaceAttributeId(ConditionsInfo[] allConditionsInforForIcao,
                                                               com.bribetra.iface.enums.FaceAttributeId icaoAttributeId) {
        // A linear scan matched on the native attribute value; the first match wins, and null
        // means the attribute is absent from the evaluation result.
        for (ConditionsInfo conditionsInfo : allConditionsInforForIcao) {
            if (conditionsInfo.getAttributeId() == icaoAttributeId.getNativeValue()) {
                return conditionsInfo;
            }
        }
        return null;
    }

    private boolean isIcaoAttributeIdRequested(IcaoAttributeId newAttributeId, List<IcaoAttributeId> requestedAttributeIds) {
        // The null check covers mapping entries whose value is null.
        return newAttributeId != null && requestedAttributeIds.contains(newAttributeId);
    }

    private boolean resolveIcaoAttributeFulfilled(ConditionsInfo conditionsInfo) {
        if (conditionsInfo == null) {
            return false;
        }
        return conditionsInfo.isEvaluated();
    }

    private IcaoAttributeRangeStatus resolveIcaoAttributeRangeStatus(ConditionsInfo conditionsInfo) {
        if (conditionsInfo == null) {
            return null;
        }
        return IcaoAttributeRangeStatus.of(conditionsInfo);
    }

    /**
     * Creates an image cropped around the face.
     *
     * @return Image containing only the detected face.
     */
    public Bitmap createCroppedImage() {
        return BitmapConverter.toBitmap(face.getCropImage());
    }

    /**
     * Creates attributes from requested face attributes.
     *
     * @param faceAttributeIds List of face attributes.
     * @return Dictionary containing face attributes
     */
    public Map<FaceAttributeId, FaceAttribute> createFaceAttributes(List<FaceAttributeId> faceAttributeIds) {
        // Builds a new HashMap on each call. The loop runs over the mapping's keys, so a requested
        // id with no mapping gets no entry.
        Map<FaceAttributeId, FaceAttribute> faceAttributes = new HashMap<>();
        for (com.bribetra.iface.enums.FaceAttributeId faceAttributeId : FaceAttributeMappings.faceAttributeMap.keySet()) {
            FaceAttributeId newAttributeId = FaceAttributeMappings.faceAttributeMap.get(faceAttributeId);
            if (newAttributeId != null && faceAttributeIds.contains(newAttributeId)) {
                try {
                    boolean dependenciesFulfilled = true;
                    // Each attribute gets its own fail-fast evaluation of its condition string,
                    // unlike createIcaoAttributes, which shares one evaluation across attributes.
                    ConditionsInfo[] conditionsInfos = face.evaluateConditionsFailFast(newAttributeId.getConditionString());
                    for (ConditionsInfo conditionsInfo : conditionsInfos) {
                        // The attribute is fulfilled only if every returned condition was
                        // evaluated and its value lies in the inclusive range. For example, a
                        // value of 0.5 with a range of 0 to 1 passes, while 1.2 fails. An empty
                        // array leaves the flag true.
                        if (!(conditionsInfo.isEvaluated() && Float.compare(conditionsInfo.getValue(), conditionsInfo.getRangeMin()) >= 0 && Float.compare(conditionsInfo.getValue(), conditionsInfo.getRangeMax()) <= 0)) {
                            dependenciesFulfilled = false;
                            break;
                        }
                    }
                    faceAttributes.put(newAttributeId, FaceAttribute.of(dependenciesFulfilled, face.getAttribute(faceAttributeId), true));
                } catch (IFaceException ex) {
                    // A failure in either the evaluation or the score read stores a not-available
                    // placeholder for this id rather than dropping the entry.
                    faceAttributes.put(newAttributeId, FaceAttribute.createNotAvailable());
                }
            }
        }
        return faceAttributes;

    }

    /**
     * Creates face features (keypoints).
     *
     * @return Dictionary containing face features
     */
    public Map<com.bribetra.android.dot.face.facemodel.FaceFeatureId, FaceFeaturePoint> createFaceFeatures() {
        Map<com.bribetra.android.dot.face.facemodel.FaceFeatureId, FaceFeaturePoint> faceFeatures = new HashMap<>();
        Map<KeypointID, com.bribetra.android.dot.face.facemodel.FaceFeatureId> keypointFeatureMap = FaceAttributeMappings.keypointFeatureMap;
        Set<KeypointID> keypointIds = keypointFeatureMap.keySet();
        // Requests only the mapped keypoints. The null check skips any keypoint whose id is not in
        // the map. The position's x and y become the point's two coordinates, in that order.
        for (Keypoint keypoint : face.getKeypoints(keypointIds.toArray(new KeypointID[]{}))) {
            com.bribetra.android.dot.face.facemodel.FaceFeatureId featureId = keypointFeatureMap.get(keypoint
                    .getKeypointID());
            if (featureId != null) {
                // A second keypoint mapped to the same feature id would replace the first, because
                // put overwrites existing entries.
                faceFeatures.put(featureId, new FaceFeaturePoint(keypoint.getPos().x, keypoint.getPos().y));
            }
        }
        return faceFeatures;
    }

    /**
     * Creates an image of the whole input image passed to FaceDetector.detectFaces.
     *
     * @return Image
     */
    public Bitmap createFullImage() {
        return BitmapConverter.toBitmap(fullImage);
    }

    /**
     * Creates a dictionary of ICAO attributes from requested ICAO attributes.
     *
     * @param icaoAttributeIds List of ICAO attributes
     * @return Dictionary containing ICAO attributes
     */
    public Map<IcaoAttributeId, IcaoAttribute> createIcaoAttributes(List<IcaoAttributeId> icaoAttributeIds) {
        // Evaluated before the loop so that all requested attributes share the same condition
        // results.
        ConditionsInfo[] allConditionsInfo = evaluateConditions();
        Map<IcaoAttributeId, IcaoAttribute> icaoAttributes = new HashMap<>();
        for (com.bribetra.iface.enums.FaceAttributeId icaoAttributeId : FaceAttributeMappings.icaoAttributeMap.keySet()) {
            IcaoAttributeId newAttributeId = FaceAttributeMappings.icaoAttributeMap.get(icaoAttributeId);
            if (isIcaoAttributeIdRequested(newAttributeId, icaoAttributeIds)) {
                IcaoAttribute icaoAttribute = createIcaoAttributeSafely(allConditionsInfo, icaoAttributeId);
                icaoAttributes.put(newAttributeId, icaoAttribute);
            }
        }
        return icaoAttributes;
    }

    /**
     * Gets template data describing the image for face search.
     *
     * @return Template data analogous to the image
     */
    public FaceTemplateData createTemplate() {
        // On a cache hit the native template is not created again, so each DetectedFace builds it
        // at most once.
        if (template != null) {
            return template;
        }
        byte[] face_template = face.createTemplate();
        TemplateInfo templateInfo = face.getDefaultFaceHandler().getTemplateInfo(face_template);
        // The version string joins the template's major and minor version numbers with a separator
        // placed between them.
        template = new FaceTemplateData(face_template,
                templateInfo.getVersion().major + NativeCore.getString(1801144914) + templateInfo.getVersion().minor);
        return template;
    }

    /**
     * @return Confidence that the detection contains a face.
     */
    public float getConfidence() {
        // Reads the detection score from the face's basic info on every call; nothing is cached.
        return face.getBasicInfo().getScore();
    }

    /**
     * Gets the distance between the eyes of the detected face.
     *
     * @return Distance between eyes.
     */
    public float getEyeDistance() {
        return face.getAttribute(com.bribetra.iface.enums.FaceAttributeId.EYE_DISTANCE);
    }

}
