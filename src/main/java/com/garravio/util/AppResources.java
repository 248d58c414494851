/*
 * Holds int resource ids in three nested groups (colors, raw files and strings) that the helpers
 * here pass to Android and Glide calls in place of the resources themselves. ColorIds.defE2 is the
 * placeholder and error image in GlideHelper.loadImage. RawIds.location is the stream
 * LocationDbInstaller copies into location.db. StringIds.vacation_dialog_ok labels the button in
 * Dialogs.showMessage. Most ids are written inline as constants, but a few are assigned in static
 * blocks, which makes them ordinary static fields read at run time rather than values copied into
 * the callers when those callers compile.
 */
package com.garravio.util;

/**
 * Has no state or methods of its own; callers reach the ids only through the nested classes, for
 * example AppResources.ColorIds.defE2.
 */
public final class AppResources {
    /**
     * Every color id here except defE2 is a compile-time constant that javac copies into each
     * class that reads it, so changing one of these values also means rebuilding those classes.
     */
    public static final class ColorIds {
        /**
         * Entries are ordered by name, not by value, so neighbouring lines can hold ids that are
         * far apart. Look an id up by its name and never by its position in this list.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131689603;
        public static final int abc_background_cache_hint_selector_material_light = 2131689604;
        public static final int abc_btn_colored_borderless_text_material = 2131689605;
        public static final int abc_btn_colored_text_material = 2131689606;
        public static final int abc_color_highlight_material = 2131689607;
        public static final int abc_hint_foreground_material_dark = 2131689608;
        public static final int abc_hint_foreground_material_light = 2131689609;
        public static final int abc_input_method_navigation_guard = 2131689482;
        public static final int abc_primary_text_disable_only_material_dark = 2131689610;
        public static final int abc_primary_text_disable_only_material_light = 2131689611;
        public static final int abc_primary_text_material_dark = 2131689612;
        public static final int abc_primary_text_material_light = 2131689613;
        public static final int abc_search_url_text = 2131689614;
        public static final int abc_search_url_text_normal = 2131689483;
        public static final int abc_search_url_text_pressed = 2131689484;
        public static final int abc_search_url_text_selected = 2131689485;
        public static final int abc_secondary_text_material_dark = 2131689615;
        public static final int abc_secondary_text_material_light = 2131689616;
        public static final int abc_tint_btn_checkable = 2131689617;
        public static final int abc_tint_default = 2131689618;
        public static final int abc_tint_edittext = 2131689619;
        public static final int abc_tint_seek_thumb = 2131689620;
        public static final int abc_tint_spinner = 2131689621;
        public static final int abc_tint_switch_thumb = 2131689622;
        public static final int abc_tint_switch_track = 2131689623;
        public static final int accent_material_dark = 2131689486;
        public static final int accent_material_light = 2131689487;
        public static final int background_floating_material_dark = 2131689489;
        public static final int background_floating_material_light = 2131689490;
        public static final int background_material_dark = 2131689491;
        public static final int background_material_light = 2131689492;
        public static final int bright_foreground_disabled_material_dark = 2131689493;
        public static final int bright_foreground_disabled_material_light = 2131689494;
        public static final int bright_foreground_inverse_material_dark = 2131689495;
        public static final int bright_foreground_inverse_material_light = 2131689496;
        public static final int bright_foreground_material_dark = 2131689497;
        public static final int bright_foreground_material_light = 2131689498;
        public static final int button_material_dark = 2131689500;
        public static final int button_material_light = 2131689501;
        /**
         * Declared blank and assigned in the static block below, so it is not a constant
         * expression. It can't serve as a switch case label, and the first read of it runs
         * ColorIds' static initializer.
         */
        public static final int defE2;
        public static final int design_bottom_navigation_shadow_color = 2131689540;
        public static final int design_error = 2131689627;
        public static final int design_fab_shadow_end_color = 2131689541;
        public static final int design_fab_shadow_mid_color = 2131689542;
        public static final int design_fab_shadow_start_color = 2131689543;
        public static final int design_fab_stroke_end_inner_color = 2131689544;
        public static final int design_fab_stroke_end_outer_color = 2131689545;
        public static final int design_fab_stroke_top_inner_color = 2131689546;
        public static final int design_fab_stroke_top_outer_color = 2131689547;
        public static final int design_snackbar_background_color = 2131689548;
        public static final int design_textinput_error_color_dark = 2131689549;
        public static final int design_textinput_error_color_light = 2131689550;
        public static final int design_tint_password_toggle = 2131689628;
        public static final int dim_foreground_disabled_material_dark = 2131689551;
        public static final int dim_foreground_disabled_material_light = 2131689552;
        public static final int dim_foreground_material_dark = 2131689553;
        public static final int dim_foreground_material_light = 2131689554;
        public static final int foreground_material_dark = 2131689556;
        public static final int foreground_material_light = 2131689557;
        public static final int highlighted_text_material_dark = 2131689558;
        public static final int highlighted_text_material_light = 2131689559;
        public static final int material_blue_grey_800 = 2131689561;
        public static final int material_blue_grey_900 = 2131689562;
        public static final int material_blue_grey_950 = 2131689563;
        public static final int material_deep_teal_200 = 2131689564;
        public static final int material_deep_teal_500 = 2131689565;
        public static final int material_grey_100 = 2131689566;
        public static final int material_grey_300 = 2131689567;
        public static final int material_grey_50 = 2131689568;
        public static final int material_grey_600 = 2131689569;
        public static final int material_grey_800 = 2131689570;
        public static final int material_grey_850 = 2131689571;
        public static final int material_grey_900 = 2131689572;
        public static final int notification_action_color_filter = 2131689473;
        public static final int notification_icon_bg_color = 2131689573;
        public static final int notification_material_background_media_default_color = 2131689574;
        public static final int primary_dark_material_dark = 2131689575;
        public static final int primary_dark_material_light = 2131689576;
        public static final int primary_material_dark = 2131689577;
        public static final int primary_material_light = 2131689578;
        public static final int primary_text_default_material_dark = 2131689579;
        public static final int primary_text_default_material_light = 2131689580;
        public static final int primary_text_disabled_material_dark = 2131689581;
        public static final int primary_text_disabled_material_light = 2131689582;
        public static final int ripple_material_dark = 2131689583;
        public static final int ripple_material_light = 2131689584;
        public static final int secondary_text_default_material_dark = 2131689585;
        public static final int secondary_text_default_material_light = 2131689586;
        public static final int secondary_text_disabled_material_dark = 2131689587;
        public static final int secondary_text_disabled_material_light = 2131689588;
        public static final int switch_thumb_disabled_material_dark = 2131689589;
        public static final int switch_thumb_disabled_material_light = 2131689590;
        public static final int switch_thumb_material_dark = 2131689631;
        public static final int switch_thumb_material_light = 2131689632;
        public static final int switch_thumb_normal_material_dark = 2131689591;
        public static final int switch_thumb_normal_material_light = 2131689592;

