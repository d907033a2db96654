/*
 * Integer IDs for the two animation resources, used to reference them from code.
 */
package com.nk.videoscreenshot;

public final class R$anim {
   public static final int option_entry_from_bottom = 2130772100;
   public static final int option_leave_from_bottom = 2130772101;
}
