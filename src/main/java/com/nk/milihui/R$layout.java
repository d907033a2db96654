/*
 * Maps layout resource names to the int IDs that Android's resource system uses to find each
 * layout at run time. Every field is a public static final int whose value is 0x7f0d followed by a
 * 16-bit entry number. APIs such as setContentView and LayoutInflater.inflate accept numbers of
 * this kind and resolve them against the resource table packaged with the app. The class holds no
 * mutable state and has no methods. The one rule it keeps is that each number must match the table
 * entry of the same name. Down the list the values rise strictly, so no number appears twice.
 */
package com.nk.milihui;

/**
 * Declared final and holding only static constants, so it cannot be subclassed and needs no
 * instance; the values are read through the class name, as in R$layout.activity_main, and the
 * dollar sign is an ordinary legal character in a Java identifier.
 */
public final class R$layout {
  /**
   * The hex splits into three parts: 0x7f is the package byte Android gives an app's own
   * resources, 0x0d is the type byte shared by every field in this class, and 0x001c is entry
   * index 28. As a decimal int this is 2130706432 + 851968 + 28 = 2131558428. It stays positive
   * because the top byte 0x7f is below the sign bit.
   */
  public static final int activity_about_us = 0x7f0d001c;
  
  /**
   * Each field is a compile-time constant, so javac copies the number into every class that reads
   * it. Changing a value here leaves classes compiled earlier still holding the old ID until they
   * are rebuilt. The number must also agree with the packaged resource table, or a lookup lands on
   * another layout or throws Resources.NotFoundException.
   */
  public static final int activity_address_add = 0x7f0d001d;
  
  /**
   * Because each value is a constant expression, these names can serve as case labels in a switch
   * over a layout ID. Two such labels cannot collide, since the values strictly increase down the
   * list and no two fields share one.
   */
  public static final int activity_address_list = 0x7f0d001e;
  
  public static final int activity_answer_submit_review = 0x7f0d001f;
  
  /**
   * Android treats 0 as "no resource", and none of these fields is zero. The smallest value here
   * is 0x7f0d001c, so a zero ID coming from elsewhere can never be mistaken for one of these
   * layouts.
   */
  public static final int activity_banner_web_show_one_image = 0x7f0d0020;
  
  public static final int activity_cash_detail = 0x7f0d0021;
  
  public static final int activity_cash_out_record = 0x7f0d0022;
  
  public static final int activity_common_question = 0x7f0d0023;
  
  public static final int activity_copy_writing_operation = 0x7f0d0024;
  
  public static final int activity_create_order = 0x7f0d0025;
  
  /**
   * A name that differs from its neighbour only by a suffix still gets its own entry:
   * activity_create_order is 0x0025 and this one is 0x0026. They resolve to separate layouts, so
   * editing one layout file does not affect the other.
   */
  public static final int activity_create_order_bak = 0x7f0d0026;
  
  public static final int activity_create_shop_order = 0x7f0d0027;
  
  public static final int activity_custom_popup_window_main_page = 0x7f0d0028;
  
  public static final int activity_custom_popup_window_remind_once = 0x7f0d0029;
  
  public static final int activity_customer_service = 0x7f0d002a;
  
  public static final int activity_data_edit = 0x7f0d002b;
  
  public static final int activity_deposit = 0x7f0d002c;
  
  public static final int activity_exclusive_promotion = 0x7f0d002d;
  
  public static final int activity_finish_task_manage = 0x7f0d002e;
  
  public static final int activity_forget_passwd = 0x7f0d002f;
  
  public static final int activity_fragment_one_immersion = 0x7f0d0030;
  
  public static final int activity_fragment_tools = 0x7f0d0031;
  
  public static final int activity_goods_exchange = 0x7f0d0032;
  
  public static final int activity_goods_manage = 0x7f0d0033;
  
  public static final int activity_goods_push = 0x7f0d0034;
  
  public static final int activity_goods_saled_manage = 0x7f0d0035;
  
  public static final int activity_goods_study_room_push = 0x7f0d0036;
  
  public static final int activity_gpvideoplayer = 0x7f0d0037;
  
  public static final int activity_ground_dev_fund = 0x7f0d0038;
  
  public static final int activity_ground_dynamic = 0x7f0d0039;
  
  public static final int activity_ground_modifiy_ease = 0x7f0d003a;
  
  public static final int activity_ground_setting_ease = 0x7f0d003b;
  
  public static final int activity_ground_shop_basic_info_manage = 0x7f0d003c;
  
  public static final int activity_ground_shop_manage = 0x7f0d003d;
  
  public static final int activity_ground_shop_qualifications = 0x7f0d003e;
  
  public static final int activity_guide = 0x7f0d003f;
  
  public static final int activity_image_crop = 0x7f0d0040;
  
  public static final int activity_image_grid = 0x7f0d0041;
  
  public static final int activity_image_preview = 0x7f0d0042;
  
  public static final int activity_image_preview_photo = 0x7f0d0043;
  
  public static final int activity_inject_fragment = 0x7f0d0044;
  
  public static final int activity_lable_dynamic = 0x7f0d0045;
  
  public static final int activity_listview_chart = 0x7f0d0046;
  
  public static final int activity_login_mall = 0x7f0d0047;
  
  public static final int activity_long_task = 0x7f0d0048;
  
  /**
   * Entry 0x49 is index 73, giving 2131558400 + 73 = 2131558473 in decimal. That decimal form is
   * the number to look for when logs or stack traces print a resource ID as a plain int.
   */
  public static final int activity_main = 0x7f0d0049;
  
  public static final int activity_main_compress = 0x7f0d004a;
  
