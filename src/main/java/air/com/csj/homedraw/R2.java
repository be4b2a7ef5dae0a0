/*
 * Holds integer constants grouped into the nested classes styleable, style, string, menu, layout
 * and dimen, each field a public static final int set from a literal. There are no methods and no
 * mutable state, and callers read a value by qualified name, so R2.layout.activity_main yields
 * 3202. Because every field is a constant variable, javac copies its number into each class that
 * uses it, so an edited value reaches only classes recompiled afterwards. Such constants may also
 * appear in annotation elements and switch labels. Each nested class keeps its own band that does
 * not overlap the others: dimen 1034 to 1444, layout 3171 to 3450, menu 3451, string 3452 to 3556,
 * style 3557 to 4113, styleable 4114 to 4918.
 */
package air.com.csj.homedraw;

/**
 * R2 is final and holds only static nested classes, so it works purely as a namespace. Each field
 * is a compile-time constant, so reading one from another class does not initialize the nested
 * class that declares it.
 */
public final class R2 {

    /**
     * 自定义View属性ID常量
     */
    public static final class styleable {
        /**
         * This is the lowest value in styleable, 4114, one above the highest style value
         * (transparent_dialog = 4113). The styleable band therefore begins exactly where the style
         * band ends.
         */
        public static final int AbsSpinner_entries = 4114;
        /**
         * Declared ahead of the ActionBar_ entries but numbered after them. The ActionBar_ group
         * fills 4115 to 4143 and this entry takes 4144, so source order here is not value order.
         */
        public static final int ActionBarLayout_android_layout_gravity = 4144;
        /**
         * The ActionBar_ group runs from 4115 for background up to 4143 for titleTextStyle. It
         * climbs by one per line in the order declared.
         */
        public static final int ActionBar_background = 4115;
        public static final int ActionBar_backgroundSplit = 4116;
        public static final int ActionBar_backgroundStacked = 4117;
        public static final int ActionBar_contentInsetEnd = 4118;
        public static final int ActionBar_contentInsetEndWithActions = 4119;
        public static final int ActionBar_contentInsetLeft = 4120;
        public static final int ActionBar_contentInsetRight = 4121;
        public static final int ActionBar_contentInsetStart = 4122;
        public static final int ActionBar_contentInsetStartWithNavigation = 4123;
        public static final int ActionBar_customNavigationLayout = 4124;
        public static final int ActionBar_displayOptions = 4125;
        public static final int ActionBar_divider = 4126;
        public static final int ActionBar_elevation = 4127;
        public static final int ActionBar_height = 4128;
        public static final int ActionBar_hideOnContentScroll = 4129;
        public static final int ActionBar_homeAsUpIndicator = 4130;
        public static final int ActionBar_homeLayout = 4131;
        public static final int ActionBar_icon = 4132;
        public static final int ActionBar_indeterminateProgressStyle = 4133;
        public static final int ActionBar_itemPadding = 4134;
        public static final int ActionBar_logo = 4135;
        public static final int ActionBar_navigationMode = 4136;
        public static final int ActionBar_popupTheme = 4137;
        public static final int ActionBar_progressBarPadding = 4138;
        public static final int ActionBar_progressBarStyle = 4139;
        public static final int ActionBar_subtitle = 4140;
        public static final int ActionBar_subtitleTextStyle = 4141;
        public static final int ActionBar_title = 4142;
        public static final int ActionBar_titleTextStyle = 4143;
        /**
         * The only ActionMenuItemView_ entry, 4145, sits between ActionBarLayout at 4144 and the
         * first ActionMode value at 4146.
         */
        public static final int ActionMenuItemView_android_minWidth = 4145;
        /**
         * ActionMode_ occupies 4146 to 4151, and ActivityChooserView_ follows directly at 4152 and
         * 4153.
         */
        public static final int ActionMode_background = 4146;
        public static final int ActionMode_backgroundSplit = 4147;
        public static final int ActionMode_closeItemLayout = 4148;
        public static final int ActionMode_height = 4149;
        public static final int ActionMode_subtitleTextStyle = 4150;
        public static final int ActionMode_titleTextStyle = 4151;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 4152;
        public static final int ActivityChooserView_initialActivityCount = 4153;
        /**
         * AlertDialog_ spans 4154 to 4161, and its android_layout entry holds the group's lowest
         * value.
         */
        public static final int AlertDialog_android_layout = 4154;
        public static final int AlertDialog_buttonIconDimen = 4155;
        public static final int AlertDialog_buttonPanelSideLayout = 4156;
        public static final int AlertDialog_listItemLayout = 4157;
        public static final int AlertDialog_listLayout = 4158;
        public static final int AlertDialog_multiChoiceItemLayout = 4159;
        public static final int AlertDialog_showTitle = 4160;
        public static final int AlertDialog_singleChoiceItemLayout = 4161;
        /**
         * AnimatedStateListDrawableCompat_ covers 4162 to 4167 in an order that differs from its
         * alphabetical declaration: dither 4162, visible 4163, variablePadding 4164, constantSize
         * 4165, enterFadeDuration 4166, exitFadeDuration 4167. Code that needs the group minimum
         * must use dither, not the first line.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 4165;
        public static final int AnimatedStateListDrawableCompat_android_dither = 4162;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4166;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 4167;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 4164;
        public static final int AnimatedStateListDrawableCompat_android_visible = 4163;
        /**
         * The Item group is id 4168 then drawable 4169, the reverse of the order declared.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 4169;
        public static final int AnimatedStateListDrawableItem_android_id = 4168;
        /**
         * The Transition group fills 4170 to 4173, with toId at 4171 below fromId at 4172 even
         * though fromId is declared first.
         */
        public static final int AnimatedStateListDrawableTransition_android_drawable = 4170;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 4172;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 4173;
        public static final int AnimatedStateListDrawableTransition_android_toId = 4171;
        /**
         * AppBarLayoutStates_ (4180 to 4183) and AppBarLayout_Layout_ (4184 and 4185) are declared
         * before the plain AppBarLayout_ entries but numbered above them. The plain group holds
         * 4174 to 4179.
         */
        public static final int AppBarLayoutStates_state_collapsed = 4180;
        public static final int AppBarLayoutStates_state_collapsible = 4181;
        public static final int AppBarLayoutStates_state_liftable = 4182;
        public static final int AppBarLayoutStates_state_lifted = 4183;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 4184;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 4185;
        /**
         * The three android_ entries take the lowest plain AppBarLayout_ values: background 4174,
         * touchscreenBlocksFocus 4175, keyboardNavigationCluster 4176. The unprefixed elevation
         * starts at 4177.
         */
        public static final int AppBarLayout_android_background = 4174;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 4176;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 4175;
        public static final int AppBarLayout_elevation = 4177;
        public static final int AppBarLayout_expanded = 4178;
        public static final int AppBarLayout_liftOnScroll = 4179;
        /**
         * AppCompatImageView_ holds 4186 to 4189, and AppCompatSeekBar_ continues with 4190 to
         * 4193.
         */
        public static final int AppCompatImageView_android_src = 4186;
        public static final int AppCompatImageView_srcCompat = 4187;
        public static final int AppCompatImageView_tint = 4188;
        public static final int AppCompatImageView_tintMode = 4189;
        public static final int AppCompatSeekBar_android_thumb = 4190;
        public static final int AppCompatSeekBar_tickMark = 4191;
        public static final int AppCompatSeekBar_tickMarkTint = 4192;
        public static final int AppCompatSeekBar_tickMarkTintMode = 4193;
        /**
         * AppCompatTextHelper_ runs 4194 to 4200, with textAppearance at 4194. The six drawable
         * sides then go Top 4195, Bottom 4196, Left 4197, Right 4198, Start 4199, End 4200, not in
         * the alphabetical order of declaration.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 4196;
        public static final int AppCompatTextHelper_android_drawableEnd = 4200;
        public static final int AppCompatTextHelper_android_drawableLeft = 4197;
        public static final int AppCompatTextHelper_android_drawableRight = 4198;
        public static final int AppCompatTextHelper_android_drawableStart = 4199;
        public static final int AppCompatTextHelper_android_drawableTop = 4195;
        public static final int AppCompatTextHelper_android_textAppearance = 4194;
        /**
         * AppCompatTextView_ takes 4201 to 4221. Its android_textAppearance is 4201 while
         * AppCompatTextHelper_android_textAppearance is 4194, so the same suffix under two group
         * names gives two separate numbers.
         */
        public static final int AppCompatTextView_android_textAppearance = 4201;
        public static final int AppCompatTextView_autoSizeMaxTextSize = 4202;
        public static final int AppCompatTextView_autoSizeMinTextSize = 4203;
        public static final int AppCompatTextView_autoSizePresetSizes = 4204;
        public static final int AppCompatTextView_autoSizeStepGranularity = 4205;
        public static final int AppCompatTextView_autoSizeTextType = 4206;
        public static final int AppCompatTextView_drawableBottomCompat = 4207;
        public static final int AppCompatTextView_drawableEndCompat = 4208;
        public static final int AppCompatTextView_drawableLeftCompat = 4209;
        public static final int AppCompatTextView_drawableRightCompat = 4210;
        public static final int AppCompatTextView_drawableStartCompat = 4211;
        public static final int AppCompatTextView_drawableTint = 4212;
        public static final int AppCompatTextView_drawableTintMode = 4213;
        public static final int AppCompatTextView_drawableTopCompat = 4214;
        public static final int AppCompatTextView_firstBaselineToTopHeight = 4215;
        public static final int AppCompatTextView_fontFamily = 4216;
        public static final int AppCompatTextView_fontVariationSettings = 4217;
        public static final int AppCompatTextView_lastBaselineToBottomHeight = 4218;
        public static final int AppCompatTextView_lineHeight = 4219;
        public static final int AppCompatTextView_textAllCaps = 4220;
        public static final int AppCompatTextView_textLocale = 4221;
        /**
         * AppCompatTheme_ spans 4222 to 4346, the widest block in styleable. actionBarDivider is
         * declared first but holds 4224, because the two android_ entries further down take 4222
         * and 4223.
         */
        public static final int AppCompatTheme_actionBarDivider = 4224;
        public static final int AppCompatTheme_actionBarItemBackground = 4225;
        public static final int AppCompatTheme_actionBarPopupTheme = 4226;
        public static final int AppCompatTheme_actionBarSize = 4227;
        public static final int AppCompatTheme_actionBarSplitStyle = 4228;
        public static final int AppCompatTheme_actionBarStyle = 4229;
        public static final int AppCompatTheme_actionBarTabBarStyle = 4230;
        public static final int AppCompatTheme_actionBarTabStyle = 4231;
        public static final int AppCompatTheme_actionBarTabTextStyle = 4232;
        public static final int AppCompatTheme_actionBarTheme = 4233;
        public static final int AppCompatTheme_actionBarWidgetTheme = 4234;
        public static final int AppCompatTheme_actionButtonStyle = 4235;
        public static final int AppCompatTheme_actionDropDownStyle = 4236;
        public static final int AppCompatTheme_actionMenuTextAppearance = 4237;
        public static final int AppCompatTheme_actionMenuTextColor = 4238;
        public static final int AppCompatTheme_actionModeBackground = 4239;
        public static final int AppCompatTheme_actionModeCloseButtonStyle = 4240;
        public static final int AppCompatTheme_actionModeCloseDrawable = 4241;
        public static final int AppCompatTheme_actionModeCopyDrawable = 4242;
        public static final int AppCompatTheme_actionModeCutDrawable = 4243;
        public static final int AppCompatTheme_actionModeFindDrawable = 4244;
        public static final int AppCompatTheme_actionModePasteDrawable = 4245;
        public static final int AppCompatTheme_actionModePopupWindowStyle = 4246;
        public static final int AppCompatTheme_actionModeSelectAllDrawable = 4247;
        public static final int AppCompatTheme_actionModeShareDrawable = 4248;
        public static final int AppCompatTheme_actionModeSplitBackground = 4249;
        public static final int AppCompatTheme_actionModeStyle = 4250;
        public static final int AppCompatTheme_actionModeWebSearchDrawable = 4251;
        public static final int AppCompatTheme_actionOverflowButtonStyle = 4252;
        public static final int AppCompatTheme_actionOverflowMenuStyle = 4253;
        public static final int AppCompatTheme_activityChooserViewStyle = 4254;
        public static final int AppCompatTheme_alertDialogButtonGroupStyle = 4255;
        public static final int AppCompatTheme_alertDialogCenterButtons = 4256;
        public static final int AppCompatTheme_alertDialogStyle = 4257;
        public static final int AppCompatTheme_alertDialogTheme = 4258;
        /**
         * These android_ entries fall mid-list by name yet hold the group's two lowest values:
         * windowIsFloating 4222 and windowAnimationStyle 4223.
         */
        public static final int AppCompatTheme_android_windowAnimationStyle = 4223;
        public static final int AppCompatTheme_android_windowIsFloating = 4222;
        public static final int AppCompatTheme_autoCompleteTextViewStyle = 4259;
        public static final int AppCompatTheme_borderlessButtonStyle = 4260;
        public static final int AppCompatTheme_buttonBarButtonStyle = 4261;
        public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 4262;
        public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 4263;
        public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 4264;
        public static final int AppCompatTheme_buttonBarStyle = 4265;
        public static final int AppCompatTheme_buttonStyle = 4266;
        public static final int AppCompatTheme_buttonStyleSmall = 4267;
        public static final int AppCompatTheme_checkboxStyle = 4268;
        public static final int AppCompatTheme_checkedTextViewStyle = 4269;
        public static final int AppCompatTheme_colorAccent = 4270;
        public static final int AppCompatTheme_colorBackgroundFloating = 4271;
        public static final int AppCompatTheme_colorButtonNormal = 4272;
        public static final int AppCompatTheme_colorControlActivated = 4273;
        public static final int AppCompatTheme_colorControlHighlight = 4274;
        public static final int AppCompatTheme_colorControlNormal = 4275;
        public static final int AppCompatTheme_colorError = 4276;
        public static final int AppCompatTheme_colorPrimary = 4277;
        public static final int AppCompatTheme_colorPrimaryDark = 4278;
        public static final int AppCompatTheme_colorSwitchThumbNormal = 4279;
        public static final int AppCompatTheme_controlBackground = 4280;
        public static final int AppCompatTheme_dialogCornerRadius = 4281;
        public static final int AppCompatTheme_dialogPreferredPadding = 4282;
        public static final int AppCompatTheme_dialogTheme = 4283;
        public static final int AppCompatTheme_dividerHorizontal = 4284;
        public static final int AppCompatTheme_dividerVertical = 4285;
        public static final int AppCompatTheme_dropDownListViewStyle = 4286;
        public static final int AppCompatTheme_dropdownListPreferredItemHeight = 4287;
        public static final int AppCompatTheme_editTextBackground = 4288;
        public static final int AppCompatTheme_editTextColor = 4289;
        public static final int AppCompatTheme_editTextStyle = 4290;
        public static final int AppCompatTheme_homeAsUpIndicator = 4291;
        public static final int AppCompatTheme_imageButtonStyle = 4292;
        public static final int AppCompatTheme_listChoiceBackgroundIndicator = 4293;
        public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 4294;
        public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 4295;
        public static final int AppCompatTheme_listDividerAlertDialog = 4296;
        public static final int AppCompatTheme_listMenuViewStyle = 4297;
        public static final int AppCompatTheme_listPopupWindowStyle = 4298;
        public static final int AppCompatTheme_listPreferredItemHeight = 4299;
        public static final int AppCompatTheme_listPreferredItemHeightLarge = 4300;
        public static final int AppCompatTheme_listPreferredItemHeightSmall = 4301;
        public static final int AppCompatTheme_listPreferredItemPaddingEnd = 4302;
        public static final int AppCompatTheme_listPreferredItemPaddingLeft = 4303;
        public static final int AppCompatTheme_listPreferredItemPaddingRight = 4304;
        public static final int AppCompatTheme_listPreferredItemPaddingStart = 4305;
        public static final int AppCompatTheme_panelBackground = 4306;
        public static final int AppCompatTheme_panelMenuListTheme = 4307;
        public static final int AppCompatTheme_panelMenuListWidth = 4308;
        public static final int AppCompatTheme_popupMenuStyle = 4309;
        public static final int AppCompatTheme_popupWindowStyle = 4310;
        public static final int AppCompatTheme_radioButtonStyle = 4311;
        public static final int AppCompatTheme_ratingBarStyle = 4312;
        public static final int AppCompatTheme_ratingBarStyleIndicator = 4313;
        public static final int AppCompatTheme_ratingBarStyleSmall = 4314;
        public static final int AppCompatTheme_searchViewStyle = 4315;
        public static final int AppCompatTheme_seekBarStyle = 4316;
        public static final int AppCompatTheme_selectableItemBackground = 4317;
        public static final int AppCompatTheme_selectableItemBackgroundBorderless = 4318;
        public static final int AppCompatTheme_spinnerDropDownItemStyle = 4319;
        public static final int AppCompatTheme_spinnerStyle = 4320;
        public static final int AppCompatTheme_switchStyle = 4321;
        public static final int AppCompatTheme_textAppearanceLargePopupMenu = 4322;
        public static final int AppCompatTheme_textAppearanceListItem = 4323;
        public static final int AppCompatTheme_textAppearanceListItemSecondary = 4324;
        public static final int AppCompatTheme_textAppearanceListItemSmall = 4325;
        public static final int AppCompatTheme_textAppearancePopupMenuHeader = 4326;
        public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 4327;
        public static final int AppCompatTheme_textAppearanceSearchResultTitle = 4328;
        public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 4329;
        public static final int AppCompatTheme_textColorAlertDialogListItem = 4330;
        public static final int AppCompatTheme_textColorSearchUrl = 4331;
        public static final int AppCompatTheme_toolbarNavigationButtonStyle = 4332;
        public static final int AppCompatTheme_toolbarStyle = 4333;
        public static final int AppCompatTheme_tooltipForegroundColor = 4334;
        public static final int AppCompatTheme_tooltipFrameBackground = 4335;
        public static final int AppCompatTheme_viewInflaterClass = 4336;
        public static final int AppCompatTheme_windowActionBar = 4337;
        public static final int AppCompatTheme_windowActionBarOverlay = 4338;
        public static final int AppCompatTheme_windowActionModeOverlay = 4339;
        public static final int AppCompatTheme_windowFixedHeightMajor = 4340;
        public static final int AppCompatTheme_windowFixedHeightMinor = 4341;
        public static final int AppCompatTheme_windowFixedWidthMajor = 4342;
        public static final int AppCompatTheme_windowFixedWidthMinor = 4343;
        public static final int AppCompatTheme_windowMinWidthMajor = 4344;
        public static final int AppCompatTheme_windowMinWidthMinor = 4345;
        public static final int AppCompatTheme_windowNoTitle = 4346;
        /**
         * BottomAppBar_ takes 4347 to 4352, BottomNavigationView_ 4353 to 4362 and
         * BottomSheetBehavior_Layout_ 4363 to 4366. The three blocks follow one another without
         * overlap.
         */
        public static final int BottomAppBar_backgroundTint = 4347;
        public static final int BottomAppBar_fabAlignmentMode = 4348;
        public static final int BottomAppBar_fabCradleMargin = 4349;
        public static final int BottomAppBar_fabCradleRoundedCornerRadius = 4350;
        public static final int BottomAppBar_fabCradleVerticalOffset = 4351;
        public static final int BottomAppBar_hideOnScroll = 4352;
        public static final int BottomNavigationView_elevation = 4353;
        public static final int BottomNavigationView_itemBackground = 4354;
        public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 4355;
        public static final int BottomNavigationView_itemIconSize = 4356;
        public static final int BottomNavigationView_itemIconTint = 4357;
        public static final int BottomNavigationView_itemTextAppearanceActive = 4358;
        public static final int BottomNavigationView_itemTextAppearanceInactive = 4359;
        public static final int BottomNavigationView_itemTextColor = 4360;
        public static final int BottomNavigationView_labelVisibilityMode = 4361;
        public static final int BottomNavigationView_menu = 4362;
        public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 4363;
        public static final int BottomSheetBehavior_Layout_behavior_hideable = 4364;
        public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 4365;
        public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 4366;
        /**
         * allowStacking is the only ButtonBarLayout_ entry, at 4367, directly before CardView_
         * begins at 4368.
         */
        public static final int ButtonBarLayout_allowStacking = 4367;
        /**
         * CardView_ covers 4368 to 4380. minHeight is declared above minWidth but is one higher,
         * 4369 against 4368.
         */
        public static final int CardView_android_minHeight = 4369;
        public static final int CardView_android_minWidth = 4368;
        public static final int CardView_cardBackgroundColor = 4370;
        public static final int CardView_cardCornerRadius = 4371;
        public static final int CardView_cardElevation = 4372;
        public static final int CardView_cardMaxElevation = 4373;
        public static final int CardView_cardPreventCornerOverlap = 4374;
        public static final int CardView_cardUseCompatPadding = 4375;
        public static final int CardView_contentPadding = 4376;
        public static final int CardView_contentPaddingBottom = 4377;
        public static final int CardView_contentPaddingLeft = 4378;
        public static final int CardView_contentPaddingRight = 4379;
        public static final int CardView_contentPaddingTop = 4380;
        /**
         * ChangeColorIconView_ holds the four values 4381 to 4384 in the order declared.
         */
        public static final int ChangeColorIconView_color = 4381;
        public static final int ChangeColorIconView_icon = 4382;
        public static final int ChangeColorIconView_text = 4383;
        public static final int ChangeColorIconView_text_size = 4384;
        /**
         * Chip_ runs 4385 to 4418. Its five android_ entries take 4385 to 4389 in the order
         * textAppearance, ellipsize, maxWidth, text, checkable. checkedIcon, declared first,
         * starts the unprefixed part at 4390.
         */
        public static final int Chip_android_checkable = 4389;
        public static final int Chip_android_ellipsize = 4386;
        public static final int Chip_android_maxWidth = 4387;
        public static final int Chip_android_text = 4388;
        public static final int Chip_android_textAppearance = 4385;
        public static final int Chip_checkedIcon = 4390;
        public static final int Chip_checkedIconEnabled = 4391;
        public static final int Chip_checkedIconVisible = 4392;
        public static final int Chip_chipBackgroundColor = 4393;
        public static final int Chip_chipCornerRadius = 4394;
        public static final int Chip_chipEndPadding = 4395;
        public static final int Chip_chipIcon = 4396;
        public static final int Chip_chipIconEnabled = 4397;
        public static final int Chip_chipIconSize = 4398;
        public static final int Chip_chipIconTint = 4399;
        public static final int Chip_chipIconVisible = 4400;
        public static final int Chip_chipMinHeight = 4401;
        public static final int Chip_chipStartPadding = 4402;
        public static final int Chip_chipStrokeColor = 4403;
        public static final int Chip_chipStrokeWidth = 4404;
        public static final int Chip_closeIcon = 4405;
        public static final int Chip_closeIconEnabled = 4406;
        public static final int Chip_closeIconEndPadding = 4407;
        public static final int Chip_closeIconSize = 4408;
        public static final int Chip_closeIconStartPadding = 4409;
        public static final int Chip_closeIconTint = 4410;
        public static final int Chip_closeIconVisible = 4411;
        public static final int Chip_hideMotionSpec = 4412;
        public static final int Chip_iconEndPadding = 4413;
        public static final int Chip_iconStartPadding = 4414;
        public static final int Chip_rippleColor = 4415;
        public static final int Chip_showMotionSpec = 4416;
        public static final int Chip_textEndPadding = 4417;
        public static final int Chip_textStartPadding = 4418;
        /**
         * ChipGroup_ follows Chip_ with 4419 to 4424.
         */
        public static final int ChipGroup_checkedChip = 4419;
        public static final int ChipGroup_chipSpacing = 4420;
        public static final int ChipGroup_chipSpacingHorizontal = 4421;
        public static final int ChipGroup_chipSpacingVertical = 4422;
        public static final int ChipGroup_singleLine = 4423;
        public static final int ChipGroup_singleSelection = 4424;
        /**
         * CircleImageView_border_color (4425) and NiceImageView_border_color (4678) share a suffix
         * but not a value, so one cannot replace the other.
         */
        public static final int CircleImageView_border_color = 4425;
        public static final int CircleImageView_border_width = 4426;
        /**
         * The _Layout_ subgroup is declared first but numbered after the main group, with
         * collapseMode at 4443 and collapseParallaxMultiplier at 4444. CollapsingToolbarLayout_
         * proper spans 4427 to 4442.
         */
        public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 4443;
        public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 4444;
        public static final int CollapsingToolbarLayout_collapsedTitleGravity = 4427;
        public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 4428;
        public static final int CollapsingToolbarLayout_contentScrim = 4429;
        public static final int CollapsingToolbarLayout_expandedTitleGravity = 4430;
        public static final int CollapsingToolbarLayout_expandedTitleMargin = 4431;
        public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 4432;
        public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 4433;
        public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 4434;
        public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 4435;
        public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 4436;
        public static final int CollapsingToolbarLayout_scrimAnimationDuration = 4437;
        public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 4438;
        public static final int CollapsingToolbarLayout_statusBarScrim = 4439;
        public static final int CollapsingToolbarLayout_title = 4440;
        public static final int CollapsingToolbarLayout_titleEnabled = 4441;
        public static final int CollapsingToolbarLayout_toolbarId = 4442;
        /**
         * ColorStateListItem_ is android_color 4445, android_alpha 4446, then the unprefixed alpha
         * 4447. android_alpha and alpha are separate constants one apart.
         */
        public static final int ColorStateListItem_alpha = 4447;
        public static final int ColorStateListItem_android_alpha = 4446;
        public static final int ColorStateListItem_android_color = 4445;
        /**
         * CompoundButton_ fills 4448 to 4451, and the last of these is declared after the blank
         * lines below.
         */
        public static final int CompoundButton_android_button = 4448;
        public static final int CompoundButton_buttonCompat = 4449;
        public static final int CompoundButton_buttonTint = 4450;
    
