/*
 * Holds int identifiers for two menu resources, with no logic.
 */
package com.nk.milihui;

public final class R$menu {
    public static final int main = 2131689472;
    public static final int ucrop_menu_activity = 2131689474;

    public R$menu() {
    }
}
