package com.bribetra.iface;

/**
 * The result of one evaluated condition on a face attribute: its value, the range it was checked
 * against and whether the engine could evaluate it.
 */
public final class ConditionsInfo {
    private final int attributeId;
    private final boolean evaluated;
    private final float rangeMin;
    private final float rangeMax;
    private final float value;

    public ConditionsInfo(IFaceLib.IFACE_ConditionsInfo info) {
        this.attributeId = info.attributeId;
        this.evaluated = info.isEvaluated != 0;
        this.rangeMin = info.rangeMin;
        this.rangeMax = info.rangeMax;
        this.value = info.value;
    }

    public int getAttributeId() {
        return attributeId;
    }

    public boolean isEvaluated() {
        return evaluated;
    }

    public float getRangeMin() {
        return rangeMin;
    }

    public float getRangeMax() {
        return rangeMax;
    }

    public float getValue() {
        return value;
    }
}
