/*
 * Groups attribute resource IDs into one int array per view or style set, and gives each attribute
 * an int constant that is its position in that array. A view passes an array such as AddWidget to
 * Context.obtainStyledAttributes, and the TypedArray it gets back holds one slot per array entry
 * in the same order, so the matching position constant picks out a value. Each position constant
 * belongs to the array whose name is its longest prefix, and each array's constants cover 0 up to
 * its length minus one with no gap. The int constants are compile-time values, so code that uses
 * them keeps the number itself, not a reference to this class.
 */
package com.nk.milihui;

/**
 * Lookups go by position, not by ID: a position taken from one array but applied to a TypedArray
 * built from another array returns whatever attribute occupies that slot in the other array.
 */
public final class R$styleable {
  /**
   * Two entries, so obtainStyledAttributes(attrs, AddWidget) yields a two-slot TypedArray where
   * slot 0 answers for 2130968999 and slot 1 for 2130970858, which is what circle_anim = 0 and
   * sub_anim = 1 below select.
   */
  public static final int[] AddWidget = { 2130968999, 2130970858 };
  
  public static final int AddWidget_circle_anim = 0;
  
  public static final int AddWidget_sub_anim = 1;
  
  /**
   * Twelve consecutive IDs, 2130968680 through 2130968691, so in this array position equals ID
   * minus 2130968680, and the twelve ArrowItemView_ positions below run 0 to 11.
   */
  public static final int[] ArrowItemView = { 
      2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 
      2130968690, 2130968691 };
  
  /**
   * In this set the positions follow the alphabetical order of the attribute names, which is also
   * the order of the IDs, so avatar height is first at 0 and title size last at 11.
   */
  public static final int ArrowItemView_arrowItemAvatarHeight = 0;
  
  public static final int ArrowItemView_arrowItemAvatarSrc = 1;
  
  public static final int ArrowItemView_arrowItemAvatarWidth = 2;
  
  public static final int ArrowItemView_arrowItemContent = 3;
  
  public static final int ArrowItemView_arrowItemContentColor = 4;
  
  public static final int ArrowItemView_arrowItemContentSize = 5;
  
  public static final int ArrowItemView_arrowItemShowArrow = 6;
  
  public static final int ArrowItemView_arrowItemShowAvatar = 7;
  
  public static final int ArrowItemView_arrowItemShowDivider = 8;
  
  public static final int ArrowItemView_arrowItemTitle = 9;
  
  public static final int ArrowItemView_arrowItemTitleColor = 10;
  
  public static final int ArrowItemView_arrowItemTitleSize = 11;
  
  /**
   * Two slots: default_textcolor at 0 reads 2130969235 and highlight_textcolor at 1 reads
   * 2130969548.
   */
  public static final int[] AutoLinkTextView = { 2130969235, 2130969548 };
  
  public static final int AutoLinkTextView_default_textcolor = 0;
  
  public static final int AutoLinkTextView_highlight_textcolor = 1;
  
  /**
   * Ten slots holding two parallel name sets, five bbv_ attributes at 0 to 4 and five unprefixed
   * ones at 5 to 9; each name has its own slot, so a value given under one name is not returned
   * when reading the other.
   */
  public static final int[] BezierBannerView = { 
      2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130970727, 2130970728, 2130970798, 2130971166, 2130971167 };
  
  public static final int BezierBannerView_bbv_selectedColor = 0;
  
  public static final int BezierBannerView_bbv_selectedRadius = 1;
  
  public static final int BezierBannerView_bbv_spacing = 2;
  
  public static final int BezierBannerView_bbv_unSelectedColor = 3;
  
  public static final int BezierBannerView_bbv_unSelectedRadius = 4;
  
  /**
   * The unprefixed set starts here at 5, so selectedColor reads 2130970727 while bbv_selectedColor
   * at 0 reads 2130968773.
   */
  public static final int BezierBannerView_selectedColor = 5;
  
  public static final int BezierBannerView_selectedRaduis = 6;
  
  public static final int BezierBannerView_spacing = 7;
  
  public static final int BezierBannerView_unSelectedColor = 8;
  
  public static final int BezierBannerView_unSelectedRaduis = 9;
  
