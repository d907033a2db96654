/*
 * Shows the result of a payment. The "rescode" extra is parsed as a WXBaseRespBean, and its error
 * code picks the success or failure layout. The "type" extra (recharge, goods or deposit) picks
 * the toolbar title and which detail bean is fetched. On success, getOrderDetail asks the server
 * for the paid record, and one of three setters fills the id, time, status and amount views. The
 * result branch runs before initToolbar, so the toolbar's per-type visibility of the detail link
 * overrides what paySuccess or payFail set. The back button and the detail link both close the
 * screen.
 */
package com.nk.milihui.HActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HBean.DepositBean;
import com.nk.milihui.HBean.WXBaseRespBean;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.activity.MyOrdersActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrder;
import com.nk.milihui.Rdrd_Mall.bean.RechargeBean;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.Date;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 订单支付结果
 */
public class OrderPayResultActivity extends BaseActivity {
    private final String TAG="OrderPayResultActivity ";

    EnjoyshopToolBar mToolBar;
    TextView mTvOrderId;
    TextView mTvOrderCreateTime;
    TextView mTvPayStyle;
    TextView mTvOrderPrice;
    ViewGroup mVpOrderFailed;
    TextView mTvOrderFailed;
    TextView tvOrderDetail;
    ImageView mImgState;
    TextView mTvPayState;
    TextView mBtnBackMain;

