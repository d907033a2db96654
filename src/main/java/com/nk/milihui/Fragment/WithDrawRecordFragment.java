/*
 * Shows the signed-in user's cash records in a list, after dropping entries of the top-up account
 * type. init builds the adapter and the RecyclerView, then getData asks the server for records of
 * the "可提现账户" account type for the trimmed username. On success the reply is parsed into
 * CashDetailBean objects, entries whose account type is "充值账户" are removed, and the rest go to the
 * adapter. A reply containing "failback", or an error, shows the empty-state layout in place of
 * the list. initView must run before init, because init and the callbacks use the views it looks
 * up.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.MyCashDetailAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.CashDetailBean;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * 提现记录
 */

public class WithDrawRecordFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = "WithDrawRecordFragment ";
    private MyCashDetailAdapter mTaskAdapter;
    private List<CashDetailBean> withdraw_list = new ArrayList<CashDetailBean>();

    RecyclerView mytudi_listview;
    LinearLayout llNoMessage;

    public WithDrawRecordFragment() {
    }

    /**
     * The callbacks touch llNoMessage, mytudi_listview and mTaskAdapter, so this relies on
     * initView having found the views and on init having created the adapter before calling it
     * last.
     */
    private void getData() {
        TaskRequestInterface.cashDetailSepGet(EnjoyshopApplication.getUsername2().trim(), "可提现账户", new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    mytudi_listview.setVisibility(View.GONE);
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    mytudi_listview.setVisibility(View.VISIBLE);
                    withdraw_list = JsonUtils.parseList(result.trim(), CashDetailBean.class);
                    // Removing through the iterator rather than the list filters in place without
                    // a ConcurrentModificationException; for example, records typed A, 充值账户 and B
                    // leave two records.
                    Iterator iterator = withdraw_list.iterator();
                    while (iterator.hasNext()) {
                        //判断条件
                        if ("充值账户".equals(((CashDetailBean) iterator.next()).getCashaccounttype())) {
                            //删除元素
                            iterator.remove();
                        }
                    }
                    mTaskAdapter.addData(withdraw_list);
                    mTaskAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorMsg) {
                llNoMessage.setVisibility(View.VISIBLE);
                mytudi_listview.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void lazyInit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_withdrawrecord;
    }

    @Override
    public void initView() {
        super.initView();
        mytudi_listview = findViewById(R.id.mytudi_listview);
        llNoMessage = findViewById(R.id.ll_no_concern);
    }

    @Override
    public void init() {
        // The adapter is built over the still-empty field list; the filtered records reach it
        // later through addData, not by reassigning the field.
        mTaskAdapter = new MyCashDetailAdapter(withdraw_list, getActivity());
        mytudi_listview.setAdapter(mTaskAdapter);
        mytudi_listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mytudi_listview.setItemAnimator(new DefaultItemAnimator());
        getData();
    }
}
