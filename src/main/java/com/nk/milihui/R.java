package com.nk.milihui;

public final class R {

    public static final class anim {
        public static final int anim_bottom_in = 2130771980;
        public static final int anim_bottom_out = 2130771981;
        public static final int anim_right_in = 2130771984;
        public static final int anim_right_out = 2130771985;
        public static final int fade_in = 2130772064;
        public static final int fade_out = 2130772065;
        public static final int focusview_show = 2130772066;
        public static final int ps_anim_album_dismiss = 2130772118;
        public static final int ps_anim_album_show = 2130772119;
        public static final int ps_anim_alpha_enter = 2130772120;
        public static final int ps_anim_alpha_exit = 2130772121;
        public static final int ps_anim_anticipate_interpolator = 2130772122;
        public static final int ps_anim_down_out = 2130772123;
        public static final int ps_anim_enter = 2130772124;
        public static final int ps_anim_exit = 2130772125;
        public static final int ps_anim_fade_in = 2130772126;
        public static final int ps_anim_fade_out = 2130772127;
        public static final int ps_anim_fall_enter = 2130772128;
        public static final int ps_anim_layout_fall_enter = 2130772129;
        public static final int ps_anim_modal_in = 2130772130;
        public static final int ps_anim_modal_out = 2130772131;
        public static final int ps_anim_overshoot_interpolator = 2130772132;
        public static final int ps_anim_up_in = 2130772133;
        public static final int top_in = 2130772141;
        public static final int top_out = 2130772142;
        public static final int ucrop_item_animation_fall_down = 2130772143;
        public static final int ucrop_layout_animation_fall_down = 2130772144;
        public static final int ucrop_loader_circle_path = 2130772145;
        public static final int ucrop_loader_circle_scale = 2130772146;
    }

    public static final class array {
        public static final int permissions = 2130903047;
    }