  public static final int activity_main_image_cut = 0x7f0d004b;
  
  public static final int activity_main_origin = 0x7f0d004c;
  
  /**
   * The entry jumps from 0x004c to 0x0050 here, so IDs are not consecutive. Adding one to
   * activity_main_origin gives 0x7f0d004d, which no field in this class holds. Neighbouring IDs
   * must therefore be read from their named fields, never computed by arithmetic on another field.
   */
  public static final int activity_main_water_mark = 0x7f0d0050;
  
  public static final int activity_meizu = 0x7f0d0052;
  
  public static final int activity_mentor_ship = 0x7f0d0053;
  
  public static final int activity_my_cash_out_actural = 0x7f0d0054;
  
  public static final int activity_my_cash_out_auto = 0x7f0d0055;
  
  public static final int activity_my_goods_order_detail = 0x7f0d0056;
  
  public static final int activity_my_order_comment = 0x7f0d0057;
  
  public static final int activity_my_push_task_detail = 0x7f0d0058;
  
  public static final int activity_my_recharge = 0x7f0d0059;
  
  public static final int activity_my_shop_cart = 0x7f0d005a;
  
  public static final int activity_myorder = 0x7f0d005b;
  
  public static final int activity_normal_task_post = 0x7f0d005c;
  
  public static final int activity_normal_task_post_act = 0x7f0d005d;
  
  public static final int activity_normal_user_home = 0x7f0d005e;
  
  public static final int activity_only_query_data = 0x7f0d005f;
  
  public static final int activity_order_pay_result = 0x7f0d0060;
  
  public static final int activity_other = 0x7f0d0061;
  
  public static final int activity_passwd__modification = 0x7f0d0062;
  
  public static final int activity_phone_code_login = 0x7f0d0063;
  
  public static final int activity_phone_reg = 0x7f0d0064;
  
  public static final int activity_pin_tuan_post_act = 0x7f0d0065;
  
  public static final int activity_pin_tuan_show = 0x7f0d0066;
  
  public static final int activity_play_list_tiktop = 0x7f0d0067;
  
  public static final int activity_productinfo = 0x7f0d0068;
  
  public static final int activity_productinfo_header_viewpager = 0x7f0d0069;
  
  public static final int activity_pushurl = 0x7f0d006a;
  
  public static final int activity_real_name = 0x7f0d006b;
  
  public static final int activity_recent_message = 0x7f0d006c;
  
  public static final int activity_recharge_record = 0x7f0d006d;
  
  public static final int activity_recycler = 0x7f0d006e;
  
  public static final int activity_scan_test = 0x7f0d006f;
  
  public static final int activity_search_ground_ease = 0x7f0d0070;
  
  public static final int activity_search_study_home_ease = 0x7f0d0071;
  
  public static final int activity_select_date = 0x7f0d0072;
  
  public static final int activity_select_head_image = 0x7f0d0073;
  
  public static final int activity_session = 0x7f0d0074;
  
  public static final int activity_shop_banner_manage = 0x7f0d0075;
  
  public static final int activity_show_image = 0x7f0d0076;
  
  public static final int activity_simp = 0x7f0d0077;
  
  public static final int activity_splash = 0x7f0d0078;
  
  public static final int activity_splash_mall = 0x7f0d0079;
  
  public static final int activity_study_room_goods_manage = 0x7f0d007a;
  
  public static final int activity_study_room_goods_push = 0x7f0d007b;
  
  public static final int activity_study_room_shop = 0x7f0d007c;
  
  public static final int activity_task_fresh_service = 0x7f0d007d;
  
  public static final int activity_task_member_service = 0x7f0d007e;
  
  public static final int activity_task_top_service = 0x7f0d007f;
  
  public static final int activity_text_copy_writing = 0x7f0d0080;
  
  public static final int activity_text_resource = 0x7f0d0081;
  
  public static final int activity_timeline = 0x7f0d0082;
  
  public static final int activity_use_method = 0x7f0d0083;
  
  public static final int activity_video_copy_writing = 0x7f0d0084;
  
  public static final int activity_video_upload = 0x7f0d0085;
  
  public static final int activity_webview = 0x7f0d0086;
  
  /**
   * From here the names no longer start with activity_, yet the value keeps the 0x7f0d prefix and
   * the count simply continues from 0x0086 to 0x0087. The type byte marks every field as a layout,
   * so only the name prefix tells screen, adapter, dialog or item layouts apart.
   */
  public static final int adapter_camera_item = 0x7f0d0087;
  
  public static final int adapter_folder_list_item = 0x7f0d0088;
  
  public static final int adapter_image_list_item = 0x7f0d0089;
  
  /**
   * The count skips from 0x0089 to 0x008e, a gap of five entry numbers, which again shows that a
   * field's position in this list says nothing exact about its value.
   */
  public static final int banner_creat_dialog = 0x7f0d008e;
  
  public static final int banner_manage_coupon = 0x7f0d008f;
  
  public static final int cashout_filter_setting = 0x7f0d0091;
  
  public static final int category_item_string = 0x7f0d0092;
  
  public static final int category_item_sub = 0x7f0d0093;
  
  public static final int content_head_image_item = 0x7f0d0094;
  
  public static final int cool_title_bak = 0x7f0d0095;
  
  public static final int custom_alert_dialog = 0x7f0d0097;
  
  public static final int custom_dialog_ease = 0x7f0d0099;
  
  public static final int demo_activity_choose_headimage = 0x7f0d009c;
  
  public static final int demo_fragment_dialog_base_ease = 0x7f0d009d;
  
  public static final int demo_layout_item_arrow = 0x7f0d009e;
  
  public static final int demo_layout_item_switch = 0x7f0d009f;
  
