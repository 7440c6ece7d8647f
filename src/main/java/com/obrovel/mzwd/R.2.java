package com.obrovel.mzwd;

public final class R {
   

    	public static final class attr {
		// aapt resource value: 0x7f010000
		public static final int emojiconSize = 0x7f010000;
		// aapt resource value: 0x7f010001
		public static final int roundWidth = 0x7f010001;
		// aapt resource value: 0x7f010002
		public static final int roundHeight = 0x7f010002;
		// aapt resource value: 0x7f010003
		public static final int border_width = 0x7f010003;
		// aapt resource value: 0x7f010004
		public static final int border_color = 0x7f010004;
		// aapt resource value: 0x7f010005
		public static final int mode = 0x7f010005;
		// aapt resource value: 0x7f010006
		public static final int viewAbove = 0x7f010006;
		// aapt resource value: 0x7f010007
		public static final int viewBehind = 0x7f010007;
		// aapt resource value: 0x7f010008
		public static final int behindOffset = 0x7f010008;
		// aapt resource value: 0x7f010009
		public static final int behindWidth = 0x7f010009;
		// aapt resource value: 0x7f01000a
		public static final int behindScrollScale = 0x7f01000a;
		// aapt resource value: 0x7f01000b
		public static final int touchModeAbove = 0x7f01000b;
		// aapt resource value: 0x7f01000c
		public static final int touchModeBehind = 0x7f01000c;
		// aapt resource value: 0x7f01000d
		public static final int shadowDrawable = 0x7f01000d;
		// aapt resource value: 0x7f01000e
		public static final int shadowWidth = 0x7f01000e;
		// aapt resource value: 0x7f01000f
		public static final int fadeEnabled = 0x7f01000f;
		// aapt resource value: 0x7f010010
		public static final int fadeDegree = 0x7f010010;
		// aapt resource value: 0x7f010011
		public static final int selectorEnabled = 0x7f010011;
		// aapt resource value: 0x7f010012
		public static final int selectorDrawable = 0x7f010012;
	};
	public static final class color {
		// aapt resource value: 0x7f090000
		public static final int white = 0x7f090000;
		// aapt resource value: 0x7f090001
		public static final int pink = 0x7f090001;
		// aapt resource value: 0x7f090002
		public static final int light_grey = 0x7f090002;
		// aapt resource value: 0x7f090003
		public static final int grey = 0x7f090003;
		// aapt resource value: 0x7f090004
		public static final int username_green = 0x7f090004;
		// aapt resource value: 0x7f090005
		public static final int common_text = 0x7f090005;
		// aapt resource value: 0x7f090006
		public static final int gold = 0x7f090006;
		// aapt resource value: 0x7f090007
		public static final int dark_grey = 0x7f090007;
		// aapt resource value: 0x7f090008
		public static final int green = 0x7f090008;
		// aapt resource value: 0x7f090009
		public static final int red = 0x7f090009;
		// aapt resource value: 0x7f09000a
		public static final int black = 0x7f09000a;
		// aapt resource value: 0x7f09000b
		public static final int subtransparent_white = 0x7f09000b;
		// aapt resource value: 0x7f09000c
		public static final int subtransparent_grey = 0x7f09000c;
		// aapt resource value: 0x7f09000d
		public static final int subtransparent_light = 0x7f09000d;
		// aapt resource value: 0x7f09000e
		public static final int subtransparent = 0x7f09000e;
		// aapt resource value: 0x7f09000f
		public static final int back_ground_color = 0x7f09000f;
		// aapt resource value: 0x7f090010
		public static final int dark_grey02 = 0x7f090010;
		// aapt resource value: 0x7f090011
		public static final int light = 0x7f090011;
		// aapt resource value: 0x7f090012
		public static final int key_word_color = 0x7f090012;
		// aapt resource value: 0x7f090013
		public static final int choose_eara_item_press_color = 0x7f090013;
		public static final int no_color = 0x7f090014;
		public static final int popup_main_background = 0x7f090015;
		public static final int yellow = 0x7f090016;
		public static final int orange = 0x7f090017;
		public static final int on_line_text_color = 0x7f090018;
		public static final int watched_text_color = 0x7f090019;
		public static final int umeng_fb_color_btn_pressed = 0x7f09001a;
		public static final int umeng_fb_color_btn_normal = 0x7f09001b;
	};
	public static final class dimen {
		// aapt resource value: 0x7f0a0000
		public static final int activity_horizontal_margin = 0x7f0a0000;
		// aapt resource value: 0x7f0a0001
		public static final int activity_vertical_margin = 0x7f0a0001;
		// aapt resource value: 0x7f0a0002
		public static final int title_text_size = 0x7f0a0002;
		// aapt resource value: 0x7f0a0004
		public static final int body_text_size = 0x7f0a0004;
		// aapt resource value: 0x7f0a0003
		public static final int user_name_text_size = 0x7f0a0003;
		// aapt resource value: 0x7f0a0005
		public static final int time_text_size = 0x7f0a0005;
		// aapt resource value: 0x7f0a000d
		public static final int title_text_height2 = 0x7f0a000d;
		// aapt resource value: 0x7f0a0007
		public static final int title_bar_height = 0x7f0a0007;
		// aapt resource value: 0x7f0a0006
		public static final int body_text_size_small = 0x7f0a0006;
		// aapt resource value: 0x7f0a000b
		public static final int setting_fragment_height2 = 0x7f0a000b;
		// aapt resource value: 0x7f0a000a
		public static final int setting_fragment_height = 0x7f0a000a;
		// aapt resource value: 0x7f0a0009
		public static final int title_text_size3 = 0x7f0a0009;
		// aapt resource value: 0x7f0a0008
		public static final int title_text_size2 = 0x7f0a0008;
		// aapt resource value: 0x7f0a000c
		public static final int title_text_height = 0x7f0a000c;
		// aapt resource value: 0x7f0a000e
		public static final int my_coins_bar_text_size = 0x7f0a000e;
		// aapt resource value: 0x7f0a000f
		public static final int egg_award_text_size = 0x7f0a000f;
		// aapt resource value: 0x7f0a0010
		public static final int trial_detail_text_size = 0x7f0a0010;
		// aapt resource value: 0x7f0a0011
		public static final int button_text_size = 0x7f0a0011;
		// aapt resource value: 0x7f0a0012
		public static final int expand_tab_item_height = 0x7f0a0012;
		// aapt resource value: 0x7f0a0013
		public static final int expand_tab_eara_height = 0x7f0a0013;
		// aapt resource value: 0x7f0a0014
		public static final int head_bar_height = 0x7f0a0014;
		// aapt resource value: 0x7f0a0015
		public static final int on_line_text_size = 0x7f0a0015;
		// aapt resource value: 0x7f0a0016
		public static final int list_view_divider_height = 0x7f0a0016;
		// aapt resource value: 0x7f0a0017
		public static final int list_view_margin = 0x7f0a0017;
		// aapt resource value: 0x7f0a0018
		public static final int home_user_name_text_size = 0x7f0a0018;
		// aapt resource value: 0x7f0a0019
		public static final int home_info_text_size = 0x7f0a0019;
		// aapt resource value: 0x7f0a001a
		public static final int cai_dan_margin_top2 = 0x7f0a001a;
		// aapt resource value: 0x7f0a001b
		public static final int cai_dan_margin_left2 = 0x7f0a001b;
		// aapt resource value: 0x7f0a001c
		public static final int cai_dan_text_size2 = 0x7f0a001c;
		// aapt resource value: 0x7f0a001d
		public static final int cai_dan_text_width2 = 0x7f0a001d;
		// aapt resource value: 0x7f0a001e
		public static final int cai_dan_margin_top = 0x7f0a001e;
		// aapt resource value: 0x7f0a001f
		public static final int cai_dan_margin_left = 0x7f0a001f;
		// aapt resource value: 0x7f0a0020
		public static final int cai_dan_text_size = 0x7f0a0020;
		// aapt resource value: 0x7f0a0021
		public static final int cai_dan_text_width = 0x7f0a0021;
		// aapt resource value: 0x7f0a0022
		public static final int goods_name_margin_top = 0x7f0a0022;
		// aapt resource value: 0x7f0a0023
		public static final int goods_name_textsize = 0x7f0a0023;
		// aapt resource value: 0x7f0a0024
		public static final int goods_name_width = 0x7f0a0024;
		// aapt resource value: 0x7f0a0025
		public static final int goods_height = 0x7f0a0025;
		// aapt resource value: 0x7f0a0026
		public static final int goods_width = 0x7f0a0026;
		// aapt resource value: 0x7f0a0027
		public static final int goods_margin_top = 0x7f0a0027;
		// aapt resource value: 0x7f0a0028
		public static final int goods_margin_left = 0x7f0a0028;
		// aapt resource value: 0x7f0a0029
		public static final int cai_dan03_layout_width = 0x7f0a0029;
		// aapt resource value: 0x7f0a002a
		public static final int cai_dan03_layout_height = 0x7f0a002a;
	};
	public static final class drawable {
		// aapt resource value: 0x7f020000
		public static final int action_bar_background = 0x7f020000;
		// aapt resource value: 0x7f020001
		public static final int address_cancle = 0x7f020001;
		// aapt resource value: 0x7f020002
		public static final int address_local = 0x7f020002;
		// aapt resource value: 0x7f020003
		public static final int address_post = 0x7f020003;
		// aapt resource value: 0x7f020004
		public static final int address_post01 = 0x7f020004;
		// aapt resource value: 0x7f020005
		public static final int address_post02 = 0x7f020005;
		// aapt resource value: 0x7f020006
		public static final int answer_button = 0x7f020006;
		// aapt resource value: 0x7f020007
		public static final int answer_button01 = 0x7f020007;
		// aapt resource value: 0x7f020008
		public static final int answer_button02 = 0x7f020008;
		// aapt resource value: 0x7f020009
		public static final int answer_button_comment_option = 0x7f020009;
		// aapt resource value: 0x7f02000a
		public static final int answer_button_comment_option01 = 0x7f02000a;
		// aapt resource value: 0x7f02000b
		public static final int answer_button_comment_option02 = 0x7f02000b;
		// aapt resource value: 0x7f02000c
		public static final int apply = 0x7f02000c;
		// aapt resource value: 0x7f02000d
		public static final int apply01 = 0x7f02000d;
		// aapt resource value: 0x7f02000e
		public static final int apply02 = 0x7f02000e;
		// aapt resource value: 0x7f02000f
		public static final int apply_over = 0x7f02000f;
		// aapt resource value: 0x7f020010
		public static final int apply_over_trial_detail = 0x7f020010;
		// aapt resource value: 0x7f020011
		public static final int apply_trial_detail = 0x7f020011;
		// aapt resource value: 0x7f020012
		public static final int apply_trial_detail01 = 0x7f020012;
		// aapt resource value: 0x7f020013
		public static final int apply_trial_detail02 = 0x7f020013;
		// aapt resource value: 0x7f020014
		public static final int area_icon = 0x7f020014;
		// aapt resource value: 0x7f020015
		public static final int area_notice = 0x7f020015;
		// aapt resource value: 0x7f020016
		public static final int arrow = 0x7f020016;
		// aapt resource value: 0x7f020017
		public static final int arrow_1 = 0x7f020017;
		// aapt resource value: 0x7f020018
		public static final int back_button = 0x7f020018;
		// aapt resource value: 0x7f020019
		public static final int back_button01 = 0x7f020019;
		// aapt resource value: 0x7f02001a
		public static final int back_button02 = 0x7f02001a;
		// aapt resource value: 0x7f02001b
		public static final int banner_bg = 0x7f02001b;
		// aapt resource value: 0x7f02001c
		public static final int best_answer_icon_question_detail = 0x7f02001c;
		// aapt resource value: 0x7f02001d
		public static final int best_answer_notice = 0x7f02001d;
		// aapt resource value: 0x7f02001e
		public static final int best_button_comment_option = 0x7f02001e;
		// aapt resource value: 0x7f02001f
		public static final int best_button_comment_option01 = 0x7f02001f;
		// aapt resource value: 0x7f020020
		public static final int best_button_comment_option02 = 0x7f020020;
		// aapt resource value: 0x7f020021
		public static final int bg = 0x7f020021;
		// aapt resource value: 0x7f020022
		public static final int bg_transparent = 0x7f020022;
		// aapt resource value: 0x7f020023
		public static final int bgd_relatly_line = 0x7f020023;
		// aapt resource value: 0x7f020024
		public static final int bind_sina_friends = 0x7f020024;
		// aapt resource value: 0x7f020025
		public static final int bind_sina_friends01 = 0x7f020025;
		// aapt resource value: 0x7f020026
		public static final int bind_sina_friends02 = 0x7f020026;
		// aapt resource value: 0x7f020027
		public static final int birthday_200 = 0x7f020027;
		// aapt resource value: 0x7f020028
		public static final int bottom_bar_question_deatil = 0x7f020028;
		// aapt resource value: 0x7f020029
		public static final int bt_nobgd = 0x7f020029;
		// aapt resource value: 0x7f02002a
		public static final int bt_queding = 0x7f02002a;
		// aapt resource value: 0x7f02002b
		public static final int bt_quxiao = 0x7f02002b;
		// aapt resource value: 0x7f02002c
		public static final int bt_shanchu = 0x7f02002c;
		// aapt resource value: 0x7f02002d
		public static final int button_reply = 0x7f02002d;
		// aapt resource value: 0x7f02002e
		public static final int caidan01 = 0x7f02002e;
		// aapt resource value: 0x7f02002f
		public static final int caidan02 = 0x7f02002f;
		// aapt resource value: 0x7f020030
		public static final int caidan_goods = 0x7f020030;
		// aapt resource value: 0x7f020031
		public static final int caidan_no_goods = 0x7f020031;
		// aapt resource value: 0x7f020032
		public static final int caidan_share_dialog_bg = 0x7f020032;
		// aapt resource value: 0x7f020033
		public static final int caidan_share_pic = 0x7f020033;
		// aapt resource value: 0x7f020034
		public static final int camera = 0x7f020034;
		// aapt resource value: 0x7f020035
		public static final int camera01 = 0x7f020035;
		// aapt resource value: 0x7f020036
		public static final int camera02 = 0x7f020036;
		// aapt resource value: 0x7f020037
		public static final int cancle_answer = 0x7f020037;
		// aapt resource value: 0x7f020038
		public static final int cancle_answer01 = 0x7f020038;
		// aapt resource value: 0x7f020039
		public static final int cancle_answer02 = 0x7f020039;
		// aapt resource value: 0x7f02003a
		public static final int cancle_apply_dialog = 0x7f02003a;
		// aapt resource value: 0x7f02003b
		public static final int cancle_apply_dialog01 = 0x7f02003b;
		// aapt resource value: 0x7f02003c
		public static final int cancle_apply_dialog02 = 0x7f02003c;
		// aapt resource value: 0x7f02003d
		public static final int cancle_best_button_comment_option = 0x7f02003d;
		// aapt resource value: 0x7f02003e
		public static final int cancle_best_button_comment_option01 = 0x7f02003e;
		// aapt resource value: 0x7f02003f
		public static final int cancle_best_button_comment_option02 = 0x7f02003f;
		// aapt resource value: 0x7f020040
		public static final int cancle_button_comment_option = 0x7f020040;
		// aapt resource value: 0x7f020041
		public static final int cancle_button_comment_option01 = 0x7f020041;
		// aapt resource value: 0x7f020042
		public static final int cancle_button_comment_option02 = 0x7f020042;
		// aapt resource value: 0x7f020043
		public static final int cancle_button_question_detail = 0x7f020043;
		// aapt resource value: 0x7f020044
		public static final int cancle_button_question_detail01 = 0x7f020044;
		// aapt resource value: 0x7f020045
		public static final int cancle_button_question_detail02 = 0x7f020045;
		// aapt resource value: 0x7f020046
		public static final int cancle_exchange_dialog = 0x7f020046;
		// aapt resource value: 0x7f020047
		public static final int cancle_praise_button_comment_option = 0x7f020047;
		// aapt resource value: 0x7f020048
		public static final int cancle_praise_button_comment_option01 = 0x7f020048;
		// aapt resource value: 0x7f020049
		public static final int cancle_praise_button_comment_option02 = 0x7f020049;
		// aapt resource value: 0x7f02004a
		public static final int category_315 = 0x7f02004a;
		// aapt resource value: 0x7f02004b
		public static final int category_baby = 0x7f02004b;
		// aapt resource value: 0x7f02004c
		public static final int category_beauty = 0x7f02004c;
		// aapt resource value: 0x7f02004d
		public static final int category_chat = 0x7f02004d;
		// aapt resource value: 0x7f02004e
		public static final int category_checked = 0x7f02004e;
		// aapt resource value: 0x7f02004f
		public static final int category_dress = 0x7f02004f;
		// aapt resource value: 0x7f020050
		public static final int category_egg = 0x7f020050;
		// aapt resource value: 0x7f020051
		public static final int category_emotion = 0x7f020051;
		// aapt resource value: 0x7f020052
		public static final int category_essence = 0x7f020052;
		// aapt resource value: 0x7f020053
		public static final int category_food = 0x7f020053;
		// aapt resource value: 0x7f020054
		public static final int category_green_life = 0x7f020054;
		// aapt resource value: 0x7f020055
		public static final int category_hair = 0x7f020055;
		// aapt resource value: 0x7f020056
		public static final int category_lose_weight = 0x7f020056;
		// aapt resource value: 0x7f020057
		public static final int category_nails = 0x7f020057;
		// aapt resource value: 0x7f020058
		public static final int category_newest = 0x7f020058;
		// aapt resource value: 0x7f020059
		public static final int category_newly_married = 0x7f020059;
		// aapt resource value: 0x7f02005a
		public static final int category_qiangda = 0x7f02005a;
		// aapt resource value: 0x7f02005b
		public static final int category_sex = 0x7f02005b;
		// aapt resource value: 0x7f02005c
		public static final int category_skin = 0x7f02005c;
		// aapt resource value: 0x7f02005d
		public static final int category_travel = 0x7f02005d;
		// aapt resource value: 0x7f02005e
		public static final int ceshi_tijiao = 0x7f02005e;
		// aapt resource value: 0x7f02005f
		public static final int ceshi_tijiao01 = 0x7f02005f;
		// aapt resource value: 0x7f020060
		public static final int ceshi_tijiao02 = 0x7f020060;
		// aapt resource value: 0x7f020061
		public static final int change_address01 = 0x7f020061;
		// aapt resource value: 0x7f020062
		public static final int change_address02 = 0x7f020062;
		// aapt resource value: 0x7f020063
		public static final int change_address_button = 0x7f020063;
		// aapt resource value: 0x7f020064
		public static final int change_address_check_query = 0x7f020064;
		// aapt resource value: 0x7f020065
		public static final int change_address_check_query01 = 0x7f020065;
		// aapt resource value: 0x7f020066
		public static final int change_address_check_query02 = 0x7f020066;
		// aapt resource value: 0x7f020067
		public static final int change_user_pic = 0x7f020067;
		// aapt resource value: 0x7f020068
		public static final int checkbox = 0x7f020068;
		// aapt resource value: 0x7f020069
		public static final int checkbox_empty = 0x7f020069;
		// aapt resource value: 0x7f02006a
		public static final int checkbox_selector = 0x7f02006a;
		// aapt resource value: 0x7f02006b
		public static final int checked = 0x7f02006b;
		// aapt resource value: 0x7f02006c
		public static final int checking_information = 0x7f02006c;
		// aapt resource value: 0x7f02006d
		public static final int choose_eara_item_selector = 0x7f02006d;
		// aapt resource value: 0x7f02006e
		public static final int choose_eara_item_selector02 = 0x7f02006e;
		// aapt resource value: 0x7f02006f
		public static final int choose_item_right = 0x7f02006f;
		// aapt resource value: 0x7f020070
		public static final int choose_item_selected = 0x7f020070;
		// aapt resource value: 0x7f020071
		public static final int choose_plate_item_selector = 0x7f020071;
		// aapt resource value: 0x7f020072
		public static final int choosebar_down = 0x7f020072;
		// aapt resource value: 0x7f020073
		public static final int choosebar_line = 0x7f020073;
		// aapt resource value: 0x7f020074
		public static final int choosebar_press_down = 0x7f020074;
		// aapt resource value: 0x7f020075
		public static final int choosebar_press_up = 0x7f020075;
		// aapt resource value: 0x7f020076
		public static final int coin = 0x7f020076;
		// aapt resource value: 0x7f020077
		public static final int coins_spinner = 0x7f020077;
		// aapt resource value: 0x7f020078
		public static final int collect_button = 0x7f020078;
		// aapt resource value: 0x7f020079
		public static final int collect_button01 = 0x7f020079;
		// aapt resource value: 0x7f02007a
		public static final int collect_button02 = 0x7f02007a;
		// aapt resource value: 0x7f02007b
		public static final int comment_button = 0x7f02007b;
		// aapt resource value: 0x7f02007c
		public static final int comment_button01 = 0x7f02007c;
		// aapt resource value: 0x7f02007d
		public static final int comment_button02 = 0x7f02007d;
		// aapt resource value: 0x7f02007e
		public static final int comment_button11 = 0x7f02007e;
		// aapt resource value: 0x7f02007f
		public static final int comment_button12 = 0x7f02007f;
		// aapt resource value: 0x7f020080
		public static final int comment_button2 = 0x7f020080;
		// aapt resource value: 0x7f020081
		public static final int comment_button_product_detail = 0x7f020081;
		// aapt resource value: 0x7f020082
		public static final int comment_button_product_detail01 = 0x7f020082;
		// aapt resource value: 0x7f020083
		public static final int comment_button_product_detail02 = 0x7f020083;
		// aapt resource value: 0x7f020084
		public static final int confirm = 0x7f020084;
		// aapt resource value: 0x7f020085
		public static final int contacts_01 = 0x7f020085;
		// aapt resource value: 0x7f020086
		public static final int contacts_02 = 0x7f020086;
		// aapt resource value: 0x7f020087
		public static final int daitijiao01 = 0x7f020087;
		// aapt resource value: 0x7f020088
		public static final int daitijiao02 = 0x7f020088;
		// aapt resource value: 0x7f020089
		public static final int dark_grey_round_corner_background = 0x7f020089;
		// aapt resource value: 0x7f02008a
		public static final int delete01 = 0x7f02008a;
		// aapt resource value: 0x7f02008b
		public static final int delete02 = 0x7f02008b;
		// aapt resource value: 0x7f02008c
		public static final int delete_button = 0x7f02008c;
		// aapt resource value: 0x7f02008d
		public static final int delete_message_button = 0x7f02008d;
		// aapt resource value: 0x7f02008e
		public static final int delete_messages1 = 0x7f02008e;
		// aapt resource value: 0x7f02008f
		public static final int delete_messages2 = 0x7f02008f;
		// aapt resource value: 0x7f020090
		public static final int deleted_question_detail = 0x7f020090;
		// aapt resource value: 0x7f020091
		public static final int detail_more = 0x7f020091;
		// aapt resource value: 0x7f020092
		public static final int detail_more01 = 0x7f020092;
		// aapt resource value: 0x7f020093
		public static final int detail_more02 = 0x7f020093;
		// aapt resource value: 0x7f020094
		public static final int detlete_tupian = 0x7f020094;
		// aapt resource value: 0x7f020095
		public static final int dialog_bg = 0x7f020095;
		// aapt resource value: 0x7f020096
		public static final int dialog_cancle_button01 = 0x7f020096;
		// aapt resource value: 0x7f020097
		public static final int dialog_cancle_button02 = 0x7f020097;
		// aapt resource value: 0x7f020098
		public static final int dialog_sure_button = 0x7f020098;
		// aapt resource value: 0x7f020099
		public static final int dialog_sure_button01 = 0x7f020099;
		// aapt resource value: 0x7f02009a
		public static final int dialog_sure_button02 = 0x7f02009a;
		// aapt resource value: 0x7f02009b
		public static final int diary_bg = 0x7f02009b;
		// aapt resource value: 0x7f02009c
		public static final int divider = 0x7f02009c;
		// aapt resource value: 0x7f02009d
		public static final int divider_share_option = 0x7f02009d;
		// aapt resource value: 0x7f02009e
		public static final int down_360 = 0x7f02009e;
		// aapt resource value: 0x7f02009f
		public static final int down_360_01 = 0x7f02009f;
		// aapt resource value: 0x7f0200a0
		public static final int down_360_02 = 0x7f0200a0;
		// aapt resource value: 0x7f0200a1
		public static final int drop_down_item_selector = 0x7f0200a1;
		// aapt resource value: 0x7f0200a2
		public static final int drop_down_textcolor_selector = 0x7f0200a2;
		// aapt resource value: 0x7f0200a3
		public static final int duanxian = 0x7f0200a3;
		// aapt resource value: 0x7f0200a4
		public static final int edit_blue = 0x7f0200a4;
		// aapt resource value: 0x7f0200a5
		public static final int edit_button = 0x7f0200a5;
		// aapt resource value: 0x7f0200a6
		public static final int edit_green = 0x7f0200a6;
		// aapt resource value: 0x7f0200a7
		public static final int edit_pink = 0x7f0200a7;
		// aapt resource value: 0x7f0200a8
		public static final int editprofil01 = 0x7f0200a8;
		// aapt resource value: 0x7f0200a9
		public static final int editprofilelighted02 = 0x7f0200a9;
		// aapt resource value: 0x7f0200aa
		public static final int egg_notice01 = 0x7f0200aa;
		// aapt resource value: 0x7f0200ab
		public static final int egg_notice02 = 0x7f0200ab;
		// aapt resource value: 0x7f0200ac
		public static final int egg_winner_background = 0x7f0200ac;
		// aapt resource value: 0x7f0200ad
		public static final int emoji_0023 = 0x7f0200ad;
		// aapt resource value: 0x7f0200ae
		public static final int emoji_0030 = 0x7f0200ae;
		// aapt resource value: 0x7f0200af
		public static final int emoji_0031 = 0x7f0200af;
		// aapt resource value: 0x7f0200b0
		public static final int emoji_0032 = 0x7f0200b0;
		// aapt resource value: 0x7f0200b1
		public static final int emoji_0033 = 0x7f0200b1;
		// aapt resource value: 0x7f0200b2
		public static final int emoji_0034 = 0x7f0200b2;
		// aapt resource value: 0x7f0200b3
		public static final int emoji_0035 = 0x7f0200b3;
		// aapt resource value: 0x7f0200b4
		public static final int emoji_0036 = 0x7f0200b4;
		// aapt resource value: 0x7f0200b5
		public static final int emoji_0037 = 0x7f0200b5;
		// aapt resource value: 0x7f0200b6
		public static final int emoji_0038 = 0x7f0200b6;
		// aapt resource value: 0x7f0200b7
		public static final int emoji_0039 = 0x7f0200b7;
		// aapt resource value: 0x7f0200b8
		public static final int emoji_00a9 = 0x7f0200b8;
		// aapt resource value: 0x7f0200b9
		public static final int emoji_00ae = 0x7f0200b9;
		// aapt resource value: 0x7f0200ba
		public static final int emoji_1f004 = 0x7f0200ba;
		// aapt resource value: 0x7f0200bb
		public static final int emoji_1f0cf = 0x7f0200bb;
		// aapt resource value: 0x7f0200bc
		public static final int emoji_1f170 = 0x7f0200bc;
		// aapt resource value: 0x7f0200bd
		public static final int emoji_1f171 = 0x7f0200bd;
		// aapt resource value: 0x7f0200be
		public static final int emoji_1f17e = 0x7f0200be;
		// aapt resource value: 0x7f0200bf
		public static final int emoji_1f17f = 0x7f0200bf;
		// aapt resource value: 0x7f0200c0
		public static final int emoji_1f18e = 0x7f0200c0;
		// aapt resource value: 0x7f0200c1
		public static final int emoji_1f191 = 0x7f0200c1;
		// aapt resource value: 0x7f0200c2
		public static final int emoji_1f192 = 0x7f0200c2;
		// aapt resource value: 0x7f0200c3
		public static final int emoji_1f193 = 0x7f0200c3;
		// aapt resource value: 0x7f0200c4
		public static final int emoji_1f194 = 0x7f0200c4;
		// aapt resource value: 0x7f0200c5
		public static final int emoji_1f195 = 0x7f0200c5;
		// aapt resource value: 0x7f0200c6
		public static final int emoji_1f196 = 0x7f0200c6;
		// aapt resource value: 0x7f0200c7
		public static final int emoji_1f197 = 0x7f0200c7;
		// aapt resource value: 0x7f0200c8
		public static final int emoji_1f198 = 0x7f0200c8;
		// aapt resource value: 0x7f0200c9
		public static final int emoji_1f199 = 0x7f0200c9;
		// aapt resource value: 0x7f0200ca
		public static final int emoji_1f19a = 0x7f0200ca;
		// aapt resource value: 0x7f0200cb
		public static final int emoji_1f1e8_1f1f3 = 0x7f0200cb;
		// aapt resource value: 0x7f0200cc
		public static final int emoji_1f1e9_1f1ea = 0x7f0200cc;
		// aapt resource value: 0x7f0200cd
		public static final int emoji_1f1ea_1f1f8 = 0x7f0200cd;
		// aapt resource value: 0x7f0200ce
		public static final int emoji_1f1eb_1f1f7 = 0x7f0200ce;
		// aapt resource value: 0x7f0200cf
		public static final int emoji_1f1ec_1f1e7 = 0x7f0200cf;
		// aapt resource value: 0x7f0200d0
		public static final int emoji_1f1ee_1f1f9 = 0x7f0200d0;
		// aapt resource value: 0x7f0200d1
		public static final int emoji_1f1ef_1f1f5 = 0x7f0200d1;
		// aapt resource value: 0x7f0200d2
		public static final int emoji_1f1f0_1f1f7 = 0x7f0200d2;
		// aapt resource value: 0x7f0200d3
		public static final int emoji_1f1f7_1f1fa = 0x7f0200d3;
		// aapt resource value: 0x7f0200d4
		public static final int emoji_1f1fa_1f1f8 = 0x7f0200d4;
		// aapt resource value: 0x7f0200d5
		public static final int emoji_1f201 = 0x7f0200d5;
		// aapt resource value: 0x7f0200d6
		public static final int emoji_1f202 = 0x7f0200d6;
		// aapt resource value: 0x7f0200d7
		public static final int emoji_1f21a = 0x7f0200d7;
		// aapt resource value: 0x7f0200d8
		public static final int emoji_1f22f = 0x7f0200d8;
		// aapt resource value: 0x7f0200d9
		public static final int emoji_1f232 = 0x7f0200d9;
		// aapt resource value: 0x7f0200da
		public static final int emoji_1f233 = 0x7f0200da;
		// aapt resource value: 0x7f0200db
		public static final int emoji_1f234 = 0x7f0200db;
		// aapt resource value: 0x7f0200dc
		public static final int emoji_1f235 = 0x7f0200dc;
		// aapt resource value: 0x7f0200dd
		public static final int emoji_1f236 = 0x7f0200dd;
		// aapt resource value: 0x7f0200de
		public static final int emoji_1f237 = 0x7f0200de;
		// aapt resource value: 0x7f0200df
		public static final int emoji_1f238 = 0x7f0200df;
		// aapt resource value: 0x7f0200e0
		public static final int emoji_1f239 = 0x7f0200e0;
		// aapt resource value: 0x7f0200e1
		public static final int emoji_1f23a = 0x7f0200e1;
		// aapt resource value: 0x7f0200e2
		public static final int emoji_1f250 = 0x7f0200e2;
		// aapt resource value: 0x7f0200e3
		public static final int emoji_1f251 = 0x7f0200e3;
		// aapt resource value: 0x7f0200e4
		public static final int emoji_1f300 = 0x7f0200e4;
		// aapt resource value: 0x7f0200e5
		public static final int emoji_1f301 = 0x7f0200e5;
		// aapt resource value: 0x7f0200e6
		public static final int emoji_1f302 = 0x7f0200e6;
		// aapt resource value: 0x7f0200e7
		public static final int emoji_1f303 = 0x7f0200e7;
		// aapt resource value: 0x7f0200e8
		public static final int emoji_1f304 = 0x7f0200e8;
		// aapt resource value: 0x7f0200e9
		public static final int emoji_1f305 = 0x7f0200e9;
		// aapt resource value: 0x7f0200ea
		public static final int emoji_1f306 = 0x7f0200ea;
		// aapt resource value: 0x7f0200eb
		public static final int emoji_1f307 = 0x7f0200eb;
		// aapt resource value: 0x7f0200ec
		public static final int emoji_1f308 = 0x7f0200ec;
		// aapt resource value: 0x7f0200ed
		public static final int emoji_1f309 = 0x7f0200ed;
		// aapt resource value: 0x7f0200ee
		public static final int emoji_1f30a = 0x7f0200ee;
		// aapt resource value: 0x7f0200ef
		public static final int emoji_1f30b = 0x7f0200ef;
		// aapt resource value: 0x7f0200f0
		public static final int emoji_1f30c = 0x7f0200f0;
		// aapt resource value: 0x7f0200f1
		public static final int emoji_1f30d = 0x7f0200f1;
		// aapt resource value: 0x7f0200f2
		public static final int emoji_1f30e = 0x7f0200f2;
		// aapt resource value: 0x7f0200f3
		public static final int emoji_1f30f = 0x7f0200f3;
		// aapt resource value: 0x7f0200f4
		public static final int emoji_1f310 = 0x7f0200f4;
		// aapt resource value: 0x7f0200f5
		public static final int emoji_1f311 = 0x7f0200f5;
		// aapt resource value: 0x7f0200f6
		public static final int emoji_1f312 = 0x7f0200f6;
		// aapt resource value: 0x7f0200f7
		public static final int emoji_1f313 = 0x7f0200f7;
		// aapt resource value: 0x7f0200f8
		public static final int emoji_1f314 = 0x7f0200f8;
		// aapt resource value: 0x7f0200f9
		public static final int emoji_1f315 = 0x7f0200f9;
		// aapt resource value: 0x7f0200fa
		public static final int emoji_1f316 = 0x7f0200fa;
		// aapt resource value: 0x7f0200fb
		public static final int emoji_1f317 = 0x7f0200fb;
		// aapt resource value: 0x7f0200fc
		public static final int emoji_1f318 = 0x7f0200fc;
		// aapt resource value: 0x7f0200fd
		public static final int emoji_1f319 = 0x7f0200fd;
		// aapt resource value: 0x7f0200fe
		public static final int emoji_1f31a = 0x7f0200fe;
		// aapt resource value: 0x7f0200ff
		public static final int emoji_1f31b = 0x7f0200ff;
		// aapt resource value: 0x7f020100
		public static final int emoji_1f31c = 0x7f020100;
		// aapt resource value: 0x7f020101
		public static final int emoji_1f31d = 0x7f020101;
		// aapt resource value: 0x7f020102
		public static final int emoji_1f31e = 0x7f020102;
		// aapt resource value: 0x7f020103
		public static final int emoji_1f31f = 0x7f020103;
		// aapt resource value: 0x7f020104
		public static final int emoji_1f330 = 0x7f020104;
		// aapt resource value: 0x7f020105
		public static final int emoji_1f331 = 0x7f020105;
		// aapt resource value: 0x7f020106
		public static final int emoji_1f332 = 0x7f020106;
		// aapt resource value: 0x7f020107
		public static final int emoji_1f333 = 0x7f020107;
		// aapt resource value: 0x7f020108
		public static final int emoji_1f334 = 0x7f020108;
		// aapt resource value: 0x7f020109
		public static final int emoji_1f335 = 0x7f020109;
		// aapt resource value: 0x7f02010a
		public static final int emoji_1f337 = 0x7f02010a;
		// aapt resource value: 0x7f02010b
		public static final int emoji_1f338 = 0x7f02010b;
		// aapt resource value: 0x7f02010c
		public static final int emoji_1f339 = 0x7f02010c;
		// aapt resource value: 0x7f02010d
		public static final int emoji_1f33a = 0x7f02010d;
		// aapt resource value: 0x7f02010e
		public static final int emoji_1f33b = 0x7f02010e;
		// aapt resource value: 0x7f02010f
		public static final int emoji_1f33c = 0x7f02010f;
		// aapt resource value: 0x7f020110
		public static final int emoji_1f33d = 0x7f020110;
		// aapt resource value: 0x7f020111
		public static final int emoji_1f33e = 0x7f020111;
		// aapt resource value: 0x7f020112
		public static final int emoji_1f33f = 0x7f020112;
		// aapt resource value: 0x7f020113
		public static final int emoji_1f340 = 0x7f020113;
		// aapt resource value: 0x7f020114
		public static final int emoji_1f341 = 0x7f020114;
		// aapt resource value: 0x7f020115
		public static final int emoji_1f342 = 0x7f020115;
		// aapt resource value: 0x7f020116
		public static final int emoji_1f343 = 0x7f020116;
		// aapt resource value: 0x7f020117
		public static final int emoji_1f344 = 0x7f020117;
		// aapt resource value: 0x7f020118
		public static final int emoji_1f345 = 0x7f020118;
		// aapt resource value: 0x7f020119
		public static final int emoji_1f346 = 0x7f020119;
		// aapt resource value: 0x7f02011a
		public static final int emoji_1f347 = 0x7f02011a;
		// aapt resource value: 0x7f02011b
		public static final int emoji_1f348 = 0x7f02011b;
		// aapt resource value: 0x7f02011c
		public static final int emoji_1f349 = 0x7f02011c;
		// aapt resource value: 0x7f02011d
		public static final int emoji_1f34a = 0x7f02011d;
		// aapt resource value: 0x7f02011e
		public static final int emoji_1f34b = 0x7f02011e;
		// aapt resource value: 0x7f02011f
		public static final int emoji_1f34c = 0x7f02011f;
		// aapt resource value: 0x7f020120
		public static final int emoji_1f34d = 0x7f020120;
		// aapt resource value: 0x7f020121
		public static final int emoji_1f34e = 0x7f020121;
		// aapt resource value: 0x7f020122
		public static final int emoji_1f34f = 0x7f020122;
		// aapt resource value: 0x7f020123
		public static final int emoji_1f350 = 0x7f020123;
		// aapt resource value: 0x7f020124
		public static final int emoji_1f351 = 0x7f020124;
		// aapt resource value: 0x7f020125
		public static final int emoji_1f352 = 0x7f020125;
		// aapt resource value: 0x7f020126
		public static final int emoji_1f353 = 0x7f020126;
		// aapt resource value: 0x7f020127
		public static final int emoji_1f354 = 0x7f020127;
		// aapt resource value: 0x7f020128
		public static final int emoji_1f355 = 0x7f020128;
		// aapt resource value: 0x7f020129
		public static final int emoji_1f356 = 0x7f020129;
		// aapt resource value: 0x7f02012a
		public static final int emoji_1f357 = 0x7f02012a;
		// aapt resource value: 0x7f02012b
		public static final int emoji_1f358 = 0x7f02012b;
		// aapt resource value: 0x7f02012c
		public static final int emoji_1f359 = 0x7f02012c;
		// aapt resource value: 0x7f02012d
		public static final int emoji_1f35a = 0x7f02012d;
		// aapt resource value: 0x7f02012e
		public static final int emoji_1f35b = 0x7f02012e;
		// aapt resource value: 0x7f02012f
		public static final int emoji_1f35c = 0x7f02012f;
		// aapt resource value: 0x7f020130
		public static final int emoji_1f35d = 0x7f020130;
		// aapt resource value: 0x7f020131
		public static final int emoji_1f35e = 0x7f020131;
		// aapt resource value: 0x7f020132
		public static final int emoji_1f35f = 0x7f020132;
		// aapt resource value: 0x7f020133
		public static final int emoji_1f360 = 0x7f020133;
		// aapt resource value: 0x7f020134
		public static final int emoji_1f361 = 0x7f020134;
		// aapt resource value: 0x7f020135
		public static final int emoji_1f362 = 0x7f020135;
		// aapt resource value: 0x7f020136
		public static final int emoji_1f363 = 0x7f020136;
		// aapt resource value: 0x7f020137
		public static final int emoji_1f364 = 0x7f020137;
		// aapt resource value: 0x7f020138
		public static final int emoji_1f365 = 0x7f020138;
		// aapt resource value: 0x7f020139
		public static final int emoji_1f366 = 0x7f020139;
		// aapt resource value: 0x7f02013a
		public static final int emoji_1f367 = 0x7f02013a;
		// aapt resource value: 0x7f02013b
		public static final int emoji_1f368 = 0x7f02013b;
		// aapt resource value: 0x7f02013c
		public static final int emoji_1f369 = 0x7f02013c;
		// aapt resource value: 0x7f02013d
		public static final int emoji_1f36a = 0x7f02013d;
		// aapt resource value: 0x7f02013e
		public static final int emoji_1f36b = 0x7f02013e;
		// aapt resource value: 0x7f02013f
		public static final int emoji_1f36c = 0x7f02013f;
		// aapt resource value: 0x7f020140
		public static final int emoji_1f36d = 0x7f020140;
		// aapt resource value: 0x7f020141
		public static final int emoji_1f36e = 0x7f020141;
		// aapt resource value: 0x7f020142
		public static final int emoji_1f36f = 0x7f020142;
		// aapt resource value: 0x7f020143
		public static final int emoji_1f370 = 0x7f020143;
		// aapt resource value: 0x7f020144
		public static final int emoji_1f371 = 0x7f020144;
		// aapt resource value: 0x7f020145
		public static final int emoji_1f372 = 0x7f020145;
		// aapt resource value: 0x7f020146
		public static final int emoji_1f373 = 0x7f020146;
		// aapt resource value: 0x7f020147
		public static final int emoji_1f374 = 0x7f020147;
	};
}
