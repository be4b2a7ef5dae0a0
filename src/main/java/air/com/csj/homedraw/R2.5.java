package air.com.csj.homedraw;

/*
 * Generated class of resource identifiers. The nested holders map resource names to their
 * numeric ids.
 */
public final class R2 {

    /**
     * Style ids run from 4064 to 4113, one apart and in ascending order, giving 4113 - 4064 + 1 =
     * 50 entries. They sit above every string, menu and layout id in this class, so no style value
     * collides with those holders.
     */
    public static final class style {
        /**
         * Every field here is a static final int with a constant initializer, so javac copies the
         * number into each class that reads it. Changing a value here does not reach code that was
         * already compiled until that code is rebuilt.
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
        public static final int Widget_SeekBar_Normal = 4090;
        public static final int Widget_Support_CoordinatorLayout = 4091;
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
         * 4113 closes the style range and is the highest id in this class.
         */
        public static final int transparent_dialog = 4113;
    }

    /**
     * String ids run from 3452 to 3556, one apart and in ascending order, giving 3556 - 3452 + 1 =
     * 105 entries.
     */
    public static final class string {
        /**
         * Values must stay unique across all four holders. Because these are constant expressions,
         * they can serve as switch case labels. A switch that mixes ids from different holders
         * would fail to compile if two of them ever shared a number.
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
        public static final int home_layout_2d = 3500;
        public static final int home_layout_3d = 3501;
        public static final int home_layout_3dinner = 3502;
        public static final int home_module_name_layout = 3503;
        public static final int home_module_name_survey = 3504;
        public static final int home_survey_measlist = 3505;
        public static final int home_survey_paper = 3506;
        public static final int home_survey_photo = 3507;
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
         * 3556 ends the string range. No holder in this class uses any number from 3557 to 4063.
         */
        public static final int upload_image_error = 3556;
    }

    /**
     * The single menu id, 3451, sits between the last layout id (3450) and the first string id
     * (3452). Together, layout, menu and string cover 3171 to 3556 without a hole.
     */
    public static final class menu {
        public static final int main = 3451;
    }

    /**
     * Layout ids run from 3171 to 3450, one apart and in ascending order, giving 3450 - 3171 + 1 =
     * 280 entries. A new layout id must avoid every number already taken here. The ranges on both
     * sides are fully used.
     */
    public static final class layout {
        /**
         * Callers use these by field name, so a rename breaks every reference at compile time. A
         * changed number compiles without any error and is only noticed at run time.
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
        public static final int imageselector_activity = 3251;
        public static final int imageselector_item_camera = 3252;
        public static final int imageselector_item_folder = 3253;
        public static final int imageselector_item_image = 3254;
        public static final int imageselector_main_fragment = 3255;
        public static final int imageselector_title_bar = 3256;
        public static final int info_dialog = 3257;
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
        public static final int layout_dialog_action_sheet = 3374;
        public static final int layout_dialog_wheel_bottom = 3375;
        public static final int layout_dialog_wheel_top = 3376;
        public static final int layout_double_wheel_view = 3377;
        public static final int layout_wheel_view_button = 3378;
        public static final int loading_dialog = 3379;
        public static final int luncher_activity = 3380;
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
        public static final int widget_action_sheet_cancel = 3441;
        public static final int widget_empty_vertical = 3442;
        public static final int widget_line = 3443;
        public static final int widget_line_blue = 3444;
        public static final int widget_line_vertical = 3445;
        public static final int widget_line_vertical_blue = 3446;
        public static final int widget_line_white_hori = 3447;
        public static final int widget_line_white_vert = 3448;
        public static final int widget_line_wide = 3449;
        /**
         * 3450 is the top of the layout range, and the next number, 3451, is already taken by
         * menu.main.
         */
        public static final int widget_space_spilt = 3450;
    }
}
