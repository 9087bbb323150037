/*
 * Supplies integer resource identifiers as public static final fields, sorted by kind into nested
 * holder classes that have only private constructors. Every field shown holds 0, in two styles.
 * Fields declared with = 0 are constant variables, so other classes copy the value in when they
 * are compiled. Blank finals get their one assignment in the holder's static initializer and are
 * read at run time. Each static initializer then passes its own Class object and an int to
 * ResourceFieldLoader.load, once per holder. Reading only constant fields never initializes a
 * holder, so its load call follows a blank-final read or some other initializing action.
 */
package com.ralnevio.documentreader.api;

/**
 * <p>Reference to all resources used in the SDK. For example:</p>
 * {@code ResourceIds.string.strRomanian}<br>
 * {@code ResourceIds.drawable.reg_right_hand}
 */
public final class ResourceIds {

    /**
     * ResourceIds has no fields or static initializer of its own, and nothing here calls this
     * private constructor. Referring to a nested holder such as ResourceIds.string initializes
     * only that holder, not ResourceIds, because each static nested class is initialized on its
     * own.
     */
    private ResourceIds() {
    }

    /**
     * bool has a single field, and it is a blank final, so the first read of is_landscape anywhere
     * is what initializes bool. The JVM runs the static block exactly once, even if several
     * threads read the field at the same moment; the other threads wait until it finishes.
     */
    public static final class bool {
        private bool() {
        }

        /**
         * Declared without a value, so it is not a constant variable. Callers read the field at
         * run time instead of copying 0 into their own code, and the language requires the static
         * block to assign it exactly once.
         */
        public static final int is_landscape;

        static {
            // The assignment comes before the loader call, so is_landscape already holds 0 when
            // bool.class is handed over. If load throws, bool's initialization fails: the reading
            // code gets an ExceptionInInitializerError, every later attempt to use bool gets a
            // NoClassDefFoundError, and the field never becomes readable.
            is_landscape = 0;
            // registers this class with the resource field loader
            loader.ResourceFieldLoader.load(bool.class, 612);
        }
    }

    /**
     * color mixes both styles: eight fields are blank finals assigned in the static block, and
     * seven carry = 0 in their declarations. Only reading one of the eight initializes color and
     * triggers its load call; reading imageTintColor alone, for example, leaves color
     * uninitialized.
     */
    public static final class color {

        private color() {
        }

        /**
         * blackText through whiteText are the blank finals. Each must appear exactly once in the
         * static block, so dropping an assignment or adding a second one is a compile error rather
         * than a silent default.
         */
        public static final int blackText;
        public static final int regCameraFrameDefault;
        public static final int regMaskBackground;
        public static final int regRfidBackground;
        public static final int regRfidText;
        public static final int regWhiteBackground;
        public static final int skip_text;
        public static final int whiteText;

        /**
         * imageTintColor and the six fields after it are constant variables. A class that reads
         * one has the value 0 written into it when it is compiled, so editing the value here
         * reaches that class only after it is recompiled too.
         */
        public static final int imageTintColor = 0;

        /**
         * Since every color id is 0, regCloseButton == regDefault is true. A switch that uses two
         * of these constants as case labels fails to compile on the duplicate label 0. The blank
         * finals above cannot serve as case labels at all, because a label needs a constant
         * expression.
         */
        public static final int regBleDeviceIcon = 0;
        public static final int regCloseButton = 0;
        public static final int regDefault = 0;
        public static final int regRfidButtonGo = 0;
        public static final int regSkipBackground = 0;
        public static final int regSkipBackgroundFocus = 0;

        static {
            // The eight assignments follow the declaration order above. Each sets an independent
            // value, so their order among themselves does not matter; what counts is that all of
            // them run before the loader call.
            blackText = 0;
            regCameraFrameDefault = 0;
            regMaskBackground = 0;
            regRfidBackground = 0;
            regRfidText = 0;
            regWhiteBackground = 0;
            skip_text = 0;
            whiteText = 0;
            // registers this class with the resource field loader
            loader.ResourceFieldLoader.load(color.class, 157);
        }
    }

    /**
     * dimen has just three blank finals: crop_padding, reg_activity_exit_btn_margin and
     * reg_frame_offset. Every other dimen field is a constant, so code that touches only those
     * constants never runs this class's static block or its load call.
     */
    public static final class dimen {

        private dimen() {
        }

        public static final int crop_padding;
        public static final int reg_activity_exit_btn_margin;
        public static final int reg_frame_offset;

        /**
         * margin_animation_back and margin_animation_front both hold 0, so any offset derived from
         * them is 0; for example, front minus back is 0 - 0 = 0.
         */
        public static final int margin_animation_back = 0;
        public static final int margin_animation_front = 0;

        /**
         * margin_mdl_animation_back_landscape and margin_mdl_animation_front_landscape are
         * constants like the pair above, so a caller that picks this pair instead of the other
         * still gets 0 either way.
         */
        public static final int margin_mdl_animation_back_landscape = 0;
        public static final int margin_mdl_animation_front_landscape = 0;

        public static final int polygonViewCircleWidth = 0;
        public static final int polygonViewStrokeWidth = 0;

        public static final int reg_ble_device = 0;
        public static final int reg_ble_device_padding = 0;
        /**
         * Width and height pairs such as reg_left_hand_id_width and reg_left_hand_id_height are
         * both 0. A ratio width / height computed in int arithmetic therefore throws
         * ArithmeticException, while the same division in float or double yields NaN rather than a
         * number.
         */
        public static final int reg_left_hand_id_height = 0;
        public static final int reg_left_hand_id_width = 0;
        public static final int reg_left_hand_pass_height = 0;
        public static final int reg_left_hand_pass_width = 0;
        public static final int reg_left_hand_usa_height = 0;
        public static final int reg_left_hand_usa_width = 0;
        public static final int reg_right_hand_height = 0;
        public static final int reg_right_hand_width = 0;
        public static final int reg_rfid_button_height = 0;
        public static final int reg_rfid_button_text_size = 0;
        public static final int reg_rfid_error_title = 0;
        public static final int reg_rfid_go_button_corner = 0;
        public static final int reg_rfid_label_corner = 0;
        public static final int reg_rfid_onboarding_margin = 0;
        public static final int reg_rfid_onboarding_text = 0;
        public static final int reg_rfid_onboarding_title = 0;
        public static final int reg_skip_button_margin = 0;
        /**
         * reg_crop_frame_thickness_new and reg_frame_spacing close the run of constants. A new
         * dimen field added here with = 0 also stays out of the static block and is inlined into
         * its readers.
         */
        public static final int reg_crop_frame_thickness_new = 0;
        public static final int reg_frame_spacing = 0;

        static {
            // These three lines are the complete set of dimen blank finals. They run before
            // dimen.class is passed to the loader, so none is still unassigned at that point.
            crop_padding = 0;
            reg_activity_exit_btn_margin = 0;
            reg_frame_offset = 0;
            // registers this class with the resource field loader
            loader.ResourceFieldLoader.load(dimen.class, 244);
        }
    }

    /**
     * drawable declares thirty-two blank finals, reg_1110 through reg_rfid_progress_animation,
     * followed by constants. Reading one of the thirty-two initializes drawable and calls its
     * loader; reading only the constants does not.
     */
    public static final class drawable {

        private drawable() {
        }

        /**
         * Each field in this run gets its single assignment in the static block below. A new id
         * added here needs a line there as well, or compilation fails because a blank final is
         * left unassigned.
         */
        public static final int reg_1110;
        public static final int reg_1110_disconnect;
        public static final int reg_1120_1;
        public static final int reg_1120_2;
        public static final int reg_1120_3;
        public static final int reg_1120_4;
        public static final int reg_1120_5;
        /**
         * reg_bank_card_back and reg_bank_card_front hold the same value, 0. A HashMap keyed by
         * drawable id therefore keeps only one entry for the pair: the second put replaces the
         * first and returns its old value.
         */
        public static final int reg_bank_card_back;
        public static final int reg_bank_card_front;
        public static final int reg_ic_close_black;
        public static final int reg_ic_error;
        public static final int reg_id_back;
        public static final int reg_id_back_barcode;
        public static final int reg_id_back_mrz;
        public static final int reg_id_back_mrz_barcode;
        public static final int reg_id_front;
        public static final int reg_id_front_mrz;
        public static final int reg_left_hand_id;
        public static final int reg_left_hand_pass;
        public static final int reg_left_hand_usa;
        public static final int reg_passport_full;
        public static final int reg_passport_page_turn_data;
        public static final int reg_passport_page_turn_empty;
        public static final int reg_passport_page_turn_top;
        public static final int reg_passport_single;
        public static final int reg_right_hand;
        public static final int reg_skip_arrow;
        public static final int reg_skip_page;
        /**
         * reg_circle, reg_disable_nfc, reg_enable_nfc and reg_rfid_progress_animation are declared
         * after reg_skip_page, yet they are assigned at their sorted positions in the static
         * block. What matters is that each is assigned exactly once, not where.
         */
        public static final int reg_circle;
        public static final int reg_disable_nfc;
        public static final int reg_enable_nfc;
        public static final int reg_rfid_progress_animation;

        /**
         * From reg_skip_rect_default on, drawable ids are constants. Turning one into a blank
         * final means removing its = 0 and adding an assignment to the static block; callers then
         * read it at run time instead of using an inlined 0.
         */
        public static final int reg_skip_rect_default = 0;
        public static final int reg_skip_rect_focus = 0;

        /**
         * reg_nfc_hand_left and reg_nfc_hand_right are equal, so comparing an id against
         * reg_nfc_hand_left gives true whichever of the two the id came from.
         */
        public static final int reg_nfc_hand_left = 0;
        public static final int reg_nfc_hand_right = 0;

        public static final int reg_ble_mdl = 0;

        public static final int reg_powered_by_regula_shaded = 0;

        /**
         * The constants from reg_ic_change_camera to reg_rfid_label_background all hold 0, so they
         * cannot be told apart by value. Code that must distinguish them has to keep track of
         * which field was used, not the number.
         */
        public static final int reg_ic_change_camera = 0;
        public static final int reg_right_hand_process = 0;
        public static final int reg_torch = 0;
        public static final int reg_rounded_rect = 0;
        public static final int reg_r_text = 0;
        public static final int reg_ic_exit = 0;
        public static final int reg_crop = 0;
        public static final int reg_rfid_button_drawable = 0;
        public static final int reg_rfid_button_drawable_enabled = 0;
        public static final int reg_skip_background = 0;
        public static final int reg_rfid_label_background = 0;

        static {
            // The thirty-two assignments run in name order, not declaration order. This does no
            // harm because each sets an independent value, and all of them complete before
            // drawable.class reaches the loader.
            reg_1110 = 0;
            reg_1110_disconnect = 0;
            reg_1120_1 = 0;
            reg_1120_2 = 0;
            reg_1120_3 = 0;
            reg_1120_4 = 0;
            reg_1120_5 = 0;
            reg_bank_card_back = 0;
            reg_bank_card_front = 0;
            reg_circle = 0;
            reg_disable_nfc = 0;
            reg_enable_nfc = 0;
            reg_ic_close_black = 0;
            reg_ic_error = 0;
            reg_id_back = 0;
            reg_id_back_barcode = 0;
            reg_id_back_mrz = 0;
            reg_id_back_mrz_barcode = 0;
            reg_id_front = 0;
            reg_id_front_mrz = 0;
            reg_left_hand_id = 0;
            reg_left_hand_pass = 0;
            reg_left_hand_usa = 0;
            reg_passport_full = 0;
            reg_passport_page_turn_data = 0;
            reg_passport_page_turn_empty = 0;
            reg_passport_page_turn_top = 0;
            reg_passport_single = 0;
            reg_rfid_progress_animation = 0;
            reg_right_hand = 0;
            reg_skip_arrow = 0;
            reg_skip_page = 0;
            // registers this class with the resource field loader
            loader.ResourceFieldLoader.load(drawable.class, 150);
        }
    }

    /**
     * id declares seventy blank finals, assigned in the static block, plus a set of constants. The
     * two kinds are interleaved, so check the individual declaration before assuming whether
     * reading a given id initializes this class.
     */
    public static final class id {

        private id() {
        }

        /**
         * assistAnimationIv through uiGuideLine are blank finals read from the field at run time.
         * The first such read in a running program initializes id, which assigns all seventy and
         * then calls the loader once.
         */
        public static final int assistAnimationIv;
        public static final int bleImage;
        public static final int buttonsLayout;
        public static final int cameraPreviewHolder;
        public static final int cameraUi;
        public static final int captureBtn;
        public static final int changeFrameBtn;
        public static final int content;
        public static final int currentValue;
        public static final int enableBtBtn;
        public static final int enableLocationBtn;
        public static final int enableNfcLayout;
        public static final int enableNfcTextView;
        public static final int evProgress;
        public static final int exitBtn;
        /**
         * flipInAnimation and flipOutAnimation both hold 0. An expression such as x ==
         * flipInAnimation ? flipOutAnimation : flipInAnimation therefore returns flipOutAnimation
         * for either input, since the test is always true.
         */
        public static final int flipInAnimation;
        public static final int flipOutAnimation;
        public static final int hologramAnimationIv;
        public static final int instructionTxt;
        public static final int lightBtn;
        public static final int loadingLt;
        public static final int loadingPb;
        public static final int mainStatusTv;
        public static final int maxValue;
        public static final int metaDataLabel;
        public static final int minValue;
        public static final int nfcAnimationBack;
        public static final int nfcAnimationFront;
        public static final int overlayFocusView;
        public static final int overlayFrameView;
        public static final int overlayHologram;
        public static final int overlayUi;
        public static final int passportBaseAnimation;
        public static final int passportBottomPageFlipAnimation;
        public static final int passportTop2PageAnimation;
        public static final int passportTopPageFlipAnimation;
        /**
         * Button ids such as permissionBtn, rfidEnableBtn, skipPageBtn and swapCameraBtn all equal
         * 0. Boxing any of them gives the same cached Integer instance, so even a reference
         * comparison between two boxed ids is true.
         */
        public static final int permissionBtn;
        public static final int polygonView;
        public static final int previewLayout;
        public static final int previewMaskView;
        public static final int progressBar;
        public static final int progressBarEv;
        public static final int regulaLogoLayout;
        public static final int rfidEnableBtn;
        public static final int rfidEnableImageView;
        public static final int rfidEnableTextView;
        public static final int rfidProgress;
        public static final int rfidStatus;
        public static final int rfidStatusIndicator;
        public static final int rfidStatusText;
        public static final int rfidStatusTextView;
        public static final int skipHelpBtn;
        public static final int skipPageBtn;
        public static final int skipRfidBtn;
        public static final int sourceImageView;
        public static final int statusLayout;
        public static final int swapCameraBtn;
        public static final int torchOnPhoneTxt;
        public static final int torchOnTxt;
        public static final int uiAnimationView;
        public static final int uiCustomBackLayout;
        public static final int uiCustomLayout;
        public static final int uiGuideLine;

        /**
         * currentStatusTv, customFrameDrawable and customStatusTv sit apart from the group above,
         * but they are likewise blank finals with assignments in the static block.
         */
        public static final int currentStatusTv;
        public static final int customFrameDrawable;
        public static final int customStatusTv;

        /**
         * bleEnableTxt and bleStateIv are blank finals, whereas statusLayout1 carries = 0 and is a
         * constant. The static block therefore assigns the first two and must not assign
         * statusLayout1, because giving a second value to a final that already has an initializer
         * does not compile.
         */
        public static final int bleEnableTxt;
        public static final int bleStateIv;
        public static final int statusLayout1 = 0;

        /**
         * Most ids from topLayout to mainLayout are constants, copied into readers when those
         * readers are compiled. animationLayout and backgroundLayout are the exceptions in this
         * run, declared without a value.
         */
        public static final int topLayout = 0;
        public static final int labelLayout = 0;
        public static final int verticalLeftGuideline = 0;
        public static final int verticalCenterGuideline = 0;
        public static final int verticalRightGuideline = 0;
        /**
         * animationLayout is a blank final among constants and is the first name assigned in the
         * static block. Removing that assignment would leave it unassigned, which does not
         * compile.
         */
        public static final int animationLayout;
        public static final int instructionLayout = 0;
        public static final int startGuideline = 0;
        public static final int leftGuide = 0;
        public static final int leftGuide2 = 0;
        public static final int endGuideline = 0;
        public static final int bleStateContainer = 0;
        public static final int rightGuide = 0;
        public static final int rightGuide2 = 0;
        /**
         * backgroundLayout, like animationLayout, is assigned in the static block, so reading it
         * initializes id, while reading the guideline ids around it does not.
         */
        public static final int backgroundLayout;
        public static final int relativeLayout2 = 0;
        public static final int horizontalGuideline = 0;
        public static final int frameLeftGuide = 0;
        public static final int frameRightGuide = 0;
        public static final int mainLayout = 0;

