/*
 * Holds int resource identifiers in nested classes for strings, one layout and view IDs. Every
 * value is written as 0 in source. Each nested class's static initializer passes that class and a
 * number to NativeCore.init when the class loads.
 */
package com.peltara.appssecurity;

import app.strings.NativeCore;

public final class AppResources {
    /**
     * Never instantiated; only the nested classes are used.
     */
    private AppResources() {}
    public static final class string {
        /**
         * These are constant expressions, so the compiler inlines 0 into any code that reads them,
         * and such reads do not run the static initializer.
         */
        public static final int enable_ota = 0;
        public static final int ota_settings = 0;
        public static final int enable_cloud_scan = 0;
        public static final int scan_settings = 0;
        public static final int title_activity_runtime_config = 0;
        public static final int trigger_ota_download = 0;
        public static final int download_policy_version_desc = 0;
        public static final int download_policy_version = 0;
        public static final int reset = 0;
        public static final int prevent_battery_optimization = 0;

        static {
            NativeCore.init(string.class, 424);
        }

        private string() {}
    }

    public static final class layout {
        /**
         * Assigned in the static block rather than at declaration, so it is not a compile-time
         * constant. Reading it loads the class, and NativeCore.init runs first.
         */
        public static final int debug_activity_runtime_config;

        static {
            debug_activity_runtime_config = 0;
            NativeCore.init(layout.class, 413);
        }

        private layout() {}
    }

    public static final class IdResources {
        public static final int ota_header = 0;
        public static final int scan_header = 0;
        public static final int cloud_scan_text = 0;
        public static final int ota_text = 0;
        public static final int policy_version_desc = 0;
        public static final int policy_version_txt = 0;

        public static final int edit_runtime_config = 0;

        public static final int trigger_ota_download = 0;
        /**
         * Like the layout field, these three are assigned in the static block, so reading any of
         * them triggers NativeCore.init for this class.
         */
        public static final int cloud_scan_enabled;
        public static final int ota_enabled;

        public static final int policy_version_input;

        static {
            cloud_scan_enabled = 0;
            ota_enabled = 0;
            policy_version_input = 0;
            NativeCore.init(IdResources.class, 334);
        }

        private IdResources() {}
    }
}