    /**
     * Raw JSON of the payment response, as passed in the "rescode" extra.
     */
    private String rescode = "";
    /**
     * Parsed form of rescode. Its error code, error text and transaction are read by the result
     * methods and by getOrderDetail.
     */
    private WXBaseRespBean resp = null;
    /**
     * Order kind from the extra. Only "recharge", "goods" and "deposit" are handled; any other
     * value leaves the title unset and fills no fields.
     */
    private String type = "";
    private String date = "";
    /**
     * Taken from the response's open-id field, not from an extra. "rentbook" and "unpay" change
     * the status wording, and "rentbook" also changes where the detail link leads.
     */
    private String payType = "";


    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        mTvOrderId = findViewById(R.id.tv_order_id);
        mTvOrderCreateTime = findViewById(R.id.tv_order_create_time);
        mTvPayStyle = findViewById(R.id.tv_pay_style);
        mTvOrderPrice = findViewById(R.id.tv_order_price);
        mVpOrderFailed = findViewById(R.id.vp_order_failed);
        mTvOrderFailed = findViewById(R.id.tv_order_failed);
        tvOrderDetail = findViewById(R.id.tv_order_detail);
        mImgState = findViewById(R.id.img_state);
        mTvPayState = findViewById(R.id.tv_pay_state);
        mBtnBackMain = findViewById(R.id.btn_back_main);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderpay_result;
    }

    @Override
    public void init() {
        super.init();
        Bundle bundle = getIntent().getExtras();
        rescode = bundle.getString("rescode");
        type = bundle.getString("type");
        date = bundle.getString("date");
        LogUtils.d("rescode:" + rescode + "   type:" + type + "   date:" + date);

        // Parsing happens before any branch, so paySuccess, payFail and getOrderDetail can all
        // read resp.
        resp = JsonUtils.fromJson(rescode, WXBaseRespBean .class);
        payType=resp.getOpenId();
        // Only error code 0 counts as success; every other code, listed here or not, ends in
        // payFail.
        if (resp.getErrCode() == 0) {
            paySuccess();
        } else if (resp.getErrCode() == -1) {
            payFail();
        } else if (resp.getErrCode() == -2) {
            payFail();
        } else if (resp.getErrCode() == -3) {
            payFail();
        } else if (resp.getErrCode() == -4) {
            payFail();
        } else if (resp.getErrCode() == -5) {
            payFail();
        } else if (resp.getErrCode() == -6) {
            payFail();
        } else {
            payFail();
        }
        // Called after the result branch, so its visibility choice for the detail link is the
        // final one. For example, a failed goods payment still shows the link, while recharge and
        // deposit hide it in either case.
        initToolbar();

        mBtnBackMain.setOnClickListener((view)->{
            // ClickUtil.isFastClick filters repeated taps so the screen is not finished or
            // navigated twice.
            if (ClickUtil.isFastClick()) return;
            finish();
        });

        tvOrderDetail.setOnClickListener((view)->{
            if (ClickUtil.isFastClick()) return;
            // Borrowing payments go to HuoDongInfoActivity. The incoming extras bundle is reused
            // with type and date overwritten, so its other keys, such as rescode, travel along.
            if ("rentbook".equals(payType)) {
                Intent intent = new Intent(this, HuoDongInfoActivity.class);
                bundle.putString("type", "借阅记录");
                bundle.putString("date", "");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Intent intent = new Intent(OrderPayResultActivity.this, MyOrdersActivity.class);
                startActivity(intent);
            }
            // Both branches close this screen, so going back skips the result page.
            finish();
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.colorPrimary)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .navigationBarColor(R.color.app_bg)
                .init();
    }

    private void getOrderDetail() {
        // Looks up the record by current user, order type and the response's transaction id. The
        // reply arrives asynchronously and fills the views only for the three known types.
        TaskRequestInterface.WxPayDetailGet(EnjoyshopApplication.getUsername2(), type, resp.getTransaction(), new HzsResultCallback<String>() {

            @Override
            public void onSuccess(String s) {
                // A reply containing "failback" is treated as no data and leaves the views at
                // their layout defaults.
                if (s.trim().contains("failback")) {
                    return;
                }
                if ("recharge".equals(type)) {
                    RechargeBean bean = JsonUtils.fromJson(s, RechargeBean.class);
                    setRechargeDataUI(bean);
                } else if ("goods".equals(type)) {
                    BaiChuangHuiGoodsOrder order = JsonUtils.fromJson(s, BaiChuangHuiGoodsOrder.class);
                    setOrderDataUI(order);
                } else if ("deposit".equals(type)) {
                    DepositBean depositBean = JsonUtils.fromJson(s, DepositBean.class);
                    setDepositDataUI(depositBean);
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    private void setRechargeDataUI(RechargeBean bean) {
        if (bean == null) {
            return;
        }
        mTvOrderId.setText(bean.getRechargeId());
        mTvOrderCreateTime.setText(ConstantUtils.dateTimeFormat.format(bean.getRechargeDate()));
        mTvPayStyle.setText("已支付");
        mTvOrderPrice.setText(bean.getRechargeAmount() + "");
    }

    private void setOrderDataUI(BaiChuangHuiGoodsOrder order) {
        if (order == null) {
            return;
        }
        mTvOrderId.setText(order.getOrderId());
        mTvOrderCreateTime.setText(ConstantUtils.dateTimeFormat.format(order.getOrderdate()));
        mTvPayStyle.setText("已支付");
        mTvOrderPrice.setText(order.getActualTotalPrice() + "");
    }

    private void setDepositDataUI(DepositBean bean) {
        if (bean == null) {
            return;
        }
        mTvOrderId.setText(bean.getDepositId());
        // Deposit shows the device's current time, since no date is read from DepositBean.
        mTvOrderCreateTime.setText(ConstantUtils.dateTimeFormat.format(new Date()));
        mTvPayStyle.setText("已支付");
        mTvOrderPrice.setText(bean.getDeposit() + "");
    }

    private void initToolbar() {
        if ("recharge".equals(type)) {
            mToolBar.setTitle("充值支付详情");
            tvOrderDetail.setVisibility(View.GONE);
        } else if ("goods".equals(type)) {
            mToolBar.setTitle("商品支付详情");
            tvOrderDetail.setVisibility(View.VISIBLE);
        } else if ("deposit".equals(type)) {
            mToolBar.setTitle("押金支付详情");
            tvOrderDetail.setVisibility(View.GONE);
        }

        mToolBar.setRightButtonOnClickListener((view)->{

        });
    }

    private void payFail() {
        mImgState.setImageResource(R.drawable.pay_failed);
        mVpOrderFailed.setVisibility(View.VISIBLE);
        // The response's error text is shown in the failure area.
        mTvOrderFailed.setText(resp.getErrStr());
        if ("rentbook".equals(payType)) {
            mTvPayState.setText("借阅失败");
        } else if ("unpay".equals(payType)) {
            mTvPayState.setText("预约失败");
        } else {
            mTvPayState.setText("订单支付失败");
        }
        tvOrderDetail.setVisibility(View.GONE);
    }

    /**
     * Relabels the detail link to "查看订单" and shows it (initToolbar may hide it again depending on
     * type), and loads the paid order's details.
     */
    private void paySuccess() {
        mImgState.setImageResource(R.drawable.pay_success);
        mVpOrderFailed.setVisibility(View.GONE);
        if ("rentbook".equals(payType)) {
            mTvPayState.setText("借阅成功");
        } else if ("unpay".equals(payType)) {
            mTvPayState.setText("预约成功，请线下完成付款");
        } else {
            mTvPayState.setText("支付成功");
        }
        tvOrderDetail.setText("查看订单");
        tvOrderDetail.setVisibility(View.VISIBLE);
        // Runs after the status text is set, so the fetched details fill in later without changing
        // the success state.
        getOrderDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
