package com.sdk.mi_combine;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131099741;
        public static final int colorPrimary = 2131099742;
        public static final int colorPrimaryDark = 2131099743;
        public static final int common_half_alpha = 2131100101;
        public static final int common_white = 2131100102;
        public static final int default_window_bg = 2131100103;
        public static final int demo_draw_btn_back = 2131100104;
        public static final int demo_white = 2131100105;
        public static final int title = 2131100538;
        public static final int tt_trans_half_black = 2131100068;
        public static final int white = 2131100079;

        private color() {
        }
    }

    public static final class dimen {
        public static final int auth_text_size = 2131165774;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ad_cover_btn_bg = 2131231476;
        public static final int arror_foreground = 2131231484;
        public static final int bg_fillet_cancel = 2131231486;
        public static final int bg_fillet_grey_2 = 2131231487;
        public static final int bg_fillet_sure = 2131231488;
        public static final int bg_fillet_white = 2131231489;
        public static final int border_input_box = 2131231490;
        public static final int btn_bg_blue = 2131231491;
        public static final int btn_bg_blue_playable = 2131231492;
        public static final int btn_bg_creative = 2131231493;
        public static final int btn_bg_red = 2131231494;
        public static final int call = 2131231495;
        public static final int cat = 2131231496;
        public static final int circle_big_red = 2131231498;
        public static final int circle_solid_main = 2131231499;
        public static final int common_lock_bg = 2131231500;
        public static final int common_sticker_header_bg_shape = 2131231501;
        public static final int demo_adapter = 2131231502;
        public static final int demo_dislike_icon = 2131231503;
        public static final int demo_mute = 2131231504;
        public static final int demo_native = 2131231505;
        public static final int demo_tools = 2131231506;
        public static final int demo_video = 2131231507;
        public static final int dislike_icon = 2131231509;
        public static final int downloadicon = 2131231510;
        public static final int draw_back = 2131231511;
        public static final int draw_forward = 2131231512;
        public static final int feed_live_ad_status_icon = 2131231513;
        public static final int feed_live_icon_red = 2131231514;
        public static final int floatlogo = 2131231523;
        public static final int ic_lock_charge_four = 2131231525;
        public static final int ic_lock_charge_one = 2131231526;
        public static final int ic_lock_charge_three = 2131231527;
        public static final int ic_lock_charge_two = 2131231528;
        public static final int ic_lock_cross_one = 2131231529;
        public static final int ic_lock_icon = 2131231530;
        public static final int ic_lock_logo = 2131231531;
        public static final int ic_lock_setting = 2131231532;
        public static final int play_arrow = 2131231760;
        public static final int r9 = 2131231762;
        public static final int splash_banner = 2131231765;
        public static final int splash_bg = 2131231766;
        public static final int sun_bg_start_page_circle = 2131231767;
        public static final int sun_native_progressbg = 2131231768;
        public static final int tex0 = 2131231769;
        public static final int tex1 = 2131231770;
        public static final int tex10 = 2131231771;
        public static final int tex11 = 2131231772;
        public static final int tex12 = 2131231773;
        public static final int tex13 = 2131231774;
        public static final int tex14 = 2131231775;
        public static final int tex15 = 2131231776;
        public static final int tex2 = 2131231777;
        public static final int tex3 = 2131231778;
        public static final int tex4 = 2131231779;
        public static final int tex5 = 2131231780;
        public static final int tex6 = 2131231781;
        public static final int tex7 = 2131231782;
        public static final int tex8 = 2131231783;
        public static final int tex9 = 2131231784;
        public static final int tt_dislike = 2131231785;

        private drawable() {
        }
    }

    public static final class id {
        public static final int agree = 2131363069;
        public static final int auth_content = 2131363073;
        public static final int auth_content_btn = 2131363074;
        public static final int layout_ad_banner = 2131363139;
        public static final int layout_title = 2131363141;
        public static final int permission_btn_agree_check = 2131363382;
        public static final int permission_content = 2131363384;
        public static final int refuse = 2131363391;
        public static final int slogan_view_group = 2131363392;
        public static final int splash_container = 2131363393;
        public static final int sun_ad_icon = 2131363394;
        public static final int sun_ad_title = 2131363395;
        public static final int sun_agree = 2131363396;
        public static final int sun_banner_container = 2131363397;
        public static final int sun_mag_bg = 2131363398;
        public static final int sun_mask_btn = 2131363399;
        public static final int sun_mask_container = 2131363400;
        public static final int sun_msgtextView = 2131363401;
        public static final int sun_splash_ad_par = 2131363402;
        public static final int sun_splash_conbg = 2131363403;
        public static final int sun_start_skip_count_down = 2131363404;
        public static final int sun_template_container_0 = 2131363405;
        public static final int sun_template_container_1 = 2131363406;
        public static final int sun_template_container_2 = 2131363407;
        public static final int sun_template_container_3 = 2131363408;
        public static final int sun_template_container_4 = 2131363409;
        public static final int sun_template_container_5 = 2131363410;
        public static final int terms_and_conditions_back = 2131363411;
        public static final int terms_and_conditions_title = 2131363412;
        public static final int terms_and_conditions_web_content = 2131363413;
        public static final int textView = 2131363415;
        public static final int title = 2131362719;
        public static final int title_stub = 2131363416;
        public static final int tv_agree = 2131363417;
        public static final int tv_and = 2131363418;
        public static final int tv_go_privacy_policy_page = 2131363419;
        public static final int tv_go_user_agreement_page = 2131363420;
        public static final int tv_illustrate_1 = 2131363421;
        public static final int tv_illustrate_2 = 2131363422;
        public static final int tv_illustrate_3 = 2131363423;
        public static final int tv_illustrate_4 = 2131363424;
        public static final int tv_msg1 = 2131363426;
        public static final int tv_stub = 2131363430;

        private id() {
        }
    }

    public static final class layout {
        public static final int agreement_auth = 2131558756;
        public static final int sun_activity_splash = 2131558880;
        public static final int sun_agreement_auth_simple = 2131558881;
        public static final int sun_banner_view = 2131558882;
        public static final int sun_banner_view_vertical = 2131558883;
        public static final int sun_mine_splash = 2131558884;
        public static final int sun_nonelogin_view = 2131558885;
        public static final int sun_nonenectwork_view = 2131558886;
        public static final int sun_template_view_0 = 2131558887;
        public static final int sun_template_view_1 = 2131558888;
        public static final int sun_template_view_2 = 2131558889;
        public static final int sun_template_view_3 = 2131558890;
        public static final int sun_template_view_4 = 2131558891;
        public static final int sun_template_view_5 = 2131558892;
        public static final int terms_and_conditions_diaplay_page = 2131558893;

        private layout() {
        }
    }

    public static final class string {
        public static final int main_menu_csj_splash = 2131886712;
        public static final int main_menu_splash_click_eye = 2131886713;
        public static final int main_menu_splash_half = 2131886714;
        public static final int main_menu_splash_hand = 2131886715;
        public static final int main_menu_splash_horizontal = 2131886716;
        public static final int main_menu_splash_native = 2131886717;
        public static final int main_menu_splash_shake = 2131886718;
        public static final int main_menu_splash_slideup = 2131886719;
        public static final int main_menu_splash_twist = 2131886720;
        public static final int main_menu_splash_webview = 2131886721;
        public static final int main_menu_splash_webview_horizontal = 2131886722;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogCustom = 2131952525;
        public static final int AppTheme = 2131951658;
        public static final int EditTextStyle = 2131952569;
        public static final int InputBoxStyle = 2131952570;
        public static final int KeepTheme = 2131952571;
        public static final int PrimaryButton = 2131952584;
        public static final int Theme_Dialog_TTDownload = 2131952650;
        public static final int Theme_Light_NoActionBar = 2131952651;
        public static final int leyun_dialog = 2131952875;
        public static final int native_insert_dialog = 2131952876;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2132082698;
        public static final int gdt_file_path = 2132082699;
        public static final int mimo_file_paths = 2132082700;

        private xml() {
        }
    }
}
