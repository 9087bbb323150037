package callbacks;

import com.ralnevio.documentreader.api.MdlReadActivity;

/**
 * Delivers a result code of the mDL screen when run, for results posted with a delay.
 */
public final class ResultCallback implements Runnable {
    public final MdlReadActivity activity;
    public final int code;

    public ResultCallback(MdlReadActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        activity.notifyResult(code, null);
    }
}
