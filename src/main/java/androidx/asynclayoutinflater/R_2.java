/*
 * Declares resource constants in nested holders, one per resource kind: attributes, colors,
 * dimensions, drawables, view IDs, integers, layouts, strings and styles, plus styleable arrays
 * and the index constants that address them. Every holder has only a private constructor, so none
 * is instantiated and all members are read statically. The int fields are compile-time constants
 * that Java copies into referencing code, so a changed value takes effect only after those callers
 * are recompiled. The styleable index constants are positions into the styleable arrays, not
 * resource IDs.
 */
package androidx.asynclayoutinflater;

public final class R_2 {

    /**
     * Every value here also appears as an element of a styleable array: alpha inside
     * ColorStateListItem, the fontProvider entries inside FontFamily, and font, fontStyle,
     * fontVariationSettings, fontWeight and ttcIndex inside FontFamilyFont. Changing one here
     * means changing the matching array element too.
     */
    public static final class attr {
        public static final int alpha = 2130968627;
        public static final int font = 2130969222;
        public static final int fontProviderAuthority = 2130969224;
        public static final int fontProviderCerts = 2130969225;
        public static final int fontProviderFetchStrategy = 2130969227;
        public static final int fontProviderFetchTimeout = 2130969228;
        public static final int fontProviderPackage = 2130969229;
        public static final int fontProviderQuery = 2130969230;
        public static final int fontStyle = 2130969232;
        public static final int fontVariationSettings = 2130969233;
        public static final int fontWeight = 2130969234;
        public static final int ttcIndex = 2130970137;

        private attr() {
        }
    }

    /**
     * Color resource IDs; nothing in this file reads them.
     */
    public static final class color {
        public static final int notification_action_color_filter = 2131100667;
        public static final int notification_icon_bg_color = 2131100668;
        public static final int ripple_material_light = 2131100713;
        public static final int secondary_text_default_material_light = 2131100715;

        private color() {
        }
    }

    /**
     * Dimension resource IDs, grouped under compat_ and notification_ name prefixes.
     */
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165316;
        public static final int compat_button_inset_vertical_material = 2131165317;
        public static final int compat_button_padding_horizontal_material = 2131165318;
        public static final int compat_button_padding_vertical_material = 2131165319;
        public static final int compat_control_corner_material = 2131165320;
        public static final int compat_notification_large_icon_max_height = 2131165321;
        public static final int compat_notification_large_icon_max_width = 2131165322;
        public static final int notification_action_icon_size = 2131166260;
        public static final int notification_action_text_size = 2131166261;
        public static final int notification_big_circle_margin = 2131166262;
        public static final int notification_content_margin_start = 2131166263;
        public static final int notification_large_icon_height = 2131166264;
        public static final int notification_large_icon_width = 2131166265;
        public static final int notification_main_column_padding_top = 2131166266;
        public static final int notification_media_narrow_margin = 2131166267;
        public static final int notification_right_icon_size = 2131166268;
        public static final int notification_right_side_padding_top = 2131166269;
        public static final int notification_small_icon_background_padding = 2131166270;
        public static final int notification_small_icon_size_as_large = 2131166271;
        public static final int notification_subtext_size = 2131166272;
        public static final int notification_top_pad = 2131166273;
        public static final int notification_top_pad_large_text = 2131166274;

