package payload;

import com.ralnevio.documentreader.api.params.ProcessParams;

/**
 * A still picture's recognition request: its frame parameters and the run's parameters.
 */
public final class ProcessRequest {
    public final FrameParams frame;
    public final ProcessParams params;

    public ProcessRequest(FrameParams frame, ProcessParams params) {
        this.frame = frame;
        this.params = params;
    }
}
