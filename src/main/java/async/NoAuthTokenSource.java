package async;

import android.content.Context;

import com.bribetra.android.dot.face.DotFace;

/**
 * A face SDK task that its executor runs, chosen by index: 1 initializes the SDK
 * (DotFace.runInitAsync) with the context, licence and listener given.
 */
public final class NoAuthTokenSource implements Runnable {
    public final DotFace dotFace;
    public final Context context;
    public final byte[] license;
    public final DotFace.InitializationListener listener;
    public final int index;

    public NoAuthTokenSource(DotFace dotFace, Context context, byte[] license, DotFace.InitializationListener listener, int index) {
        this.dotFace = dotFace;
        this.context = context;
        this.license = license;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void run() {
        DotFace.runInitAsync(dotFace, context, license, listener);
    }
}
