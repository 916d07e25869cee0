/*
 * Maps each of a long list of names to its own int constant, so other code can name an entry
 * instead of writing a raw number. The class holds no state and no logic: every member is a public
 * static final int, and the private constructor keeps it from being instantiated. The values start
 * at 0x7f100000 and rise by exactly one per field, in the order the names sort by character code,
 * up to 0x7f1001a8. So a value minus 0x7f100000 is that field's zero-based position in the list.
 * Each initializer is a constant expression, so javac copies the number into every class that
 * reads it, and a changed value here reaches callers only after they are recompiled.
 */
package com.tools.app;

public final class R$string {
  /**
   * Offsets 0 to 4 belong to the five names that begin with two underscores. They come before
   * every abc_ name because the underscore has a lower character code than any lowercase letter.
   */
  public static final int __arcore_cancel = 0x7f100000;

  public static final int __arcore_continue = 0x7f100001;

  public static final int __arcore_install_app = 0x7f100002;

  public static final int __arcore_install_feature = 0x7f100003;

  /**
   * This name comes after the two install_ names because, after the shared prefix install, the
   * letter i ranks above the underscore. That gives it offset 4 rather than 2 or 3.
   */
  public static final int __arcore_installing = 0x7f100004;

  /**
   * The abc_ entries fill offsets 0x05 through 0x1f, which is 27 consecutive values: 0x1f minus
   * 0x05 is 26, plus one for the first entry.
   */
  public static final int abc_action_bar_home_description = 0x7f100005;

  public static final int abc_action_bar_up_description = 0x7f100006;

  public static final int abc_action_menu_overflow_description = 0x7f100007;

  public static final int abc_action_mode_done = 0x7f100008;

  /**
   * activity_chooser sorts before activitychooserview, at 0x7f100009 against 0x7f10000a. The two
   * names agree up to activity, and then the underscore ranks below the letter c.
   */
  public static final int abc_activity_chooser_view_see_all = 0x7f100009;

  public static final int abc_activitychooserview_choose_application = 0x7f10000a;

  /**
   * capital_off comes before capital_on because f is lower than n. Each value here matches the
   * field's sorted position, not what the name means.
   */
  public static final int abc_capital_off = 0x7f10000b;

  public static final int abc_capital_on = 0x7f10000c;

  /**
   * The nine shortcut-label names share one prefix, so they sit together at offsets 0x0d to 0x15
   * in letter order: alt, ctrl, delete, enter, function, meta, shift, space, sym.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f10000d;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000e;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000f;

  public static final int abc_menu_enter_shortcut_label = 0x7f100010;

  public static final int abc_menu_function_shortcut_label = 0x7f100011;

  public static final int abc_menu_meta_shortcut_label = 0x7f100012;

  public static final int abc_menu_shift_shortcut_label = 0x7f100013;

  public static final int abc_menu_space_shortcut_label = 0x7f100014;

  public static final int abc_menu_sym_shortcut_label = 0x7f100015;

  public static final int abc_prepend_shortcut_label = 0x7f100016;

  public static final int abc_search_hint = 0x7f100017;

  /**
   * The searchview_ names come after abc_search_hint because search_ ranks below searchv, the
   * underscore being lower than v.
   */
  public static final int abc_searchview_description_clear = 0x7f100018;

  public static final int abc_searchview_description_query = 0x7f100019;

  public static final int abc_searchview_description_search = 0x7f10001a;

  public static final int abc_searchview_description_submit = 0x7f10001b;

  public static final int abc_searchview_description_voice = 0x7f10001c;

  public static final int abc_shareactionprovider_share_with = 0x7f10001d;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001e;

  public static final int abc_toolbar_collapse_description = 0x7f10001f;

  /**
   * about_us lands at offset 0x20, which is decimal 32, so it is the 33rd constant in the class.
   */
  public static final int about_us = 0x7f100020;

  public static final int ad_app_id = 0x7f100021;

  /**
   * add_watermark comes after ad_app_id even though add is the longer word. Comparing ad_ with add
   * reaches the underscore first, and it ranks below d.
   */
  public static final int add_watermark = 0x7f100022;