    public static final class attr {
        /**
         * 箭头标题头像高度
         */
        public static final int arrowItemAvatarHeight = 2130968680;
        /**
         * 箭头标题图标
         */
        public static final int arrowItemAvatarSrc = 2130968681;
        /**
         * 箭头标题头像宽度
         */
        public static final int arrowItemAvatarWidth = 2130968682;
        /**
         * 箭头标题内容
         */
        public static final int arrowItemContent = 2130968683;
        /**
         * 内容颜色
         */
        public static final int arrowItemContentColor = 2130968684;
        /**
         * 内容字号
         */
        public static final int arrowItemContentSize = 2130968685;
        /**
         * 是否显示箭头
         */
        public static final int arrowItemShowArrow = 2130968686;
        /**
         * 是否显示头像
         */
        public static final int arrowItemShowAvatar = 2130968687;
        /**
         * 箭头标题分割线
         */
        public static final int arrowItemShowDivider = 2130968688;
        /**
         * 箭头标题标题
         */
        public static final int arrowItemTitle = 2130968689;
        /**
         * 箭头标题标题颜色
         */
        public static final int arrowItemTitleColor = 2130968690;
        /**
         * 箭头标题标题大小
         */
        public static final int arrowItemTitleSize = 2130968691;
        /**
         * assets中的资源路径
         */
        public static final int assetName = 2130968695;
        public static final int backLineColor = 2130968710;
        public static final int blurRadius = 2130968807;
        public static final int border_color = 2130968809;
        public static final int border_width = 2130968810;
        public static final int bottom_left_radius = 2130968818;
        public static final int bottom_right_radius = 2130968819;
        public static final int bubble_angle = 2130968832;
        public static final int bubble_arrowHeight = 2130968833;
        public static final int bubble_arrowLocation = 2130968834;
        public static final int bubble_arrowOffset = 2130968835;
        public static final int bubble_arrowTop = 2130968836;
        public static final int bubble_arrowWidth = 2130968837;
        public static final int bubble_showShadow = 2130968838;
        public static final int bubble_showText = 2130968839;
        /**
         * 加号背景颜色
         */
        public static final int buttonAddBackgroud = 2130968841;
        /**
         * 减号背景颜色
         */
        public static final int buttonSubBackgroud = 2130968856;
        /**
         * Whether or not the indicators should be centered.
         */
        public static final int centered = 2130968958;
        public static final int circleColor = 2130968997;
        public static final int circle_anim = 2130968999;
        /**
         * 边框颜色
         */
        public static final int civ_border_color = 2130969003;
        /**
         * 边框覆盖
         */
        public static final int civ_border_overlay = 2130969004;
        /**
         * 边框宽度
         */
        public static final int civ_border_width = 2130969005;
        /**
         * 圆形背景颜色
         */
        public static final int civ_circle_background_color = 2130969006;
        /**
         * 圆形填充颜色
         */
        public static final int civ_fill_color = 2130969007;
        public static final int connectLineColor = 2130969105;
        public static final int containerCornerRadius = 2130969111;
        public static final int containerDeltaLength = 2130969112;
        public static final int containerShadowColor = 2130969113;
        public static final int containerShadowRadius = 2130969114;
        public static final int cropBorderColor = 2130969177;
        public static final int cropBorderWidth = 2130969178;
        public static final int cropFocusHeight = 2130969179;
        public static final int cropFocusWidth = 2130969180;
        public static final int cropMaskColor = 2130969181;
        public static final int cropStyle = 2130969182;
        public static final int currentBg = 2130969184;
        public static final int deault_image = 2130969225;
        /**
         * 默认背景
         */
        public static final int defaultBg = 2130969226;
        public static final int default_textcolor = 2130969235;
        public static final int deltaX = 2130969239;
        public static final int deltaY = 2130969240;
        /**
         * 降采样因子
         */
        public static final int downsampleFactor = 2130969258;
        public static final int ease_border_color = 2130969280;
        public static final int ease_border_width = 2130969281;
        public static final int ease_press_alpha = 2130969282;
        public static final int ease_press_color = 2130969283;
        public static final int ease_radius = 2130969284;
        /**
         * 编辑背景
         */
        public static final int editBackground = 2130969285;
        public static final int enable = 2130969297;
        public static final int enable_click = 2130969299;
        public static final int endValue = 2130969308;
        public static final int endValueColor = 2130969309;
        public static final int es_shape_type = 2130969338;
        public static final int fillColor = 2130969383;
        public static final int focus_error = 2130969422;
        public static final int focus_focusing = 2130969423;
        public static final int focus_success = 2130969424;
        public static final int group_background = 2130969523;
        public static final int group_center = 2130969524;
        public static final int group_child_offset = 2130969525;
        public static final int group_has_header = 2130969526;
        public static final int group_height = 2130969527;
        public static final int group_padding_left = 2130969528;
        public static final int group_padding_right = 2130969529;
        public static final int group_text_color = 2130969530;
        public static final int group_text_size = 2130969531;
        public static final int highlight_textcolor = 2130969548;
        public static final int indeterminate_image = 2130969592;
        public static final int isInteger = 2130969617;
        public static final int isShowLeftIcon = 2130969623;
        public static final int isShowResult = 2130969624;
        public static final int isShowSearchView = 2130969625;
        public static final int isShowToolbarTitle = 2130969626;
        /**
         * 过渡时间
         */
        public static final int kswAnimationDuration = 2130969667;
        /**
         * 背景颜色
         */
        public static final int kswBackColor = 2130969668;
        /**
         * 背景图片
         */
        public static final int kswBackDrawable = 2130969669;
        /**
         * 背景圆角
         */
        public static final int kswBackRadius = 2130969670;
        /**
         * 背景可褪色
         */
        public static final int kswFadeBack = 2130969671;
        /**
         * 文字调整
         */
        public static final int kswTextAdjust = 2130969672;
        /**
         * 文本额外间距
         */
        public static final int kswTextExtra = 2130969673;
        /**
         * 关闭文本
         */
        public static final int kswTextOff = 2130969674;
        /**
         * 打开文本
         */
        public static final int kswTextOn = 2130969675;
        /**
         * 文字内边
         */
        public static final int kswTextThumbInset = 2130969676;
        /**
         * Thumb颜色
         */
        public static final int kswThumbColor = 2130969677;
        /**
         * Thumb图片
         */
        public static final int kswThumbDrawable = 2130969678;
        /**
         * Thumb高
         */
        public static final int kswThumbHeight = 2130969679;
        /**
         * Thumb边距
         */
        public static final int kswThumbMargin = 2130969680;
        /**
         * 下Thumb边距
         */
        public static final int kswThumbMarginBottom = 2130969681;
        /**
         * 左Thumb边距
         */
        public static final int kswThumbMarginLeft = 2130969682;
        /**
         * 右Thumb边距
         */
        public static final int kswThumbMarginRight = 2130969683;
        /**
         * 上Thumb边距
         */
        public static final int kswThumbMarginTop = 2130969684;
        /**
         * Thumb半径
         */
        public static final int kswThumbRadius = 2130969685;
        /**
         * Thumb移动范围比例
         */
        public static final int kswThumbRangeRatio = 2130969686;
        public static final int kswThumbWidth = 2130969687;
        /**
         * Tint颜色
         */
        public static final int kswTintColor = 2130969688;
        public static final int leftUnit = 2130969787;
        public static final int left_bottom_radius = 2130969788;
        /**
         * 左上圆角
         */
        public static final int left_top_radius = 2130969796;
        public static final int line = 2130969801;
        public static final int lineColor = 2130969802;
        public static final int lineOrientation = 2130969804;
        public static final int linePadding = 2130969805;
        public static final int lineSize = 2130969806;
        /**
         * 线宽
         */
        public static final int lineWidth = 2130969808;
        public static final int marker = 2130969864;
        public static final int markerInCenter = 2130969865;
        public static final int markerSize = 2130969866;
        public static final int maxValue = 2130969924;
        public static final int minValue = 2130970030;
        public static final int orientation = 2130970192;
        public static final int overlayColor = 2130970197;
        /**
         * Color of the page indicator circles.
         */
        public static final int pageColor = 2130970208;
        /**
         * 设置图片允许拖拽，false禁止拖拽
         */
        public static final int panEnabled = 2130970209;
        public static final int ppvBackgroundColor = 2130970251;
        public static final int ppvCounterclockwise = 2130970252;
        public static final int ppvImage = 2130970253;
        public static final int ppvInverted = 2130970254;
        public static final int ppvMax = 2130970255;
        public static final int ppvProgress = 2130970256;
        public static final int ppvProgressColor = 2130970257;
        public static final int ppvProgressFillType = 2130970258;
        /**
         * 是否显示Stroke
         */
        public static final int ppvShowStroke = 2130970259;
        public static final int ppvShowText = 2130970260;
        public static final int ppvStartAngle = 2130970261;
        public static final int ppvStrokeColor = 2130970262;
        public static final int ppvStrokeWidth = 2130970263;
        public static final int ppvTypeface = 2130970264;
        /**
         * 当前进度
         */
        public static final int progress_current = 2130970280;
        /**
         * 是否显示文本
         */
        public static final int progress_istext_visibility = 2130970281;
        /**
         * Max progress value
         */
        public static final int progress_max = 2130970282;
        /**
         * Height of progress that has been reached
         */
        public static final int progress_reached_bar_height = 2130970284;
        /**
         * Color of progress that has been reached
         */
        public static final int progress_reached_color = 2130970285;
        /**
         * Color of progress text
         */
        public static final int progress_text_color = 2130970290;
        /**
         * Offset of progress text
         */
        public static final int progress_text_offset = 2130970291;
        /**
         * Size of progress text
         */
        public static final int progress_text_size = 2130970292;
        /**
         * Height of progress that has not been reached
         */
        public static final int progress_unreached_bar_height = 2130970294;
        /**
         * Color of progress that has not been reached
         */
        public static final int progress_unreached_color = 2130970295;
        /**
         * 底部样式
         */
        public static final int psBottomNormal = 2130970297;
        /**
         * 设置圆角
         */
        public static final int psCorners = 2130970298;
        /**
         * 顶部样式
         */
        public static final int psTopNormal = 2130970299;
        /**
         * 是否允许快速缩放
         */
        public static final int quickScaleEnabled = 2130970334;
        public static final int radius = 2130970336;
        public static final int radiusImageView = 2130970339;
        /**
         * 是否显示leftButton
         */
        public static final int rdrdisShowLeftIcon = 2130970365;
        /**
         * AppBar右Icon
         */
        public static final int rdrdrightButtonIcon = 2130970366;
        /**
         * AppBar右ButtonText
         */
        public static final int rdrdrightButtonText = 2130970367;
        public static final int resultValueColor = 2130970376;
        public static final int rightButtonIcon = 2130970380;
        public static final int rightButtonText = 2130970381;
        public static final int rightUnit = 2130970382;
        public static final int right_bottom_radius = 2130970383;
        /**
         * 右上圆角
         */
        public static final int right_top_radius = 2130970391;
        /**
         * 圆角半径
         */
        public static final int rsv_cornerRadius = 2130970418;
        public static final int rsv_drawStrokeForEmptyStar = 2130970419;
        public static final int rsv_drawStrokeForFullStar = 2130970420;
        public static final int rsv_drawStrokeForHalfStar = 2130970421;
        /**
         * 允许选择评分
         */
        public static final int rsv_enableSelectRating = 2130970422;
        public static final int rsv_onlyHalfStar = 2130970423;
        /**
         * 评分数值
         */
        public static final int rsv_rating = 2130970424;
        /**
         * 星星的背景颜色
         */
        public static final int rsv_starBackgroundColor = 2130970425;
        /**
         * 星星的前景颜色
         */
        public static final int rsv_starForegroundColor = 2130970426;
        public static final int rsv_starMargin = 2130970427;
        /**
         * 星星数目
         */
        public static final int rsv_starNum = 2130970428;
        public static final int rsv_starThickness = 2130970429;
        /**
         * 边框颜色
         */
        public static final int rsv_strokeColor = 2130970430;
        /**
         * 边框宽度
         */
        public static final int rsv_strokeWidth = 2130970431;
        /**
         * 列数
         */
        public static final int rv_column = 2130970437;
        /**
         * 动画效果
         */
        public static final int rv_default_animator_open = 2130970438;
        /**
         * 颜色
         */
        public static final int rv_divider_color = 2130970439;
        /**
         * Divider图片
         */
        public static final int rv_divider_drawable = 2130970440;
        /**
         * 宽度
         */
        public static final int rv_divider_size = 2130970441;
        /**
         * 方向
         */
        public static final int rv_orientation = 2130970451;
        public static final int rv_type_fy = 2130970468;
        public static final int select_image = 2130970723;
        /**
         * 选中点颜色
         */
        public static final int selectedColor = 2130970727;
        /**
         * 选中点半径
         */
        public static final int selectedRaduis = 2130970728;
        /**
         * 是否需要设置toolbar Title
         */
        public static final int setToolbarTitle = 2130970734;
        /**
         * Whether or not the selected indicator snaps to the circles.
         */
        public static final int snap = 2130970797;
        /**
         * 间隔
         */
        public static final int spacing = 2130970798;
        public static final int src = 2130970818;
        public static final int startValue = 2130970830;
        public static final int startValueColor = 2130970831;
        public static final int strokeColor = 2130970849;
        public static final int strokeWidth = 2130970850;
        public static final int stroke_Width = 2130970851;
        public static final int sub_anim = 2130970858;
        public static final int switchItemCheckEnable = 2130970902;
        public static final int switchItemClickable = 2130970903;
        public static final int switchItemHint = 2130970904;
        public static final int switchItemShowDivider = 2130970905;
        /**
         * 开关标题
         */
        public static final int switchItemTitle = 2130970906;
        /**
         * 开关标题颜色
         */
        public static final int switchItemTitleColor = 2130970907;
        /**
         * 开关标题大小
         */
        public static final int switchItemTitleSize = 2130970908;
        /**
         * 默认标签的图标
         */
        public static final int tfl_defaultDrawable = 2130971045;
        /**
         * 默认字体颜色
         */
        public static final int tfl_defaultTextColor = 2130971046;
        /**
         * 最多可选
         */
        public static final int tfl_maxSelectionCount = 2130971047;
        /**
         * 选择模式
         * */
        public static final int tfl_mode = 2130971048;
        /**
         * 选中之后的标签的图标
         */
        public static final int tfl_selectDrawable = 2130971049;
        /**
         * 选中字体颜色
         */
        public static final int tfl_selectTextColor = 2130971050;
        /**
         * 是否显示提示色
         */
        public static final int tfl_showHighlight = 2130971051;
        /**
         * 底贴的底色
         */
        public static final int tileBackgroundColor = 2130971075;
        /**
         * 左上圆角
         */
        public static final int top_left_radius = 2130971114;
        /**
         * 右上圆角
         */
        public static final int top_right_radius = 2130971115;
        public static final int ucrop_artv_ratio_title = 2130971150;
        public static final int ucrop_artv_ratio_x = 2130971151;
        public static final int ucrop_artv_ratio_y = 2130971152;
        public static final int ucrop_aspect_ratio_x = 2130971153;
        public static final int ucrop_aspect_ratio_y = 2130971154;
        public static final int ucrop_circle_dimmed_layer = 2130971155;
        public static final int ucrop_dimmed_color = 2130971156;
        public static final int ucrop_frame_color = 2130971157;
        public static final int ucrop_frame_stroke_size = 2130971158;
        public static final int ucrop_grid_color = 2130971159;
        public static final int ucrop_grid_column_count = 2130971160;
        public static final int ucrop_grid_row_count = 2130971161;
        public static final int ucrop_grid_stroke_size = 2130971162;
        public static final int ucrop_show_frame = 2130971163;
        public static final int ucrop_show_grid = 2130971164;
        public static final int ucrop_show_oval_crop_frame = 2130971165;
        /**
         * 未选中点颜色
         */
        public static final int unSelectedColor = 2130971166;
        /**
         * 未选中点半径
         */
        public static final int unSelectedRaduis = 2130971167;
        public static final int value = 2130971175;
        public static final int valuePrecision = 2130971176;
        public static final int vpiCirclePageIndicatorStyle = 2130971200;
        public static final int vpiTabPageIndicatorStyle = 2130971201;
        public static final int vpiTabTextStyle = 2130971202;
        public static final int vpiTitlePageIndicatorStyle = 2130971203;
        public static final int whileCircleColor = 2130971268;
        public static final int zoomEnabled = 2130971563;
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 2131034114;
        public static final int default_circle_indicator_snap = 2131034115;
    }

