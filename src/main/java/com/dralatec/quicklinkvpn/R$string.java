/*
 * Holds string resource IDs that code passes to getString, getText or a view's setText to get text
 * in the device's current language. The int is only a key, and the words live in the packaged
 * resources. Every field is a compile-time constant, so readers keep a copied value that must
 * match the packaged ID. A mismatch makes the lookup fail with Resources.NotFoundException or
 * return some other string. Fields are in alphabetical order with values rising along it, though
 * with gaps.
 */
package com.dralatec.quicklinkvpn;

public final class R$string {
    public static final int a1 = 2131689472;
    public static final int a2 = 2131689473;
    public static final int a3 = 2131689474;
    public static final int a4 = 2131689475;
    /**
     * The values jump from 2131689475 for a4 to 2131689503 for abi_mismatch, so neighbouring
     * fields cannot be computed from one another.
     */
    public static final int abi_mismatch = 2131689503;
    public static final int allowed_vpn_apps_info = 2131689504;
    /**
     * app_id is itself a string ID. Reading the text it names takes getString(R$string.app_id),
     * not the field's int value.
     */
    public static final int app_id = 2131689506;
    public static final int app_name = 2131689507;
    public static final int app_no_longer_exists = 2131689508;
    public static final int bf_cbc_requires_legacy = 2131689510;
    /**
     * bits_per_second, kbits_per_second, mbits_per_second and gbits_per_second are four separate
     * IDs that alphabetical order scatters through the class. No field links them, so code that
     * chooses a unit must name each one directly.
     */
    public static final int bits_per_second = 2131689511;
    /**
     * building_configration and, further down, notifcation_title are spelled as they stand, and a
     * caller must use these exact spellings.
     */
    public static final int building_configration = 2131689514;
    public static final int built_by = 2131689515;
    public static final int cancel_connection = 2131689516;
    public static final int cannotparsecert = 2131689517;
    public static final int channel_description_status = 2131689518;
    public static final int channel_name_background = 2131689519;
    public static final int channel_name_status = 2131689520;
    /**
     * This field, gcm_defaultSenderId, default_web_client_id, project_id and the google_* fields
     * hold only IDs. The configuration text each one names is read with getString; the int here is
     * not that value.
     */
    public static final int com_google_firebase_crashlytics_mapping_file_id = 2131689526;
    public static final int crtext_requested = 2131689545;
    public static final int custom_route_format_error = 2131689546;
    public static final int debug_build = 2131689547;
    public static final int default_ip = 2131689548;
    public static final int default_web_client_id = 2131689549;
    public static final int deprecated_tls_remote = 2131689550;
    public static final int dialog_cancel = 2131689551;
    public static final int dialog_ok = 2131689552;
    public static final int disallowed_vpn_apps_info = 2131689553;
    public static final int dns_add_error = 2131689554;
    public static final int dns_server_info = 2131689555;
    public static final int email_address = 2131689556;
    public static final int error = 2131689557;
    public static final int error_orbot_and_proxy_options = 2131689559;
    public static final int error_rsa_sign = 2131689560;
    public static final int feedback_contact_hint = 2131689564;
    public static final int feedback_info1 = 2131689565;
    public static final int feedback_info2 = 2131689566;
    public static final int feedback_problem_hint = 2131689567;
    public static final int feedback_title = 2131689568;
    public static final int gbits_per_second = 2131689569;
    public static final int gcm_defaultSenderId = 2131689570;
    public static final int get_data_error = 2131689571;
    public static final int getproxy_error = 2131689572;
    public static final int getting_data = 2131689573;
    public static final int google_api_key = 2131689574;
    public static final int google_app_id = 2131689575;
    public static final int google_crash_reporting_api_key = 2131689576;
    public static final int google_storage_bucket = 2131689577;
    public static final int ignore_multicast_route = 2131689580;
    public static final int illegal_user = 2131689581;
    public static final int inter_ad = 2131689582;
    public static final int ip_add_error = 2131689583;
    public static final int ip_looks_like_subnet = 2131689584;
    public static final int ip_not_cidr = 2131689585;
    public static final int ip_url = 2131689586;
    public static final int ipv4_format_error = 2131689587;
    public static final int jelly_keystore_alphanumeric_bug = 2131689589;
    public static final int kbits_per_second = 2131689590;
    public static final int keyChainAccessError = 2131689591;
    public static final int keychain_access = 2131689592;
    public static final int keychain_nocacert = 2131689593;
    public static final int last_openvpn_tun_config = 2131689595;
    public static final int local_ip_info = 2131689596;
    public static final int main_ad = 2131689612;
    public static final int main_auto = 2131689613;
    public static final int main_tcp = 2131689614;
    public static final int main_udp = 2131689615;
    public static final int map_ad = 2131689616;
    public static final int map_data_download = 2131689617;
    public static final int map_data_upload = 2131689618;
    public static final int map_duration = 2131689619;
    public static final int map_server = 2131689620;
    public static final int map_url = 2131689621;
    public static final int mbits_per_second = 2131689642;
    public static final int menu_ad = 2131689643;
    public static final int menu_apps_use = 2131689644;
    public static final int menu_like_us = 2131689645;
    public static final int menu_privacy = 2131689646;
    public static final int menu_setting = 2131689647;
    public static final int menu_suggest = 2131689648;
    public static final int minidump_generated = 2131689649;
    public static final int missing_certificates = 2131689650;
    public static final int missing_tlsauth = 2131689651;
    public static final int mobile_info = 2131689652;
    /**
     * native_ad repeats a name from R$drawable with a different value (2131689689 here, 2131165440
     * there). Passing the drawable field to getString does not reach this string.
     */
    public static final int native_ad = 2131689689;
    public static final int netstatus = 2131689690;
    public static final int no_allowed_app = 2131689691;
    public static final int no_ca_cert_selected = 2131689692;
    public static final int no_error_found = 2131689693;
    public static final int no_keystore_cert_selected = 2131689694;
    public static final int no_net_connection = 2131689695;
    public static final int no_orbotfound = 2131689696;
    public static final int no_server_data = 2131689697;
    public static final int notifcation_title = 2131689698;
    public static final int notifcation_title_notconnect = 2131689699;
    public static final int official_build = 2131689700;
    public static final int open_ad = 2131689708;
    public static final int opentun_no_ipaddr = 2131689709;
    public static final int openurl_requested = 2131689710;
    public static final int openvpn3_nostatickeys = 2131689711;
    public static final int openvpn3_pkcs12 = 2131689712;
    public static final int openvpn3_socksproxy = 2131689713;
    public static final int particulars_title = 2131689714;
    public static final int password = 2131689715;
    /**
     * pauseVPN and resumevpn use different letter case, and Java names are case-sensitive, so each
     * must be written exactly as declared.
     */
    public static final int pauseVPN = 2131689721;
    public static final int percent_main = 2131689722;
    public static final int permission_revoked = 2131689723;
    public static final int pkcs12_file_encryption_key = 2131689724;
    public static final int privacy_title_text = 2131689725;
    public static final int private_key_password = 2131689726;
    public static final int project_id = 2131689727;
    public static final int proxy_all_apps = 2131689728;
    public static final int proxy_info = 2131689729;
    public static final int q1 = 2131689730;
    public static final int q2 = 2131689731;
    public static final int q3 = 2131689732;
    public static final int q4 = 2131689733;
    public static final int q_a = 2131689734;
    public static final int release_event_url = 2131689735;
    public static final int remote_no_server_selected = 2131689736;
    public static final int reread_log = 2131689737;
    public static final int resumevpn = 2131689738;
    public static final int route_not_cidr = 2131689739;
    public static final int route_not_netip = 2131689740;
    public static final int route_rejected = 2131689741;
    public static final int routes_debug = 2131689742;
    public static final int routes_info_excl = 2131689743;
    public static final int routes_info_incl = 2131689744;
    public static final int save_password = 2131689752;
    public static final int screen_nopersistenttun = 2131689753;
    public static final int screenoff_pause = 2131689754;
    public static final int searching = 2131689756;
    public static final int select_proxy_app = 2131689757;
    public static final int server_connecting = 2131689758;
    public static final int server_disconnect = 2131689759;
    public static final int server_node_list = 2131689760;
    public static final int service_restarted = 2131689761;
    public static final int session_ipv4string = 2131689762;
    public static final int session_ipv6string = 2131689763;
    public static final int setting_notification = 2131689764;
    public static final int setting_title = 2131689765;
    public static final int share_self = 2131689766;
    /**
     * The twenty state_* fields from state_add_routes to state_waitorbot hold consecutive values,
     * 2131689767 through 2131689786. Indexing into them by offset works only while no new name
     * sorts inside the block; adding, say, a state_b* string would shift every later value, so
     * direct field references stay correct.
     */
    public static final int state_add_routes = 2131689767;
    public static final int state_assign_ip = 2131689768;
    public static final int state_auth = 2131689769;
    public static final int state_auth_failed = 2131689770;
    public static final int state_auth_pending = 2131689771;
    public static final int state_connected = 2131689772;
    public static final int state_connecting = 2131689773;
    public static final int state_disconnected = 2131689774;
    public static final int state_exiting = 2131689775;
    public static final int state_get_config = 2131689776;
    public static final int state_nonetwork = 2131689777;
    public static final int state_noprocess = 2131689778;
    public static final int state_reconnecting = 2131689779;
    public static final int state_resolve = 2131689780;
    public static final int state_screenoff = 2131689781;
    public static final int state_tcp_connect = 2131689782;
    public static final int state_userpause = 2131689783;
    public static final int state_wait = 2131689784;
    public static final int state_waitconnectretry = 2131689785;
    public static final int state_waitorbot = 2131689786;
    /**
     * statusline_bytecount is 2131689788, one past a skipped value after state_waitorbot's
     * 2131689786. The skip shows that consecutive runs in this class can end without warning.
     */
    public static final int statusline_bytecount = 2131689788;
    public static final int submit_text = 2131689789;
    public static final int suggest_no_contact = 2131689790;
    public static final int suggest_no_problem = 2131689791;
    /**
     * tag_01 to tag_04 pad their digit with a zero, unlike fqa_tag_1 in R$id, so names built from
     * a counter need the matching format.
     */
    public static final int tag_01 = 2131689792;
    public static final int tag_02 = 2131689793;
    public static final int tag_03 = 2131689794;
    public static final int tag_04 = 2131689795;
    public static final int test_string = 2131689796;
    public static final int title_faq = 2131689797;
    public static final int tun_open_error = 2131689798;
    public static final int unhandled_exception = 2131689799;
    public static final int unhandled_exception_context = 2131689800;
    public static final int unknown_state = 2131689801;
    public static final int updateself = 2131689802;
    public static final int using_proxy = 2131689803;
    /**
     * volume_byte, volume_gbyte, volume_kbyte and volume_mbyte are sorted by name, not by size.
     * Their values therefore run byte, gbyte, kbyte, mbyte, and code that walks units by ascending
     * ID gets them out of magnitude order.
     */
    public static final int volume_byte = 2131689804;
    public static final int volume_gbyte = 2131689805;
    public static final int volume_kbyte = 2131689806;
    public static final int volume_mbyte = 2131689807;
    public static final int warn_no_dns = 2131689808;
    /**
     * zero_0 is the last field and holds the highest value in this class, 2131689809.
     */
    public static final int zero_0 = 2131689809;

    /**
     * The private constructor stops instantiation, so the class serves only as a holder of
     * constants.
     */
    private R$string() {
    }
}
