package air.com.csj.homedraw;

/**
 * Every field here is a static final int set from a literal, so it is a compile-time constant that
 * Java copies into each class that uses it. A changed number only reaches callers after they are
 * recompiled, and the fields can serve as switch case labels and annotation arguments.
 */
public final class R2 {
  // Styleable attribute index constants.
  public static final class styleable {
    /**
     * This is the lowest value shown (4451), and the only CompoundButton entry.
     */
    public static final int CompoundButton_buttonTintMode=4451;

    /**
     * This Layout sub-group holds 4454 to 4460, numbered after CoordinatorLayout_keylines (4452)
     * and statusBarBackground (4453), even though those are declared below it. The underscore
     * sorts the name first, but it does not change the number.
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

    public static final int DesignTheme_bottomSheetDialogTheme=4461;
    public static final int DesignTheme_bottomSheetStyle=4462;

    public static final int DrawerArrowToggle_arrowHeadLength=4463;

    public static final int DrawerArrowToggle_arrowShaftLength=4464;

    public static final int DrawerArrowToggle_barLength=4465;

    public static final int DrawerArrowToggle_color=4466;

    public static final int DrawerArrowToggle_drawableSize=4467;

    public static final int DrawerArrowToggle_gapBetweenBars=4468;

    public static final int DrawerArrowToggle_spinBars=4469;

    public static final int DrawerArrowToggle_thickness=4470;

    /**
     * The Behavior_Layout entry is 4484, one above the last plain FloatingActionButton entry
     * (useCompatPadding, 4483), although it is declared above them.
     */
    public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide=4484;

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

    public static final int FlowLayout_itemSpacing=4485;
    public static final int FlowLayout_lineSpacing=4486;

    /**
     * Within FontFamilyFont, the android_ entries are not numbered in name order. android_font is
     * 4493, fontWeight 4494, fontStyle 4495, ttcIndex 4496 and fontVariationSettings 4497. The
     * unprefixed names then take 4498 to 4502 in name order.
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
     * FontFamily (4487 to 4492) sits numerically before FontFamilyFont (4493 to 4502), although it
     * is declared after it.
     */
    public static final int FontFamily_fontProviderAuthority=4487;
    public static final int FontFamily_fontProviderCerts=4488;
    public static final int FontFamily_fontProviderFetchStrategy=4489;
    public static final int FontFamily_fontProviderFetchTimeout=4490;
    public static final int FontFamily_fontProviderPackage=4491;
    public static final int FontFamily_fontProviderQuery=4492;

    public static final int ForegroundLinearLayout_android_foreground=4503;
    public static final int ForegroundLinearLayout_android_foregroundGravity=4504;
    public static final int ForegroundLinearLayout_foregroundInsidePadding=4505;

    public static final int FragmentContainerView_android_name=4509;
    public static final int FragmentContainerView_android_tag=4510;

    /**
     * android_name is the lowest Fragment value (4506), then android_id (4507) and android_tag
     * (4508). FragmentContainerView follows at 4509 and 4510.
     */
    public static final int Fragment_android_id=4507;
    public static final int Fragment_android_name=4506;
    public static final int Fragment_android_tag=4508;

    public static final int Gallery_animationDuration=4511;
    public static final int Gallery_gravity=4512;
    public static final int Gallery_spacing=4513;
    public static final int Gallery_unselectedAlpha=4514;

    /**
     * GradientColorItem takes 4527 and 4528, directly after the last GradientColor value (endY,
     * 4526), although it is declared above that group.
     */
    public static final int GradientColorItem_android_color=4527;
    public static final int GradientColorItem_android_offset=4528;

    /**
     * GradientColor covers 4515 to 4526 with startColor lowest and endY highest. The declaration
     * order here is alphabetical, so the numbers jump around: startColor 4515, endColor 4516, type
     * 4517.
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

    public static final int GridLayout_alignmentMode=4529;
    public static final int GridLayout_columnCount=4530;
    public static final int GridLayout_columnOrderPreserved=4531;
    public static final int GridLayout_orientation=4532;
    public static final int GridLayout_rowCount=4533;
    public static final int GridLayout_rowOrderPreserved=4534;
    public static final int GridLayout_useDefaultMargins=4535;

    /**
     * GridLayout_Layout begins at 4536 with android_layout_width, then height 4537. The margins
     * run margin, Left, Top, Right, Bottom as 4538 to 4542, and the unprefixed layout_ entries
     * take 4543 to 4549.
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

    public static final int HomeItemView_is_lock=4550;
    public static final int HomeItemView_is_more=4551;
    public static final int HomeItemView_item_desc=4552;
    public static final int HomeItemView_item_icon=4553;
    public static final int HomeItemView_item_title=4554;

    public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height=4555;
    public static final int HorizontalProgressBarWithNumber_progress_reached_color=4556;
    public static final int HorizontalProgressBarWithNumber_progress_text_color=4557;
    public static final int HorizontalProgressBarWithNumber_progress_text_offset=4558;
    public static final int HorizontalProgressBarWithNumber_progress_text_size=4559;
    public static final int HorizontalProgressBarWithNumber_progress_text_visibility=4560;
    public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height=4561;
    public static final int HorizontalProgressBarWithNumber_progress_unreached_color=4562;

    /**
     * android_gravity is the lowest LinearLayoutCompat value (4563), then orientation 4564,
     * baselineAligned 4565, baselineAlignedChildIndex 4566 and weightSum 4567. The unprefixed
     * entries take 4568 to 4571.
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
     * LinearLayoutCompat_Layout orders gravity 4572, width 4573, height 4574 and weight 4575.
     */
    public static final int LinearLayoutCompat_Layout_android_layout_gravity=4572;
    public static final int LinearLayoutCompat_Layout_android_layout_height=4574;
    public static final int LinearLayoutCompat_Layout_android_layout_weight=4575;
    public static final int LinearLayoutCompat_Layout_android_layout_width=4573;