  /**
   * Eight consecutive IDs, 2130968832 to 2130968839, with the bubble_ positions 0 to 7 in the same
   * order.
   */
  public static final int[] BubbleImageView = { 
      2130968832, 2130968833, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839 };
  
  public static final int BubbleImageView_bubble_angle = 0;
  
  public static final int BubbleImageView_bubble_arrowHeight = 1;
  
  public static final int BubbleImageView_bubble_arrowLocation = 2;
  
  public static final int BubbleImageView_bubble_arrowOffset = 3;
  
  public static final int BubbleImageView_bubble_arrowTop = 4;
  
  public static final int BubbleImageView_bubble_arrowWidth = 5;
  
  public static final int BubbleImageView_bubble_showShadow = 6;
  
  public static final int BubbleImageView_bubble_showText = 7;
  
  /**
   * Four slots; deault_image at 0 reads 2130969225 and select_image at 3 reads 2130970723.
   */
  public static final int[] CheckImageView = { 2130969225, 2130969299, 2130969592, 2130970723 };
  
  public static final int CheckImageView_deault_image = 0;
  
  public static final int CheckImageView_enable_click = 1;
  
  public static final int CheckImageView_indeterminate_image = 2;
  
  public static final int CheckImageView_select_image = 3;
  
  /**
   * Five slots for the civ_ attributes, whose position constants are declared further down, after
   * the TikTop ones; where a constant sits in the class does not change which array it indexes.
   */
  public static final int[] CircleImageView = { 2130969003, 2130969004, 2130969005, 2130969006, 2130969007 };
  
  /**
   * Two slots, read with the CircleImageViewCut_ constants, not with the CircleImageView ones,
   * even though the names share a prefix.
   */
  public static final int[] CircleImageViewCut = { 2130968809, 2130968810 };
  
  /**
   * A separate six-slot array, although its name starts with CircleImageView; its positions
   * overlap numerically with that array's, so ease_radius = 4 here and civ_fill_color = 4 there
   * name different attributes and each works only with its own array.
   */
  public static final int[] CircleImageView_TikTop = { 
      2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969338 };
  
  public static final int CircleImageView_TikTop_ease_border_color = 0;
  
  public static final int CircleImageView_TikTop_ease_border_width = 1;
  
  public static final int CircleImageView_TikTop_ease_press_alpha = 2;
  
  public static final int CircleImageView_TikTop_ease_press_color = 3;
  
  public static final int CircleImageView_TikTop_ease_radius = 4;
  
  /**
   * The last slot, 5, reads 2130969338, which is not next to the five ease_ IDs 2130969280 to
   * 2130969284; a position counts entries, not distance between IDs.
   */
  public static final int CircleImageView_TikTop_es_shape_type = 5;
  
  /**
   * The civ_ positions 0 to 4 index the five-entry CircleImageView array, so civ_fill_color = 4 is
   * its last slot.
   */
  public static final int CircleImageView_civ_border_color = 0;
  
  public static final int CircleImageView_civ_border_overlay = 1;
  
  public static final int CircleImageView_civ_border_width = 2;
  
  public static final int CircleImageView_civ_circle_background_color = 3;
  
  public static final int CircleImageView_civ_fill_color = 4;
  
  /**
   * Both positions index the two-entry CircleImageViewCut array: border_color reads 2130968809 and
   * border_width reads 2130968810.
   */
  public static final int CircleImageViewCut_border_color = 0;
  
  public static final int CircleImageViewCut_border_width = 1;
  
  /**
   * Ten slots; centered at 0 reads 2130968958 and strokeWidth at 9 reads 2130970850.
   */
  public static final int[] CirclePageIndicator = { 
      2130968958, 2130969184, 2130969226, 2130969383, 2130970192, 2130970208, 2130970336, 2130970797, 2130970849, 2130970850 };
  
  public static final int CirclePageIndicator_centered = 0;
  
  public static final int CirclePageIndicator_currentBg = 1;
  
  public static final int CirclePageIndicator_defaultBg = 2;
  
  public static final int CirclePageIndicator_fillColor = 3;
  
  public static final int CirclePageIndicator_orientation = 4;
  
