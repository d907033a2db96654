/*
 * Loads the current user's cash records for one account type, drops records of a second named
 * type, and shows the rest in a vertical RecyclerView. init attaches the adapter, layout manager
 * and animator and then calls getData. The callback switches between the list and the
 * empty-message layout, depending on whether the reply failed or holds data.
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

public class RechargeRecordFragment extends BaseFragment implements View.OnClickListener {
    RecyclerView mytusun_listview;
    LinearLayout llNoMessage;
    private MyCashDetailAdapter mTaskAdapter;
    private final String TAG = "RechargeRecordFragment ";
    /**
     * Starts empty so that init can build the adapter before any data arrives.
     */
    private  List<CashDetailBean> rechargerecord_list = new ArrayList<>();


    private void getData() {
         // The logged-in user name is trimmed before sending; the second argument names the
         // account type asked from the server.
         TaskRequestInterface.cashDetailSepGet(EnjoyshopApplication.getUsername2().trim(),"充值账户",new HzsResultCallback<String>() {
             @Override
             public void onError(String errString) {
                 // A failed request hides the list and shows the empty layout.
                 llNoMessage.setVisibility(View.VISIBLE);
                 mytusun_listview.setVisibility(View.GONE);

             }

             @Override
             public void onSuccess(String result) {
                 if (result.trim().contains("failback")){
                     llNoMessage.setVisibility(View.VISIBLE);
                     mytusun_listview.setVisibility(View.GONE);
                 }else {
                     llNoMessage.setVisibility(View.GONE);
                     mytusun_listview.setVisibility(View.VISIBLE);
                     // The parsed list replaces this field; rows reach the adapter through addData
                     // below.
                     rechargerecord_list = JsonUtils.parseList(result.trim(),
                             CashDetailBean.class);
                     // Removal goes through the iterator because calling list.remove inside a
                     // for-each loop would throw ConcurrentModificationException.
                     Iterator<CashDetailBean> it = rechargerecord_list.iterator();
                     while(it.hasNext()){
                         CashDetailBean x = it.next();
                         // Putting the constant first keeps a null account type from throwing.
                         if("可提现账户".equals(x.getCashaccounttype())){
                             it.remove();     // 使用迭代器的删除方法删除
                         }
                     }
                     // If every record was filtered out, the list stays visible but empty and the
                     // empty layout is not shown.
                     mTaskAdapter.addData(rechargerecord_list);
                     mTaskAdapter.notifyDataSetChanged();
                 }
             }
         });
    }

    @Override
    public void init() {
        mTaskAdapter = new MyCashDetailAdapter(rechargerecord_list, getActivity());
        mytusun_listview.setAdapter(mTaskAdapter);
        mytusun_listview.setLayoutManager(new LinearLayoutManager(getActivity() ));
        mytusun_listview.setItemAnimator(new DefaultItemAnimator());
        getData();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rechargerecord;
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void initView() {
        super.initView();
        mytusun_listview = findViewById(R.id.content_listview);
        llNoMessage = findViewById(R.id.ll_no_message);
    }
}
