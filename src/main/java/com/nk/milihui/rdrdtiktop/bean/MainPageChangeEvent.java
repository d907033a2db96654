/*
 * Immutable event with one page index, fixed at construction and read through getPage.
 */
package com.nk.milihui.rdrdtiktop.bean;

/**
 * 通过RxBus请求主页ViewPager切换到page页
 */
public class MainPageChangeEvent {
    private final int page;

    public MainPageChangeEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
