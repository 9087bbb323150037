package app.session2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's progress dialog while it talks to the issuer; with a timeout set it closes itself after
 * that many milliseconds.
 */
public class LoadingDialog extends ProgressDialog {

    public int timeoutMillis;
    public boolean required;
    public boolean strict;
    public String clientId;
    public boolean indeterminate;

    public LoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }

    @Override
    public void show() {
        setIndeterminate(indeterminate);
        super.show();
        if (timeoutMillis > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, timeoutMillis);
        }
    }
}
