/*
 * Holds the mutable display state of one dashboard module: a status color, a feature state, an
 * expanded or collapsed state, and scan progress as a flag, a percentage and the name of the item
 * being scanned. Fields are public and unsynchronized. startProgress only raises the flag, while
 * stopProgress clears it and also resets the percentage to zero.
 */
package com.peltara.appssecurity.ui.dashboard;

import com.peltara.androidcommons.CommonConstants;

public class ModuleState {

    public enum FeatureState {
        Enabled,
        Disabled,
        Hidden,
        Premium
    }

    public enum VisibleState {
        Expanded,
        Collapsed
    }

    public CommonConstants.ModuleStatus color;
    public FeatureState featureState;
    public float scanPercentage = 0.0f;
    public boolean scanInProgress = false;
    public VisibleState visibleState;
    public String scanningItemName;

    /**
     * Starts as a disabled, idle, GREEN module. visibleState and scanningItemName stay null until
     * they are set. The constructor calls stopProgress, so a subclass override of it runs before
     * that subclass's own field initializers.
     */
    public ModuleState() {
        setFeatureState(FeatureState.Disabled);
        stopProgress();
        setColor(CommonConstants.ModuleStatus.GREEN);
    }

    public CommonConstants.ModuleStatus getColor() {
        return color;
    }

    public FeatureState getFeatureState() {
        return featureState;
    }

    public float getScanPercentage() {
        return scanPercentage;
    }

    public String getScanningItemName() {
        return scanningItemName;
    }

    public VisibleState getVisibleState() {
        return visibleState;
    }

    /**
     * Ternary precedence makes this (Enabled && (RED || YELLOW)) ? false : true. It is false only
     * for an Enabled module that is RED or YELLOW, so a Disabled, Hidden or Premium module counts
     * as OK whatever its color.
     */
    public boolean isOK() {
        return getFeatureState() == FeatureState.Enabled && (
            getColor() == CommonConstants.ModuleStatus.RED || getColor() == CommonConstants.ModuleStatus.YELLOW
            ) ? false : true;
    }

    public boolean isScanInProgress() {
        return scanInProgress;
    }

    public void setColor(CommonConstants.ModuleStatus color2) {
        this.color = color2;
    }

    public void setFeatureState(FeatureState featureState2) {
        featureState = featureState2;
    }

    public void setScanPercentage(float percentage) {
        scanPercentage = percentage;
    }

    public void setScanningItemName(String scanningItemName2) {
        this.scanningItemName = scanningItemName2;
    }

    public void setVisibleState(VisibleState visibleState2) {
        visibleState = visibleState2;
    }

    public void startProgress() {
        scanInProgress = true;
    }

    /**
     * Resetting the percentage here means a later startProgress begins from 0 instead of from the
     * last reported value.
     */
    public void stopProgress() {
        scanInProgress = false;
        setScanPercentage(0.0f);
    }
}
