/*
 * Holds int identifiers for two integer resources, not the integers' values.
 */
package com.nk.milihui;

public final class R$integer {
    public static final int default_circle_indicator_orientation = 2131427335;
    public static final int ucrop_progress_loading_anim_time = 2131427400;

    public R$integer() {
    }
}