  /**
   * The gap from 0x009f to 0x00af is sixteen entry numbers, the widest so far. Code that keeps its
   * own array of layout IDs must list each field by name and cannot fill a range between two known
   * values.
   */
  public static final int dialog_answer_review = 0x7f0d00af;
  
  public static final int dialog_basic_shop_manage = 0x7f0d00b0;
  
  public static final int dialog_book_shop_manage = 0x7f0d00b1;
  
  public static final int dialog_category_creat = 0x7f0d00b2;
  
  public static final int dialog_category_sort = 0x7f0d00b3;
  
  public static final int dialog_comment_goods = 0x7f0d00b4;
  
  public static final int dialog_comment_tiktop = 0x7f0d00b5;
  
  public static final int dialog_conversation_menu = 0x7f0d00b6;
  
  public static final int dialog_custom_update = 0x7f0d00b7;
  
  public static final int dialog_delivery_shop_select = 0x7f0d00b8;
  
  public static final int dialog_devfund_pickup = 0x7f0d00b9;
  
  public static final int dialog_download_relresource = 0x7f0d00ba;
  
  public static final int dialog_goods_category_manage = 0x7f0d00be;
  
  public static final int dialog_goods_group_buy_creat = 0x7f0d00bf;
  
  public static final int dialog_goods_group_buy_receive = 0x7f0d00c0;
  
  public static final int dialog_goods_modify_activity = 0x7f0d00c1;
  
  public static final int dialog_goods_modify_category = 0x7f0d00c2;
  
  public static final int dialog_goods_modify_image = 0x7f0d00c3;
  
  public static final int dialog_goods_modify_num = 0x7f0d00c4;
  
  public static final int dialog_goods_modify_price = 0x7f0d00c5;
  
  public static final int dialog_goods_modify_resource = 0x7f0d00c6;
  
  public static final int dialog_goods_modify_rights = 0x7f0d00c7;
  
  public static final int dialog_goods_modify_title = 0x7f0d00c8;
  
  public static final int dialog_goods_rent = 0x7f0d00c9;
  
  public static final int dialog_goods_rent_confirm = 0x7f0d00ca;
  
  public static final int dialog_ground_join = 0x7f0d00cb;
  
  public static final int dialog_ground_question_answer_creat = 0x7f0d00cc;
  
  public static final int dialog_ground_question_creat = 0x7f0d00cd;
  
  public static final int dialog_ground_select = 0x7f0d00ce;
  
  public static final int dialog_ground_shop_full_dec_creat = 0x7f0d00cf;
  
  public static final int dialog_ground_shop_member_ship_creat = 0x7f0d00d0;
  
  public static final int dialog_ground_shop_no_threshold_creat = 0x7f0d00d1;
  
  public static final int dialog_heads_up = 0x7f0d00d6;
  
  public static final int dialog_integral_convert = 0x7f0d00d7;
  
  public static final int dialog_item_select = 0x7f0d00d8;
  
  public static final int dialog_item_show_virtual = 0x7f0d00d9;
  
  public static final int dialog_nick_name_modify = 0x7f0d00da;
  
  public static final int dialog_norify_invalid_record_show = 0x7f0d00db;
  
  public static final int dialog_order_pick_user_detail = 0x7f0d00dc;
  
  public static final int dialog_permission_desc = 0x7f0d00dd;
  
  public static final int dialog_phone_modify = 0x7f0d00de;
  
  public static final int dialog_pin_tuan_manage = 0x7f0d00df;
  
  public static final int dialog_public_review_reply = 0x7f0d00e0;
  
  public static final int dialog_public_review_send_point = 0x7f0d00e1;
  
  public static final int dialog_recharge_point_use = 0x7f0d00e2;
  
  public static final int dialog_recharge_to_cashout = 0x7f0d00e3;
  
  public static final int dialog_refresh_layout = 0x7f0d00e4;
  
  public static final int dialog_report = 0x7f0d00e5;
  
  public static final int dialog_rights_confirm = 0x7f0d00e6;
  
  public static final int dialog_rights_goods = 0x7f0d00e7;
  
  public static final int dialog_rights_show = 0x7f0d00e8;
  
  public static final int dialog_same_history_answer = 0x7f0d00e9;
  
  public static final int dialog_select_relresource = 0x7f0d00ea;
  
  public static final int dialog_send_coin = 0x7f0d00eb;
  
  public static final int dialog_send_redpacket = 0x7f0d00ec;
  
  public static final int dialog_session_popwindow_menu = 0x7f0d00ed;
  
  public static final int dialog_set_top = 0x7f0d00ee;
  
  public static final int dialog_shop_qr_code = 0x7f0d00ef;
  
  public static final int dialog_shop_reject_order = 0x7f0d00f0;
  
  public static final int dialog_study_room_coupon_creat = 0x7f0d00f1;
  
  public static final int dialog_study_room_coupon_manage = 0x7f0d00f2;
  
  public static final int dialog_study_room_shop_manage = 0x7f0d00f3;
  
  public static final int dialog_task_desc_num = 0x7f0d00f4;
  
  public static final int dialog_task_fresh_layout = 0x7f0d00f5;
  
  public static final int dialog_task_manage = 0x7f0d00f6;
  
  public static final int dialog_task_modify_num = 0x7f0d00f7;
  
  public static final int dialog_task_modify_price = 0x7f0d00f8;
  
  public static final int dialog_task_push_again = 0x7f0d00f9;
  
  public static final int dialog_task_sign_up = 0x7f0d00fa;
  
  public static final int dialog_task_top_layout = 0x7f0d00fb;
  
  public static final int dialog_tv_terminal_manage = 0x7f0d00fc;
  
