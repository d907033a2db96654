/*
 * Requests the cash detail records for the user name from EnjoyshopApplication.getUsername2() and
 * the account type "可提现账户". It drops each record whose account type is "充值账户" and appends the rest
 * to a vertical list. init installs the adapter and sends the single request, using both views
 * found in initView. A "failback" answer hides the list and shows the empty-message view.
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

public class BlackUserMangeFragment extends BaseFragment implements View.OnClickListener{
    private final String TAG="BlackUserMangeFragment ";
    RecyclerView mytudi_listview;
    LinearLayout llNoMessage;
    private MyCashDetailAdapter mTaskAdapter;
    /**
     * Handed to the adapter in init. On success it is replaced by the parsed list, which is then
     * passed to addData.
     */
    private List<CashDetailBean> withdraw_list = new ArrayList<>();

    private void getData() {

        TaskRequestInterface.cashDetailSepGet(EnjoyshopApplication.getUsername2().trim(), "可提现账户", new HzsResultCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Any response containing "failback" counts as no records. An error response
                // changes nothing, so the views keep their current visibility.
                if (result.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    mytudi_listview.setVisibility(View.GONE);
                    return;
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    mytudi_listview.setVisibility(View.VISIBLE);
                }

                withdraw_list = JsonUtils.parseList(result.trim(), CashDetailBean.class);
                // Removal goes through the iterator because calling withdraw_list.remove inside a
                // for-each loop would throw ConcurrentModificationException. For example, types
                // [可提现账户, 充值账户] leave one record.
                for (Iterator<CashDetailBean> it = withdraw_list.iterator(); it.hasNext(); ) {
                    CashDetailBean ci = it.next();
                    if ("充值账户".equals(ci.getCashaccounttype())) {
                        it.remove();
                    }
                }

                mTaskAdapter.addData(withdraw_list);
                mTaskAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    @Override
    public void init() {
        mTaskAdapter = new MyCashDetailAdapter(withdraw_list, getActivity());
        mytudi_listview.setAdapter(mTaskAdapter);
        mytudi_listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mytudi_listview.setItemAnimator(new DefaultItemAnimator());
        getData();
    }

    @Override
    public void initView() {
        super.initView();
        mytudi_listview = findViewById(R.id.mytudi_listview);
        llNoMessage = findViewById(R.id.llNoMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blacklist_manage;
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void onClick(View v) {

    }
}
