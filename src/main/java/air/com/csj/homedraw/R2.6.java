package air.com.csj.homedraw;

/**
 * Every field below is a static final int set to a literal, so Java treats it as a compile-time
 * constant. The number is copied into each class that reads it when that class is compiled.
 * Changing a value here reaches other classes only after they are rebuilt. Because they are
 * constants, the fields can also appear in switch case labels and annotation arguments.
 */
public final class R2 {

	/**
	 * The values run from 1034 to 1444 with no gaps and no repeats, which is 411 entries. Each one
	 * is one higher than the entry before it, in the order the names sort by character code. A new
	 * entry placed out of that order, or one that reuses a number, would break both rules. Two
	 * names that shared a number would also become indistinguishable to any code that compares
	 * these values.
	 */
	public final static class dimen {
		
	/**
	 * The first entry takes the lowest number, 1034. Any constant defined elsewhere with a number
	 * from 1034 to 1444 would match one of these.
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

	
	public final static int activity_horizontal_margin=1112;

	
	public final static int activity_vertical_margin=1113;

	
	public final static int article_item_height=1114;

	
	/**
	 * The names sort as text, not as numbers. So base_blank_1, base_blank_10, base_blank_12 come
	 * before base_blank_2, and the values follow that order (1115, 1116, 1117, then 1121).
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
	 * This name is spelled bash_, not base_, and it sorts after every base_ entry because 'h'
	 * comes after 'e'. That is why it holds 1128 rather than a number inside the base_blank_ run.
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

	
	public final static int common_stroke_width=1150;

	
	public final static int common_vertical_margin=1151;

	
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
	 * The number in this name is only part of the name. The field holds 1207, which is not a size,
	 * so it cannot be used as a dp or pixel value directly.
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
	 * dimen_1dp sorts after dimen_19dp because '9' comes before 'd' in character order. It
	 * therefore holds 1228, higher than the entries for 10dp through 19dp.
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

	
	public final static int dimen_9dp=1283;

	
	/**
	 * This entry and abc_disabled_alpha_material_dark differ only by their prefix, yet they hold
	 * separate numbers (1284 and 1073). A value from one cannot stand in for the other.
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
	 * The mjsdk_ entries repeat many base_blank_ and common_ names behind a prefix. They still get
	 * their own numbers from 1327 upward, so code must use the prefixed field to get the prefixed
	 * value.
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

	
	public final static int mjsdk_title_min_height=1351;

	
	/**
	 * The uppercase 'O' sorts before '_' in character order. That is why this name comes ahead of
	 * mtrl_bottomappbar_fab_cradle_margin and takes the lower number, 1352.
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
	 * The last entry holds the highest number, 1444. An entry appended after it would continue at
	 * 1445 if the one-step rule is kept.
	 */
	public final static int wheel_height=1444;
	}
	
}
