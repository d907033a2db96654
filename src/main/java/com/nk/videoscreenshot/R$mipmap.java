/*
 * Integer ID of the launcher icon mipmap resource, for reference from code.
 */
package com.nk.videoscreenshot;

public final class R$mipmap {
   public static final int ic_launcher = 2131755067;
}