  public static final int agree = 0x7f100023;

  public static final int all_document = 0x7f100024;

  public static final int androidx_startup = 0x7f100025;

  public static final int app_name = 0x7f100026;

  public static final int app_privacy_policy = 0x7f100027;

  public static final int app_renewal_agreement = 0x7f100028;

  public static final int app_upgrade_activity = 0x7f100029;

  public static final int app_upgrade_title = 0x7f10002a;

  /**
   * The app_upgrader_ names come after app_upgrade_title because the names split where one has an
   * underscore and the other the letter r, and the underscore sorts first.
   */
  public static final int app_upgrader_button = 0x7f10002b;

  public static final int app_upgrader_close_description = 0x7f10002c;

  public static final int app_upgrader_content_description = 0x7f10002d;

  public static final int app_upgrader_icon_description = 0x7f10002e;

  public static final int app_upgrader_version_description = 0x7f10002f;

  public static final int app_user_agreement = 0x7f100030;

  public static final int app_vip_user_agreement = 0x7f100031;

  /**
   * appbar_scrolling_view_behavior comes after every app_ name, since app_ against appb again
   * compares an underscore with a letter. That places all twelve app_ entries, 0x26 to 0x31, ahead
   * of it.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f100032;

  public static final int ar_copy_length_title = 0x7f100033;

  public static final int ar_delete_alert = 0x7f100034;

  public static final int ar_unsupported_content = 0x7f100035;

  public static final int ar_unsupported_title = 0x7f100036;

  public static final int bankcard_recog_camera_tips = 0x7f100037;

  public static final int banner_adapter_null_error = 0x7f100038;

  public static final int bind_wx_btn = 0x7f100039;

  /**
   * bottom_sheet_behavior and bottomsheet_action_expand_halfway differ only by the underscore,
   * which sorts first, so they take 0x3a and 0x3b.
   */
  public static final int bottom_sheet_behavior = 0x7f10003a;

  public static final int bottomsheet_action_expand_halfway = 0x7f10003b;

  /**
   * The four camera_flash_ values run auto, light, off, on at 0x3c to 0x3f. off comes before on
   * because f is lower than n.
   */
  public static final int camera_flash_auto = 0x7f10003c;

  public static final int camera_flash_light = 0x7f10003d;

  public static final int camera_flash_off = 0x7f10003e;

  public static final int camera_flash_on = 0x7f10003f;

  public static final int camera_permission_required = 0x7f100040;

  public static final int camera_tips = 0x7f100041;

  /**
   * cancel, common_cancel and delete_cancel are separate fields at offsets 0x42, 0x4e and 0x58. No
   * two fields in this class share a value, however alike their names look.
   */
  public static final int cancel = 0x7f100042;

  public static final int capture_mode_handwriting = 0x7f100043;

  public static final int capture_mode_multi = 0x7f100044;

  public static final int capture_mode_single = 0x7f100045;

  public static final int character_counter_content_description = 0x7f100046;

  public static final int character_counter_overflowed_content_description = 0x7f100047;

  public static final int character_counter_pattern = 0x7f100048;

  public static final int check_again = 0x7f100049;

  public static final int chip_text = 0x7f10004a;

  public static final int clear_text_end_icon_content_description = 0x7f10004b;

  public static final int click_again_to_exit = 0x7f10004c;

  public static final int click_to_grant_camera = 0x7f10004d;

  public static final int common_cancel = 0x7f10004e;

  public static final int common_confirm = 0x7f10004f;

  public static final int common_google_play_services_unknown_issue = 0x7f100050;

  public static final int common_tips = 0x7f100051;

  public static final int contact_us = 0x7f100052;

  public static final int copy = 0x7f100053;

  /**
   * A name that is a prefix of another sorts first, so copy takes 0x53 and copy_success 0x54.
   */
  public static final int copy_success = 0x7f100054;

  public static final int count = 0x7f100055;

  public static final int create_folder = 0x7f100056;

  public static final int delete_alert = 0x7f100057;

  public static final int delete_cancel = 0x7f100058;

  public static final int delete_confirm = 0x7f100059;

  public static final int disagree = 0x7f10005a;

