/*
 * Integer resource IDs for the app's named colors, including its primary and accent theme colors,
 * for lookup from code.
 */
package com.nk.videoscreenshot;

public final class R$color {
   public static final int black = 2131099725;
   public static final int colorAccent = 2131099800;
   public static final int colorPrimary = 2131099802;
   public static final int colorPrimaryDark = 2131099803;
   public static final int white = 2131100940;
}
