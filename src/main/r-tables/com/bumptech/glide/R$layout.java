/*
 * Holds a table of named int constants, one per layout, with no methods or state beyond them.
 * Callers read the fields statically. Each field is a static final int set from a literal, so the
 * Java compiler copies the value into any class that reads it. A changed value therefore reaches
 * only the callers that are recompiled.
 */
package com.bumptech.glide;

/**
 * Being final with only a private constructor, the class serves purely as a namespace for its
 * constants: it cannot be subclassed or instantiated from outside.
 */
public final class R$layout {
    public static final int abc_action_bar_title_item = 0x7f0b0001;
    public static final int abc_action_bar_up_container = 0x7f0b0002;
    public static final int abc_action_menu_item_layout = 0x7f0b0003;
    public static final int abc_action_menu_layout = 0x7f0b0004;
    public static final int abc_action_mode_bar = 0x7f0b0005;
    public static final int abc_action_mode_close_item_material = 0x7f0b0006;
    public static final int abc_activity_chooser_view = 0x7f0b0007;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0009;
    public static final int abc_alert_dialog_material = 0x7f0b000a;
    public static final int abc_alert_dialog_title_material = 0x7f0b000b;
    public static final int abc_cascading_menu_item_layout = 0x7f0b000c;
    public static final int abc_dialog_title_material = 0x7f0b000d;
    public static final int abc_expanded_menu_layout = 0x7f0b000e;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000f;
    public static final int abc_list_menu_item_icon = 0x7f0b0010;
    public static final int abc_list_menu_item_layout = 0x7f0b0011;
    public static final int abc_list_menu_item_radio = 0x7f0b0012;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0013;
    public static final int abc_popup_menu_item_layout = 0x7f0b0014;
    public static final int abc_screen_content_include = 0x7f0b0015;
    public static final int abc_screen_simple = 0x7f0b0016;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0017;
    public static final int abc_screen_toolbar = 0x7f0b0018;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0019;
    public static final int abc_search_view = 0x7f0b001a;
    public static final int abc_select_dialog_material = 0x7f0b001b;
    public static final int abc_tooltip = 0x7f0b001c;
    /**
     * The values jump here and again further down, so the constants are not a contiguous run and
     * no ID should be computed from a neighbour's value.
     */
    public static final int custom_dialog = 0x7f0b0037;
    public static final int notification_action = 0x7f0b00a9;
    public static final int notification_action_tombstone = 0x7f0b00aa;
    public static final int notification_template_custom_big = 0x7f0b00ab;
    public static final int notification_template_icon_group = 0x7f0b00ac;
    public static final int notification_template_part_chronometer = 0x7f0b00ad;
    public static final int notification_template_part_time = 0x7f0b00ae;
    public static final int select_dialog_item_material = 0x7f0b00b6;
    public static final int select_dialog_multichoice_material = 0x7f0b00b7;
    public static final int select_dialog_singlechoice_material = 0x7f0b00b8;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b00bb;

    /**
     * Private so that no instance is ever created; all access goes through the static fields.
     */
    private R$layout() {
    }
}
