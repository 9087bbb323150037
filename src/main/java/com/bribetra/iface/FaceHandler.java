package com.bribetra.iface;

import com.bribetra.iface.enums.ItemType;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.FloatByReference;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import app.image.BgrImage;

/**
 * The face engine's detector and matcher: finds faces in an image, matches and describes
 * templates. Its parameters are set through IFaceHandler.
 */
public class FaceHandler extends IFaceHandler {

    public FaceHandler() throws IFaceException {
        super(create());
    }

    private static Pointer create() throws IFaceException {
        PointerByReference pointerReference = new PointerByReference();
        check(getIFaceLib().IFACE_CreateItem(ItemType.FACE_HANDLER.getNativeValue(), pointerReference));
        return pointerReference.getValue();
    }

    /**
     * Detects at most maxFaces faces between minFaceSize and maxFaceSize in the image.
     */
    public Face[] detect(BgrImage image, int minFaceSize, int maxFaceSize, int maxFaces) throws IFaceException {
        Face[] faces = new Face[maxFaces];
        for (int i = 0; i < maxFaces; i++) {
            faces[i] = new Face(this);
        }
        IntByReference count = new IntByReference(maxFaces);
        check(getIFaceLib().IFACE_Detect(image.data, image.width, image.height, minFaceSize, maxFaceSize,
                entityNative, count, getPointers(faces)));
        Face[] found = new Face[count.getValue()];
        System.arraycopy(faces, 0, found, 0, found.length);
        for (int i = found.length; i < maxFaces; i++) {
            faces[i].close();
        }
        return found;
    }

    /** The similarity score of two templates. */
    public float matchTemplates(byte[] template1, byte[] template2) throws IFaceException {
        FloatByReference score = new FloatByReference();
        check(getIFaceLib().IFACE_MatchTemplates(entityNative, template1, template2, score));
        return score.getValue();
    }

    public TemplateInfo getTemplateInfo(byte[] template) throws IFaceException {
        IntByReference version = new IntByReference();
        IntByReference quality = new IntByReference();
        IntByReference size = new IntByReference();
        check(getIFaceLib().IFACE_GetTemplateInfo(entityNative, template, version, quality, size));
        return new TemplateInfo(new Version(version.getValue(), 0), quality.getValue());
    }
}
