/*
 * Shows a contact screen with two independent lists: customer-service entries and common
 * questions. init issues both requests one after the other without waiting on either, then sets
 * the toolbar title. Each success callback parses the JSON array into its own bean type and
 * installs an adapter, a linear layout manager and an item animator on its own RecyclerView. A
 * reply of exactly "fail" leaves that list without an adapter, and error callbacks do nothing.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HAdapter.CommonQuestionAdapter;
import com.nk.milihui.HAdapter.CustomerServiceAdapter;
import com.nk.milihui.HBean.CommonQuestion;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.CustomerServiceBean;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

public class CommonQuestionActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {

    private final String TAG = "CommonQuestionActivity ";

    EnjoyshopToolBar mToolBar;
    /**
     * Both lists are found in initView. The callbacks in init write to them, so the lookups must
     * happen first.
     */
    RecyclerView rvCustomerService, recyclerView;
    private CustomerServiceAdapter customerServiceAdapter = null;

    private CommonQuestionAdapter commonQuestionAdapter = null;

    @Override
    public void init() {

        TaskRequestInterface.getCustomServiceInfo(new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d(s.trim());
                // Only an exact, untrimmed "fail" counts as no data; any other reply is trimmed
                // and sent to the parser.
                if ("fail".equals(s)){
                    return;
                }
                List<CustomerServiceBean> list = JsonUtils.parseList(s.trim(),CustomerServiceBean.class);
                customerServiceAdapter = new CustomerServiceAdapter(CommonQuestionActivity.this,list,null);
                // Each success builds a new adapter from the parsed list and attaches it together
                // with a layout manager, so the list stays blank until this runs.
                rvCustomerService.setAdapter(customerServiceAdapter);
                rvCustomerService.setLayoutManager(new LinearLayoutManager(CommonQuestionActivity.this));
                rvCustomerService.setItemAnimator(new DefaultItemAnimator());
            }

            @Override
            public void onError(String msg) {

            }
        });

        TaskRequestInterface.getCommonQuestion(new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String results) {
                LogUtils.d(results.trim());
                // Same rule as the service list: only the exact string "fail" stops parsing, and
                // the other list is unaffected.
                if ("fail".equals(results)){
                    return;
                }
                List<CommonQuestion> list = JsonUtils.parseList(results.trim(),CommonQuestion.class);
                commonQuestionAdapter = new CommonQuestionAdapter(CommonQuestionActivity.this,list,null);
                recyclerView.setAdapter(commonQuestionAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(CommonQuestionActivity.this));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            }

            @Override
            public void onError(String msg) {

            }
        });

        // Sets the title after both requests are issued; it relies only on mToolBar from initView.
        initToolbar();

    }

    private void initToolbar() {
        mToolBar.setTitle("联系客服");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(CommonQuestionActivity.this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.transparent_default)
                .statusBarColor(R.color.transparent_default)
                .init();
    }

    /**
     * Finds the toolbar and both RecyclerViews that init and its callbacks use.
     */
    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        rvCustomerService = findViewById(R.id.rv_customer_service);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_question;
    }
}