  // Styleable attribute index constants.
  

    public static final int CompoundButton_buttonTintMode=4451;

    /**
     * The CoordinatorLayout_Layout_ entries hold 4454 to 4460. They are declared ahead of
     * CoordinatorLayout_keylines (4452) and statusBarBackground (4453) but numbered after them.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity=4454;
    public static final int CoordinatorLayout_Layout_layout_anchor=4455;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity=4456;
    public static final int CoordinatorLayout_Layout_layout_behavior=4457;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=4458;
    public static final int CoordinatorLayout_Layout_layout_insetEdge=4459;
    public static final int CoordinatorLayout_Layout_layout_keyline=4460;

    public static final int CoordinatorLayout_keylines=4452;
    public static final int CoordinatorLayout_statusBarBackground=4453;

    /**
     * DesignTheme_ has two entries, 4461 and 4462. They differ from the same-named
     * MaterialComponentsTheme_ entries at 4596 and 4597.
     */
    public static final int DesignTheme_bottomSheetDialogTheme=4461;
    public static final int DesignTheme_bottomSheetStyle=4462;

    /**
     * DrawerArrowToggle_ takes eight values, 4463 to 4470, one per declaration in the order shown.
     */
    public static final int DrawerArrowToggle_arrowHeadLength=4463;

    public static final int DrawerArrowToggle_arrowShaftLength=4464;

    public static final int DrawerArrowToggle_barLength=4465;

    public static final int DrawerArrowToggle_color=4466;

    public static final int DrawerArrowToggle_drawableSize=4467;

    public static final int DrawerArrowToggle_gapBetweenBars=4468;

    public static final int DrawerArrowToggle_spinBars=4469;

    public static final int DrawerArrowToggle_thickness=4470;

    /**
     * behavior_autoHide is 4484, one past the FloatingActionButton_ block (4471 to 4483) that is
     * declared below it.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide=4484;

    /**
     * FloatingActionButton_ climbs from backgroundTint 4471 to useCompatPadding 4483. Its
     * elevation at 4474 is distinct from AppBarLayout_elevation 4177 and NavigationView_elevation
     * 4669.
     */
    public static final int FloatingActionButton_backgroundTint=4471;
    public static final int FloatingActionButton_backgroundTintMode=4472;
    public static final int FloatingActionButton_borderWidth=4473;
    public static final int FloatingActionButton_elevation=4474;
    public static final int FloatingActionButton_fabCustomSize=4475;
    public static final int FloatingActionButton_fabSize=4476;
    public static final int FloatingActionButton_hideMotionSpec=4477;
    public static final int FloatingActionButton_hoveredFocusedTranslationZ=4478;
    public static final int FloatingActionButton_maxImageSize=4479;
    public static final int FloatingActionButton_pressedTranslationZ=4480;
    public static final int FloatingActionButton_rippleColor=4481;
    public static final int FloatingActionButton_showMotionSpec=4482;
    public static final int FloatingActionButton_useCompatPadding=4483;

    /**
     * FlowLayout_ holds itemSpacing 4485 and lineSpacing 4486.
     */
    public static final int FlowLayout_itemSpacing=4485;
    public static final int FlowLayout_lineSpacing=4486;

    /**
     * FontFamilyFont_ covers 4493 to 4502 as two halves ordered differently. The first is
     * android_font 4493, android_fontWeight 4494, android_fontStyle 4495, android_ttcIndex 4496,
     * android_fontVariationSettings 4497. The second is font 4498, fontStyle 4499,
     * fontVariationSettings 4500, fontWeight 4501, ttcIndex 4502. So android_X and X are not a
     * fixed distance apart: the fontWeight pair is 7 apart and the font pair 5.
     */
    public static final int FontFamilyFont_android_font=4493;
    public static final int FontFamilyFont_android_fontStyle=4495;
    public static final int FontFamilyFont_android_fontVariationSettings=4497;
    public static final int FontFamilyFont_android_fontWeight=4494;
    public static final int FontFamilyFont_android_ttcIndex=4496;
    public static final int FontFamilyFont_font=4498;
    public static final int FontFamilyFont_fontStyle=4499;
    public static final int FontFamilyFont_fontVariationSettings=4500;
    public static final int FontFamilyFont_fontWeight=4501;
    public static final int FontFamilyFont_ttcIndex=4502;

    /**
     * FontFamily_ is declared after FontFamilyFont_ but holds the lower block, 4487 to 4492.
     */
    public static final int FontFamily_fontProviderAuthority=4487;
    public static final int FontFamily_fontProviderCerts=4488;
    public static final int FontFamily_fontProviderFetchStrategy=4489;
    public static final int FontFamily_fontProviderFetchTimeout=4490;
    public static final int FontFamily_fontProviderPackage=4491;
    public static final int FontFamily_fontProviderQuery=4492;

    /**
     * ForegroundLinearLayout_ takes 4503 to 4505, with the two android_ entries first.
     */
    public static final int ForegroundLinearLayout_android_foreground=4503;
    public static final int ForegroundLinearLayout_android_foregroundGravity=4504;
    public static final int ForegroundLinearLayout_foregroundInsidePadding=4505;

    /**
     * FragmentContainerView_ (4509 and 4510) is declared before Fragment_ but numbered after it.
     */
    public static final int FragmentContainerView_android_name=4509;
    public static final int FragmentContainerView_android_tag=4510;

    /**
     * Fragment_ is name 4506, id 4507, tag 4508. id is declared first but holds the middle value.
     */
    public static final int Fragment_android_id=4507;
    public static final int Fragment_android_name=4506;
    public static final int Fragment_android_tag=4508;

    /**
     * Gallery_ holds 4511 to 4514 in the order declared.
     */
    public static final int Gallery_animationDuration=4511;
    public static final int Gallery_gravity=4512;
    public static final int Gallery_spacing=4513;
    public static final int Gallery_unselectedAlpha=4514;

    /**
     * GradientColorItem_ (color 4527, offset 4528) is declared above GradientColor_ but numbered
     * after the whole 4515 to 4526 block.
     */
    public static final int GradientColorItem_android_color=4527;
    public static final int GradientColorItem_android_offset=4528;