  public static final int CirclePageIndicator_pageColor = 5;
  
  public static final int CirclePageIndicator_radius = 6;
  
  public static final int CirclePageIndicator_snap = 7;
  
  public static final int CirclePageIndicator_strokeColor = 8;
  
  public static final int CirclePageIndicator_strokeWidth = 9;
  
  /**
   * Sixteen slots mixing two name sets, civ_aspectRatioX/Y, civ_fixAspectRatio, civ_guidelines and
   * civ_imageResource beside unprefixed aspectRatioX/Y, fixAspectRatio, guidelines and
   * imageResource, plus five crop attributes; each name has its own slot and therefore its own
   * value.
   */
  public static final int[] CropImageView = { 
      2130968693, 2130968694, 2130969001, 2130969002, 2130969008, 2130969009, 2130969010, 2130969177, 2130969178, 2130969179, 
      2130969180, 2130969181, 2130969182, 2130969385, 2130969532, 2130969586 };
  
  /**
   * aspectRatioX at 0 reads 2130968693, while civ_aspectRatioX at 2 reads 2130969001, so a value
   * given under one is not found by reading the other.
   */
  public static final int CropImageView_aspectRatioX = 0;
  
  public static final int CropImageView_aspectRatioY = 1;
  
  public static final int CropImageView_civ_aspectRatioX = 2;
  
  public static final int CropImageView_civ_aspectRatioY = 3;
  
  public static final int CropImageView_civ_fixAspectRatio = 4;
  
  public static final int CropImageView_civ_guidelines = 5;
  
  public static final int CropImageView_civ_imageResource = 6;
  
  public static final int CropImageView_cropBorderColor = 7;
  
  public static final int CropImageView_cropBorderWidth = 8;
  
  public static final int CropImageView_cropFocusHeight = 9;
  
  public static final int CropImageView_cropFocusWidth = 10;
  
  public static final int CropImageView_cropMaskColor = 11;
  
  public static final int CropImageView_cropStyle = 12;
  
  public static final int CropImageView_fixAspectRatio = 13;
  
  public static final int CropImageView_guidelines = 14;
  
  public static final int CropImageView_imageResource = 15;
  
  /**
   * Six slots; the three isShow flags sit at 0 to 2, the two right-button attributes at 3 and 4,
   * and setToolbarTitle last at 5.
   */
  public static final int[] EnjoyshopToolBar = { 2130969623, 2130969625, 2130969626, 2130970380, 2130970381, 2130970734 };
  
  public static final int EnjoyshopToolBar_isShowLeftIcon = 0;
  
  public static final int EnjoyshopToolBar_isShowSearchView = 1;
  
  public static final int EnjoyshopToolBar_isShowToolbarTitle = 2;
  
  public static final int EnjoyshopToolBar_rightButtonIcon = 3;
  
  public static final int EnjoyshopToolBar_rightButtonText = 4;
  
  public static final int EnjoyshopToolBar_setToolbarTitle = 5;
  
  /**
   * Three consecutive IDs, 2130969422 to 2130969424, read as focus_error, focus_focusing and
   * focus_success at 0, 1 and 2.
   */
  public static final int[] FocusImageView = { 2130969422, 2130969423, 2130969424 };
  
  public static final int FocusImageView_focus_error = 0;
  
  public static final int FocusImageView_focus_focusing = 1;
  
  public static final int FocusImageView_focus_success = 2;
  
  /**
   * Nine consecutive IDs, 2130969523 to 2130969531, with the group_ positions 0 to 8 in the same
   * order.
   */
  public static final int[] GroupRecyclerView = { 
      2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531 };
  
  public static final int GroupRecyclerView_group_background = 0;
  
  public static final int GroupRecyclerView_group_center = 1;
  
  public static final int GroupRecyclerView_group_child_offset = 2;
  
  public static final int GroupRecyclerView_group_has_header = 3;
  
  public static final int GroupRecyclerView_group_height = 4;
  
  public static final int GroupRecyclerView_group_padding_left = 5;
  
  public static final int GroupRecyclerView_group_padding_right = 6;
  
  public static final int GroupRecyclerView_group_text_color = 7;
  
