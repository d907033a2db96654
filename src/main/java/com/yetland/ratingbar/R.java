package com.yetland.ratingbar;

public final class R {
    public static final class attr {
        public static final int rating_check = 2130970344;
        public static final int rating_half_star_img = 2130970345;
        public static final int rating_height = 2130970346;
        public static final int rating_padding_bottom = 2130970347;
        public static final int rating_padding_left = 2130970348;
        public static final int rating_padding_right = 2130970349;
        public static final int rating_padding_top = 2130970350;
        public static final int rating_star_img = 2130970351;
        public static final int rating_sum = 2130970352;
        public static final int rating_support_half = 2130970353;
        public static final int rating_un_star_img = 2130970354;
        public static final int rating_width = 2130970355;
    }

    public static final class drawable {
        public static final int ic_half_star = 2131231042;
        public static final int ic_star_full = 2131231078;
        public static final int ic_un_star_un = 2131231083;
    }

    public static final class id {
        public static final int iv_star = 2131362767;
    }

    public static final class layout {
        public static final int layout_rating_view = 2131558858;
    }

    public static final class string {
        public static final int app_name = 2131951656;
    }

    public static final class styleable {
        public static final int DtRatingBar_rating_check = 0;
        public static final int DtRatingBar_rating_half_star_img = 1;
        public static final int DtRatingBar_rating_height = 2;
        public static final int DtRatingBar_rating_padding_bottom = 3;
        public static final int DtRatingBar_rating_padding_left = 4;
        public static final int DtRatingBar_rating_padding_right = 5;
        public static final int DtRatingBar_rating_padding_top = 6;
        public static final int DtRatingBar_rating_star_img = 7;
        public static final int DtRatingBar_rating_sum = 8;
        public static final int DtRatingBar_rating_support_half = 9;
        public static final int DtRatingBar_rating_un_star_img = 10;
        public static final int DtRatingBar_rating_width = 11;
        public static final int[] DtRatingBar = {2130970344, 2130970345, 2130970346, 2130970347, 2130970348, 2130970349, 2130970350, 2130970351, 2130970352, 2130970353, 2130970354, 2130970355};

    }
}