    /**
     * GradientColor_ is numbered startColor 4515, endColor 4516, type 4517, centerX 4518, centerY
     * 4519, gradientRadius 4520, tileMode 4521, centerColor 4522, startX 4523, startY 4524, endX
     * 4525, endY 4526. centerColor, declared first, is therefore 4522.
     */
    public static final int GradientColor_android_centerColor=4522;
    public static final int GradientColor_android_centerX=4518;
    public static final int GradientColor_android_centerY=4519;
    public static final int GradientColor_android_endColor=4516;
    public static final int GradientColor_android_endX=4525;
    public static final int GradientColor_android_endY=4526;
    public static final int GradientColor_android_gradientRadius=4520;
    public static final int GradientColor_android_startColor=4515;
    public static final int GradientColor_android_startX=4523;
    public static final int GradientColor_android_startY=4524;
    public static final int GradientColor_android_tileMode=4521;
    public static final int GradientColor_android_type=4517;

    /**
     * GridLayout_ holds 4529 to 4535, declared in value order.
     */
    public static final int GridLayout_alignmentMode=4529;
    public static final int GridLayout_columnCount=4530;
    public static final int GridLayout_columnOrderPreserved=4531;
    public static final int GridLayout_orientation=4532;
    public static final int GridLayout_rowCount=4533;
    public static final int GridLayout_rowOrderPreserved=4534;
    public static final int GridLayout_useDefaultMargins=4535;

    /**
     * GridLayout_Layout_ spans 4536 to 4549, with android_layout_width at 4536 though declared
     * seventh. The margins run margin 4538, Left 4539, Top 4540, Right 4541, Bottom 4542.
     */
    public static final int GridLayout_Layout_android_layout_height=4537;
    public static final int GridLayout_Layout_android_layout_margin=4538;
    public static final int GridLayout_Layout_android_layout_marginBottom=4542;
    public static final int GridLayout_Layout_android_layout_marginLeft=4539;
    public static final int GridLayout_Layout_android_layout_marginRight=4541;
    public static final int GridLayout_Layout_android_layout_marginTop=4540;
    public static final int GridLayout_Layout_android_layout_width=4536;
    public static final int GridLayout_Layout_layout_column=4543;
    public static final int GridLayout_Layout_layout_columnSpan=4544;
    public static final int GridLayout_Layout_layout_columnWeight=4545;
    public static final int GridLayout_Layout_layout_gravity=4546;
    public static final int GridLayout_Layout_layout_row=4547;
    public static final int GridLayout_Layout_layout_rowSpan=4548;
    public static final int GridLayout_Layout_layout_rowWeight=4549;

    /**
     * HomeItemView_ takes 4550 to 4554 in the order declared.
     */
    public static final int HomeItemView_is_lock=4550;
    public static final int HomeItemView_is_more=4551;
    public static final int HomeItemView_item_desc=4552;
    public static final int HomeItemView_item_icon=4553;
    public static final int HomeItemView_item_title=4554;

    /**
     * HorizontalProgressBarWithNumber_ takes the eight values 4555 to 4562 in the order declared.
     */
    public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height=4555;
    public static final int HorizontalProgressBarWithNumber_progress_reached_color=4556;
    public static final int HorizontalProgressBarWithNumber_progress_text_color=4557;
    public static final int HorizontalProgressBarWithNumber_progress_text_offset=4558;
    public static final int HorizontalProgressBarWithNumber_progress_text_size=4559;
    public static final int HorizontalProgressBarWithNumber_progress_text_visibility=4560;
    public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height=4561;
    public static final int HorizontalProgressBarWithNumber_progress_unreached_color=4562;

    /**
     * LinearLayoutCompat_ runs 4563 to 4571, with the android_ entries first in the order gravity
     * 4563, orientation 4564, baselineAligned 4565, baselineAlignedChildIndex 4566, weightSum
     * 4567. divider then starts the unprefixed part at 4568.
     */
    public static final int LinearLayoutCompat_android_baselineAligned=4565;
    public static final int LinearLayoutCompat_android_baselineAlignedChildIndex=4566;
    public static final int LinearLayoutCompat_android_gravity=4563;
    public static final int LinearLayoutCompat_android_orientation=4564;
    public static final int LinearLayoutCompat_android_weightSum=4567;
    public static final int LinearLayoutCompat_divider=4568;
    public static final int LinearLayoutCompat_dividerPadding=4569;
    public static final int LinearLayoutCompat_measureWithLargestChild=4570;
    public static final int LinearLayoutCompat_showDividers=4571;

    /**
     * The Layout subgroup goes gravity 4572, width 4573, height 4574, weight 4575. Height is
     * declared second but is third by value.
     */
    public static final int LinearLayoutCompat_Layout_android_layout_gravity=4572;
    public static final int LinearLayoutCompat_Layout_android_layout_height=4574;
    public static final int LinearLayoutCompat_Layout_android_layout_weight=4575;
    public static final int LinearLayoutCompat_Layout_android_layout_width=4573;

    /**
     * ListPopupWindow_ has the two values 4576 and 4577.
     */
    public static final int ListPopupWindow_android_dropDownHorizontalOffset=4576;
    public static final int ListPopupWindow_android_dropDownVerticalOffset=4577;

    /**
     * MaterialButton_ covers 4578 to 4593, beginning with the insets in the order Left 4578, Right
     * 4579, Top 4580, Bottom 4581.
     */
    public static final int MaterialButton_android_insetBottom=4581;
    public static final int MaterialButton_android_insetLeft=4578;
    public static final int MaterialButton_android_insetRight=4579;
    public static final int MaterialButton_android_insetTop=4580;
    public static final int MaterialButton_backgroundTint=4582;
    public static final int MaterialButton_backgroundTintMode=4583;
    public static final int MaterialButton_cornerRadius=4584;
    public static final int MaterialButton_icon=4585;
    public static final int MaterialButton_iconGravity=4586;
    public static final int MaterialButton_iconPadding=4587;
    public static final int MaterialButton_iconSize=4588;
    public static final int MaterialButton_iconTint=4589;
    public static final int MaterialButton_iconTintMode=4590;
    public static final int MaterialButton_rippleColor=4591;
    public static final int MaterialButton_strokeColor=4592;
    public static final int MaterialButton_strokeWidth=4593;

    /**
     * MaterialCardView_strokeColor 4594 and strokeWidth 4595 are two above the same-named
     * MaterialButton_ entries at 4592 and 4593.
     */
    public static final int MaterialCardView_strokeColor=4594;
    public static final int MaterialCardView_strokeWidth=4595;

    /**
     * MaterialComponentsTheme_ spans 4596 to 4627. Its bottomSheetDialogTheme (4596) is not
     * DesignTheme_bottomSheetDialogTheme (4461).
     */
    public static final int MaterialComponentsTheme_bottomSheetDialogTheme=4596;
    public static final int MaterialComponentsTheme_bottomSheetStyle=4597;
    public static final int MaterialComponentsTheme_chipGroupStyle=4598;
    public static final int MaterialComponentsTheme_chipStandaloneStyle=4599;
    public static final int MaterialComponentsTheme_chipStyle=4600;
    public static final int MaterialComponentsTheme_colorAccent=4601;
    public static final int MaterialComponentsTheme_colorBackgroundFloating=4602;
    public static final int MaterialComponentsTheme_colorPrimary=4603;
    public static final int MaterialComponentsTheme_colorPrimaryDark=4604;
    public static final int MaterialComponentsTheme_colorSecondary=4605;
    public static final int MaterialComponentsTheme_editTextStyle=4606;
    public static final int MaterialComponentsTheme_floatingActionButtonStyle=4607;
    public static final int MaterialComponentsTheme_materialButtonStyle=4608;
    public static final int MaterialComponentsTheme_materialCardViewStyle=4609;
    public static final int MaterialComponentsTheme_navigationViewStyle=4610;
    public static final int MaterialComponentsTheme_scrimBackground=4611;
    public static final int MaterialComponentsTheme_snackbarButtonStyle=4612;
    public static final int MaterialComponentsTheme_tabStyle=4613;
    public static final int MaterialComponentsTheme_textAppearanceBody1=4614;
    public static final int MaterialComponentsTheme_textAppearanceBody2=4615;
    public static final int MaterialComponentsTheme_textAppearanceButton=4616;
    public static final int MaterialComponentsTheme_textAppearanceCaption=4617;
    public static final int MaterialComponentsTheme_textAppearanceHeadline1=4618;
    public static final int MaterialComponentsTheme_textAppearanceHeadline2=4619;
    public static final int MaterialComponentsTheme_textAppearanceHeadline3=4620;
    public static final int MaterialComponentsTheme_textAppearanceHeadline4=4621;
    public static final int MaterialComponentsTheme_textAppearanceHeadline5=4622;
    public static final int MaterialComponentsTheme_textAppearanceHeadline6=4623;
    public static final int MaterialComponentsTheme_textAppearanceOverline=4624;
    public static final int MaterialComponentsTheme_textAppearanceSubtitle1=4625;
    public static final int MaterialComponentsTheme_textAppearanceSubtitle2=4626;
    public static final int MaterialComponentsTheme_textInputStyle=4627;

    /**
     * MenuGroup_ is numbered enabled 4628, id 4629, visible 4630, menuCategory 4631,
     * orderInCategory 4632, checkableBehavior 4633. The first one declared is the highest.
     */
    public static final int MenuGroup_android_checkableBehavior=4633;
    public static final int MenuGroup_android_enabled=4628;
    public static final int MenuGroup_android_id=4629;
    public static final int MenuGroup_android_menuCategory=4631;
    public static final int MenuGroup_android_orderInCategory=4632;
    public static final int MenuGroup_android_visible=4630;

    /**
     * MenuItem_ runs 4634 to 4656. Its android_ entries fill 4634 to 4646 starting with icon, so
     * actionLayout, declared first, is 4647.
     */
    public static final int MenuItem_actionLayout=4647;
    public static final int MenuItem_actionProviderClass=4648;
    public static final int MenuItem_actionViewClass=4649;
    public static final int MenuItem_alphabeticModifiers=4650;
    public static final int MenuItem_android_alphabeticShortcut=4643;
    public static final int MenuItem_android_checkable=4645;
    public static final int MenuItem_android_checked=4637;
    public static final int MenuItem_android_enabled=4635;
    public static final int MenuItem_android_icon=4634;
    public static final int MenuItem_android_id=4636;
    public static final int MenuItem_android_menuCategory=4639;
    public static final int MenuItem_android_numericShortcut=4644;
    public static final int MenuItem_android_onClick=4646;
    public static final int MenuItem_android_orderInCategory=4640;
    public static final int MenuItem_android_title=4641;
    public static final int MenuItem_android_titleCondensed=4642;
    public static final int MenuItem_android_visible=4638;
    public static final int MenuItem_contentDescription=4651;
    public static final int MenuItem_iconTint=4652;
    public static final int MenuItem_iconTintMode=4653;
    public static final int MenuItem_numericModifiers=4654;
    public static final int MenuItem_showAsAction=4655;
    public static final int MenuItem_tooltipText=4656;

    /**
     * MenuView_ covers 4657 to 4665. android_windowAnimationStyle holds the lowest value although
     * it is the last android_ entry declared.
     */
    public static final int MenuView_android_headerBackground=4661;
    public static final int MenuView_android_horizontalDivider=4659;
    public static final int MenuView_android_itemBackground=4662;
    public static final int MenuView_android_itemIconDisabledAlpha=4663;
    public static final int MenuView_android_itemTextAppearance=4658;
    public static final int MenuView_android_verticalDivider=4660;
    public static final int MenuView_android_windowAnimationStyle=4657;
    public static final int MenuView_preserveIconSpacing=4664;
    public static final int MenuView_subMenuArrow=4665;

    /**
     * NavigationView_ takes 4666 to 4677, with its three android_ entries at 4666 to 4668.
     */
    public static final int NavigationView_android_background=4666;
    public static final int NavigationView_android_fitsSystemWindows=4667;
    public static final int NavigationView_android_maxWidth=4668;
    public static final int NavigationView_elevation=4669;
    public static final int NavigationView_headerLayout=4670;
    public static final int NavigationView_itemBackground=4671;
    public static final int NavigationView_itemHorizontalPadding=4672;
    public static final int NavigationView_itemIconPadding=4673;
    public static final int NavigationView_itemIconTint=4674;
    public static final int NavigationView_itemTextAppearance=4675;
    public static final int NavigationView_itemTextColor=4676;
    public static final int NavigationView_menu=4677;

    /**
     * NiceImageView_ spans 4678 to 4689 in the order declared.
     */
    public static final int NiceImageView_border_color=4678;
    public static final int NiceImageView_border_width=4679;
    public static final int NiceImageView_corner_bottom_left_radius=4680;
    public static final int NiceImageView_corner_bottom_right_radius=4681;
    public static final int NiceImageView_corner_radius=4682;
    public static final int NiceImageView_corner_top_left_radius=4683;
    public static final int NiceImageView_corner_top_right_radius=4684;
    public static final int NiceImageView_inner_border_color=4685;
    public static final int NiceImageView_inner_border_width=4686;
    public static final int NiceImageView_is_circle=4687;
    public static final int NiceImageView_is_cover_src=4688;
    public static final int NiceImageView_mask_color=4689;

    /**
     * state_above_anchor is 4693, just after the PopupWindow_ block (4690 to 4692) that follows it
     * in the source.
     */
    public static final int PopupWindowBackgroundState_state_above_anchor=4693;

    /**
     * PopupWindow_ is popupBackground 4690, popupAnimationStyle 4691, overlapAnchor 4692.
     */
    public static final int PopupWindow_android_popupAnimationStyle=4691;
    public static final int PopupWindow_android_popupBackground=4690;
    public static final int PopupWindow_overlapAnchor=4692;

    /**
     * ProgressWheel_ holds ten values, 4694 to 4703, each matProg_ entry one above the previous.
     */
    public static final int ProgressWheel_matProg_barColor=4694;
    public static final int ProgressWheel_matProg_barSpinCycleTime=4695;
    public static final int ProgressWheel_matProg_barWidth=4696;
    public static final int ProgressWheel_matProg_circleRadius=4697;
    public static final int ProgressWheel_matProg_fillRadius=4698;
    public static final int ProgressWheel_matProg_linearProgress=4699;
    public static final int ProgressWheel_matProg_progressIndeterminate=4700;
    public static final int ProgressWheel_matProg_rimColor=4701;
    public static final int ProgressWheel_matProg_rimWidth=4702;
    public static final int ProgressWheel_matProg_spinSpeed=4703;

    /**
     * RecycleListView_ (4704 and 4705) and RecyclerView_ (4706 to 4717) are separate groups
     * despite their similar names.
     */
    public static final int RecycleListView_paddingBottomNoButtons=4704;
    public static final int RecycleListView_paddingTopNoTitle=4705;

    /**
     * RecyclerView_android_orientation is the lowest at 4706, then clipToPadding 4707 and
     * descendantFocusability 4708. fastScrollEnabled opens the unprefixed entries at 4709.
     */
    public static final int RecyclerView_android_clipToPadding=4707;
    public static final int RecyclerView_android_descendantFocusability=4708;
    public static final int RecyclerView_android_orientation=4706;
    public static final int RecyclerView_fastScrollEnabled=4709;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable=4710;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable=4711;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable=4712;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable=4713;
    public static final int RecyclerView_layoutManager=4714;
    public static final int RecyclerView_reverseLayout=4715;
    public static final int RecyclerView_spanCount=4716;
    public static final int RecyclerView_stackFromEnd=4717;

    /**
     * Three single-entry groups follow in turn: this one at 4718, ScrimInsetsFrameLayout_ at 4719
     * and ScrollingViewBehavior_Layout_ at 4720.
     */
    public static final int RoundProgressBarWidthNumber_radius=4718;

    public static final int ScrimInsetsFrameLayout_insetForeground=4719;

    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop=4720;