  public static final int GroupRecyclerView_group_text_size = 8;
  
  /**
   * Seven slots; the first five IDs are consecutive, then rv_orientation at 5 jumps to 2130970451
   * and rv_type_fy at 6 to 2130970468.
   */
  public static final int[] LQRRecyclerView = { 2130970437, 2130970438, 2130970439, 2130970440, 2130970441, 2130970451, 2130970468 };
  
  public static final int LQRRecyclerView_rv_column = 0;
  
  public static final int LQRRecyclerView_rv_default_animator_open = 1;
  
  public static final int LQRRecyclerView_rv_divider_color = 2;
  
  public static final int LQRRecyclerView_rv_divider_drawable = 3;
  
  public static final int LQRRecyclerView_rv_divider_size = 4;
  
  public static final int LQRRecyclerView_rv_orientation = 5;
  
  public static final int LQRRecyclerView_rv_type_fy = 6;
  
  /**
   * Six slots; maxValue at 3 and minValue at 4 read 2130969924 and 2130970030, and value at 5
   * reads 2130971175.
   */
  public static final int[] NumberAddSubView = { 2130968841, 2130968856, 2130969285, 2130969924, 2130970030, 2130971175 };
  
  public static final int NumberAddSubView_buttonAddBackgroud = 0;
  
  public static final int NumberAddSubView_buttonSubBackgroud = 1;
  
  public static final int NumberAddSubView_editBackground = 2;
  
  public static final int NumberAddSubView_maxValue = 3;
  
  public static final int NumberAddSubView_minValue = 4;
  
  public static final int NumberAddSubView_value = 5;
  
  /**
   * Ten slots whose IDs skip values, for example 2130970282 is followed by 2130970284, while the
   * positions 0 to 9 stay consecutive.
   */
  public static final int[] NumberProgressBar = { 2130970280, 2130970281, 2130970282, 2130970284, 2130970285, 2130970290, 2130970291, 2130970292, 2130970294, 2130970295 };
  
  public static final int NumberProgressBar_progress_current = 0;
  
  public static final int NumberProgressBar_progress_istext_visibility = 1;
  
  public static final int NumberProgressBar_progress_max = 2;
  
  /**
   * Position 3 reads the fourth entry, 2130970284, not 2130970280 + 3 = 2130970283, which is not
   * in the array at all.
   */
  public static final int NumberProgressBar_progress_reached_bar_height = 3;
  
  public static final int NumberProgressBar_progress_reached_color = 4;
  
  public static final int NumberProgressBar_progress_text_color = 5;
  
  public static final int NumberProgressBar_progress_text_offset = 6;
  
  public static final int NumberProgressBar_progress_text_size = 7;
  
  public static final int NumberProgressBar_progress_unreached_bar_height = 8;
  
  public static final int NumberProgressBar_progress_unreached_color = 9;
  
  /**
   * Six slots; assetName at 0 reads 2130968695 and zoomEnabled at 5 reads 2130971563.
   */
  public static final int[] PictureLongScaleImageView = { 2130968695, 2130970209, 2130970334, 2130970818, 2130971075, 2130971563 };
  
  public static final int PictureLongScaleImageView_assetName = 0;
  
  public static final int PictureLongScaleImageView_panEnabled = 1;
  
  public static final int PictureLongScaleImageView_quickScaleEnabled = 2;
  
  public static final int PictureLongScaleImageView_src = 3;
  
  public static final int PictureLongScaleImageView_tileBackgroundColor = 4;
  
  public static final int PictureLongScaleImageView_zoomEnabled = 5;
  
  /**
   * One slot, so the TypedArray built from it has length 1 and stroke_Width = 0 is its only valid
   * position.
   */
  public static final int[] PictureMediumBoldTextView = { 2130970851 };
  
  public static final int PictureMediumBoldTextView_stroke_Width = 0;
  
  /**
   * Three consecutive IDs, 2130970297 to 2130970299, read as psBottomNormal, psCorners and
   * psTopNormal.
   */
  public static final int[] PictureRoundCornerRelativeLayout = { 2130970297, 2130970298, 2130970299 };
  
  public static final int PictureRoundCornerRelativeLayout_psBottomNormal = 0;
  