  public static final int dialog_waiting = 0x7f0d00fd;
  
  /**
   * This entry is 0x00fe, index 254, the last values that fit in one byte of the entry part.
   */
  public static final int dialoglayout = 0x7f0d00fe;
  
  public static final int dialoglayout_is_any_pay = 0x7f0d00ff;
  
  /**
   * At 0x0100 the entry part passes one byte (0x00ff to 0x0100) without touching the type byte
   * 0x0d. The entry part is 16 bits wide and could run to 0xffff before reaching it.
   */
  public static final int dialoglayout_leave_message = 0x7f0d0100;
  
  public static final int dialoglayoutnoimage = 0x7f0d0101;
  
  public static final int dialoglayoutreviewreport = 0x7f0d0102;
  
  public static final int dlg_dislike_custom = 0x7f0d0103;
  
  public static final int drawer_left = 0x7f0d0104;
  
  public static final int emotion_layout = 0x7f0d0105;
  
  public static final int emotion_tab = 0x7f0d0106;
  
  public static final int entry = 0x7f0d0107;
  
  /**
   * After entry at 0x0107 the count resumes at 0x0114, thirteen entry numbers later. Fragment
   * layouts share the same 0x0d type byte as activity layouts; nothing in the value sets them
   * apart.
   */
  public static final int fragment_advertisement = 0x7f0d0114;
  
  public static final int fragment_black_list_manage = 0x7f0d0115;
  
  public static final int fragment_community_service = 0x7f0d0116;
  
  public static final int fragment_corse = 0x7f0d0117;
  
  public static final int fragment_express_collection = 0x7f0d0118;
  
  public static final int fragment_gold_coin_detail_record = 0x7f0d0119;
  
  public static final int fragment_goods_order_manage = 0x7f0d011a;
  
  public static final int fragment_goods_rent = 0x7f0d011b;
  
  public static final int fragment_graphic_details = 0x7f0d011c;
  
  public static final int fragment_ground_guan_zhu = 0x7f0d011d;
  
  public static final int fragment_ground_report_manage = 0x7f0d011e;
  
  public static final int fragment_ground_task_me = 0x7f0d011f;
  
  public static final int fragment_guide = 0x7f0d0120;
  
  public static final int fragment_home_page = 0x7f0d0121;
  
  public static final int fragment_image_photo_layout = 0x7f0d0122;
  
  public static final int fragment_item_creat_manage = 0x7f0d0123;
  
  public static final int fragment_item_manage = 0x7f0d0124;
  
  public static final int fragment_local_chat_black_list_manage = 0x7f0d0125;
  
  public static final int fragment_method_detail_tiktop = 0x7f0d0128;
  
  public static final int fragment_mine_mall = 0x7f0d0129;
  
  public static final int fragment_normal_task_category = 0x7f0d012a;
  
  public static final int fragment_normal_task_category_bak = 0x7f0d012b;
  
  public static final int fragment_normal_task_show = 0x7f0d012c;
  
  public static final int fragment_pager = 0x7f0d012d;
  
  public static final int fragment_product_evalinfo = 0x7f0d012e;
  
  public static final int fragment_product_evalinfo_lv_item = 0x7f0d012f;
  
  public static final int fragment_product_will = 0x7f0d0130;
  
  public static final int fragment_pushtask = 0x7f0d0131;
  
  public static final int fragment_recent_message = 0x7f0d0132;
  
  public static final int fragment_recharge_record = 0x7f0d0133;
  
  public static final int fragment_recommend_tiktop = 0x7f0d0134;
  
  public static final int fragment_running_order = 0x7f0d0135;
  
  public static final int fragment_shopcart = 0x7f0d0136;
  
  public static final int fragment_task = 0x7f0d0137;
  
  public static final int fragment_three_category_immersion = 0x7f0d0138;
  
  public static final int fragment_tudilist = 0x7f0d0139;
  
  public static final int fragment_tusunlist = 0x7f0d013a;
  
  public static final int fragment_uploadheadimg = 0x7f0d013b;
  
  public static final int fragment_usemethod_tiktop = 0x7f0d013c;
  
  public static final int fragment_wei_gui_gong_shi = 0x7f0d013d;
  
  public static final int fragment_withdraw_record = 0x7f0d013e;
  
  public static final int freehall_fragment = 0x7f0d013f;
  
  public static final int goods_header_banner = 0x7f0d0142;
  
  public static final int goods_shop_cart_item = 0x7f0d0143;
  
  public static final int goods_shop_cart_item_show = 0x7f0d0144;
  
  public static final int goods_shop_order_item = 0x7f0d0145;
  
  public static final int gv_filter_image = 0x7f0d0146;
  
  public static final int history_record_fragment_layout = 0x7f0d0147;
  
  public static final int home_fragment_layout = 0x7f0d0148;
  
  public static final int home_goods_horizon = 0x7f0d0149;
  
  public static final int home_tools_fragment_layout = 0x7f0d014a;
  
  public static final int huoyuedu_filter_setting = 0x7f0d014b;
  
  public static final int img_item = 0x7f0d014e;
  
  public static final int img_item_vertical = 0x7f0d014f;
  
  public static final int img_manage_item = 0x7f0d0150;
  
  public static final int include_func_layout = 0x7f0d0151;
  
  public static final int include_line_horizontal = 0x7f0d0152;
  
  public static final int include_toolbar = 0x7f0d0153;
  
  public static final int include_top_bar = 0x7f0d0154;
  
  public static final int item_address_item_select = 0x7f0d0155;
  
  public static final int item_advertisemnt_show = 0x7f0d0156;
  
  public static final int item_audio_receive = 0x7f0d0157;
  