        private dimen() {
        }
    }

    /**
     * Drawable resource IDs for notification backgrounds and icon backgrounds.
     */
    public static final class drawable {
        public static final int notification_action_background = 2131231476;
        public static final int notification_bg = 2131231477;
        public static final int notification_bg_low = 2131231478;
        public static final int notification_bg_low_normal = 2131231479;
        public static final int notification_bg_low_pressed = 2131231480;
        public static final int notification_bg_normal = 2131231481;
        public static final int notification_bg_normal_pressed = 2131231482;
        public static final int notification_icon_background = 2131231483;
        public static final int notification_template_icon_bg = 2131231485;
        public static final int notification_template_icon_low_bg = 2131231486;
        public static final int notification_tile_bg = 2131231487;
        public static final int notify_panel_notification_icon_bg = 2131231488;

        private drawable() {
        }
    }

    /**
     * View ID constants; this holder shares no values with the id_2 holder in the activity
     * package's R_2.
     */
    public static final class id_2 {
        public static final int action_container = 2131361856;
        public static final int action_divider = 2131361858;
        public static final int action_image = 2131361859;
        public static final int action_text = 2131361865;
        public static final int actions = 2131361866;
        public static final int async = 2131361899;
        public static final int blocking = 2131361939;
        public static final int chronometer = 2131362048;
        public static final int forever = 2131362270;
        public static final int icon = 2131362346;
        public static final int icon_group = 2131362349;
        public static final int info = 2131362362;
        public static final int italic = 2131362389;
        public static final int line1 = 2131362433;
        public static final int line3 = 2131362434;
        public static final int normal = 2131362547;
        public static final int notification_background = 2131362549;
        public static final int notification_main_column = 2131362550;
        public static final int notification_main_column_container = 2131362551;
        public static final int right_icon = 2131362714;
        public static final int right_side = 2131362715;
        public static final int tag_transition_group = 2131362889;
        public static final int tag_unhandled_key_event_manager = 2131362890;
        public static final int tag_unhandled_key_listeners = 2131362891;
        public static final int text = 2131362895;
        public static final int text2 = 2131362897;
        public static final int time = 2131362978;
        public static final int title = 2131362979;

        private id_2() {
        }
    }

    /**
     * A single integer resource ID.
     */
    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427426;

        private integer() {
        }
    }

    /**
     * Layout resource IDs whose names all start with notification_.
     */
    public static final class layout {
        public static final int notification_action = 2131558595;
        public static final int notification_action_tombstone = 2131558596;
        public static final int notification_template_custom_big = 2131558603;
        public static final int notification_template_icon_group = 2131558604;
        public static final int notification_template_part_chronometer = 2131558608;
        public static final int notification_template_part_time = 2131558609;

        private layout() {
        }
    }

    /**
     * A single string resource ID.
     */
    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131953474;

        private string() {
        }
    }

    /**
     * Style resource IDs for compat notification text appearances and action widgets.
     */
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132017762;
        public static final int TextAppearance_Compat_Notification_Info = 2132017763;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017765;
        public static final int TextAppearance_Compat_Notification_Time = 2132017768;
        public static final int TextAppearance_Compat_Notification_Title = 2132017770;
        public static final int Widget_Compat_NotificationActionContainer = 2132018210;
        public static final int Widget_Compat_NotificationActionText = 2132018211;

        private style() {
        }
    }

    /**
     * Each int[] lists attribute IDs in ascending numeric order, and each Name_attr constant is
     * the position of that attribute in the Name array. For example, ColorStateListItem_alpha is
     * 3, and ColorStateListItem[3] equals attr.alpha. The index constants are declared by name,
     * not by position, so their values jump around.
     */
    public static final class styleable {
        /**
         * Indices 0 to 4 cover all five ColorStateListItem entries; alpha and lStar each have an
         * android_ form and an unprefixed form at different positions.
         */
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        /**
         * FontFamilyFont positions 0 to 4 hold the android_ forms and 5 to 9 the unprefixed ones;
         * FontFamilyFont_font, 5, picks 2130969222, the same value as attr.font.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        /**
         * Positions 0 to 7 address FontFamily; the fallback query at 2 and the system font family
         * at 7 have no constant in attr, while every other entry does.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        /**
         * GradientColorItem has two entries, color at 0 and offset at 1.
         */
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        /**
         * GradientColor indices run 0 to 11, one per element of the twelve-entry array, and only
         * android_ forms exist here.
         */
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        /**
         * The arrays are built when styleable initializes, unlike the inlined int constants. final
         * fixes each array reference, not its contents. Reordering an array shifts positions, so
         * the matching index constants must change with it.
         */
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968627, 2130969361};
        public static final int[] FontFamily = {2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969229, 2130969230, 2130969231};
        /**
         * The last five elements equal attr.font, fontStyle, fontVariationSettings, fontWeight and
         * ttcIndex in that order, matching indices 5 through 9.
         */
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969222, 2130969232, 2130969233, 2130969234, 2130970137};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }

    private R_2() {
    }
}
