/*
 * Holds the template bytes and their version string as built by DetectedFace.createTemplate. The
 * array is stored and returned without copying.
 */
package com.bribetra.android.dot.face.facemodel;

public class FaceTemplateData {
    private byte[] template;
    private String version;

    public FaceTemplateData(byte[] template, String version) {
        this.template = template;
        this.version = version;
    }

    public byte[] getTemplate() {
        return template;
    }

    public String getVersion() {
        return version;
    }
}