  public static final int item_audio_send = 0x7f0d0158;
  
  public static final int item_cashdetail_info = 0x7f0d0159;
  
  public static final int item_cashoutrecord_info = 0x7f0d015a;
  
  public static final int item_comment = 0x7f0d015b;
  
  public static final int item_comment_goods = 0x7f0d015c;
  
  public static final int item_comment_tiktop = 0x7f0d015d;
  
  public static final int item_common_question = 0x7f0d015e;
  
  public static final int item_community_service = 0x7f0d015f;
  
  public static final int item_customerservice_info = 0x7f0d0160;
  
  public static final int item_deposit_record_info = 0x7f0d0161;
  
  public static final int item_download_manager = 0x7f0d0162;
  
  public static final int item_empty_ease = 0x7f0d0163;
  
  public static final int item_express_data = 0x7f0d0164;
  
  public static final int item_fans_tiktop = 0x7f0d0165;
  
  public static final int item_gold_coin_detail_info = 0x7f0d0166;
  
  public static final int item_goods_category_manage = 0x7f0d0167;
  
  public static final int item_goods_rent = 0x7f0d0168;
  
  public static final int item_ground_activity = 0x7f0d0169;
  
  public static final int item_ground_daily_income_record_info = 0x7f0d016a;
  
  public static final int item_ground_delivery_shop_select = 0x7f0d016b;
  
  public static final int item_ground_dev_fund_record_info = 0x7f0d016c;
  
  public static final int item_ground_ease = 0x7f0d016d;
  
  public static final int item_ground_goods_ease = 0x7f0d016e;
  
  public static final int item_ground_guan_zhu_manage_info = 0x7f0d016f;
  
  public static final int item_ground_question = 0x7f0d0170;
  
  public static final int item_ground_question_invest_manage = 0x7f0d0171;
  
  public static final int item_ground_report_manage = 0x7f0d0172;
  
  public static final int item_ground_select = 0x7f0d0173;
  
  public static final int item_ground_shop_black_list_manage = 0x7f0d0174;
  
  public static final int item_ground_shop_sep_info_manage_info = 0x7f0d0175;
  
  public static final int item_ground_task = 0x7f0d0176;
  
  public static final int item_ground_task_answer_me = 0x7f0d0177;
  
  public static final int item_ground_task_model = 0x7f0d0178;
  
  public static final int item_group_buy = 0x7f0d0179;
  
  public static final int item_home_button = 0x7f0d017a;
  
  public static final int item_home_group_buy = 0x7f0d017b;
  
  public static final int item_home_group_buy_horizon = 0x7f0d017c;
  
  public static final int item_home_group_buy_vertical = 0x7f0d017d;
  
  public static final int item_home_group_buy_vertical_bak = 0x7f0d017e;
  
  public static final int item_home_tools = 0x7f0d017f;
  
  public static final int item_image = 0x7f0d0180;
  
  public static final int item_image_manage = 0x7f0d0181;
  
  public static final int item_image_receive = 0x7f0d0182;
  
  public static final int item_image_send = 0x7f0d0183;
  
  public static final int item_image_show = 0x7f0d0184;
  
  public static final int item_index_anime = 0x7f0d0185;
  
  public static final int item_index_bizhi = 0x7f0d0186;
  
  public static final int item_index_touxiang = 0x7f0d0187;
  
  public static final int item_index_videotext = 0x7f0d0188;
  
  public static final int item_index_videotext_short = 0x7f0d0189;
  
  public static final int item_list_article = 0x7f0d018a;
  
  public static final int item_list_article_detail = 0x7f0d018b;
  
  public static final int item_list_select_date = 0x7f0d018c;
  
  public static final int item_location_receive = 0x7f0d018d;
  
  public static final int item_location_send = 0x7f0d018e;
  
  public static final int item_mask_image = 0x7f0d018f;
  
  public static final int item_mdeia_shop = 0x7f0d0190;
  
  public static final int item_media_record_detail = 0x7f0d0191;
  
  public static final int item_media_record_model = 0x7f0d0192;
  
  public static final int item_media_shop_table_select = 0x7f0d0193;
  
  public static final int item_methodgridvideo_tiktop_tmp = 0x7f0d0194;
  
  public static final int item_multiple_choice = 0x7f0d0195;
  
  public static final int item_mytask_info = 0x7f0d0196;
  
  public static final int item_mytudi_info = 0x7f0d0197;
  
  public static final int item_no_support_msg_type = 0x7f0d0198;
  
  public static final int item_notification = 0x7f0d0199;
  
  public static final int item_notify_invalid_record_show = 0x7f0d019a;
  
  public static final int item_object_receive = 0x7f0d019b;
  
  public static final int item_object_send = 0x7f0d019c;
  
  public static final int item_post_fill_style = 0x7f0d019d;
  
  public static final int item_post_grid_style = 0x7f0d019e;
  
  public static final int item_public_review = 0x7f0d019f;
  
  public static final int item_public_review_about_me = 0x7f0d01a0;
  
  public static final int item_published_grida = 0x7f0d01a1;
  
  public static final int item_published_grida_shili = 0x7f0d01a2;
  
  public static final int item_published_grida_shili_mask = 0x7f0d01a3;
  
  public static final int item_question_answer = 0x7f0d01a4;
  
  public static final int item_recent_message = 0x7f0d01a5;
  
  public static final int item_rechargerecord_info = 0x7f0d01a6;
  
  public static final int item_red_packet_receive = 0x7f0d01a7;
  
  public static final int item_red_packet_receive_gold_coin = 0x7f0d01a8;
  
  public static final int item_red_packet_receive_tixian = 0x7f0d01a9;
  
