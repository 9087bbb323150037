/*
 * Observer bound to a Fragment. The kind decides how the target and the value are cast, so a
 * mismatched pair fails with ClassCastException inside onChanged.
 */
package app.ui.callbacks;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.bribetra.android.dot.face.dto.Event2;
import com.bribetra.android.dot.face.fragment.FaceCaptureSimpleFragment;
import com.zentero.mobile.connect.provider.WebCheckoutFragment;

/**
 * Kind 0 forwards to FaceCaptureSimpleFragment. Other kinds attach each emitted WebView to the
 * container of the WebCheckoutFragment.
 */
public final class WebViewAttachConsumer implements Observer {
    public final int kind;
    public final Fragment target;

    public WebViewAttachConsumer(Fragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ((FaceCaptureSimpleFragment) this.target).handleCameraEvent((Event2) obj);
                return;
            default:
                WebCheckoutFragment webFragment = (WebCheckoutFragment) this.target;
                View view = (WebView) obj;
                // addView throws IllegalStateException for a view that already has a parent. A
                // WebView still attached anywhere, including this container on a repeated
                // emission, is therefore left where it is. A null value throws
                // NullPointerException here.
                if (view.getParent() == null) {
                    webFragment.holder.container.addView(view);
                    return;
                }
                return;
        }
    }
}
