package com.nk.milihui.okhttputils.cache;

/** How answers are cached; DEFAULT follows HTTP's cache rules. */
public enum CacheMode {
    DEFAULT
}
