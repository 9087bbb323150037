/*
 * Holds int resource constants grouped into nested classes by kind: color, dimen, drawable,
 * integer, layout, string, style, attr, styleable and ViewIds. Apart from styleable's arrays, each
 * field shown is a static final int equal to 0. Every nested class has a private constructor and a
 * static block that passes the class and a fixed number to StringTable.load when that class is
 * initialized. styleable pairs each int array with index constants named after it. Within each
 * group the names follow character-code order, so uppercase sorts before lowercase and "_1" comes
 * before "_10".
 */
package com.peltara.acron;

import app.strings.StringTable;

/**
 * Only a holder for the nested classes. The private constructor below stops it from being
 * instantiated.
 */
public final class ResourceIds {
    /**
     * Eighteen color constants, all 0 and in character-code order of their names.
     */
    public static final class color {
        /**
         * These are constant variables, so each use of a name gets 0 directly, and reading one
         * does not initialize color or run its static block.
         */
        public static final int androidx_core_ripple_material_light = 0;
        public static final int androidx_core_secondary_text_default_material_light = 0;
        public static final int common_google_signin_btn_text_dark = 0;
        public static final int common_google_signin_btn_text_dark_default = 0;
        public static final int common_google_signin_btn_text_dark_disabled = 0;
        public static final int common_google_signin_btn_text_dark_focused = 0;
        public static final int common_google_signin_btn_text_dark_pressed = 0;
        public static final int common_google_signin_btn_text_light = 0;
        public static final int common_google_signin_btn_text_light_default = 0;
        public static final int common_google_signin_btn_text_light_disabled = 0;
        public static final int common_google_signin_btn_text_light_focused = 0;
        public static final int common_google_signin_btn_text_light_pressed = 0;
        public static final int common_google_signin_btn_tint = 0;
        public static final int lookout_green = 0;
        public static final int notification_action_color_filter = 0;
        public static final int notification_icon_bg_color = 0;
        public static final int ripple_material_light = 0;
        public static final int secondary_text_default_material_light = 0;

        static {
            // Runs once, when color is first initialized, passing the class object and this fixed
            // number to StringTable.load. Reading the int fields above does not trigger it.
            StringTable.load(color.class, 604);
        }

        /**
         * The private constructor keeps color uninstantiable, so it is used only through its
         * static members.
         */
        private color() {
        }
    }