  public static final int item_red_packet_send = 0x7f0d01aa;
  
  public static final int item_red_packet_send_gold_coin = 0x7f0d01ab;
  
  public static final int item_red_packet_send_tixian = 0x7f0d01ac;
  
  public static final int item_rights_goods = 0x7f0d01ad;
  
  public static final int item_rights_show = 0x7f0d01ae;
  
  public static final int item_search_ground_top_ease = 0x7f0d01af;
  
  public static final int item_shop_income_item = 0x7f0d01b0;
  
  public static final int item_shop_manage = 0x7f0d01b1;
  
  public static final int item_sticker_receive = 0x7f0d01b2;
  
  public static final int item_sticker_send = 0x7f0d01b3;
  
  public static final int item_task_center_black_list_manage = 0x7f0d01b4;
  
  public static final int item_task_center_local_black_list_manage = 0x7f0d01b5;
  
  public static final int item_task_center_local_chat_black_list_manage = 0x7f0d01b6;
  
  public static final int item_task_history_answer = 0x7f0d01b7;
  
  public static final int item_terminal_record_manage = 0x7f0d01b8;
  
  public static final int item_text_receive = 0x7f0d01b9;
  
  public static final int item_text_send = 0x7f0d01ba;
  
  public static final int item_timeline = 0x7f0d01bb;
  
  public static final int item_timeline_horizontal = 0x7f0d01bc;
  
  public static final int item_timeline_horizontal_line_padding = 0x7f0d01bd;
  
  public static final int item_timeline_line_padding = 0x7f0d01be;
  
  public static final int item_tools_horizon = 0x7f0d01bf;
  
  public static final int item_userid = 0x7f0d01c0;
  
  public static final int item_video_receive = 0x7f0d01c1;
  
  public static final int item_video_resource_manage = 0x7f0d01c2;
  
  public static final int item_video_send = 0x7f0d01c3;
  
  public static final int item_video_tiktop_tmp = 0x7f0d01c4;
  
  public static final int item_vip_level_buy_select = 0x7f0d01c5;
  
  public static final int item_vip_level_item_select = 0x7f0d01c6;
  
  public static final int item_wei_gui_gong_shi_show = 0x7f0d01c7;
  
  public static final int layout_number = 0x7f0d01c9;
  
  public static final int layout_video_number = 0x7f0d01cb;
  
  public static final int list_head_layout = 0x7f0d01cc;
  
  public static final int list_item_barchart = 0x7f0d01cd;
  
  public static final int load_more_view = 0x7f0d01d0;
  
  /**
   * Despite the menu_ prefix, this and the following menu_ fields belong to this layout class and
   * carry the 0x0d type byte, so they name layout resources. They are numbered like every other
   * layout here, resuming at 0x01e6 after 0x01d0.
   */
  public static final int menu_chat_main = 0x7f0d01e6;
  
  public static final int menu_freehall_item_main = 0x7f0d01e7;
  
  public static final int menu_freehall_item_main_me = 0x7f0d01e8;
  
  public static final int menu_goods_manage_modify = 0x7f0d01e9;
  
  public static final int menu_goods_manage_shop = 0x7f0d01ea;
  
  public static final int menu_long_task_type_select = 0x7f0d01eb;
  
  public static final int menu_main = 0x7f0d01ec;
  
  public static final int menu_media_record_me_manage = 0x7f0d01ed;
  
  public static final int menu_private_normal_task_main = 0x7f0d01ee;
  
  public static final int menu_private_shequ_main = 0x7f0d01ef;
  
  public static final int menu_private_task_review = 0x7f0d01f0;
  
  public static final int menu_shop_main = 0x7f0d01f1;
  
  public static final int menu_shop_manage = 0x7f0d01f2;
  
  public static final int menu_shop_order_manage = 0x7f0d01f3;
  
  public static final int menu_shop_others_manage = 0x7f0d01f4;
  
  public static final int menu_study_room_goods_manage_shop = 0x7f0d01f5;
  
  public static final int menu_study_room_shop_manage = 0x7f0d01f6;
  
  public static final int menu_terminal_manage = 0x7f0d01f7;
  
  public static final int menu_terminal_record_manage = 0x7f0d01f8;
  
  public static final int menu_textresource_item_main = 0x7f0d01f9;
  
  public static final int menu_videoresource_item_main = 0x7f0d01fa;
  
  public static final int menu_videoresource_item_main_me = 0x7f0d01fb;
  
  public static final int mikomiko_fragment_anime = 0x7f0d01fc;
  
  public static final int mikomiko_view_banner = 0x7f0d01fd;
  
  public static final int mikomiko_view_home_top = 0x7f0d01fe;
  
  public static final int mikomiko_view_label = 0x7f0d01ff;
  
  public static final int mikomiko_view_notice = 0x7f0d0200;
  
  public static final int mikomiko_view_string_item_select = 0x7f0d0201;
  
  /**
   * The entry here is 0x0236 while the previous field is 0x0201, a gap of 53. The short name one
   * is a field like any other, and its value is 2131558400 + 566 = 2131558966.
   */
  public static final int one = 0x7f0d0236;
  
  public static final int one_cashout = 0x7f0d0237;
  
  public static final int one_recharge = 0x7f0d0238;
  
  public static final int pay_result = 0x7f0d0239;
  
  public static final int personal_home_basicservice = 0x7f0d023a;
  
  public static final int personal_home_cash_show = 0x7f0d023b;
  
  public static final int personal_home_header_mall = 0x7f0d023c;
  
  public static final int personal_home_header_normaluser = 0x7f0d023d;
  
  public static final int personal_home_header_recycleview = 0x7f0d023e;
  
