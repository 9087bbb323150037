/*
 * Runs a timed calibration in which one fixed target, chosen by capture mode, is checked at each
 * of six steps while an index sweeps over them. addSample stamps the threshold and remaining
 * seconds on each sample and counts hits at the current step. It calls advance after 25 hits, or
 * after 15 seconds since the last advance. advance moves the index, resets that step's hit count
 * and turns the sweep around at either end. It sets finished at the sweep limit or on a requested
 * stop, after which addSample rejects samples.
 */
package com.telvenor.aaprintscannercalibration;

import java.util.ArrayList;

/**
 * Manages a timed calibration flow: a stage advances after enough matching samples or
 * after 15 seconds, sweeping back and forth over the scale steps.
 */
public final class TimedSampler {
    public static final float[] scaleFactors = {1.0f, 1.2f, 1.4f, 1.6f, 1.8f, 2.0f};
    public final float noValue;
    public final int target;
    public final int minHits;
    public final int[] hits;
    public final ArrayList<ErrorPanel> samples;
    public int threshold;
    public final long startTime;
    public long lastTime;
    public int index;
    public int steps;
    public boolean ascending;
    public boolean finished;

    public TimedSampler() {
        new ArrayList<ErrorPanel>();
        new ArrayList<ErrorPanel>();
        noValue = -1.0F;
        samples = new ArrayList<ErrorPanel>();
        steps = 0;
        minHits = 25;
        threshold = 80;
        startTime = System.currentTimeMillis();
        lastTime = startTime;
        index = 0;

        final boolean debugEnabled = ColorUtil.Config.debugEnabled;
        final int targetValue;
        switch (ColorUtil.Config.captureMode) {
            case CreditCard:
                targetValue = 400;
                break;
            case Passport:
                targetValue = 250;
                break;
            case Target:
                targetValue = 600;
                break;
            default:
                targetValue = 0;
                break;
        }
        target = targetValue;
        hits = new int[scaleFactors.length];
    }

    /**
     * atFirst and atLast describe the index before the move, and the index goes down while
     * ascending is true. From index 0 with ascending false, the index rises 0 to 5; at 5 it is set
     * to 4 and ascending turns on, then it falls to 0 and is set to 1 to rise again. Each turn
     * adds one to steps. With stop true, the sweep ends on reaching the top, or on the next move
     * once steps is above 0.
     */
    public final void advance(boolean stop) {
        final long elapsed = System.currentTimeMillis();

        synchronized (this) {
            final boolean atFirst = index == 0;
            final boolean atLast = index == scaleFactors.length - 1;

            if (ascending) {
                index--;
            } else {
                index++;
            }

            lastTime = elapsed;
            // The guard is needed because the move can take index to -1 or 6 before a turn resets
            // it.
            if (index >= 0 && index < hits.length) {
                hits[index] = 0;
            }

            // Reverse direction at either end, up to five times.
            if (steps < 5) {
                if (atLast) {
                    if (!stop) {
                        steps++;
                        ascending = true;
                        index = 4;
                        hits[index] = 0;
                    } else {
                        finished = true;
                    }
                } else if (steps <= 0 || !stop) {
                    if (atFirst && ascending) {
                        ascending = false;
                        steps++;
                        index = 1;
                        hits[index] = 0;
                    }
                } else {
                    finished = true;
                }
            } else {
                finished = true;
            }
        }
    }

    public final boolean addSample(ErrorPanel panel, boolean stop) {
        final long elapsed = System.currentTimeMillis();

        synchronized (this) {
            panel.threshold = this.threshold;
            synchronized (this) {
                if (finished) {
                    panel.remainingSeconds = -1;
                    return false;
                }
            }

            samples.add(panel);
            final long hitElapsed = elapsed - lastTime;
            long remaining;

            synchronized (this) {
                remaining = Math.max(0L, 15000L - hitElapsed);
            }

            // Whole seconds left in the 15 s window, rounded down; e.g. 6400 ms since the last
            // advance leaves 8600 ms, shown as 8.
            panel.remainingSeconds = (int) (remaining / 1000L);
            // A timed-out step is marked with a hit count of -1 before advance moves on.
            if (hitElapsed >= 15000L) {
                hits[index] = -1;
                this.advance(stop);
                return true;
            } else {
                final int currentTarget;
                synchronized (this) {
                    updateThreshold();
                    currentTarget = target;
                }

                final int diff = Math.abs(currentTarget - panel.value);
                // A hit needs quality at or above the freshly updated threshold and a value within
                // 35 of the target, e.g. 565 to 635 for a target of 600. Misses leave the count
                // unchanged.
                if (panel.quality >= this.threshold && diff <= 35) {
                    if (++hits[index] >= minHits) {
                        this.advance(stop);
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
        }
    }

    public final void updateThreshold() {
        final long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed >= 20000L) {
            threshold = 65;
        } else if (elapsed >= 10000L) {
            threshold = 70;
        } else if (elapsed >= 5000L) {
            threshold = 80;
        }
    }
}