  public static final int PictureRoundCornerRelativeLayout_psCorners = 1;
  
  public static final int PictureRoundCornerRelativeLayout_psTopNormal = 2;
  
  /**
   * Seventeen slots; the first three IDs, 16842901, 16842904 and 16843087, are smaller than every
   * 2130970251 to 2130970264 entry and come first, so the ppv attributes occupy 3 to 16 rather
   * than 0 to 13.
   */
  public static final int[] ProgressPieView = { 
      16842901, 16842904, 16843087, 2130970251, 2130970252, 2130970253, 2130970254, 2130970255, 2130970256, 2130970257, 
      2130970258, 2130970259, 2130970260, 2130970261, 2130970262, 2130970263, 2130970264 };
  
  /**
   * ppvBackgroundColor = 3 reads 2130970251, the fourth entry; reading position 0 instead would
   * return the value for 16842901.
   */
  public static final int ProgressPieView_ppvBackgroundColor = 3;
  
  public static final int ProgressPieView_ppvCounterclockwise = 4;
  
  public static final int ProgressPieView_ppvImage = 5;
  
  public static final int ProgressPieView_ppvInverted = 6;
  
  public static final int ProgressPieView_ppvMax = 7;
  
  public static final int ProgressPieView_ppvProgress = 8;
  
  public static final int ProgressPieView_ppvProgressColor = 9;
  
  public static final int ProgressPieView_ppvProgressFillType = 10;
  
  public static final int ProgressPieView_ppvShowStroke = 11;
  
  public static final int ProgressPieView_ppvShowText = 12;
  
  public static final int ProgressPieView_ppvStartAngle = 13;
  
  public static final int ProgressPieView_ppvStrokeColor = 14;
  
  public static final int ProgressPieView_ppvStrokeWidth = 15;
  
  public static final int ProgressPieView_ppvTypeface = 16;
  
  /**
   * The android_ positions are declared after the ppv ones and in reverse: android_text is 2
   * (16843087), android_textColor 1 (16842904) and android_textSize 0 (16842901).
   */
  public static final int ProgressPieView_android_text = 2;
  
  public static final int ProgressPieView_android_textColor = 1;
  
  public static final int ProgressPieView_android_textSize = 0;
  
  /**
   * Seven slots; blurRadius at 0 reads 2130968807, and the four corner radii sit at 1, 2, 5 and 6
   * around downsampleFactor at 3 and overlayColor at 4.
   */
  public static final int[] PxBlurringView = { 2130968807, 2130968818, 2130968819, 2130969258, 2130970197, 2130971114, 2130971115 };
  
  public static final int PxBlurringView_blurRadius = 0;
  
  public static final int PxBlurringView_bottom_left_radius = 1;
  
  public static final int PxBlurringView_bottom_right_radius = 2;
  
  public static final int PxBlurringView_downsampleFactor = 3;
  
  public static final int PxBlurringView_overlayColor = 4;
  
  public static final int PxBlurringView_top_left_radius = 5;
  
  public static final int PxBlurringView_top_right_radius = 6;
  
  /**
   * Fourteen slots; endValue at 3 and startValue at 10 are far apart, so the start and end sets
   * are not grouped by position.
   */
  public static final int[] RangeSelectionView = { 
      2130968710, 2130968997, 2130969105, 2130969308, 2130969309, 2130969617, 2130969624, 2130969787, 2130970376, 2130970382, 
      2130970830, 2130970831, 2130971176, 2130971268 };
  
  public static final int RangeSelectionView_backLineColor = 0;
  
  public static final int RangeSelectionView_circleColor = 1;
  
  public static final int RangeSelectionView_connectLineColor = 2;
  
  public static final int RangeSelectionView_endValue = 3;
  
  public static final int RangeSelectionView_endValueColor = 4;
  
  public static final int RangeSelectionView_isInteger = 5;
  
  public static final int RangeSelectionView_isShowResult = 6;
  
  public static final int RangeSelectionView_leftUnit = 7;
  
  public static final int RangeSelectionView_resultValueColor = 8;
  
  public static final int RangeSelectionView_rightUnit = 9;
  
  public static final int RangeSelectionView_startValue = 10;
  