  public static final int personal_home_order_manage = 0x7f0d023f;
  
  public static final int picture_camera_view = 0x7f0d0241;
  
  public static final int picture_wind_base_dialog = 0x7f0d0242;
  
  public static final int pop_folder = 0x7f0d0244;
  
  public static final int popup_audio_wi_vo = 0x7f0d0245;
  
  public static final int popup_category_longtask = 0x7f0d0246;
  
  public static final int popup_longtaskmodel_choose = 0x7f0d0247;
  
  public static final int popup_nickname = 0x7f0d0248;
  
  /**
   * The entry moves from 0x0248 to 0x024c here. Every ps_ field that follows still counts up by
   * one at a time through 0x026d, so within this run adjacent names do differ by exactly one,
   * though that holds only for the run as listed.
   */
  public static final int ps_activity_container = 0x7f0d024c;
  
  public static final int ps_album_folder_item = 0x7f0d024d;
  
  public static final int ps_alert_dialog = 0x7f0d024e;
  
  public static final int ps_bottom_nav_bar = 0x7f0d024f;
  
  public static final int ps_common_dialog = 0x7f0d0250;
  
  public static final int ps_complete_selected_layout = 0x7f0d0251;
  
  public static final int ps_custom_album_folder_item = 0x7f0d0252;
  
  public static final int ps_custom_bottom_nav_bar = 0x7f0d0253;
  
  public static final int ps_custom_complete_selected_layout = 0x7f0d0254;
  
  public static final int ps_custom_fragment_preview = 0x7f0d0255;
  
  public static final int ps_custom_fragment_selector = 0x7f0d0256;
  
  public static final int ps_custom_item_grid_audio = 0x7f0d0257;
  
  public static final int ps_custom_item_grid_image = 0x7f0d0258;
  
  public static final int ps_custom_item_grid_video = 0x7f0d0259;
  
  public static final int ps_custom_preview_gallery_item = 0x7f0d025a;
  
  public static final int ps_custom_preview_image = 0x7f0d025b;
  
  public static final int ps_custom_preview_image_main = 0x7f0d025c;
  
  public static final int ps_custom_preview_video = 0x7f0d025d;
  
  public static final int ps_custom_title_bar = 0x7f0d025e;
  
  public static final int ps_dialog_camera_selected = 0x7f0d025f;
  
  public static final int ps_empty = 0x7f0d0260;
  
  public static final int ps_fragment_preview = 0x7f0d0261;
  
  public static final int ps_fragment_selector = 0x7f0d0262;
  
  public static final int ps_item_grid_audio = 0x7f0d0263;
  
  public static final int ps_item_grid_camera = 0x7f0d0264;
  
  public static final int ps_item_grid_image = 0x7f0d0265;
  
  public static final int ps_item_grid_video = 0x7f0d0266;
  
  public static final int ps_preview_audio = 0x7f0d0267;
  
  public static final int ps_preview_gallery_item = 0x7f0d0268;
  
  public static final int ps_preview_image = 0x7f0d0269;
  
  public static final int ps_preview_video = 0x7f0d026a;
  
  public static final int ps_remind_dialog = 0x7f0d026b;
  
  public static final int ps_title_bar = 0x7f0d026c;
  
  public static final int ps_window_folder = 0x7f0d026d;
  
  public static final int public_review_fragment_layout = 0x7f0d026e;
  
  public static final int recharge_filter_setting = 0x7f0d026f;
  
  public static final int recyclerview_item_right_big_sort = 0x7f0d0270;
  
  public static final int recyclerview_item_right_normal_task = 0x7f0d0271;
  
  public static final int recyclerview_item_right_small_sort = 0x7f0d0272;
  
  public static final int recyclerview_item_search_sort_left = 0x7f0d0273;
  
  /**
   * The count jumps from 0x0273 to 0x0279. Field order in this class follows the names, so
   * inserting or renaming a layout can shift the numbers of the layouts after it; that is another
   * reason callers must use the field and not a remembered number.
   */
  public static final int sheet_ground_detail_ease = 0x7f0d0279;
  
  public static final int sheet_home_ground_create_ease = 0x7f0d027a;
  
  public static final int sheet_midea_shop_create_ease = 0x7f0d027b;
  
  public static final int shop_activity_detail = 0x7f0d027c;
  
  public static final int shop_activity_main = 0x7f0d027d;
  
  public static final int shop_activity_main_bak = 0x7f0d027e;
  
  public static final int shop_coupon = 0x7f0d027f;
  
  public static final int shop_coupon_me = 0x7f0d0280;
  
  public static final int shop_fragment_first = 0x7f0d0281;
  
  public static final int shop_fragment_second = 0x7f0d0282;
  
  public static final int shop_fragment_third = 0x7f0d0283;
  
  public static final int shop_item_car = 0x7f0d0284;
  
  public static final int shop_item_comment_header = 0x7f0d0285;
  
  public static final int shop_item_detail_header = 0x7f0d0286;
  
  public static final int shop_item_food = 0x7f0d0287;
  
  public static final int shop_item_study_room_food = 0x7f0d0288;
  
  public static final int shop_item_textview = 0x7f0d0289;
  
  public static final int shop_item_type = 0x7f0d028a;
  
  public static final int shop_view_addwidget = 0x7f0d028b;
  
  public static final int shop_view_black = 0x7f0d028c;
  
  public static final int shop_view_car = 0x7f0d028d;
  
  public static final int shop_view_carpop = 0x7f0d028e;
  
  public static final int shop_view_detail_header = 0x7f0d028f;
  
  public static final int shop_view_listcontainer = 0x7f0d0290;
  
  public static final int shop_view_load_more = 0x7f0d0291;
  
