/*
 * Lists the current user's withdrawal records. init binds the toolbar, list and empty-state views,
 * then getCashOutRecordInfo requests records for the trimmed username. A reply containing
 * "failback", or an error callback, shows the empty-state layout. Any other reply is parsed as a
 * JSON array of WithdrawalBean items and handed to CashoutRecordAdapter on the UI thread.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.CashoutRecordAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.WithdrawalBean;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

public class CashOutRecordActivity extends BaseActivity {

    private final String TAG = "CashOutRecordActivity ";

    private CashoutRecordAdapter mCashOutRecordAdapter;
    private EnjoyshopToolBar mToolBar;
    private RecyclerView cashout_list;
    private LinearLayout llNoMessage;
    /**
     * Starts empty and is replaced wholesale by the parse result, not appended to.
     */
    private List<WithdrawalBean> data_list = new ArrayList();

    @Override
    public void init() {
        mToolBar = findViewById(R.id.toolbar);
        cashout_list = findViewById(R.id.cashout_list);
        llNoMessage = findViewById(R.id.ll_nomessage);
        initToolbar();
        // Runs after the views are found, because both callback paths toggle llNoMessage and
        // cashout_list.
        getCashOutRecordInfo();
    }

    private void getCashOutRecordInfo() {
        TaskRequestInterface.getCashOutRecordInfo(EnjoyshopApplication.getUsername2().trim(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String results) {
                // A substring test on the trimmed reply, so any reply containing "failback"
                // anywhere counts as no records and is never parsed.
                if(results.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    cashout_list.setVisibility(View.GONE);
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    cashout_list.setVisibility(View.VISIBLE);
                    // Parsing happens inside the callback itself; only the adapter and layout
                    // setup below are posted to the UI thread.
                    data_list = JsonUtils.parseList(results.trim(),WithdrawalBean.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG+"tca_list size:"+data_list.size());
                            // A new adapter is built over the freshly parsed list each time,
                            // rather than updating an existing one.
                            mCashOutRecordAdapter = new CashoutRecordAdapter(data_list,CashOutRecordActivity.this);
                            cashout_list.setAdapter(mCashOutRecordAdapter);
                            cashout_list.setLayoutManager(new LinearLayoutManager(CashOutRecordActivity.this));
                            cashout_list.setItemAnimator(new DefaultItemAnimator());
                        }
                    });
                }
            }

            @Override
            public void onError(String msg) {
                LogUtils.d(TAG+"onError:"+msg);
                llNoMessage.setVisibility(View.VISIBLE);
                cashout_list.setVisibility(View.GONE);
            }
        });
    }

    private void initToolbar() {
        mToolBar.setTitle("提现记录");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(CashOutRecordActivity.this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.immersion_cashoutrecord_default)
                .statusBarColor(R.color.transparent_default)
                .init();
    }

    /**
     * Supplies the layout that the base class inflates; it must contain the toolbar, cashout_list
     * and ll_nomessage ids looked up in init.
     */
    @Override
    public int getContentResourseId() {
        return R.layout.activity_cash_outrecord;
    }
}
