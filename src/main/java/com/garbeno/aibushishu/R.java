package com.garbeno.aibushishu;

public final class R {
	public static final class anim {
		public static final int change_head_dialog_enter = 0x7f040000;
		public static final int change_head_dialog_exit = 0x7f040001;
	}

	public static final class attr {
	}

	public static final class color {
		public static final int color_0099ff = 0x7f050006;
		public static final int color_00a235 = 0x7f050007;
		public static final int color_48a14e = 0x7f05000a;
		public static final int color_6bba70 = 0x7f050009;
		public static final int color_cccccc = 0x7f050005;
		public static final int color_fffde5 = 0x7f050008;
		public static final int color_ffffff = 0x7f050004;
		public static final int sliding_menu_background = 0x7f050002;
		public static final int sliding_menu_body_background = 0x7f050003;
		public static final int sliding_menu_item_down = 0x7f050000;
		public static final int sliding_menu_item_release = 0x7f050001;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060000;
		public static final int activity_vertical_margin = 0x7f060001;
	}

	public static final class drawable {
		public static final int back = 0x7f020000;
		public static final int bottom_gray_rounded_rectangle = 0x7f020001;
		public static final int bottom_white_rounded_rectangle = 0x7f020002;
		public static final int change_headimg_album_selector = 0x7f020003;
		public static final int change_headimg_cancle_selector = 0x7f020004;
		public static final int change_headimg_photograph_selector = 0x7f020005;
		public static final int circular_progress_bar = 0x7f020006;
		public static final int download_delete = 0x7f020007;
		public static final int gray_line = 0x7f020008;
		public static final int gray_rounded_rectangle = 0x7f020009;
		public static final int ic_launcher = 0x7f02000a;
		public static final int img_circular_pb = 0x7f02000b;
		public static final int search = 0x7f02000c;
		public static final int ssdk_oks_ptr_ptr = 0x7f02000d;
		public static final int up_gray_rounded_rectangle = 0x7f02000e;
		public static final int up_white_rounded_rectangle = 0x7f02000f;
		public static final int white_rounded_rectangle = 0x7f020010;
	}

	public static final class id {
		public static final int abs_browser_view = 0x7f090005;
		public static final int back = 0x7f090002;
		public static final int cleanListView = 0x7f090003;
		public static final int delete = 0x7f090019;
		public static final int dialog_change_head_img_album = 0x7f09000e;
		public static final int dialog_change_head_img_camera = 0x7f09000d;
		public static final int dialog_change_head_img_cancle = 0x7f09000f;
		public static final int file_name = 0x7f090018;
		public static final int np_date = 0x7f09000a;
		public static final int np_hour = 0x7f09000b;
		public static final int np_minute = 0x7f09000c;
		public static final int pay_address = 0x7f090013;
		public static final int pay_phone = 0x7f090012;
		public static final int pay_price = 0x7f090015;
		public static final int pay_type = 0x7f090014;
		public static final int pay_user_name = 0x7f090011;
		public static final int payconfim_cancle = 0x7f090017;
		public static final int payconfirm_pay = 0x7f090016;
		public static final int progress_dialog_msg = 0x7f090010;
		public static final int text_pop = 0x7f090001;
		public static final int title = 0x7f090000;
		public static final int web_browser = 0x7f090006;
		public static final int web_browser_back = 0x7f090007;
		public static final int web_browser_search = 0x7f090009;
		public static final int web_browser_tittle = 0x7f090008;
		public static final int web_layout_frame = 0x7f090004;
	}

	public static final class layout {
		public static final int activity_clean_download = 0x7f030000;
		public static final int activity_web_browser = 0x7f030001;
		public static final int datedialog = 0x7f030002;
		public static final int dialog_change_head_img = 0x7f030003;
		public static final int dialog_circular_progress = 0x7f030004;
		public static final int dialog_payconfirm = 0x7f030005;
		public static final int item_activity_clean_download = 0x7f030006;
		public static final int pay_result = 0x7f030007;
	}