  public static final int shop_view_shopinfo = 0x7f0d0292;
  
  public static final int shop_view_stick_header = 0x7f0d0293;
  
  public static final int study_room_shop_coupon = 0x7f0d0294;
  
  public static final int tab_bottom_immersion = 0x7f0d0296;
  
  public static final int tag_brand_imageview = 0x7f0d0297;
  
  public static final int tag_gray_circular_textview = 0x7f0d0298;
  
  public static final int tag_imageview = 0x7f0d0299;
  
  public static final int tag_red_circular_textview = 0x7f0d029a;
  
  public static final int task_common_question_layout = 0x7f0d029b;
  
  public static final int task_guide_fragment_layout = 0x7f0d029c;
  
  public static final int task_pull = 0x7f0d029d;
  
  public static final int task_review_banner = 0x7f0d029e;
  
  public static final int template_address = 0x7f0d029f;
  
  public static final int template_answer_review_item = 0x7f0d02a0;
  
  public static final int template_answer_show_item = 0x7f0d02a1;
  
  public static final int template_cart = 0x7f0d02a2;
  
  public static final int template_common_question = 0x7f0d02a3;
  
  public static final int template_franchisee_item = 0x7f0d02a4;
  
  public static final int template_goods_order_item = 0x7f0d02a5;
  
  public static final int template_goods_outline = 0x7f0d02a6;
  
  public static final int template_goodsorder_outline = 0x7f0d02a7;
  
  public static final int template_ground_activity = 0x7f0d02a8;
  
  public static final int template_groupbuy_main_show = 0x7f0d02a9;
  
  public static final int template_groupbuy_main_show_bak = 0x7f0d02aa;
  
  public static final int template_groupbuy_manage = 0x7f0d02ab;
  
  public static final int template_home_button = 0x7f0d02ac;
  
  public static final int template_home_goods = 0x7f0d02ad;
  
  public static final int template_home_group_buy = 0x7f0d02ae;
  
  public static final int template_home_group_buy_horizon = 0x7f0d02af;
  
  public static final int template_home_tools_vertical = 0x7f0d02b0;
  
  public static final int template_hot_wares = 0x7f0d02b1;
  
  public static final int template_minerecycle_small = 0x7f0d02b2;
  
  public static final int template_mipmap_recycle = 0x7f0d02b3;
  
  public static final int template_myorder_goods = 0x7f0d02b4;
  
  public static final int template_new_simple_type = 0x7f0d02b5;
  
  public static final int template_normal_task_model = 0x7f0d02b6;
  
  public static final int template_normaltaskmodel_choose = 0x7f0d02b7;
  
  public static final int template_order_goods = 0x7f0d02b8;
  
  public static final int template_recycle_iconfont = 0x7f0d02b9;
  
  public static final int template_review_normaltask_historylist = 0x7f0d02ba;
  
  public static final int template_seniortask_work = 0x7f0d02bb;
  
  public static final int template_shop_cart = 0x7f0d02bc;
  
  public static final int template_shop_daliy_income = 0x7f0d02bd;
  
  public static final int template_study_room_goods_outline = 0x7f0d02be;
  
  public static final int template_study_room_order = 0x7f0d02bf;
  
  public static final int template_taskcenter_long = 0x7f0d02c0;
  
  public static final int template_tools_horizon = 0x7f0d02c1;
  
  /**
   * The bare toolbar layout (0x02c2) and include_toolbar (0x0153) are unrelated entries. Names
   * that merely contain one another map to separate numbers, and a lookup matches only the exact
   * field.
   */
  public static final int toolbar = 0x7f0d02c2;
  
  public static final int two = 0x7f0d02c9;
  
  public static final int ucrop_activity_multiple = 0x7f0d02ca;
  
  public static final int ucrop_activity_photobox = 0x7f0d02cb;
  
  public static final int ucrop_aspect_ratio = 0x7f0d02cc;
  
  public static final int ucrop_controls = 0x7f0d02cd;
  
  public static final int ucrop_fragment_photobox = 0x7f0d02ce;
  
  public static final int ucrop_gallery_adapter_item = 0x7f0d02cf;
  
  public static final int ucrop_layout_rotate_wheel = 0x7f0d02d0;
  
  public static final int ucrop_layout_scale_wheel = 0x7f0d02d1;
  
  public static final int ucrop_view = 0x7f0d02d2;
  
  /**
   * After ucrop_view at 0x02d2 the entry resumes at 0x02d4, skipping one number; the view_ fields
   * below skip again at 0x02d6, 0x02d8 and 0x02db through 0x02e0.
   */
  public static final int view_address_select = 0x7f0d02d4;
  
  public static final int view_controller_tiktop = 0x7f0d02d5;
  
  public static final int view_freehall_star_comment_collection = 0x7f0d02d7;
  
  public static final int view_loadingdlg = 0x7f0d02d9;
  
  public static final int view_no_message = 0x7f0d02da;
  
  public static final int view_tab = 0x7f0d02e1;
  
  public static final int vt_item_goods = 0x7f0d02e2;
  
  public static final int vt_item_virtual_goods = 0x7f0d02e3;
  
  /**
   * The count moves from vt_item_virtual_goods at 0x02e3 to 0x02ea, a gap of seven, before
   * reaching the final entry.
   */
  public static final int widet_num_add_sub = 0x7f0d02ea;
  
  /**
   * Last and largest value: entry 0x02eb is index 747, or 2131559147 in decimal. The span from the
   * first entry, 28, to this one covers 720 entry numbers, more than the fields declared here,
   * because of the gaps between them.
   */
  public static final int xinyudu_filter_setting = 0x7f0d02eb;
}
