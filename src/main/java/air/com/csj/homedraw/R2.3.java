package air.com.csj.homedraw;

// Holds the nested style and styleable classes, which declare integer resource IDs
// for styles and styleable attributes.
public final class R2 {
    /**
     * Source order is a plain character sort of the field names, where '_' sorts after capital
     * letters and before lowercase ones. The numbers follow a different order, in which '_' sorts
     * before every letter and digit. So the next line's value is not always one higher:
     * AnimationActivity (3566) is declared above Animation_AppCompat_Dialog (3562).
     */
    public static final class style {
        /**
         * Every field has a literal initializer, so each one is a compile-time constant. That lets
         * it appear in switch case labels and annotation arguments, and javac copies the value
         * into every class that reads it. After editing a number, recompile all users, or they
         * keep the old value.
         */
        public static final int ActionSheet = 3557;
        public static final int ActionSheetAnimation = 3558;
        public static final int ActivityDialogTheme = 3559;
        public static final int AlertDialog_AppCompat = 3560;
        public static final int AlertDialog_AppCompat_Light = 3561;
        /**
         * Declared between the AlertDialog and Animation_ entries, but numbered 3566, just after
         * Animation_Design_BottomSheetDialog (3565). With '_' ranked first, the whole Animation_
         * run (3562 to 3565) comes before this name.
         */
        public static final int AnimationActivity = 3566;
        public static final int Animation_AppCompat_Dialog = 3562;
        public static final int Animation_AppCompat_DropDownUp = 3563;
        public static final int Animation_AppCompat_Tooltip = 3564;
        public static final int Animation_Design_BottomSheetDialog = 3565;
        /**
         * Animations comes after every Animation_ name in both orders, because 's' sorts after '_'
         * either way. Its run (3567 to 3577) therefore continues straight on from 3566.
         */
        public static final int Animations = 3567;
        public static final int Animations_PopDownMenu = 3568;
        public static final int Animations_PopDownMenu_Center = 3569;
        public static final int Animations_PopDownMenu_Left = 3570;
        public static final int Animations_PopDownMenu_Reflect = 3571;
        public static final int Animations_PopDownMenu_Right = 3572;
        public static final int Animations_PopUpMenu = 3573;
        public static final int Animations_PopUpMenu_Center = 3574;
        public static final int Animations_PopUpMenu_Left = 3575;
        public static final int Animations_PopUpMenu_Reflect = 3576;
        public static final int Animations_PopUpMenu_Right = 3577;
        public static final int AppBaseTheme = 3578;
        public static final int AppTheme = 3579;
        /**
         * This value, 3769, lies outside the 3557 to 3756 run used by every other field here. With
         * '_' ranked first, all Base_ names number before BaseTextStyle, so its value sits past
         * the end of the Base_ series.
         */
        public static final int BaseTextStyle = 3769;
        public static final int Base_AlertDialog_AppCompat = 3580;
        public static final int Base_AlertDialog_AppCompat_Light = 3581;
        public static final int Base_Animation_AppCompat_Dialog = 3582;
        public static final int Base_Animation_AppCompat_DropDownUp = 3583;
        public static final int Base_Animation_AppCompat_Tooltip = 3584;
        public static final int Base_CardView = 3585;
        /**
         * Declared after Base_DialogWindowTitle_AppCompat but numbered one above it (3587 against
         * 3586). In numbering, "Title_" ranks before "TitleBackground".
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 3587;
        public static final int Base_DialogWindowTitle_AppCompat = 3586;
        public static final int Base_TextAppearance_AppCompat = 3588;
        public static final int Base_TextAppearance_AppCompat_Body1 = 3589;
        public static final int Base_TextAppearance_AppCompat_Body2 = 3590;
        public static final int Base_TextAppearance_AppCompat_Button = 3591;
        public static final int Base_TextAppearance_AppCompat_Caption = 3592;
        public static final int Base_TextAppearance_AppCompat_Display1 = 3593;
        public static final int Base_TextAppearance_AppCompat_Display2 = 3594;
        public static final int Base_TextAppearance_AppCompat_Display3 = 3595;
        public static final int Base_TextAppearance_AppCompat_Display4 = 3596;
        public static final int Base_TextAppearance_AppCompat_Headline = 3597;
        public static final int Base_TextAppearance_AppCompat_Inverse = 3598;
        public static final int Base_TextAppearance_AppCompat_Large = 3599;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 3600;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 3601;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 3602;
        public static final int Base_TextAppearance_AppCompat_Medium = 3603;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 3604;
        public static final int Base_TextAppearance_AppCompat_Menu = 3605;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 3606;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 3607;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 3608;
        public static final int Base_TextAppearance_AppCompat_Small = 3609;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 3610;
        public static final int Base_TextAppearance_AppCompat_Subhead = 3611;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 3612;
        public static final int Base_TextAppearance_AppCompat_Title = 3613;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 3614;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 3615;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 3616;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 3617;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 3618;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 3619;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 3620;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 3621;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 3622;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 3623;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 3624;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 3625;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 3626;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 3627;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 3628;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 3629;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 3630;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 3631;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 3632;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 3633;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 3634;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 3635;
        /**
         * The ThemeOverlay block (3667 to 3675) is declared above the Base_Theme_ block but
         * numbered after it (3636 to 3666). This is the same '_' rule as for AnimationActivity.
         */
        public static final int Base_ThemeOverlay_AppCompat = 3667;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 3668;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 3669;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 3670;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 3671;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 3672;
        public static final int Base_ThemeOverlay_AppCompat_Light = 3673;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 3674;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 3675;
        public static final int Base_Theme_AppCompat = 3636;
        public static final int Base_Theme_AppCompat_CompactMenu = 3637;
        public static final int Base_Theme_AppCompat_Dialog = 3638;
        /**
         * DialogWhenLarge is declared before Dialog_Alert but numbered 3642, after the Dialog_
         * variants 3639 to 3641. The same pattern repeats at 3649 and 3657, and at 3666 below.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 3642;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 3639;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 3640;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 3641;
        public static final int Base_Theme_AppCompat_Light = 3643;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 3644;
        public static final int Base_Theme_AppCompat_Light_Dialog = 3645;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 3649;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 3646;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 3647;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 3648;
        public static final int Base_Theme_MaterialComponents = 3650;
        public static final int Base_Theme_MaterialComponents_Bridge = 3651;
        public static final int Base_Theme_MaterialComponents_CompactMenu = 3652;
        public static final int Base_Theme_MaterialComponents_Dialog = 3653;
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 3657;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 3654;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 3655;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 3656;
        public static final int Base_Theme_MaterialComponents_Light = 3658;
        public static final int Base_Theme_MaterialComponents_Light_Bridge = 3659;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 3660;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 3661;
        public static final int Base_Theme_MaterialComponents_Light_Dialog = 3662;
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 3666;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 3663;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 3664;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 3665;
        /**
         * The V14 ThemeOverlay entries (3683, 3684) come after the V14 Theme_ entries (3676 to
         * 3682), for the same reason as the unversioned ThemeOverlay block.
         */
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 3683;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 3684;
        public static final int Base_V14_Theme_MaterialComponents = 3676;
        public static final int Base_V14_Theme_MaterialComponents_Bridge = 3677;
        public static final int Base_V14_Theme_MaterialComponents_Dialog = 3678;
        public static final int Base_V14_Theme_MaterialComponents_Light = 3679;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 3680;
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 3681;
        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 3682;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 3689;
        public static final int Base_V21_Theme_AppCompat = 3685;
        public static final int Base_V21_Theme_AppCompat_Dialog = 3686;
        public static final int Base_V21_Theme_AppCompat_Light = 3687;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 3688;
        public static final int Base_V22_Theme_AppCompat = 3690;
        public static final int Base_V22_Theme_AppCompat_Light = 3691;
        public static final int Base_V23_Theme_AppCompat = 3692;
        public static final int Base_V23_Theme_AppCompat_Light = 3693;
        public static final int Base_V26_Theme_AppCompat = 3694;
        public static final int Base_V26_Theme_AppCompat_Light = 3695;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 3696;
        public static final int Base_V28_Theme_AppCompat = 3697;
        public static final int Base_V28_Theme_AppCompat_Light = 3698;
        /**
         * V7 comes after V28 in both source and numbering, because the digit '2' sorts before '7'.
         * The order compares characters, not version numbers.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 3703;
        public static final int Base_V7_Theme_AppCompat = 3699;
        public static final int Base_V7_Theme_AppCompat_Dialog = 3700;
        public static final int Base_V7_Theme_AppCompat_Light = 3701;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 3702;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 3704;
        public static final int Base_V7_Widget_AppCompat_EditText = 3705;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 3706;
        public static final int Base_Widget_AppCompat_ActionBar = 3707;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 3708;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 3709;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 3710;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 3711;
        public static final int Base_Widget_AppCompat_ActionButton = 3712;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 3713;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 3714;
        public static final int Base_Widget_AppCompat_ActionMode = 3715;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 3716;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 3717;
        public static final int Base_Widget_AppCompat_Button = 3718;
        /**
         * ButtonBar (3724) is numbered after all the Button_ variants (3719 to 3723), although it
         * is declared above them.
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 3724;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 3725;
        public static final int Base_Widget_AppCompat_Button_Borderless = 3719;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 3720;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 3721;
        public static final int Base_Widget_AppCompat_Button_Colored = 3722;
        public static final int Base_Widget_AppCompat_Button_Small = 3723;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 3726;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 3727;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 3728;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 3729;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 3730;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 3731;
        public static final int Base_Widget_AppCompat_EditText = 3732;
        public static final int Base_Widget_AppCompat_ImageButton = 3733;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 3734;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 3735;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 3736;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 3737;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 3738;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 3739;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 3740;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 3741;
        public static final int Base_Widget_AppCompat_ListMenuView = 3742;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 3743;
        public static final int Base_Widget_AppCompat_ListView = 3744;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 3745;
        public static final int Base_Widget_AppCompat_ListView_Menu = 3746;
        public static final int Base_Widget_AppCompat_PopupMenu = 3747;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 3748;
        public static final int Base_Widget_AppCompat_PopupWindow = 3749;
        public static final int Base_Widget_AppCompat_ProgressBar = 3750;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 3751;
        public static final int Base_Widget_AppCompat_RatingBar = 3752;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 3753;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 3754;
        public static final int Base_Widget_AppCompat_SearchView = 3755;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 3756;
    }

    /**
     * In this class, each name prefix owns one run of consecutive values. TabLayout ends at 4819.
     * TextAppearance has 4820 to 4835 and TextInputLayout 4836 to 4863. ThemeEnforcement has 4864
     * to 4866 and Toolbar 4867 to 4896. View has 4897 to 4901, ViewBackgroundHelper 4902 to 4904,
     * ViewStubCompat 4905 to 4907, and labels_view 4908 to 4918. No value repeats across the runs.
     */
    public static final class styleable {
        public static final int TabLayout_tabIndicatorGravity = 4804;
        public static final int TabLayout_tabIndicatorHeight = 4805;
        public static final int TabLayout_tabInlineLabel = 4806;
        public static final int TabLayout_tabMaxWidth = 4807;
        public static final int TabLayout_tabMinWidth = 4808;
        public static final int TabLayout_tabMode = 4809;
        public static final int TabLayout_tabPadding = 4810;
        public static final int TabLayout_tabPaddingBottom = 4811;
        public static final int TabLayout_tabPaddingEnd = 4812;
        public static final int TabLayout_tabPaddingStart = 4813;
        public static final int TabLayout_tabPaddingTop = 4814;
        public static final int TabLayout_tabRippleColor = 4815;
        public static final int TabLayout_tabSelectedTextColor = 4816;
        public static final int TabLayout_tabTextAppearance = 4817;
        public static final int TabLayout_tabTextColor = 4818;
        public static final int TabLayout_tabUnboundedRipple = 4819;
        /**
         * In each group, the android_ entries take the lowest numbers, and their numbering does
         * not follow name order. Here android_textSize is 4820, android_typeface 4821 and
         * android_textStyle 4822, while android_fontFamily is 4830 even though it is declared
         * first.
         */
        public static final int TextAppearance_android_fontFamily = 4830;
        public static final int TextAppearance_android_shadowColor = 4826;
        public static final int TextAppearance_android_shadowDx = 4827;
        public static final int TextAppearance_android_shadowDy = 4828;
        public static final int TextAppearance_android_shadowRadius = 4829;
        public static final int TextAppearance_android_textColor = 4823;
        public static final int TextAppearance_android_textColorHint = 4824;
        public static final int TextAppearance_android_textColorLink = 4825;
        public static final int TextAppearance_android_textFontWeight = 4831;
        public static final int TextAppearance_android_textSize = 4820;
        public static final int TextAppearance_android_textStyle = 4822;
        public static final int TextAppearance_android_typeface = 4821;
        public static final int TextAppearance_fontFamily = 4832;
        public static final int TextAppearance_fontVariationSettings = 4833;
        public static final int TextAppearance_textAllCaps = 4834;
        public static final int TextAppearance_textLocale = 4835;
        /**
         * android_textColorHint (4836) is numbered below android_hint (4837), although it is
         * declared after it. This is the same non-alphabetical order of the android_ entries as in
         * TextAppearance.
         */
        public static final int TextInputLayout_android_hint = 4837;
        public static final int TextInputLayout_android_textColorHint = 4836;
        public static final int TextInputLayout_boxBackgroundColor = 4838;
        public static final int TextInputLayout_boxBackgroundMode = 4839;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 4840;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 4841;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 4842;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 4843;
        public static final int TextInputLayout_boxCornerRadiusTopStart = 4844;
        public static final int TextInputLayout_boxStrokeColor = 4845;
        public static final int TextInputLayout_boxStrokeWidth = 4846;
        public static final int TextInputLayout_counterEnabled = 4847;
        public static final int TextInputLayout_counterMaxLength = 4848;
        public static final int TextInputLayout_counterOverflowTextAppearance = 4849;
        public static final int TextInputLayout_counterTextAppearance = 4850;
        public static final int TextInputLayout_errorEnabled = 4851;
        public static final int TextInputLayout_errorTextAppearance = 4852;
        public static final int TextInputLayout_helperText = 4853;
        public static final int TextInputLayout_helperTextEnabled = 4854;
        public static final int TextInputLayout_helperTextTextAppearance = 4855;
        public static final int TextInputLayout_hintAnimationEnabled = 4856;
        public static final int TextInputLayout_hintEnabled = 4857;
        public static final int TextInputLayout_hintTextAppearance = 4858;
        public static final int TextInputLayout_passwordToggleContentDescription = 4859;
        public static final int TextInputLayout_passwordToggleDrawable = 4860;
        public static final int TextInputLayout_passwordToggleEnabled = 4861;
        public static final int TextInputLayout_passwordToggleTint = 4862;
        public static final int TextInputLayout_passwordToggleTintMode = 4863;
        /**
         * ThemeEnforcement_android_textAppearance keeps the rule that android_ entries take the
         * lowest numbers in their group (4864).
         */
        public static final int ThemeEnforcement_android_textAppearance = 4864;
        public static final int ThemeEnforcement_enforceMaterialTheme = 4865;
        public static final int ThemeEnforcement_enforceTextAppearance = 4866;
        /**
         * The Toolbar numbers begin with its two android_ entries (4867, 4868). The rest then
         * follow in the same order as the source.
         */
        public static final int Toolbar_android_gravity = 4867;
        public static final int Toolbar_android_minHeight = 4868;
        public static final int Toolbar_buttonGravity = 4869;
        public static final int Toolbar_collapseContentDescription = 4870;
        public static final int Toolbar_collapseIcon = 4871;
        public static final int Toolbar_contentInsetEnd = 4872;
        public static final int Toolbar_contentInsetEndWithActions = 4873;
        public static final int Toolbar_contentInsetLeft = 4874;
        public static final int Toolbar_contentInsetRight = 4875;
        public static final int Toolbar_contentInsetStart = 4876;
        public static final int Toolbar_contentInsetStartWithNavigation = 4877;
        public static final int Toolbar_logo = 4878;
        public static final int Toolbar_logoDescription = 4879;
        public static final int Toolbar_maxButtonHeight = 4880;
        public static final int Toolbar_menu = 4881;
        public static final int Toolbar_navigationContentDescription = 4882;
        public static final int Toolbar_navigationIcon = 4883;
        public static final int Toolbar_popupTheme = 4884;
        public static final int Toolbar_subtitle = 4885;
        public static final int Toolbar_subtitleTextAppearance = 4886;
        public static final int Toolbar_subtitleTextColor = 4887;
        public static final int Toolbar_title = 4888;
        public static final int Toolbar_titleMargin = 4889;
        public static final int Toolbar_titleMarginBottom = 4890;
        public static final int Toolbar_titleMarginEnd = 4891;
        public static final int Toolbar_titleMarginStart = 4892;
        public static final int Toolbar_titleMarginTop = 4893;
        public static final int Toolbar_titleMargins = 4894;
        public static final int Toolbar_titleTextAppearance = 4895;
        public static final int Toolbar_titleTextColor = 4896;
        /**
         * ViewBackgroundHelper is declared before View_, but its numbers (4902 to 4904) come after
         * View_'s (4897 to 4901). With '_' ranked first, "View_" numbers ahead of
         * "ViewBackgroundHelper". In source order, '_' sorts after 'B' and 'S'.
         */
        public static final int ViewBackgroundHelper_android_background = 4902;
        public static final int ViewBackgroundHelper_backgroundTint = 4903;
        public static final int ViewBackgroundHelper_backgroundTintMode = 4904;
        /**
         * The android_ entries here are not in name order. android_layout takes 4906 between
         * android_id (4905) and android_inflatedId (4907).
         */
        public static final int ViewStubCompat_android_id = 4905;
        public static final int ViewStubCompat_android_inflatedId = 4907;
        public static final int ViewStubCompat_android_layout = 4906;
        /**
         * View_android_theme (4897) numbers below View_android_focusable (4898), again out of name
         * order. After it, the remaining View_ entries run 4899 to 4901 in source order.
         */
        public static final int View_android_focusable = 4898;
        public static final int View_android_theme = 4897;
        public static final int View_paddingEnd = 4899;
        public static final int View_paddingStart = 4900;
        public static final int View_theme = 4901;
        /**
         * The lowercase prefix makes labels_view sort after every capitalised group in both
         * orders. It therefore holds the last run, 4908 to 4918, both in the source and in
         * numbering.
         */
        public static final int labels_view_labelBackground = 4908;
        public static final int labels_view_labelTextColor = 4909;
        public static final int labels_view_labelTextPaddingBottom = 4910;
        public static final int labels_view_labelTextPaddingLeft = 4911;
        public static final int labels_view_labelTextPaddingRight = 4912;
        public static final int labels_view_labelTextPaddingTop = 4913;
        public static final int labels_view_labelTextSize = 4914;
        public static final int labels_view_lineMargin = 4915;
        public static final int labels_view_maxSelect = 4916;
        public static final int labels_view_selectType = 4917;
        public static final int labels_view_wordMargin = 4918;
    }
}
