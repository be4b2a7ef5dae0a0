package air.com.csj.homedraw;

/**
 * Every field here is a static final int with a literal value, so javac copies the number into
 * each class that reads it. Changing a value here has no effect on those classes until they are
 * recompiled. Because the fields are constant expressions, they can also serve as switch case
 * labels and annotation values.
 */
public final class R2 {

    /**
     * 自定义View属性ID常量
     */
    public static final class styleable {
        /**
         * The values in this class run from 4114 to 4450, one per constant, with no gap and no
         * repeat. A new entry needs a number outside that range, or the others must be renumbered.
         */
        public static final int AbsSpinner_entries = 4114;
        /**
         * This entry is declared before the ActionBar_ block but numbered after it (4144 follows
         * 4143). Declaration order is no guide to value order, so never derive one constant from a
         * neighbour's value.
         */
        public static final int ActionBarLayout_android_layout_gravity = 4144;
        /**
         * The ActionBar_ entries take the unbroken run 4115 to 4143, which is 29 values in
         * declaration order.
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
        /**
         * Attribute names repeat across groups with different numbers, for example elevation is
         * 4127 here, 4177 for AppBarLayout and 4353 for BottomNavigationView. Always use the
         * constant prefixed with the group being read.
         */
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
        public static final int ActionMenuItemView_android_minWidth = 4145;
        public static final int ActionMode_background = 4146;
        public static final int ActionMode_backgroundSplit = 4147;
        public static final int ActionMode_closeItemLayout = 4148;
        public static final int ActionMode_height = 4149;
        public static final int ActionMode_subtitleTextStyle = 4150;
        public static final int ActionMode_titleTextStyle = 4151;
        public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 4152;
        public static final int ActivityChooserView_initialActivityCount = 4153;
        public static final int AlertDialog_android_layout = 4154;
        public static final int AlertDialog_buttonIconDimen = 4155;
        public static final int AlertDialog_buttonPanelSideLayout = 4156;
        public static final int AlertDialog_listItemLayout = 4157;
        public static final int AlertDialog_listLayout = 4158;
        public static final int AlertDialog_multiChoiceItemLayout = 4159;
        public static final int AlertDialog_showTitle = 4160;
        public static final int AlertDialog_singleChoiceItemLayout = 4161;
        /**
         * Within this group the numbers do not follow the names. android_dither is lowest at 4162,
         * then visible 4163, variablePadding 4164 and constantSize 4165, then the two fade
         * durations.
         */
        public static final int AnimatedStateListDrawableCompat_android_constantSize = 4165;
        public static final int AnimatedStateListDrawableCompat_android_dither = 4162;
        public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4166;
        public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 4167;
        public static final int AnimatedStateListDrawableCompat_android_variablePadding = 4164;
        public static final int AnimatedStateListDrawableCompat_android_visible = 4163;
        /**
         * android_id (4168) is numbered before android_drawable (4169), the reverse of their
         * declaration order.
         */
        public static final int AnimatedStateListDrawableItem_android_drawable = 4169;
        public static final int AnimatedStateListDrawableItem_android_id = 4168;
        /**
         * The order by value is drawable 4170, toId 4171, fromId 4172, reversible 4173. toId comes
         * before fromId even though it is declared after it.
         */
        public static final int AnimatedStateListDrawableTransition_android_drawable = 4170;
        public static final int AnimatedStateListDrawableTransition_android_fromId = 4172;
        public static final int AnimatedStateListDrawableTransition_android_reversible = 4173;
        public static final int AnimatedStateListDrawableTransition_android_toId = 4171;
        /**
         * AppBarLayoutStates is declared first but numbered 4180 to 4183. That places it between
         * the plain AppBarLayout_ entries (4174 to 4179) and AppBarLayout_Layout (4184 to 4185).
         */
        public static final int AppBarLayoutStates_state_collapsed = 4180;
        public static final int AppBarLayoutStates_state_collapsible = 4181;
        public static final int AppBarLayoutStates_state_liftable = 4182;
        public static final int AppBarLayoutStates_state_lifted = 4183;
        public static final int AppBarLayout_Layout_layout_scrollFlags = 4184;
        public static final int AppBarLayout_Layout_layout_scrollInterpolator = 4185;
        /**
         * The android_ entries take the lowest numbers of their group (4174 to 4176).
         * touchscreenBlocksFocus (4175) comes before keyboardNavigationCluster (4176).
         */
        public static final int AppBarLayout_android_background = 4174;
        public static final int AppBarLayout_android_keyboardNavigationCluster = 4176;
        public static final int AppBarLayout_android_touchscreenBlocksFocus = 4175;
        public static final int AppBarLayout_elevation = 4177;
        public static final int AppBarLayout_expanded = 4178;
        public static final int AppBarLayout_liftOnScroll = 4179;
        public static final int AppCompatImageView_android_src = 4186;
        public static final int AppCompatImageView_srcCompat = 4187;
        public static final int AppCompatImageView_tint = 4188;
        public static final int AppCompatImageView_tintMode = 4189;
        public static final int AppCompatSeekBar_android_thumb = 4190;
        public static final int AppCompatSeekBar_tickMark = 4191;
        public static final int AppCompatSeekBar_tickMarkTint = 4192;
        public static final int AppCompatSeekBar_tickMarkTintMode = 4193;
        /**
         * By value this group starts with android_textAppearance at 4194. It continues drawableTop
         * 4195, Bottom 4196, Left 4197, Right 4198, Start 4199, End 4200. This does not match the
         * alphabetical declaration order.
         */
        public static final int AppCompatTextHelper_android_drawableBottom = 4196;
        public static final int AppCompatTextHelper_android_drawableEnd = 4200;
        public static final int AppCompatTextHelper_android_drawableLeft = 4197;
        public static final int AppCompatTextHelper_android_drawableRight = 4198;
        public static final int AppCompatTextHelper_android_drawableStart = 4199;
        public static final int AppCompatTextHelper_android_drawableTop = 4195;
        public static final int AppCompatTextHelper_android_textAppearance = 4194;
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
         * AppCompatTheme covers 4222 to 4346, which is 125 values. Its first two numbers belong to
         * the android_ entries, which are declared further down among the names starting with a.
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
         * android_windowIsFloating holds 4222 and android_windowAnimationStyle holds 4223. Both
         * are below actionBarDivider (4224) even though they are declared after it.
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
        /**
         * The same attribute name appears under ActionBar_homeAsUpIndicator with 4130. The two are
         * separate constants and cannot be swapped.
         */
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
        public static final int ButtonBarLayout_allowStacking = 4367;
        /**
         * android_minWidth (4368) is numbered ahead of android_minHeight (4369), the reverse of
         * their declaration order.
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
        public static final int ChangeColorIconView_color = 4381;
        public static final int ChangeColorIconView_icon = 4382;
        public static final int ChangeColorIconView_text = 4383;
        public static final int ChangeColorIconView_text_size = 4384;
        /**
         * The five android_ entries of Chip take 4385 to 4389 in this order: textAppearance,
         * ellipsize, maxWidth, text, checkable. The remaining Chip_ entries follow from 4390 to
         * 4418 in declaration order.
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
         * ChipGroup continues directly after the last Chip_ value, from 4419 to 4424. The two
         * groups do not interleave.
         */
        public static final int ChipGroup_checkedChip = 4419;
        public static final int ChipGroup_chipSpacing = 4420;
        public static final int ChipGroup_chipSpacingHorizontal = 4421;
        public static final int ChipGroup_chipSpacingVertical = 4422;
        public static final int ChipGroup_singleLine = 4423;
        public static final int ChipGroup_singleSelection = 4424;
        public static final int CircleImageView_border_color = 4425;
        public static final int CircleImageView_border_width = 4426;
        /**
         * The two CollapsingToolbarLayout_Layout entries are declared first but hold 4443 and
         * 4444. These are the top of the group, after the plain entries 4427 to 4442.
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
         * alpha (4447) and android_alpha (4446) are distinct constants with distinct values.
         * android_color takes the group's lowest number, 4445.
         */
        public static final int ColorStateListItem_alpha = 4447;
        public static final int ColorStateListItem_android_alpha = 4446;
        public static final int ColorStateListItem_android_color = 4445;
        /**
         * CompoundButton holds the highest values in the class, 4448 to 4450. The next free number
         * above the range is 4451.
         */
        public static final int CompoundButton_android_button = 4448;
        public static final int CompoundButton_buttonCompat = 4449;
        public static final int CompoundButton_buttonTint = 4450;
    }
}