  public static final int doc_action_delete = 0x7f10005b;

  public static final int doc_action_move = 0x7f10005c;

  public static final int doc_action_rename = 0x7f10005d;

  public static final int doc_action_share = 0x7f10005e;

  public static final int doc_amount = 0x7f10005f;

  /**
   * The doc_action_ names, doc_amount and document_empty run from 0x5b to 0x60. document_empty
   * comes last because the underscore after doc ranks below u.
   */
  public static final int document_empty = 0x7f100060;

  public static final int edit_result_exit_tips = 0x7f100061;

  public static final int email = 0x7f100062;

  public static final int empty_no_data_tips = 0x7f100063;

  public static final int empty_no_net_button = 0x7f100064;

  public static final int empty_no_net_tips = 0x7f100065;

  public static final int error_icon_content_description = 0x7f100066;

  public static final int exit_app = 0x7f100067;

  public static final int exposed_dropdown_menu_content_description = 0x7f100068;

  public static final int fab_transformation_scrim_behavior = 0x7f100069;

  public static final int fab_transformation_sheet_behavior = 0x7f10006a;

  /**
   * Like the other _url and _id names here, this field holds no text of its own, only the int
   * shown.
   */
  public static final int feedback_url = 0x7f10006b;

  public static final int gallery = 0x7f10006c;

  /**
   * guide_subtitle_1 to _4 (0x6d to 0x70) come before guide_title_1 to _4 (0x71 to 0x74) because s
   * ranks below t. So subtitle 1 and title 1 are four values apart, not adjacent.
   */
  public static final int guide_subtitle_1 = 0x7f10006d;

  public static final int guide_subtitle_2 = 0x7f10006e;

  public static final int guide_subtitle_3 = 0x7f10006f;

  public static final int guide_subtitle_4 = 0x7f100070;

  public static final int guide_title_1 = 0x7f100071;

  public static final int guide_title_2 = 0x7f100072;

  public static final int guide_title_3 = 0x7f100073;

  public static final int guide_title_4 = 0x7f100074;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100075;

  public static final int i_know = 0x7f100076;

  /**
   * i_know comes before icon_content_description, 0x76 against 0x77, because comparing i_ with ic
   * puts the underscore first.
   */
  public static final int icon_content_description = 0x7f100077;

  public static final int idcard_recog_camera_tips = 0x7f100078;

  public static final int image_recognition_desc = 0x7f100079;

  public static final int image_recognition_title = 0x7f10007a;

  public static final int indicator_color_error = 0x7f10007b;

  public static final int item_view_role_description = 0x7f10007c;

  public static final int label = 0x7f10007d;

  public static final int lib_name = 0x7f10007e;

  public static final int loading = 0x7f10007f;

  public static final int login_fail = 0x7f100080;

  public static final int login_success = 0x7f100081;

  /**
   * The m3_ block spans 0x82 to 0x90, fifteen entries. It comes before the material_ names because
   * the digit 3 ranks below the letter a.
   */
  public static final int m3_ref_typeface_brand_medium = 0x7f100082;

  public static final int m3_ref_typeface_brand_regular = 0x7f100083;

  public static final int m3_ref_typeface_plain_medium = 0x7f100084;

  public static final int m3_ref_typeface_plain_regular = 0x7f100085;

  public static final int m3_sys_motion_easing_emphasized = 0x7f100086;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f100087;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f100088;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f100089;

  public static final int m3_sys_motion_easing_legacy = 0x7f10008a;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f10008b;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f10008c;

  public static final int m3_sys_motion_easing_linear = 0x7f10008d;

  public static final int m3_sys_motion_easing_standard = 0x7f10008e;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f10008f;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f100090;

  /**
   * The material_ names fill 0x91 to 0xa4, which is twenty values, with clock, hour, minute,
   * motion, slider and timepicker names in letter order.
   */
  public static final int material_clock_display_divider = 0x7f100091;

  public static final int material_clock_toggle_content_description = 0x7f100092;

  public static final int material_hour_selection = 0x7f100093;

  public static final int material_hour_suffix = 0x7f100094;