    /**
     * SearchView_ covers 4721 to 4737. Its android_ entries are focusable 4721, maxWidth 4722,
     * inputType 4723, imeOptions 4724, not in the order declared.
     */
    public static final int SearchView_android_focusable=4721;
    public static final int SearchView_android_imeOptions=4724;
    public static final int SearchView_android_inputType=4723;
    public static final int SearchView_android_maxWidth=4722;
    public static final int SearchView_closeIcon=4725;
    public static final int SearchView_commitIcon=4726;
    public static final int SearchView_defaultQueryHint=4727;
    public static final int SearchView_goIcon=4728;
    public static final int SearchView_iconifiedByDefault=4729;
    public static final int SearchView_layout=4730;
    public static final int SearchView_queryBackground=4731;
    public static final int SearchView_queryHint=4732;
    public static final int SearchView_searchHintIcon=4733;
    public static final int SearchView_searchIcon=4734;
    public static final int SearchView_submitBackground=4735;
    public static final int SearchView_suggestionRowLayout=4736;
    public static final int SearchView_voiceIcon=4737;

    /**
     * SeekBarIndicated_ spans 4738 to 4760, with the indicator_ entries at 4738 to 4751 and the
     * seekbar_ entries at 4752 to 4760.
     */
    public static final int SeekBarIndicated_indicator_paddingBottom=4738;
    public static final int SeekBarIndicated_indicator_paddingLeft=4739;
    public static final int SeekBarIndicated_indicator_paddingRight=4740;
    public static final int SeekBarIndicated_indicator_paddingTop=4741;
    public static final int SeekBarIndicated_indicator_src=4742;
    public static final int SeekBarIndicated_indicator_text=4743;
    public static final int SeekBarIndicated_indicator_textCenterHorizontal=4744;
    public static final int SeekBarIndicated_indicator_textCenterVertical=4745;
    public static final int SeekBarIndicated_indicator_textColor=4746;
    public static final int SeekBarIndicated_indicator_textMarginBottom=4747;
    public static final int SeekBarIndicated_indicator_textMarginLeft=4748;
    public static final int SeekBarIndicated_indicator_textMarginRight=4749;
    public static final int SeekBarIndicated_indicator_textMarginTop=4750;
    public static final int SeekBarIndicated_indicator_textStyle=4751;
    public static final int SeekBarIndicated_seekbar_marginBottom=4752;
    public static final int SeekBarIndicated_seekbar_marginLeft=4753;
    public static final int SeekBarIndicated_seekbar_marginRight=4754;
    public static final int SeekBarIndicated_seekbar_marginTop=4755;
    public static final int SeekBarIndicated_seekbar_max=4756;
    public static final int SeekBarIndicated_seekbar_min=4757;
    public static final int SeekBarIndicated_seekbar_progressDrawable=4758;
    public static final int SeekBarIndicated_seekbar_sideMarks=4759;
    public static final int SeekBarIndicated_seekbar_thumb=4760;

    /**
     * Snackbar_ holds 4761 and 4762, and SnackbarLayout_ follows with 4763 to 4765.
     */
    public static final int Snackbar_snackbarButtonStyle=4761;
    public static final int Snackbar_snackbarStyle=4762;

    public static final int SnackbarLayout_android_maxWidth=4763;
    public static final int SnackbarLayout_elevation=4764;
    public static final int SnackbarLayout_maxActionInlineWidth=4765;

    /**
     * Spinner_ is entries 4766, popupBackground 4767, prompt 4768, dropDownWidth 4769, popupTheme
     * 4770. dropDownWidth, declared first, holds the fourth value.
     */
    public static final int Spinner_android_dropDownWidth=4769;
    public static final int Spinner_android_entries=4766;
    public static final int Spinner_android_popupBackground=4767;
    public static final int Spinner_android_prompt=4768;
    public static final int Spinner_popupTheme=4770;

    /**
     * StateListDrawableItem_android_drawable is 4777, one past the StateListDrawable_ block
     * declared below it.
     */
    public static final int StateListDrawableItem_android_drawable=4777;

    /**
     * StateListDrawable_ follows the same internal order as AnimatedStateListDrawableCompat_:
     * dither 4771, visible 4772, variablePadding 4773, constantSize 4774, enterFadeDuration 4775,
     * exitFadeDuration 4776. Each value is 609 above its counterpart there.
     */
    public static final int StateListDrawable_android_constantSize=4774;
    public static final int StateListDrawable_android_dither=4771;
    public static final int StateListDrawable_android_enterFadeDuration=4775;
    public static final int StateListDrawable_android_exitFadeDuration=4776;
    public static final int StateListDrawable_android_variablePadding=4773;
    public static final int StateListDrawable_android_visible=4772;

    /**
     * SwitchCompat_ runs 4778 to 4791. textOn holds 4778, below textOff at 4779, though textOff is
     * declared first.
     */
    public static final int SwitchCompat_android_textOff=4779;
    public static final int SwitchCompat_android_textOn=4778;
    public static final int SwitchCompat_android_thumb=4780;
    public static final int SwitchCompat_showText=4781;
    public static final int SwitchCompat_splitTrack=4782;
    public static final int SwitchCompat_switchMinWidth=4783;
    public static final int SwitchCompat_switchPadding=4784;
    public static final int SwitchCompat_switchTextAppearance=4785;
    public static final int SwitchCompat_thumbTextPadding=4786;
    public static final int SwitchCompat_thumbTint=4787;
    public static final int SwitchCompat_thumbTintMode=4788;
    public static final int SwitchCompat_track=4789;
    public static final int SwitchCompat_trackTint=4790;
    public static final int SwitchCompat_trackTintMode=4791;

    /**
     * TabItem_ holds icon 4792, layout 4793 and text 4794.
     */
    public static final int TabItem_android_icon=4792;
    public static final int TabItem_android_layout=4793;
    public static final int TabItem_android_text=4794;

    /**
     * TabLayout_ runs from 4795 to 4819 without a break. The blank lines after
     * tabIndicatorFullWidth (4803) do not split it, since tabIndicatorGravity continues at 4804.
     */
    public static final int TabLayout_tabBackground=4795;
    public static final int TabLayout_tabContentStart=4796;
    public static final int TabLayout_tabGravity=4797;
    public static final int TabLayout_tabIconTint=4798;
    public static final int TabLayout_tabIconTintMode=4799;
    public static final int TabLayout_tabIndicator=4800;
    public static final int TabLayout_tabIndicatorAnimationDuration=4801;
    public static final int TabLayout_tabIndicatorColor=4802;
    public static final int TabLayout_tabIndicatorFullWidth=4803;

  
    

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
         * TextAppearance_ spans 4820 to 4835, with android_textSize lowest at 4820 though declared
         * well down. android_fontFamily is 4830 and the unprefixed fontFamily 4832, so the two are
         * not interchangeable.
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
         * TextInputLayout_ covers 4836 to 4863. android_textColorHint (4836) is one below
         * android_hint (4837) though declared after it.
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
         * ThemeEnforcement_ has three entries, 4864 to 4866. Its android_textAppearance is a
         * separate number from the AppCompatTextView_ and TextAppearance_ entries of similar name.
         */
        public static final int ThemeEnforcement_android_textAppearance = 4864;
        public static final int ThemeEnforcement_enforceMaterialTheme = 4865;
        public static final int ThemeEnforcement_enforceTextAppearance = 4866;
        /**
         * Toolbar_ spans 4867 to 4896, opening with android_gravity and android_minHeight.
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
         * ViewBackgroundHelper_ (4902 to 4904) and ViewStubCompat_ (4905 to 4907) are declared
         * before View_ but numbered above it. View_ holds 4897 to 4901.
         */
        public static final int ViewBackgroundHelper_android_background = 4902;
        public static final int ViewBackgroundHelper_backgroundTint = 4903;
        public static final int ViewBackgroundHelper_backgroundTintMode = 4904;
        /**
         * ViewStubCompat_ is id 4905, layout 4906, inflatedId 4907, so inflatedId is the highest
         * though declared second.
         */
        public static final int ViewStubCompat_android_id = 4905;
        public static final int ViewStubCompat_android_inflatedId = 4907;
        public static final int ViewStubCompat_android_layout = 4906;
        /**
         * View_ is android_theme 4897, android_focusable 4898, paddingEnd 4899, paddingStart 4900,
         * theme 4901. android_theme and theme are four apart.
         */
        public static final int View_android_focusable = 4898;
        public static final int View_android_theme = 4897;
        public static final int View_paddingEnd = 4899;
        public static final int View_paddingStart = 4900;
        public static final int View_theme = 4901;
        /**
         * The lowercase labels_view_ group is declared last and takes the top of styleable, 4908
         * to 4918. labels_view_wordMargin at 4918 is the highest value in R2.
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
    /**
     * The style values run from 3557 to 4113, one above the highest string value (3556) and one
     * below the lowest styleable value (4114).
     */
    public static final class style {
        /**
         * ActionSheet is the lowest style value at 3557. ActionSheetAnimation and
         * ActivityDialogTheme follow at 3558 and 3559.
         */
        public static final int ActionSheet = 3557;
        public static final int ActionSheetAnimation = 3558;
        public static final int ActivityDialogTheme = 3559;
        /**
         * The two AlertDialog_AppCompat styles hold 3560 and 3561. They are distinct from the
         * styleable AlertDialog_ attributes at 4154 to 4161.
         */
        public static final int AlertDialog_AppCompat = 3560;
        public static final int AlertDialog_AppCompat_Light = 3561;
        /**
         * AnimationActivity (3566) is declared before the Animation_ entries but numbered after
         * them, since those hold 3562 to 3565.
         */
        public static final int AnimationActivity = 3566;
        public static final int Animation_AppCompat_Dialog = 3562;
        public static final int Animation_AppCompat_DropDownUp = 3563;
        public static final int Animation_AppCompat_Tooltip = 3564;
        public static final int Animation_Design_BottomSheetDialog = 3565;
        /**
         * Animations is 3567, the PopDownMenu entries take 3568 to 3572 and the PopUpMenu entries
         * 3573 to 3577.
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
        /**
         * AppBaseTheme and AppTheme hold 3578 and 3579, directly before the Base_ styles begin at
         * 3580.
         */
        public static final int AppBaseTheme = 3578;
        public static final int AppTheme = 3579;
        /**
         * BaseTextStyle sits out of value sequence. Its neighbours in the source are 3579 and
         * 3580, while it holds 3769, just below CardView at 3770.
         */
        public static final int BaseTextStyle = 3769;
        public static final int Base_AlertDialog_AppCompat = 3580;
        public static final int Base_AlertDialog_AppCompat_Light = 3581;
        public static final int Base_Animation_AppCompat_Dialog = 3582;
        public static final int Base_Animation_AppCompat_DropDownUp = 3583;
        public static final int Base_Animation_AppCompat_Tooltip = 3584;
        public static final int Base_CardView = 3585;
        /**
         * DialogWindowTitleBackground (3587) is declared before DialogWindowTitle (3586) but
         * numbered one above it.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 3587;
        public static final int Base_DialogWindowTitle_AppCompat = 3586;
        /**
         * Base_TextAppearance_ runs from 3588 to 3635, ending with the Toolbar Title entry.
         */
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
         * Base_ThemeOverlay_ (3667 to 3675) is declared ahead of Base_Theme_ but numbered after
         * all of it, since Base_Theme_ fills 3636 to 3666.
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
         * DialogWhenLarge is 3642, declared before Dialog_Alert 3639, Dialog_FixedSize 3640 and
         * Dialog_MinWidth 3641, so the last of the four by value comes first in the source.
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
        /**
         * Base_Theme_MaterialComponents_ styles span 3650 to 3666, following the AppCompat ones at
         * 3636 to 3649.
         */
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
         * The V14 ThemeOverlay entries (3683 and 3684) come before the V14 Theme entries in the
         * source but above them in value, since the Theme entries hold 3676 to 3682.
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
        /**
         * The V21 ThemeOverlay_AppCompat_Dialog is 3689, after the V21 Theme entries at 3685 to
         * 3688.
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 3689;
        public static final int Base_V21_Theme_AppCompat = 3685;
        public static final int Base_V21_Theme_AppCompat_Dialog = 3686;
        public static final int Base_V21_Theme_AppCompat_Light = 3687;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 3688;
        /**
         * The V22 pair holds 3690 and 3691, V23 3692 and 3693, V26 3694 to 3696 and V28 3697 and
         * 3698.
         */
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
         * The V7 ThemeOverlay entry is 3703. The V7 Theme entries hold 3699 to 3702 and the V7
         * Widget entries 3704 to 3706.
         */
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 3703;
        public static final int Base_V7_Theme_AppCompat = 3699;
        public static final int Base_V7_Theme_AppCompat_Dialog = 3700;
        public static final int Base_V7_Theme_AppCompat_Light = 3701;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 3702;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 3704;
        public static final int Base_V7_Widget_AppCompat_EditText = 3705;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 3706;
        /**
         * Base_Widget_ spans 3707 to 3768, continuing across the blank lines further down.
         */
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
         * ButtonBar (3724) and ButtonBar_AlertDialog (3725) are declared before the Button_
         * variants but numbered after them, since those hold 3719 to 3723.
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
    
    

