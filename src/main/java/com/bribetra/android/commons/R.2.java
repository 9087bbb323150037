package com.bribetra.android.commons;

import app.strings.StringTable;

public final class R {

    private R() {
    }

    public static final class id {

        public static final int camera_layout = 0;

        static {
            StringTable.init(id.class, 1249);
        }

        private id() {
        }
    }

}
