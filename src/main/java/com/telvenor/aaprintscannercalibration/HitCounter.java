/*
 * Counts calibration samples until one group of five accepted samples is collected. Each addSample
 * call files the sample in the current group, relaxes the quality bar by elapsed time, and counts
 * a hit when the sample meets the bar and its size is within 50 of the document type's target. The
 * fifth hit logs score statistics for the group, stores the group and marks the counter done.
 * While collecting, getCurrentValue reports the group's weight, and -1 once done.
 */
package com.telvenor.aaprintscannercalibration;

import java.util.ArrayList;
import strings.StringTable;

public final class HitCounter {
    /**
     * One slot each, since isDone treats the counter as finished after a single group.
     */
    public final ArrayList<ErrorPanel>[] groups;
    public ArrayList<ErrorPanel> current;
    public final int[] counts;
    public final int requiredHits;
    /**
     * Starts at 80 and is lowered by updateMinQuality once sampling runs past 10 seconds.
     */
    public int minQuality;
    /**
     * Holds one weight, which is reported for group 0 while collecting.
     */
    public static final float[] weights = new float[]{1.0f};
    /**
     * Expected sample size for the configured document type: 150, 250 or 300, or 0 for any other
     * type.
     */
    public final int target;
    public final long startTime;


    public final float minValue = -1f;
    public int groupIndex;

    public HitCounter() {
        ArrayList<ErrorPanel> objectArray = new ArrayList<>();
        ArrayList<ErrorPanel> objectArray2 = new ArrayList<>();
        int i = 0;
        boolean verbose = ColorUtil.Config.verbose;
        switch (ColorUtil.Config.docType) {
            case Passport:
                i = 150;
                break;
            case CreditCard:
                i = 250;
                break;
            case Target:
                i = 300;
               break;
        }
        this.target = i;
        int[] iArr = new int[1];
        this.counts = iArr;
        this.requiredHits = 5;
        ArrayList<ErrorPanel>[] objectArray3 = new ArrayList[1];
        this.groups = objectArray3;
        this.current = new ArrayList<>();
        this.minQuality = 80;
        this.startTime = System.currentTimeMillis();
        this.groupIndex = 0;
    }

    public final boolean addSample(ErrorPanel sample) {
        synchronized (this) {
            boolean z = false;
            // The stamped threshold is the bar from before this call's update. A sample taken just
            // past 10 seconds may therefore carry 80 while it is judged against 70.
            sample.threshold = minQuality;
            sample.index = -1;
            if (isDone()) {
                return false;
            }
            // Every sample joins the group, including ones that fail, so the statistics logged at
            // completion cover all of them.
            this.current.add(sample);
            updateMinQuality();
            // With a target of 250, a size of 290 is 40 away and can count; a size of 301 is 51
            // away and cannot.
            int dx = Math.abs(this.target - sample.size);
            if (sample.quality < minQuality || dx > 50) {
                return false;
            }
            // Hits need not be consecutive; failed samples between them do not reset the count.
            counts[groupIndex]++;
            if (counts[groupIndex] >= requiredHits) {
                z = true;
            }
            if (z) {
                System.currentTimeMillis();
                synchronized (this) {
                    if (current != null && current.size() > 0 && (groupIndex >= 0) && groupIndex < 1) {
                        int targetSize = target;
                        float sum = 0.0f;
                        for (int j = 0; j < current.size(); j++) {
                            ErrorPanel panel = (ErrorPanel) current.get(j);
                            if (panel != null) {
                                sum += panel.score;
                            }
                        }
                        float average = sum / ((float) current.size());
                        float sum2 = 0.0f;
                        for (int k = 0; k < current.size(); k++) {
                            ErrorPanel panel2 = (ErrorPanel) current.get(k);
                            if (panel2 != null) {
                                float diff = average - panel2.score;
                                sum2 += diff * diff;
                            }
                        }
                        float variance = sum2 / ((float) current.size());
                        float stdDev = (float) Math.sqrt(variance);
                        // Logs the target, the current value, and the mean, variance and standard
                        // deviation of the group's scores. The current value is still 1 here,
                        // because the group is not yet stored.
                        NativeLib.DebugLog.log(StringTable.get(327838539), StringTable.get(1787410712),
                                NativeLib.DebugLog.Level.ApiDebug,
                                new StringBuilder(StringTable.get(434599323)).append(targetSize)
                                        .append(StringTable.get(2006099038)).append(getCurrentValue())
                                        .append(StringTable.get(709240988)).append(average)
                                        .append(StringTable.get(1228765359)).append(variance)
                                        .append(StringTable.get(183931484)).append(stdDev).toString());
                    }
                    // Storing the group and advancing groupIndex to 1 makes isDone true, so later
                    // samples are refused at the top.
                    this.groups[this.groupIndex] = this.current;
                    this.current = new ArrayList<>();
                    this.groupIndex++;
                }
                // Returns true only for the sample that completes the group.
                return true;
            }
            return false;
        }
    }

    /**
     * Returns -1 once done and 1.0 while the only group is being collected. -999 covers an index
     * outside the weights. Calling it also updates the quality bar.
     */
    public final float getCurrentValue() {
        float value;
        synchronized (this) {
            updateMinQuality();
            if (isDone()) {
                value = minValue;
            } else if (groupIndex < 0) {
                value = -999;
            } else {
                float[] weights2 = weights;
                if (groupIndex >= weights2.length) {
                    value = -999;
                } else {
                    value = weights2[groupIndex];
                }
            }
            return value;
        }
    }

    public final boolean isDone() {
        synchronized (this) {
            return groupIndex >= 1;
        }
    }

    // Lowers the required quality the longer sampling takes
    public final void updateMinQuality() {
        // Before 5 seconds the bar is left as it is, 80 from the constructor. From 5 seconds it is
        // 80, from 10 seconds 70 and from 20 seconds 65. It is called only from synchronized
        // methods here.
        long elapsed = System.currentTimeMillis() - startTime;
        int min;
        if (elapsed >= 20000) {
            min = 65;
        } else if (elapsed >= 10000) {
            min = 70;
        } else if (elapsed < 5000) {
            return;
        } else {
            min = 80;
        }
        minQuality = min;
    }
}
