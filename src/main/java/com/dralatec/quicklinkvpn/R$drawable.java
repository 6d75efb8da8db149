/*
 * Holds drawable resource IDs that views and code pass to setImageResource, setBackgroundResource
 * or getDrawable to load images and backgrounds. Every field is a static final int with a constant
 * initializer, so Java copies each value into the classes that read it. If the packaged resources
 * are rebuilt with new IDs, those callers must be recompiled too. Fields appear in alphabetical
 * order and their values rise with that order, but with gaps, so no ID can be reached by adding an
 * offset to another.
 */
package com.dralatec.quicklinkvpn;

public final class R$drawable {
    public static final int apps_edit_bg = 2131165271;
    /**
     * dialog_button_negative and dialog_button_positive share their names with fields in R$id but
     * hold different values: 2131165306 here, 2131230919 there for the negative one. The two
     * classes are separate namespaces, so passing this value to findViewById searches for a view
     * ID other than R$id.dialog_button_negative.
     */
    public static final int dialog_button_negative = 2131165306;
    public static final int dialog_button_positive = 2131165307;
    public static final int dialog_button_single = 2131165308;
    public static final int dialog_layout_background = 2131165309;
    public static final int faq_tag_bg = 2131165310;
    /**
     * feedback_button and feedback_problem also repeat names found in R$id, again with unrelated
     * values.
     */
    public static final int feedback_button = 2131165311;
    public static final int feedback_problem = 2131165312;
    public static final int ic_australia = 2131165315;
    public static final int ic_baxi = 2131165316;
    public static final int ic_brazil = 2131165317;
    /**
     * Some names come in a plain and a _round form, such as ic_canada and ic_canada_round. They
     * are two distinct IDs, so switching a view between them means choosing the other field, not
     * deriving it.
     */
    public static final int ic_canada = 2131165318;
    public static final int ic_canada_round = 2131165319;
    /**
     * A gap shows here: ic_canada_round is 2131165319 and ic_deguo is 2131165321, so arithmetic on
     * neighbouring IDs can land on a value that no field in this class holds.
     */
    public static final int ic_deguo = 2131165321;
    public static final int ic_fengshan = 2131165322;
    public static final int ic_flag_finland = 2131165323;
    public static final int ic_flag_luxemburg = 2131165324;
    public static final int ic_flag_poland = 2131165325;
    public static final int ic_flag_thailand = 2131165326;
    public static final int ic_flag_vietnam = 2131165327;
    public static final int ic_france = 2131165328;
    public static final int ic_france_round = 2131165329;
    public static final int ic_germany = 2131165330;
    public static final int ic_guoqi_aus = 2131165331;
    public static final int ic_guoqi_usa = 2131165332;
    /**
     * Several _round fields, such as ic_helan_round, ic_taiguo_round and ic_xibanya_round, have no
     * plain counterpart here, so code that pairs plain and round names cannot assume both exist.
     */
    public static final int ic_helan_round = 2131165333;
    public static final int ic_hongkong = 2131165334;
    public static final int ic_hongkong_round = 2131165335;
    public static final int ic_india = 2131165336;
    public static final int ic_italy = 2131165337;
    public static final int ic_italy_round = 2131165338;
    public static final int ic_japan = 2131165339;
    public static final int ic_japan_round = 2131165340;
    public static final int ic_korea = 2131165342;
    public static final int ic_korea_round = 2131165343;
    public static final int ic_lao = 2131165344;
    public static final int ic_leaf = 2131165345;
    public static final int ic_loading = 2131165346;
    public static final int ic_menu_close_clear_cancel = 2131165350;
    public static final int ic_menu_pause = 2131165351;
    public static final int ic_menu_play = 2131165352;
    public static final int ic_netherlands = 2131165357;
    public static final int ic_russia = 2131165358;
    public static final int ic_russia_round = 2131165359;
    public static final int ic_singapore = 2131165360;
    public static final int ic_spain = 2131165361;
    public static final int ic_start = 2131165362;
    public static final int ic_sweden = 2131165363;
    public static final int ic_sweden_round = 2131165364;
    public static final int ic_switzerland = 2131165365;
    public static final int ic_switzerland_round = 2131165366;
    public static final int ic_taiguo_round = 2131165367;
    public static final int ic_uk = 2131165368;
    public static final int ic_uk_round = 2131165369;
    public static final int ic_usa = 2131165370;
    public static final int ic_vpn_sel = 2131165371;
    public static final int ic_xibanya_round = 2131165372;
    public static final int ic_xinjiapo_round = 2131165373;
    public static final int ic_yindu_round = 2131165374;
    public static final int ic_yuenna_round = 2131165375;
    public static final int icon_app = 2131165376;
    public static final int icon_clound = 2131165377;
    public static final int icon_duigou = 2131165378;
    public static final int icon_email = 2131165379;
    public static final int icon_exit = 2131165380;
    public static final int icon_like = 2131165381;
    public static final int icon_map_point = 2131165382;
    public static final int icon_privacy = 2131165383;
    public static final int icon_question = 2131165384;
    /**
     * icon_refresh and icon_refresh_limited are separate IDs, 2131165385 and 2131165386, and no
     * field links them. Code that swaps a view between them passes the other field each time.
     */
    public static final int icon_refresh = 2131165385;
    public static final int icon_refresh_limited = 2131165386;
    public static final int icon_return = 2131165387;
    public static final int icon_search = 2131165388;
    public static final int icon_setting = 2131165389;
    public static final int icon_web = 2131165390;
    public static final int icon_yuanhuan = 2131165391;
    public static final int img_bg_home = 2131165392;
    public static final int img_connect_btn = 2131165393;
    public static final int img_jindu1 = 2131165394;
    public static final int img_jindu2 = 2131165395;
    public static final int img_quexingye = 2131165396;
    public static final int img_zhizhen = 2131165397;
    public static final int main_layout_bg = 2131165406;
    public static final int main_location = 2131165407;
    public static final int main_menu = 2131165408;
    public static final int main_reward = 2131165409;
    public static final int main_reward_selected = 2131165410;
    public static final int main_rocket = 2131165411;
    public static final int main_rocket_image = 2131165412;
    public static final int main_share = 2131165413;
    public static final int main_switch = 2131165414;
    public static final int map_cont_bg = 2131165415;
    public static final int menu_cont_bg = 2131165426;
    public static final int menu_layout_press = 2131165427;
    /**
     * native_ad repeats a name from R$string with a different value (2131165440 here, 2131689689
     * there). getString with this drawable ID does not return that string.
     */
    public static final int native_ad = 2131165440;
    public static final int native_ad_button = 2131165441;
    public static final int native_bg = 2131165442;
    public static final int question_bg = 2131165456;
    public static final int server_flag_bg = 2131165457;
    public static final int server_item_bg = 2131165458;
    public static final int title_button_bg = 2131165461;
    public static final int to_right = 2131165462;

    /**
     * The private constructor stops instantiation, so the class serves only as a holder of
     * constants.
     */
    private R$drawable() {
    }
}