        static {
            // The assignments are sorted by name across all seventy blank finals. That is why
            // animationLayout and backgroundLayout appear near the top even though they are
            // declared near the end. Their order has no effect, and all of them precede the loader
            // call.
            animationLayout = 0;
            assistAnimationIv = 0;
            backgroundLayout = 0;
            bleEnableTxt = 0;
            bleImage = 0;
            bleStateIv = 0;
            buttonsLayout = 0;
            cameraPreviewHolder = 0;
            cameraUi = 0;
            captureBtn = 0;
            changeFrameBtn = 0;
            content = 0;
            currentStatusTv = 0;
            currentValue = 0;
            customFrameDrawable = 0;
            customStatusTv = 0;
            enableBtBtn = 0;
            enableLocationBtn = 0;
            enableNfcLayout = 0;
            enableNfcTextView = 0;
            evProgress = 0;
            exitBtn = 0;
            flipInAnimation = 0;
            flipOutAnimation = 0;
            hologramAnimationIv = 0;
            instructionTxt = 0;
            lightBtn = 0;
            loadingLt = 0;
            loadingPb = 0;
            mainStatusTv = 0;
            maxValue = 0;
            metaDataLabel = 0;
            minValue = 0;
            nfcAnimationBack = 0;
            nfcAnimationFront = 0;
            overlayFocusView = 0;
            overlayFrameView = 0;
            overlayHologram = 0;
            overlayUi = 0;
            passportBaseAnimation = 0;
            passportBottomPageFlipAnimation = 0;
            passportTop2PageAnimation = 0;
            passportTopPageFlipAnimation = 0;
            permissionBtn = 0;
            polygonView = 0;
            previewLayout = 0;
            previewMaskView = 0;
            progressBar = 0;
            progressBarEv = 0;
            regulaLogoLayout = 0;
            rfidEnableBtn = 0;
            rfidEnableImageView = 0;
            rfidEnableTextView = 0;
            rfidProgress = 0;
            rfidStatus = 0;
            rfidStatusIndicator = 0;
            rfidStatusText = 0;
            rfidStatusTextView = 0;
            skipHelpBtn = 0;
            skipPageBtn = 0;
            skipRfidBtn = 0;
            sourceImageView = 0;
            statusLayout = 0;
            swapCameraBtn = 0;
            torchOnPhoneTxt = 0;
            torchOnTxt = 0;
            uiAnimationView = 0;
            uiCustomBackLayout = 0;
            uiCustomLayout = 0;
            uiGuideLine = 0;
            // registers this class with the resource field loader
            loader.ResourceFieldLoader.load(id.class, 51);
        }
    }

    /**
     * integer has five blank finals and two constants, reg_scale_anim_time and locale_mirror_flip.
     * Reading only those two never runs the static block or its loader call.
     */
    public static final class integer {
        private integer() {
        }

        /**
         * All of these fields hold 0, so anything derived from them stays 0. For example,
         * reg_card_flip_time_full / 2 evaluates to 0, which also equals reg_card_flip_time_half.
         */
        public static final int reg_camera_distance;
        public static final int rfid_vibrate_duration;
        public static final int reg_card_flip_time_full;
        public static final int reg_card_flip_time_half;
        public static final int reg_rfid_activity_error_timeout;
        /**
         * locale_mirror_flip is a constant 0. In a caller compiled against it, a test like
         * locale_mirror_flip != 0 is always false, so the guarded branch never runs.
         */
        public static final int reg_scale_anim_time = 0;
        public static final int locale_mirror_flip = 0;

        static {
            // The five assignments run in name order, which differs from declaration order:
            // rfid_vibrate_duration is declared second but assigned last. All of them finish
            // before integer.class is handed to the loader.
            reg_camera_distance = 0;
            reg_card_flip_time_full = 0;
            reg_card_flip_time_half = 0;
            reg_rfid_activity_error_timeout = 0;
            rfid_vibrate_duration = 0;
            // registers this class with the resource field loader
            loader.ResourceFieldLoader.load(integer.class, 289);
        }
    }

    /**
     * layout has twelve blank finals, help_bt_device_fragment through
     * reg_ui_layout_new_land_right, and two constants, reg_powered and reg_rfid_nfc.
     */
    public static final class layout {

        private layout() {
        }

        /**
         * reg_ui_layout and reg_ui_layout_new, with their _land_left and _land_right variants, all
         * hold 0. Comparing one with another, such as reg_ui_layout == reg_ui_layout_land_left,
         * therefore gives true.
         */
        public static final int help_bt_device_fragment;
        public static final int reg_activity_capture_new;
        public static final int reg_activity_mdl;
        public static final int reg_activity_rfid;
        public static final int reg_crop_image_activity;
        public static final int reg_crop_image_fragment;
        public static final int reg_ui_layout;
        public static final int reg_ui_layout_land_left;
        public static final int reg_ui_layout_land_right;
        public static final int reg_ui_layout_new;
        public static final int reg_ui_layout_new_land_left;
        public static final int reg_ui_layout_new_land_right;
        /**
         * reg_powered and reg_rfid_nfc are the only layout constants, and reading just these
         * leaves layout uninitialized. Moving either into the blank-final group requires a
         * matching assignment in the static block.
         */
        public static final int reg_powered = 0;
        public static final int reg_rfid_nfc = 0;

        static {
            // Assigned in declaration order, which here also matches name order, before
            // layout.class is passed to the loader.
            help_bt_device_fragment = 0;
            reg_activity_capture_new = 0;
            reg_activity_mdl = 0;
            reg_activity_rfid = 0;
            reg_crop_image_activity = 0;
            reg_crop_image_fragment = 0;
            reg_ui_layout = 0;
            reg_ui_layout_land_left = 0;
            reg_ui_layout_land_right = 0;
            reg_ui_layout_new = 0;
            reg_ui_layout_new_land_left = 0;
            reg_ui_layout_new_land_right = 0;
            // registers this class with the resource field loader
            loader.ResourceFieldLoader.load(layout.class, 304);
        }
    }

    /**
     * string is by far the largest holder, and most of its entries are = 0 constants. Its 153
     * blank finals are the RFID_Error_ and RFID_LAYER6_ groups, except two RFID_Error_ constants
     * near the end, plus hint_stayStill and a number of str entries scattered through the sorted
     * list. Reading strRomanian, the class comment's example, never initializes string; reading
     * strOK or RFID_Error_Failed does, and that runs the loader call.
     */
    public static final class string {

        private string() {
        }
        /**
         * RSDT_RFID_READING_FINISHED, gf_ContactChip and livenessProcessing_title_processing are
         * constants. Like every constant in this class they equal each other, so none of them
         * identifies one string by its value alone.
         */
        public static final int RSDT_RFID_READING_FINISHED = 0;
        public static final int gf_ContactChip = 0;
        public static final int livenessProcessing_title_processing = 0;

        /**
         * The ntfLDS_MRZ_ entries are constants, so ntfLDS_MRZ_DOE_Error == ntfLDS_MRZ_DOB_Error
         * is true. A Set of Integer built from the whole group holds a single element, 0.
         */
        public static final int ntfLDS_MRZ_Incorrect = 0;
        public static final int ntfLDS_MRZ_IncorrectChecksum = 0;
        public static final int ntfLDS_MRZ_OptionalData_IncorrectChecksum = 0;
        public static final int ntfLDS_MRZ_IssuingState_SyntaxError = 0;
        public static final int ntfLDS_MRZ_Name_IsVoid = 0;
        public static final int ntfLDS_MRZ_Sex_Incorrect = 0;
        public static final int ntfLDS_MRZ_Number_IncorrectChecksum = 0;
        public static final int ntfLDS_MRZ_Nationality_SyntaxError = 0;
        public static final int ntfLDS_MRZ_DOE_IncorrectChecksum = 0;
        public static final int ntfLDS_MRZ_DOE_SyntaxError = 0;
        public static final int ntfLDS_MRZ_DOB_IncorrectChecksum = 0;
        public static final int ntfLDS_MRZ_DOB_SyntaxError = 0;
        public static final int ntfLDS_MRZ_DocumentType_Unknown = 0;
        public static final int ntfLDS_MRZ_DOE_Error = 0;
        public static final int ntfLDS_MRZ_DOB_Error = 0;


        /**
         * RFID_Error_NoError starts the blank-final entries. From here on, each field is assigned
         * in the static block at the end of string, so adding an entry to this group means adding
         * its assignment there as well.
         */
        public static final int RFID_Error_NoError;
        public static final int RFID_Error_NotInitialized;
        public static final int RFID_Error_InvalidParameter;
        public static final int RFID_Error_Failed;
        public static final int RFID_Error_NotAvailable;
        public static final int RFID_Error_NotEnoughMemory;
        public static final int RFID_Error_NotPerformed;
        public static final int RFID_Error_FileIOError;
        public static final int RFID_Error_InvalidDirectory;
        public static final int RFID_Error_Busy;
        public static final int RFID_Error_NoChipDetected;
        public static final int RFID_Error_OldFirmware;
        public static final int RFID_Error_UnknownCommand;
        public static final int RFID_Error_AlreadyDone;

        // RFID_Error_Layer34 -----------------
        public static final int RFID_Error_Layer34_NoError;
        /**
         * The Layer34 entries, including RFID_Error_Layer34_NoError just above, are blank finals
         * and so cannot be case labels in a switch. Code that branches on them has to use equality
         * tests, each of which reads the field at run time.
         */
        public static final int RFID_Error_Layer34_DataIntegrity;
        public static final int RFID_Error_Layer34_CRC;
        public static final int RFID_Error_Layer34_DataLength;
        public static final int RFID_Error_Layer34_DataContents;
        public static final int RFID_Error_Layer34_Protocol;
        public static final int RFID_Error_Layer34_TimeOut;
        public static final int RFID_Error_Layer34_GlobalTimeOut;
        public static final int RFID_Error_Layer34_MIFARE_Auth;
        public static final int RFID_Error_Layer34_Collision;
        public static final int RFID_Error_Layer34_Collision_TooMany;
        public static final int RFID_Error_Layer34_ProtocolB;
        public static final int RFID_Error_Layer34_RFU;
        public static final int RFID_Error_Layer34_SAM_Error;
        public static final int RFID_Error_Layer34_SAM_Acknowledge;
        public static final int RFID_Error_Layer34_SAM_Collision;
        //----------------------------------------
        public static final int RFID_Error_PCSC_Failed;
        /**
         * RFID_Error_PCSC_Failed and the PCSC and Session entries through
         * RFID_Error_Session_InvalidAuxData_CommunityID are blank finals too. A read of any one of
         * them is enough to initialize string, after which all 153 are set.
         */
        public static final int RFID_Error_PCSC_OperationCancelled;
        public static final int RFID_Error_PCSC_ReaderNotAvailable;
        public static final int RFID_Error_PCSC_CantConnectCard;
        public static final int RFID_Error_PCSC_CardIsNotConnected;
        public static final int RFID_Error_PCSC_CardIsBusy;
        public static final int RFID_Error_PCSC_ExtLe_Failed;
        public static final int RFID_Error_Session_IncorrectData;
        public static final int RFID_Error_Session_IsClosed;
        public static final int RFID_Error_Session_InvalidAuxData_DateOfBirth;
        public static final int RFID_Error_Session_InvalidAuxData_DateOfExpiry;
        public static final int RFID_Error_Session_InvalidAuxData_CommunityID;
        //----------------------------------------
        public static final int RFID_LAYER6_MUTUAL_AUTH_FAILURE;
        /**
         * RFID_LAYER6_MUTUAL_AUTH_FAILURE just above begins the LAYER6 group. All of its entries
         * are blank finals assigned in the static block, and every caller reads them at run time.
         */
        public static final int RFID_LAYER6_MUTUAL_AUTH_FAILURE_DATA;
        public static final int RFID_LAYER6_WRONG_RND_ICC_LENGTH;
        public static final int RFID_LAYER6_MUTUAL_AUTH_MAC_FAIL;
        public static final int RFID_LAYER6_MUTUAL_AUTH_ENC_FAIL;
        public static final int RFID_LAYER6_INT_AUTH_FAILURE;
        public static final int RFID_LAYER6_GENERAL_AUTH_FAILURE;

        public static final int RFID_LAYER6_EXT_AUTH_FAILURE;
        public static final int RFID_LAYER6_SM_MAC_INCORRECT;
        public static final int RFID_LAYER6_SM_DO87_MISSING;
        public static final int RFID_LAYER6_SM_DO8E_MISSING;
        public static final int RFID_LAYER6_SM_DO99_MISSING;
        public static final int RFID_LAYER6_SM_DO87_INCORRECT;
        public static final int RFID_LAYER6_MSE_SET_AT_FAILURE;
        public static final int RFID_LAYER6_MSE_SET_DST_FAILURE;
        public static final int RFID_LAYER6_MSE_SET_KAT_FAILURE;
        public static final int RFID_LAYER6_PSO_CERTIFICATE_FAILURE;
        public static final int RFID_LAYER6_GET_CHALLENGE_FAILURE;
        public static final int RFID_LAYER6_NO_REFERENCE_DATA;
        public static final int RFID_LAYER6_PWD_SUSPENDED;
        public static final int RFID_LAYER6_PWD_DEACTIVATED;
        /**
         * Suffixed pairs such as RFID_LAYER6_PWD_SUSPENDED and RFID_LAYER6_PWD_SUSPENDED_2 are
         * separate fields with separate assignments, yet both hold 0, so reading either gives the
         * same number.
         */
        public static final int RFID_LAYER6_PWD_SUSPENDED_2;
        public static final int RFID_LAYER6_PWD_DEACTIVATED_2;
        public static final int RFID_LAYER6_PWD_BLOCKED_2;
        public static final int RFID_LAYER6_PWD_BLOCKED;
        public static final int RFID_LAYER6_APP_SELECTION_FAILURE;
        public static final int RFID_LAYER6_PWD_FAILED;
        public static final int RFID_LAYER6_FILE_NOT_FOUND;
        public static final int RFID_LAYER6_NON_TLV_RESPONSE_DATA;

        /**
         * RFID_LAYER6_FILE_EOF1, RFID_LAYER6_FILE_EOF2 and RFID_LAYER6_INCORRECT_PARAMS close the
         * LAYER6 declarations. Because the static block's list is sorted by name, they are
         * assigned early in its LAYER6 part.
         */
        public static final int RFID_LAYER6_FILE_EOF1;
        public static final int RFID_LAYER6_FILE_EOF2;
        public static final int RFID_LAYER6_INCORRECT_PARAMS;

        // Session
        public static final int RFID_Error_Session_Terminal_UnsupportedOperation;
        /**
         * The Session entries from RFID_Error_Session_Terminal_UnsupportedOperation above to
         * RFID_Error_Session_AccessControl_UnknownType are blank finals, with one constant,
         * Norwegian_nynorsk, placed among them.
         */
        public static final int RFID_Error_Session_File_UnexpectedData;
        public static final int RFID_Error_Session_File_Contents_UnexpectedData;
        public static final int RFID_Error_Session_File_IncorrectData;
        public static final int RFID_Error_Session_File_CantUseData;
        public static final int RFID_Error_Session_File_NotEnoughData;
        public static final int RFID_Error_Session_File_CantReadData;
        public static final int RFID_Error_Session_File_AccessDenied;
        public static final int RFID_Error_Session_File_WrongTag;
        /**
         * The eSign, PwdManagement, TerminalType, AccessKey and ProcedureType entries in this
         * stretch are blank finals. The static block assigns them in name order, not in the order
         * they are declared here.
         */
        public static final int RFID_Error_Session_eSign_RequiresAppSelection;
        public static final int RFID_Error_Session_eSign_PIN_NotSet;
        public static final int RFID_Error_Session_eSign_PIN_NotVerified;
        public static final int RFID_Error_Session_PwdManagement_NotAuthorized;
        public static final int RFID_Error_Session_TerminalType_NotSet;
        public static final int RFID_Error_Session_TerminalType_BadCertificate;
        public static final int RFID_Error_Session_AccessKey_IncorrectData;
        public static final int RFID_Error_Session_AccessKey_Restricted;
        public static final int RFID_Error_Session_ProcedureType_NotSet;
        public static final int RFID_Error_Session_AccessControl_TA_Failed;
        public static final int RFID_Error_Session_PA_SignatureCheckFailed;
        public static final int RFID_Error_Session_AccessKey_IncorrectSMType;

        /**
         * Norwegian_nynorsk has an initializer, so it is a constant even though its neighbours are
         * blank finals. It must stay out of the static block, because assigning a final field that
         * already has an initializer does not compile.
         */
        public static final int Norwegian_nynorsk = 0;

        public static final int RFID_Error_Session_TerminalType_Unknown;
        public static final int RFID_Error_Session_AccessKey_UnsupportedSMType;
        public static final int RFID_Error_Session_ProcedureType_Unsupported;
        public static final int RFID_Error_Session_ProcedureType_Unknown;
        public static final int RFID_Error_Session_AccessKey_NotSet;
        public static final int RFID_Error_Session_PA_HashCheckFailed;
        public static final int RFID_Error_Session_AccessControl_AA_Failed;
        public static final int RFID_Error_Session_AccessControl_RequiresPACE;
        public static final int RFID_Error_Session_AccessKey_UnknownType;
        public static final int RFID_Error_Session_AccessControl_RequiresCA;
        public static final int RFID_Error_Session_AccessControl_RequiresCAKeys;
        public static final int RFID_Error_Session_AccessControl_IncorrectOptionCA;
        public static final int RFID_Error_Session_AccessControl_RequiresTA;
        public static final int RFID_Error_Session_AccessControl_RI_Failed;
        public static final int RFID_Error_Session_AccessControl_CA_Failed;
        public static final int RFID_Error_Session_AccessControl_UnknownType;

