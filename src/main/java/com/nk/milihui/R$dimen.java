/*
 * Maps each dimension resource name to a fixed int identifier, with one public static final field
 * per resource and no methods or logic. Other code refers to a dimension by reading one of these
 * fields. Each field is a constant variable initialised with a literal, so javac copies its value
 * into every class that reads it, and a changed value here reaches only callers that are
 * recompiled. Nothing here changes at run time, so there is no shared mutable state and no
 * required order of calls.
 */
package com.nk.milihui;

/**
 * The class is final, so no subclass can add or hide names. Every member except the constructor is
 * static, so callers read the fields through the class name and need no instance.
 */
public final class R$dimen {
    /**
     * The fields are listed in the same order as their names, and each value is larger than the
     * one above it. The values run from 2131165269 here to 2131166487 on yms_dimens_50_0_px.
     */
    public static final int activity_horizontal_margin = 2131165269;
    public static final int activity_vertical_margin = 2131165270;
    public static final int add_width = 2131165271;
    public static final int add_word_marginTop = 2131165272;
    /**
     * Names sort by character code, so basePadding comes before base_text_size: uppercase 'P'
     * (0x50) sorts below '_' (0x5F).
     */
    public static final int basePadding = 2131165279;
    public static final int base_text_size = 2131165280;
    public static final int big_text_size = 2131165281;
    public static final int bigger_text_size = 2131165282;
    public static final int buttonCornerSize = 2131165283;
    public static final int cut_margin = 2131165296;
    public static final int default_circle_indicator_radius = 2131165316;
    public static final int default_circle_indicator_stroke_width = 2131165317;
    public static final int em_dialog_middle_margin_bottom = 2131165490;
    public static final int em_dialog_middle_margin_left = 2131165491;
    public static final int em_dialog_middle_margin_right = 2131165492;
    public static final int em_dialog_title_gone_margin_bottom = 2131165493;
    public static final int em_dialog_title_gone_margin_top = 2131165494;
    public static final int em_dialog_title_margin_bottom = 2131165495;
    public static final int em_dialog_title_margin_top = 2131165496;
    public static final int fab_margin = 2131165532;
    /**
     * The numbered iconfont sizes sort as strings. The _14dp through _40dp names therefore come
     * first, and _big, _bigger and _biggest follow, because digits sort below letters.
     */
    public static final int iconfont_button_size = 2131165584;
    public static final int iconfont_button_size_14dp = 2131165585;
    public static final int iconfont_button_size_16dp = 2131165586;
    public static final int iconfont_button_size_18dp = 2131165587;
    public static final int iconfont_button_size_20dp = 2131165588;
    public static final int iconfont_button_size_22dp = 2131165589;
    public static final int iconfont_button_size_24dp = 2131165590;
    public static final int iconfont_button_size_26dp = 2131165591;
    public static final int iconfont_button_size_28dp = 2131165592;
    public static final int iconfont_button_size_34dp = 2131165593;
    public static final int iconfont_button_size_40dp = 2131165594;
    public static final int iconfont_button_size_big = 2131165595;
    public static final int iconfont_button_size_bigger = 2131165596;
    public static final int iconfont_button_size_biggest = 2131165597;
    public static final int imp_text_size = 2131165598;
    public static final int item_margin_top_and_bottom = 2131165599;
    public static final int largePadding = 2131165603;
    /**
     * len_30 precedes len_7 because the comparison goes character by character and '3' sorts below
     * '7'. The ordering compares characters, not the numbers inside the names.
     */
    public static final int len_30 = 2131165621;
    public static final int len_7 = 2131165635;
    public static final int middlePadding = 2131166085;
    public static final int normalButtonHeight = 2131166286;
    public static final int screenPadding = 2131166307;
    public static final int shopcar_height = 2131166308;
    public static final int smallPadding = 2131166309;
    public static final int small_text_size = 2131166310;
    /**
     * smallerPadding sits after small_text_size because '_' (0x5F) sorts below 'e' (0x65). It sits
     * before smaller_text_size because 'P' sorts below '_'.
     */
    public static final int smallerPadding = 2131166311;
    public static final int smaller_text_size = 2131166312;
    public static final int smallest_text_size = 2131166313;
    public static final int status_bar_height = 2131166315;
    public static final int toolbar_height = 2131166324;
    /**
     * The ucrop_ entries run from 2131166333 to 2131166354 with no value skipped: 22 fields for 22
     * consecutive ints.
     */
    public static final int ucrop_default_crop_frame_stoke_width = 2131166333;
    public static final int ucrop_default_crop_grid_stoke_width = 2131166334;
    public static final int ucrop_default_crop_logo_size = 2131166335;
    public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2131166336;
    public static final int ucrop_default_crop_rect_corner_touch_threshold = 2131166337;
    public static final int ucrop_default_crop_rect_min_size = 2131166338;
    public static final int ucrop_height_crop_aspect_ratio_text = 2131166339;
    public static final int ucrop_height_divider_shadow = 2131166340;
    public static final int ucrop_height_horizontal_wheel_progress_line = 2131166341;
    public static final int ucrop_height_wrapper_controls = 2131166342;
    public static final int ucrop_height_wrapper_states = 2131166343;
    public static final int ucrop_margin_horizontal_wheel_progress_line = 2131166344;
    public static final int ucrop_margin_top_controls_text = 2131166345;
    public static final int ucrop_margin_top_widget_text = 2131166346;
    public static final int ucrop_padding_crop_frame = 2131166347;
    public static final int ucrop_progress_size = 2131166348;
    public static final int ucrop_size_dot_scale_text_view = 2131166349;
    public static final int ucrop_size_wrapper_rotate_button = 2131166350;
    public static final int ucrop_text_size_controls_text = 2131166351;
    public static final int ucrop_text_size_widget_text = 2131166352;
    public static final int ucrop_width_horizontal_wheel_progress_line = 2131166353;
    public static final int ucrop_width_middle_wheel_progress_line = 2131166354;
    /**
     * This is the largest value in the class. No dimension value here reaches 2131230844, the
     * smallest value in R$drawable, so a dimension int and a drawable int never coincide.
     */
    public static final int yms_dimens_50_0_px = 2131166487;

    /**
     * Does nothing. The public no-argument constructor allows instances, but an instance holds no
     * fields of its own.
     */
    public R$dimen() {
    }
}
