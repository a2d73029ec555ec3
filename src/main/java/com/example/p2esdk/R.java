package com.example.p2esdk;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int TACrashConfig = 0x7f030000;
        public static final int TDDisPresetProperties = 0x7f030001;

        private array() {
        }
    }

    public static final class color {
        public static final int black = 0x7f06001e;
        public static final int purple_200 = 0x7f0600f3;
        public static final int purple_500 = 0x7f0600f4;
        public static final int purple_700 = 0x7f0600f5;
        public static final int teal_200 = 0x7f060102;
        public static final int teal_700 = 0x7f060103;
        public static final int white = 0x7f06010e;

        private color() {
        }
    }

    public static final class drawable {
        public static final int about_us_back = 0x7f08005a;
        public static final int about_us_enter = 0x7f08005b;
        public static final int antiaddiction_bg = 0x7f08005c;
        public static final int antiaddiction_confirm_shape_corner = 0x7f08005d;
        public static final int authentication_back = 0x7f08005e;
        public static final int authentication_bg = 0x7f08005f;
        public static final int authentication_chooes = 0x7f080060;
        public static final int authentication_idcard = 0x7f080061;
        public static final int authentication_input_shape_corner = 0x7f080062;
        public static final int authentication_submit_shape_corner = 0x7f080063;
        public static final int authentication_unchooes = 0x7f080064;
        public static final int authentication_user = 0x7f080065;
        public static final int bg_btn_network_error = 0x7f08006d;
        public static final int bg_network_error = 0x7f08006e;
        public static final int bindphone_back = 0x7f08006f;
        public static final int bindphone_bg = 0x7f080070;
        public static final int bindphone_code = 0x7f080071;
        public static final int bindphone_confirm_shape_corner = 0x7f080072;
        public static final int bindphone_getcode_shape_corner = 0x7f080073;
        public static final int bindphone_input_shape_corner = 0x7f080074;
        public static final int bindphone_phone = 0x7f080075;
        public static final int cancleaccount_back = 0x7f080076;
        public static final int cancleaccount_bg = 0x7f080077;
        public static final int cancleaccount_cancle_shape_corner = 0x7f080078;
        public static final int cancleaccount_confirm_shape_corner = 0x7f080079;
        public static final int customer_busy = 0x7f08007b;
        public static final int help_back = 0x7f08009b;
        public static final int help_input_shape_corner = 0x7f08009c;
        public static final int help_submit_shape_corner = 0x7f08009d;
        public static final int ic_network_error_close = 0x7f0800a2;
        public static final int illustration_network_error = 0x7f0800a4;
        public static final int jpush_btn_bg_green_playable = 0x7f0800a5;
        public static final int jpush_ic_action_cancle = 0x7f0800a6;
        public static final int jpush_ic_action_close = 0x7f0800a7;
        public static final int jpush_ic_action_close2 = 0x7f0800a8;
        public static final int jpush_ic_richpush_actionbar_back = 0x7f0800a9;
        public static final int jpush_ic_richpush_actionbar_divider = 0x7f0800aa;
        public static final int jpush_richpush_btn_selector = 0x7f0800ab;
        public static final int jpush_richpush_progressbar = 0x7f0800ac;
        public static final int notification_agree_button_shape_corner = 0x7f080234;
        public static final int notification_bg = 0x7f080235;
        public static final int notification_cancle_button_shape_corner = 0x7f08023b;
        public static final int notification_chooes = 0x7f08023c;
        public static final int notification_unchooes = 0x7f080241;
        public static final int push_pure_close = 0x7f080243;
        public static final int reward_reduce = 0x7f080244;
        public static final int shape_corner = 0x7f080245;
        public static final int stat_sys_third_app_notify = 0x7f08025a;

        private drawable() {
        }
    }

    public static final class id {
        public static final int about_us_back = 0x7f090006;
        public static final int about_us_icon = 0x7f090007;
        public static final int about_us_name = 0x7f090008;
        public static final int about_us_privacy_policy = 0x7f090009;
        public static final int about_us_title = 0x7f09000a;
        public static final int about_us_user_agreement = 0x7f09000b;
        public static final int about_us_version = 0x7f09000c;
        public static final int actionbarLayoutId = 0x7f09001f;
        public static final int authentication_agree = 0x7f09002b;
        public static final int authentication_back = 0x7f09002c;
        public static final int authentication_submit = 0x7f09002d;
        public static final int banner_body = 0x7f09002f;
        public static final int banner_content_root = 0x7f090030;
        public static final int banner_image = 0x7f090031;
        public static final int banner_image_only = 0x7f090032;
        public static final int banner_root = 0x7f090033;
        public static final int banner_text_container = 0x7f090034;
        public static final int banner_title = 0x7f090035;
        public static final int bindphone_back = 0x7f090038;
        public static final int bindphone_confirm = 0x7f090039;
        public static final int bindphone_getcode = 0x7f09003a;
        public static final int btn_refresh = 0x7f090042;
        public static final int cancle_account_cancle = 0x7f090047;
        public static final int cancle_account_confirm = 0x7f090048;
        public static final int code = 0x7f090051;
        public static final int confirm = 0x7f090053;
        public static final int day = 0x7f09005f;
        public static final int download_success_size = 0x7f09006b;
        public static final int fullWebView = 0x7f09007e;
        public static final int help_back = 0x7f090083;
        public static final int help_content = 0x7f090084;
        public static final int help_phone = 0x7f090085;
        public static final int help_submit = 0x7f090086;
        public static final int hour = 0x7f09008a;
        public static final int id_card = 0x7f09008d;
        public static final int imgRichpushBtnBack = 0x7f090090;
        public static final int imgView = 0x7f090091;
        public static final int iv_close = 0x7f090098;
        public static final int jad_action = 0x7f09009c;
        public static final int jad_desc = 0x7f09009d;
        public static final int jad_download_size = 0x7f09009e;
        public static final int jad_download_status = 0x7f09009f;
        public static final int jad_download_success = 0x7f0900a0;
        public static final int jad_download_success_status = 0x7f0900a1;
        public static final int jad_download_text = 0x7f0900a2;
        public static final int jad_icon = 0x7f0900a3;
        public static final int jad_root_view = 0x7f0900a4;
        public static final int layout_version_2 = 0x7f090334;
        public static final int minute = 0x7f09040a;
        public static final int month = 0x7f09040c;
        public static final int native_ad_close = 0x7f090410;
        public static final int native_ad_content_image_area = 0x7f090411;
        public static final int native_ad_desc = 0x7f090412;
        public static final int native_ad_from = 0x7f090413;
        public static final int native_ad_image = 0x7f090414;
        public static final int native_ad_install_btn = 0x7f090415;
        public static final int native_ad_logo = 0x7f090416;
        public static final int native_ad_title = 0x7f090417;
        public static final int notification_agree = 0x7f09041c;
        public static final int notification_chooes = 0x7f09041e;
        public static final int notification_content = 0x7f090420;
        public static final int notification_privacy_policy = 0x7f090423;
        public static final int notification_refuse = 0x7f090424;
        public static final int notification_user_agreement = 0x7f090426;
        public static final int phone = 0x7f090430;
        public static final int popLayoutId = 0x7f090432;
        public static final int pushPrograssBar = 0x7f090437;
        public static final int push_big_bigtext_defaultView = 0x7f090438;
        public static final int push_big_bigview_defaultView = 0x7f090439;
        public static final int push_big_defaultView = 0x7f09043a;
        public static final int push_big_notification = 0x7f09043b;
        public static final int push_big_notification_content = 0x7f09043c;
        public static final int push_big_notification_date = 0x7f09043d;
        public static final int push_big_notification_icon = 0x7f09043e;
        public static final int push_big_notification_icon2 = 0x7f09043f;
        public static final int push_big_notification_title = 0x7f090440;
        public static final int push_big_pic_default_Content = 0x7f090441;
        public static final int push_big_text_notification_area = 0x7f090442;
        public static final int push_notification_banner_icon = 0x7f090443;
        public static final int push_notification_banner_img = 0x7f090444;
        public static final int push_notification_banner_layout = 0x7f090445;
        public static final int push_notification_big_icon = 0x7f090446;
        public static final int push_notification_content = 0x7f090447;
        public static final int push_notification_content_one_line = 0x7f090448;
        public static final int push_notification_date = 0x7f090449;
        public static final int push_notification_dot = 0x7f09044a;
        public static final int push_notification_fb_content = 0x7f09044b;
        public static final int push_notification_fb_content_no_like1 = 0x7f09044c;
        public static final int push_notification_fb_content_no_like2 = 0x7f09044d;
        public static final int push_notification_fb_content_no_like3 = 0x7f09044e;
        public static final int push_notification_fb_content_no_like4 = 0x7f09044f;
        public static final int push_notification_for_bottom_margin = 0x7f090450;
        public static final int push_notification_header_expand = 0x7f090451;
        public static final int push_notification_header_neg_fb = 0x7f090452;
        public static final int push_notification_layout_lefttop = 0x7f090453;
        public static final int push_notification_layout_time = 0x7f090454;
        public static final int push_notification_main_layout = 0x7f090455;
        public static final int push_notification_null = 0x7f090456;
        public static final int push_notification_small_icon = 0x7f090457;
        public static final int push_notification_style_1 = 0x7f090458;
        public static final int push_notification_style_1_banner_icon = 0x7f090459;
        public static final int push_notification_style_1_big_icon = 0x7f09045a;
        public static final int push_notification_style_1_content = 0x7f09045b;
        public static final int push_notification_style_1_date = 0x7f09045c;
        public static final int push_notification_style_1_main_layout = 0x7f09045d;
        public static final int push_notification_style_1_title = 0x7f09045e;
        public static final int push_notification_style_default = 0x7f09045f;
        public static final int push_notification_sub_title = 0x7f090460;
        public static final int push_notification_title = 0x7f090461;
        public static final int push_pure_bigview_banner = 0x7f090462;
        public static final int push_pure_bigview_expanded = 0x7f090463;
        public static final int push_pure_close = 0x7f090464;
        public static final int push_root_view = 0x7f090465;
        public static final int real_name = 0x7f090467;
        public static final int rlRichpushTitleBar = 0x7f09046b;
        public static final int topon_native_ad = 0x7f0904f2;
        public static final int tvRichpushTitle = 0x7f090509;
        public static final int v21 = 0x7f090528;
        public static final int wvPopwin = 0x7f090532;
        public static final int year = 0x7f090533;

        private id() {
        }
    }

    public static final class layout {
        public static final int about_us_view = 0x7f0c001c;
        public static final int antiaddiction_view = 0x7f0c001d;
        public static final int authentication_view = 0x7f0c001f;
        public static final int bindphone_view = 0x7f0c0020;
        public static final int cancleaccoun_view = 0x7f0c0021;
        public static final int customer_busy_view = 0x7f0c0022;
        public static final int help_view = 0x7f0c0031;
        public static final int jpush_inapp_banner = 0x7f0c0032;
        public static final int jpush_popwin_layout = 0x7f0c0033;
        public static final int jpush_webview_layout = 0x7f0c0034;
        public static final int native_ad_view = 0x7f0c0109;
        public static final int network_error_view = 0x7f0c010a;
        public static final int notification_view = 0x7f0c011a;
        public static final int push_download_notification_layout = 0x7f0c011b;
        public static final int push_expandable_big_image_notification = 0x7f0c011c;
        public static final int push_expandable_big_text_notification = 0x7f0c011d;
        public static final int push_notification = 0x7f0c011e;
        public static final int push_notification_large = 0x7f0c011f;
        public static final int push_notification_middle = 0x7f0c0120;
        public static final int push_pure_pic_notification_f6 = 0x7f0c0121;
        public static final int push_pure_pic_notification_f7 = 0x7f0c0122;
        public static final int push_pure_pic_notification_f8 = 0x7f0c0123;
        public static final int push_pure_pic_notification_f9 = 0x7f0c0124;
        public static final int push_pure_pic_notification_f9_275 = 0x7f0c0125;
        public static final int request_permissions_view = 0x7f0c0126;
        public static final int reward_reduce_view = 0x7f0c0127;
        public static final int topon_native_view = 0x7f0c0139;

        private layout() {
        }
    }

    public static final class raw {
        public static final int p = 0x7f0e0001;
        public static final int rsa = 0x7f0e0002;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f002c;
        public static final int jg_channel_name_p_default = 0x7f0f004a;
        public static final int jg_channel_name_p_high = 0x7f0f004b;
        public static final int jg_channel_name_p_low = 0x7f0f004c;
        public static final int jg_channel_name_p_min = 0x7f0f004d;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme_Dialog = 0x7f100008;
        public static final int JPushTheme = 0x7f1000d7;
        public static final int MyDialogStyle = 0x7f1000d9;

        private style() {
        }
    }

    public static final class xml {
        public static final int anythink_bk_gdt_file_path = 0x7f120000;
        public static final int anythink_bk_klevin_file_path = 0x7f120001;
        public static final int anythink_bk_sigmob_file_path = 0x7f120002;
        public static final int anythink_bk_tt_file_path = 0x7f120003;
        public static final int bd_file_paths = 0x7f120004;
        public static final int gdt_file_path = 0x7f120005;
        public static final int jpush_file_paths = 0x7f120006;
        public static final int klevin_provider_paths = 0x7f120007;
        public static final int network_security_config = 0x7f12000a;
        public static final int pangle_file_paths = 0x7f12000b;
        public static final int sigmob_provider_paths = 0x7f12000c;

        private xml() {
        }
    }
}
