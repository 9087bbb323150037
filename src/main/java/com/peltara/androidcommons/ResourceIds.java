/*
 * Groups int resource identifiers by kind into nested holder classes, each final with a private
 * constructor, so code can name them symbolically. Every scalar field is a static final int set to
 * the constant 0, so the compiler inlines 0 at each use, and reading such a field never
 * initializes its holder. Each holder's static block passes the holder's class object and a fixed
 * number to StringTable.register, so that call runs only when the holder is initialized some other
 * way. The styleable holder also builds ten int arrays in its static block, and reading one of
 * them does trigger initialization.
 */
package com.peltara.androidcommons;

import app.strings.StringTable;

/**
 * Resource id holder. This class cannot be subclassed or instantiated.
 */
public final class ResourceIds {
    /**
     * Never invoked, even from inside the class; the outer class serves only as a namespace for
     * the nested holders.
     */
    private ResourceIds() {
    }

    /**
     * Attribute ids, 32 of them. Since every one is 0, comparing two attr values with == cannot
     * tell them apart, and a switch using two of them as case labels would not compile because the
     * labels would repeat.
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
            // The JVM initializes a class at most once and makes other threads wait for it, so
            // this registration happens once, on the first initialization of attr, with 243 passed
            // as given.
            StringTable.register(attr.class, 243);
        }

        /**
         * Private and never called here, so attr yields no instances and only its static members
         * are reachable.
         */
        private attr() {
        }
    }

    /**
     * Color ids, 18 fields, all 0. A change to a value here reaches other classes only when they
     * are recompiled, because each constant is copied into the caller's bytecode.
     */
    public static final class color {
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
            // Reached only when color is initialized by some route other than its inlined
            // constants, for instance Class.forName with the holder's name; 121 is passed as
            // given.
            StringTable.register(color.class, 121);
        }

        /**
         * No instances: the constructor is private and nothing in this class calls it.
         */
        private color() {
        }
    }

    /**
     * Dimension ids, 22 fields, each the constant 0.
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
            // Same once-only registration as in the other holders, here with 579. Holders
            // initialize independently, so the order of registrations follows whichever holder is
            // initialized first, not the order of declaration.
            StringTable.register(dimen.class, 579);
        }

        /**
         * Private constructor; dimen is used only through its static members.
         */
        private dimen() {
        }
    }

    /**
     * Drawable ids, 33 fields, all 0. Because they share one value, they cannot serve as distinct
     * keys in a map: each later put would replace the earlier entry.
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
            // Registers drawable.class with 269, on first initialization only.
            StringTable.register(drawable.class, 269);
        }

        private drawable() {
        }
    }

    /**
     * View and tag ids, 88 fields, each 0. The accessibility_custom_action_ names run from 0 to 31
     * but are declared in text order, so 10 follows 1 and 2 follows 19.
     */
    public static final class id {
        public static final int accessibility_action_clickable_span = 0;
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
            // Registers id.class with 493. As in the other holders, this runs once and only when
            // id itself is initialized.
            StringTable.register(id.class, 493);
        }

        private id() {
        }
    }

    /**
     * Integer ids, 2 fields, both 0.
     */
    public static final class integer {
        public static final int google_play_services_version = 0;
        public static final int status_bar_notification_info_maxnum = 0;

        static {
            // Registers integer.class with 953 on first initialization.
            StringTable.register(integer.class, 953);
        }

        private integer() {
        }
    }

    /**
     * Layout ids, 7 fields, all 0.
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
            // Registers layout.class with 651 on first initialization.
            StringTable.register(layout.class, 651);
        }

        private layout() {
        }
    }

    /**
     * String ids, 23 fields, all 0. As constant variables they can appear in annotation values and
     * case labels, though no two of them in the same switch.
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
            // Registers string.class with 613 on first initialization.
            StringTable.register(string.class, 613);
        }

        private string() {
        }
    }

    /**
     * Style ids, 8 fields, all 0.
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
            // Registers style.class with 652 on first initialization.
            StringTable.register(style.class, 652);
        }

        private style() {
        }
    }

    /**
     * Styleable data takes two shapes: 53 int index constants named Group_item, and ten int arrays
     * named after each group. In every group the number of index constants equals the array's
     * length; for example, there are 7 CoordinatorLayout_Layout_ names and a 7-element array. Yet
     * every index constant is 0, so indexing any group's array with one of them yields that
     * array's first element.
     */
    public static final class styleable {
        public static final int Capability_queryPatterns = 0;
        public static final int Capability_shortcutMatchRequired = 0;
        public static final int ColorStateListItem_alpha = 0;
        public static final int ColorStateListItem_android_alpha = 0;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 0;
        public static final int ColorStateListItem_lStar = 0;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 0;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 0;
        public static final int CoordinatorLayout_Layout_layout_behavior = 0;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 0;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 0;
        public static final int CoordinatorLayout_Layout_layout_keyline = 0;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 0;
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
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 0;
        public static final int FontFamily_fontProviderFetchStrategy = 0;
        public static final int FontFamily_fontProviderFetchTimeout = 0;
        public static final int FontFamily_fontProviderPackage = 0;
        public static final int FontFamily_fontProviderQuery = 0;
        public static final int FontFamily_fontProviderSystemFontFamily = 0;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 0;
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
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 0;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 0;
        public static final int SignInButton_scopeUris = 0;
        /**
         * Blank finals, each assigned exactly once in the static block below. A read from another
         * class first forces styleable's initialization, so it never observes null, and every read
         * returns the same array object.
         */
        public static final int[] Capability;
        public static final int[] ColorStateListItem;
        public static final int[] CoordinatorLayout;
        public static final int[] CoordinatorLayout_Layout;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int[] GradientColor;
        public static final int[] GradientColorItem;
        public static final int[] LoadingImageView;
        public static final int[] SignInButton;

        static {
            // Statements in a static block run in textual order, so register is called with 663
            // while all ten arrays are still unassigned.
            StringTable.register(styleable.class, 663);
            // Two entries, matching the two Capability_ index constants; the numbers are kept as
            // written. Every array in this block is in ascending order, so a search that needs
            // sorted input, such as Arrays.binarySearch, works on each one as it stands.
            Capability = new int[]{2130969651, 2130969703};
            // Five entries for the five ColorStateListItem_ names. Its first value is also the
            // first value of GradientColorItem.
            ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968627, 2130969272};
            // Two entries, matching CoordinatorLayout_keylines and
            // CoordinatorLayout_statusBarBackground.
            CoordinatorLayout = new int[]{2130969271, 2130969760};
            // Seven entries for the seven CoordinatorLayout_Layout_ names. Only the first falls in
            // the smaller numeric range, which FontFamilyFont and GradientColor also use.
            CoordinatorLayout_Layout = new int[]{16842931, 2130969287, 2130969288, 2130969289, 2130969338, 2130969348, 2130969349};
            // Seven entries, matching the seven FontFamily_ constants; all of them are in the
            // larger range.
            FontFamily = new int[]{2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165, 2130969166};
            // Ten entries, matching the ten FontFamilyFont_ constants. The five smaller values
            // come first, so the array stays in ascending order.
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969158, 2130969167, 2130969168, 2130969169, 2130969966};
            // Twelve entries for the twelve GradientColor_ names, the largest group here, all in
            // the smaller range.
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            // Two entries, matching the two GradientColorItem_ constants.
            GradientColorItem = new int[]{16843173, 16844052};
            // Three entries, matching the three LoadingImageView_ constants.
            LoadingImageView = new int[]{2130968828, 2130969216, 2130969217};
            // Three entries, matching the three SignInButton_ constants.
            SignInButton = new int[]{2130968733, 2130968902, 2130969674};
        }

        /**
         * Private and never called, so styleable has no instances; its arrays and indices are
         * reached only through static access.
         */
        private styleable() {
        }
    }
}
