/*
 * Lists the logged-in account's recharge records. init requests them using the trimmed account
 * name. A reply containing "failback", or a failed request, shows the empty-state layout. Any
 * other reply is parsed as a JSON list of RechargeBean objects and shown through a
 * RechargeRecordAdapter in a vertical RecyclerView. The toolbar only gets a title, and its right
 * button listener does nothing.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.RechargeRecordAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.RechargeBean;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class RechargeRecordActivity extends BaseActivity {
    private final String TAG = "RechargeRecordActivity ";

    EnjoyshopToolBar mToolBar;
    RecyclerView recharge_list;
    LinearLayout llNoMessage;

    /**
     * Stays null until a successful reply has been parsed. The adapter keeps a reference to this
     * list.
     */
    private List<RechargeBean> data_list = null;
    private RechargeRecordAdapter mRechargeRecordAdapter = null;

    @Override
    public int getContentResourseId() {
        return R.layout.acitivity_recharge_record;
    }

    @Override
    public void initView() {
        super.initView();
        recharge_list = findViewById(R.id.recharge_list);
        llNoMessage = findViewById(R.id.llNoMessage);

        mToolBar = findViewById(R.id.mToolBar);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.mToolBar).keyboardEnable(false).statusBarDarkFont(true, 0.2F).navigationBarColor(R.color.cl_ff).statusBarColor(R.color.cl_ff).init();
    }

    @Override
    public void init() {
        // The request starts before the toolbar is set up; neither step depends on the other.
        getRechargeRecordInfo();
        initToolbar();
    }

    private void getRechargeRecordInfo() {
        TaskRequestInterface.getRechargeRecordInfo(EnjoyshopApplication.getUsername2().trim(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A "failback" reply means there are no records. Visibility is switched directly
                // in the callback, while the adapter setup below is posted with runOnUiThread.
                if (result.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    recharge_list.setVisibility(View.GONE);
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    recharge_list.setVisibility(View.VISIBLE);
                    data_list = JsonUtils.parseList(result.trim(), RechargeBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG + "tca_list size:" + data_list.size());

                            // Each successful reply builds a new adapter, layout manager and item
                            // animator instead of updating the existing ones.
                            mRechargeRecordAdapter = new RechargeRecordAdapter(data_list, RechargeRecordActivity.this);
                            recharge_list.setAdapter(mRechargeRecordAdapter);
                            recharge_list.setLayoutManager(new LinearLayoutManager(RechargeRecordActivity.this));
                            recharge_list.setItemAnimator(new DefaultItemAnimator());
                        }
                    });
                }
            }

            @Override
            public void onError(String result) {
                // A failed request shows the same empty-state layout as an account with no
                // records.
                llNoMessage.setVisibility(View.VISIBLE);
                recharge_list.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 初始化顶部的Toolbar
     */
    private void initToolbar() {
        mToolBar.setTitle("充值记录");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


}