    public static final int ListPopupWindow_android_dropDownHorizontalOffset=4576;
    public static final int ListPopupWindow_android_dropDownVerticalOffset=4577;

    /**
     * The inset numbers run Left 4578, Right 4579, Top 4580 and Bottom 4581, so their declared
     * order does not match their numbers.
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

    public static final int MaterialCardView_strokeColor=4594;
    public static final int MaterialCardView_strokeWidth=4595;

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
     * In MenuGroup, enabled is lowest (4628) and checkableBehavior highest (4633), even though
     * checkableBehavior is declared first.
     */
    public static final int MenuGroup_android_checkableBehavior=4633;
    public static final int MenuGroup_android_enabled=4628;
    public static final int MenuGroup_android_id=4629;
    public static final int MenuGroup_android_menuCategory=4631;
    public static final int MenuGroup_android_orderInCategory=4632;
    public static final int MenuGroup_android_visible=4630;

    public static final int MenuItem_actionLayout=4647;
    public static final int MenuItem_actionProviderClass=4648;
    public static final int MenuItem_actionViewClass=4649;
    public static final int MenuItem_alphabeticModifiers=4650;
    /**
     * In each group that has both kinds, the android_-prefixed names take the lowest numbers and
     * the unprefixed names follow. Here the android_ entries fill 4634 to 4646 and the others 4647
     * to 4656. A new android_ entry would fall inside that lower block, not at the end.
     */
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
     * MenuView's android_ entries run from windowAnimationStyle (4657) to itemIconDisabledAlpha
     * (4663). preserveIconSpacing and subMenuArrow then take 4664 and 4665.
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
     * This single entry (4693) is numbered after the three PopupWindow entries (4690 to 4692),
     * although it is declared before them.
     */
    public static final int PopupWindowBackgroundState_state_above_anchor=4693;

    public static final int PopupWindow_android_popupAnimationStyle=4691;
    public static final int PopupWindow_android_popupBackground=4690;
    public static final int PopupWindow_overlapAnchor=4692;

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

    public static final int RecycleListView_paddingBottomNoButtons=4704;
    public static final int RecycleListView_paddingTopNoTitle=4705;

    /**
     * android_orientation is the lowest RecyclerView value (4706), ahead of clipToPadding (4707)
     * and descendantFocusability (4708).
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

    public static final int RoundProgressBarWidthNumber_radius=4718;

    public static final int ScrimInsetsFrameLayout_insetForeground=4719;

    public static final int ScrollingViewBehavior_Layout_behavior_overlapTop=4720;

    /**
     * The SearchView android_ entries are focusable 4721, maxWidth 4722, inputType 4723 and
     * imeOptions 4724. The icon and layout entries continue from 4725.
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

    public static final int Snackbar_snackbarButtonStyle=4761;
    public static final int Snackbar_snackbarStyle=4762;

    /**
     * SnackbarLayout (4763 to 4765) follows Snackbar (4761 and 4762) both in declaration and in
     * number.
     */
    public static final int SnackbarLayout_android_maxWidth=4763;
    public static final int SnackbarLayout_elevation=4764;
    public static final int SnackbarLayout_maxActionInlineWidth=4765;

    /**
     * android_entries is the lowest Spinner value (4766) and popupTheme the highest (4770).
     */
    public static final int Spinner_android_dropDownWidth=4769;
    public static final int Spinner_android_entries=4766;
    public static final int Spinner_android_popupBackground=4767;
    public static final int Spinner_android_prompt=4768;
    public static final int Spinner_popupTheme=4770;

    /**
     * StateListDrawableItem (4777) is numbered after all six StateListDrawable entries (4771 to
     * 4776), although it is declared first.
     */
    public static final int StateListDrawableItem_android_drawable=4777;

    /**
     * In StateListDrawable, dither is lowest (4771), then visible 4772, variablePadding 4773,
     * constantSize 4774, enterFadeDuration 4775 and exitFadeDuration 4776.
     */
    public static final int StateListDrawable_android_constantSize=4774;
    public static final int StateListDrawable_android_dither=4771;
    public static final int StateListDrawable_android_enterFadeDuration=4775;
    public static final int StateListDrawable_android_exitFadeDuration=4776;
    public static final int StateListDrawable_android_variablePadding=4773;
    public static final int StateListDrawable_android_visible=4772;

    /**
     * android_textOn (4778) is numbered below android_textOff (4779), although textOff is declared
     * first.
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

    public static final int TabItem_android_icon=4792;
    public static final int TabItem_android_layout=4793;
    public static final int TabItem_android_text=4794;

    public static final int TabLayout_tabBackground=4795;
    public static final int TabLayout_tabContentStart=4796;
    public static final int TabLayout_tabGravity=4797;
    public static final int TabLayout_tabIconTint=4798;
    public static final int TabLayout_tabIconTintMode=4799;
    public static final int TabLayout_tabIndicator=4800;
    public static final int TabLayout_tabIndicatorAnimationDuration=4801;
    public static final int TabLayout_tabIndicatorColor=4802;
    /**
     * This is the highest value shown (4803), so the next unused number after this run is 4804.
     */
    public static final int TabLayout_tabIndicatorFullWidth=4803;

  }
}
