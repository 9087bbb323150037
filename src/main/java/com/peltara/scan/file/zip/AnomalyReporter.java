package com.peltara.scan.file.zip;

import java.util.List;

/** A reader of zip structure that keeps the structural anomalies it met on the way. */
public interface AnomalyReporter {
    List<ZipAnomalyDetected> getAnomalies();
}
