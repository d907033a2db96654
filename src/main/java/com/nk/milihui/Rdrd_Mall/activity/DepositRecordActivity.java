/*
 * Shows one of three record lists on a single screen, chosen by the "type" extra in the launching
 * intent. init reads that type; for the two ground types it also rebuilds a GroundBean from a JSON
 * extra, then starts the matching request through TaskRequestInterface and sets the toolbar title
 * from the same type. Each request callback either shows the empty placeholder or parses the
 * response into a bean list and attaches the matching adapter on the UI thread. All three flows
 * share one RecyclerView and one placeholder view.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.DepositRecordAdapter;
import com.nk.milihui.HAdapter.GroundDailyIncomeRecordAdapter;
import com.nk.milihui.HAdapter.GroundDevFundRecordAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.DepositDetailBean;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundDailyIncome;
import com.nk.milihui.easeim.section.ground.bean.GroundFundDetail;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class DepositRecordActivity extends BaseActivity {

    /**
     * Prefixed to every log line this class writes through LogUtils.
     */
    private final String TAG = "RechargeRecordActivity ";

    /**
     * The list and llNoMessage are toggled as a pair in every callback branch: one is VISIBLE
     * while the other is GONE.
     */
    RecyclerView recharge_list;
    LinearLayout llNoMessage;
    EnjoyshopToolBar mToolBar;
    /**
     * Three list/adapter pairs exist, but each instance fills only the one pair that matches type.
     */
    private List<DepositDetailBean> data_list = null;
    private DepositRecordAdapter mRechargeRecordAdapter = null;

    private List<GroundFundDetail> groundFundDetailList = null;
    private GroundDevFundRecordAdapter groundDevFundRecordAdapter = null;

    private List<GroundDailyIncome> groundDailyIncomeList = null;
    private GroundDailyIncomeRecordAdapter groundDailyIncomeRecordAdapter = null;

    /**
     * Expected values are "deposit", "devfunddetail" and "grounddailydetail". Any other non-empty
     * value starts no request and leaves the toolbar title unset.
     */
    private String type = "";
    /**
     * Set only for the two ground types; its getGroundId() is sent with their requests.
     */
    private GroundBean groundBean = null;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Styles the status bar around the toolbar with a mainColor background and dark text.
        ImmersionBar.with(this).titleBar(R.id.toolbar).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.mainColor).init();
    }

    @Override
    public void initView() {
        super.initView();
        recharge_list = findViewById(R.id.recharge_list);
        llNoMessage = findViewById(R.id.ll_no_message);
        mToolBar = findViewById(R.id.toolbar);
    }

    @Override
    public int getContentResourseId() {
        return R.layout.activity_deposit_record;
    }

    @Override
    public void init() {

        // getString with a default of "" means a missing "type" key is handled like an empty one.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type", "");
        // An empty type closes the screen, because there is no list to show.
        if ("".equals(type)) {
            finish();
        }

        if ("deposit".equals(type)) {
            getDepositRecordInfo();
        }
        else if ("devfunddetail".equals(type)) {
            // Must be parsed before the request below, since that request reads
            // groundBean.getGroundId().
            groundBean = JsonUtils.fromJson(bundle.getString("groundBean"), GroundBean.class);
            getGroundDevFundRecordInfo();
        }
        else if ("grounddailydetail".equals(type)) {
            groundBean = JsonUtils.fromJson(bundle.getString("groundBean"), GroundBean.class);
            getGroundFundDailyInfo();
        }

        // Runs after the request starts; the title depends only on type, not on the response.
        initToolbar();
    }

    private void initToolbar() {
        if ("deposit".equals(type)) {
            mToolBar.setTitle("押金记录");
        }
        else if ("devfunddetail".equals(type)) {
            mToolBar.setTitle("社区发展基金详单");
        }
        else if ("grounddailydetail".equals(type)) {
            mToolBar.setTitle("社区日流水详单");
        }

        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Requests the deposit records for the current user, identified by username only.
     */
    private void getDepositRecordInfo() {
        TaskRequestInterface.getDepositRecordInfo(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Any trimmed response that contains "failback" is treated as "no records". For
                // example, a body of "failback" shows the placeholder and hides the list.
                if (data.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    recharge_list.setVisibility(View.GONE);
                }
                else {
                    llNoMessage.setVisibility(View.GONE);
                    recharge_list.setVisibility(View.VISIBLE);
                    // The JSON is parsed into the shared field before the UI runnable is posted,
                    // so the runnable reads the finished list.
                    data_list = JsonUtils.parseList(data.trim(), DepositDetailBean.class);
                    // The adapter, layout manager and animator are attached inside runOnUiThread
                    // so the RecyclerView is changed on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            LogUtils.d(TAG + "data_list size:" + data_list.size());
                            mRechargeRecordAdapter = new DepositRecordAdapter(data_list, DepositRecordActivity.this);
                            recharge_list.setAdapter(mRechargeRecordAdapter);
                            // A LinearLayoutManager lays out one record per row in a vertical
                            // list.
                            recharge_list.setLayoutManager(new LinearLayoutManager(DepositRecordActivity.this));
                            recharge_list.setItemAnimator(new DefaultItemAnimator());
                        }
                    });
                }
            }

            // A failed request logs the message and shows the same placeholder as a "failback"
            // response.
            @Override
            public void onError(String errMsg) {
                LogUtils.d(TAG + "onError:" + errMsg);
                llNoMessage.setVisibility(View.VISIBLE);
                recharge_list.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the same flow as the deposit request, but also sends the ground id and fills the
     * GroundFundDetail list and its adapter.
     */
    private void getGroundDevFundRecordInfo() {
        TaskRequestInterface.getGroundDevFundRecordInfo(EnjoyshopApplication.getUsername2(), groundBean.getGroundId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The same "failback" rule applies here: a match shows the placeholder instead of
                // the list.
                if (data.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    recharge_list.setVisibility(View.GONE);
                }
                else {
                    llNoMessage.setVisibility(View.GONE);
                    recharge_list.setVisibility(View.VISIBLE);
                    groundFundDetailList = JsonUtils.parseList(data.trim(), GroundFundDetail.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            LogUtils.d(TAG + "groundFundDetailList size:" + groundFundDetailList.size());
                            groundDevFundRecordAdapter = new GroundDevFundRecordAdapter(groundFundDetailList, DepositRecordActivity.this);
                            recharge_list.setAdapter(groundDevFundRecordAdapter);
                            recharge_list.setLayoutManager(new LinearLayoutManager(DepositRecordActivity.this));
                            recharge_list.setItemAnimator(new DefaultItemAnimator());
                        }
                    });
                }
            }

            // A failed request logs the message and falls back to the placeholder view.
            @Override
            public void onError(String errMsg) {
                LogUtils.d(TAG + "onError:" + errMsg);
                llNoMessage.setVisibility(View.VISIBLE);
                recharge_list.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Follows the same flow for daily income, keyed by user and ground id, and fills
     * GroundDailyIncome rows.
     */
    private void getGroundFundDailyInfo() {
        TaskRequestInterface.getGroundFundDailyInfo(EnjoyshopApplication.getUsername2(), groundBean.getGroundId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (data.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    recharge_list.setVisibility(View.GONE);
                }
                else {
                    llNoMessage.setVisibility(View.GONE);
                    recharge_list.setVisibility(View.VISIBLE);
                    // Parsed before the runnable is posted, as in the other two flows.
                    groundDailyIncomeList = JsonUtils.parseList(data.trim(), GroundDailyIncome.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            LogUtils.d(TAG + "groundDailyIncomeList size:" + groundDailyIncomeList.size());
                            groundDailyIncomeRecordAdapter = new GroundDailyIncomeRecordAdapter(groundDailyIncomeList, DepositRecordActivity.this);
                            recharge_list.setAdapter(groundDailyIncomeRecordAdapter);
                            recharge_list.setLayoutManager(new LinearLayoutManager(DepositRecordActivity.this));
                            recharge_list.setItemAnimator(new DefaultItemAnimator());
                        }
                    });
                }
            }

            // A failed request logs the message and shows the placeholder.
            @Override
            public void onError(String errMsg) {
                LogUtils.d(TAG + "onError:" + errMsg);
                llNoMessage.setVisibility(View.VISIBLE);
                recharge_list.setVisibility(View.GONE);
            }
        });
    }
}