        /**
         * From the errLDS_AA_ group onward the entries are constants again, until the scattered
         * blank finals near the end of the list. A switch over these values can use only one of
         * them as a case label, because all of them share the value 0.
         */
        public static final int errLDS_AA_PublicKey_IncorrectData = 0;
        public static final int errLDS_AA_PublicKey_UndefinedParameters = 0;
        public static final int errLDS_AA_PublicKey_UnsupportedAlgorithm = 0;
        public static final int errLDS_AA_Signature_IncorrectData = 0;
        public static final int errLDS_AA_UnsupportedDigestAlgorithm = 0;
        public static final int errLDS_AA_UnsupportedRecoveryScheme = 0;
        public static final int errLDS_AA_IncorrectTrailer = 0;

        public static final int errLDS_BAP_SymmetricCypher_CantInitialize = 0;

        /**
         * The errLDS_CV_Certificate_ entries are constants. If each is put into a HashMap of
         * Integer to String with its own message, the map ends up with one entry, key 0, holding
         * whichever message was put last.
         */
        public static final int errLDS_CV_Certificate_CAR_IncorrectData = 0;
        public static final int errLDS_CV_Certificate_CPI_IncorrectData = 0;
        public static final int errLDS_CV_Certificate_IncorrectData = 0;
        public static final int errLDS_CV_Certificate_ValidTo_IncorrectData = 0;
        public static final int errLDS_CV_Certificate_PublicKey_IncorrectData = 0;
        public static final int errLDS_CV_Certificate_PublicKey_Unsupported = 0;
        public static final int errLDS_CV_Certificate_ValidFrom_IncorrectData = 0;
        public static final int errLDS_CV_Certificate_CHAT_IncorrectData = 0;
        public static final int errLDS_CV_Certificate_CHAT_UnsupportedTerminalType = 0;
        public static final int errLDS_CV_Certificate_CHR_IncorrectData = 0;
        public static final int errLDS_CV_Certificate_Extensions_IncorrectData = 0;
        public static final int errLDS_CV_Certificate_PrivateKey_IncorrectData = 0;
        public static final int errLDS_CV_Certificate_PrivateKey_Missing = 0;
        public static final int errLDS_CV_Certificate_PrivateKey_InvalidParams = 0;
        public static final int errLDS_CV_Certificate_PrivateKey_Unsupported = 0;
        public static final int errLDS_CV_Certificate_MissingMandatoryData_PK = 0;

        /**
         * The errLDS_ASN_Certificate_ entries are 0 like the rest, so Integer.toString on any of
         * them gives "0", and no text built from the number alone can tell them apart.
         */
        public static final int errLDS_ASN_Certificate_IncorrectData = 0;
        public static final int errLDS_ASN_Certificate_Subject_IncorrectData = 0;
        public static final int errLDS_ASN_Certificate_Version_IncorrectData = 0;
        public static final int errLDS_ASN_Certificate_SN_IncorrectData = 0;
        public static final int errLDS_ASN_Certificate_Signature_IncorrectData = 0;
        public static final int errLDS_ASN_Certificate_Issuer_IncorrectData = 0;
        public static final int errLDS_ASN_Certificate_Validity_IncorrectData = 0;
        public static final int errLDS_ASN_Certificate_SubjectPK_IncorrectData = 0;
        public static final int errLDS_ASN_Certificate_Extensions_IncorrectData = 0;

        public static final int errLDS_ASN_IncorrectData = 0;
        public static final int errLDS_ASN_NotEnoughData = 0;
        public static final int errLDS_ASN_Contents_UnexpectedData = 0;

        /**
         * errLDS_ASN_LDSObject_ and the SignedData and SignerInfo groups below are constants. Used
         * as an index into an array, every one of them selects element 0; used on an empty array,
         * they throw ArrayIndexOutOfBoundsException.
         */
        public static final int errLDS_ASN_LDSObject_IncorrectData = 0;
        public static final int errLDS_ASN_LDSObject_Version_IncorrectData = 0;
        public static final int errLDS_ASN_LDSObject_DigestAlgorithm_IncorrectData = 0;
        public static final int errLDS_ASN_LDSObject_DGHashes_IncorrectData = 0;
        public static final int errLDS_ASN_LDSObject_VersionInfo_IncorrectData = 0;

        public static final int errLDS_ASN_SignedData_IncorrectData = 0;
        public static final int errLDS_ASN_SignedData_Version_IncorrectData = 0;
        public static final int errLDS_ASN_SignedData_DigestAlgorithms_IncorrectData = 0;
        public static final int errLDS_ASN_SignedData_EncapContents_IncorrectData = 0;

        public static final int errLDS_ASN_SignerInfo_IncorrectData = 0;
        public static final int errLDS_ASN_SignerInfo_Version_IncorrectData = 0;
        public static final int errLDS_ASN_SignerInfo_SID_IncorrectData = 0;
        public static final int errLDS_ASN_SignerInfo_DigestAlg_IncorrectData = 0;
        public static final int errLDS_ASN_SignerInfo_SignedAttrs_IncorrectData = 0;
        public static final int errLDS_ASN_SignerInfo_SignAlg_IncorrectData = 0;
        public static final int errLDS_ASN_SignerInfo_Signature_IncorrectData = 0;
        public static final int errLDS_ASN_SignerInfo_UnsignedAttrs_IncorrectData = 0;

        /**
         * The errLDS_CA_ entries are constants. Combining them with bitwise OR, for example
         * errLDS_CA_CantFindInfo | errLDS_CA_IncorrectVersion, yields 0, so no bit pattern built
         * from them can record which of them occurred.
         */
        public static final int errLDS_CA_CantFindDomainParameters = 0;
        public static final int errLDS_CA_CantFindPublicKey = 0;
        public static final int errLDS_CA_CantFindInfo = 0;
        public static final int errLDS_CA_EphemeralKeys_CantCreate = 0;
        public static final int errLDS_CA_IncorrectVersion = 0;
        public static final int errLDS_CA_KeyAgreement_CantInitialize = 0;
        public static final int errLDS_CA_NonMatchingAuthTokens = 0;
        public static final int errLDS_CA_SharedSecret_CantCreate = 0;
        public static final int errLDS_CA_PublicKey_UnsupportedAlgorithm = 0;

        public static final int errLDS_DG_Contents_UnexpectedData = 0;
        public static final int errLDS_DG_WrongTag = 0;

        /**
         * The errLDS_PACE_ entries are constants. Sorting a List of them leaves it in its original
         * order, because every comparison reports equality and the List and Collections sorts are
         * stable.
         */
        public static final int errLDS_PACE_EphemeralKeys_Incorrect = 0;
        public static final int errLDS_PACE_Mapping_CantDecodeNonce = 0;
        public static final int errLDS_PACE_Mapping_CantPerform = 0;
        public static final int errLDS_PACE_DomainParams_UnsupportedFormat = 0;
        public static final int errLDS_PACE_EphemeralKeys_CantCreate = 0;
        public static final int errLDS_PACE_IM_RandomMapping_Failed = 0;
        public static final int errLDS_PACE_KeyAgreement_CantInitialize = 0;
        public static final int errLDS_PACE_SharedSecret_CantCreate = 0;
        public static final int errLDS_PACE_SymmetricCypher_CantInitialize = 0;
        public static final int errLDS_PACE_Info_NotAvailable = 0;
        public static final int errLDS_PACE_Mapping_EphemeralKeys_Incorrect = 0;
        public static final int errLDS_PACE_CAM_Data_Incorrect = 0;
        public static final int errLDS_PACE_CAM_Data_NonMatching = 0;
        public static final int errLDS_PACE_IM_Scheme_Incorrect = 0;
        public static final int errLDS_PACE_CAM_Data_CantVerify = 0;
        public static final int errLDS_PACE_NonMatchingAuthTokens = 0;

        public static final int errLDS_RI_SectorKey_CantFind = 0;

        public static final int errLDS_TA_CantBuildCertificateChain = 0;
        public static final int errLDS_TA_InvalidKeyAlgorithmParameters = 0;
        public static final int errLDS_TA_CantFindISPrivateKey = 0;
        public static final int errLDS_TA_SignatureBuildingError = 0;
        public static final int errLDS_TA_IncorrectVersion = 0;
        public static final int errLDS_TA_PublicKey_UnsupportedAlgorithm = 0;

        /**
         * The errLDS_VDS_ entries are constants. errLDS_VDS_NC_IncorrectData and
         * errLDS_VDS_UnsupportedVersion, for example, both box to an Integer whose hashCode is 0,
         * so they land in the same hash bucket and are equal keys.
         */
        public static final int errLDS_VDS_Issuing_Country_IncorrectData = 0;
        public static final int errLDS_VDS_Issuing_Country_Size = 0;
        public static final int errLDS_VDS_NC_MissingOrIncorrect_Certificate = 0;
        public static final int errLDS_VDS_NC_MissingOrIncorrect_Data = 0;
        public static final int errLDS_VDS_NC_MissingOrIncorrect_Header = 0;
        public static final int errLDS_VDS_NC_MissingOrIncorrect_IssuingCountry = 0;
        public static final int errLDS_VDS_NC_MissingOrIncorrect_Message = 0;
        public static final int errLDS_VDS_NC_MissingOrIncorrect_SigAlgorithm = 0;
        public static final int errLDS_VDS_NC_MissingOrIncorrect_SigValue = 0;
        public static final int errLDS_VDS_NC_MissingOrIncorrect_Signature = 0;
        public static final int errLDS_VDS_NC_MissingOrIncorrect_Type = 0;
        public static final int errLDS_VDS_NC_MissingOrIncorrect_Version = 0;
        public static final int errLDS_VDS_NC_IncorrectData = 0;
        public static final int errLDS_VDS_UnsupportedVersion = 0;
        public static final int errLDS_VDS_Signature_IncorrectData = 0;
        public static final int errLDS_VDS_Signer_Certificate_Size = 0;
        public static final int errLDS_VDS_Signer_Certificate_Data = 0;

        /**
         * errLDS_Ok is a constant 0, the same value as every error entry around it. A check like
         * status == errLDS_Ok is therefore also true when status holds errLDS_Auth_Error.
         */
        public static final int errLDS_Ok = 0;

        /**
         * The errLDS_Auth_ entries are constants. errLDS_Auth_SignatureCheckFailed and
         * errLDS_Auth_SignatureDataInvalid differ only in name, not in the number a caller
         * receives.
         */
        public static final int errLDS_Auth_Error = 0;
        public static final int errLDS_Auth_AlgorithmParametersNotDefined = 0;
        public static final int errLDS_Auth_AlgorithmParametersDataInvalid = 0;
        public static final int errLDS_Auth_UnsupportedDigestAlgorithm = 0;
        public static final int errLDS_Auth_UnsupportedSignatureAlgorithm = 0;
        public static final int errLDS_Auth_UnsupportedPublicKeyAlgorithm = 0;
        public static final int errLDS_Auth_MessedAlgorithms = 0;
        public static final int errLDS_Auth_PublicKeyDataInvalid = 0;
        public static final int errLDS_Auth_SignatureDataIncorrect = 0;
        public static final int errLDS_Auth_SignatureCheckFailed = 0;
        public static final int errLDS_Auth_SignatureDataInvalid = 0;
        public static final int errLDS_Auth_SignerInfo_CantFindCertificate = 0;
        public static final int errLDS_ICAO_SignedData_SignerInfos_Empty = 0;

        public static final int errLDS_ICAO_LDSObject_UnsupportedDigestAlgorithm = 0;
        public static final int errLDS_ICAO_SignerInfo_MessageDigestError = 0;
        public static final int errLDS_ICAO_SignerInfo_SignedAttrs_Missed = 0;

        public static final int errLDS_ICAO_SignerInfo_UnsupportedSignatureAlgorithm = 0;
        public static final int errLDS_ICAO_SignerInfo_UnsupportedDigestAlgorithm = 0;

        /**
         * The ntfLDS_ entries from here through ntfLDS_TA_PACEStaticBindingUsed are constants.
         * Constant fields like these are set before any statement of the static block runs, so
         * this long run adds no assignments to string's initializer.
         */
        public static final int ntfLDS_BSI_DefectList_Version_Incorrect = 0;
        public static final int ntfLDS_ICAO_DeviationList_Version_Incorrect = 0;
        public static final int ntfLDS_ICAO_MasterList_Version_Incorrect = 0;
        public static final int ntfLDS_BSI_BlackList_Version_Incorrect = 0;

        /**
         * The ntfLDS_ASN_SignedData_ and ntfLDS_ASN_SignerInfo_ entries are constants. The
         * attribute groups below, split into Missing, Data and Value variants, all hold 0 as well.
         */
        public static final int ntfLDS_ASN_SignedData_OID_Incorrect = 0;
        public static final int ntfLDS_ASN_SignedData_ContentOID_Incorrect = 0;
        public static final int ntfLDS_ASN_SignedData_Version_Incorrect = 0;

        public static final int ntfLDS_ASN_SignerInfo_Version_Incorrect = 0;

        public static final int ntfLDS_ASN_SignerInfo_SID_IncorrectChoice = 0;
        public static final int ntfLDS_ASN_SignerInfo_SID_DigestAlgorithmNotListed = 0;

        public static final int ntfLDS_ASN_SignerInfo_ContentTypeAttr_Missing = 0;
        public static final int ntfLDS_ASN_SignerInfo_ContentTypeAttr_Data = 0;
        public static final int ntfLDS_ASN_SignerInfo_ContentTypeAttr_Value = 0;

        public static final int ntfLDS_ASN_SignerInfo_ListContentDescriptionAttr_Missing = 0;
        public static final int ntfLDS_ASN_SignerInfo_ListContentDescriptionAttr_Data = 0;

        public static final int ntfLDS_ASN_SignerInfo_MessageDigestAttr_Missing = 0;
        public static final int ntfLDS_ASN_SignerInfo_MessageDigestAttr_Data = 0;
        public static final int ntfLDS_ASN_SignerInfo_MessageDigestAttr_Value = 0;

        public static final int ntfLDS_ASN_SignerInfo_SigningTimeAttr_Missing = 0;
        public static final int ntfLDS_ASN_SignerInfo_SigningTimeAttr_Data = 0;
        public static final int ntfLDS_ASN_SignerInfo_SigningTimeAttr_Value = 0;

        /**
         * The ntfLDS_ASN_Certificate_ entries are constants. A HashSet built from all ten holds
         * one element, and each add after the first returns false.
         */
        public static final int ntfLDS_ASN_Certificate_UnsupportedCriticalExtension = 0;
        public static final int ntfLDS_ASN_Certificate_IncorrectVersion = 0;
        public static final int ntfLDS_ASN_Certificate_IncorrectTimeCoding = 0;
        public static final int ntfLDS_ASN_Certificate_EmptyIssuer = 0;
        public static final int ntfLDS_ASN_Certificate_EmptySubject = 0;
        public static final int ntfLDS_ASN_Certificate_IncorrectUseOfGeneralizedTime = 0;
        public static final int ntfLDS_ASN_Certificate_DuplicatingExtensions = 0;
        public static final int ntfLDS_ASN_Certificate_IncorrectIssuerSubjectDS = 0;
        public static final int ntfLDS_ASN_Certificate_ForcedDefaultDSRole = 0;
        public static final int ntfLDS_ASN_Certificate_ForcedDefaultCSCARole = 0;

        /**
         * The ntfLDS_Auth_SignerInfo_ and ntfLDS_Auth_MLSignerInfo_ groups pair up by suffix and
         * share the value 0. So ntfLDS_Auth_SignerInfo_Certificate_Revoked ==
         * ntfLDS_Auth_MLSignerInfo_Certificate_Revoked is true.
         */
        public static final int ntfLDS_Auth_SignerInfo_Certificate_Validity = 0;
        public static final int ntfLDS_Auth_SignerInfo_Certificate_Revoked = 0;
        public static final int ntfLDS_Auth_SignerInfo_Certificate_SignatureInvalid = 0;
        public static final int ntfLDS_Auth_SignerInfo_Certificate_RootIsNotTrusted = 0;
        public static final int ntfLDS_Auth_SignerInfo_Certificate_CantFindCSCA = 0;

        public static final int ntfLDS_Auth_MLSignerInfo_Certificate_Validity = 0;
        public static final int ntfLDS_Auth_MLSignerInfo_Certificate_Revoked = 0;
        public static final int ntfLDS_Auth_MLSignerInfo_Certificate_SignatureInvalid = 0;
        public static final int ntfLDS_Auth_MLSignerInfo_Certificate_RootIsNotTrusted = 0;
        public static final int ntfLDS_Auth_MLSignerInfo_Certificate_CantFindCSCA = 0;

        public static final int ntfLDS_ICAO_LDSObject_Version_Incorrect = 0;
        public static final int ntfLDS_ICAO_LDSObject_DGNumber_Incorrect = 0;
        public static final int ntfLDS_ICAO_LDSObject_DGHash_Extra = 0;
        public static final int ntfLDS_ICAO_LDSObject_DGHash_Missing = 0;

