package com.telvenor.aaprintscanner;

/**
 * What the finger detector made of one frame. The capture session switches on some of these by
 * ordinal, so the order is fixed: Error is 1, FingerDetected 7, FingerNotInPosition 8 (position
 * prompt), FingerTooSmall 9 (distance prompt), AngleChanging 10 (angle prompt), OverExposed 11
 * (lighting prompt), BackgroundChanging 12, FingerMoving 19 (back to the motion phase) and
 * BackgroundChanged 20. The OtherN values are the detector's codes that the tree names nowhere:
 * 23 (no prompt), 24 (stability prompt), 25 and 28 (the finger diagram's enter and leave
 * animations), 30 (quality prompt) and 33 (capture prompt); the rest get the default prompt.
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
    Other23,
    Other24,
    Other25,
    Other26,
    Other27,
    Other28,
    Other29,
    Other30,
    Other31,
    Other32,
    Other33
}
