/*
 * BaseActivity's onCreate sets the layout from provideContentViewId before calling initView, so
 * scan_view exists when initView looks it up. onResume and onPause then start and stop the scanner
 * in step with the activity.
 */
package com.nk.milihui.fywechat.ui.activity;

import android.widget.TextView;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.ui.base.BaseActivity;
import com.nk.milihui.fywechat.ui.presenter.ScanAtPresenter;
import com.nk.milihui.fywechat.ui.view.IScanAtView;

/**
 * 扫一扫（消息页、首页和工具页打开）：相机取景连续识别二维码和条形码，读到的内容显示在取景框下方
 * （推广页的二维码读出的是它的下载链接）。ScanAtPresenter 是空的，识别由本页完成。
 */
public class ScanTestActivity extends BaseActivity<IScanAtView, ScanAtPresenter> implements IScanAtView {
    private DecoratedBarcodeView scanView;
    private TextView tvScanResult;

    @Override
    public ScanAtPresenter createPresenter() {
        return new ScanAtPresenter(this);
    }

    @Override
    public int provideContentViewId() {
        return R.layout.activity_scan_test;
    }

    @Override
    public void initView() {
        scanView = findViewById(R.id.scan_view);
        tvScanResult = findViewById(R.id.tv_scan_result);
        // Continuous mode keeps decoding after each hit, so every new read replaces the shown
        // text. Reading the same code again just sets the same text.
        scanView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                tvScanResult.setText(result.getText());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner decodes only between resume and pause. onResume runs after onCreate, so
        // scanView is already set here.
        scanView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanView.pause();
    }
}
