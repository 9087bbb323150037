package com.bribetra.android.commons;

import app.strings.NativeCore;

public final class R {

    private R() {
    }

    public static final class id {

        public static final int camera_layout = 0;

        static {
            NativeCore.register(id.class, 405);
        }

        private id() {
        }
    }
}