  public static final int RangeSelectionView_startValueColor = 11;
  
  public static final int RangeSelectionView_valuePrecision = 12;
  
  public static final int RangeSelectionView_whileCircleColor = 13;
  
  /**
   * Fourteen consecutive IDs, 2130970418 to 2130970431, with the rsv_ positions 0 to 13 in the
   * same order.
   */
  public static final int[] RatingStarView = { 2130970418, 2130970419, 2130970420, 2130970421, 2130970422, 2130970423, 2130970424, 2130970425, 2130970426, 2130970427, 2130970428, 2130970429, 2130970430, 2130970431 };
  
  public static final int RatingStarView_rsv_cornerRadius = 0;
  
  public static final int RatingStarView_rsv_drawStrokeForEmptyStar = 1;
  
  public static final int RatingStarView_rsv_drawStrokeForFullStar = 2;
  
  public static final int RatingStarView_rsv_drawStrokeForHalfStar = 3;
  
  public static final int RatingStarView_rsv_enableSelectRating = 4;
  
  public static final int RatingStarView_rsv_onlyHalfStar = 5;
  
  public static final int RatingStarView_rsv_rating = 6;
  
  public static final int RatingStarView_rsv_starBackgroundColor = 7;
  
  public static final int RatingStarView_rsv_starForegroundColor = 8;
  
  public static final int RatingStarView_rsv_starMargin = 9;
  
  public static final int RatingStarView_rsv_starNum = 10;
  
  public static final int RatingStarView_rsv_starThickness = 11;
  
  public static final int RatingStarView_rsv_strokeColor = 12;
  
  public static final int RatingStarView_rsv_strokeWidth = 13;
  
  /**
   * Three consecutive IDs, 2130970365 to 2130970367, read at positions 0, 1 and 2.
   */
  public static final int[] RdrdToolBar = { 2130970365, 2130970366, 2130970367 };
  
  public static final int RdrdToolBar_rdrdisShowLeftIcon = 0;
  
  public static final int RdrdToolBar_rdrdrightButtonIcon = 1;
  
  public static final int RdrdToolBar_rdrdrightButtonText = 2;
  
  /**
   * Five slots; radiusImageView at 2 reads 2130970339 and sits between the left and right corner
   * radii.
   */
  public static final int[] RoundCornerImageView = { 2130969788, 2130969796, 2130970339, 2130970383, 2130970391 };
  
  public static final int RoundCornerImageView_left_bottom_radius = 0;
  
  public static final int RoundCornerImageView_left_top_radius = 1;
  
  public static final int RoundCornerImageView_radiusImageView = 2;
  
  public static final int RoundCornerImageView_right_bottom_radius = 3;
  
  public static final int RoundCornerImageView_right_top_radius = 4;
  
  /**
   * Seven slots; the four container attributes are consecutive at 0 to 3, followed by deltaX,
   * deltaY and enable.
   */
  public static final int[] ShadowContainer = { 2130969111, 2130969112, 2130969113, 2130969114, 2130969239, 2130969240, 2130969297 };
  
  public static final int ShadowContainer_containerCornerRadius = 0;
  
  public static final int ShadowContainer_containerDeltaLength = 1;
  
  public static final int ShadowContainer_containerShadowColor = 2;
  
  public static final int ShadowContainer_containerShadowRadius = 3;
  
  public static final int ShadowContainer_deltaX = 4;
  
  public static final int ShadowContainer_deltaY = 5;
  
  public static final int ShadowContainer_enable = 6;
  
  /**
   * Two slots: lineColor at 0 reads 2130969802 and lineWidth at 1 reads 2130969808.
   */
  public static final int[] SignView = { 2130969802, 2130969808 };
  
  public static final int SignView_lineColor = 0;
  
  public static final int SignView_lineWidth = 1;
  