  public static final int material_minute_selection = 0x7f100095;

  public static final int material_minute_suffix = 0x7f100096;

  public static final int material_motion_easing_accelerated = 0x7f100097;

  public static final int material_motion_easing_decelerated = 0x7f100098;

  public static final int material_motion_easing_emphasized = 0x7f100099;

  public static final int material_motion_easing_linear = 0x7f10009a;

  public static final int material_motion_easing_standard = 0x7f10009b;

  public static final int material_slider_range_end = 0x7f10009c;

  public static final int material_slider_range_start = 0x7f10009d;

  public static final int material_timepicker_am = 0x7f10009e;

  public static final int material_timepicker_clock_mode_description = 0x7f10009f;

  public static final int material_timepicker_hour = 0x7f1000a0;

  public static final int material_timepicker_minute = 0x7f1000a1;

  public static final int material_timepicker_pm = 0x7f1000a2;

  public static final int material_timepicker_select_time = 0x7f1000a3;

  public static final int material_timepicker_text_input_mode_description = 0x7f1000a4;

  /**
   * The mtrl_ names run from 0xa5 to 0xc8. The picker entries alone take 0xa9 to 0xc7, which is 31
   * values.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1000a5;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1000a6;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1000a7;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1000a8;

  public static final int mtrl_picker_a11y_next_month = 0x7f1000a9;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1000aa;

  public static final int mtrl_picker_announce_current_selection = 0x7f1000ab;

  public static final int mtrl_picker_cancel = 0x7f1000ac;

  public static final int mtrl_picker_confirm = 0x7f1000ad;

  public static final int mtrl_picker_date_header_selected = 0x7f1000ae;

  public static final int mtrl_picker_date_header_title = 0x7f1000af;

  public static final int mtrl_picker_date_header_unselected = 0x7f1000b0;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1000b1;

  /**
   * invalid_format, invalid_format_example and invalid_format_use sit at 0xb2, 0xb3 and 0xb4: the
   * bare prefix first, then the longer names in letter order.
   */
  public static final int mtrl_picker_invalid_format = 0x7f1000b2;

  public static final int mtrl_picker_invalid_format_example = 0x7f1000b3;

  public static final int mtrl_picker_invalid_format_use = 0x7f1000b4;

  public static final int mtrl_picker_invalid_range = 0x7f1000b5;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1000b6;

  public static final int mtrl_picker_out_of_range = 0x7f1000b7;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1000b8;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1000b9;

  public static final int mtrl_picker_range_header_selected = 0x7f1000ba;

  public static final int mtrl_picker_range_header_title = 0x7f1000bb;

  public static final int mtrl_picker_range_header_unselected = 0x7f1000bc;

  public static final int mtrl_picker_save = 0x7f1000bd;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1000be;

  /**
   * text_input_date_hint comes before the text_input_date_range_ names because, after the shared
   * prefix, h ranks below r.
   */
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1000bf;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1000c0;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1000c1;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1000c2;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1000c3;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1000c4;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1000c5;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1000c6;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1000c7;

  /**
   * mtrl_timepicker_confirm at 0xc8 comes after every picker name because t outranks p. It is far
   * from the material_timepicker_ entries at 0x9e to 0xa4 because mtrl and material differ at the
   * second letter.
   */
  public static final int mtrl_timepicker_confirm = 0x7f1000c8;

  public static final int multi_image_progress = 0x7f1000c9;

  public static final int multi_image_progress_percentage = 0x7f1000ca;

  public static final int next = 0x7f1000cb;

  public static final int no_vip = 0x7f1000cc;

  public static final int number_recog_camera_tips = 0x7f1000cd;

  public static final int ocr_card_desc = 0x7f1000ce;

  public static final int ocr_card_title = 0x7f1000cf;

  public static final int ocr_excel_desc = 0x7f1000d0;

  public static final int ocr_excel_title = 0x7f1000d1;

  public static final int ocr_pdf_desc = 0x7f1000d2;

  public static final int ocr_pdf_title = 0x7f1000d3;

  public static final int ocr_word_desc = 0x7f1000d4;

  public static final int ocr_word_title = 0x7f1000d5;