        /**
         * Base_Widget_AppCompat_SeekBar resumes at 3757, directly after SearchView_ActionBar at
         * 3756, so the blank lines above mark no break in numbering.
         */
        public static final int Base_Widget_AppCompat_SeekBar = 3757;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 3758;
        public static final int Base_Widget_AppCompat_Spinner = 3759;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 3760;
        public static final int Base_Widget_AppCompat_TextView = 3761;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 3762;
        public static final int Base_Widget_AppCompat_Toolbar = 3763;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 3764;
        /**
         * Design_TabLayout is 3765, and the three MaterialComponents entries close Base_Widget_ at
         * 3766 to 3768.
         */
        public static final int Base_Widget_Design_TabLayout = 3765;
        public static final int Base_Widget_MaterialComponents_Chip = 3766;
        public static final int Base_Widget_MaterialComponents_TextInputEditText = 3767;
        public static final int Base_Widget_MaterialComponents_TextInputLayout = 3768;
        /**
         * R2.style.CardView (3770) and the R2.styleable.CardView_ fields (4368 to 4380) share a
         * name prefix but live in different nested classes with different values.
         */
        public static final int CardView = 3770;
        public static final int CardView_Dark = 3771;
        public static final int CardView_Light = 3772;
        /**
         * The project styles named from CloudDesignTabText to Panel take 3773 to 3787 in
         * declaration order.
         */
        public static final int CloudDesignTabText = 3773;
        public static final int CustomCornerButtonStyle = 3774;
        public static final int CustomDefaultButtonStyle = 3775;
        public static final int DateDialog = 3776;
        public static final int HomeItemPopwinAnimStyle = 3777;
        public static final int HomeItemPopwinUpAnimStyle = 3778;
        public static final int HomeTabText = 3779;
        public static final int HouseOtherInfoEditText = 3780;
        public static final int HouseOtherInfoTextView = 3781;
        public static final int ImageSelectorTheme = 3782;
        public static final int ImageShowTheme = 3783;
        public static final int ImageselectorBaseTheme = 3784;
        public static final int MainTableStyle = 3785;
        public static final int OverflowMenu = 3786;
        public static final int Panel = 3787;
        /**
         * Platform_ covers 3788 to 3801, ending with Platform_Widget_AppCompat_Spinner.
         */
        public static final int Platform_AppCompat = 3788;
        public static final int Platform_AppCompat_Light = 3789;
        public static final int Platform_MaterialComponents = 3790;
        public static final int Platform_MaterialComponents_Dialog = 3791;
        public static final int Platform_MaterialComponents_Light = 3792;
        public static final int Platform_MaterialComponents_Light_Dialog = 3793;
        public static final int Platform_ThemeOverlay_AppCompat = 3794;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 3795;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 3796;
        public static final int Platform_V21_AppCompat = 3797;
        public static final int Platform_V21_AppCompat_Light = 3798;
        public static final int Platform_V25_AppCompat = 3799;
        public static final int Platform_V25_AppCompat_Light = 3800;
        public static final int Platform_Widget_AppCompat_Spinner = 3801;
        /**
         * RtlOverlay_ holds 3802 to 3816, and RtlUnderlay_ follows at 3817 and 3818.
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 3802;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 3803;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 3804;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 3805;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 3806;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 3807;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 3808;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 3809;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 3810;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 3811;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 3812;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 3813;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 3814;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 3815;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 3816;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 3817;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 3818;
        /**
         * The style TextAppearance_ entries run 3819 to 3897 and are reached as
         * R2.style.TextAppearance_AppCompat and so on. They are unrelated to the
         * R2.styleable.TextAppearance_ fields at 4820 to 4835.
         */
        public static final int TextAppearance_AppCompat = 3819;
        public static final int TextAppearance_AppCompat_Body1 = 3820;
        public static final int TextAppearance_AppCompat_Body2 = 3821;
        public static final int TextAppearance_AppCompat_Button = 3822;
        public static final int TextAppearance_AppCompat_Caption = 3823;
        public static final int TextAppearance_AppCompat_Display1 = 3824;
        public static final int TextAppearance_AppCompat_Display2 = 3825;
        public static final int TextAppearance_AppCompat_Display3 = 3826;
        public static final int TextAppearance_AppCompat_Display4 = 3827;
        public static final int TextAppearance_AppCompat_Headline = 3828;
        public static final int TextAppearance_AppCompat_Inverse = 3829;
        public static final int TextAppearance_AppCompat_Large = 3830;
        public static final int TextAppearance_AppCompat_Large_Inverse = 3831;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 3832;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 3833;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 3834;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 3835;
        public static final int TextAppearance_AppCompat_Medium = 3836;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 3837;
        public static final int TextAppearance_AppCompat_Menu = 3838;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 3839;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 3840;
        public static final int TextAppearance_AppCompat_Small = 3841;
        public static final int TextAppearance_AppCompat_Small_Inverse = 3842;
        public static final int TextAppearance_AppCompat_Subhead = 3843;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 3844;
        public static final int TextAppearance_AppCompat_Title = 3845;
        public static final int TextAppearance_AppCompat_Title_Inverse = 3846;
        public static final int TextAppearance_AppCompat_Tooltip = 3847;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 3848;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 3849;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 3850;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 3851;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 3852;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 3853;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 3854;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 3855;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 3856;
        public static final int TextAppearance_AppCompat_Widget_Button = 3857;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 3858;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 3859;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 3860;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 3861;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 3862;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 3863;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 3864;
        public static final int TextAppearance_AppCompat_Widget_Switch = 3865;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 3866;
        /**
         * The TextAppearance_Compat_Notification entries hold 3867 to 3871.
         */
        public static final int TextAppearance_Compat_Notification = 3867;
        public static final int TextAppearance_Compat_Notification_Info = 3868;
        public static final int TextAppearance_Compat_Notification_Line2 = 3869;
        public static final int TextAppearance_Compat_Notification_Time = 3870;
        public static final int TextAppearance_Compat_Notification_Title = 3871;
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 3872;
        public static final int TextAppearance_Design_Counter = 3873;
        public static final int TextAppearance_Design_Counter_Overflow = 3874;
        public static final int TextAppearance_Design_Error = 3875;
        public static final int TextAppearance_Design_HelperText = 3876;
        public static final int TextAppearance_Design_Hint = 3877;
        public static final int TextAppearance_Design_Snackbar_Message = 3878;
        public static final int TextAppearance_Design_Tab = 3879;
        public static final int TextAppearance_MaterialComponents_Body1 = 3880;
        public static final int TextAppearance_MaterialComponents_Body2 = 3881;
        public static final int TextAppearance_MaterialComponents_Button = 3882;
        public static final int TextAppearance_MaterialComponents_Caption = 3883;
        public static final int TextAppearance_MaterialComponents_Chip = 3884;
        public static final int TextAppearance_MaterialComponents_Headline1 = 3885;
        public static final int TextAppearance_MaterialComponents_Headline2 = 3886;
        public static final int TextAppearance_MaterialComponents_Headline3 = 3887;
        public static final int TextAppearance_MaterialComponents_Headline4 = 3888;
        public static final int TextAppearance_MaterialComponents_Headline5 = 3889;
        public static final int TextAppearance_MaterialComponents_Headline6 = 3890;
        public static final int TextAppearance_MaterialComponents_Overline = 3891;
        public static final int TextAppearance_MaterialComponents_Subtitle1 = 3892;
        public static final int TextAppearance_MaterialComponents_Subtitle2 = 3893;
        public static final int TextAppearance_MaterialComponents_Tab = 3894;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 3895;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 3896;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 3897;
        /**
         * Theme_ spans 3898 to 3946, the last being Theme_UMDefault.
         */
        public static final int Theme_AppCompat = 3898;
        public static final int Theme_AppCompat_CompactMenu = 3899;
        /**
         * The DayNight variants take 3900 to 3906. Here the source order matches the values:
         * Dialog 3902, Dialog_Alert 3903, Dialog_MinWidth 3904, DialogWhenLarge 3905.
         */
        public static final int Theme_AppCompat_DayNight = 3900;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 3901;
        public static final int Theme_AppCompat_DayNight_Dialog = 3902;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 3903;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 3904;
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 3905;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 3906;
        public static final int Theme_AppCompat_Dialog = 3907;
        public static final int Theme_AppCompat_Dialog_Alert = 3908;
        public static final int Theme_AppCompat_Dialog_MinWidth = 3909;
        public static final int Theme_AppCompat_DialogWhenLarge = 3910;
        public static final int Theme_AppCompat_Light = 3911;
        public static final int Theme_AppCompat_Light_DarkActionBar = 3912;
        public static final int Theme_AppCompat_Light_Dialog = 3913;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 3914;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 3915;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 3916;
        public static final int Theme_AppCompat_Light_NoActionBar = 3917;
        public static final int Theme_AppCompat_NoActionBar = 3918;
        public static final int Theme_Design = 3919;
        public static final int Theme_Design_BottomSheetDialog = 3920;
        public static final int Theme_Design_Light = 3921;
        public static final int Theme_Design_Light_BottomSheetDialog = 3922;
        public static final int Theme_Design_Light_NoActionBar = 3923;
        public static final int Theme_Design_NoActionBar = 3924;
        public static final int Theme_MaterialComponents = 3925;
        public static final int Theme_MaterialComponents_BottomSheetDialog = 3926;
        public static final int Theme_MaterialComponents_Bridge = 3927;
        public static final int Theme_MaterialComponents_CompactMenu = 3928;
        public static final int Theme_MaterialComponents_Dialog = 3929;
        public static final int Theme_MaterialComponents_Dialog_Alert = 3930;
        public static final int Theme_MaterialComponents_Dialog_MinWidth = 3931;
        public static final int Theme_MaterialComponents_DialogWhenLarge = 3932;
        public static final int Theme_MaterialComponents_Light = 3933;
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 3934;
        public static final int Theme_MaterialComponents_Light_Bridge = 3935;
        public static final int Theme_MaterialComponents_Light_DarkActionBar = 3936;
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 3937;
        public static final int Theme_MaterialComponents_Light_Dialog = 3938;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 3939;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 3940;
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 3941;
        public static final int Theme_MaterialComponents_Light_NoActionBar = 3942;
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 3943;
        public static final int Theme_MaterialComponents_NoActionBar = 3944;
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 3945;
        /**
         * Theme_UMDefault is 3946, and ThemeOverlay_ starts on the next value, 3947.
         */
        public static final int Theme_UMDefault = 3946;
        /**
         * ThemeOverlay_ covers 3947 to 3967, ending with TextInputEditText_OutlinedBox_Dense.
         */
        public static final int ThemeOverlay_AppCompat = 3947;
        public static final int ThemeOverlay_AppCompat_ActionBar = 3948;
        public static final int ThemeOverlay_AppCompat_Dark = 3949;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 3950;
        public static final int ThemeOverlay_AppCompat_DayNight = 3951;
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 3952;
        public static final int ThemeOverlay_AppCompat_Dialog = 3953;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 3954;
        public static final int ThemeOverlay_AppCompat_Light = 3955;
        public static final int ThemeOverlay_MaterialComponents = 3956;
        public static final int ThemeOverlay_MaterialComponents_ActionBar = 3957;
        public static final int ThemeOverlay_MaterialComponents_Dark = 3958;
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 3959;
        public static final int ThemeOverlay_MaterialComponents_Dialog = 3960;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 3961;
        public static final int ThemeOverlay_MaterialComponents_Light = 3962;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 3963;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 3964;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 3965;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 3966;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 3967;
        /**
         * WebProgressbarStyle is 3968, between the last ThemeOverlay_ value and the first Widget_
         * value.
         */
        public static final int WebProgressbarStyle = 3968;
        /**
         * Widget_ spans 3969 to 4091. Here Widget_AppCompat_ButtonBar (3986) follows Button_Small
         * (3985) in both source and value, unlike the Base_Widget_ entries where ButtonBar comes
         * first in the source but later in value.
         */
        public static final int Widget_AppCompat_ActionBar = 3969;
        public static final int Widget_AppCompat_ActionBar_Solid = 3970;
        public static final int Widget_AppCompat_ActionBar_TabBar = 3971;
        public static final int Widget_AppCompat_ActionBar_TabText = 3972;
        public static final int Widget_AppCompat_ActionBar_TabView = 3973;
        public static final int Widget_AppCompat_ActionButton = 3974;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 3975;
        public static final int Widget_AppCompat_ActionButton_Overflow = 3976;
        public static final int Widget_AppCompat_ActionMode = 3977;
        public static final int Widget_AppCompat_ActivityChooserView = 3978;
        public static final int Widget_AppCompat_AutoCompleteTextView = 3979;
        public static final int Widget_AppCompat_Button = 3980;
        public static final int Widget_AppCompat_Button_Borderless = 3981;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 3982;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 3983;
        public static final int Widget_AppCompat_Button_Colored = 3984;
        public static final int Widget_AppCompat_Button_Small = 3985;
        public static final int Widget_AppCompat_ButtonBar = 3986;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 3987;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 3988;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 3989;
        public static final int Widget_AppCompat_CompoundButton_Switch = 3990;
        public static final int Widget_AppCompat_DrawerArrowToggle = 3991;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 3992;
        public static final int Widget_AppCompat_EditText = 3993;
        public static final int Widget_AppCompat_ImageButton = 3994;
        public static final int Widget_AppCompat_Light_ActionBar = 3995;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 3996;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 3997;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 3998;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 3999;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 4000;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 4001;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 4002;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 4003;
        public static final int Widget_AppCompat_Light_ActionButton = 4004;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 4005;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 4006;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 4007;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 4008;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 4009;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 4010;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 4011;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 4012;
        public static final int Widget_AppCompat_Light_PopupMenu = 4013;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 4014;
        public static final int Widget_AppCompat_Light_SearchView = 4015;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 4016;
        public static final int Widget_AppCompat_ListMenuView = 4017;
        public static final int Widget_AppCompat_ListPopupWindow = 4018;
        public static final int Widget_AppCompat_ListView = 4019;
        public static final int Widget_AppCompat_ListView_DropDown = 4020;
        public static final int Widget_AppCompat_ListView_Menu = 4021;
        public static final int Widget_AppCompat_PopupMenu = 4022;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 4023;
        public static final int Widget_AppCompat_PopupWindow = 4024;
        public static final int Widget_AppCompat_ProgressBar = 4025;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 4026;
        public static final int Widget_AppCompat_RatingBar = 4027;
        public static final int Widget_AppCompat_RatingBar_Indicator = 4028;
        public static final int Widget_AppCompat_RatingBar_Small = 4029;
        public static final int Widget_AppCompat_SearchView = 4030;
        public static final int Widget_AppCompat_SearchView_ActionBar = 4031;
        public static final int Widget_AppCompat_SeekBar = 4032;
        public static final int Widget_AppCompat_SeekBar_Discrete = 4033;
        public static final int Widget_AppCompat_Spinner = 4034;
        public static final int Widget_AppCompat_Spinner_DropDown = 4035;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 4036;
        public static final int Widget_AppCompat_Spinner_Underlined = 4037;
        public static final int Widget_AppCompat_TextView = 4038;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 4039;
        public static final int Widget_AppCompat_Toolbar = 4040;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 4041;
        /**
         * Widget_Compat_ takes 4042 and 4043, Widget_Design_ 4044 to 4053 and
         * Widget_MaterialComponents_ 4054 to 4089.
         */
        public static final int Widget_Compat_NotificationActionContainer = 4042;
        public static final int Widget_Compat_NotificationActionText = 4043;
        public static final int Widget_Design_AppBarLayout = 4044;
        public static final int Widget_Design_BottomNavigationView = 4045;
        public static final int Widget_Design_BottomSheet_Modal = 4046;
        public static final int Widget_Design_CollapsingToolbar = 4047;
        public static final int Widget_Design_FloatingActionButton = 4048;
        public static final int Widget_Design_NavigationView = 4049;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 4050;
        public static final int Widget_Design_Snackbar = 4051;
        public static final int Widget_Design_TabLayout = 4052;
        public static final int Widget_Design_TextInputLayout = 4053;
        public static final int Widget_MaterialComponents_BottomAppBar = 4054;
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 4055;
        public static final int Widget_MaterialComponents_BottomNavigationView = 4056;
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 4057;
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 4058;
        public static final int Widget_MaterialComponents_Button = 4059;
        public static final int Widget_MaterialComponents_Button_Icon = 4060;
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 4061;
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 4062;
        public static final int Widget_MaterialComponents_Button_TextButton = 4063;
    
    

        /**
         * TextButton_Dialog continues at 4064 from TextButton at 4063, so the blank lines above
         * mark no break in numbering.
         */
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 4064;
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 4065;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 4066;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 4067;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 4068;
        public static final int Widget_MaterialComponents_CardView = 4069;
        public static final int Widget_MaterialComponents_Chip_Action = 4070;
        public static final int Widget_MaterialComponents_Chip_Choice = 4071;
        public static final int Widget_MaterialComponents_Chip_Entry = 4072;
        public static final int Widget_MaterialComponents_Chip_Filter = 4073;
        public static final int Widget_MaterialComponents_ChipGroup = 4074;
        public static final int Widget_MaterialComponents_FloatingActionButton = 4075;
        public static final int Widget_MaterialComponents_NavigationView = 4076;
        public static final int Widget_MaterialComponents_Snackbar = 4077;
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 4078;
        public static final int Widget_MaterialComponents_TabLayout = 4079;
        public static final int Widget_MaterialComponents_TabLayout_Colored = 4080;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 4081;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 4082;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 4083;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 4084;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 4085;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 4086;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 4087;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 4088;
        public static final int Widget_MaterialComponents_Toolbar = 4089;
        /**
         * Widget_SeekBar_Normal (4090) and Widget_Support_CoordinatorLayout (4091) close the
         * Widget_ block.
         */
        public static final int Widget_SeekBar_Normal = 4090;
        public static final int Widget_Support_CoordinatorLayout = 4091;
        /**
         * The lowercase style names take 4092 to 4113 in the order declared, after every
         * capitalised one.
         */
        public static final int alert_dialog = 4092;
        public static final int areaFormTips = 4093;
        public static final int baseEditText = 4094;
        public static final int baseTextView = 4095;
        public static final int commonFormContent = 4096;
        public static final int commonFormSubLayout = 4097;
        public static final int commonFormSubLayoutNoPadding = 4098;
        public static final int commonFormSubLayoutNoPaddingV = 4099;
        public static final int commonFormTips = 4100;
        public static final int commonFormTips16 = 4101;
        public static final int dialog_blue_button = 4102;
        public static final int houseOtherInfo = 4103;
        /**
         * The mjsdk_ styles hold 4104 to 4111. mjsdk_ActionSheet (4104) is a separate value from
         * ActionSheet (3557).
         */
        public static final int mjsdk_ActionSheet = 4104;
        public static final int mjsdk_ActionSheetAnimation = 4105;
        public static final int mjsdk_BaseEditText = 4106;
        public static final int mjsdk_BaseTextView = 4107;
        public static final int mjsdk_CommonSettingFont = 4108;
        public static final int mjsdk_btnNavTitle = 4109;
        public static final int mjsdk_m_w = 4110;
        public static final int mjsdk_tvNavTitle = 4111;
        public static final int myDialogAnim = 4112;
        /**
         * transparent_dialog is the highest style value at 4113, so the next integer, 4114, is the
         * first styleable value.
         */
        public static final int transparent_dialog = 4113;
    }