        static {
            // Runs once, when ColorIds is first initialized. A blank final must be assigned
            // exactly once, so removing or repeating this line fails to compile.
            defE2 = 2131689528;
        }
    }

    /**
     * Raw resource ids. LocationDbInstaller opens location with openRawResource and copies it byte
     * for byte into the app's location.db.
     */
    public static final class RawIds {
        /**
         * Blank final like defE2, so callers read its value at run time instead of inlining it.
         */
        public static final int location;

        static {
            // Assigned when RawIds is first initialized, which happens on the first read of
            // location.
            location = 2131231201;
        }
    }

    /**
     * String ids. Four of them are blank finals set in the static block at the end, and the rest
     * are inline constants.
     */
    public static final class StringIds {
        public static final int abc_action_bar_home_description = 2131361792;
        public static final int abc_action_bar_home_description_format = 2131361793;
        public static final int abc_action_bar_home_subtitle_description_format = 2131361794;
        public static final int abc_action_bar_up_description = 2131361795;
        public static final int abc_action_menu_overflow_description = 2131361796;
        public static final int abc_action_mode_done = 2131361797;
        public static final int abc_activity_chooser_view_see_all = 2131361798;
        public static final int abc_activitychooserview_choose_application = 2131361799;
        public static final int abc_capital_off = 2131361800;
        public static final int abc_capital_on = 2131361801;
        /**
         * These font-family entries sit here by name even though their values are above those of
         * the entries on either side.
         */
        public static final int abc_font_family_body_1_material = 2131361858;
        public static final int abc_font_family_body_2_material = 2131361859;
        public static final int abc_font_family_button_material = 2131361860;
        public static final int abc_font_family_caption_material = 2131361861;
        public static final int abc_font_family_display_1_material = 2131361862;
        public static final int abc_font_family_display_2_material = 2131361863;
        public static final int abc_font_family_display_3_material = 2131361864;
        public static final int abc_font_family_display_4_material = 2131361865;
        public static final int abc_font_family_headline_material = 2131361866;
        public static final int abc_font_family_menu_material = 2131361867;
        public static final int abc_font_family_subhead_material = 2131361868;
        public static final int abc_font_family_title_material = 2131361869;
        public static final int abc_search_hint = 2131361802;
        public static final int abc_searchview_description_clear = 2131361803;
        public static final int abc_searchview_description_query = 2131361804;
        public static final int abc_searchview_description_search = 2131361805;
        public static final int abc_searchview_description_submit = 2131361806;
        public static final int abc_searchview_description_voice = 2131361807;
        public static final int abc_shareactionprovider_share_with = 2131361808;
        public static final int abc_shareactionprovider_share_with_application = 2131361809;
        public static final int abc_toolbar_collapse_description = 2131361810;
        /**
         * Blank finals such as this one, together with recycler_view_tag and vacation_dialog_ok,
         * get their values in the static block below.
         */
        public static final int accessibility_compound_button_selected;
        public static final int accessibility_compound_button_unselected;
        public static final int appbar_scrolling_view_behavior = 2131361875;
        public static final int bottom_sheet_behavior = 2131361876;
        public static final int character_counter_pattern = 2131361878;
        public static final int password_toggle_content_description = 2131361890;
        public static final int path_password_eye = 2131361891;
        public static final int path_password_eye_mask_strike_through = 2131361892;
        public static final int path_password_eye_mask_visible = 2131361893;
        public static final int path_password_strike_through = 2131361894;
        public static final int recycler_view_behavior = 2131361898;
        public static final int recycler_view_tag;
        public static final int search_menu_title = 2131361815;
        public static final int status_bar_notification_info_overflow = 2131361816;
        public static final int top_view_behavior = 2131361901;
        /**
         * Dialogs.showMessage passes this id to setPositiveButton, and the builder turns it into
         * text right away. An id with no string behind it makes that lookup throw while the dialog
         * is being built.
         */
        public static final int vacation_dialog_ok;

        static {
            // Runs once, when StringIds is first initialized. Each blank final above must be
            // assigned here exactly once.
            accessibility_compound_button_selected = 2131361872;
            accessibility_compound_button_unselected = 2131361873;
            recycler_view_tag = 2131361899;
            vacation_dialog_ok = 2131361903;
        }
    }
}