  /**
   * ok at 0xd6 sits between the ocr_ block and override_tips. A short word gets no special slot;
   * it is placed purely by character comparison.
   */
  public static final int ok = 0x7f1000d6;

  public static final int override_tips = 0x7f1000d7;

  public static final int password_toggle_content_description = 0x7f1000d8;

  public static final int path_password_eye = 0x7f1000d9;

  public static final int path_password_eye_mask_strike_through = 0x7f1000da;

  public static final int path_password_eye_mask_visible = 0x7f1000db;

  public static final int path_password_strike_through = 0x7f1000dc;

  /**
   * The pay_sdk_ names span 0xdd to 0xf4, which is 24 values. pay_vip_now at 0xf5 comes after them
   * because s ranks below v.
   */
  public static final int pay_sdk_alipay = 0x7f1000dd;

  public static final int pay_sdk_failed_not_install = 0x7f1000de;

  public static final int pay_sdk_failed_to_find_account = 0x7f1000df;

  public static final int pay_sdk_failed_to_pay = 0x7f1000e0;

  /**
   * failed_to_pay at 0xe0 comes before its three longer forms, no_order, sign_error and
   * user_cancel, at 0xe1 to 0xe3.
   */
  public static final int pay_sdk_failed_to_pay_no_order = 0x7f1000e1;

  public static final int pay_sdk_failed_to_pay_sign_error = 0x7f1000e2;

  public static final int pay_sdk_failed_to_pay_user_cancel = 0x7f1000e3;

  public static final int pay_sdk_find_account = 0x7f1000e4;

  public static final int pay_sdk_new_user = 0x7f1000e5;

  public static final int pay_sdk_pay_success = 0x7f1000e6;

  public static final int pay_sdk_please_agree_pay_user_agreement = 0x7f1000e7;

  /**
   * plz_agree_privacy comes after please_agree_pay_user_agreement, 0xe8 against 0xe7, because
   * after pl the letter e ranks below z.
   */
  public static final int pay_sdk_plz_agree_privacy = 0x7f1000e8;

  public static final int pay_sdk_privacy_policy = 0x7f1000e9;

  public static final int pay_sdk_privilege = 0x7f1000ea;

  public static final int pay_sdk_renewal_agreement = 0x7f1000eb;

  public static final int pay_sdk_tip_title = 0x7f1000ec;

  public static final int pay_sdk_user_agreement = 0x7f1000ed;

  public static final int pay_sdk_vip_center = 0x7f1000ee;

  public static final int pay_sdk_vip_check_tip = 0x7f1000ef;

  public static final int pay_sdk_vip_now_money = 0x7f1000f0;

  public static final int pay_sdk_vip_try_money = 0x7f1000f1;

  public static final int pay_sdk_vip_user_agreement = 0x7f1000f2;

  public static final int pay_sdk_welcome_vip = 0x7f1000f3;

  public static final int pay_sdk_wx_pay = 0x7f1000f4;

  public static final int pay_vip_now = 0x7f1000f5;

  /**
   * The permission_apply_ names at 0xf6 to 0xf9 are far from the vip_permission_apply_ names at
   * 0x197 to 0x19a. A shared ending does not link their values.
   */
  public static final int permission_apply_camera = 0x7f1000f6;

  public static final int permission_apply_external_storage = 0x7f1000f7;

  public static final int permission_apply_phone_state = 0x7f1000f8;

  public static final int permission_apply_title = 0x7f1000f9;

  public static final int pic_translate_text_copy = 0x7f1000fa;

  public static final int please_agree_privacy = 0x7f1000fb;

  public static final int please_allow_camera_permission = 0x7f1000fc;

  public static final int please_install_wechat_first = 0x7f1000fd;

  public static final int privacy = 0x7f1000fe;

  public static final int privacy_policy_url = 0x7f1000ff;

  /**
   * privacy_policy_url took offset 0xff and this field takes 0x100, so from here on the offset
   * needs more than eight bits.
   */
  public static final int recog_crop_tips = 0x7f100100;

  public static final int recog_error_toast_common = 0x7f100101;

  public static final int recog_multi_image_tips = 0x7f100102;