    public static final class color {
        public static final int app_color_53575e = 2131099691;
        public static final int app_color_9b = 2131099692;
        public static final int app_color_black = 2131099693;
        public static final int app_color_blue = 2131099694;
        public static final int app_color_c51 = 2131099695;
        public static final int app_color_cc_red = 2131099696;
        public static final int app_color_divider = 2131099697;
        public static final int app_color_e0ff6100 = 2131099698;
        public static final int app_color_f6 = 2131099699;
        public static final int app_color_fa = 2131099700;
        public static final int app_color_green = 2131099701;
        public static final int app_color_grey = 2131099702;
        public static final int app_color_red = 2131099703;
        public static final int app_color_transparent = 2131099704;
        public static final int app_color_white = 2131099705;
        public static final int app_color_white_transparent = 2131099706;
        public static final int base_bg_color = 2131099717;
        public static final int base_black = 2131099718;
        public static final int base_color = 2131099719;
        public static final int base_gray = 2131099720;
        public static final int base_grayeeee_color = 2131099721;
        public static final int base_red_color = 2131099722;
        public static final int base_text_color_gray = 2131099723;
        public static final int bg_color = 2131099724;
        public static final int black = 2131099725;
        public static final int border_color = 2131099767;
        public static final int colorAccent = 2131099800;
        /**
         * 主色
         */
        public static final int colorPrimary = 2131099802;
        /**
         * 深色主色
         */
        public static final int colorPrimaryDark = 2131099803;
        public static final int colorRed = 2131099804;
        public static final int colorSomber = 2131099805;
        public static final int colorWhite = 2131099806;
        public static final int color_FF0041 = 2131099807;
        public static final int color_bg_theme = 2131099808;
        public static final int color_link = 2131099809;
        public static final int color_tag = 2131099810;
        public static final int comment_divider = 2131099811;
        public static final int comment_gray = 2131099812;
        public static final int content_background = 2131099813;
        public static final int darkorange = 2131099829;
        public static final int darkslateblue = 2131099830;
        public static final int default_circle_indicator_fill_color = 2131099859;
        public static final int default_circle_indicator_page_color = 2131099860;
        public static final int default_circle_indicator_stroke_color = 2131099861;
        public static final int default_overlay_color = 2131099865;
        public static final int detail_divider = 2131099921;
        public static final int detail_hint = 2131099922;
        public static final int dicator_line_blue = 2131099923;
        public static final int dividerColor = 2131099928;
        public static final int divider_gray = 2131099929;
        public static final int dodgerblue = 2131099930;
        public static final int fg_coupon_btn = 2131099942;
        public static final int fltBtnBack = 2131099943;
        public static final int gainsboro = 2131099972;
        public static final int ghostwhite = 2131099973;
        public static final int global = 2131099974;
        public static final int gold = 2131099975;
        public static final int goldyellow = 2131099976;
        public static final int gray = 2131099977;
        public static final int gray0 = 2131099978;
        public static final int gray1 = 2131099979;
        public static final int gray3 = 2131099980;
        public static final int gray4 = 2131099981;
        public static final int gray9 = 2131099982;
        public static final int gray_99 = 2131099983;
        public static final int gray_d2 = 2131099984;
        public static final int gray_dd = 2131099985;
        public static final int green = 2131099986;
        public static final int green0 = 2131099987;
        public static final int green1 = 2131099988;
        public static final int green2 = 2131099989;
        public static final int green3 = 2131099990;
        public static final int grey = 2131100005;
        public static final int grey_btn_color_disable = 2131100016;
        public static final int grey_btn_color_normal = 2131100017;
        public static final int grey_btn_color_pressed = 2131100018;
        public static final int grey_btn_stroke_color_normal = 2131100019;
        public static final int lemonchiffon = 2131100036;
        public static final int light_gray = 2131100051;
        public static final int lightgray = 2131100066;
        public static final int lightorange = 2131100067;
        public static final int line = 2131100082;
        public static final int navpage = 2131100720;
        public static final int orange = 2131100724;
        public static final int orangered = 2131100739;
        public static final int picture_color_black = 2131100744;
        public static final int price_red = 2131100759;
        public static final int ps_color_0077F6 = 2131100768;
        public static final int ps_color_20 = 2131100769;
        public static final int ps_color_20c064 = 2131100770;
        public static final int ps_color_33 = 2131100771;
        public static final int ps_color_394a3e = 2131100772;
        public static final int ps_color_4d = 2131100773;
        public static final int ps_color_4e4d4e = 2131100774;
        public static final int ps_color_529BeA = 2131100775;
        public static final int ps_color_53575e = 2131100776;
        public static final int ps_color_66 = 2131100777;
        public static final int ps_color_70 = 2131100778;
        public static final int ps_color_80 = 2131100779;
        public static final int ps_color_8D57FC = 2131100780;
        public static final int ps_color_99_black = 2131100781;
        public static final int ps_color_9b = 2131100782;
        public static final int ps_color_E4E4E4 = 2131100783;
        public static final int ps_color_a83 = 2131100784;
        public static final int ps_color_aab2bd = 2131100785;
        public static final int ps_color_ba3 = 2131100786;
        public static final int ps_color_bd = 2131100787;
        public static final int ps_color_bfe85d = 2131100788;
        public static final int ps_color_black = 2131100789;
        public static final int ps_color_blue = 2131100790;
        public static final int ps_color_e = 2131100791;
        public static final int ps_color_e0ff6100 = 2131100792;
        public static final int ps_color_eb = 2131100793;
        public static final int ps_color_ec = 2131100794;
        public static final int ps_color_f0 = 2131100795;
        public static final int ps_color_f2 = 2131100796;
        public static final int ps_color_fa = 2131100797;
        public static final int ps_color_fa632d = 2131100798;
        public static final int ps_color_ff572e = 2131100799;
        public static final int ps_color_ffd042 = 2131100800;
        public static final int ps_color_ffe85d = 2131100801;
        public static final int ps_color_grey = 2131100802;
        public static final int ps_color_grey_3e = 2131100803;
        public static final int ps_color_half_grey = 2131100804;
        public static final int ps_color_half_white = 2131100805;
        public static final int ps_color_light_grey = 2131100806;
        public static final int ps_color_transparent = 2131100807;
        public static final int ps_color_transparent_e0db = 2131100808;
        public static final int ps_color_transparent_white = 2131100809;
        public static final int ps_color_white = 2131100810;
        public static final int purple_200 = 2131100812;
        public static final int purple_500 = 2131100816;
        public static final int purple_700 = 2131100818;
        public static final int red = 2131100827;
        public static final int red7 = 2131100828;
        public static final int red8 = 2131100829;
        public static final int ripple_color_f2f2f2 = 2131100844;
        public static final int sandybrown = 2131100847;
        public static final int side_bar = 2131100852;
        public static final int side_bar_pressed = 2131100853;
        public static final int slategray = 2131100854;
        public static final int small_base_coloruser = 2131100855;
        public static final int status_bar = 2131100856;
        public static final int teal_200 = 2131100874;
        public static final int teal_700 = 2131100880;
        public static final int text_color = 2131100887;
        public static final int theme_body = 2131100888;
        public static final int transparent = 2131100898;
        public static final int transparent_bg = 2131100899;
        public static final int type_gray = 2131100908;
        public static final int type_normal = 2131100909;
        public static final int ucrop_color_20 = 2131100910;
        public static final int ucrop_color_80 = 2131100911;
        public static final int ucrop_color_active_aspect_ratio = 2131100912;
        public static final int ucrop_color_active_controls_color = 2131100913;
        public static final int ucrop_color_black = 2131100914;
        public static final int ucrop_color_blaze_orange = 2131100915;
        public static final int ucrop_color_crop_background = 2131100916;
        public static final int ucrop_color_default_crop_frame = 2131100917;
        public static final int ucrop_color_default_crop_grid = 2131100918;
        public static final int ucrop_color_default_dimmed = 2131100919;
        public static final int ucrop_color_default_logo = 2131100920;
        public static final int ucrop_color_divider_line = 2131100921;
        public static final int ucrop_color_ebony_clay = 2131100922;
        public static final int ucrop_color_heather = 2131100923;
        public static final int ucrop_color_inactive_aspect_ratio = 2131100924;
        public static final int ucrop_color_inactive_controls_color = 2131100925;
        public static final int ucrop_color_progress_wheel_line = 2131100926;
        public static final int ucrop_color_statusbar = 2131100927;
        public static final int ucrop_color_toolbar = 2131100928;
        public static final int ucrop_color_toolbar_widget = 2131100929;
        public static final int ucrop_color_white = 2131100930;
        public static final int ucrop_color_widget = 2131100931;
        public static final int ucrop_color_widget_active = 2131100932;
        public static final int ucrop_color_widget_background = 2131100933;
        public static final int ucrop_color_widget_rotate_angle = 2131100934;
        public static final int ucrop_color_widget_rotate_mid_line = 2131100935;
        public static final int ucrop_color_widget_text = 2131100936;
        public static final int ucrop_scale_text_view_selector = 2131100937;
        public static final int uncompleted_color = 2131100938;
        public static final int uncompleted_text_color = 2131100939;
        public static final int white = 2131100940;
        public static final int white_color_disable = 2131100956;
        public static final int whitesmoke = 2131100957;
        public static final int yellow = 2131101036;
    }

}
