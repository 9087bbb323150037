package com.telvenor.aaprintscannerlic;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * The scan configuration picked on the licence screen: the chosen options, saved one per line to
 * configFile when the scanner is started.
 */
public final class AnimatedView {
    public enum AnimationType {
        FourOne,
        Index,
        Thumb,
        TwoFinger,
        TenPrint,
        FourFinger,
        RightHand,
        LeftHand,
        BothHand,
        StandardDef,
        HighDef,
        QualityLow,
        QualityNormal,
        QualityHigh
    }

    public List<AnimationType> selections;
    public File configFile;

    public void select(AnimationType type) {
        if (!selections.contains(type)) {
            selections.add(type);
        }
    }

    /** Saves the selections; a file that can't be written leaves the previous one. */
    public void start() {
        StringBuilder text = new StringBuilder();
        for (AnimationType type : selections) {
            text.append(type.name()).append('\n');
        }
        try (FileWriter writer = new FileWriter(configFile)) {
            writer.write(text.toString());
        } catch (IOException e) {
            // kept as it was
        }
    }
}
