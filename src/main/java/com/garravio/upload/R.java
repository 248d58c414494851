package com.garravio.upload;

public final class R {
    public static final class string {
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
        public static final int accessKeyId;
        public static final int accessKeySecret;
        public static final int accessibility_compound_button_selected = 2131361872;
        public static final int accessibility_compound_button_unselected = 2131361873;
        public static final int app_name = 2131361874;
        public static final int appbar_scrolling_view_behavior = 2131361875;
        public static final int bottom_sheet_behavior = 2131361876;
        public static final int bucketName;
        public static final int character_counter_pattern = 2131361878;
        public static final int endpoint;
        public static final int password_toggle_content_description = 2131361890;
        public static final int path_password_eye = 2131361891;
        public static final int path_password_eye_mask_strike_through = 2131361892;
        public static final int path_password_eye_mask_visible = 2131361893;
        public static final int path_password_strike_through = 2131361894;
        public static final int recycler_view_behavior = 2131361898;
        public static final int recycler_view_tag = 2131361899;
        public static final int search_menu_title = 2131361815;
        public static final int status_bar_notification_info_overflow = 2131361816;
        public static final int top_view_behavior = 2131361901;
        public static final int vacation_dialog_ok = 2131361903;

        static {
            accessKeyId = 2131361870;
            accessKeySecret = 2131361871;
            bucketName = 2131361877;
            endpoint = 2131361883;
        }
    }
}
