/*
 * Integer IDs for the activity margin dimension resources, for use from code.
 */
package com.nk.videoscreenshot;

public final class R$dimen {
   public static final int activity_horizontal_margin = 2131165269;
   public static final int activity_vertical_margin = 2131165270;
}
