/*
 * Maps each mipmap resource name to a fixed int identifier through public static final fields,
 * with no methods, no mutable state and no required call order. Every value lies between
 * 2131755008 and 2131755113, above every value in R$menu. An int from here therefore never equals
 * one from R$dimen, R$drawable, R$integer or R$menu.
 */
package com.nk.milihui;

/**
 * The class is final and static-only apart from the constructor, so its fields are read through
 * the class name.
 */
public final class R$mipmap {
    /**
     * A leading underscore sorts below any lowercase letter ('_' is 0x5F, 'a' is 0x61). So
     * _bg_from_hongbao and _bg_to_hongbao open the list with the two smallest values.
     */
    public static final int _bg_from_hongbao = 2131755008;
    public static final int _bg_to_hongbao = 2131755009;
    public static final int add_focus_tiktop = 2131755010;
    public static final int ag_btn_back_off_15s = 2131755011;
    public static final int ag_btn_fast_forward_15s = 2131755012;
    public static final int ag_btn_locking = 2131755013;
    public static final int ag_btn_locking_pre = 2131755014;
    public static final int ag_btn_movie_next = 2131755015;
    public static final int ag_btn_movie_play = 2131755016;
    public static final int ag_btn_movie_play_bottom = 2131755017;
    public static final int ag_btn_movie_stop_bottom = 2131755018;
    public static final int ag_btn_movie_suspend = 2131755019;
    public static final int ag_btn_movie_unll_next = 2131755020;
    public static final int ag_nav_return_1 = 2131755021;
    public static final int ag_throwing_screen = 2131755022;
    public static final int appfloat = 2131755023;
    public static final int appicon = 2131755024;
    public static final int audio_animation_list_left_1 = 2131755025;
    public static final int audio_animation_list_left_2 = 2131755026;
    public static final int audio_animation_list_left_3 = 2131755027;
    public static final int audio_animation_list_right_1 = 2131755028;
    public static final int audio_animation_list_right_2 = 2131755029;
    public static final int audio_animation_list_right_3 = 2131755030;
    /**
     * bt_dynamic_del_focused and bt_dynamic_del_unfocused are separate from the bt_dynamic_del
     * field in R$drawable (2131230906), and each of the three names has its own int.
     */
    public static final int bt_dynamic_del_focused = 2131755043;
    public static final int bt_dynamic_del_unfocused = 2131755044;
    public static final int checkbox_checked = 2131755045;
    public static final int checkbox_normal = 2131755046;
    public static final int dazhongpingshen = 2131755047;
    public static final int dialog_toast_bg = 2131755049;
    public static final int fanghu = 2131755050;
    public static final int groundimg = 2131755051;
    public static final int guide0 = 2131755052;
    public static final int guide1 = 2131755053;
    public static final int head_bg1 = 2131755054;
    public static final int ic_back = 2131755055;
    public static final int ic_calendar = 2131755056;
    public static final int ic_cheat_add = 2131755057;
    public static final int ic_cheat_emo = 2131755058;
    public static final int ic_cheat_keyboard = 2131755059;
    public static final int ic_cheat_voice = 2131755060;
    /**
     * ic_delete here (2131755061) differs from the R$drawable field of the same name (2131231034),
     * so the class used in the reference selects the resource.
     */
    public static final int ic_delete = 2131755061;
    public static final int ic_down_arrow_tiktop = 2131755062;
    public static final int ic_func_location = 2131755063;
    public static final int ic_func_pic = 2131755064;
    public static final int ic_func_red_pack = 2131755065;
    public static final int ic_func_shot = 2131755066;
    /**
     * ic_launcher (2131755067) is distinct from R$drawable.ic_launcher (2131231045), and
     * ic_launcher_round follows as its own id.
     */
    public static final int ic_launcher = 2131755067;
    public static final int ic_launcher_round = 2131755068;
    public static final int ic_play_tiktop = 2131755069;
    public static final int ic_record_tiktop = 2131755070;
    public static final int ic_search = 2131755071;
    /**
     * ic_volume_1 through ic_volume_8 each use a single digit, so character order matches numeric
     * order. Their values rise by one, from 2131755072 to 2131755079.
     */
    public static final int ic_volume_1 = 2131755072;
    public static final int ic_volume_2 = 2131755073;
    public static final int ic_volume_3 = 2131755074;
    public static final int ic_volume_4 = 2131755075;
    public static final int ic_volume_5 = 2131755076;
    public static final int ic_volume_6 = 2131755077;
    public static final int ic_volume_7 = 2131755078;
    public static final int ic_volume_8 = 2131755079;
    public static final int ic_volume_cancel = 2131755080;
    public static final int ic_volume_wraning = 2131755081;
    public static final int icon_defaultdot = 2131755082;
    public static final int icon_focusdot = 2131755083;
    public static final int icon_private = 2131755084;
    public static final int icon_store = 2131755085;
    /**
     * image_add comes before img_error because, after the shared "im", 'a' sorts below 'g'.
     */
    public static final int image_add = 2131755086;
    public static final int img_error = 2131755087;
    public static final int img_video_play_session = 2131755088;
    public static final int iv_search_tiktop = 2131755089;
    public static final int jiahaoyuan = 2131755090;
    public static final int jianhaoyuan = 2131755091;
    public static final int list_selected = 2131755092;
    public static final int list_unselected = 2131755093;
    public static final int phoneicon = 2131755096;
    public static final int renwuguanlizhuanzhuan = 2131755100;
    public static final int renwuhuati = 2131755101;
    public static final int shareimg = 2131755102;
    public static final int shi = 2131755103;
    public static final int shuaxin = 2131755104;
    public static final int splash = 2131755105;
    /**
     * Shares its name with R$drawable.tiktok_play_tiktok (2131231361) but carries its own value.
     */
    public static final int tiktok_play_tiktok = 2131755106;
    public static final int wenhao_red = 2131755107;
    public static final int wenxintishi = 2131755108;
    public static final int wu = 2131755109;
    public static final int wxicon = 2131755110;
    public static final int zhong = 2131755111;
    public static final int zhuanjinbi = 2131755112;
    /**
     * This is the largest value in the class, and every field above it holds a smaller one.
     */
    public static final int zhulitanchuang = 2131755113;

    /**
     * Does nothing, because all data is static.
     */
    public R$mipmap() {
    }
}