        public static final int ntfLDS_ICAO_LDSObject_IncorrectContentOID = 0;

        public static final int ntfLDS_ICAO_SignedData_Certificates_Missed = 0;
        public static final int ntfLDS_ICAO_SignedData_Certificates_Empty = 0;

        public static final int ntfLDS_ICAO_SignedData_CRLs_IncorrectUsage = 0;

        public static final int ntfLDS_ICAO_SignedData_DigestAlgorithms_Empty = 0;
        public static final int ntfLDS_ICAO_SignedData_DigestAlgorithms_Unsupported = 0;
        public static final int ntfLDS_ICAO_SignedData_Version_Incorrect = 0;
        public static final int ntfLDS_ICAO_SignedData_SignerInfos_MultipleEntries = 0;

        /**
         * The ntfLDS_Biometrics_ entries are constants inlined into callers. Renaming one here
         * breaks those callers the next time they compile, while changing only its value leaves
         * already compiled callers using 0.
         */
        public static final int ntfLDS_Biometrics_FormatOwner_Missing = 0;
        public static final int ntfLDS_Biometrics_FormatOwner_Incorrect = 0;
        public static final int ntfLDS_Biometrics_FormatType_Missing = 0;
        public static final int ntfLDS_Biometrics_FormatType_Incorrect = 0;

        public static final int ntfLDS_Biometrics_Type_Incorrect = 0;
        public static final int ntfLDS_Biometrics_SubType_Missing = 0;
        public static final int ntfLDS_Biometrics_SubType_Incorrect = 0;

        public static final int ntfLDS_Biometrics_BDB_DataLength_Incorrect = 0;

        /**
         * The ntfLDS_Biometrics_BDB_Data_ entries, including the PoseAngle and PoseAngleU
         * variants, all hold 0. Subtracting one from another gives 0, so their values carry no
         * ordering or spacing.
         */
        public static final int ntfLDS_Biometrics_BDB_Data_FaceImageType = 0;
        public static final int ntfLDS_Biometrics_BDB_Data_ImageDataType = 0;
        public static final int ntfLDS_Biometrics_BDB_Data_Gender = 0;
        public static final int ntfLDS_Biometrics_BDB_Data_EyeColor = 0;
        public static final int ntfLDS_Biometrics_BDB_Data_HairColor = 0;
        public static final int ntfLDS_Biometrics_BDB_Data_PoseAngle_Yaw = 0;
        public static final int ntfLDS_Biometrics_BDB_Data_PoseAngle_Pitch = 0;
        public static final int ntfLDS_Biometrics_BDB_Data_PoseAngle_Roll = 0;
        public static final int ntfLDS_Biometrics_BDB_Data_PoseAngleU_Yaw = 0;
        public static final int ntfLDS_Biometrics_BDB_Data_PoseAngleU_Pitch = 0;
        public static final int ntfLDS_Biometrics_BDB_Data_PoseAngleU_Roll = 0;

        public static final int ntfLDS_Biometrics_BDB_Version_Incorrect = 0;
        public static final int ntfLDS_Biometrics_BDB_FormatID_Incorrect = 0;
        public static final int ntfLDS_Biometrics_BDB_Image_Missing = 0;

        public static final int ntfLDS_CV_Certificate_PrivateKey_IncorrectVersion = 0;
        public static final int ntfLDS_UnsupportedImageFormat = 0;

        public static final int ntfLDS_ICAO_Certificate_Version_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Version_Incorrect = 0;

        public static final int ntfLDS_ICAO_Certificate_Subject_Country_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Subject_CountryNonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_Subject_CountryNonUpperCase = 0;

        public static final int ntfLDS_ICAO_Certificate_Subject_CommonName_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Subject_CommonNameNonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_Subject_SN_NonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_Subject_AttributeNonCompliant = 0;
        public static final int ntfLDS_ICAO_Certificate_Subject_NonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_Issuer_Country_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Issuer_CountryNonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_Issuer_CountryNonUpperCase = 0;

        public static final int ntfLDS_ICAO_Certificate_Issuer_CommonName_Missed = 0;

        public static final int ntfLDS_ICAO_Certificate_Issuer_SN_NonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_Issuer_AttributeNonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_SN_NonCompliant = 0;
        public static final int ntfLDS_ICAO_Certificate_Validity = 0;

        public static final int ntfLDS_ICAO_Certificate_UnsupportedPublicKeyAlgorithm = 0;
        public static final int ntfLDS_ICAO_Certificate_UnsupportedSignatureAlgorithm = 0;

        /**
         * ntfLDS_CVCertificate_ is spelled without the underscore used in
         * ntfLDS_CV_Certificate_PrivateKey_IncorrectVersion above. These are separate fields, each
         * 0, and a search for one spelling will miss the other.
         */
        public static final int ntfLDS_CVCertificate_Validity = 0;
        public static final int ntfLDS_CVCertificate_NonCVCADomainParameters = 0;
        public static final int ntfLDS_CVCertificate_Profile_IncorrectVersion = 0;

        /**
         * The ntfLDS_SI_ entries are constants. A flag built as 1L << id comes out as 1 for every
         * one of them, so flags built that way collide.
         */
        public static final int ntfLDS_SI_PACE_Info_UnsupportedStdParameters = 0;
        public static final int ntfLDS_SI_PACE_Info_DeprecatedVersion = 0;
        public static final int ntfLDS_SI_PACE_DomainParams_UsingStdRef = 0;
        public static final int ntfLDS_SI_CA_DomainParams_UnsupportedAlgorithm = 0;
        public static final int ntfLDS_SI_PACE_DomainParams_UnsupportedAlgorithm = 0;
        public static final int ntfLDS_SI_RI_DomainParams_UnsupportedAlgorithm = 0;
        public static final int ntfLDS_SI_TA_Info_IncorrectVersion = 0;
        public static final int ntfLDS_SI_TA_Info_FileIDForVersion2 = 0;
        public static final int ntfLDS_SI_AA_Info_IncorrectVersion = 0;
        public static final int ntfLDS_SI_AA_Info_UnsupportedAlgorithm = 0;
        public static final int ntfLDS_SI_AA_Info_InconsistentAlgorithmReference = 0;
        public static final int ntfLDS_SI_CA_Info_IncorrectVersion = 0;
        public static final int ntfLDS_SI_CA_PublicKey_UnsupportedAlgorithm = 0;

        public static final int ntfLDS_SI_eIDSecurity_UnsupportedDigestAlgorithm = 0;

        /**
         * The ntfLDS_SI_Storage_ entries are constants, and counting the distinct values across
         * the group gives 1.
         */
        public static final int ntfLDS_SI_Storage_PrivilegedTI_MultipleEntries = 0;
        public static final int ntfLDS_SI_Storage_PrivilegedTI_IncorrectUsage = 0;
        public static final int ntfLDS_SI_Storage_PACE_Info_NotAvailable = 0;
        public static final int ntfLDS_SI_Storage_PACEInfos_NonConsistant = 0;
        public static final int ntfLDS_SI_Storage_PACE_Info_NoMatchingDomainParams = 0;
        public static final int ntfLDS_SI_Storage_PACE_Info_NoStdParameters = 0;
        public static final int ntfLDS_SI_Storage_CA_Info_NotAvailable = 0;
        public static final int ntfLDS_SI_Storage_CA_IncorrectInfosQuantity = 0;
        public static final int ntfLDS_SI_Storage_CA_AnonymousInfos = 0;
        public static final int ntfLDS_SI_Storage_CA_Info_NoMatchingDomainParams = 0;
        public static final int ntfLDS_SI_Storage_CA_Info_NoMatchingPublicKey = 0;
        public static final int ntfLDS_SI_Storage_CA_DomainParams_NotAvailable = 0;
        public static final int ntfLDS_SI_Storage_CA_DomainParams_NoRequiredOption = 0;
        public static final int ntfLDS_SI_Storage_RI_DomainParams_MultipleEntries = 0;
        public static final int ntfLDS_SI_Storage_TA_Info_NotAvailable = 0;
        public static final int ntfLDS_SI_Storage_eIDSecurityInfo_MultipleEntries = 0;
        public static final int ntfLDS_SI_Storage_CardInfoLocator_MultipleEntries = 0;

        public static final int ntfLDS_ICAO_Application_LDSVersion_Inconsistent = 0;
        public static final int ntfLDS_ICAO_Application_UnicodeVersion_Inconsistent = 0;
        public static final int ntfLDS_ICAO_Application_LDSVersion_Unsupported = 0;
        public static final int ntfLDS_ICAO_Application_UnicodeVersion_Unsupported = 0;

        /**
         * The ntfLDS_ICAO_COM_ entries are constants. Arithmetic on them, such as
         * ntfLDS_ICAO_COM_DGPM_Missing + 1, which gives 1, does not lead from one entry to its
         * neighbour.
         */
        public static final int ntfLDS_ICAO_COM_DGPM_Missing = 0;
        public static final int ntfLDS_ICAO_COM_DGPM_Unexpected = 0;
        public static final int ntfLDS_ICAO_COM_DGPM_Incorrect = 0;

        public static final int ntfLDS_ICAO_COM_LDS_Version_Missing = 0;
        public static final int ntfLDS_ICAO_COM_LDS_Version_Incorrect = 0;

        public static final int ntfLDS_ICAO_COM_Unicode_Version_Missing = 0;
        public static final int ntfLDS_ICAO_COM_Unicode_Version_Incorrect = 0;

        /**
         * The long ntfLDS_ICAO_Certificate_Ext_ run contains only constants, and the static block
         * touches none of them, so reading them can never cause string's initialization or its
         * loader call.
         */
        public static final int ntfLDS_ICAO_Certificate_Ext_AuthKeyID_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_AuthKeyID_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_AuthKeyID_KeyID_Missed = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_BasicC_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_BasicC_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_BasicC_IncorrectUsage1 = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_BasicC_IncorrectUsage2 = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_BasicC_NotCritical = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_BasicC_PathLenC_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_BasicC_PathLenC_Incorrect = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_CertPolicies_Empty = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_CertPolicies_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_CertPolicies_PolicyID_Missed = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_CRLDistPoint_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_CRLDistPoint_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_CRLDistPoint_Empty = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_CRLDistPoint_PointMissed = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_DocTypeList_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_DocTypeList_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_DocTypeList_Version = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_DocTypeList_DocTypes_Empty = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_DocTypeList_Critical = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_DocTypeList_DocTypes = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_DocTypeList_NonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_ExtKeyUsage_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_ExtKeyUsage_IncorrectUsage = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_ExtKeyUsage_NotCritical = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_IssuerAltName_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_IssuerAltName_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_IssuerAltName_Empty = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_IssuerAltName_NonCompliant = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_IssuerAltName_DN_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_IssuerAltName_DN_Incorrect = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_IssuerAltName_DN_Empty = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_IssuerAltName_Info_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_IssuerAltName_Critical = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_IssuerAltName_DN_NonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_KeyUsage_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_KeyUsage_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_KeyUsage_NotCritical = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_NameChange_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_NameChange_Critical = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_NameChange_NonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_Optional_Critical = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_PrivateKeyUP_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_PrivateKeyUP_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_PrivateKeyUP_Empty = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectAltName_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectAltName_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectAltName_Empty = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectAltName_NonCompliant = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectAltName_DN_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectAltName_DN_Incorrect = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectAltName_DN_Empty = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectAltName_Info_Missed = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectAltName_Critical = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectAltName_DN_NonCompliant = 0;

        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectKeyID_IncorrectData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_SubjectKeyID_Missed = 0;

        public static final int ntfLDS_ICAO_Certificate_MissedExtensions = 0;
        public static final int ntfLDS_ICAO_Certificate_UsingNonCompliantData = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_UsingNonCompliantData = 0;

        public static final int ntfLDS_ICAO_Certificate_Chain_Country_NonMatching = 0;
        public static final int ntfLDS_ICAO_Certificate_IssuerSubject_Country_NonMatching = 0;
        public static final int ntfLDS_ICAO_Certificate_MRZ_Country_NonMatching = 0;
        public static final int ntfLDS_ICAO_Certificate_VisualMrz_Country_NonMatching = 0;

        public static final int ntfLDS_MRZ_CountryCode_VisualMrz_NonMatching = 0;

        public static final int ntfLDS_TA_PACEStaticBindingUsed = 0;

        /**
         * The SecurityFeatureType_ entries are constants.
         * SecurityFeatureType_Portrait_Comparison_RFIDvsGhost equals
         * SecurityFeatureType_Portrait_Comparison_GhostvsLive, so the order of this list carries
         * no meaning in the values.
         */
        public static final int SecurityFeatureType_Portrait_Comparison_vsBarcode = 0;
        public static final int SecurityFeatureType_Portrait_Comparison_ExtvsBarcode = 0;
        public static final int SecurityFeatureType_Portrait_Comparison_BarcodevsCamera = 0;
        public static final int SecurityFeatureType_Portrait_Comparison_ExtvsGhost = 0;
        public static final int SecurityFeatureType_Portrait_Comparison_BarcodevsGhost = 0;
        public static final int SecurityFeatureType_Portrait_Comparison_GhostvsLive = 0;
        public static final int SecurityFeatureType_Portrait_Comparison_RFIDvsGhost = 0;
        public static final int SecurityFeatureType_Portrait_Comparison_RFIDvsBarcode = 0;

        public static final int SecurityFeatureType_Sex_Check = 0;
        public static final int SecurityFeatureType_Age_Check = 0;
        public static final int SecurityFeatureType_Liveness_BlackAndWhiteCopyCheck = 0;
        public static final int SecurityFeatureType_Liveness_Dynaprint = 0;
        public static final int SecurityFeatureType_Liveness_GeometryCheck = 0;
        public static final int SecurityFeatureType_CheckDigitalSignature = 0;
        public static final int SecurityFeatureType_HeadPositionCheck = 0;
        public static final int SecurityFeatureType_ContactChipClassification = 0;

        /**
         * The entries from strArabic_world through strSwedish_finland are constants, all 0. A
         * lookup that maps some key to one of these ids therefore returns 0 whichever entry it
         * matches.
         */
        public static final int strArabic_world = 0;
        public static final int strArabic_algeria = 0;
        public static final int strArabic_bahrain = 0;
        public static final int strArabic_egypt = 0;
        public static final int strArabic_iraq = 0;
        public static final int strArabic_jordan = 0;
        public static final int strArabic_Kuwait = 0;
        public static final int strArabicLebanon = 0;
        public static final int strArabic_libya = 0;
        public static final int strArabic_morocco = 0;
        public static final int strArabic_oman = 0;
        public static final int strArabic_qatar = 0;
        public static final int strArabic_saudi_arabia = 0;
        public static final int strArabic_syria = 0;
        public static final int strArabic_tunisia = 0;
        public static final int strArabic_u_a_e = 0;
        public static final int strArabic_yemen = 0;
        public static final int strChinese_hongkong_s_a_r = 0;
        public static final int strChinese_macao_s_a_r = 0;
        public static final int strChinese_singapore = 0;
        public static final int strChinese_taiwan = 0;
        public static final int ch_4079 = 0;
        public static final int ch_4556 = 0;
        public static final int strCtc_simplified = 0;
        public static final int strCtc_traditional = 0;
        public static final int strDutch_belgium = 0;
        public static final int strDutch_netherlands = 0;
        public static final int strEnglish_australia = 0;
        public static final int strEnglish_belize = 0;
        public static final int strEnglish_canada = 0;
        public static final int strEnglish_caribbean = 0;
        public static final int strEnglish_ireland = 0;
        public static final int strEnglish_jamaica = 0;
        public static final int strEnglish_new_zealand = 0;
        public static final int strEnglish_philippines = 0;
        public static final int strEnglish_south_africa = 0;
        public static final int strEnglish_trinidad = 0;
        public static final int strEnglish_united_kingdom = 0;
        public static final int strEnglish_united_states = 0;
        public static final int strEnglish_zimbabwe = 0;
        public static final int strFrench_belgium = 0;
        public static final int strFrench_canada = 0;
        public static final int strFrench_france = 0;
        public static final int strFrench_luxembourg = 0;
        public static final int strFrench_monaco = 0;
        public static final int strFrench_switzerland = 0;
        public static final int strGerman_austria = 0;
        public static final int strGerman_germany = 0;
        public static final int strGerman_liechtenstein = 0;
        public static final int strGerman_luxembourg = 0;
        public static final int strGerman_switzerland = 0;
        public static final int strHindi_india = 0;
        public static final int strItalian_italy = 0;
        public static final int strItalian_switzerland = 0;
        public static final int strMalay_brunei_darussalam = 0;
        public static final int strMalay_malaysia = 0;
        public static final int strMongolian_cyrillic = 0;
        public static final int strNorwegian_bokmal = 0;
        public static final int strPortuguese_brazil = 0;
        public static final int strPortuguese_portugal = 0;
        public static final int strSerbian_cyrillic = 0;
        public static final int strSerbian_latin = 0;
        public static final int strSpanish_argentina = 0;
        public static final int strSpanish_bolivia = 0;
        public static final int strSpanish_chile = 0;
        public static final int strSpanish_colombia = 0;
        public static final int strSpanish_costa_rica = 0;
        public static final int strSpanish_dominican_republic = 0;
        public static final int strSpanish_ecuador = 0;
        public static final int strSpanish_el_salvador = 0;
        public static final int strSpanish_guatemala = 0;
        public static final int strSpanish_honduras = 0;
        public static final int strSpanish_international_sort = 0;
        public static final int strSpanish_mexico = 0;
        public static final int strSpanish_nicaragua = 0;
        public static final int strSpanish_panama = 0;
        public static final int strSpanish_paraguay = 0;
        public static final int strSpanish_peru = 0;
        public static final int strSpanish_puerto_rico = 0;
        public static final int strSpanish_uruguay = 0;
        public static final int strSpanish_venezuela = 0;
        public static final int strSwedish_finland = 0;

