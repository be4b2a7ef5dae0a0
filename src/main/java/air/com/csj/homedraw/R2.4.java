package air.com.csj.homedraw;

/**
 * Holds only nested constant holders. Every field below is a compile-time constant, so its number
 * is copied into any class that reads it when that class is compiled. Changing a value here leaves
 * already-compiled callers with the old number until they are rebuilt too.
 */
public final class R2 {

    /**
     * The nested class name is part of every reference path, as in
     * R2.style.Widget_AppCompat_Button. Renaming or moving this class breaks every such reference,
     * and the numeric values do not help.
     */
    public static final class style {
        /**
         * Values rise down the list, from 3757 here to 4063 at the end. Each initializer is a
         * constant expression, so the fields can serve as switch case labels or annotation
         * arguments. Two fields sharing one number would clash as duplicate case labels in the
         * same switch, so every value must stay distinct.
         */
        public static final int Base_Widget_AppCompat_SeekBar = 3757;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 3758;
        public static final int Base_Widget_AppCompat_Spinner = 3759;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 3760;
        public static final int Base_Widget_AppCompat_TextView = 3761;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 3762;
        public static final int Base_Widget_AppCompat_Toolbar = 3763;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 3764;
        public static final int Base_Widget_Design_TabLayout = 3765;
        public static final int Base_Widget_MaterialComponents_Chip = 3766;
        public static final int Base_Widget_MaterialComponents_TextInputEditText = 3767;
        public static final int Base_Widget_MaterialComponents_TextInputLayout = 3768;
        /**
         * Numbering skips 3769 and resumes at 3770. So a field's value cannot be computed from its
         * position in the list. CardView is the thirteenth field, yet it equals 3757 + 13 = 3770,
         * not 3757 + 12 = 3769. Code that maps numbers back to names must look each one up rather
         * than use an offset from the first value.
         */
        public static final int CardView = 3770;
        public static final int CardView_Dark = 3771;
        public static final int CardView_Light = 3772;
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
         * From here on, most names differ only by suffixes such as _Light, _Dialog or
         * _NoActionBar, for example Theme_AppCompat_Light_Dialog = 3913 against
         * Theme_AppCompat_Dialog = 3907. The values carry no such structure, so picking a variant
         * by adding to a base number gives the wrong field.
         */
        public static final int Theme_AppCompat = 3898;
        public static final int Theme_AppCompat_CompactMenu = 3899;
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
        public static final int Theme_UMDefault = 3946;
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
        public static final int WebProgressbarStyle = 3968;
        /**
         * The values stay consecutive through the end of the class. Widget_AppCompat_ActionBar is
         * 3969 and the last field, Widget_MaterialComponents_Button_TextButton, is 4063, so this
         * run holds 4063 − 3969 + 1 = 95 fields. Inserting a name inside the run without
         * renumbering the fields after it would reuse a number that another field already holds.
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
    }
}
