package com.zentero.mobile.connect.provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The fragment that shows the web checkout: WebViewAttachConsumer adds the page's WebView to its
 * container (a.b) once.
 */
public class WebCheckoutFragment extends Fragment {
    public Holder a;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        this.a = new Holder(frame);
        return frame;
    }

    /** The fragment's view, whose b holds the WebView. */
    public static final class Holder {
        public final ViewGroup b;

        public Holder(ViewGroup container) {
            this.b = container;
        }
    }
}