	public static final class string {
		public static final int album_change = 0x7f0700a0;
		public static final int app_name = 0x7f070053;
		public static final int app_upload = 0x7f070089;
		public static final int app_upload_extinfo = 0x7f07008a;
		public static final int baidutieba = 0x7f07004b;
		public static final int baidutieba_client_inavailable = 0x7f07001e;
		public static final int bluetooth = 0x7f070041;
		public static final int buy_failed = 0x7f070099;
		public static final int buy_success = 0x7f070098;
		public static final int cancel = 0x7f070001;
		public static final int customer_douban = 0x7f07006c;
		public static final int customer_facebook = 0x7f07006d;
		public static final int customer_kaixin = 0x7f070074;
		public static final int customer_nemb = 0x7f07006e;
		public static final int customer_qzone = 0x7f070071;
		public static final int customer_renren = 0x7f07006f;
		public static final int customer_sina = 0x7f070070;
		public static final int customer_sohu = 0x7f070075;
		public static final int customer_suishenkan = 0x7f070077;
		public static final int customer_tencent = 0x7f070072;
		public static final int customer_tumblr = 0x7f070078;
		public static final int customer_twitter = 0x7f070073;
		public static final int customer_youdao = 0x7f070076;
		public static final int demo_get_access_token = 0x7f070067;
		public static final int demo_get_my_info = 0x7f070068;
		public static final int demo_get_other_info = 0x7f070069;
		public static final int demo_share_all = 0x7f070066;
		public static final int demo_share_all_gui = 0x7f070065;
		public static final int douban = 0x7f07002e;
		public static final int dropbox = 0x7f070038;
		public static final int email = 0x7f070029;
		public static final int emoji_upload = 0x7f070081;
		public static final int emoji_upload_bm = 0x7f070083;
		public static final int emoji_upload_url = 0x7f070082;
		public static final int empty = 0x7f07009f;
		public static final int evenote_title = 0x7f07007c;
		public static final int evernote = 0x7f070030;
		public static final int facebook = 0x7f070025;
		public static final int facebookmessenger = 0x7f07004a;
		public static final int file_upload = 0x7f07008b;
		public static final int finish = 0x7f070002;
		public static final int flickr = 0x7f070036;
		public static final int foursquare = 0x7f070033;
		public static final int get_other_info_format = 0x7f070063;
		public static final int get_sina_friends_list = 0x7f07006a;
		public static final int get_tencent_friends_list = 0x7f07006b;
		public static final int get_token_format = 0x7f070061;
		public static final int get_user_info_format = 0x7f070062;
		public static final int google_plus_client_inavailable = 0x7f070015;
		public static final int googleplus = 0x7f070032;
		public static final int image_upload = 0x7f07007e;
		public static final int image_upload_bitmap = 0x7f07007f;
		public static final int image_upload_url = 0x7f070080;
		public static final int instagram = 0x7f07003a;
		public static final int instagram_client_inavailable = 0x7f070018;
		public static final int instapager_email_or_password_incorrect = 0x7f070049;
		public static final int instapager_login_html = 0x7f070000;
		public static final int instapaper = 0x7f070044;
		public static final int instapaper_email = 0x7f070045;
		public static final int instapaper_login = 0x7f070047;
		public static final int instapaper_logining = 0x7f070048;
		public static final int instapaper_pwd = 0x7f070046;
		public static final int kaixin = 0x7f070028;
		public static final int kakaostory = 0x7f07003f;
		public static final int kakaostory_client_inavailable = 0x7f07001c;
		public static final int kakaotalk = 0x7f07003e;
		public static final int kakaotalk_client_inavailable = 0x7f07001b;
		public static final int laiwang = 0x7f07009a;
		public static final int line = 0x7f070040;
		public static final int line_client_inavailable = 0x7f07001a;
		public static final int linkedin = 0x7f070031;
		public static final int list_friends = 0x7f07000a;
		public static final int login_failure = 0x7f0700a7;
		public static final int mingdao = 0x7f07003d;
		public static final int mingdao_share_content = 0x7f07004f;
		public static final int more = 0x7f070054;
		public static final int multi_share = 0x7f070006;
		public static final int music_upload = 0x7f070084;
		public static final int neteasemicroblog = 0x7f07002d;
		public static final int not_yet_authorized = 0x7f070079;
		public static final int photograph = 0x7f0700a1;
		public static final int pinterest = 0x7f070035;
		public static final int pinterest_client_inavailable = 0x7f070017;
		public static final int plz_choose_wechat = 0x7f070060;
		public static final int pocket = 0x7f070043;
		public static final int pull_to_refresh = 0x7f07000c;
		public static final int qq = 0x7f070034;
		public static final int qq_client_inavailable = 0x7f070016;
		public static final int qq_share_from_qqlogin = 0x7f07009d;
		public static final int qq_share_from_tlogin = 0x7f07009e;
		public static final int qq_share_way = 0x7f07009c;
		public static final int qzone = 0x7f070021;
		public static final int qzone_add_blog_sample = 0x7f070090;
		public static final int qzone_customer_share_style = 0x7f07009b;
		public static final int receive_rewards = 0x7f070097;
		public static final int refreshing = 0x7f07000e;
		public static final int register_failure = 0x7f0700a6;
		public static final int release_to_refresh = 0x7f07000d;
		public static final int renren = 0x7f070027;
		public static final int select_a_friend = 0x7f070010;
		public static final int select_one_plat_at_least = 0x7f070009;
		public static final int shake2share = 0x7f07000f;
		public static final int share = 0x7f070005;
		public static final int share_canceled = 0x7f070008;
		public static final int share_completed = 0x7f070007;
		public static final int share_content = 0x7f07007a;
		public static final int share_content_short = 0x7f07007b;
		public static final int share_failed = 0x7f07000b;
		public static final int share_to = 0x7f070004;
		public static final int share_to_baidutieba = 0x7f07004c;
		public static final int share_to_favorite = 0x7f07008e;
		public static final int share_to_format = 0x7f070064;
		public static final int share_to_mingdao = 0x7f070050;
		public static final int share_to_moment = 0x7f07008d;
		public static final int share_to_qq = 0x7f07004e;
		public static final int share_to_qzone = 0x7f07004d;
		public static final int share_to_qzone_default = 0x7f070051;
		public static final int share_to_wechat = 0x7f07008c;
		public static final int share_to_yixin = 0x7f070093;
		public static final int share_to_yixin_favorite = 0x7f070095;
		public static final int share_to_yixin_moment = 0x7f070094;
		public static final int sharing = 0x7f070003;
		public static final int shortmessage = 0x7f07002a;
		public static final int sinaweibo = 0x7f07001f;
		public static final int sm_item_about = 0x7f07005f;
		public static final int sm_item_auth = 0x7f070056;
		public static final int sm_item_custom_fields = 0x7f07005a;
		public static final int sm_item_customer = 0x7f070059;
		public static final int sm_item_demo = 0x7f070055;
		public static final int sm_item_fl_tc = 0x7f07005c;
		public static final int sm_item_fl_weibo = 0x7f07005b;
		public static final int sm_item_share_view = 0x7f07005d;
		public static final int sm_item_visit_website = 0x7f07005e;
		public static final int sm_item_wechat = 0x7f070057;
		public static final int sm_item_yixin = 0x7f070058;
		public static final int sohumicroblog = 0x7f07002b;
		public static final int sohusuishenkan = 0x7f07002c;
		public static final int tencentweibo = 0x7f070020;
		public static final int time_out = 0x7f0700a5;
		public static final int tumblr = 0x7f070037;
		public static final int twitter = 0x7f070026;
		public static final int update = 0x7f07007d;
		public static final int use_login_button = 0x7f070052;
		public static final int user_name_can_be_used = 0x7f0700a3;
		public static final int user_name_can_not_be_null = 0x7f0700a2;
		public static final int user_name_has_been_used = 0x7f0700a4;
		public static final int video_upload = 0x7f070085;
		public static final int vkontakte = 0x7f070039;
		public static final int webpage_upload = 0x7f070086;
		public static final int webpage_upload_bitmap = 0x7f070087;
		public static final int webpage_upload_url = 0x7f070088;
		public static final int website = 0x7f070012;
		public static final int wechat = 0x7f070022;
		public static final int wechat_client_inavailable = 0x7f070014;
		public static final int wechat_client_is_not_installed_correctly = 0x7f070091;
		public static final int wechat_client_not_support_following_operation = 0x7f070092;
		public static final int wechat_demo_title = 0x7f07008f;
		public static final int wechatfavorite = 0x7f070024;
		public static final int wechatmoments = 0x7f070023;
		public static final int weibo_oauth_regiseter = 0x7f070011;
		public static final int weibo_upload_content = 0x7f070013;
		public static final int whatsapp = 0x7f070042;
		public static final int whatsapp_client_inavailable = 0x7f07001d;
		public static final int yixin = 0x7f07003b;
		public static final int yixin_client_inavailable = 0x7f070019;
		public static final int yixin_demo_title = 0x7f070096;
		public static final int yixinmoments = 0x7f07003c;
		public static final int youdao = 0x7f07002f;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f080000;
		public static final int AppTheme = 0x7f080001;
		public static final int dialog_change_head_img = 0x7f080002;
		public static final int head_change_dialog = 0x7f080003;
		public static final int head_change_dialog_anim = 0x7f080005;
		public static final int pay_dialog = 0x7f080004;
		public static final int progress_dialog = 0x7f080007;
		public static final int circular_progress_bar = 0x7f080006;
		public static final int custom_dialog = 0x7f080008;
	}
}