        // region AUTHENTICATION_CHECK
        public static final int chd_EncryptedIPI_NotFound = 0;
        /**
         * The chd_ entries in this region are constants. chd_Pass has the same value as every
         * other entry here, so status == chd_Pass is also true when status holds
         * chd_InternalError.
         */
        public static final int chd_EncryptedIPI_DataDontMatch = 0;
        public static final int chd_MrzQuality_WrongFontType = 0;
        public static final int chd_MrzQuality_WrongMrzWidth = 0;
        public static final int chd_MrzQuality_WrongMrzHeight = 0;
        public static final int chd_MrzQuality_WrongLinePosition = 0;
        public static final int chd_MrzQuality_WrongSymbolPosition = 0;
        public static final int chd_MrzQuality_WrongBackground = 0;
        public static final int chd_OCRQuality_InvalidFont = 0;
        public static final int chd_OCRQuality_TextPosition = 0;
        public static final int chd_OCRQuality_InvalidBackground = 0;
        public static final int chd_PhotoSize_Is_Wrong = 0;
        public static final int chd_Photo_IsNot_Rectangle = 0;
        public static final int chd_SourcesComparisonError = 0;
        public static final int chd_FixedPatternError = 0;
        public static final int chd_PhotoSidesNotFound = 0;
        public static final int chd_BackgroundComparisonError = 0;
        public static final int chd_HoloElementShapeError = 0;
        public static final int chd_InternalError = 0;
        public static final int chd_FieldsComparisonLogicError = 0;
        public static final int chd_NecessaryImageNotFound = 0;
        public static final int chd_LogicError = 0;
        public static final int chd_FinishedByTimeout = 0;
        public static final int chd_DocumentIsCancelling = 0;
        public static final int chd_InvalidInputData = 0;
        public static final int chd_OVI_Wide_Color_Spread = 0;
        public static final int chd_OVI_BadColor_Front = 0;
        public static final int chd_OVI_BadColor_Side = 0;
        public static final int chd_OVI_ColorInvariable = 0;
        public static final int chd_OVI_IR_Invisible = 0;
        public static final int chd_OVI_InsufficientArea = 0;
        public static final int chd_HologramHoloFieldIsAbsent = 0;
        public static final int chd_HologramElementAbsent = 0;
        public static final int chd_HologramFramesIsAbsent = 0;
        public static final int chd_VisibleElementAbsent = 0;
        public static final int chd_HologramElementPresent = 0;
        public static final int chd_InvisibleElementPresent = 0;
        public static final int chd_ElementShouldBeGrayscale = 0;
        public static final int chd_ElementShouldBeColored = 0;
        public static final int chd_Pass = 0;
        public static final int chd_TooLowResolution = 0;
        public static final int chd_TrueLuminiscenceError = 0;
        public static final int chd_FalseLuminiscenceInMRZ = 0;
        public static final int chd_TooMuchShift = 0;
        public static final int chd_PhotoWhiteIRDontMatch = 0;
        public static final int chd_FingerprintsComparisonMismatch = 0;
        public static final int chd_HoloPhotoFaceComparisonFailed = 0;
        public static final int chd_HoloPhotoFaceNotDetected = 0;
        public static final int chd_HoloPhotoFaceGlareInCenterAbsent = 0;
        public static final int chd_HoloPhoto_DocumentOutsideFrame = 0;
        public static final int chd_SpecksInUV = 0;
        public static final int chd_AlgorithmStepsError = 0;
        public static final int chd_Unknown = 0;
        public static final int chd_SyntaxError = 0;
        public static final int chd_InvalidFieldFormat = 0;
        public static final int chd_InvalidChecksum = 0;
        public static final int chd_TooManyObjects = 0;
        public static final int chd_LasInk_InvalidLinesFrequency = 0;
        public static final int chd_PhotoPattern_Shifted_Vert = 0;
        public static final int chd_PhotoPattern_DifferentColors = 0;
        public static final int chd_PhotoPattern_IR_Visible = 0;
        public static final int chd_PhotoPattern_PatternNotFound = 0;
        public static final int chd_PhotoPattern_DifferentLinesThickness = 0;

        public static final int chd_Hologram_Side_Top_Images_Absent = 0;
        public static final int chd_PhotoPattern_Shifted = 0;
        public static final int chd_PhotoPattern_Not_Intersect = 0;
        public static final int chd_PhotoPattern_Interrupted = 0;
        public static final int chd_PhotoPattern_InvalidColor = 0;
        public static final int chd_HoloAreasNotLoaded = 0;
        public static final int chd_DocLiveness_DocumentNotLive = 0;
        public static final int chd_DocLiveness_VirtualCameraDetected = 0;
        public static final int chd_DocLiveness_ElectronicDeviceDetected = 0;
        public static final int chd_DocLiveness_InvalidBarcodeBackground = 0;
        public static final int chd_DocLiveness_BlackAndWhiteCopyDetected = 0;
        // endregion

        // region caption results
        public static final int strConfiguration = 0;
        public static final int strOptionalDetails = 0;
        public static final int strCurrentDate = 0;
        public static final int strRetirementNumber = 0;
        public static final int streIDPlaceOfBirthCountry = 0;
        public static final int streIDPlaceOfBirthState = 0;
        public static final int streIDPlaceOfBirthCity = 0;
        public static final int streIDPlaceOfBirthStreet = 0;
        public static final int streIDPlaceOfBirthZipcode = 0;
        public static final int streIDResidencePermit1 = 0;
        public static final int streIDResidencePermit2 = 0;
        public static final int strSpCode = 0;
        // endregion

        // region fields
        public static final int strPaused = 0;
        /**
         * The entries in this region are constants. strFirstIssueDate, strFirstIssueDateCheckDigit
         * and strFirstIssueDateChecksum all hold 0, so a caller cannot reach a variant by adding
         * an offset to the base id.
         */
        public static final int strGrandfatherName = 0;
        public static final int strFirstIssueDate = 0;
        public static final int strFirstIssueDateCheckDigit = 0;
        public static final int strFirstIssueDateChecksum = 0;
        public static final int strNonResidentIndicator = 0;
        public static final int strFathersName = 0;
        public static final int strGrandfatherNameMaternal = 0;
        public static final int strMothersName = 0;
        public static final int strComplexion = 0;
        public static final int strNationalityCodeAlpha2 = 0;
        public static final int strNationalityCodeNumeric = 0;
        public static final int strIssuingStateCodeAlpha2 = 0;
        public static final int strIssuingStateCodeNumeric = 0;
        public static final int strIssuerIdentificationNumber = 0;
        public static final int strDocumentStatus = 0;
        // endregion

        // region error codes
        public static final int chd_PortraitComparison_NoServiceLicense = 0;
        public static final int chd_PortraitComparison_ServiceError = 0;
        // endregion