    /**
     * Dimension constants, each 0, named in character-code order.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0;
        public static final int compat_button_inset_vertical_material = 0;
        public static final int compat_button_padding_horizontal_material = 0;
        public static final int compat_button_padding_vertical_material = 0;
        public static final int compat_control_corner_material = 0;
        public static final int compat_notification_large_icon_max_height = 0;
        public static final int compat_notification_large_icon_max_width = 0;
        public static final int notification_action_icon_size = 0;
        public static final int notification_action_text_size = 0;
        public static final int notification_big_circle_margin = 0;
        public static final int notification_content_margin_start = 0;
        public static final int notification_large_icon_height = 0;
        public static final int notification_large_icon_width = 0;
        public static final int notification_main_column_padding_top = 0;
        public static final int notification_media_narrow_margin = 0;
        public static final int notification_right_icon_size = 0;
        public static final int notification_right_side_padding_top = 0;
        public static final int notification_small_icon_background_padding = 0;
        public static final int notification_small_icon_size_as_large = 0;
        public static final int notification_subtext_size = 0;
        public static final int notification_top_pad = 0;
        public static final int notification_top_pad_large_text = 0;

        static {
            // Runs once on initialization of dimen. Since dimen has only constant int fields,
            // naming one of them does not start this block.
            StringTable.load(dimen.class, 46);
        }

        /**
         * The private constructor stops dimen from being instantiated.
         */
        private dimen() {
        }
    }

    /**
     * Thirty-three drawable constants, all 0. Adding one keeps the same character-code order used
     * here.
     */
    public static final class drawable {
        public static final int common_full_open_on_phone = 0;
        public static final int common_google_signin_btn_icon_dark = 0;
        public static final int common_google_signin_btn_icon_dark_focused = 0;
        public static final int common_google_signin_btn_icon_dark_normal = 0;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0;
        public static final int common_google_signin_btn_icon_disabled = 0;
        public static final int common_google_signin_btn_icon_light = 0;
        public static final int common_google_signin_btn_icon_light_focused = 0;
        public static final int common_google_signin_btn_icon_light_normal = 0;
        public static final int common_google_signin_btn_icon_light_normal_background = 0;
        public static final int common_google_signin_btn_text_dark = 0;
        public static final int common_google_signin_btn_text_dark_focused = 0;
        public static final int common_google_signin_btn_text_dark_normal = 0;
        public static final int common_google_signin_btn_text_dark_normal_background = 0;
        public static final int common_google_signin_btn_text_disabled = 0;
        public static final int common_google_signin_btn_text_light = 0;
        public static final int common_google_signin_btn_text_light_focused = 0;
        public static final int common_google_signin_btn_text_light_normal = 0;
        public static final int common_google_signin_btn_text_light_normal_background = 0;
        public static final int googleg_disabled_color_18 = 0;
        public static final int googleg_standard_color_18 = 0;
        public static final int notification_action_background = 0;
        public static final int notification_bg = 0;
        public static final int notification_bg_low = 0;
        public static final int notification_bg_low_normal = 0;
        public static final int notification_bg_low_pressed = 0;
        public static final int notification_bg_normal = 0;
        public static final int notification_bg_normal_pressed = 0;
        public static final int notification_icon_background = 0;
        public static final int notification_template_icon_bg = 0;
        public static final int notification_template_icon_low_bg = 0;
        public static final int notification_tile_bg = 0;
        public static final int notify_panel_notification_icon_bg = 0;

        static {
            // Same pattern as the other groups: one call to StringTable.load with drawable.class
            // and a fixed number, when drawable is initialized.
            StringTable.load(drawable.class, 394);
        }

        private drawable() {
        }
    }

    /**
     * Only two integer constants, both 0.
     */
    public static final class integer {
        public static final int google_play_services_version = 0;
        public static final int status_bar_notification_info_maxnum = 0;

        static {
            // Initialization of integer passes its class and this number to StringTable.load, once
            // per class loader.
            StringTable.load(integer.class, 979);
        }

        private integer() {
        }
    }

    /**
     * Layout constants, all 0.
     */
    public static final class layout {
        public static final int custom_dialog = 0;
        public static final int notification_action = 0;
        public static final int notification_action_tombstone = 0;
        public static final int notification_template_custom_big = 0;
        public static final int notification_template_icon_group = 0;
        public static final int notification_template_part_chronometer = 0;
        public static final int notification_template_part_time = 0;

        static {
            // Runs when layout is initialized. A plain read of these constants never causes that.
            StringTable.load(layout.class, 845);
        }

        private layout() {
        }
    }

    /**
     * String constants, each 0 in this class and listed in character-code order.
     */
    public static final class string {
        public static final int comma = 0;
        public static final int common_google_play_services_enable_button = 0;
        public static final int common_google_play_services_enable_text = 0;
        public static final int common_google_play_services_enable_title = 0;
        public static final int common_google_play_services_install_button = 0;
        public static final int common_google_play_services_install_text = 0;
        public static final int common_google_play_services_install_title = 0;
        public static final int common_google_play_services_notification_channel_name = 0;
        public static final int common_google_play_services_notification_ticker = 0;
        public static final int common_google_play_services_unknown_issue = 0;
        public static final int common_google_play_services_unsupported_text = 0;
        public static final int common_google_play_services_update_button = 0;
        public static final int common_google_play_services_update_text = 0;
        public static final int common_google_play_services_update_title = 0;
        public static final int common_google_play_services_updating_text = 0;
        public static final int common_google_play_services_wear_update_text = 0;
        public static final int common_open_on_phone = 0;
        public static final int common_signin_button_text = 0;
        public static final int common_signin_button_text_long = 0;
        public static final int locale_language = 0;
        public static final int market_url = 0;
        public static final int play_store_url = 0;
        public static final int status_bar_notification_info_overflow = 0;

        static {
            // StringTable.load receives string.class and this number once, when the class is first
            // initialized.
            StringTable.load(string.class, 364);
        }

        private string() {
        }
    }

    /**
     * Style constants. Uppercase-led names such as TextAppearance_ and Widget_ sort in
     * character-code order like the other groups.
     */
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0;
        public static final int TextAppearance_Compat_Notification_Info = 0;
        public static final int TextAppearance_Compat_Notification_Line2 = 0;
        public static final int TextAppearance_Compat_Notification_Time = 0;
        public static final int TextAppearance_Compat_Notification_Title = 0;
        public static final int Widget_Compat_NotificationActionContainer = 0;
        public static final int Widget_Compat_NotificationActionText = 0;
        public static final int Widget_Support_CoordinatorLayout = 0;

        static {
            // Called during initialization of style. Reading a constant field does not initialize
            // the class.
            StringTable.load(style.class, 633);
        }

        private style() {
        }
    }

    /**
     * Attribute constants, all 0. lStar sorts before layout_anchor because uppercase S comes
     * before lowercase a.
     */
    public static final class attr {
        public static final int alpha = 0;
        public static final int buttonSize = 0;
        public static final int circleCrop = 0;
        public static final int colorScheme = 0;
        public static final int coordinatorLayoutStyle = 0;
        public static final int font = 0;
        public static final int fontProviderAuthority = 0;
        public static final int fontProviderCerts = 0;
        public static final int fontProviderFetchStrategy = 0;
        public static final int fontProviderFetchTimeout = 0;
        public static final int fontProviderPackage = 0;
        public static final int fontProviderQuery = 0;
        public static final int fontProviderSystemFontFamily = 0;
        public static final int fontStyle = 0;
        public static final int fontVariationSettings = 0;
        public static final int fontWeight = 0;
        public static final int imageAspectRatio = 0;
        public static final int imageAspectRatioAdjust = 0;
        public static final int keylines = 0;
        public static final int lStar = 0;
        public static final int layout_anchor = 0;
        public static final int layout_anchorGravity = 0;
        public static final int layout_behavior = 0;
        public static final int layout_dodgeInsetEdges = 0;
        public static final int layout_insetEdge = 0;
        public static final int layout_keyline = 0;
        public static final int nestedScrollViewStyle = 0;
        public static final int queryPatterns = 0;
        public static final int scopeUris = 0;
        public static final int shortcutMatchRequired = 0;
        public static final int statusBarBackground = 0;
        public static final int ttcIndex = 0;

        static {
            // Runs once when attr is initialized, with attr.class and this number.
            StringTable.load(attr.class, 299);
        }

        private attr() {
        }
    }

    /**
     * Index constants paired with the int arrays named by their prefix. Every index constant shown
     * is 0, so each one selects the first element of its array. Each array is in ascending numeric
     * order.
     */
    public static final class styleable {
        /**
         * Both Capability index constants are 0, so Capability[Capability_shortcutMatchRequired]
         * and Capability[Capability_queryPatterns] both give the first of the two entries below.
         */
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 0;
        /**
         * Two entries, one for each index constant above.
         */
        public static final int[] Capability = {2130969651, 2130969703};
        /**
         * The five constants for ColorStateListItem match its five-entry array. With each at 0,
         * ColorStateListItem[ColorStateListItem_lStar] is ColorStateListItem[0], which is
         * 16843173.
         */
        public static final int ColorStateListItem_alpha = 0;
        public static final int ColorStateListItem_android_alpha = 0;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 0;
        public static final int ColorStateListItem_lStar = 0;
        /**
         * Its first entry, 16843173, is also the first entry of GradientColorItem.
         */
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968627, 2130969272};
        /**
         * Seven constants prefixed CoordinatorLayout_Layout_, one per entry of the
         * CoordinatorLayout_Layout array. The two after them belong to the CoordinatorLayout
         * array.
         */
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 0;
        /**
         * Two entries, pairing with CoordinatorLayout_keylines and
         * CoordinatorLayout_statusBarBackground, not with the seven CoordinatorLayout_Layout_
         * constants.
         */
        public static final int[] CoordinatorLayout = {2130969271, 2130969760};
        /**
         * Seven entries in ascending order, the first below the others by a wide margin.
         */
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130969287, 2130969288, 2130969289, 2130969338, 2130969348, 2130969349};
        /**
         * Ten FontFamilyFont_ constants, all 0, which is one per entry of the ten-entry
         * FontFamilyFont array.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 0;
        public static final int FontFamilyFont_android_fontVariationSettings = 0;
        public static final int FontFamilyFont_android_fontWeight = 0;
        public static final int FontFamilyFont_android_ttcIndex = 0;
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontVariationSettings = 0;
        public static final int FontFamilyFont_fontWeight = 0;
        public static final int FontFamilyFont_ttcIndex = 0;
        /**
         * The FontFamily_ prefix, with an underscore right after FontFamily, sets these seven
         * apart from the FontFamilyFont_ ones above.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 0;
        public static final int FontFamily_fontProviderFetchStrategy = 0;
        public static final int FontFamily_fontProviderFetchTimeout = 0;
        public static final int FontFamily_fontProviderPackage = 0;
        public static final int FontFamily_fontProviderQuery = 0;
        public static final int FontFamily_fontProviderSystemFontFamily = 0;
        /**
         * Seven entries for the seven FontFamily_ constants.
         */
        public static final int[] FontFamily = {2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166};
        /**
         * Ten entries. The first five and the last five differ in magnitude, and the order stays
         * ascending throughout.
         */
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969158, 2130969167, 2130969168, 2130969169, 2130969966};
        /**
         * Two constants for the two-entry GradientColorItem array, both 0.
         */
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 0;
        public static final int[] GradientColorItem = {16843173, 16844052};
        /**
         * Twelve GradientColor_android_ constants, one per entry of the twelve-entry array below.
         */
        public static final int GradientColor_android_centerColor = 0;
        public static final int GradientColor_android_centerX = 0;
        public static final int GradientColor_android_centerY = 0;
        public static final int GradientColor_android_endColor = 0;
        public static final int GradientColor_android_endX = 0;
        public static final int GradientColor_android_endY = 0;
        public static final int GradientColor_android_gradientRadius = 0;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 0;
        public static final int GradientColor_android_startY = 0;
        public static final int GradientColor_android_tileMode = 0;
        public static final int GradientColor_android_type = 0;
        /**
         * Twelve entries in ascending order. Any index constant here, for example
         * GradientColor_android_type at 0, reads 16843165.
         */
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        /**
         * Three constants for the three LoadingImageView entries.
         */
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 0;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = {2130968828, 2130969216, 2130969217};
        /**
         * Three constants, each 0, for the three SignInButton entries.
         */
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 0;
        public static final int SignInButton_scopeUris = 0;
        public static final int[] SignInButton = {2130968733, 2130968902, 2130969674};

        static {
            // Unlike the other groups, styleable has array fields, which are not constant
            // variables, so reading an array such as styleable.Capability initializes the class
            // and runs this block.
            StringTable.load(styleable.class, 488);
        }

        /**
         * The private constructor keeps styleable from being instantiated.
         */
        private styleable() {
        }
    }

    /**
     * View identifier constants, all 0, ordered by character code.
     */
    public static final class ViewIds {
        public static final int accessibility_action_clickable_span = 0;
        /**
         * The thirty-two accessibility_custom_action_ names, 0 to 31, follow character-code order
         * rather than numeric order, so _1 is followed by _10 through _19, then _2.
         */
        public static final int accessibility_custom_action_0 = 0;
        public static final int accessibility_custom_action_1 = 0;
        public static final int accessibility_custom_action_10 = 0;
        public static final int accessibility_custom_action_11 = 0;
        public static final int accessibility_custom_action_12 = 0;
        public static final int accessibility_custom_action_13 = 0;
        public static final int accessibility_custom_action_14 = 0;
        public static final int accessibility_custom_action_15 = 0;
        public static final int accessibility_custom_action_16 = 0;
        public static final int accessibility_custom_action_17 = 0;
        public static final int accessibility_custom_action_18 = 0;
        public static final int accessibility_custom_action_19 = 0;
        public static final int accessibility_custom_action_2 = 0;
        public static final int accessibility_custom_action_20 = 0;
        public static final int accessibility_custom_action_21 = 0;
        public static final int accessibility_custom_action_22 = 0;
        public static final int accessibility_custom_action_23 = 0;
        public static final int accessibility_custom_action_24 = 0;
        public static final int accessibility_custom_action_25 = 0;
        public static final int accessibility_custom_action_26 = 0;
        public static final int accessibility_custom_action_27 = 0;
        public static final int accessibility_custom_action_28 = 0;
        public static final int accessibility_custom_action_29 = 0;
        public static final int accessibility_custom_action_3 = 0;
        public static final int accessibility_custom_action_30 = 0;
        public static final int accessibility_custom_action_31 = 0;
        public static final int accessibility_custom_action_4 = 0;
        public static final int accessibility_custom_action_5 = 0;
        public static final int accessibility_custom_action_6 = 0;
        public static final int accessibility_custom_action_7 = 0;
        public static final int accessibility_custom_action_8 = 0;
        public static final int accessibility_custom_action_9 = 0;
        /**
         * The remaining names continue in the same order after the accessibility_ block.
         */
        public static final int action_container = 0;
        public static final int action_divider = 0;
        public static final int action_image = 0;
        public static final int action_text = 0;
        public static final int actions = 0;
        public static final int adjust_height = 0;
        public static final int adjust_width = 0;
        public static final int async = 0;
        public static final int auto = 0;
        public static final int blocking = 0;
        public static final int bottom = 0;
        public static final int chronometer = 0;
        public static final int dark = 0;
        public static final int dialog_button = 0;
        public static final int end = 0;
        public static final int forever = 0;
        public static final int icon = 0;
        public static final int icon_group = 0;
        public static final int icon_only = 0;
        public static final int info = 0;
        public static final int italic = 0;
        public static final int left = 0;
        public static final int light = 0;
        public static final int line1 = 0;
        public static final int line3 = 0;
        public static final int none = 0;
        public static final int normal = 0;
        public static final int notification_background = 0;
        public static final int notification_main_column = 0;
        public static final int notification_main_column_container = 0;
        public static final int right = 0;
        public static final int right_icon = 0;
        public static final int right_side = 0;
        public static final int standard = 0;
        public static final int start = 0;
        public static final int tag_accessibility_actions = 0;
        public static final int tag_accessibility_clickable_spans = 0;
        public static final int tag_accessibility_heading = 0;
        public static final int tag_accessibility_pane_title = 0;
        public static final int tag_on_apply_window_listener = 0;
        public static final int tag_on_receive_content_listener = 0;
        public static final int tag_on_receive_content_mime_types = 0;
        public static final int tag_screen_reader_focusable = 0;
        public static final int tag_state_description = 0;
        public static final int tag_transition_group = 0;
        public static final int tag_unhandled_key_event_manager = 0;
        public static final int tag_unhandled_key_listeners = 0;
        public static final int tag_window_insets_animation_callback = 0;
        public static final int text = 0;
        public static final int text2 = 0;
        public static final int time = 0;
        public static final int title = 0;
        public static final int top = 0;
        public static final int view_tree_lifecycle_owner = 0;
        public static final int wide = 0;

        static {
            // Runs once when ViewIds is initialized, passing ViewIds.class and this number.
            StringTable.load(ViewIds.class, 572);
        }

        private ViewIds() {
        }
    }

    /**
     * Private, so ResourceIds itself is never instantiated.
     */
    private ResourceIds() {
    }
}
