/*
 * Maps each drawable name to a fixed int resource ID, so code can refer to images and shapes
 * through named constants rather than raw numbers. The class holds only public static final int
 * fields and a private constructor, with no mutable state and no methods to call. Every value
 * shares the high bytes 0x7f07, which in Android's resource ID layout mark the app package (0x7f)
 * and one resource type (0x07). Fields appear in alphabetical order of name, and their values
 * strictly increase with that order, so no two fields share an ID.
 */
package com.tools.app.base;

/**
 * Declared final with a private constructor, so it serves only as a holder of constants: nothing
 * can subclass or instantiate it.
 */
public final class R$drawable {
  /**
   * Each ID splits as 0xPPTTEEEE; for 0x7f070006 the package byte is 0x7f, the type byte 0x07 and
   * the entry index 0x0006, which is 6. Because these fields are compile-time constants, javac
   * copies the value into each class that reads them, so a changed value takes effect there only
   * after those classes are recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  /**
   * A name that extends another as a prefix sorts right after it, so abc_btn_check_material holds
   * entry 0x09 and this one 0x0a.
   */
  public static final int abc_btn_check_material_anim = 0x7f07000a;

  /**
   * The _000 and _015 suffixes compare as text, so this pair gets consecutive entries, 0x0b and
   * then 0x0c.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

  public static final int abc_btn_colored_material = 0x7f07000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

  public static final int abc_btn_radio_material = 0x7f07000f;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001a;

  public static final int abc_ic_ab_back_material = 0x7f07001b;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

  public static final int abc_ic_clear_material = 0x7f07001d;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

  public static final int abc_ic_go_search_api_material = 0x7f07001f;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  public static final int abc_ic_voice_search_api_material = 0x7f070027;

  public static final int abc_item_background_holo_dark = 0x7f070028;

  public static final int abc_item_background_holo_light = 0x7f070029;

  public static final int abc_list_divider_material = 0x7f07002a;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

  public static final int abc_list_focused_holo = 0x7f07002c;

  public static final int abc_list_longpressed_holo = 0x7f07002d;

  public static final int abc_list_pressed_holo_dark = 0x7f07002e;

  public static final int abc_list_pressed_holo_light = 0x7f07002f;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

  public static final int abc_list_selector_holo_dark = 0x7f070034;

  public static final int abc_list_selector_holo_light = 0x7f070035;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

  public static final int abc_popup_background_mtrl_mult = 0x7f070037;

  public static final int abc_ratingbar_indicator_material = 0x7f070038;

  public static final int abc_ratingbar_material = 0x7f070039;

  public static final int abc_ratingbar_small_material = 0x7f07003a;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

  public static final int abc_seekbar_thumb_material = 0x7f070040;

  public static final int abc_seekbar_tick_mark_material = 0x7f070041;

  public static final int abc_seekbar_track_material = 0x7f070042;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

  public static final int abc_spinner_textfield_background_material = 0x7f070044;

  public static final int abc_star_black_48dp = 0x7f070045;

  public static final int abc_star_half_black_48dp = 0x7f070046;

  public static final int abc_switch_thumb_material = 0x7f070047;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

  public static final int abc_tab_indicator_material = 0x7f070049;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

  public static final int abc_text_cursor_material = 0x7f07004b;

  public static final int abc_text_select_handle_left_mtrl = 0x7f07004c;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f07004d;

  public static final int abc_text_select_handle_right_mtrl = 0x7f07004e;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_search_material = 0x7f070053;

  public static final int abc_vector_test = 0x7f070054;

  /**
   * Entries jump from 0x54 on abc_vector_test to 0x5e here, so IDs are not dense: never derive one
   * ID by adding an offset to a neighbour, and always reference the field by name.
   */
  public static final int avd_hide_password = 0x7f07005e;

  public static final int avd_show_password = 0x7f07005f;

  public static final int bg_dialog_cancel = 0x7f07006c;

  public static final int bg_primary_border_btn = 0x7f070078;

  public static final int bg_primary_btn = 0x7f070079;

  public static final int bg_toast = 0x7f070082;

  public static final int bg_white_bottom_corner = 0x7f070089;

  public static final int bg_white_circle = 0x7f07008a;

  /**
   * The numeric suffixes order as text, not as numbers: _10 gets 0x8b, _15 gets 0x8c and _5 gets
   * 0x8d, so the ID order says nothing about the size of the number in the name.
   */
  public static final int bg_white_corner_10 = 0x7f07008b;

  public static final int bg_white_corner_15 = 0x7f07008c;

  public static final int bg_white_corner_5 = 0x7f07008d;

  public static final int bg_white_corner_border_12 = 0x7f07008e;

  public static final int bg_white_round = 0x7f07008f;

  public static final int bg_white_top_corner_10 = 0x7f070090;

  public static final int btn_checkbox_checked_mtrl = 0x7f070092;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070093;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f070094;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070095;

  public static final int btn_radio_off_mtrl = 0x7f070096;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070097;

  public static final int btn_radio_on_mtrl = 0x7f070098;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070099;

  /**
   * These six fields hold the consecutive entries 0x9a through 0x9f, so comment_avatar0 + i
   * reaches avatar i only while this exact run holds. A new drawable whose name sorted between
   * them would shift the later values, whereas an array built from the fields keeps working.
   */
  public static final int comment_avatar0 = 0x7f07009a;

  public static final int comment_avatar1 = 0x7f07009b;

  public static final int comment_avatar2 = 0x7f07009c;

  public static final int comment_avatar3 = 0x7f07009d;

