package com.nk.milihui.fywechat.ui.activity;

import com.nk.milihui.R;
import com.nk.milihui.fywechat.ui.base.BaseActivity;
import com.nk.milihui.fywechat.ui.presenter.ScanAtPresenter;
import com.nk.milihui.fywechat.ui.view.IScanAtView;

/**
 * 扫一扫（消息页、首页和工具页打开）：由 ScanAtPresenter 驱动的扫码页面。
 */
public class ScanTestActivity extends BaseActivity<IScanAtView, ScanAtPresenter> implements IScanAtView {

    @Override
    public ScanAtPresenter createPresenter() {
        return new ScanAtPresenter(this);
    }

    @Override
    public int provideContentViewId() {
        return R.layout.activity_scan_test;
    }
}