  /**
   * Forty-four slots in two blocks of 22, ksw attributes from consecutive IDs 2130969667 to
   * 2130969688 at 0 to 21 and swb_ attributes from 2130970879 to 2130970900 at 22 to 43, with both
   * blocks listing the same suffixes, case aside, in the same order.
   */
  public static final int[] SwitchButton = { 
      2130969667, 2130969668, 2130969669, 2130969670, 2130969671, 2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 
      2130969677, 2130969678, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 
      2130969687, 2130969688, 2130970879, 2130970880, 2130970881, 2130970882, 2130970883, 2130970884, 2130970885, 2130970886, 
      2130970887, 2130970888, 2130970889, 2130970890, 2130970891, 2130970892, 2130970893, 2130970894, 2130970895, 2130970896, 
      2130970897, 2130970898, 2130970899, 2130970900 };
  
  public static final int SwitchButton_kswAnimationDuration = 0;
  
  public static final int SwitchButton_kswBackColor = 1;
  
  public static final int SwitchButton_kswBackDrawable = 2;
  
  public static final int SwitchButton_kswBackRadius = 3;
  
  public static final int SwitchButton_kswFadeBack = 4;
  
  public static final int SwitchButton_kswTextAdjust = 5;
  
  public static final int SwitchButton_kswTextExtra = 6;
  
  public static final int SwitchButton_kswTextOff = 7;
  
  public static final int SwitchButton_kswTextOn = 8;
  
  public static final int SwitchButton_kswTextThumbInset = 9;
  
  public static final int SwitchButton_kswThumbColor = 10;
  
  public static final int SwitchButton_kswThumbDrawable = 11;
  
  public static final int SwitchButton_kswThumbHeight = 12;
  
  public static final int SwitchButton_kswThumbMargin = 13;
  
  public static final int SwitchButton_kswThumbMarginBottom = 14;
  
  public static final int SwitchButton_kswThumbMarginLeft = 15;
  
  public static final int SwitchButton_kswThumbMarginRight = 16;
  
  public static final int SwitchButton_kswThumbMarginTop = 17;
  
  public static final int SwitchButton_kswThumbRadius = 18;
  
  public static final int SwitchButton_kswThumbRangeRatio = 19;
  
  public static final int SwitchButton_kswThumbWidth = 20;
  
  public static final int SwitchButton_kswTintColor = 21;
  
  /**
   * The swb_ block is offset by 22, so each swb_ position equals its ksw counterpart plus 22:
   * animationDuration 0 + 22 = 22, tintColor 21 + 22 = 43.
   */
  public static final int SwitchButton_swb_animationDuration = 22;
  
  public static final int SwitchButton_swb_backColor = 23;
  
  public static final int SwitchButton_swb_backDrawable = 24;
  
  public static final int SwitchButton_swb_backRadius = 25;
  
  public static final int SwitchButton_swb_fadeBack = 26;
  
  public static final int SwitchButton_swb_textAdjust = 27;
  
  public static final int SwitchButton_swb_textExtra = 28;
  
  public static final int SwitchButton_swb_textOff = 29;
  
  public static final int SwitchButton_swb_textOn = 30;
  
  public static final int SwitchButton_swb_textThumbInset = 31;
  
  public static final int SwitchButton_swb_thumbColor = 32;
  
  public static final int SwitchButton_swb_thumbDrawable = 33;
  
  public static final int SwitchButton_swb_thumbHeight = 34;
  
  public static final int SwitchButton_swb_thumbMargin = 35;
  
  public static final int SwitchButton_swb_thumbMarginBottom = 36;
  
  public static final int SwitchButton_swb_thumbMarginLeft = 37;
  
  public static final int SwitchButton_swb_thumbMarginRight = 38;
  
  public static final int SwitchButton_swb_thumbMarginTop = 39;
  
  public static final int SwitchButton_swb_thumbRadius = 40;
  
  public static final int SwitchButton_swb_thumbRangeRatio = 41;
  
  public static final int SwitchButton_swb_thumbWidth = 42;
  
  public static final int SwitchButton_swb_tintColor = 43;
  
  /**
   * Seven consecutive IDs, 2130970902 to 2130970908, with the switchItem positions 0 to 6 in the
   * same order.
   */
  public static final int[] SwitchItemView = { 2130970902, 2130970903, 2130970904, 2130970905, 2130970906, 2130970907, 2130970908 };
  
  public static final int SwitchItemView_switchItemCheckEnable = 0;
  
  public static final int SwitchItemView_switchItemClickable = 1;
  