  public static final int recog_multi_tips = 0x7f100103;

  public static final int recog_operation_action = 0x7f100104;

  public static final int recog_operation_crop = 0x7f100105;

  public static final int recog_operation_crop_cancel = 0x7f100106;

  public static final int recog_operation_left = 0x7f100107;

  public static final int recog_operation_right = 0x7f100108;

  public static final int recog_result = 0x7f100109;

  public static final int recog_single_tips = 0x7f10010a;

  /**
   * recognition_result_exit_tips comes after every recog_ name, since recog_ against recogn
   * compares the underscore with n.
   */
  public static final int recognition_result_exit_tips = 0x7f10010b;

  public static final int renewal_vip_now = 0x7f10010c;

  public static final int result_operation_copy = 0x7f10010d;

  public static final int result_operation_edit_photo = 0x7f10010e;

  public static final int result_operation_excel = 0x7f10010f;

  public static final int result_operation_pdf = 0x7f100110;

  public static final int result_operation_save = 0x7f100111;

  public static final int result_operation_split = 0x7f100112;

  public static final int result_operation_translate = 0x7f100113;

  public static final int result_operation_watermark = 0x7f100114;

  public static final int result_operation_word = 0x7f100115;

  public static final int result_tips = 0x7f100116;

  public static final int reward_video_sid = 0x7f100117;

  public static final int saved_complete = 0x7f100118;

  public static final int saved_tips = 0x7f100119;

  public static final int saved_title = 0x7f10011a;

  public static final int saved_to_my_documents = 0x7f10011b;

  /**
   * The scan_ names with digits sort by character, not by number. scan_0, scan_1, scan_10,
   * scan_1_1, scan_2 up to scan_9 take 0x11c to 0x127, so scan_10 falls between scan_1 and
   * scan_1_1.
   */
  public static final int scan_0 = 0x7f10011c;

  public static final int scan_1 = 0x7f10011d;

  public static final int scan_10 = 0x7f10011e;

  /**
   * scan_1_1 comes after scan_10 because the digit 0 has a lower character code than the
   * underscore. This is the reverse of the underscore-before-letter case.
   */
  public static final int scan_1_1 = 0x7f10011f;

  public static final int scan_2 = 0x7f100120;

  public static final int scan_3 = 0x7f100121;

  public static final int scan_4 = 0x7f100122;

  public static final int scan_5 = 0x7f100123;

  public static final int scan_6 = 0x7f100124;

  public static final int scan_7 = 0x7f100125;

  public static final int scan_8 = 0x7f100126;

  public static final int scan_9 = 0x7f100127;

  public static final int scan_camera_tips_down = 0x7f100128;

  public static final int scan_camera_tips_up_common = 0x7f100129;

  public static final int scan_camera_tips_up_idcard_back = 0x7f10012a;

  public static final int scan_camera_tips_up_idcard_front = 0x7f10012b;

  public static final int scan_crop_tips = 0x7f10012c;

  public static final int scan_item_name_common = 0x7f10012d;

  public static final int scan_saved_title = 0x7f10012e;

  public static final int scan_tips = 0x7f10012f;

  /**
   * scaning_tips at 0x130 comes after every scan_ entry, because comparing scan_ with scani puts
   * the underscore first.
   */
  public static final int scaning_tips = 0x7f100130;

  public static final int seal_recog_camera_tips = 0x7f100131;

  public static final int search = 0x7f100132;

  public static final int search_menu_title = 0x7f100133;

  public static final int select_all = 0x7f100134;

  /**
   * The six sort_ entries pair asc before desc for name, size and time at 0x135 to 0x13a.
   * sort_title ends the group at 0x13b because t ranks above n and s.
   */
  public static final int sort_name_asc = 0x7f100135;

  public static final int sort_name_desc = 0x7f100136;

  public static final int sort_size_asc = 0x7f100137;

  public static final int sort_size_desc = 0x7f100138;

  public static final int sort_time_asc = 0x7f100139;

  public static final int sort_time_desc = 0x7f10013a;

  public static final int sort_title = 0x7f10013b;