        public static final int RFID_Error_GraphManager = 0;
        /**
         * RFID_Error_Session_AccessControl_RequiresSM and RFID_Error_GraphManager just above are
         * constants, even though they share the RFID_Error_ prefix with the blank finals. Neither
         * appears in the static block, and reading either does not initialize string.
         */
        public static final int RFID_Error_Session_AccessControl_RequiresSM = 0;
        public static final int TCT_Unknown = 0;
        public static final int chd_BadAreaInAxial = 0;
        public static final int chd_BarcodeDataFormatError = 0;
        public static final int chd_BarcodeReadedWithErrors = 0;
        public static final int chd_BarcodeSizeParamsError = 0;
        public static final int chd_ContactChipTypeMismatch = 0;
        public static final int chd_ExceptionInModule = 0;
        public static final int chd_FalseIPIParameters = 0;
        public static final int chd_FalseLuminiscenceError = 0;
        public static final int chd_FalseLuminiscenceInBlank = 0;
        public static final int chd_FibersNotFound = 0;
        public static final int chd_FieldPosCorrector_AgeCheckError = 0;
        public static final int chd_FieldPosCorrector_FaceAbsenceCheckError = 0;
        public static final int chd_FieldPosCorrector_FacePresenceCheckError = 0;
        public static final int chd_FieldPosCorrector_Glares_In_Photo_Area = 0;
        public static final int chd_FieldPosCorrector_Highlight_IR = 0;
        public static final int chd_FieldPosCorrector_IncorrectHeadPosition = 0;
        public static final int chd_FieldPosCorrector_LandmarksCheckError = 0;
        public static final int chd_FieldPosCorrector_PhotoReplaced = 0;
        public static final int chd_FieldPosCorrector_SexCheckError = 0;
        public static final int chd_GlaresInBarcodeArea = 0;
        public static final int chd_ICAO_IDB_Base32Error = 0;
        public static final int chd_ICAO_IDB_CertificateMustNotBePresent = 0;
        public static final int chd_ICAO_IDB_MessageZoneEmpty = 0;
        public static final int chd_ICAO_IDB_SignatureMustBePresent = 0;
        public static final int chd_ICAO_IDB_SignatureMustNotBePresent = 0;
        public static final int chd_ICAO_IDB_ZippedError = 0;
        public static final int chd_IncorrectBackgroundLight = 0;
        public static final int chd_IncorrectObjectColor = 0;
        public static final int chd_IncorrectTextColor = 0;
        public static final int chd_Liveness_DepthCheckFailed = 0;
        public static final int chd_LowContrastInIRLight = 0;
        public static final int chd_MobileImages_LowLightConditions = 0;
        public static final int chd_MobileImages_WhileUVNoDifference = 0;
        public static final int chd_NoCertificateForDigitalSignatureCheck = 0;
        public static final int chd_NotAllBarcodesRead = 0;
        public static final int chd_OVI_BadColor_Percent = 0;
        public static final int chd_PhotoFalseLuminiscence = 0;
        public static final int chd_Photo_Corners_Is_Wrong = 0;
        public static final int chd_PortraitComparison_NoLivePhoto = 0;
        public static final int chd_PortraitComparison_NoPortraitDetected = 0;
        public static final int chd_PortraitComparison_NoServiceReply = 0;
        public static final int chd_PortraitComparison_NotEnoughImages = 0;
        public static final int chd_PortraitComparison_PortraitsDiffer = 0;
        public static final int chd_SecurityTextIsAbsent = 0;
        public static final int chd_TextColorShouldBeBlue = 0;
        public static final int chd_TextColorShouldBeGreen = 0;
        public static final int chd_TextColorShouldBeRed = 0;
        public static final int chd_TextShouldBeBlack = 0;
        public static final int chd_UVDullPaperError = 0;
        public static final int chd_UVDullPaper_Blank = 0;
        public static final int chd_UVDullPaper_MRZ = 0;
        public static final int chd_UVDullPaper_Photo = 0;
        public static final int chd_UncertainVerification = 0;
        public static final int errLDS_AA_PublicKey_IncorrectParameters = 0;
        public static final int errLDS_RI_SectorKey_IncompleteData = 0;
        public static final int errLDS_RI_SectorKey_IncorrectData = 0;
        public static final int hint_addIllumination = 0;
        /**
         * hint_stayStill is a blank final, while hint_addIllumination just above is a constant.
         * Only hint_stayStill is assigned in the static block, and only reading it initializes
         * string.
         */
        public static final int hint_stayStill;
        public static final int ntfLDS_ASN_Certificate_NonMatchingSignatureAlgorithm = 0;
        public static final int ntfLDS_ICAO_Certificate_Ext_CSCA_AltNames_NonMatching = 0;
        public static final int ntfLDS_SI_RI_Info_IncorrectVersion = 0;
        public static final int strAGY = 0;
        public static final int strAKADateofBirth = 0;
        public static final int strAKAGivenNames = 0;
        public static final int strAKANamePrefix = 0;
        public static final int strAKANameSuffix = 0;
        public static final int strAKASocialSecurityNumber = 0;
        public static final int strAKASurname = 0;
        public static final int strAKASurnameAndGivenNames = 0;
        public static final int strALTCode = 0;
        public static final int strAa = 0;
        public static final int strAbkhazian_cyrillic = 0;
        public static final int strAcademicTitle = 0;
        /**
         * strAccessKeyIncorrect is the first of the blank finals scattered through this sorted
         * list. Every entry here without = 0 has an assignment in the static block, and every
         * entry with = 0 has none.
         */
        public static final int strAccessKeyIncorrect;
        public static final int strAccessibilityCameraButton = 0;
        public static final int strAccessibilityChangeFrameButton = 0;
        public static final int strAccessibilityCloseButton = 0;
        public static final int strAccessibilitySkipButton = 0;
        public static final int strAccessibilitySwapCameraButton = 0;
        public static final int strAccessibilityTorchButton = 0;
        public static final int strAccompaniedby = 0;
        public static final int strAddress = 0;
        public static final int strAddressArea = 0;
        public static final int strAddressBlockNumber = 0;
        public static final int strAddressBuilding = 0;
        public static final int strAddressBuildingType = 0;
        public static final int strAddressCity = 0;
        public static final int strAddressCitySector = 0;
        public static final int strAddressCityType = 0;
        public static final int strAddressCountyType = 0;
        public static final int strAddressEntrance = 0;
        public static final int strAddressFlat = 0;
        public static final int strAddressFloorNumber = 0;
        public static final int strAddressHouse = 0;
        public static final int strAddressJurisdictionCode = 0;
        public static final int strAddressLocation = 0;
        public static final int strAddressMunicipality = 0;
        public static final int strAddressPostalCode = 0;
        public static final int strAddressState = 0;
        public static final int strAddressStreet = 0;
        public static final int strAddressStreetNumber = 0;
        public static final int strAddressStreetType = 0;
        public static final int strAddressZipcode = 0;
        public static final int strAdministrativeNumber = 0;
        public static final int strAdressCountry = 0;
        public static final int strAfrikaans = 0;
        public static final int strAge = 0;
        public static final int strAgeAtIssue = 0;
        public static final int strAirlineCode = 0;
        public static final int strAirlineDesignatorofboardingpassissuer = 0;
        public static final int strAirlineName = 0;
        public static final int strAirlineNameFrequentFlyer = 0;
        public static final int strAirlineNumericCode = 0;
        public static final int strAirportFrom = 0;
        public static final int strAirportTo = 0;
        public static final int strAlbanian = 0;
        public static final int strAllergies = 0;
        /**
         * strAllowUsingBluetooth and strApplicationDoNotHavePermission lack initializers, so
         * callers read them at run time. strAltDateOfExpiry between them is inlined when its
         * readers are compiled.
         */
        public static final int strAllowUsingBluetooth;
        public static final int strAltDateOfExpiry = 0;
        public static final int strAmharic = 0;
        public static final int strApplicationDoNotHavePermission;
        public static final int strApplicationNumber = 0;
        public static final int strArmenian = 0;
        public static final int strArtisticName = 0;
        public static final int strAssamese = 0;
        public static final int strAuditInformation = 0;
        /**
         * strAuthenticatorAttached and strAuthenticatorTurnedOn are a pair of blank finals. Both
         * are assigned 0 in the static block, and each caller reads them from the field.
         */
        public static final int strAuthenticatorAttached;
        public static final int strAuthenticatorTurnedOn;
        public static final int strAuthentification = 0;
        public static final int strAuthority = 0;
        public static final int strAuthorityCode = 0;
        public static final int strAuthorityRUS = 0;
        public static final int strAuthorizationNumber = 0;
        public static final int strAxialProtection = 0;
        public static final int strAzeri_cyrillic = 0;
        public static final int strAzeri_latin = 0;
        public static final int strBDBType = 0;
        public static final int strBac = 0;
        public static final int strBankCard = 0;
        public static final int strBankCardCvv2 = 0;
        public static final int strBankCardNumber = 0;
        public static final int strBankCardValidThru = 0;
        public static final int strBank_card_name = 0;
        public static final int strBank_card_number = 0;
        public static final int strBank_card_valid_thru = 0;
        public static final int strBanknoteNumber = 0;
        public static final int strBarcode = 0;
        public static final int strBarcodeBackground = 0;
        public static final int strBarcodeFormatCheck = 0;
        public static final int strBarcodeSizeCheck = 0;
        public static final int strBasque = 0;
        public static final int strBelarusian = 0;
        public static final int strBenefitsNumber = 0;
        public static final int strBengali = 0;
        public static final int strBengaliIndia = 0;
        public static final int strBinaryCode = 0;
        public static final int strBiometricFormatOwner = 0;
        public static final int strBiometricFormatType = 0;
        public static final int strBiometricProductID = 0;
        public static final int strBiometricSubtype = 0;
        public static final int strBiometricType = 0;
        public static final int strBlankElement = 0;
        public static final int strBloodGroup = 0;
        /**
         * strBluetoothEnabled and strBluetoothPermissionRequired are blank finals, and
         * strCameraUnavailable further down is another. strBookletNumber and the entries around
         * them are constants.
         */
        public static final int strBluetoothEnabled;
        public static final int strBluetoothPermissionRequired;
        public static final int strBookletNumber = 0;
        public static final int strBulgarian = 0;
        public static final int strBurmese = 0;
        public static final int strCCWUntil = 0;
        public static final int strCDLClass = 0;
        public static final int strCSCCode = 0;
        public static final int strCVV = 0;
        public static final int strCa = 0;
        public static final int strCaliber = 0;
        public static final int strCameraUnavailable;
        public static final int strCardAccessNumber = 0;
        public static final int strCardInfo = 0;
        public static final int strCatalan = 0;
        public static final int strCategory = 0;
        public static final int strCenturyDateOfBirth = 0;
        public static final int strChassisNumber = 0;
        public static final int strCheckInSequenceNumber = 0;
        public static final int strChildren = 0;
        public static final int strChinese = 0;
        public static final int strCitizenshipOfFirstPerson = 0;
        public static final int strCitizenshipOfSecondPerson = 0;
        public static final int strCitizenshipStatus = 0;
        public static final int strCivilStatus = 0;
        public static final int strColorDynamic = 0;
        public static final int strCommercialIndicator = 0;
        public static final int strCommercialVehicleCodes = 0;
        public static final int strCompanyName = 0;
        public static final int strCompartmentCode = 0;
        public static final int strComplianceType = 0;
        public static final int strConditions = 0;
        /**
         * strConnectingMdl and strConnectionLost are blank finals. A caller that reads one
         * initializes string on first use, unless something else already has.
         */
        public static final int strConnectingMdl;
        public static final int strConnectionLost;
        public static final int strControlNo = 0;
        public static final int strCopy = 0;
        public static final int strCourtCode = 0;
        public static final int strCroatian = 0;
        public static final int strCty = 0;
        public static final int strCustodyInfo = 0;
        public static final int strCzech = 0;
        public static final int strDFTAppDirectory = 0;
        public static final int strDFTCertificate = 0;
        /**
         * The strDG entries sort by name, so strDG10 through strDG19 fall between strDG1 and
         * strDG2. The order is textual and says nothing about the values, which are all 0.
         */
        public static final int strDG1 = 0;
        public static final int strDG10 = 0;
        public static final int strDG11 = 0;
        public static final int strDG12 = 0;
        public static final int strDG13 = 0;
        public static final int strDG14 = 0;
        public static final int strDG15 = 0;
        public static final int strDG16 = 0;
        public static final int strDG17 = 0;
        public static final int strDG18 = 0;
        public static final int strDG19 = 0;
        public static final int strDG2 = 0;
        public static final int strDG20 = 0;
        public static final int strDG21 = 0;
        public static final int strDG3 = 0;
        public static final int strDG4 = 0;
        public static final int strDG5 = 0;
        public static final int strDG6 = 0;
        public static final int strDG7 = 0;
        public static final int strDG8 = 0;
        public static final int strDG9 = 0;
        /**
         * The strDLClassCode entries come as From, Notes and To fields for each code, all
         * constants. Because all of them are 0, code cannot tell a From entry from its To entry by
         * value.
         */
        public static final int strDLCDLRestrictionCode = 0;
        public static final int strDLClass = 0;
        public static final int strDLClassCodeA1From = 0;
        public static final int strDLClassCodeA1Notes = 0;
        public static final int strDLClassCodeA1To = 0;
        public static final int strDLClassCodeA2From = 0;
        public static final int strDLClassCodeA2Notes = 0;
        public static final int strDLClassCodeA2To = 0;
        public static final int strDLClassCodeA3From = 0;
        public static final int strDLClassCodeA3Notes = 0;
        public static final int strDLClassCodeA3To = 0;
        public static final int strDLClassCodeAFrom = 0;
        public static final int strDLClassCodeAMFrom = 0;
        public static final int strDLClassCodeAMNotes = 0;
        public static final int strDLClassCodeAMTo = 0;
        public static final int strDLClassCodeANotes = 0;
        public static final int strDLClassCodeATo = 0;
        public static final int strDLClassCodeB1From = 0;
        public static final int strDLClassCodeB1Notes = 0;
        public static final int strDLClassCodeB1To = 0;
        public static final int strDLClassCodeB2EFrom = 0;
        public static final int strDLClassCodeB2ENotes = 0;
        public static final int strDLClassCodeB2ETo = 0;
        public static final int strDLClassCodeB2From = 0;
        public static final int strDLClassCodeB2Notes = 0;
        public static final int strDLClassCodeB2To = 0;
        public static final int strDLClassCodeBEFrom = 0;
        public static final int strDLClassCodeBENotes = 0;
        public static final int strDLClassCodeBETo = 0;
        public static final int strDLClassCodeBFrom = 0;
        public static final int strDLClassCodeBNotes = 0;
        public static final int strDLClassCodeBTPFrom = 0;
        public static final int strDLClassCodeBTPNotes = 0;
        public static final int strDLClassCodeBTPTo = 0;
        public static final int strDLClassCodeBTo = 0;
        public static final int strDLClassCodeC1EFrom = 0;
        public static final int strDLClassCodeC1ENotes = 0;
        public static final int strDLClassCodeC1ETo = 0;
        public static final int strDLClassCodeC1From = 0;
        public static final int strDLClassCodeC1Notes = 0;
        public static final int strDLClassCodeC1To = 0;
        public static final int strDLClassCodeC2From = 0;
        public static final int strDLClassCodeC2Notes = 0;
        public static final int strDLClassCodeC2To = 0;
        public static final int strDLClassCodeC3From = 0;
        public static final int strDLClassCodeC3Notes = 0;
        public static final int strDLClassCodeC3To = 0;
        public static final int strDLClassCodeCAFrom = 0;
        public static final int strDLClassCodeCANotes = 0;
        public static final int strDLClassCodeCATo = 0;
        public static final int strDLClassCodeCDFrom = 0;
        public static final int strDLClassCodeCDNotes = 0;
        public static final int strDLClassCodeCDTo = 0;
        public static final int strDLClassCodeCEFrom = 0;
        public static final int strDLClassCodeCENotes = 0;
        public static final int strDLClassCodeCETo = 0;
        public static final int strDLClassCodeCFrom = 0;
        public static final int strDLClassCodeCNotes = 0;
        public static final int strDLClassCodeCTo = 0;
        public static final int strDLClassCodeD1EFrom = 0;
        public static final int strDLClassCodeD1ENotes = 0;
        public static final int strDLClassCodeD1ETo = 0;
        public static final int strDLClassCodeD1From = 0;
        public static final int strDLClassCodeD1Notes = 0;
        public static final int strDLClassCodeD1To = 0;
        public static final int strDLClassCodeD2From = 0;
        public static final int strDLClassCodeD2Notes = 0;
        public static final int strDLClassCodeD2To = 0;
        public static final int strDLClassCodeD3From = 0;
        public static final int strDLClassCodeD3Notes = 0;
        public static final int strDLClassCodeD3To = 0;
        public static final int strDLClassCodeDEFrom = 0;
        public static final int strDLClassCodeDENotes = 0;
        public static final int strDLClassCodeDETo = 0;
        public static final int strDLClassCodeDFrom = 0;
        public static final int strDLClassCodeDNotes = 0;
        public static final int strDLClassCodeDTo = 0;
        public static final int strDLClassCodeEBFrom = 0;
        public static final int strDLClassCodeEBNotes = 0;
        public static final int strDLClassCodeEBTo = 0;
        public static final int strDLClassCodeEC1From = 0;
        public static final int strDLClassCodeEC1Notes = 0;
        public static final int strDLClassCodeEC1To = 0;
        public static final int strDLClassCodeECFrom = 0;
        public static final int strDLClassCodeECNotes = 0;
        public static final int strDLClassCodeECTo = 0;
        public static final int strDLClassCodeEFrom = 0;
        public static final int strDLClassCodeENotes = 0;
        public static final int strDLClassCodeETo = 0;
        public static final int strDLClassCodeFA1From = 0;
        public static final int strDLClassCodeFA1Notes = 0;
        public static final int strDLClassCodeFA1To = 0;
        public static final int strDLClassCodeFAFrom = 0;
        public static final int strDLClassCodeFANotes = 0;
        public static final int strDLClassCodeFATo = 0;
        public static final int strDLClassCodeFBFrom = 0;
        public static final int strDLClassCodeFBNotes = 0;
        public static final int strDLClassCodeFBTo = 0;
        public static final int strDLClassCodeFFrom = 0;
        public static final int strDLClassCodeFNotes = 0;
        public static final int strDLClassCodeFTo = 0;
        public static final int strDLClassCodeG1From = 0;
        public static final int strDLClassCodeG1Notes = 0;
        public static final int strDLClassCodeG1To = 0;
        public static final int strDLClassCodeGFrom = 0;
        public static final int strDLClassCodeGNotes = 0;
        public static final int strDLClassCodeGTo = 0;
        public static final int strDLClassCodeHCFrom = 0;
        public static final int strDLClassCodeHCNotes = 0;
        public static final int strDLClassCodeHCTo = 0;
        public static final int strDLClassCodeHFrom = 0;
        public static final int strDLClassCodeHNotes = 0;
        public static final int strDLClassCodeHRFrom = 0;
        public static final int strDLClassCodeHRNotes = 0;
        public static final int strDLClassCodeHRTo = 0;
        public static final int strDLClassCodeHTo = 0;
        public static final int strDLClassCodeIFrom = 0;
        public static final int strDLClassCodeINotes = 0;
        public static final int strDLClassCodeITo = 0;
        public static final int strDLClassCodeJFrom = 0;
        public static final int strDLClassCodeJNotes = 0;
        public static final int strDLClassCodeJTo = 0;
        public static final int strDLClassCodeKFrom = 0;
        public static final int strDLClassCodeKNotes = 0;
        public static final int strDLClassCodeKTo = 0;
        public static final int strDLClassCodeLCFrom = 0;
        public static final int strDLClassCodeLCNotes = 0;
        public static final int strDLClassCodeLCTo = 0;
        public static final int strDLClassCodeLFrom = 0;
        public static final int strDLClassCodeLKFrom = 0;
        public static final int strDLClassCodeLKNotes = 0;
        public static final int strDLClassCodeLKTo = 0;
        public static final int strDLClassCodeLNotes = 0;
        public static final int strDLClassCodeLRFrom = 0;
        public static final int strDLClassCodeLRNotes = 0;
        public static final int strDLClassCodeLRTo = 0;
        public static final int strDLClassCodeLTo = 0;
        public static final int strDLClassCodeMCFrom = 0;
        public static final int strDLClassCodeMCNotes = 0;
        public static final int strDLClassCodeMCTo = 0;
        public static final int strDLClassCodeMFrom = 0;
        public static final int strDLClassCodeMNotes = 0;
        public static final int strDLClassCodeMRFrom = 0;
        public static final int strDLClassCodeMRNotes = 0;
        public static final int strDLClassCodeMRTo = 0;
        public static final int strDLClassCodeMTo = 0;
        public static final int strDLClassCodeNFrom = 0;
        public static final int strDLClassCodeNNotes = 0;
        public static final int strDLClassCodeNTFrom = 0;
        public static final int strDLClassCodeNTNotes = 0;
        public static final int strDLClassCodeNTTo = 0;
        public static final int strDLClassCodeNTo = 0;
        public static final int strDLClassCodePWFrom = 0;
        public static final int strDLClassCodePWNotes = 0;
        public static final int strDLClassCodePWTo = 0;
        public static final int strDLClassCodeREFrom = 0;
        public static final int strDLClassCodeRENotes = 0;
        public static final int strDLClassCodeRETo = 0;
        public static final int strDLClassCodeRFrom = 0;
        public static final int strDLClassCodeRMFrom = 0;
        public static final int strDLClassCodeRMNotes = 0;
        public static final int strDLClassCodeRMTo = 0;
        public static final int strDLClassCodeRNotes = 0;
        public static final int strDLClassCodeRTo = 0;
        public static final int strDLClassCodeSFrom = 0;
        public static final int strDLClassCodeSNotes = 0;
        public static final int strDLClassCodeSTo = 0;
        public static final int strDLClassCodeTBFrom = 0;
        public static final int strDLClassCodeTBNotes = 0;
        public static final int strDLClassCodeTBTo = 0;
        public static final int strDLClassCodeTFrom = 0;
        public static final int strDLClassCodeTMFrom = 0;
        public static final int strDLClassCodeTMNotes = 0;
        public static final int strDLClassCodeTMTo = 0;
        public static final int strDLClassCodeTNFrom = 0;
        public static final int strDLClassCodeTNNotes = 0;
        public static final int strDLClassCodeTNTo = 0;
        public static final int strDLClassCodeTNotes = 0;
        public static final int strDLClassCodeTRFrom = 0;
        public static final int strDLClassCodeTRNotes = 0;
        public static final int strDLClassCodeTRTo = 0;
        public static final int strDLClassCodeTTo = 0;
        public static final int strDLClassCodeTVFrom = 0;
        public static final int strDLClassCodeTVNotes = 0;
        public static final int strDLClassCodeTVTo = 0;
        public static final int strDLClassCodeVFrom = 0;
        public static final int strDLClassCodeVNotes = 0;
        public static final int strDLClassCodeVTo = 0;
        public static final int strDLClassCodeWFrom = 0;
        public static final int strDLClassCodeWNotes = 0;
        public static final int strDLClassCodeWTo = 0;
        /**
         * strDLDuplicateDate and the strDLUnder entries that follow are constants. Comparing two
         * of them as if they were ordered reports equality, since each is 0.
         */
        public static final int strDLDuplicateDate = 0;
        public static final int strDLEndorsed = 0;
        public static final int strDLIssType = 0;
        public static final int strDLRecordCreated = 0;
        public static final int strDLRestrictionCode = 0;
        public static final int strDLUnder18Date = 0;
        public static final int strDLUnder19Date = 0;
        public static final int strDLUnder21Date = 0;
        public static final int strDNINumber = 0;
        public static final int strDSCertificateIssuer = 0;
        public static final int strDSCertificateSubject = 0;
        public static final int strDSCertificateValidFrom = 0;
        public static final int strDSCertificateValidTo = 0;
        public static final int strDTC = 0;
        public static final int strDTC_DateOfExpiry = 0;
        public static final int strDTC_ID = 0;
        public static final int strDTC_Version = 0;
        public static final int strDUFNumber = 0;
        public static final int strDanish = 0;
        public static final int strDataDateOfExpiry = 0;
        public static final int strDataDiscriminator = 0;
        public static final int strDateFirstRenewal = 0;
        public static final int strDateOfArrival = 0;
        public static final int strDateOfBirthOfHusband = 0;
        public static final int strDateOfBirthOfWife = 0;
        public static final int strDateOfInsuranceExpiry = 0;
        public static final int strDateSecondRenewal = 0;
        public static final int strDateofBirth = 0;
        public static final int strDateofBirthCheckDigit = 0;
        public static final int strDateofBirthChecksum = 0;
        public static final int strDateofCreation = 0;
        public static final int strDateofExpiry = 0;
        public static final int strDateofExpiryCheckDigit = 0;
        public static final int strDateofExpiryChecksum = 0;
        public static final int strDateofFirstPositiveTestResult = 0;
        public static final int strDateofFlight = 0;
        public static final int strDateofIssue = 0;
        public static final int strDateofIssueBoardingPass = 0;
        public static final int strDateofIssueCheckDigit = 0;
        public static final int strDateofIssueChecksum = 0;
        public static final int strDateofPersonalization = 0;
        public static final int strDateofRegistration = 0;
        public static final int strDateofRetirement = 0;
        public static final int strDateofSpecimenCollection = 0;
        public static final int strDay = 0;
        public static final int strDepartment = 0;
        public static final int strDeptNumber = 0;
        public static final int strDestination = 0;
        public static final int strDigitalTravelAuthorizationNumber = 0;
        /**
         * strDisableNFC and strDisableNfcDescription are blank finals, as are strEnableNFC and
         * strEnableNfcDescription further on. Each of them is read at run time.
         */
        public static final int strDisableNFC;
        public static final int strDisableNfcDescription;
        public static final int strDiscretionaryData = 0;
        public static final int strDivehi = 0;
        public static final int strDoDNumber = 0;
        public static final int strDocumentClassCode = 0;
        public static final int strDocumentClassName = 0;
        public static final int strDocumentDiscriminator = 0;
        public static final int strDocumentFront = 0;
        public static final int strDocumentNumber = 0;
        public static final int strDocumentNumberCheckDigit = 0;
        public static final int strDocumentNumberChecksum = 0;
        public static final int strDocumentRear = 0;
        public static final int strDocumentSeries = 0;
        /**
         * strDocumentTooSmall is a blank final between constants, and it is one of the fields
         * whose read can initialize string.
         */
        public static final int strDocumentTooSmall;
        public static final int strDonor = 0;
        public static final int strDossierNumber = 0;
        public static final int strDtcDg17 = 0;
        public static final int strDtcDg18 = 0;
        public static final int strDtcDg22 = 0;
        public static final int strDtcDg23 = 0;
        public static final int strDtcDg24 = 0;
        public static final int strDurationofStay = 0;
        public static final int strECEnvironmentalType = 0;
        public static final int strEDLDG1 = 0;
        public static final int strEDLDG10 = 0;
        public static final int strEDLDG11 = 0;
        public static final int strEDLDG12 = 0;
        public static final int strEDLDG13 = 0;
        public static final int strEDLDG14 = 0;
        public static final int strEDLDG2 = 0;
        public static final int strEDLDG3 = 0;
        public static final int strEDLDG4 = 0;
        public static final int strEDLDG5 = 0;
        public static final int strEDLDG6 = 0;
        public static final int strEDLDG7 = 0;
        public static final int strEDLDG8 = 0;
        public static final int strEDLDG9 = 0;
        public static final int strEFCOM = 0;
        public static final int strEFCVCA = 0;
        public static final int strEFCardAccess = 0;
        public static final int strEFCardSecurity = 0;
        public static final int strEFChipSecurity = 0;
        public static final int strEFSOD = 0;
        public static final int strEQVCode = 0;
        public static final int strEdl = 0;
        public static final int strEid = 0;
        public static final int strElectronicDevice = 0;
        public static final int strElectronicTicketIndicator = 0;
        public static final int strElement = 0;
        public static final int strEmail = 0;
        /**
         * strEnableBluetooth, strEnableLocation, strEnableNFC and strEnableNfcDescription are four
         * consecutive blank finals, each with its own assignment in the static block.
         */
        public static final int strEnableBluetooth;
        public static final int strEnableLocation;
        public static final int strEnableNFC;
        public static final int strEnableNfcDescription;
        public static final int strEncryptedIPI = 0;
        public static final int strEndorsementExpirationDate = 0;
        public static final int strEngineModel = 0;
        public static final int strEngineNumber = 0;
        public static final int strEnginePower = 0;
        public static final int strEngineVolume = 0;
        public static final int strEpassport = 0;
        /**
         * strError and strEstablishingConnection are blank finals. strError holds 0 like every
         * field here, the same value as errLDS_Ok above.
         */
        public static final int strError;
        public static final int strEstablishingConnection;
        public static final int strEstonian = 0;
        public static final int strExamDate = 0;
        public static final int strExeptInTanks = 0;
        public static final int strExpiryTimestamp = 0;
        public static final int strExtendedMRZCheck = 0;
        public static final int strExtendedOCRCheck = 0;
        public static final int strEye = 0;
        public static final int strEyesColor = 0;
        public static final int strFaceAbsence = 0;
        public static final int strFacePresence = 0;
        public static final int strFaculty = 0;
        public static final int strFaeroese = 0;
        public static final int strFalician = 0;
        public static final int strFalseLuminescence = 0;
        public static final int strFamilyName = 0;
        public static final int strFamilyNameTruncation = 0;
        public static final int strFarsi = 0;
        public static final int strFastTrack = 0;
        public static final int strFatherCountryOfBirth = 0;
        public static final int strFatherDateOfBirth = 0;
        public static final int strFatherGivenName = 0;
        public static final int strFatherPersonalNumber = 0;
        public static final int strFatherPlaceOfBirth = 0;
        public static final int strFatherSurname = 0;
        public static final int strFathersNameRUS = 0;
        public static final int strFederalElections = 0;
        public static final int strFee = 0;
        public static final int strFieldFromMRZ = 0;
        public static final int strFieldTypeDocumentImage = 0;
        public static final int strFillElement = 0;
        public static final int strFinalCheckDigit = 0;
        public static final int strFinalChecksum = 0;
        public static final int strFingerprint = 0;
        public static final int strFinnish = 0;
        public static final int strFirstName = 0;
        public static final int strFirstNameTruncation = 0;
        public static final int strFirstSurname = 0;
        public static final int strFlightNumber = 0;
        public static final int strFluorescentObject = 0;
        public static final int strFolioNumber = 0;
        public static final int strFormOfEducation = 0;
        public static final int strFourthName = 0;
        public static final int strFreeBaggageAllowance = 0;
        public static final int strFrequentFlyerAirlineDesignator = 0;
        public static final int strFrequentFlyerNumber = 0;
        public static final int strFromAirportCode = 0;
        public static final int strFuelType = 0;
        public static final int strFyro_macedonian = 0;
        public static final int strGNIBNumber = 0;
        public static final int strGeorgian = 0;
        public static final int strGhostPortrait = 0;
        public static final int strGivenNames = 0;
        public static final int strGivenNamesRUS = 0;
        /**
         * strGlaresOnDocument is a blank final, as are strHoldDocumentStraight and
         * strKeepDeviceStill further on. Whichever of them a program reads first initializes
         * string, unless something else already has.
         */
        public static final int strGlaresOnDocument;
        public static final int strGreek = 0;
        public static final int strGujarati = 0;
        public static final int strHairColor = 0;
        public static final int strHealthNumber = 0;
        public static final int strHebrew = 0;
        public static final int strHeight = 0;
        public static final int strHoldDocumentStraight;
        public static final int strHoloSimple = 0;
        public static final int strHoloVerifyDinamic = 0;
        public static final int strHoloVerifyMultiStatic = 0;
        public static final int strHoloVerifyStatic = 0;
        public static final int strHologramDetection = 0;
        public static final int strHolograms = 0;
        public static final int strHungarian = 0;
        public static final int strIPI = 0;
        public static final int strIRB900 = 0;
        public static final int strIRVis = 0;
        public static final int strISOIssuerIDNumber = 0;
        public static final int strIcelandic = 0;
        public static final int strIdentifier = 0;
        public static final int strIdentityCardNumber = 0;
        public static final int strIdentityCardNumberCheckDigit = 0;
        public static final int strIdentityCardNumberChecksum = 0;
        public static final int strImagePattern = 0;
        public static final int strInTanks = 0;
        public static final int strIndonesian = 0;
        public static final int strInfrared = 0;
        public static final int strInventoryNumber = 0;
        public static final int strInvitationNumber = 0;
        public static final int strInvitationNumberCheckDigit = 0;
        public static final int strInvitationNumberChecksum = 0;
        public static final int strInvitedBy = 0;
        public static final int strIqBounds = 0;
        public static final int strIqBrightness = 0;
        public static final int strIqColorness = 0;
        public static final int strIqFocus = 0;
        public static final int strIqGlares = 0;
        public static final int strIssueTimestamp = 0;
        public static final int strIssuingStateCode = 0;
        public static final int strIssuingStateName = 0;
        public static final int strJapanese = 0;
        public static final int strJurisdictionEndorsementCode = 0;
        public static final int strJurisdictionRestrictionCode = 0;
        public static final int strJurisdictionSpecificData = 0;
        public static final int strJurisdictionVehicleClass = 0;
        public static final int strKannada = 0;
        public static final int strKarakalpakLatin = 0;
        public static final int strKashmiri = 0;
        public static final int strKazakh = 0;
        public static final int strKeepDeviceStill;
        public static final int strKhmer = 0;
        public static final int strKonkani = 0;
        public static final int strKorean = 0;
        public static final int strKyrgyz_cyrillic = 0;
        public static final int strLandmarks = 0;
        public static final int strLao = 0;
        public static final int strLasInk = 0;
        public static final int strLastName = 0;
        public static final int strLatin = 0;
        public static final int strLatvian = 0;
        public static final int strLicenseNumber = 0;
        public static final int strLimitedDurationDocumentIndicator = 0;
        public static final int strLine1CheckDigit = 0;
        public static final int strLine1Checksum = 0;
        public static final int strLine1OptionalData = 0;
        public static final int strLine2CheckDigit = 0;
        public static final int strLine2Checksum = 0;
        public static final int strLine2OptionalData = 0;
        public static final int strLine3CheckDigit = 0;
        public static final int strLine3Checksum = 0;
        public static final int strLine3OptionalData = 0;
        public static final int strLithuanian = 0;
        public static final int strLiveness = 0;
        public static final int strLivenessScreenCapture = 0;
        public static final int strLookingDocument;
        public static final int strMCNoviceDate = 0;
        public static final int strMLI = 0;
        public static final int strMRZ = 0;
        public static final int strMRZLinesICAORFID = 0;
        public static final int strMRZString1 = 0;
        public static final int strMRZString2 = 0;
        public static final int strMRZString3 = 0;
        public static final int strMRZStrings = 0;
        public static final int strMRZStringsWithCorrectCheckSums = 0;
        public static final int strMRZType = 0;
        public static final int strMVCAgency = 0;
        public static final int strMailingAddressCity = 0;
        public static final int strMailingAddressJurisdictionCode = 0;
        public static final int strMailingAddressPostalCode = 0;
        public static final int strMailingAddressStreet = 0;
        public static final int strMake = 0;
        public static final int strMakeSure;
        public static final int strMalayalam = 0;
        public static final int strMaltese = 0;
        public static final int strMarathi = 0;
        public static final int strMaritalStatus = 0;
        public static final int strMaxMassofTrailerBraked = 0;
        public static final int strMaxMassofTrailerUnbraked = 0;
        public static final int strMaxSpeed = 0;
        public static final int strMedicalIndicatorCodes = 0;
        public static final int strMethodOfTesting = 0;
        public static final int strMicroText = 0;
        public static final int strMiddleName = 0;
        public static final int strMiddleNameTruncation = 0;
        public static final int strMifareData = 0;
        public static final int strMifareValidity = 0;
        public static final int strMilitaryBookNumber = 0;
        public static final int strMilitaryServiceFrom = 0;
        public static final int strMilitaryServiceTo = 0;
        public static final int strModel = 0;
        public static final int strMonth = 0;
        public static final int strMonthOfBirth = 0;
        public static final int strMortgageBy = 0;
        public static final int strMotherCountryOfBirth = 0;
        public static final int strMotherDateOfBirth = 0;
        public static final int strMotherGivenName = 0;
        public static final int strMotherPersonalNumber = 0;
        public static final int strMotherPlaceOfBirth = 0;
        public static final int strMotherSurname = 0;
        public static final int strNamePrefix = 0;
        public static final int strNameSuffix = 0;
        public static final int strNationality = 0;
        public static final int strNationalityCode = 0;
        public static final int strNepali = 0;
        public static final int strNfcTagNotFound = 0;
        public static final int strNonDomiciledIndicator = 0;
        public static final int strNone = 0;
        public static final int strNotDefined = 0;
        public static final int strNumberOfCardIssuance = 0;
        public static final int strNumberOfCardIssuanceCheckDigit = 0;
        public static final int strNumberOfCardIssuanceChecksum = 0;
        public static final int strNumberOfCylinders = 0;
        public static final int strNumberofAxels = 0;
        public static final int strNumberofDuplicates = 0;
        public static final int strNumberofEntries = 0;
        public static final int strNumberofSeats = 0;
        public static final int strNumberofStandingPlaces = 0;
        public static final int strOCRNumber = 0;
        public static final int strOCRText = 0;
        /**
         * strOK is a blank final, so ResourceIds.string.strOK is read from the field each time. It
         * cannot be used as a case label, unlike the constant strOVI declared right after it.
         */
        public static final int strOK;
        public static final int strOVI = 0;
        public static final int strOVICheck = 0;
        public static final int strObservations = 0;
        public static final int strOcclusion = 0;
        public static final int strOldDateOfIssue = 0;
        public static final int strOldDocumentNumber = 0;
        public static final int strOldPlaceOfIssue = 0;
        public static final int strOptionalData = 0;
        public static final int strOptionalDataCheckDigit = 0;
        public static final int strOptionalDataChecksum = 0;
        public static final int strOrganization = 0;
        public static final int strOriya = 0;
        public static final int strOther = 0;
        public static final int strOtherName = 0;
        public static final int strOtherPersonName = 0;
        public static final int strOtherValidID = 0;
        public static final int strOwner = 0;
        public static final int strPDF417Codec = 0;
        public static final int strPNRCode = 0;
        public static final int strPa = 0;
        public static final int strPace = 0;
        public static final int strParrentsGivenNames = 0;
        public static final int strPashto = 0;
        public static final int strPassportNumber = 0;
        public static final int strPassportNumberCheckDigit = 0;
        public static final int strPassportNumberChecksum = 0;
        public static final int strPatronHeaderVersion = 0;
        public static final int strPatternDifferentLinesThickness = 0;
        public static final int strPatternIRInvisible = 0;
        public static final int strPatternNotInterrupted = 0;
        public static final int strPatternNotShifted = 0;
        public static final int strPatternSameColors = 0;
        public static final int strPayGrade = 0;
        public static final int strPayloadCapacity = 0;
        public static final int strPaymentPeriodFrom = 0;
        public static final int strPaymentPeriodTo = 0;
        public static final int strPermissibleAxleLoad = 0;
        public static final int strPermitDLClass = 0;
        public static final int strPermitDateofExpiry = 0;
        public static final int strPermitDateofIssue = 0;
        public static final int strPermitEndorsed = 0;
        public static final int strPermitIdentifier = 0;
        public static final int strPermitRestrictionCode = 0;
        public static final int strPersonToNotifyAddress = 0;
        public static final int strPersonToNotifyDateofRecord = 0;
        public static final int strPersonToNotifyName = 0;
        public static final int strPersonToNotifyPhone = 0;
        public static final int strPersonalNumber = 0;
        public static final int strPersonalNumberCheckDigit = 0;
        public static final int strPersonalNumberChecksum = 0;
        public static final int strPersonalSummary = 0;
        public static final int strPersonalizationSN = 0;
        /**
         * strPerspectiveAngle is a blank final among the strPersonal and strPhoto constants, and
         * it has its own line in the static block.
         */
        public static final int strPerspectiveAngle;
        public static final int strPhone = 0;
        public static final int strPhotoArea = 0;
        public static final int strPhotoColor = 0;
        public static final int strPhotoCorners = 0;
        public static final int strPhotoElement = 0;
        public static final int strPhotoEmbedType = 0;
        public static final int strPhotoProcessing = 0;
        public static final int strPhotoShape = 0;
        public static final int strPhotoSizeCheck = 0;
        /**
         * strPlaceDeviceOnDevice, strPlaceDocumentCloser and strPlaceDocumentInFrame are
         * consecutive blank finals, and strPlacePhoneOnDoc a few lines on is another.
         */
        public static final int strPlaceDeviceOnDevice;
        public static final int strPlaceDocumentCloser;
        public static final int strPlaceDocumentInFrame;
        public static final int strPlaceOfBirthRUS = 0;
        public static final int strPlaceOfBirthStateCode = 0;
        public static final int strPlaceOfExamination = 0;
        public static final int strPlaceOfIssue = 0;
        public static final int strPlacePhoneOnDoc;
        public static final int strPlaceofBirth = 0;
        public static final int strPlaceofBirthArea = 0;
        public static final int strPlaceofRegistration = 0;
        /**
         * strPleaseDisableNfc, strPleaseEnableNfc and strPleaseWait are blank finals. They sit
         * between the constants strPlaceofRegistration and strPoliceDistrict.
         */
        public static final int strPleaseDisableNfc;
        public static final int strPleaseEnableNfc;
        public static final int strPleaseWait;
        public static final int strPoliceDistrict = 0;
        public static final int strPolish = 0;
        public static final int strPortrait = 0;
        public static final int strPortraitComparison = 0;
        public static final int strPortraitDepth = 0;
        public static final int strPortraitExtVSLive = 0;
        public static final int strPortraitExtVSRFID = 0;
        public static final int strPortraitExtVSVisual = 0;
        public static final int strPortraitOfChild = 0;
        public static final int strPortraitVSCamera = 0;
        public static final int strPortraitVSGhost = 0;
        public static final int strPortraitVSRFID = 0;
        public static final int strPowerWeightRatio = 0;
        public static final int strPrecinct = 0;
        public static final int strPrepareCamera = 0;
        /**
         * strPresentNextPage, strProcessingDocument and strProcessingMdl are blank finals, while
         * strPreviousType between them is a constant.
         */
        public static final int strPresentNextPage;
        public static final int strPreviousType = 0;
        public static final int strProcessingDocument;
        public static final int strProcessingMdl;
        public static final int strProfession = 0;
        public static final int strProfessionalIdNumber = 0;
        public static final int strProofOfCitizenship = 0;
        public static final int strPseudoCode = 0;
        public static final int strPunjabi = 0;
        public static final int strPurposeOfEntry = 0;
        public static final int strRFIDVSCamera = 0;
        public static final int strRaceEthnicity = 0;
        public static final int strRank = 0;
        /**
         * strReadingChipDetails, strReadingFingerprints and strReadingPortrait are blank finals.
         * strReadingRFID and strReadingRFIDDG right after them are constants, so only the first
         * three are in the static block.
         */
        public static final int strReadingChipDetails;
        public static final int strReadingFingerprints;
        public static final int strReadingPortrait;
        public static final int strReadingRFID = 0;
        public static final int strReadingRFIDDG = 0;
        public static final int strRecognizedDocumentType = 0;
        public static final int strReferenceNumber = 0;
        public static final int strReferenceNumberCheckDigit = 0;
        public static final int strReferenceNumberChecksum = 0;
        public static final int strRegCertBodyNumber = 0;
        public static final int strRegCertBodyType = 0;
        public static final int strRegCertCarColor = 0;
        public static final int strRegCertCarMark = 0;
        public static final int strRegCertCarModel = 0;
        public static final int strRegCertCarType = 0;
        public static final int strRegCertMaxWeight = 0;
        public static final int strRegCertRegNumber = 0;
        public static final int strRegCertRegNumberCheckDigit = 0;
        public static final int strRegCertRegNumberChecksum = 0;
        public static final int strRegCertVIN = 0;
        public static final int strRegCertVINCheckDigit = 0;
        public static final int strRegCertVINChecksum = 0;
        public static final int strRegCertVehicleITSCode = 0;
        public static final int strRegCertWeight = 0;
        public static final int strRelationship = 0;
        public static final int strReligion = 0;
        public static final int strRemainderTerm = 0;
        public static final int strResidentFrom = 0;
        public static final int strResidentUntil = 0;
        public static final int strResolution = 0;
        public static final int strResultOfTesting = 0;
        public static final int strRevisionDate = 0;
        public static final int strRhaeto_romanic = 0;
        public static final int strRi = 0;
        public static final int strRomanian = 0;
        public static final int strRoomNumber = 0;
        public static final int strRussian = 0;
        public static final int strSBHIntegrityOptions = 0;
        public static final int strSBHSecurityOptions = 0;
        public static final int strSanskrit = 0;
        public static final int strScenarioNameCapture = 0;
        public static final int strScenarioNameCaptureDesc = 0;
        public static final int strSeatNumber = 0;
        public static final int strSecondName = 0;
        public static final int strSecondSurname = 0;
        public static final int strSection = 0;
        public static final int strSecurityText = 0;
        public static final int strSelectScenario = 0;
        public static final int strSelecteeIndicator = 0;
        public static final int strSequenceNumber = 0;
        public static final int strSerialNumber = 0;
        /**
         * strSettings is a blank final amid constants. strTiltDocument further down is the last of
         * the scattered blank finals by name and the last assignment in the static block.
         */
        public static final int strSettings;
        public static final int strSex = 0;
        public static final int strShortFlightNumber = 0;
        public static final int strSignature = 0;
        public static final int strSindhi = 0;
        public static final int strSindhi_india = 0;
        public static final int strSinhala = 0;
        public static final int strSkinColor = 0;
        public static final int strSkip = 0;
        public static final int strSlovak = 0;
        public static final int strSlovenian = 0;
        public static final int strSocialSecurityNumber = 0;
        public static final int strSpanish_traditional_sort = 0;
        public static final int strSpecialNotes = 0;
        public static final int strSponsor = 0;
        public static final int strSponsorSSN = 0;
        public static final int strSponsorService = 0;
        public static final int strSponsorStatus = 0;
        public static final int strStamp = 0;
        public static final int strStampNumber = 0;
        public static final int strStatus = 0;
        public static final int strStatusDateofExpiry = 0;
        public static final int strSurname = 0;
        public static final int strSurnameAndGivenNames = 0;
        public static final int strSurnameAndGivenNamesCheckDigit = 0;
        public static final int strSurnameAndGivenNamesChecksum = 0;
        public static final int strSurnameAndGivenNamesRUS = 0;
        public static final int strSurnameAtBirth = 0;
        public static final int strSurnameOfHusbandAfterRegistration = 0;
        public static final int strSurnameOfWifeAfterRegistration = 0;
        public static final int strSurnameofSpose = 0;
        public static final int strSwahili = 0;
        public static final int strSwedish = 0;
        public static final int strSyriac = 0;
        public static final int strTa = 0;
        public static final int strTajik_cyrillic = 0;
        public static final int strTamil = 0;
        public static final int strTatar = 0;
        public static final int strTax = 0;
        public static final int strTaxNumber = 0;
        public static final int strTelexCode = 0;
        public static final int strTelugu = 0;
        public static final int strTerritorialValidity = 0;
        public static final int strThai_thailand = 0;
        public static final int strThirdName = 0;
        public static final int strTicketNumber = 0;
        public static final int strTiltDocument;
        public static final int strTitle = 0;
        public static final int strToAirportCode = 0;
        public static final int strTorchUnavailable = 0;
        public static final int strTrackingNumber = 0;
        public static final int strTrailerHitch = 0;
        public static final int strTransactionNumber = 0;
        public static final int strTransmissionType = 0;
        public static final int strTurkish = 0;
        public static final int strTurkmen = 0;
        public static final int strTypeApprovalNumber = 0;
        public static final int strTypeOfTesting = 0;
        public static final int strURL = 0;
        public static final int strUSCIS = 0;
        public static final int strUV = 0;
        public static final int strUVFibers = 0;
        public static final int strUVLuminescence = 0;
        public static final int strUkrainian = 0;
        public static final int strUnableCaptureMedia = 0;
        public static final int strUniqueCertificateIdentifier = 0;
        public static final int strUniqueCustomerIdentifier = 0;
        public static final int strUrdu = 0;
        public static final int strUrduDetection = 0;
        public static final int strUzbek_cyrillic = 0;
        public static final int strUzbek_latin = 0;
        public static final int strVRCDataObjectEntry = 0;
        public static final int strVaccinationCertificateIdentifier = 0;
        public static final int strValidityPeriod = 0;
        public static final int strValue = 0;
        public static final int strVehicleCategory = 0;
        public static final int strVeteran = 0;
        public static final int strVietnamese = 0;
        public static final int strVisaClass = 0;
        public static final int strVisaID = 0;
        public static final int strVisaIDCheckDigit = 0;
        public static final int strVisaIDChecksum = 0;
        public static final int strVisaIDRUS = 0;
        public static final int strVisaNumber = 0;
        public static final int strVisaNumberCheckDigit = 0;
        public static final int strVisaNumberChecksum = 0;
        public static final int strVisaSubClass = 0;
        public static final int strVisaType = 0;
        public static final int strVisaValidFrom = 0;
        public static final int strVisaValidUntil = 0;
        public static final int strVisaValidUntilCheckDigit = 0;
        public static final int strVisaValidUntilChecksum = 0;
        public static final int strVisibleLight = 0;
        public static final int strVoter = 0;
        public static final int strVoterKey = 0;
        public static final int strVoucherNumber = 0;
        public static final int strWHITE = 0;
        public static final int strWeight = 0;
        public static final int strWeightPound = 0;
        public static final int strYear = 0;
        public static final int strYearOfBirth = 0;
        public static final int strYearOfExpiry = 0;
        public static final int strYearsSinceIssue = 0;
        /**
         * The strfpp entries sort after all the strY entries because lowercase f comes after the
         * uppercase letters in character order. They are constants like their neighbours.
         */
        public static final int strfppLeftIndexFinger = 0;
        public static final int strfppLeftLittleFinger = 0;
        public static final int strfppLeftMiddleFinger = 0;
        public static final int strfppLeftRingFinger = 0;
        public static final int strfppLeftThumb = 0;
        public static final int strfppRightIndexFinger = 0;
        public static final int strfppRightLittleFinger = 0;
        public static final int strfppRightMiddleFinger = 0;
        public static final int strfppRightRingFinger = 0;
        public static final int strfppRightThumb = 0;