    /**
     * The string values run from 3452 to 3556, one above menu's single value and one below the
     * lowest style value.
     */
    public static final class string {
        /**
         * The abc_ strings take 3452 to 3478, ending with abc_toolbar_collapse_description.
         */
        public static final int abc_action_bar_home_description = 3452;
        public static final int abc_action_bar_up_description = 3453;
        public static final int abc_action_menu_overflow_description = 3454;
        public static final int abc_action_mode_done = 3455;
        public static final int abc_activity_chooser_view_see_all = 3456;
        public static final int abc_activitychooserview_choose_application = 3457;
        public static final int abc_capital_off = 3458;
        public static final int abc_capital_on = 3459;
        public static final int abc_menu_alt_shortcut_label = 3460;
        public static final int abc_menu_ctrl_shortcut_label = 3461;
        public static final int abc_menu_delete_shortcut_label = 3462;
        public static final int abc_menu_enter_shortcut_label = 3463;
        public static final int abc_menu_function_shortcut_label = 3464;
        public static final int abc_menu_meta_shortcut_label = 3465;
        public static final int abc_menu_shift_shortcut_label = 3466;
        public static final int abc_menu_space_shortcut_label = 3467;
        public static final int abc_menu_sym_shortcut_label = 3468;
        public static final int abc_prepend_shortcut_label = 3469;
        public static final int abc_search_hint = 3470;
        public static final int abc_searchview_description_clear = 3471;
        public static final int abc_searchview_description_query = 3472;
        public static final int abc_searchview_description_search = 3473;
        public static final int abc_searchview_description_submit = 3474;
        public static final int abc_searchview_description_voice = 3475;
        public static final int abc_shareactionprovider_share_with = 3476;
        public static final int abc_shareactionprovider_share_with_application = 3477;
        public static final int abc_toolbar_collapse_description = 3478;
        /**
         * action_settings (3479) is the first entry after the abc_ block, and the remaining
         * strings continue one value per line.
         */
        public static final int action_settings = 3479;
        public static final int album = 3480;
        public static final int all_folder = 3481;
        public static final int app_name = 3482;
        public static final int appbar_scrolling_view_behavior = 3483;
        public static final int bottom_sheet_behavior = 3484;
        public static final int buy_vip_complimentary_hint = 3485;
        public static final int buy_vip_complimentary_hint2 = 3486;
        public static final int camera_cancel = 3487;
        public static final int channel_name = 3488;
        public static final int character_counter_content_description = 3489;
        public static final int character_counter_pattern = 3490;
        public static final int cloud_server_upload_title = 3491;
        public static final int com_name_ = 3492;
        public static final int default_progressbar = 3493;
        public static final int empty_sdcard = 3494;
        public static final int fab_transformation_scrim_behavior = 3495;
        public static final int fab_transformation_sheet_behavior = 3496;
        public static final int finish = 3497;
        public static final int folder_name = 3498;
        public static final int hide_bottom_view_on_scroll_behavior = 3499;
        /**
         * The home_ strings hold 3500 to 3507.
         */
        public static final int home_layout_2d = 3500;
        public static final int home_layout_3d = 3501;
        public static final int home_layout_3dinner = 3502;
        public static final int home_module_name_layout = 3503;
        public static final int home_module_name_survey = 3504;
        public static final int home_survey_measlist = 3505;
        public static final int home_survey_paper = 3506;
        public static final int home_survey_photo = 3507;
        /**
         * The numbered house_design_fun_ entries run 1 to 4 as 3508 to 3511, and house_survey_fun_
         * 1 to 4 continue as 3512 to 3515.
         */
        public static final int house_design_fun_1 = 3508;
        public static final int house_design_fun_2 = 3509;
        public static final int house_design_fun_3 = 3510;
        public static final int house_design_fun_4 = 3511;
        public static final int house_survey_fun_1 = 3512;
        public static final int house_survey_fun_2 = 3513;
        public static final int house_survey_fun_3 = 3514;
        public static final int house_survey_fun_4 = 3515;
        public static final int image_num = 3516;
        public static final int imgbtn_set = 3517;
        public static final int invalidSD = 3518;
        /**
         * The jia_ strings span 3519 to 3526, with jia_device_1 to jia_device_5 at 3520 to 3524.
         */
        public static final int jia_backuplist = 3519;
        public static final int jia_device_1 = 3520;
        public static final int jia_device_2 = 3521;
        public static final int jia_device_3 = 3522;
        public static final int jia_device_4 = 3523;
        public static final int jia_device_5 = 3524;
        public static final int jia_sharefile_hint = 3525;
        public static final int jia_tel = 3526;
        public static final int login_hint = 3527;
        public static final int msg_amount_limit = 3528;
        public static final int msg_no_camera = 3529;
        public static final int mtrl_chip_close_icon_content_description = 3530;
        public static final int network_connection_unavailable = 3531;
        public static final int network_error = 3532;
        public static final int no_net = 3533;
        public static final int no_photo = 3534;
        public static final int only_choose_num = 3535;
        public static final int open_camera_fail = 3536;
        public static final int password_toggle_content_description = 3537;
        public static final int path_password_eye = 3538;
        public static final int path_password_eye_mask_strike_through = 3539;
        public static final int path_password_eye_mask_visible = 3540;
        public static final int path_password_strike_through = 3541;
        public static final int picture = 3542;
        public static final int preview = 3543;
        public static final int prompt_quit = 3544;
        public static final int search_menu_title = 3545;
        public static final int setting_share_weixin = 3546;
        public static final int sheet = 3547;
        public static final int shoot = 3548;
        public static final int status_bar_notification_info_overflow = 3549;
        public static final int temp_date = 3550;
        public static final int test_update_context = 3551;
        public static final int tips_load_more = 3552;
        public static final int tips_loading = 3553;
        public static final int tips_select_photo = 3554;
        public static final int unknown_error = 3555;
        /**
         * upload_image_error is the highest string value, 3556, directly below ActionSheet at 3557
         * in style.
         */
        public static final int upload_image_error = 3556;
    }

    /**
     * menu holds only main at 3451, which falls between layout's highest value 3450 and string's
     * lowest 3452.
     */
    public static final class menu {
        public static final int main = 3451;
    }

    /**
     * The layout values run from 3171 to 3450, directly above nothing in dimen, whose highest is
     * 1444, and just below menu.
     */
    public static final class layout {
        /**
         * The abc_ layouts take 3171 to 3198, ending with abc_tooltip.
         */
        public static final int abc_action_bar_title_item = 3171;
        public static final int abc_action_bar_up_container = 3172;
        public static final int abc_action_menu_item_layout = 3173;
        public static final int abc_action_menu_layout = 3174;
        public static final int abc_action_mode_bar = 3175;
        public static final int abc_action_mode_close_item_material = 3176;
        public static final int abc_activity_chooser_view = 3177;
        public static final int abc_activity_chooser_view_list_item = 3178;
        public static final int abc_alert_dialog_button_bar_material = 3179;
        public static final int abc_alert_dialog_material = 3180;
        public static final int abc_alert_dialog_title_material = 3181;
        public static final int abc_cascading_menu_item_layout = 3182;
        public static final int abc_dialog_title_material = 3183;
        public static final int abc_expanded_menu_layout = 3184;
        public static final int abc_list_menu_item_checkbox = 3185;
        public static final int abc_list_menu_item_icon = 3186;
        public static final int abc_list_menu_item_layout = 3187;
        public static final int abc_list_menu_item_radio = 3188;
        public static final int abc_popup_menu_header_item_layout = 3189;
        public static final int abc_popup_menu_item_layout = 3190;
        public static final int abc_screen_content_include = 3191;
        public static final int abc_screen_simple = 3192;
        public static final int abc_screen_simple_overlay_action_mode = 3193;
        public static final int abc_screen_toolbar = 3194;
        public static final int abc_search_dropdown_item_icons_2line = 3195;
        public static final int abc_search_view = 3196;
        public static final int abc_select_dialog_material = 3197;
        public static final int abc_tooltip = 3198;
        /**
         * The activity_ layouts hold 3199 to 3207.
         */
        public static final int activity_cloud_server_order_info = 3199;
        public static final int activity_down_load_cad_file = 3200;
        public static final int activity_gradview_item = 3201;
        public static final int activity_main = 3202;
        public static final int activity_main_measure_photo = 3203;
        public static final int activity_panorama_player = 3204;
        public static final int activity_show_img = 3205;
        public static final int activity_switch = 3206;
        public static final int activity_task_achievement_info = 3207;
        public static final int add_other_baojia_dialog = 3208;
        public static final int capture_photo_dialog = 3209;
        /**
         * The cloud_server_ layouts hold 3210 to 3214. cloud_server_order_list (3213),
         * jia_cloud_server_order_list (3296) and jmm_cloud_server_order_list (3366) are three
         * separate constants.
         */
        public static final int cloud_server_all_order = 3210;
        public static final int cloud_server_buy_pay = 3211;
        public static final int cloud_server_example_order = 3212;
        public static final int cloud_server_order_list = 3213;
        public static final int cloud_server_upload_drawing = 3214;
        public static final int common_number = 3215;
        public static final int csj_kitchen_circle2_fragment = 3216;
        public static final int csj_kitchen_circle_fragment = 3217;
        public static final int csj_kitchen_shopping_fragment = 3218;
        public static final int csj_login_activity = 3219;
        public static final int custom_dialog = 3220;
        public static final int custom_share_dialog = 3221;
        public static final int custom_text_picker = 3222;
        /**
         * The design_ layouts span 3223 to 3236.
         */
        public static final int design_bottom_navigation_item = 3223;
        public static final int design_bottom_sheet_dialog = 3224;
        public static final int design_layout_snackbar = 3225;
        public static final int design_layout_snackbar_include = 3226;
        public static final int design_layout_tab_icon = 3227;
        public static final int design_layout_tab_text = 3228;
        public static final int design_menu_item_action_area = 3229;
        public static final int design_navigation_item = 3230;
        public static final int design_navigation_item_header = 3231;
        public static final int design_navigation_item_separator = 3232;
        public static final int design_navigation_item_subheader = 3233;
        public static final int design_navigation_menu = 3234;
        public static final int design_navigation_menu_item = 3235;
        public static final int design_text_input_password_icon = 3236;
        public static final int dialog_alert = 3237;
        public static final int dialog_edittext_alert = 3238;
        public static final int dlg_newhouse = 3239;
        public static final int edit_need_activity = 3240;
        public static final int edit_need_info_activity = 3241;
        public static final int fragment_main_measure = 3242;
        public static final int fragment_main_measure_photo = 3243;
        public static final int fragment_main_upload = 3244;
        public static final int fragment_room_house_type_discernment = 3245;
        public static final int fragment_room_vr_list = 3246;
        public static final int fragment_room_vr_list_6dot2 = 3247;
        public static final int gridview_item = 3248;
        public static final int hfyg_select_tack_photo_dialog = 3249;
        public static final int hrjh_home_activity = 3250;
        /**
         * The imageselector_ layouts hold 3251 to 3256.
         */
        public static final int imageselector_activity = 3251;
        public static final int imageselector_item_camera = 3252;
        public static final int imageselector_item_folder = 3253;
        public static final int imageselector_item_image = 3254;
        public static final int imageselector_main_fragment = 3255;
        public static final int imageselector_title_bar = 3256;
        public static final int info_dialog = 3257;
        /**
         * The item_ layouts run 3258 to 3276.
         */
        public static final int item_action_sheet_dialog = 3258;
        public static final int item_add_material_dialog = 3259;
        public static final int item_buy_vip = 3260;
        public static final int item_distribution_box_setting = 3261;
        public static final int item_edit_need_view = 3262;
        public static final int item_home_view = 3263;
        public static final int item_home_view2 = 3264;
        public static final int item_house_show_table = 3265;
        public static final int item_hydroelectric_detailed_list = 3266;
        public static final int item_intelligent_layout = 3267;
        public static final int item_main_banner = 3268;
        public static final int item_main_measure_table = 3269;
        public static final int item_material_calculate_child = 3270;
        public static final int item_material_calculate_group = 3271;
        public static final int item_measurt_room_hosue_type_discernment = 3272;
        public static final int item_order_show_table = 3273;
        public static final int item_room_vr_list = 3274;
        public static final int item_view_switch_page = 3275;
        public static final int item_wheel = 3276;
        /**
         * The jia_ layouts span 3277 to 3361, the longest run in layout.
         */
        public static final int jia_about2_activity = 3277;
        public static final int jia_about_activity = 3278;
        public static final int jia_ack_measure_finish_dialog = 3279;
        public static final int jia_add_baojia_template_activity = 3280;
        public static final int jia_add_material_dialog = 3281;
        public static final int jia_addhouse_dialog = 3282;
        public static final int jia_addloop_dialog = 3283;
        public static final int jia_agreement_activity = 3284;
        public static final int jia_arealist_activity = 3285;
        public static final int jia_baojia_activity = 3286;
        public static final int jia_baojia_info_activity = 3287;
        public static final int jia_base_dialog = 3288;
        public static final int jia_base_dialog2 = 3289;
        public static final int jia_base_web_view_activity = 3290;
        public static final int jia_bdcode_dialog = 3291;
        public static final int jia_buy_vip_activity = 3292;
        public static final int jia_cad_template_activity = 3293;
        public static final int jia_cad_template_view = 3294;
        public static final int jia_cloud_server_activity = 3295;
        public static final int jia_cloud_server_order_list = 3296;
        public static final int jia_cloud_server_sample_order_list = 3297;
        public static final int jia_distribution_box_activity = 3298;
        public static final int jia_download_activity = 3299;
        public static final int jia_drawing_activity = 3300;
        public static final int jia_edit_unit_price_dialog = 3301;
        public static final int jia_edtihousename_dialog = 3302;
        public static final int jia_experience_dialog = 3303;
        public static final int jia_forgetpassword_activity = 3304;
        public static final int jia_freedom_material_calculate_fragment = 3305;
        /**
         * jia_home_activity (3306) and jia_home_activity_old (3307) are adjacent but separate
         * values.
         */
        public static final int jia_home_activity = 3306;
        public static final int jia_home_activity_old = 3307;
        public static final int jia_home_liangfang_view = 3308;
        public static final int jia_house_file_item = 3309;
        public static final int jia_house_func_item = 3310;
        public static final int jia_house_module_item = 3311;
        public static final int jia_house_other_info_activity = 3312;
        public static final int jia_house_photo_activity = 3313;
        public static final int jia_housebackup_item = 3314;
        public static final int jia_housebackuplist_activity = 3315;
        public static final int jia_houselist_activity = 3316;
        public static final int jia_hydroelectric_detailed_list_activity = 3317;
        public static final int jia_imagegrid_activity = 3318;
        public static final int jia_imagenote_list_view = 3319;
        public static final int jia_intelligent_layout_activity = 3320;
        public static final int jia_item_area = 3321;
        public static final int jia_item_measure = 3322;
        public static final int jia_item_myhouse = 3323;
        public static final int jia_item_restore = 3324;
        public static final int jia_item_video = 3325;
        public static final int jia_jiaochen_view = 3326;
        public static final int jia_launch_window_dialog = 3327;
        public static final int jia_lauwindow_activity = 3328;
        public static final int jia_listview_fragment = 3329;
        public static final int jia_login_activity = 3330;
        public static final int jia_lookat_house_activity = 3331;
        public static final int jia_material_calculate_activity = 3332;
        public static final int jia_measure_activity = 3333;
        public static final int jia_mode_explain_activity = 3334;
        public static final int jia_mymsg_activity = 3335;
        public static final int jia_need_material_calculate_fragment = 3336;
        public static final int jia_need_report_by_room_activity = 3337;
        public static final int jia_new_features_activity = 3338;
        public static final int jia_newdesign_dialog = 3339;
        public static final int jia_permission_dialog = 3340;
        public static final int jia_play_video_activity = 3341;
        public static final int jia_promotion_activity = 3342;
        public static final int jia_register_activity = 3343;
        public static final int jia_select_city = 3344;
        public static final int jia_select_need_item_activity = 3345;
        public static final int jia_select_need_item_child = 3346;
        public static final int jia_select_need_item_group = 3347;
        public static final int jia_set_baojia_template_activity = 3348;
        public static final int jia_setting_activity = 3349;
        public static final int jia_share_dialog = 3350;
        public static final int jia_share_item = 3351;
        public static final int jia_share_third_dialog = 3352;
        public static final int jia_sharefile_dialog = 3353;
        public static final int jia_sugestion_activity = 3354;
        public static final int jia_tongbu_dialog = 3355;
        public static final int jia_update_dialog = 3356;
        public static final int jia_updateversion_activity = 3357;
        public static final int jia_video_activity = 3358;
        public static final int jia_video_learning_dialog = 3359;
        public static final int jia_xietong_activity = 3360;
        public static final int jia_zoomimageview_activity = 3361;
        /**
         * This entry holds 3362, directly after the last jia_ value. The jmm_ layouts follow at
         * 3363 to 3373.
         */
        public static final int jalreza_model_book_activity = 3362;
        public static final int jmm_cloud_design_fragment = 3363;
        public static final int jmm_cloud_server_all_order = 3364;
        public static final int jmm_cloud_server_buy_pay = 3365;
        public static final int jmm_cloud_server_order_list = 3366;
        public static final int jmm_design_account_fragment = 3367;
        public static final int jmm_leftover_material_fragment = 3368;
        public static final int jmm_main_activity = 3369;
        public static final int jmm_main_material_fragment = 3370;
        public static final int jmm_mjlf_home_fragment = 3371;
        public static final int jmm_moding_ai_fragment = 3372;
        public static final int jmm_soft_design_fragment = 3373;
        /**
         * The layout_ entries hold 3374 to 3378.
         */
        public static final int layout_dialog_action_sheet = 3374;
        public static final int layout_dialog_wheel_bottom = 3375;
        public static final int layout_dialog_wheel_top = 3376;
        public static final int layout_double_wheel_view = 3377;
        public static final int layout_wheel_view_button = 3378;
        public static final int loading_dialog = 3379;
        public static final int luncher_activity = 3380;
        /**
         * The mj_ layouts take 3381 to 3385, then mjlf6_home_activity 3386 and
         * mjlf6dot2_home_activity 3387, then the mjsdk_ layouts at 3388 to 3396.
         */
        public static final int mj_forgetpassword_activity = 3381;
        public static final int mj_house_grid_item = 3382;
        public static final int mj_houselist_layout = 3383;
        public static final int mj_login_layout = 3384;
        public static final int mj_register_activity = 3385;
        public static final int mjlf6_home_activity = 3386;
        public static final int mjlf6dot2_home_activity = 3387;
        public static final int mjsdk_common_title_header = 3388;
        public static final int mjsdk_imgnote_activity = 3389;
        public static final int mjsdk_photo_item = 3390;
        public static final int mjsdk_photo_list_activity = 3391;
        public static final int mjsdk_photo_list_group = 3392;
        public static final int mjsdk_rename_photo_dialog = 3393;
        public static final int mjsdk_select_new_photo_dialog = 3394;
        public static final int mjsdk_test_activity = 3395;
        public static final int mjsdk_widget_line_blue = 3396;
        public static final int mtrl_layout_snackbar = 3397;
        public static final int mtrl_layout_snackbar_include = 3398;
        public static final int myhouse_layout = 3399;
        public static final int nav_list_item = 3400;
        public static final int nav_section_header = 3401;
        /**
         * The notification_ layouts hold 3402 to 3407.
         */
        public static final int notification_action = 3402;
        public static final int notification_action_tombstone = 3403;
        public static final int notification_template_custom_big = 3404;
        public static final int notification_template_icon_group = 3405;
        public static final int notification_template_part_chronometer = 3406;
        public static final int notification_template_part_time = 3407;
        public static final int pay_result = 3408;
        public static final int pendinghouse_item = 3409;
        public static final int pop_edit_house_list = 3410;
        public static final int pop_view_delete = 3411;
        public static final int pop_view_home_item = 3412;
        public static final int popup_item = 3413;
        public static final int popup_item2 = 3414;
        public static final int popup_title = 3415;
        public static final int preview_permissions_dialog = 3416;
        public static final int preview_permissions_prohibit_dialog = 3417;
        public static final int select_dialog_item_material = 3418;
        public static final int select_dialog_multichoice_material = 3419;
        public static final int select_dialog_singlechoice_material = 3420;
        public static final int shopping_item = 3421;
        public static final int shopping_layout = 3422;
        public static final int socialize_share_menu_item = 3423;
        public static final int support_simple_spinner_dropdown_item = 3424;
        public static final int survey_layout = 3425;
        public static final int survey_view = 3426;
        public static final int switch_group = 3427;
        public static final int swj_bing_activity = 3428;
        public static final int umeng_socialize_oauth_dialog = 3429;
        public static final int upush_bar_image_notification = 3430;
        public static final int upush_notification = 3431;
        public static final int veto_permissions_dialog = 3432;
        public static final int view_baojia_room = 3433;
        public static final int view_drawer = 3434;
        public static final int view_drawer2 = 3435;
        public static final int view_progressbar_indicated = 3436;
        public static final int view_report_room = 3437;
        public static final int view_seekbar_indicated = 3438;
        public static final int vr_edtihousename_dialog = 3439;
        public static final int weixin_result = 3440;
        /**
         * The widget_ layouts close the class at 3441 to 3450, and widget_space_spilt at 3450 is
         * the highest layout value.
         */
        public static final int widget_action_sheet_cancel = 3441;
        public static final int widget_empty_vertical = 3442;
        public static final int widget_line = 3443;
        public static final int widget_line_blue = 3444;
        public static final int widget_line_vertical = 3445;
        public static final int widget_line_vertical_blue = 3446;
        public static final int widget_line_white_hori = 3447;
        public static final int widget_line_white_vert = 3448;
        public static final int widget_line_wide = 3449;
        public static final int widget_space_spilt = 3450;
    }

