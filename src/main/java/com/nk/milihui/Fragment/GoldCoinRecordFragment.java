/*
 * Shows the user's gold-coin account record as a vertical list, or an empty-state layout when
 * there is nothing to show. initView binds the two views, then init builds the adapter over
 * withdraw_list, configures the RecyclerView and fires one request through getData. The response
 * decides which of the two views is visible and, on success, feeds the parsed records into the
 * adapter.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GoldCoinDetailAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.GoldCoinBean;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GoldCoinRecordFragment  extends BaseFragment implements View.OnClickListener {
    private final String TAG = "WithDrawRecordFragment ";

    RecyclerView rvGoldCoinDetail;
    LinearLayout llNoMessage;
    /**
     * Backing list handed to the adapter in init; records reach it only through the adapter's
     * addData.
     */
    private List<GoldCoinBean> withdraw_list = new ArrayList<>();
    private GoldCoinDetailAdapter mTaskAdapter = null;


    /**
     * Queries the cash detail endpoint for the current user under the account label below. Any
     * reply containing "failback", and any transport error, switches to the empty-state layout.
     */
    private void getData() {
        TaskRequestInterface.cashDetailSepGet(EnjoyshopApplication.getUsername2(), "金币账户", new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    rvGoldCoinDetail.setVisibility(View.GONE);
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    rvGoldCoinDetail.setVisibility(View.VISIBLE);
                    // Records are appended, not replaced, so a second getData call would list them
                    // twice.
                    List<GoldCoinBean> mList = JsonUtils.parseList(s.trim(), GoldCoinBean.class);
                    mTaskAdapter.addData(mList);
                    mTaskAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(String s) {
                llNoMessage.setVisibility(View.VISIBLE);
                rvGoldCoinDetail.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.gold_coin_record_page;
    }

    @Override
    public void init() {
        // Needs rvGoldCoinDetail already bound by initView, or the setAdapter call below fails on
        // null.
        mTaskAdapter = new GoldCoinDetailAdapter(withdraw_list, getActivity());
        rvGoldCoinDetail.setAdapter(mTaskAdapter);
        rvGoldCoinDetail.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvGoldCoinDetail.setItemAnimator(new DefaultItemAnimator());
        getData();
    }

    @Override
    public void initView() {
        super.initView();
        rvGoldCoinDetail = findViewById(R.id.rv_gold_coin_detail );
        llNoMessage = findViewById(R.id.ll_no_message );
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void onClick(View v) {

    }
}
