/*
 * Runs quality analysis of one face snapshot against a set of quality attribute configurations and
 * reports the outcome through a callback. FaceAnalyzer keeps the configurations, the callback and
 * a fixed pool of three threads. AnalysisTask carries its own snapshot, configurations and
 * callback, so one task holds everything a single analysis needs. The callback gets onResult for a
 * non-null result and onEmpty when the analyzer returns null, on whichever thread runs the task.
 */
package app.passport;

import com.bribetra.android.dot.face.facecapture.quality.dto.QualityAttributeConfiguration;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.quality.AnalysisResult;
import app.quality.QualityAnalyzer;
import app.strings.NativeCore;

public final class FaceAnalyzer {
    public static final int defaultFlag;

    public interface AnalysisCallback {

        void onResult(AnalysisResult result);

        void onEmpty();
    }

    static {
        defaultFlag = 0;
        final String s = FaceAnalyzer.class.getSimpleName();
        NativeCore.d(1179602268).concat(s);
    }

    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    public final Set<QualityAttributeConfiguration> qualityConfigs;
    public AnalysisCallback listener;

    public FaceAnalyzer(
            final Set<QualityAttributeConfiguration> configs,
            final AnalysisCallback listener
    ) {
        this.qualityConfigs = configs;
        this.listener = listener;
    }

    public static final class AnalysisTask implements Runnable {
        public final Set<QualityAttributeConfiguration> configs;
        public final FaceSnapshot snapshot;
        public final AnalysisCallback listener;

        public AnalysisTask(
                final FaceSnapshot snapshot,
                final Set<QualityAttributeConfiguration> configs,
                final AnalysisCallback listener
        ) {
            this.snapshot = snapshot;
            this.configs = configs;
            this.listener = listener;
        }

        @Override
        public final void run() {
            try {
                // An exception from analyze skips both callbacks, and one thrown inside a callback
                // is caught by the same block.
                final AnalysisResult result = QualityAnalyzer.analyze(this.snapshot, this.configs);
                AnalysisCallback listenerVal;
                // With a null listener the result is dropped without notice.
                if ((listenerVal = this.listener) != null) {
                    if (result != null) listenerVal.onResult(result);
                    else listenerVal.onEmpty();
                }
            } catch (Exception e) {
                // analysis failures are ignored
            }
        }
    }
}
