/*
 * Maps view names to integer IDs that code passes to findViewById after a layout from R$layout is
 * inflated. The lookup searches that inflated tree and returns null when no view there carries the
 * ID. Each field is a compile-time int constant, so Java copies the value into every class that
 * reads it, and the value must equal the ID the packaged layouts give their views. Values rise in
 * field order but skip numbers, so IDs cannot be derived from one another.
 */
package com.dralatec.quicklinkvpn;

public final class R$id {
    /**
     * The capitalized *LoadingRenderer names sort ahead of the lowercase ones because the ordering
     * follows character codes, where uppercase letters come first. Their values still rise with
     * that order, starting at 2131230723.
     */
    public static final int BalloonLoadingRenderer = 2131230723;
    public static final int CircleBroodLoadingRenderer = 2131230727;
    public static final int CollisionLoadingRenderer = 2131230728;
    public static final int CoolWaitLoadingRenderer = 2131230729;
    public static final int DanceLoadingRenderer = 2131230731;
    public static final int DayNightLoadingRenderer = 2131230732;
    public static final int ElectricFanLoadingRenderer = 2131230734;
    public static final int FishLoadingRenderer = 2131230737;
    public static final int GearLoadingRenderer = 2131230739;
    public static final int GhostsEyeLoadingRenderer = 2131230740;
    public static final int GuardLoadingRenderer = 2131230741;
    public static final int LevelLoadingRenderer = 2131230742;
    public static final int MaterialLoadingRenderer = 2131230744;
    public static final int SwapLoadingRenderer = 2131230757;
    public static final int WaterBottleLoadingRenderer = 2131230762;
    public static final int WhorlLoadingRenderer = 2131230764;
    /**
     * apps_image_refresh, apps_view_refresh and apps_view_return are three separate IDs.
     * findViewById returns null for any of them in a tree that lacks it, so each lookup must run
     * against a view tree that declares it.
     */
    public static final int apps_image_refresh = 2131230833;
    public static final int apps_recycle_list = 2131230834;
    public static final int apps_view_refresh = 2131230835;
    public static final int apps_view_return = 2131230836;
    /**
     * These dialog_button_* IDs name views, while the same names in R$drawable name images with
     * other values, so the two cannot be swapped.
     */
    public static final int count_dialog_message = 2131230899;
    public static final int dialog_button_negative = 2131230919;
    public static final int dialog_button_positive = 2131230920;
    public static final int dialog_image = 2131230921;
    public static final int dialog_image_loading = 2131230922;
    public static final int dialog_layout = 2131230923;
    public static final int dialog_message = 2131230924;
    public static final int dialog_split_line = 2131230925;
    public static final int electric_fan_view = 2131230952;
    public static final int faq_return_frame = 2131230961;
    public static final int feedback_button = 2131230962;
    public static final int feedback_contact = 2131230963;
    public static final int feedback_problem = 2131230964;
    public static final int feedback_return_frame = 2131230965;
    /**
     * fqa_tag_1 to fqa_tag_4 and fqa_title_1 to fqa_title_4 run from 2131230979 through 2131230986
     * without gaps. Code that loops by offset from fqa_tag_1 depends on that order and breaks if a
     * new name sorts between them, so each lookup should reference its own field.
     */
    public static final int fqa_tag_1 = 2131230979;
    public static final int fqa_tag_2 = 2131230980;
    public static final int fqa_tag_3 = 2131230981;
    public static final int fqa_tag_4 = 2131230982;
    public static final int fqa_title_1 = 2131230983;
    public static final int fqa_title_2 = 2131230984;
    public static final int fqa_title_3 = 2131230985;
    public static final int fqa_title_4 = 2131230986;
    public static final int home_viewpager = 2131231004;
    public static final int item_apps_icon = 2131231023;
    public static final int item_apps_name = 2131231024;
    public static final int item_apps_select = 2131231025;
    public static final int item_privacy_text = 2131231026;
    public static final int item_servers_city = 2131231027;
    public static final int item_servers_country = 2131231028;
    public static final int item_servers_flag = 2131231029;
    public static final int item_servers_loading = 2131231030;
    public static final int item_servers_speed = 2131231031;
    public static final int loading_view_clayout = 2131231046;
    /**
     * The main_* IDs in this stretch and the main_fragment_* IDs are separate names. A layout that
     * holds one set need not hold the other, and findViewById returns null for an ID the inflated
     * layout does not declare.
     */
    public static final int main_anim_image = 2131231048;
    public static final int main_auto_image = 2131231049;
    public static final int main_auto_layout = 2131231050;
    public static final int main_auto_text = 2131231051;
    public static final int main_connect_switch = 2131231052;
    public static final int main_fragment_ip = 2131231053;
    public static final int main_fragment_line1 = 2131231054;
    public static final int main_fragment_line2 = 2131231055;
    public static final int main_fragment_location = 2131231056;
    public static final int main_fragment_menu = 2131231057;
    public static final int main_fragment_native = 2131231058;
    public static final int main_fragment_servericon = 2131231059;
    public static final int main_fragment_servername = 2131231060;
    public static final int main_fragment_share = 2131231061;
    public static final int main_fragment_switch = 2131231062;
    public static final int main_progress_layout = 2131231063;
    public static final int main_progress_percent = 2131231064;
    public static final int main_progress_text = 2131231065;
    /**
     * main_serevrlist_layout is spelled as it stands, and callers must use this exact name.
     */
    public static final int main_serevrlist_layout = 2131231066;
    public static final int main_tcp_image = 2131231067;
    public static final int main_tcp_layout = 2131231068;
    public static final int main_tcp_text = 2131231069;
    public static final int main_udp_image = 2131231070;
    public static final int main_udp_layout = 2131231071;
    public static final int main_udp_text = 2131231072;
    /**
     * map_fragment_cl1 to map_fragment_cl4 are consecutive values, 2131231073 to 2131231076, but
     * that run depends only on the current names.
     */
    public static final int map_fragment_cl1 = 2131231073;
    public static final int map_fragment_cl2 = 2131231074;
    public static final int map_fragment_cl3 = 2131231075;
    public static final int map_fragment_cl4 = 2131231076;
    public static final int map_fragment_native = 2131231077;
    public static final int map_fragment_refresh = 2131231078;
    public static final int map_fragment_return = 2131231079;
    public static final int map_fragment_webview = 2131231080;
    public static final int map_refresh_image = 2131231081;
    public static final int map_server_city = 2131231082;
    public static final int map_server_country = 2131231083;
    /**
     * map_server_datadowm is spelled as it stands, and callers must use this exact name.
     */
    public static final int map_server_datadowm = 2131231084;
    public static final int map_server_dataupload = 2131231085;
    public static final int map_server_duration = 2131231086;
    public static final int map_server_flag = 2131231087;
    /**
     * map_server_point1 to map_server_point4 put their digit directly after the word, while
     * map_server_title_1 to map_server_title_4 use an underscore. Building a name for
     * getIdentifier therefore needs the right pattern for each group.
     */
    public static final int map_server_point1 = 2131231088;
    public static final int map_server_point2 = 2131231089;
    public static final int map_server_point3 = 2131231090;
    public static final int map_server_point4 = 2131231091;
    public static final int map_server_title_1 = 2131231092;
    public static final int map_server_title_2 = 2131231093;
    public static final int map_server_title_3 = 2131231094;
    public static final int map_server_title_4 = 2131231095;
    /**
     * The medium_* and small_* groups look alike but differ: medium has medium_can_press and
     * medium_native_image, while small has small_can_touch and no native_image entry. Code that
     * handles both layouts through one path must pick each ID by its exact field and cannot form
     * one group's names by swapping the prefix.
     */
    public static final int medium_can_press = 2131231119;
    public static final int medium_cant_touch = 2131231120;
    public static final int medium_native_body = 2131231121;
    public static final int medium_native_cb = 2131231122;
    public static final int medium_native_image = 2131231123;
    public static final int medium_native_media = 2131231124;
    public static final int medium_native_title = 2131231125;
    public static final int medium_rating_bar = 2131231126;
    public static final int menu_fragment_apps = 2131231127;
    public static final int menu_fragment_like = 2131231128;
    public static final int menu_fragment_privacy = 2131231129;
    public static final int menu_fragment_qa = 2131231130;
    public static final int menu_fragment_return = 2131231131;
    public static final int menu_fragment_setting = 2131231132;
    public static final int menu_fragment_suggest = 2131231133;
    public static final int menu_native_layout = 2131231134;
    public static final int native_ad_view = 2131231169;
    /**
     * noconnect_answer1 to noconnect_answer3 are consecutive values, 2131231182 to 2131231184, but
     * each should be looked up by its own field. That order follows the names and shifts if a new
     * name sorts between them.
     */
    public static final int noconnect_answer1 = 2131231182;
    public static final int noconnect_answer2 = 2131231183;
    public static final int noconnect_answer3 = 2131231184;
    public static final int noconnect_button = 2131231185;
    public static final int noconnect_layout = 2131231186;
    public static final int privacy_recycle_view = 2131231213;
    public static final int privacy_return_frame = 2131231214;
    public static final int proxy_all_image = 2131231217;
    public static final int proxy_all_text = 2131231218;
    public static final int search_other_apps = 2131231248;
    public static final int servers_image_refresh = 2131231255;
    public static final int servers_recycle_list = 2131231256;
    public static final int servers_view_refresh = 2131231257;
    public static final int servers_view_return = 2131231258;
    public static final int setting_return_frame = 2131231259;
    public static final int setting_switch_compat = 2131231260;
    public static final int small_can_touch = 2131231271;
    public static final int small_cant_touch = 2131231272;
    public static final int small_native_body = 2131231273;
    public static final int small_native_cb = 2131231274;
    public static final int small_native_media = 2131231275;
    public static final int small_native_title = 2131231276;
    public static final int small_rating_bar = 2131231277;
    public static final int splash_fragment_appname = 2131231286;
    public static final int splash_fragment_image = 2131231287;
    public static final int splash_fragment_version = 2131231288;
    public static final int splash_loading_anim = 2131231289;
    public static final int splash_view_appname = 2131231290;
    public static final int splash_view_image = 2131231291;
    public static final int splash_view_version = 2131231292;

    /**
     * The private constructor keeps the class a pure namespace of constants.
     */
    private R$id() {
    }
}