  public static final int comment_avatar4 = 0x7f07009e;

  public static final int comment_avatar5 = 0x7f07009f;

  public static final int common_arrow_right = 0x7f0700a0;

  public static final int common_back = 0x7f0700a1;

  public static final int design_fab_background = 0x7f0700a2;

  public static final int design_ic_visibility = 0x7f0700a3;

  public static final int design_ic_visibility_off = 0x7f0700a4;

  public static final int design_password_eye = 0x7f0700a5;

  public static final int design_snackbar_background = 0x7f0700a6;

  /**
   * The step from 0xa6 on design_snackbar_background to 0xb3 here is 13, another case where
   * neighbouring fields are far apart in value.
   */
  public static final int ic_avatar_default = 0x7f0700b3;

  public static final int ic_back_white = 0x7f0700b5;

  public static final int ic_clock_black_24dp = 0x7f0700bd;

  public static final int ic_close = 0x7f0700be;

  public static final int ic_dialog_close = 0x7f0700c0;

  public static final int ic_empty_holder = 0x7f0700cd;

  public static final int ic_keyboard_black_24dp = 0x7f0700e5;

  public static final int ic_loading = 0x7f0700e8;

  public static final int ic_m3_chip_check = 0x7f0700ea;

  public static final int ic_m3_chip_checked_circle = 0x7f0700eb;

  public static final int ic_m3_chip_close = 0x7f0700ec;

  public static final int ic_mtrl_checked_circle = 0x7f0700f3;

  public static final int ic_mtrl_chip_checked_black = 0x7f0700f4;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0700f5;

  public static final int ic_mtrl_chip_close_circle = 0x7f0700f6;

  public static final int ic_no_net = 0x7f0700f8;

  /**
   * Entry indices use the low 16 bits, so they pass 0xff without touching the type byte;
   * 0x7f070145 has entry 0x0145, which is 325.
   */
  public static final int m3_appbar_background = 0x7f070145;

  public static final int m3_popupmenu_background_overlay = 0x7f070146;

  public static final int m3_radiobutton_ripple = 0x7f070147;

  public static final int m3_selection_control_ripple = 0x7f070148;

  public static final int m3_tabs_background = 0x7f070149;

  public static final int m3_tabs_line_indicator = 0x7f07014a;

  public static final int m3_tabs_rounded_line_indicator = 0x7f07014b;

  public static final int m3_tabs_transparent_background = 0x7f07014c;

  /**
   * The material_ run that starts here keeps the alphabetical rule too: material_cursor_drawable
   * sorts before material_ic_ because 'c' precedes 'i', giving 0x14d ahead of 0x14e.
   */
  public static final int material_cursor_drawable = 0x7f07014d;

  public static final int material_ic_calendar_black_24dp = 0x7f07014e;

  public static final int material_ic_clear_black_24dp = 0x7f07014f;

  public static final int material_ic_edit_black_24dp = 0x7f070150;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070151;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070152;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070153;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070154;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070155;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070156;

  /**
   * mtrl_ names sort after every material_ name because 't' follows 'a' at the second letter,
   * which places this at 0x158, after the material_ run ends at 0x156.
   */
  public static final int mtrl_dialog_background = 0x7f070158;

  public static final int mtrl_dropdown_arrow = 0x7f070159;

  public static final int mtrl_ic_arrow_drop_down = 0x7f07015a;

  public static final int mtrl_ic_arrow_drop_up = 0x7f07015b;

  public static final int mtrl_ic_cancel = 0x7f07015c;

  public static final int mtrl_ic_error = 0x7f07015d;

  public static final int mtrl_navigation_bar_item_background = 0x7f07015e;

  public static final int mtrl_popupmenu_background = 0x7f07015f;

  public static final int mtrl_popupmenu_background_overlay = 0x7f070160;

  public static final int mtrl_tabs_default_indicator = 0x7f070161;

  public static final int navigation_empty_icon = 0x7f070162;

  public static final int notification_action_background = 0x7f070163;

  public static final int notification_bg = 0x7f070164;

  public static final int notification_bg_low = 0x7f070165;

  public static final int notification_bg_low_normal = 0x7f070166;

  public static final int notification_bg_low_pressed = 0x7f070167;

  public static final int notification_bg_normal = 0x7f070168;

  public static final int notification_bg_normal_pressed = 0x7f070169;

  public static final int notification_icon_background = 0x7f07016a;

  public static final int notification_template_icon_bg = 0x7f07016b;

  public static final int notification_template_icon_low_bg = 0x7f07016c;

  public static final int notification_tile_bg = 0x7f07016d;

  /**
   * notify_ sorts after every notification_ name because 'c' precedes 'y' at their first differing
   * letter, so this field takes 0x16e, the entry right after notification_tile_bg.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f07016e;

  /**
   * Entries jump from 0x16e to 0x19e here, a step of 0x30 or 48, so adjacent fields need not hold
   * adjacent IDs.
   */
  public static final int test_custom_background = 0x7f07019e;

  public static final int test_level_drawable = 0x7f07019f;

  public static final int tooltip_frame_dark = 0x7f0701a0;

  /**
   * The largest value in this class is entry 0x01a1, which is 417. Every field lies between
   * 0x7f070006 and this value under the same 0x7f07 prefix, so a range check on those two bounds
   * accepts each ID declared here.
   */
  public static final int tooltip_frame_light = 0x7f0701a1;

  /**
   * Private and empty, so no instance can be made; callers read the fields through the class name,
   * for example R$drawable.ic_close.
   */
  private R$drawable() {
  }
}