        static {
            // These 153 assignments cover every blank final in string: the RFID entries first,
            // then hint_stayStill and the scattered str entries, each part sorted by name. All of
            // them come before the loader call, so string.class is passed on only once every blank
            // final holds its value.
            RFID_Error_AlreadyDone = 0;
            RFID_Error_Busy = 0;
            RFID_Error_Failed = 0;
            RFID_Error_FileIOError = 0;
            RFID_Error_InvalidDirectory = 0;
            RFID_Error_InvalidParameter = 0;
            RFID_Error_Layer34_CRC = 0;
            RFID_Error_Layer34_Collision = 0;
            RFID_Error_Layer34_Collision_TooMany = 0;
            RFID_Error_Layer34_DataContents = 0;
            RFID_Error_Layer34_DataIntegrity = 0;
            RFID_Error_Layer34_DataLength = 0;
            RFID_Error_Layer34_GlobalTimeOut = 0;
            RFID_Error_Layer34_MIFARE_Auth = 0;
            RFID_Error_Layer34_NoError = 0;
            RFID_Error_Layer34_Protocol = 0;
            RFID_Error_Layer34_ProtocolB = 0;
            RFID_Error_Layer34_RFU = 0;
            RFID_Error_Layer34_SAM_Acknowledge = 0;
            RFID_Error_Layer34_SAM_Collision = 0;
            RFID_Error_Layer34_SAM_Error = 0;
            RFID_Error_Layer34_TimeOut = 0;
            RFID_Error_NoChipDetected = 0;
            RFID_Error_NoError = 0;
            RFID_Error_NotAvailable = 0;
            RFID_Error_NotEnoughMemory = 0;
            RFID_Error_NotInitialized = 0;
            RFID_Error_NotPerformed = 0;
            RFID_Error_OldFirmware = 0;
            RFID_Error_PCSC_CantConnectCard = 0;
            RFID_Error_PCSC_CardIsBusy = 0;
            RFID_Error_PCSC_CardIsNotConnected = 0;
            RFID_Error_PCSC_ExtLe_Failed = 0;
            RFID_Error_PCSC_Failed = 0;
            RFID_Error_PCSC_OperationCancelled = 0;
            RFID_Error_PCSC_ReaderNotAvailable = 0;
            RFID_Error_Session_AccessControl_AA_Failed = 0;
            RFID_Error_Session_AccessControl_CA_Failed = 0;
            RFID_Error_Session_AccessControl_IncorrectOptionCA = 0;
            RFID_Error_Session_AccessControl_RI_Failed = 0;
            RFID_Error_Session_AccessControl_RequiresCA = 0;
            RFID_Error_Session_AccessControl_RequiresCAKeys = 0;
            RFID_Error_Session_AccessControl_RequiresPACE = 0;
            RFID_Error_Session_AccessControl_RequiresTA = 0;
            RFID_Error_Session_AccessControl_TA_Failed = 0;
            RFID_Error_Session_AccessControl_UnknownType = 0;
            RFID_Error_Session_AccessKey_IncorrectData = 0;
            RFID_Error_Session_AccessKey_IncorrectSMType = 0;
            RFID_Error_Session_AccessKey_NotSet = 0;
            RFID_Error_Session_AccessKey_Restricted = 0;
            RFID_Error_Session_AccessKey_UnknownType = 0;
            RFID_Error_Session_AccessKey_UnsupportedSMType = 0;
            RFID_Error_Session_File_AccessDenied = 0;
            RFID_Error_Session_File_CantReadData = 0;
            RFID_Error_Session_File_CantUseData = 0;
            RFID_Error_Session_File_Contents_UnexpectedData = 0;
            RFID_Error_Session_File_IncorrectData = 0;
            RFID_Error_Session_File_NotEnoughData = 0;
            RFID_Error_Session_File_UnexpectedData = 0;
            RFID_Error_Session_File_WrongTag = 0;
            RFID_Error_Session_IncorrectData = 0;
            RFID_Error_Session_InvalidAuxData_CommunityID = 0;
            RFID_Error_Session_InvalidAuxData_DateOfBirth = 0;
            RFID_Error_Session_InvalidAuxData_DateOfExpiry = 0;
            RFID_Error_Session_IsClosed = 0;
            RFID_Error_Session_PA_HashCheckFailed = 0;
            RFID_Error_Session_PA_SignatureCheckFailed = 0;
            RFID_Error_Session_ProcedureType_NotSet = 0;
            RFID_Error_Session_ProcedureType_Unknown = 0;
            RFID_Error_Session_ProcedureType_Unsupported = 0;
            RFID_Error_Session_PwdManagement_NotAuthorized = 0;
            RFID_Error_Session_TerminalType_BadCertificate = 0;
            RFID_Error_Session_TerminalType_NotSet = 0;
            RFID_Error_Session_TerminalType_Unknown = 0;
            RFID_Error_Session_Terminal_UnsupportedOperation = 0;
            RFID_Error_Session_eSign_PIN_NotSet = 0;
            RFID_Error_Session_eSign_PIN_NotVerified = 0;
            RFID_Error_Session_eSign_RequiresAppSelection = 0;
            RFID_Error_UnknownCommand = 0;
            // The LAYER6 assignments follow all the RFID_Error_ ones because uppercase L sorts
            // after E. Within the group, FILE_EOF1 and FILE_EOF2 come early even though they are
            // declared near the end.
            RFID_LAYER6_APP_SELECTION_FAILURE = 0;
            RFID_LAYER6_EXT_AUTH_FAILURE = 0;
            RFID_LAYER6_FILE_EOF1 = 0;
            RFID_LAYER6_FILE_EOF2 = 0;
            RFID_LAYER6_FILE_NOT_FOUND = 0;
            RFID_LAYER6_GENERAL_AUTH_FAILURE = 0;
            RFID_LAYER6_GET_CHALLENGE_FAILURE = 0;
            RFID_LAYER6_INCORRECT_PARAMS = 0;
            RFID_LAYER6_INT_AUTH_FAILURE = 0;
            RFID_LAYER6_MSE_SET_AT_FAILURE = 0;
            RFID_LAYER6_MSE_SET_DST_FAILURE = 0;
            RFID_LAYER6_MSE_SET_KAT_FAILURE = 0;
            RFID_LAYER6_MUTUAL_AUTH_ENC_FAIL = 0;
            RFID_LAYER6_MUTUAL_AUTH_FAILURE = 0;
            RFID_LAYER6_MUTUAL_AUTH_FAILURE_DATA = 0;
            RFID_LAYER6_MUTUAL_AUTH_MAC_FAIL = 0;
            RFID_LAYER6_NON_TLV_RESPONSE_DATA = 0;
            RFID_LAYER6_NO_REFERENCE_DATA = 0;
            RFID_LAYER6_PSO_CERTIFICATE_FAILURE = 0;
            RFID_LAYER6_PWD_BLOCKED = 0;
            RFID_LAYER6_PWD_BLOCKED_2 = 0;
            RFID_LAYER6_PWD_DEACTIVATED = 0;
            RFID_LAYER6_PWD_DEACTIVATED_2 = 0;
            RFID_LAYER6_PWD_FAILED = 0;
            RFID_LAYER6_PWD_SUSPENDED = 0;
            RFID_LAYER6_PWD_SUSPENDED_2 = 0;
            RFID_LAYER6_SM_DO87_INCORRECT = 0;
            RFID_LAYER6_SM_DO87_MISSING = 0;
            RFID_LAYER6_SM_DO8E_MISSING = 0;
            RFID_LAYER6_SM_DO99_MISSING = 0;
            RFID_LAYER6_SM_MAC_INCORRECT = 0;
            RFID_LAYER6_WRONG_RND_ICC_LENGTH = 0;
            // hint_stayStill sorts before the str names, so it heads the second part of the list.
            // The remaining 41 lines are the str blank finals scattered through the declarations
            // above.
            hint_stayStill = 0;
            strAccessKeyIncorrect = 0;
            strAllowUsingBluetooth = 0;
            strApplicationDoNotHavePermission = 0;
            strAuthenticatorAttached = 0;
            strAuthenticatorTurnedOn = 0;
            strBluetoothEnabled = 0;
            strBluetoothPermissionRequired = 0;
            strCameraUnavailable = 0;
            strConnectingMdl = 0;
            strConnectionLost = 0;
            strDisableNFC = 0;
            strDisableNfcDescription = 0;
            strDocumentTooSmall = 0;
            strEnableBluetooth = 0;
            strEnableLocation = 0;
            strEnableNFC = 0;
            strEnableNfcDescription = 0;
            strError = 0;
            strEstablishingConnection = 0;
            strGlaresOnDocument = 0;
            strHoldDocumentStraight = 0;
            strKeepDeviceStill = 0;
            strLookingDocument = 0;
            strMakeSure = 0;
            strOK = 0;
            strPerspectiveAngle = 0;
            strPlaceDeviceOnDevice = 0;
            strPlaceDocumentCloser = 0;
            strPlaceDocumentInFrame = 0;
            strPlacePhoneOnDoc = 0;
            strPleaseDisableNfc = 0;
            strPleaseEnableNfc = 0;
            strPleaseWait = 0;
            strPresentNextPage = 0;
            strProcessingDocument = 0;
            strProcessingMdl = 0;
            strReadingChipDetails = 0;
            strReadingFingerprints = 0;
            strReadingPortrait = 0;
            strSettings = 0;
            strTiltDocument = 0;
            // registers this class with the resource field loader
            loader.ResourceFieldLoader.load(string.class, 6);
        }
    }

    /**
     * style's four fields are all constants, and its static block holds only the loader call, so
     * reading a style id never initializes style. The call runs only when the class is initialized
     * some other way, such as Class.forName on its binary name
     * com.ralnevio.documentreader.api.ResourceIds$style.
     */
    public static final class style {
        private style() {
        }

        /**
         * Because these ids are inlined and all 0, RegSdkButtonStyle == RegCameraThemePrimary is
         * true in any caller. Changing one here affects a caller only after that caller is
         * recompiled.
         */
        public static final int RegSdkButtonStyle = 0;
        public static final int RegRfidCloseButtonStyle = 0;
        public static final int RegRfidGoTextViewStyle = 0;
        public static final int RegCameraThemePrimary = 0;

        static {
            // registers this class with the resource field loader
            loader.ResourceFieldLoader.load(style.class, 14);
        }
    }
}