  public static final int SwitchItemView_switchItemHint = 2;
  
  public static final int SwitchItemView_switchItemShowDivider = 3;
  
  public static final int SwitchItemView_switchItemTitle = 4;
  
  public static final int SwitchItemView_switchItemTitleColor = 5;
  
  public static final int SwitchItemView_switchItemTitleSize = 6;
  
  /**
   * Ten slots, three unprefixed attributes at 0 to 2 and then tfl_ ones at 3 to 9; max_select at 2
   * and tfl_maxSelectionCount at 5 are separate slots.
   */
  public static final int[] TagFlowLayout = { 2130968707, 2130969522, 2130969928, 2130971045, 2130971046, 2130971047, 2130971048, 2130971049, 2130971050, 2130971051 };
  
  public static final int TagFlowLayout_auto_select_effect = 0;
  
  public static final int TagFlowLayout_gravity = 1;
  
  public static final int TagFlowLayout_max_select = 2;
  
  public static final int TagFlowLayout_tfl_defaultDrawable = 3;
  
  public static final int TagFlowLayout_tfl_defaultTextColor = 4;
  
  public static final int TagFlowLayout_tfl_maxSelectionCount = 5;
  
  public static final int TagFlowLayout_tfl_mode = 6;
  
  public static final int TagFlowLayout_tfl_selectDrawable = 7;
  
  public static final int TagFlowLayout_tfl_selectTextColor = 8;
  
  public static final int TagFlowLayout_tfl_showHighlight = 9;
  
  /**
   * Four consecutive IDs, 2130971200 to 2130971203, one per indicator style at positions 0 to 3.
   */
  public static final int[] ViewPagerIndicator = { 2130971200, 2130971201, 2130971202, 2130971203 };
  
  public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
  
  public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 1;
  
  public static final int ViewPagerIndicator_vpiTabTextStyle = 2;
  
  public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
  
  /**
   * Seven slots; because the array name is lowercase, its positions are the constants starting
   * with timeline_style_.
   */
  public static final int[] timeline_style = { 2130969801, 2130969804, 2130969805, 2130969806, 2130969864, 2130969865, 2130969866 };
  
  public static final int timeline_style_line = 0;
  
  public static final int timeline_style_lineOrientation = 1;
  
  public static final int timeline_style_linePadding = 2;
  
  public static final int timeline_style_lineSize = 3;
  
  public static final int timeline_style_marker = 4;
  
  public static final int timeline_style_markerInCenter = 5;
  
  public static final int timeline_style_markerSize = 6;
  
  /**
   * Three consecutive IDs, 2130971150 to 2130971152, read as ratio title, x and y at 0, 1 and 2.
   */
  public static final int[] ucrop_AspectRatioTextView = { 2130971150, 2130971151, 2130971152 };
  
  public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0;
  
  public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 1;
  
  public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 2;
  
  /**
   * Thirteen consecutive IDs, 2130971153 to 2130971165, with the ucrop_ positions 0 to 12 in the
   * same order.
   */
  public static final int[] ucrop_UCropView = { 
      2130971153, 2130971154, 2130971155, 2130971156, 2130971157, 2130971158, 2130971159, 2130971160, 2130971161, 2130971162, 
      2130971163, 2130971164, 2130971165 };
  
  public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
  
  public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
  
  public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 2;
  
  public static final int ucrop_UCropView_ucrop_dimmed_color = 3;
  
  public static final int ucrop_UCropView_ucrop_frame_color = 4;
  
  public static final int ucrop_UCropView_ucrop_frame_stroke_size = 5;
  
  public static final int ucrop_UCropView_ucrop_grid_color = 6;
  
  public static final int ucrop_UCropView_ucrop_grid_column_count = 7;
  
  public static final int ucrop_UCropView_ucrop_grid_row_count = 8;
  
  public static final int ucrop_UCropView_ucrop_grid_stroke_size = 9;
  
  public static final int ucrop_UCropView_ucrop_show_frame = 10;
  
  public static final int ucrop_UCropView_ucrop_show_grid = 11;
  
  /**
   * The last position, 12, is the length 13 minus one; a higher position is outside this array.
   */
  public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 12;
}