	/**
	 * dimen holds the lowest numbers in R2, 1034 to 1444. Its values follow name order compared
	 * character by character rather than any number inside a name.
	 */
	public final static class dimen {
		
	/**
	 * The abc_ dimens take 1034 to 1111, ending with abc_text_size_title_material_toolbar.
	 */
	public final static int abc_action_bar_content_inset_material=1034;

	
	public final static int abc_action_bar_content_inset_with_nav=1035;

	
	public final static int abc_action_bar_default_height_material=1036;

	
	public final static int abc_action_bar_default_padding_end_material=1037;

	
	public final static int abc_action_bar_default_padding_start_material=1038;

	
	public final static int abc_action_bar_elevation_material=1039;

	
	public final static int abc_action_bar_icon_vertical_padding_material=1040;

	
	public final static int abc_action_bar_overflow_padding_end_material=1041;

	
	public final static int abc_action_bar_overflow_padding_start_material=1042;

	
	public final static int abc_action_bar_stacked_max_height=1043;

	
	public final static int abc_action_bar_stacked_tab_max_width=1044;

	
	public final static int abc_action_bar_subtitle_bottom_margin_material=1045;

	
	public final static int abc_action_bar_subtitle_top_margin_material=1046;

	
	public final static int abc_action_button_min_height_material=1047;

	
	public final static int abc_action_button_min_width_material=1048;

	
	public final static int abc_action_button_min_width_overflow_material=1049;

	
	public final static int abc_alert_dialog_button_bar_height=1050;

	
	public final static int abc_alert_dialog_button_dimen=1051;

	
	public final static int abc_button_inset_horizontal_material=1052;

	
	public final static int abc_button_inset_vertical_material=1053;

	
	public final static int abc_button_padding_horizontal_material=1054;

	
	public final static int abc_button_padding_vertical_material=1055;

	
	public final static int abc_cascading_menus_min_smallest_width=1056;

	
	public final static int abc_config_prefDialogWidth=1057;

	
	public final static int abc_control_corner_material=1058;

	
	public final static int abc_control_inset_material=1059;

	
	public final static int abc_control_padding_material=1060;

	
	public final static int abc_dialog_corner_radius_material=1061;

	
	public final static int abc_dialog_fixed_height_major=1062;

	
	public final static int abc_dialog_fixed_height_minor=1063;

	
	public final static int abc_dialog_fixed_width_major=1064;

	
	public final static int abc_dialog_fixed_width_minor=1065;

	
	public final static int abc_dialog_list_padding_bottom_no_buttons=1066;

	
	public final static int abc_dialog_list_padding_top_no_title=1067;

	
	public final static int abc_dialog_min_width_major=1068;

	
	public final static int abc_dialog_min_width_minor=1069;

	
	public final static int abc_dialog_padding_material=1070;

	
	public final static int abc_dialog_padding_top_material=1071;

	
	public final static int abc_dialog_title_divider_material=1072;

	
	public final static int abc_disabled_alpha_material_dark=1073;

	
	public final static int abc_disabled_alpha_material_light=1074;

	
	public final static int abc_dropdownitem_icon_width=1075;

	
	public final static int abc_dropdownitem_text_padding_left=1076;

	
	public final static int abc_dropdownitem_text_padding_right=1077;

	
	public final static int abc_edit_text_inset_bottom_material=1078;

	
	public final static int abc_edit_text_inset_horizontal_material=1079;

	
	public final static int abc_edit_text_inset_top_material=1080;

	
	public final static int abc_floating_window_z=1081;

	
	public final static int abc_list_item_height_large_material=1082;

	
	public final static int abc_list_item_height_material=1083;

	
	public final static int abc_list_item_height_small_material=1084;

	
	public final static int abc_list_item_padding_horizontal_material=1085;

	
	public final static int abc_panel_menu_list_width=1086;

	
	public final static int abc_progress_bar_height_material=1087;

	
	public final static int abc_search_view_preferred_height=1088;

	
	public final static int abc_search_view_preferred_width=1089;

	
	public final static int abc_seekbar_track_background_height_material=1090;

	
	public final static int abc_seekbar_track_progress_height_material=1091;

	
	public final static int abc_select_dialog_padding_start_material=1092;

	
	public final static int abc_switch_padding=1093;

	
	public final static int abc_text_size_body_1_material=1094;

	
	public final static int abc_text_size_body_2_material=1095;

	
	public final static int abc_text_size_button_material=1096;

	
	public final static int abc_text_size_caption_material=1097;

	
	public final static int abc_text_size_display_1_material=1098;

	
	public final static int abc_text_size_display_2_material=1099;

	
	public final static int abc_text_size_display_3_material=1100;

	
	public final static int abc_text_size_display_4_material=1101;

	
	public final static int abc_text_size_headline_material=1102;

	
	public final static int abc_text_size_large_material=1103;

	
	public final static int abc_text_size_medium_material=1104;

	
	public final static int abc_text_size_menu_header_material=1105;

	
	public final static int abc_text_size_menu_material=1106;

	
	public final static int abc_text_size_small_material=1107;

	
	public final static int abc_text_size_subhead_material=1108;

	
	public final static int abc_text_size_subtitle_material_toolbar=1109;

	
	public final static int abc_text_size_title_material=1110;

	
	public final static int abc_text_size_title_material_toolbar=1111;

	
	/**
	 * The two activity_ margins hold 1112 and 1113, right after the abc_ block.
	 */
	public final static int activity_horizontal_margin=1112;

	
	public final static int activity_vertical_margin=1113;

	
	public final static int article_item_height=1114;

	
	/**
	 * base_blank_ spans 1115 to 1127 in string order: _1 is 1115, _10 1116, _12 1117, _13 1118,
	 * _16 1119, _18 1120, _2 1121. The digits in a name do not predict its position.
	 */
	public final static int base_blank_1=1115;

	
	public final static int base_blank_10=1116;

	
	public final static int base_blank_12=1117;

	
	public final static int base_blank_13=1118;

	
	public final static int base_blank_16=1119;

	
	public final static int base_blank_18=1120;

	
	public final static int base_blank_2=1121;

	
	public final static int base_blank_20=1122;

	
	public final static int base_blank_25=1123;

	
	public final static int base_blank_4=1124;

	
	public final static int base_blank_40=1125;

	
	public final static int base_blank_5=1126;

	
	public final static int base_blank_8=1127;

	
	/**
	 * bash_blank_0_5 is 1128, directly after base_blank_8 at 1127.
	 */
	public final static int bash_blank_0_5=1128;

	
	public final static int bg_height=1129;

	
	public final static int btn_big_radius_size=1130;

	
	public final static int btn_biger_radius_size=1131;

	
	public final static int btn_radius_size=1132;

	
	public final static int button_worlduc_sp=1133;

	
	public final static int cardview_compat_inset_shadow=1134;

	
	public final static int cardview_default_elevation=1135;

	
	public final static int cardview_default_radius=1136;

	
	public final static int common_circle_width=1137;

	
	/**
	 * common_font_ spans 1138 to 1145, from big to title.
	 */
	public final static int common_font_big=1138;

	
	public final static int common_font_biger=1139;

	
	public final static int common_font_normal=1140;

	
	public final static int common_font_small=1141;

	
	public final static int common_font_smaller=1142;

	
	public final static int common_font_smaller2=1143;

	
	public final static int common_font_super_big=1144;

	
	public final static int common_font_title=1145;

	
	public final static int common_horizontal_margin=1146;

	
	public final static int common_item_height=1147;

	
	public final static int common_line_size=1148;

	
	public final static int common_line_wide=1149;

	
	/**
	 * common_stroke_width (1150) has no mjsdk_ counterpart. So from common_font_big to
	 * common_line_wide the mjsdk_ values are exactly 200 higher (1149 against 1349), but
	 * common_vertical_margin 1151 and its mjsdk_ twin 1350 are only 199 apart.
	 */
	public final static int common_stroke_width=1150;

	
	public final static int common_vertical_margin=1151;

	
	/**
	 * The compat_ dimens hold 1152 to 1158.
	 */
	public final static int compat_button_inset_horizontal_material=1152;

	
	public final static int compat_button_inset_vertical_material=1153;

	
	public final static int compat_button_padding_horizontal_material=1154;

	
	public final static int compat_button_padding_vertical_material=1155;

	
	public final static int compat_control_corner_material=1156;

	
	public final static int compat_notification_large_icon_max_height=1157;

	
	public final static int compat_notification_large_icon_max_width=1158;

	
	public final static int content_smalltitle_worlduc_sp=1159;

	
	public final static int content_title_worlduc_sp=1160;

	
	public final static int content_worlduc_sp=1161;

	
	public final static int default_gap=1162;

	
	/**
	 * The design_ dimens span 1163 to 1206, ending with design_textinput_caption_translate_y.
	 */
	public final static int design_appbar_elevation=1163;

	
	public final static int design_bottom_navigation_active_item_max_width=1164;

	
	public final static int design_bottom_navigation_active_item_min_width=1165;

	
	public final static int design_bottom_navigation_active_text_size=1166;

	
	public final static int design_bottom_navigation_elevation=1167;

	
	public final static int design_bottom_navigation_height=1168;

	
	public final static int design_bottom_navigation_icon_size=1169;

	
	public final static int design_bottom_navigation_item_max_width=1170;

	
	public final static int design_bottom_navigation_item_min_width=1171;

	
	public final static int design_bottom_navigation_margin=1172;

	
	public final static int design_bottom_navigation_shadow_height=1173;

	
	public final static int design_bottom_navigation_text_size=1174;

	
	public final static int design_bottom_sheet_modal_elevation=1175;

	
	public final static int design_bottom_sheet_peek_height_min=1176;

	
	public final static int design_fab_border_width=1177;

	
	public final static int design_fab_elevation=1178;

	
	public final static int design_fab_image_size=1179;

	
	public final static int design_fab_size_mini=1180;

	
	public final static int design_fab_size_normal=1181;

	
	public final static int design_fab_translation_z_hovered_focused=1182;

	
	public final static int design_fab_translation_z_pressed=1183;

	
	public final static int design_navigation_elevation=1184;

	
	public final static int design_navigation_icon_padding=1185;

	
	public final static int design_navigation_icon_size=1186;

	
	public final static int design_navigation_item_horizontal_padding=1187;

	
	public final static int design_navigation_item_icon_padding=1188;

	
	public final static int design_navigation_max_width=1189;

	
	public final static int design_navigation_padding_bottom=1190;

	
	public final static int design_navigation_separator_vertical_padding=1191;

	
	public final static int design_snackbar_action_inline_max_width=1192;

	
	public final static int design_snackbar_background_corner_radius=1193;

	
	public final static int design_snackbar_elevation=1194;

	
	public final static int design_snackbar_extra_spacing_horizontal=1195;

	
	public final static int design_snackbar_max_width=1196;

	
	public final static int design_snackbar_min_width=1197;

	
	public final static int design_snackbar_padding_horizontal=1198;

	
	public final static int design_snackbar_padding_vertical=1199;

	
	public final static int design_snackbar_padding_vertical_2lines=1200;

	
	public final static int design_snackbar_text_size=1201;

	
	public final static int design_tab_max_width=1202;

	
	public final static int design_tab_scrollable_min_width=1203;

	
	public final static int design_tab_text_size=1204;

	
	public final static int design_tab_text_size_2line=1205;

	
	public final static int design_textinput_caption_translate_y=1206;

	
	/**
	 * The dimen_ entries run 1207 to 1283 in string order: dimen_100dp is 1207, dimen_10dp 1208,
	 * dimen_110dp 1209. The stored number is 1207, not the 100 in the name.
	 */
	public final static int dimen_100dp=1207;

	
	public final static int dimen_10dp=1208;

	
	public final static int dimen_110dp=1209;

	
	public final static int dimen_115dp=1210;

	
	public final static int dimen_11dp=1211;

	
	public final static int dimen_125dp=1212;

	
	public final static int dimen_12dp=1213;

	
	public final static int dimen_130dp=1214;

	
	public final static int dimen_13dp=1215;

	
	public final static int dimen_140dp=1216;

	
	public final static int dimen_14dp=1217;

	
	public final static int dimen_150dp=1218;

	
	public final static int dimen_15dp=1219;

	
	public final static int dimen_160dp=1220;

	
	public final static int dimen_16dp=1221;

	
	public final static int dimen_170dp=1222;

	
	public final static int dimen_17dp=1223;

	
	public final static int dimen_180dp=1224;

	
	public final static int dimen_185dp=1225;

	
	public final static int dimen_18dp=1226;

	
	public final static int dimen_19dp=1227;

	
	/**
	 * dimen_1dp holds 1228, after dimen_19dp at 1227 and before dimen_200dp at 1229, because names
	 * are compared character by character.
	 */
	public final static int dimen_1dp=1228;

	
	public final static int dimen_200dp=1229;

	
	public final static int dimen_20dp=1230;

	
	public final static int dimen_21dp=1231;

	
	public final static int dimen_22dp=1232;

	
	public final static int dimen_23dp=1233;

	
	public final static int dimen_24dp=1234;

	
	public final static int dimen_25dp=1235;

	
	public final static int dimen_26dp=1236;

	
	public final static int dimen_270dp=1237;

	
	public final static int dimen_27dp=1238;

	
	public final static int dimen_28dp=1239;

	
	public final static int dimen_290dp=1240;

	
	public final static int dimen_29dp=1241;

	
	public final static int dimen_2dp=1242;

	
	public final static int dimen_300dp=1243;

	
	public final static int dimen_30dp=1244;

	
	public final static int dimen_31dp=1245;

	
	public final static int dimen_32dp=1246;

	
	public final static int dimen_330dp=1247;

	
	public final static int dimen_34dp=1248;

	
	public final static int dimen_35dp=1249;

	
	public final static int dimen_36dp=1250;

	
	public final static int dimen_38dp=1251;

	
	public final static int dimen_3dp=1252;

	
	public final static int dimen_400dp=1253;

	
	public final static int dimen_40dp=1254;

	
	public final static int dimen_42dp=1255;

	
	public final static int dimen_44dp=1256;

	
	public final static int dimen_45dp=1257;

	
	public final static int dimen_48dp=1258;

	
	public final static int dimen_4dp=1259;

	
	public final static int dimen_50dp=1260;

	
	public final static int dimen_53dp=1261;

	
	public final static int dimen_54dp=1262;

	
	public final static int dimen_55dp=1263;

	
	public final static int dimen_57dp=1264;

	
	public final static int dimen_5dp=1265;

	
	public final static int dimen_60dp=1266;

	
	public final static int dimen_62dp=1267;

	
	public final static int dimen_63dp=1268;

	
	public final static int dimen_64dp=1269;

	
	public final static int dimen_65dp=1270;

	
	public final static int dimen_6dp=1271;

	
	public final static int dimen_70dp=1272;

	
	public final static int dimen_74dp=1273;

	
	public final static int dimen_75dp=1274;

	
	public final static int dimen_76dp=1275;

	
	public final static int dimen_77dp=1276;

	
	public final static int dimen_78dp=1277;

	
	public final static int dimen_7dp=1278;

	
	public final static int dimen_80dp=1279;

	
	public final static int dimen_83dp=1280;

	
	public final static int dimen_8dp=1281;

	
	public final static int dimen_90dp=1282;

	
	/**
	 * dimen_9dp ends the run at 1283, since a leading 9 sorts after every other leading digit.
	 */
	public final static int dimen_9dp=1283;

	
	/**
	 * disabled_alpha_material_dark (1284) and abc_disabled_alpha_material_dark (1073) are separate
	 * constants despite the shared tail.
	 */
	public final static int disabled_alpha_material_dark=1284;

	
	public final static int disabled_alpha_material_light=1285;

	
	public final static int dotLeftMargin=1286;

	
	public final static int dotRightMargin=1287;

	
	public final static int fastscroll_default_thickness=1288;

	
	public final static int fastscroll_margin=1289;

	
	public final static int fastscroll_minimum_range=1290;

	
	public final static int flag_worlduc_sp=1291;

	
	public final static int flaglarge_worlduc_sp=1292;

	
	public final static int folder_cover_size=1293;

	
	public final static int header_footer_left_right_padding=1294;

	
	public final static int header_footer_top_bottom_padding=1295;

	
	public final static int highlight_alpha_material_colored=1296;

	
	public final static int highlight_alpha_material_dark=1297;

	
	public final static int highlight_alpha_material_light=1298;

	
	public final static int hint2_worlduc_sp=1299;

	
	public final static int hint3_worlduc_sp=1300;

	
	public final static int hint_alpha_material_dark=1301;

	
	public final static int hint_alpha_material_light=1302;

	
	public final static int hint_pressed_alpha_material_dark=1303;

	
	public final static int hint_pressed_alpha_material_light=1304;

	
	public final static int hint_worlduc_sp=1305;

	
	public final static int home_bottom_btn_gap=1306;

	
	public final static int home_bottom_btn_size=1307;

	
	public final static int image_size=1308;

	
	public final static int image_thumbnail_size=1309;

	
	public final static int image_thumbnail_spacing=1310;

	
	public final static int indicator_corner_radius=1311;

	
	public final static int indicator_internal_padding=1312;

	
	public final static int indicator_right_padding=1313;

	
	public final static int indicator_txt_margin_top=1314;

	
	public final static int input_bg_radius_size=1315;

	
	public final static int item_touch_helper_max_drag_scroll_per_frame=1316;

	
	public final static int item_touch_helper_swipe_escape_max_velocity=1317;

	
	public final static int item_touch_helper_swipe_escape_velocity=1318;

	
	public final static int layout_bothdistance10_worlduc_dp=1319;

	
	public final static int layout_bothdistance15_worlduc_dp=1320;

	
	public final static int layout_bothdistance_worlduc_dp=1321;

	
	public final static int layout_verticaldistance12_worlduc_dp=1322;

	
	public final static int layout_verticaldistance15_worlduc_dp=1323;

	
	public final static int layout_verticaldistance_worlduc_dp=1324;

	
	public final static int list_title_padding=1325;

	
	public final static int list_title_padding_topbottom=1326;

	
	/**
	 * mjsdk_base_blank_ spans 1327 to 1337 with eleven entries, while base_blank_ has thirteen (it
	 * also has _12 and _13). So _1 pairs 1115 with 1327, a gap of 212, but _16 pairs 1119 with
	 * 1329, a gap of 210.
	 */
	public final static int mjsdk_base_blank_1=1327;

	
	public final static int mjsdk_base_blank_10=1328;

	
	public final static int mjsdk_base_blank_16=1329;

	
	public final static int mjsdk_base_blank_18=1330;

	
	public final static int mjsdk_base_blank_2=1331;

	
	public final static int mjsdk_base_blank_20=1332;

	
	public final static int mjsdk_base_blank_25=1333;

	
	public final static int mjsdk_base_blank_4=1334;

	
	public final static int mjsdk_base_blank_40=1335;

	
	public final static int mjsdk_base_blank_5=1336;

	
	public final static int mjsdk_base_blank_8=1337;

	
	/**
	 * The mjsdk_common_font_ entries 1338 to 1345 are each exactly 200 above their common_font_
	 * twins: big 1138 to 1338, title 1145 to 1345.
	 */
	public final static int mjsdk_common_font_big=1338;

	
	public final static int mjsdk_common_font_biger=1339;

	
	public final static int mjsdk_common_font_normal=1340;

	
	public final static int mjsdk_common_font_small=1341;

	
	public final static int mjsdk_common_font_smaller=1342;

	
	public final static int mjsdk_common_font_smaller2=1343;

	
	public final static int mjsdk_common_font_super_big=1344;

	
	public final static int mjsdk_common_font_title=1345;

	
	public final static int mjsdk_common_horizontal_margin=1346;

	
	public final static int mjsdk_common_item_height=1347;

	
	public final static int mjsdk_common_line_size=1348;

	
	public final static int mjsdk_common_line_wide=1349;

	
	public final static int mjsdk_common_vertical_margin=1350;

	
	/**
	 * mjsdk_title_min_height is 1351, while title_min_height is 1433, so the twin names here are
	 * 82 apart.
	 */
	public final static int mjsdk_title_min_height=1351;

	
	/**
	 * The mtrl_ dimens span 1352 to 1399, ending with mtrl_toolbar_default_height.
	 */
	public final static int mtrl_bottomappbar_fabOffsetEndMode=1352;

	
	public final static int mtrl_bottomappbar_fab_cradle_margin=1353;

	
	public final static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=1354;

	
	public final static int mtrl_bottomappbar_fab_cradle_vertical_offset=1355;

	
	public final static int mtrl_bottomappbar_height=1356;

	
	public final static int mtrl_btn_corner_radius=1357;

	
	public final static int mtrl_btn_dialog_btn_min_width=1358;

	
	public final static int mtrl_btn_disabled_elevation=1359;

	
	public final static int mtrl_btn_disabled_z=1360;

	
	public final static int mtrl_btn_elevation=1361;

	
	public final static int mtrl_btn_focused_z=1362;

	
	public final static int mtrl_btn_hovered_z=1363;

	
	public final static int mtrl_btn_icon_btn_padding_left=1364;

	
	public final static int mtrl_btn_icon_padding=1365;

	
	public final static int mtrl_btn_inset=1366;

	
	public final static int mtrl_btn_letter_spacing=1367;

	
	public final static int mtrl_btn_padding_bottom=1368;

	
	public final static int mtrl_btn_padding_left=1369;

	
	public final static int mtrl_btn_padding_right=1370;

	
	public final static int mtrl_btn_padding_top=1371;

	
	public final static int mtrl_btn_pressed_z=1372;

	
	public final static int mtrl_btn_stroke_size=1373;

	
	public final static int mtrl_btn_text_btn_icon_padding=1374;

	
	public final static int mtrl_btn_text_btn_padding_left=1375;

	
	public final static int mtrl_btn_text_btn_padding_right=1376;

	
	public final static int mtrl_btn_text_size=1377;

	
	public final static int mtrl_btn_z=1378;

	
	public final static int mtrl_card_elevation=1379;

	
	public final static int mtrl_card_spacing=1380;

	
	public final static int mtrl_chip_pressed_translation_z=1381;

	
	public final static int mtrl_chip_text_size=1382;

	
	public final static int mtrl_fab_elevation=1383;

	
	public final static int mtrl_fab_translation_z_hovered_focused=1384;

	
	public final static int mtrl_fab_translation_z_pressed=1385;

	
	public final static int mtrl_navigation_elevation=1386;

	
	public final static int mtrl_navigation_item_horizontal_padding=1387;

	
	public final static int mtrl_navigation_item_icon_padding=1388;

	
	public final static int mtrl_snackbar_background_corner_radius=1389;

	
	public final static int mtrl_snackbar_margin=1390;

	
	public final static int mtrl_textinput_box_bottom_offset=1391;

	
	public final static int mtrl_textinput_box_corner_radius_medium=1392;

	
	public final static int mtrl_textinput_box_corner_radius_small=1393;

	
	public final static int mtrl_textinput_box_label_cutout_padding=1394;

	
	public final static int mtrl_textinput_box_padding_end=1395;

	
	public final static int mtrl_textinput_box_stroke_width_default=1396;

	
	public final static int mtrl_textinput_box_stroke_width_focused=1397;

	
	public final static int mtrl_textinput_outline_box_expanded_padding=1398;

	
	public final static int mtrl_toolbar_default_height=1399;

	
	public final static int name_comment_worlduc_sp=1400;

	
	public final static int name_worlduc_sp=1401;

	
	public final static int normal_item_height=1402;

	
	/**
	 * The notification_ dimens run 1403 to 1417, from notification_action_icon_size to
	 * notification_top_pad_large_text.
	 */
	public final static int notification_action_icon_size=1403;

	
	public final static int notification_action_text_size=1404;

	
	public final static int notification_big_circle_margin=1405;

	
	public final static int notification_content_margin_start=1406;

	
	public final static int notification_large_icon_height=1407;

	
	public final static int notification_large_icon_width=1408;

	
	public final static int notification_main_column_padding_top=1409;

	
	public final static int notification_media_narrow_margin=1410;

	
	public final static int notification_right_icon_size=1411;

	
	public final static int notification_right_side_padding_top=1412;

	
	public final static int notification_small_icon_background_padding=1413;

	
	public final static int notification_small_icon_size_as_large=1414;

	
	public final static int notification_subtext_size=1415;

	
	public final static int notification_top_pad=1416;

	
	public final static int notification_top_pad_large_text=1417;

	
	public final static int progress_circle_radius=1418;

	
	public final static int select_worlduc_sp=1419;

	
	public final static int small_profile_size=1420;

	
	public final static int space_12=1421;

	
	public final static int space_size=1422;

	
	public final static int spinner_item_height=1423;

	
	public final static int spinner_item_width=1424;

	
	public final static int spinner_item_width2=1425;

	
	public final static int tab_bottom_height=1426;

	
	public final static int text_worlduc_sp=1427;

	
	public final static int textlarge_worlduc_sp=1428;

	
	public final static int textnormal_worlduc_sp=1429;

	
	public final static int textsmall_worlduc_sp=1430;

	
	public final static int title_both_worlduc_sp=1431;

	
	public final static int title_height_worlduc_dp=1432;

	
	public final static int title_min_height=1433;

	
	public final static int title_worlduc_sp=1434;

	
	/**
	 * The tooltip_ dimens hold 1435 to 1442.
	 */
	public final static int tooltip_corner_radius=1435;

	
	public final static int tooltip_horizontal_padding=1436;

	
	public final static int tooltip_margin=1437;

	
	public final static int tooltip_precise_anchor_extra_offset=1438;

	
	public final static int tooltip_precise_anchor_threshold=1439;

	
	public final static int tooltip_vertical_padding=1440;

	
	public final static int tooltip_y_offset_non_touch=1441;

	
	public final static int tooltip_y_offset_touch=1442;

	
	public final static int ui_10_dip=1443;

	
	/**
	 * wheel_height is the highest dimen at 1444, one after ui_10_dip at 1443.
	 */
	public final static int wheel_height=1444;
	}
}
