/*
 * The constructor picks eight per-stage targets from the configured capture mode, or a single
 * target of 0 for any other mode. addSample stamps the threshold on each sample and counts a hit
 * when quality and value are close enough to the stage's target. After minHits hits it logs the
 * mean and deviation of that stage's samples and moves to the next uncompleted stage.
 * currentTarget also lowers the quality threshold as the session ages. All state changes hold this
 * object's monitor, and the nested synchronized blocks re-enter it.
 */
package com.telvenor.aaprintscannercalibration;

import java.util.ArrayList;

import protection.StringTable;

/**
 * Tracks the multi-stage calibration sequence: each stage has a target value and
 * advances once enough matching samples have been collected.
 */
public final class CalibrationStage {
    /**
     * hitCounts and completed match targets in length; stage indexes all three and reaches
     * targets.length once every stage is done.
     */
    public final int[] targets;
    public final int[] hitCounts;
    public final int minHits;
    public final ArrayList<ErrorPanel> samples;
    public int threshold;
    public final long startTime;
    public final boolean[] completed;
    public int stage;
    public float scale;

    public CalibrationStage() {
        samples = new ArrayList<ErrorPanel>();
        minHits = 3;
        threshold = 80;
        stage = 0;
        scale = 1.0f;
        startTime = System.currentTimeMillis();

        final boolean debugEnabled = ColorUtil.Config.debugEnabled;
        final int[] targetArray;
        switch (ColorUtil.Config.captureMode) {
            case CreditCard:
                targetArray = new int[]{400, 350, 270, 200, 225, 325, 375, 400};
                break;
            case Passport:
                targetArray = new int[]{250, 225, 200, 150, 175, 215, 235, 250};
                break;
            case Target:
                targetArray = new int[]{550, 500, 400, 285, 350, 450, 500, 550};
                break;
            default:
                targetArray = new int[]{0};
                break;
        }
        targets = targetArray;
        hitCounts = new int[targets.length];
        completed = new boolean[targets.length];
    }

    public final int currentTarget() {
        synchronized (this) {
            // The required quality drops the longer the session runs.
            final long elapsed = System.currentTimeMillis() - startTime;
            // The threshold is 80 from 5 s, 70 from 10 s and 65 from 20 s. Before 5 s it keeps its
            // current value, which starts at 80.
            if (elapsed >= 20000L) {
                threshold = 65;
            } else if (elapsed >= 10000L) {
                threshold = 70;
            } else if (elapsed >= 5000L) {
                threshold = 80;
            }

            synchronized (this) {
                if (stage >= 0 && stage < targets.length) {
                    return targets[stage];
                }
                // -999 means every stage is done.
                return -999;
            }
        }
    }

    public final boolean addSample(ErrorPanel panel) {
        synchronized (this) {
            panel.threshold = this.threshold;
            synchronized (this) {
                if (stage >= targets.length) {
                    panel.remainingSeconds = -1;
                    return false;
                }
            }

            // Every sample is kept, hit or not, until the stage advances, and all of them feed the
            // statistics below. The threshold stamped on panel was read before currentTarget could
            // lower it.
            samples.add(panel);
            panel.remainingSeconds = -1;
            final int target = currentTarget();
            final int diff = Math.abs(target - panel.value);
            // Hits add up per stage and misses never reset them. The count rises only when quality
            // and distance pass; e.g. target 400 accepts values 365 to 435, and the third such
            // sample completes the stage.
            if (panel.quality >= this.threshold && diff <= 35 && ++hitCounts[stage] >= minHits) {
                final long elapsed = System.currentTimeMillis();

                synchronized (this) {
                    synchronized (this) {
                        if (samples != null && samples.size() > 0 && stage >= 0 && stage < targets.length) {
                            final int currentTarget = targets[stage];
                            float sum = 0.0f;

                            for (int i = 0; i < samples.size(); ++i) {
                                final ErrorPanel s = samples.get(i);
                                if (s != null) {
                                    sum += s.measure;
                                }
                            }

                            // Mean and variance divide by the full list size, including null
                            // entries that added nothing to the sums.
                            final float mean = sum / samples.size();
                            float squaredSum = 0.0f;

                            for (int i = 0; i < samples.size(); ++i) {
                                final ErrorPanel s = samples.get(i);
                                if (s != null) {
                                    final float deviation = mean - s.measure;
                                    squaredSum += deviation * deviation;
                                }
                            }

                            final float variance = squaredSum / samples.size();
                            final float stddev = (float) Math.sqrt((double) variance);
                            NativeLib.DebugLog.log(StringTable.get(1023975995), StringTable.get(231001797),
                                    NativeLib.DebugLog.Level.ApiDebug, StringTable.get(742314457)
                                    + currentTarget + StringTable.get(1245223253) + mean + StringTable.get(765282438) + variance + StringTable.get(658960250) + stddev);
                        }
                    }

                    completed[stage] = true;
                    // Skip stages that are already marked completed.
                    do {
                        ++stage;
                    } while (stage < targets.length && completed[stage]);

                    samples.clear();
                    return true;
                }
            }
            return false;
        }
    }
}
