/*
 * Holds groups of int resource identifiers, one nested class per resource kind, with every field
 * set to 0. Each nested class has a static initializer that assigns its blank final fields and
 * then calls StringTable.init with that class and a fixed number. That call therefore runs once,
 * when the class is first initialized. A private constructor stops the outer class and each nested
 * class from being instantiated.
 */
package com.ralnevio.common;

import app.strings.StringTable;

public final class CommonResources {
    private CommonResources() {
    }

    public static final class color {
        private color() {
        }

        /**
         * A field given a constant in its declaration is a compile-time constant. Code that reads
         * it gets 0 inlined and does not trigger this class's static initializer.
         */
        public static final int dark_green = 0;
        public static final int light_green = 0;
        /**
         * Blank finals like this one get their value in the static block, so they are not
         * compile-time constants. The first read of any of them initializes the class and runs
         * StringTable.init.
         */
        public static final int orange;
        public static final int red = 0;
        public static final int reg_green_ok;
        public static final int reg_purple;
        public static final int reg_purple_light = 0;
        public static final int reg_red_fail;
        public static final int yellow = 0;

        static {
            orange = 0;
            reg_green_ok = 0;
            reg_purple = 0;
            reg_red_fail = 0;
            // This runs after every blank final has been assigned, and Java requires each blank
            // final to be definitely assigned exactly once in the static initializer.
            StringTable.init(color.class, 27);
        }
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int reg_activity_horizontal_margin = 0;
        public static final int reg_activity_vertical_margin = 0;
        public static final int reg_auto_focus_square_size;
        public static final int reg_crop_frame_thickness;
        public static final int reg_current_text_side_margin = 0;
        public static final int reg_frame_corner_length;
        public static final int reg_frame_powered_margin;
        public static final int reg_frame_spacing;
        public static final int reg_img_button_size;
        public static final int reg_info_text_top_margin = 0;
        public static final int reg_large_img_button_size = 0;
        public static final int reg_rfid_icon_height = 0;
        public static final int reg_rfid_icon_width = 0;
        public static final int reg_small_img_button_padding = 0;
        public static final int reg_small_img_button_size = 0;
        public static final int reg_visual_element_margin = 0;

        static {
            reg_auto_focus_square_size = 0;
            reg_crop_frame_thickness = 0;
            reg_frame_corner_length = 0;
            reg_frame_powered_margin = 0;
            reg_frame_spacing = 0;
            reg_img_button_size = 0;
            // Follows the same pattern as color, with a different number passed to
            // StringTable.init.
            StringTable.init(dimen.class, 749);
        }
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int reg_camera_swap;
        public static final int reg_capture_activity_camera;
        public static final int reg_close;
        public static final int reg_collapse_frame;
        public static final int reg_expand_frame;
        public static final int reg_flash_off;
        public static final int reg_flash_on;
        public static final int reg_rounded_purple_rect = 0;

        static {
            reg_camera_swap = 0;
            reg_capture_activity_camera = 0;
            reg_close = 0;
            reg_collapse_frame = 0;
            reg_expand_frame = 0;
            reg_flash_off = 0;
            reg_flash_on = 0;
            // Seven of the eight fields are blank finals, so reading any of those initializes this
            // class.
            StringTable.init(drawable.class, 840);
        }
    }

    /**
     * All four fields are blank finals, so reading any of them initializes the class and runs its
     * StringTable.init call.
     */
    public static final class Ids {
        private Ids() {
        }

        public static final int backgroundMaskView;
        public static final int cameraSurfaceView;
        public static final int previewParent;
        public static final int texture;

        static {
            backgroundMaskView = 0;
            cameraSurfaceView = 0;
            previewParent = 0;
            texture = 0;
            StringTable.init(Ids.class, 1007);
        }
    }

    public static final class layout {
        private layout() {
        }

        public static final int reg_fragment_camera;
        public static final int reg_fragment_camera2;

        static {
            reg_fragment_camera = 0;
            reg_fragment_camera2 = 0;
            // Both layout fields are blank finals, so their first read triggers this call.
            StringTable.init(layout.class, 1155);
        }
    }

    public static final class style {
        private style() {
        }

        public static final int FullScreenDialogStyle;
        public static final int PrimaryButton = 0;

        static {
            FullScreenDialogStyle = 0;
            // PrimaryButton is inlined as 0 at its use sites, so only a read of
            // FullScreenDialogStyle initializes this class.
            StringTable.init(style.class, 1026);
        }
    }
}