  /**
   * The splash_privacy_permission_ entries alternate desc and title for camera, device and storage
   * at 0x13c to 0x141, because desc ranks below title.
   */
  public static final int splash_privacy_permission_camera_desc = 0x7f10013c;

  public static final int splash_privacy_permission_camera_title = 0x7f10013d;

  public static final int splash_privacy_permission_device_desc = 0x7f10013e;

  public static final int splash_privacy_permission_device_title = 0x7f10013f;

  public static final int splash_privacy_permission_storage_desc = 0x7f100140;

  public static final int splash_privacy_permission_storage_title = 0x7f100141;

  public static final int splash_privacy_step1_1 = 0x7f100142;

  public static final int splash_privacy_step1_2 = 0x7f100143;

  public static final int splash_privacy_step1_3 = 0x7f100144;

  public static final int splash_privacy_step1_4 = 0x7f100145;

  /**
   * step1_1 to step1_4 come first, then step2. The bare step2 comes before step2_title because it
   * is a prefix of it.
   */
  public static final int splash_privacy_step2 = 0x7f100146;

  public static final int splash_privacy_step2_title = 0x7f100147;

  public static final int splash_privacy_title = 0x7f100148;

  /**
   * splash_sid at 0x149 comes after all splash_privacy_ names because p ranks below s.
   */
  public static final int splash_sid = 0x7f100149;

  /**
   * The srl_ entries run 0x14a to 0x15a, seventeen values: two single names, seven footer names
   * and eight header names, each set in letter order.
   */
  public static final int srl_component_falsify = 0x7f10014a;

  public static final int srl_content_empty = 0x7f10014b;

  public static final int srl_footer_failed = 0x7f10014c;

  public static final int srl_footer_finish = 0x7f10014d;

  public static final int srl_footer_loading = 0x7f10014e;

  public static final int srl_footer_nothing = 0x7f10014f;

  public static final int srl_footer_pulling = 0x7f100150;

  public static final int srl_footer_refreshing = 0x7f100151;

  public static final int srl_footer_release = 0x7f100152;

  public static final int srl_header_failed = 0x7f100153;

  public static final int srl_header_finish = 0x7f100154;

  public static final int srl_header_loading = 0x7f100155;

  public static final int srl_header_pulling = 0x7f100156;

  public static final int srl_header_refreshing = 0x7f100157;

  public static final int srl_header_release = 0x7f100158;

  public static final int srl_header_secondary = 0x7f100159;

  public static final int srl_header_update = 0x7f10015a;

  public static final int start_app = 0x7f10015b;

  public static final int status_bar_notification_info_overflow = 0x7f10015c;

  /**
   * tab_doc, tab_image, tab_me and tab_ocr take 0x15d to 0x160 in letter order.
   */
  public static final int tab_doc = 0x7f10015d;

  public static final int tab_image = 0x7f10015e;

  public static final int tab_me = 0x7f10015f;

  public static final int tab_ocr = 0x7f100160;

  public static final int terms = 0x7f100161;

  public static final int tip_title = 0x7f100162;

  /**
   * title_image_recog_more_1 to _8 are 0x163 to 0x16a. They are in numeric order only because each
   * suffix is a single digit.
   */
  public static final int title_image_recog_more_1 = 0x7f100163;

  public static final int title_image_recog_more_2 = 0x7f100164;

  public static final int title_image_recog_more_3 = 0x7f100165;

  public static final int title_image_recog_more_4 = 0x7f100166;

  public static final int title_image_recog_more_5 = 0x7f100167;

  public static final int title_image_recog_more_6 = 0x7f100168;

  public static final int title_image_recog_more_7 = 0x7f100169;

  public static final int title_image_recog_more_8 = 0x7f10016a;

  public static final int title_me_about = 0x7f10016b;

  public static final int title_me_contact = 0x7f10016c;

  public static final int title_me_feedback = 0x7f10016d;

  public static final int title_me_my_documents = 0x7f10016e;

  public static final int title_me_ocr = 0x7f10016f;

  public static final int title_me_share = 0x7f100170;

