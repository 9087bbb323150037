package com.zentero.mobile.connect.provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The fragment that shows the web checkout: WebViewAttachConsumer adds the page's WebView to its
 * container (holder.container) once.
 */
public class WebCheckoutFragment extends Fragment {
    public Holder holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        this.holder = new Holder(frame);
        return frame;
    }

    /** The fragment's view, whose container holds the WebView. */
    public static final class Holder {
        public final ViewGroup container;

        public Holder(ViewGroup container) {
            this.container = container;
        }
    }
}
