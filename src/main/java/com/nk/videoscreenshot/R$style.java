/*
 * Integer ID of the app's theme style resource, used to reference it from code.
 */
package com.nk.videoscreenshot;

public final class R$style {
   public static final int AppTheme = 2132017168;
}
