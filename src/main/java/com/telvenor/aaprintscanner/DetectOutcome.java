package com.telvenor.aaprintscanner;

/**
 * What the finger detector made of one frame. The capture session switches on some of these by
 * ordinal, so the order is fixed: Error is 1, FingerDetected 7, FingerNotInPosition 8 (position
 * prompt), FingerTooSmall 9 (distance prompt), AngleChanging 10 (angle prompt), OverExposed 11
 * (lighting prompt), BackgroundChanging 12, FingerMoving 19 (back to the motion phase),
 * BackgroundChanged 20, FingerSettling 23, FingerUnstable 24 (stability prompt), FingerEntering
 * 25 and FingerLeaving 28 (the finger diagram's enter and leave animations), LowQuality 30
 * (quality prompt) and ReadyToCapture 33 (capture prompt). The OtherN values are the detector's
 * remaining codes, which get the default prompt.
 */
public enum DetectOutcome {
    Init,
    Error,
    BgQualified,
    BgNotQualified,
    BackgroundIssue,
    FingerNotDetected,
    FingerTooLarge,
    FingerDetected,
    FingerNotInPosition,
    FingerTooSmall,
    AngleChanging,
    OverExposed,
    BackgroundChanging,
    FingerStillIn,
    FingerLeftViewFinder,
    FingerLeftView,
    FingerStillOut,
    FingerEnteredView,
    Other18,
    FingerMoving,
    BackgroundChanged,
    Other21,
    Other22,
    FingerSettling,
    FingerUnstable,
    FingerEntering,
    Other26,
    Other27,
    FingerLeaving,
    Other29,
    LowQuality,
    Other31,
    Other32,
    ReadyToCapture
}