  /**
   * title_more at 0x171 leads its group because it is a prefix of all the others. title_more_0
   * through _18 then take 0x172 to 0x184 in character order: 0, 1, then 10 to 18, then 2 to 9.
   */
  public static final int title_more = 0x7f100171;

  public static final int title_more_0 = 0x7f100172;

  public static final int title_more_1 = 0x7f100173;

  public static final int title_more_10 = 0x7f100174;

  public static final int title_more_11 = 0x7f100175;

  public static final int title_more_12 = 0x7f100176;

  public static final int title_more_13 = 0x7f100177;

  public static final int title_more_14 = 0x7f100178;

  public static final int title_more_15 = 0x7f100179;

  public static final int title_more_16 = 0x7f10017a;

  public static final int title_more_17 = 0x7f10017b;

  public static final int title_more_18 = 0x7f10017c;

  /**
   * title_more_2 is ten above title_more_1 because the nine names title_more_10 to _18 sort
   * between them.
   */
  public static final int title_more_2 = 0x7f10017d;

  public static final int title_more_3 = 0x7f10017e;

  public static final int title_more_4 = 0x7f10017f;

  public static final int title_more_5 = 0x7f100180;

  public static final int title_more_6 = 0x7f100181;

  public static final int title_more_7 = 0x7f100182;

  public static final int title_more_8 = 0x7f100183;

  public static final int title_more_9 = 0x7f100184;

  /**
   * title_more_measure and title_more_multi come after the digit names because every digit ranks
   * below every lowercase letter.
   */
  public static final int title_more_measure = 0x7f100185;

  public static final int title_more_multi = 0x7f100186;

  public static final int toggle_image_hide = 0x7f100187;

  public static final int toggle_image_show = 0x7f100188;

  public static final int translate_crop_tips = 0x7f100189;

  public static final int translate_loading = 0x7f10018a;

  public static final int translate_original = 0x7f10018b;

  public static final int translate_single_tips = 0x7f10018c;

  public static final int translate_translation = 0x7f10018d;

  public static final int unregister_account = 0x7f10018e;

  public static final int unregister_tip = 0x7f10018f;

  public static final int use_now = 0x7f100190;

  /**
   * user_agreement_url at 0x191 comes after use_now at 0x190 because the underscore ranks below r.
   */
  public static final int user_agreement_url = 0x7f100191;

  public static final int vehicle_license_recog_camera_tips = 0x7f100192;

  /**
   * The vip_ names run 0x193 to 0x1a4, which is eighteen values. vivo_ comes after them because p
   * ranks below v.
   */
  public static final int vip_btn = 0x7f100193;

  public static final int vip_desc = 0x7f100194;

  public static final int vip_expire = 0x7f100195;

  public static final int vip_pay_post = 0x7f100196;

  public static final int vip_permission_apply_camera = 0x7f100197;

  public static final int vip_permission_apply_external_storage = 0x7f100198;

  public static final int vip_permission_apply_phone_state = 0x7f100199;

  public static final int vip_permission_apply_title = 0x7f10019a;

  public static final int vip_permission_request = 0x7f10019b;

  public static final int vip_privilege_detail1 = 0x7f10019c;

  public static final int vip_privilege_detail2 = 0x7f10019d;

  public static final int vip_privilege_detail3 = 0x7f10019e;

  public static final int vip_privilege_detail4 = 0x7f10019f;

  public static final int vip_renewal_url = 0x7f1001a0;

  public static final int vip_terms_url = 0x7f1001a1;

  public static final int vip_tips1 = 0x7f1001a2;

  public static final int vip_tips2 = 0x7f1001a3;

  public static final int vip_user_id = 0x7f1001a4;

  public static final int vivo_wx_login_alert_content = 0x7f1001a5;

  public static final int warm_tip_title = 0x7f1001a6;

  public static final int wx_app_id = 0x7f1001a7;

  /**
   * The run ends here at offset 0x1a8, decimal 424, so the class declares 425 constants with no
   * gaps and no repeated value.
   */
  public static final int wx_login_appid = 0x7f1001a8;

  /**
   * Together with final on the class, this private constructor means no instance or subclass can
   * exist. Every member is static, so none is needed.
   */
  private R$string() {}
}
