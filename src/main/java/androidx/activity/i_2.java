package androidx.activity;

import android.animation.ObjectAnimator;
import android.view.View;

import callback.ResultCallback;
import com.ralnevio.documentreader.api.RfidAnimationStarter;
import com.ralnevio.documentreader.api.RfidActivity;
import app.api.errors.ErrorCodeException;

import io.netty.channel.DefaultChannelPipeline;
import com.peltara.rootdetectioncore.internal.pidscandetection.MiteZaMagiskDetector;

/**
 * Runs one of several unrelated tasks, chosen by the task type given at construction.
 */
public final class i_2 implements Runnable {
    public final int type;
    public final Object target;
    /**
     * The type picks the branch in run and fixes what target must be. A mismatched target throws
     * ClassCastException only when run.
     */
    public i_2(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            // Runs the stored Runnable at most once, then clears it. If the Runnable throws, the
            // holder stays set.
            case 0:
                final ComponentActivity.ReportFullyDrawnExecutorApi16Impl executor = (ComponentActivity.ReportFullyDrawnExecutorApi16Impl) target;
                final Runnable runnable = executor.mRunnable;
                if (runnable != null) {
                    runnable.run();
                    executor.mRunnable = null;
                    return;
                }
                return;
            // Always reports failure with code 500, passing 4 and no result to deliver.
            case 1:
                ((ResultCallback) target).deliver(4, null, new ErrorCodeException(500, "ManualCrop setting is not turn on in the processParams"));
                return;
            case 2:
                // The offsets are fractions of a tenth of the front view's height, read at run
                // time. A view 800 px high gives 80, so the positions are 20, 10 and 0 px. Before
                // layout the height is 0 and nothing moves.
                final RfidActivity rfidActivity = ((RfidAnimationStarter) target).activity;
                float height = rfidActivity.nfcAnimationFront.getHeight() / 10.0f;
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(rfidActivity.nfcAnimationBack, View.TRANSLATION_Y, height / 4.0f, height / 8.0f);
                ofFloat.setStartDelay(1000L);
                ofFloat.setDuration(800L);
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(rfidActivity.nfcAnimationBack, View.TRANSLATION_Y, height / 8.0f, 0.0f);
                ofFloat2.setStartDelay(2500L);
                ofFloat2.setDuration(800L);
                ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(rfidActivity.nfcAnimationBack, View.TRANSLATION_Y, 0.0f, height / 4.0f);
                ofFloat3.setStartDelay(300L);
                ofFloat3.setDuration(800L);
                // In sequence, each start delay counts from the end of the previous animation:
                // 1000+800, 2500+800, 300+800. One pass takes 6200 ms and ends back at a quarter.
                rfidActivity.animatorSet.playSequentially(ofFloat, ofFloat2, ofFloat3);
                rfidActivity.animatorSet.start();
                return;
            case 3:
                ((DefaultChannelPipeline) target).fireChannelReadComplete();
                return;
            // Every type other than 0 to 3 lands here, so target must be the PID-scan Magisk detector.
            default:
                MiteZaMagiskDetector.publishClearStatus((MiteZaMagiskDetector) target);
                return;
        }
    }
}
