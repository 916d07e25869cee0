/*
 * Maps drawable resource names to int IDs so Java code can hand a drawable to Android resource
 * APIs through a named field instead of a bare number. Each field is a public static final int set
 * from a literal, which makes it a compile-time constant that javac copies into every class
 * reading it, so a changed value reaches callers only after they are recompiled. The fields share
 * no state and need no call order, and the type is only ever read through static access.
 */
package com.google.android.material;

/**
 * Being final with a private constructor, the type can be neither subclassed nor instantiated.
 * Fields are listed alphabetically, and here their values also rise strictly from top to bottom,
 * so no two names share an ID and each value maps back to exactly one name.
 */
public final class R$drawable {
    /**
     * Every value is a positive int below 2147483647 (the largest, 2131165601, sits at the end),
     * so it fits any int resource parameter with no cast. As constant variables, these fields may
     * also serve as case labels in a switch on a drawable ID.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * The plain and _anim variants are separate entries with consecutive but distinct IDs, so code
     * that picks one must pass that exact field; the two are not interchangeable numbers.
     */
    public static final int abc_btn_check_material_anim = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
    public static final int abc_btn_colored_material = 2131165197;
    public static final int abc_btn_default_mtrl_shape = 2131165198;
    public static final int abc_btn_radio_material = 2131165199;
    public static final int abc_btn_radio_material_anim = 2131165200;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
    public static final int abc_cab_background_internal_bg = 2131165205;
    public static final int abc_cab_background_top_material = 2131165206;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
    public static final int abc_control_background_material = 2131165208;
    public static final int abc_dialog_material_background = 2131165209;
    public static final int abc_edit_text_material = 2131165210;
    public static final int abc_ic_ab_back_material = 2131165211;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
    public static final int abc_ic_clear_material = 2131165213;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
    public static final int abc_ic_go_search_api_material = 2131165215;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
    public static final int abc_ic_menu_overflow_material = 2131165218;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
    public static final int abc_ic_search_api_material = 2131165222;
    public static final int abc_ic_voice_search_api_material = 2131165223;
    public static final int abc_item_background_holo_dark = 2131165224;
    public static final int abc_item_background_holo_light = 2131165225;
    public static final int abc_list_divider_material = 2131165226;
    public static final int abc_list_divider_mtrl_alpha = 2131165227;
    public static final int abc_list_focused_holo = 2131165228;
    public static final int abc_list_longpressed_holo = 2131165229;
    public static final int abc_list_pressed_holo_dark = 2131165230;
    public static final int abc_list_pressed_holo_light = 2131165231;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
    public static final int abc_list_selector_background_transition_holo_light = 2131165233;
    public static final int abc_list_selector_disabled_holo_dark = 2131165234;
    public static final int abc_list_selector_disabled_holo_light = 2131165235;
    public static final int abc_list_selector_holo_dark = 2131165236;
    public static final int abc_list_selector_holo_light = 2131165237;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
    public static final int abc_popup_background_mtrl_mult = 2131165239;
    public static final int abc_ratingbar_indicator_material = 2131165240;
    public static final int abc_ratingbar_material = 2131165241;
    public static final int abc_ratingbar_small_material = 2131165242;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
    public static final int abc_seekbar_thumb_material = 2131165248;
    public static final int abc_seekbar_tick_mark_material = 2131165249;
    public static final int abc_seekbar_track_material = 2131165250;
    public static final int abc_spinner_mtrl_am_alpha = 2131165251;
    public static final int abc_spinner_textfield_background_material = 2131165252;
    /**
     * The value jumps from 2131165252 to 2131165255, skipping two numbers, so IDs are not
     * contiguous and code must never find one drawable by adding an offset to another's ID.
     */
    public static final int abc_switch_thumb_material = 2131165255;
    public static final int abc_switch_track_mtrl_alpha = 2131165256;
    public static final int abc_tab_indicator_material = 2131165257;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
    public static final int abc_text_cursor_material = 2131165259;
    /**
     * Another gap, from 2131165259 to 2131165263, leaves three numbers with no name in this class;
     * a lookup by value that lands in such a gap finds no field here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
    public static final int abc_textfield_default_mtrl_alpha = 2131165264;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
    public static final int abc_textfield_search_material = 2131165267;
    public static final int abc_vector_test = 2131165268;
    /**
     * From 2131165268 the sequence resumes at 2131165278, so nine numbers between these neighbours
     * have no field.
     */
    public static final int avd_hide_password = 2131165278;
    public static final int avd_show_password = 2131165279;
    /**
     * The largest gap so far: 2131165279 to 2131165330 leaves 50 numbers unnamed, which is why
     * array-style indexing by (id minus first id) would point at wrong entries.
     */
    public static final int btn_checkbox_checked_mtrl = 2131165330;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165331;
    public static final int btn_checkbox_unchecked_mtrl = 2131165332;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165333;
    public static final int btn_radio_off_mtrl = 2131165334;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165335;
    public static final int btn_radio_on_mtrl = 2131165336;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165337;
    /**
     * The sequence skips from 2131165337 to 2131165346, leaving eight numbers without a name here.
     */
    public static final int design_fab_background = 2131165346;
    public static final int design_ic_visibility = 2131165347;
    public static final int design_ic_visibility_off = 2131165348;
    public static final int design_password_eye = 2131165349;
    public static final int design_snackbar_background = 2131165350;
    /**
     * The values jump by 23, from 2131165350 to 2131165373, and again from 2131165373 to
     * 2131165413 on the next field.
     */
    public static final int ic_clock_black_24dp = 2131165373;
    public static final int ic_keyboard_black_24dp = 2131165413;
    public static final int ic_m3_chip_check = 2131165418;
    public static final int ic_m3_chip_checked_circle = 2131165419;
    public static final int ic_m3_chip_close = 2131165420;
    public static final int ic_mtrl_checked_circle = 2131165427;
    public static final int ic_mtrl_chip_checked_black = 2131165428;
    public static final int ic_mtrl_chip_checked_circle = 2131165429;
    public static final int ic_mtrl_chip_close_circle = 2131165430;
    /**
     * From 2131165430 the values resume at 2131165509, so 78 numbers fall between the last icon
     * field and this one.
     */
    public static final int m3_appbar_background = 2131165509;
    public static final int m3_popupmenu_background_overlay = 2131165510;
    public static final int m3_radiobutton_ripple = 2131165511;
    public static final int m3_selection_control_ripple = 2131165512;
    public static final int m3_tabs_background = 2131165513;
    public static final int m3_tabs_line_indicator = 2131165514;
    public static final int m3_tabs_rounded_line_indicator = 2131165515;
    public static final int m3_tabs_transparent_background = 2131165516;
    public static final int material_cursor_drawable = 2131165517;
    public static final int material_ic_calendar_black_24dp = 2131165518;
    public static final int material_ic_clear_black_24dp = 2131165519;
    public static final int material_ic_edit_black_24dp = 2131165520;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165521;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165522;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165523;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165524;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165525;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165526;
    /**
     * A single number, 2131165527, is skipped between the previous field and this one.
     */
    public static final int mtrl_dialog_background = 2131165528;
    public static final int mtrl_dropdown_arrow = 2131165529;
    public static final int mtrl_ic_arrow_drop_down = 2131165530;
    public static final int mtrl_ic_arrow_drop_up = 2131165531;
    public static final int mtrl_ic_cancel = 2131165532;
    public static final int mtrl_ic_error = 2131165533;
    public static final int mtrl_navigation_bar_item_background = 2131165534;
    public static final int mtrl_popupmenu_background = 2131165535;
    public static final int mtrl_popupmenu_background_overlay = 2131165536;
    public static final int mtrl_tabs_default_indicator = 2131165537;
    public static final int navigation_empty_icon = 2131165538;
    public static final int notification_action_background = 2131165539;
    public static final int notification_bg = 2131165540;
    public static final int notification_bg_low = 2131165541;
    public static final int notification_bg_low_normal = 2131165542;
    public static final int notification_bg_low_pressed = 2131165543;
    public static final int notification_bg_normal = 2131165544;
    public static final int notification_bg_normal_pressed = 2131165545;
    public static final int notification_icon_background = 2131165546;
    public static final int notification_template_icon_bg = 2131165547;
    public static final int notification_template_icon_low_bg = 2131165548;
    public static final int notification_tile_bg = 2131165549;
    public static final int notify_panel_notification_icon_bg = 2131165550;
    /**
     * Here 47 numbers are skipped, from 2131165550 to 2131165598, and 2131165599 is skipped just
     * after this field as well.
     */
    public static final int test_custom_background = 2131165598;
    public static final int tooltip_frame_dark = 2131165600;
    public static final int tooltip_frame_light = 2131165601;

    /**
     * Private so that no instance can be created; combined with the final class and all-static
     * members, the type acts only as a namespace of constants.
     */
    private R$drawable() {}
}
