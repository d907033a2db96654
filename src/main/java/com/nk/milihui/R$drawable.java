/*
 * Maps each drawable resource name to a fixed int identifier as a flat list of public static final
 * int fields, with no methods. Code that needs a drawable passes or compares the int read from one
 * of these fields. Each field is a compile-time constant, so its literal is copied into the
 * classes that read it, and it can also serve as a switch case label. Nothing here is mutable, so
 * there is no shared state and no required call order.
 */
package com.nk.milihui;

/**
 * The class is final and holds only static constants besides the constructor. Callers read ids as
 * R$drawable.name and never need an instance or a subclass.
 */
public final class R$drawable {
    /**
     * Names run in character-code order, and each value is larger than the one above it, from
     * 2131230844 here up to 2131231408 on view_selector. The list can therefore be scanned by name
     * or by value alike.
     */
    public static final int anime_bottom_seek = 2131230844;
    public static final int attention = 2131230846;
    public static final int audio_animation_left_list = 2131230847;
    public static final int audio_animation_right_list = 2131230848;
    public static final int banner_indicator_selected = 2131230851;
    public static final int banner_indicator_unselected = 2131230852;
    /**
     * bg2 sorts ahead of bg_btn_dis because '2' (0x32) is below '_' (0x5F).
     */
    public static final int bg2 = 2131230853;
    public static final int bg_btn_dis = 2131230854;
    public static final int bg_btn_nor = 2131230855;
    public static final int bg_btn_pre = 2131230856;
    /**
     * bg_circle_orange_gradient precedes the bg_circular_ group. After the shared "bg_circ"
     * prefix, 'l' sorts below 'u'.
     */
    public static final int bg_circle_orange_gradient = 2131230859;
    public static final int bg_circle_white = 2131230860;
    public static final int bg_circular_right_solid_base_bg_color = 2131230861;
    public static final int bg_circular_solid_base_bg_color = 2131230862;
    public static final int bg_circular_solid_base_grayeeeee_color = 2131230863;
    public static final int bg_circular_solid_orangered = 2131230864;
    public static final int bg_circular_solid_orangered_half = 2131230865;
    /**
     * A name that is a prefix of another sorts first. So bg_circular_solid_white (2131230866) sits
     * just above bg_circular_solid_white_color (2131230867), and the two are separate ids.
     */
    public static final int bg_circular_solid_white = 2131230866;
    public static final int bg_circular_solid_white_color = 2131230867;
    public static final int bg_color_global_radius_20 = 2131230868;
    public static final int bg_color_white_radius_5 = 2131230869;
    public static final int bg_corner = 2131230870;
    public static final int bg_corner_solid_white = 2131230871;
    public static final int bg_coupon_head = 2131230872;
    public static final int bg_drawer = 2131230873;
    public static final int bg_et = 2131230874;
    public static final int bg_flow_divider = 2131230875;
    public static final int bg_flow_selected = 2131230876;
    public static final int bg_flow_unselect = 2131230877;
    public static final int bg_gray_circular = 2131230878;
    public static final int bg_head_bg_gradient = 2131230879;
    public static final int bg_item_elite = 2131230880;
    public static final int bg_left_corner = 2131230881;
    public static final int bg_orange_gradient = 2131230883;
    public static final int bg_red_circular = 2131230885;
    public static final int bg_red_gradient = 2131230886;
    public static final int bg_red_solid_gradient = 2131230887;
    public static final int bg_reply = 2131230888;
    public static final int bg_ripple = 2131230889;
    public static final int bg_text_color_circular = 2131230890;
    public static final int bg_video_button = 2131230891;
    public static final int bg_vip_gradient = 2131230892;
    public static final int bg_voice_popup = 2131230893;
    public static final int bg_white_circular_stroke_gray = 2131230894;
    public static final int bg_white_circular_stroke_smallbasecolor = 2131230895;
    /**
     * The bound_ group follows every bg_ name because, at the second character, 'o' sorts above
     * 'g'.
     */
    public static final int bound_color_base_color_radius_8 = 2131230898;
    public static final int bound_color_global_radius_20 = 2131230899;
    public static final int bound_color_global_radius_4 = 2131230900;
    public static final int bound_color_global_radius_8 = 2131230901;
    public static final int bound_color_grayd2_radius_8 = 2131230902;
    public static final int bound_color_grayee_radius_15 = 2131230903;
    public static final int bt_dynamic_del = 2131230906;
    public static final int bt_empty_gotoshop = 2131230907;
    public static final int checked_coupon_state = 2131230917;
    public static final int complted = 2131230918;
    public static final int corner_voice_style = 2131230919;
    public static final int default_head = 2131230923;
    public static final int default_icon = 2131230924;
    public static final int edit_cursor_ease = 2131230931;
    public static final int focus_failed = 2131231011;
    public static final int focus_focused = 2131231012;
    public static final int focus_focusing = 2131231013;
    public static final int fulldec = 2131231014;
    public static final int headimage_checked = 2131231017;
    public static final int ic_add_image = 2131231020;
    public static final int ic_check = 2131231029;
    public static final int ic_deal_arrow_right = 2131231032;
    public static final int ic_default_image = 2131231033;
    /**
     * ic_delete also exists in R$mipmap, with value 2131755061, while this drawable field is
     * 2131231034. The class named in the reference decides which resource is meant.
     */
    public static final int ic_delete = 2131231034;
    public static final int ic_dot = 2131231036;
    public static final int ic_dump_delete = 2131231037;
    public static final int ic_emoji_del = 2131231038;
    public static final int ic_emotion_setting = 2131231039;
    public static final int ic_item_delete = 2131231043;
    /**
     * ic_launcher likewise has a separate R$mipmap field (2131755067), and the two ints differ.
     * ic_launcher_background and ic_launcher_foreground follow here as their own ids.
     */
    public static final int ic_launcher = 2131231045;
    public static final int ic_launcher_background = 2131231046;
    public static final int ic_launcher_foreground = 2131231047;
    /**
     * ic_mark_win comes before ic_marker because, at the first differing character, '_' (0x5F)
     * sorts below 'e' (0x65).
     */
    public static final int ic_mark_win = 2131231051;
    public static final int ic_marker = 2131231052;
    public static final int ic_marker_active = 2131231053;
    public static final int ic_marker_inactive = 2131231054;
    public static final int ic_minus = 2131231055;
    public static final int ic_more = 2131231056;
    public static final int ic_next_right = 2131231062;
    public static final int ic_normal_delete = 2131231064;
    public static final int ic_orange_arrow_down = 2131231065;
    public static final int ic_play = 2131231069;
    public static final int ic_plus = 2131231072;
    public static final int ic_tab_add = 2131231079;
    public static final int ic_tab_emoji = 2131231080;
    /**
     * ic_touch_fg is a prefix of ic_touch_fg_white, so it sorts first and takes the smaller value:
     * 2131231081 against 2131231082.
     */
    public static final int ic_touch_fg = 2131231081;
    public static final int ic_touch_fg_white = 2131231082;
    public static final int ic_video = 2131231084;
    /**
     * icon_ names follow every ic_ name because '_' sorts below 'o'. From here through
     * line_divider the values run without a skip: 19 fields covering 2131231086 to 2131231104.
     */
    public static final int icon_alipay_72 = 2131231086;
    public static final int icon_check_false = 2131231087;
    public static final int icon_check_true = 2131231088;
    /**
     * icon_delete_32 precedes icon_delete_black because the digit '3' sorts below the letter 'b'.
     */
    public static final int icon_delete_32 = 2131231089;
    public static final int icon_delete_black = 2131231090;
    public static final int icon_discover = 2131231091;
    public static final int icon_discover_press = 2131231092;
    public static final int icon_greate_recommod = 2131231093;
    public static final int icon_pay_fail = 2131231094;
    public static final int icon_pay_succ = 2131231095;
    public static final int icon_right_64 = 2131231096;
    public static final int icon_search = 2131231097;
    public static final int icon_wechat_72 = 2131231098;
    public static final int img_bubble_receive = 2131231099;
    public static final int img_bubble_send = 2131231100;
    public static final int img_location_receive = 2131231101;
    public static final int img_location_send = 2131231102;
    public static final int layer_tab_indicator = 2131231103;
    public static final int line_divider = 2131231104;
    public static final int loading_dialog_bg = 2131231107;
    public static final int marker = 2131231120;
    public static final int member = 2131231142;
    public static final int page_selected = 2131231201;
    public static final int page_unselected = 2131231202;
    /**
     * picture_ic_camera (2131231208) and ps_ic_camera (2131231253) are distinct names with
     * distinct ids, so a reference to one never yields the other.
     */
    public static final int picture_ic_camera = 2131231208;
    public static final int picture_ic_flash_auto = 2131231209;
    public static final int picture_ic_flash_off = 2131231210;
    public static final int picture_ic_flash_on = 2131231211;
    public static final int player_ag_bg_retry = 2131231212;
    public static final int player_ag_lock = 2131231213;
    public static final int press_bg_trans_f2f2f2 = 2131231215;
    public static final int progressbar_webview = 2131231216;
    /**
     * The ps_ block is contiguous: 74 fields from 2131231217 to 2131231290, each exactly one above
     * the previous.
     */
    public static final int ps_album_bg = 2131231217;
    public static final int ps_anim_progress = 2131231218;
    public static final int ps_audio_placeholder = 2131231219;
    public static final int ps_btn_left_bottom_selector = 2131231220;
    public static final int ps_btn_left_normal = 2131231221;
    public static final int ps_btn_left_select = 2131231222;
    public static final int ps_btn_right_bottom_selector = 2131231223;
    public static final int ps_btn_right_normal = 2131231224;
    public static final int ps_btn_right_select = 2131231225;
    public static final int ps_btn_selector = 2131231226;
    public static final int ps_cancel_default_bg = 2131231227;
    public static final int ps_checkbox_selector = 2131231228;
    /**
     * Within ps_default_num_, oval_normal and oval_selected come before selector because 'o' sorts
     * below 's'.
     */
    public static final int ps_default_num_oval_normal = 2131231229;
    public static final int ps_default_num_oval_selected = 2131231230;
    public static final int ps_default_num_selector = 2131231231;
    /**
     * ps_demo_ names land after ps_default_ names because, after the shared "ps_de", 'f' sorts
     * below 'm'.
     */
    public static final int ps_demo_blue_num_normal = 2131231232;
    public static final int ps_demo_blue_num_selected = 2131231233;
    public static final int ps_demo_blue_num_selector = 2131231234;
    public static final int ps_demo_custom_selector = 2131231235;
    public static final int ps_demo_only_album_bg = 2131231236;
    public static final int ps_demo_permission_desc_bg = 2131231237;
    public static final int ps_demo_preview_blue_num_selected = 2131231238;
    public static final int ps_demo_preview_blue_num_selector = 2131231239;
    public static final int ps_demo_preview_grey_oval_normal = 2131231240;
    public static final int ps_demo_transparent_bg = 2131231241;
    public static final int ps_demo_white_preview_selector = 2131231242;
    public static final int ps_dialog_loading_bg = 2131231243;
    public static final int ps_dialog_shadow = 2131231244;
    public static final int ps_gif_tag = 2131231245;
    public static final int ps_ic_audio = 2131231246;
    public static final int ps_ic_audio_placeholder = 2131231247;
    public static final int ps_ic_audio_play = 2131231248;
    public static final int ps_ic_audio_play_cover = 2131231249;
    public static final int ps_ic_audio_stop = 2131231250;
    public static final int ps_ic_back = 2131231251;
    public static final int ps_ic_black_back = 2131231252;
    public static final int ps_ic_camera = 2131231253;
    public static final int ps_ic_default_arrow = 2131231254;
    public static final int ps_ic_delete = 2131231255;
    public static final int ps_ic_editor = 2131231256;
    public static final int ps_ic_fast_play = 2131231257;
    public static final int ps_ic_grey_arrow = 2131231258;
    public static final int ps_ic_no_data = 2131231259;
    public static final int ps_ic_normal = 2131231260;
    public static final int ps_ic_normal_back = 2131231261;
    public static final int ps_ic_placeholder = 2131231262;
    public static final int ps_ic_preview_selected = 2131231263;
    public static final int ps_ic_progress = 2131231264;
    public static final int ps_ic_seek_bar_thumb = 2131231265;
    public static final int ps_ic_selected = 2131231266;
    public static final int ps_ic_shadow_bg = 2131231267;
    public static final int ps_ic_slow_audio = 2131231268;
    /**
     * ps_ic_trans_1px sorts after ps_ic_slow_audio ('t' is above 's') and before ps_ic_video ('t'
     * is below 'v').
     */
    public static final int ps_ic_trans_1px = 2131231269;
    public static final int ps_ic_video = 2131231270;
    public static final int ps_ic_video_play = 2131231271;
    public static final int ps_image_placeholder = 2131231272;
    public static final int ps_item_select_bg = 2131231273;
    public static final int ps_layer_progress = 2131231274;
    public static final int ps_num_oval = 2131231275;
    public static final int ps_orange_oval = 2131231276;
    public static final int ps_original_checkbox = 2131231277;
    /**
     * ps_original_checkbox precedes the ps_original_wechat_ pair because 'c' sorts below 'w'.
     * Within the pair, normal precedes selected because 'n' sorts below 's'.
     */
    public static final int ps_original_wechat_normal = 2131231278;
    public static final int ps_original_wechat_selected = 2131231279;
    public static final int ps_preview_checkbox_selector = 2131231280;
    public static final int ps_preview_gallery_bg = 2131231281;
    public static final int ps_preview_gallery_frame = 2131231282;
    public static final int ps_seek_bar_thumb_normal = 2131231283;
    public static final int ps_seek_bar_thumb_pressed = 2131231284;
    public static final int ps_select_check = 2131231285;
    public static final int ps_select_complete_bg = 2131231286;
    public static final int ps_select_complete_normal_bg = 2131231287;
    public static final int ps_transparent_space = 2131231288;
    public static final int ps_view_normal = 2131231289;
    public static final int ps_view_press = 2131231290;
    /**
     * From seach_shape through shop_yp the values are consecutive: 47 fields spanning 2131231295
     * to 2131231341.
     */
    public static final int seach_shape = 2131231295;
    public static final int selector_back_press = 2131231296;
    public static final int selector_common_item = 2131231297;
    public static final int selector_edittext = 2131231298;
    public static final int selector_grid_camera_bg = 2131231299;
    public static final int selector_item_checked = 2131231300;
    public static final int selector_list_item = 2131231301;
    public static final int selector_login_btn = 2131231302;
    public static final int selector_search_view = 2131231303;
    public static final int selector_session_func = 2131231304;
    public static final int selector_top_ok = 2131231305;
    public static final int selector_view_block = 2131231306;
    public static final int selector_view_pager_indicator = 2131231307;
    public static final int setting_arrow = 2131231308;
    /**
     * shape_ names precede shop_ names because, at the third character, 'a' sorts below 'o'.
     */
    public static final int shape_border = 2131231309;
    public static final int shape_button_title_circle = 2131231310;
    public static final int shape_circle_gray = 2131231311;
    public static final int shape_corner_round_10dp = 2131231312;
    public static final int shape_horizontal_line = 2131231313;
    public static final int shape_notification_bg = 2131231314;
    public static final int shape_red_dot = 2131231315;
    public static final int shape_round_freehall_lable = 2131231316;
    public static final int shape_round_halfwhite_tiktop = 2131231317;
    public static final int shape_round_lightorange = 2131231318;
    public static final int shape_round_orangered_fullfill = 2131231319;
    public static final int shape_round_red_tiktop = 2131231320;
    public static final int shape_session_btn_send = 2131231321;
    public static final int shape_session_btn_voice_normal = 2131231322;
    public static final int shape_session_func_normal_bg = 2131231323;
    public static final int shape_session_func_press_bg = 2131231324;
    public static final int shape_tab_normal = 2131231325;
    public static final int shape_tab_press = 2131231326;
    public static final int shape_top_round_white_tiktop = 2131231327;
    public static final int shape_vertical_line = 2131231328;
    public static final int shop_badge_bg = 2131231329;
    public static final int shop_circle_blue = 2131231330;
    public static final int shop_emptycart = 2131231331;
    public static final int shop_icon_arrow = 2131231332;
    public static final int shop_icon_clear = 2131231333;
    public static final int shop_icon_detail_back = 2131231334;
    public static final int shop_icon_menu = 2131231335;
    public static final int shop_ripple_bg = 2131231336;
    public static final int shop_selector_movie_detail_text = 2131231337;
    public static final int shop_shop_car = 2131231338;
    public static final int shop_shop_car_empty = 2131231339;
    public static final int shop_underline = 2131231340;
    public static final int shop_yp = 2131231341;
    /**
     * switch_ios_thumb comes before switch_ios_track_selector because, after the shared
     * "switch_ios_t", 'h' sorts below 'r'.
     */
    public static final int switch_ios_thumb = 2131231350;
    public static final int switch_ios_track_selector = 2131231351;
    public static final int test = 2131231358;
    public static final int threshold = 2131231360;
    /**
     * tiktok_play_tiktok has a same-named field in R$mipmap (2131755106), while this one is
     * 2131231361. Code must pick the class to get the intended resource.
     */
    public static final int tiktok_play_tiktok = 2131231361;
    public static final int time_bg = 2131231362;
    public static final int tv_bg = 2131231383;
    /**
     * The ucrop_ block is contiguous: 21 fields from 2131231384 to 2131231404.
     */
    public static final int ucrop_crop = 2131231384;
    public static final int ucrop_gallery_bg = 2131231385;
    public static final int ucrop_gallery_current = 2131231386;
    public static final int ucrop_ic_angle = 2131231387;
    public static final int ucrop_ic_crop = 2131231388;
    public static final int ucrop_ic_crop_unselected = 2131231389;
    public static final int ucrop_ic_cross = 2131231390;
    public static final int ucrop_ic_done = 2131231391;
    public static final int ucrop_ic_next = 2131231392;
    public static final int ucrop_ic_reset = 2131231393;
    public static final int ucrop_ic_rotate = 2131231394;
    public static final int ucrop_ic_rotate_unselected = 2131231395;
    public static final int ucrop_ic_scale = 2131231396;
    public static final int ucrop_ic_scale_unselected = 2131231397;
    public static final int ucrop_rotate = 2131231398;
    public static final int ucrop_scale = 2131231399;
    public static final int ucrop_shadow_upside = 2131231400;
    public static final int ucrop_vector_ic_crop = 2131231401;
    public static final int ucrop_vector_loader = 2131231402;
    public static final int ucrop_vector_loader_animated = 2131231403;
    public static final int ucrop_wrapper_controls_shape = 2131231404;
    /**
     * This is the largest value here. Every R$drawable value lies above the largest R$dimen value
     * (2131166487) and below the smallest R$integer value (2131427335), so these classes never
     * share an int.
     */
    public static final int view_selector = 2131231408;

    /**
     * Empty. Creating an instance gives no access beyond what the static fields already offer.
     */
    public R$drawable() {
    }
}
