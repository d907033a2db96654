/*
 * Shows a list of tasks in one virtual-layout section, but only when the fragment was created with
 * type 最新活动; for any other type no section is built and no request is sent. The two-argument
 * constructor stores type and date in the fragment arguments, and initWidget reads them back while
 * building the RecyclerV, the DelegateAdapter and the section. initData then requests the latest
 * valid tasks for the logged-in user and adds the parsed list to section 0. It switches to the
 * llNoMessage view when that section ends up empty.
 */
package com.nk.milihui.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.VirtualNormalTaskAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.app.Fragment;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;

public class NormalTaskShowFragment extends Fragment implements RecyclerV.OnMoreLoadListener {
    LinearLayout llNoMessage;
    RecyclerV recyclerView;
    DelegateAdapter mAdapter; //管理虚拟排版的模块
    List<VirtualAdapter> adapters;

    private VirtualNormalTaskAdapter virtualNormalTaskAdapter = null;
    private List<TaskCenterMain> taskCenterMainList=null;
    private int page=0;
    private LoadingDialog loadingDialog=null;
    private String type;
    private String date;

    /**
     * Returns type followed by the current time in milliseconds, or the time alone when type is
     * null; with type "t" the result is "t" followed by the millisecond count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * type decides which sections are built and which request is made. type and date are kept in
     * the arguments.
     */
    public NormalTaskShowFragment(String type,String date) {
        this.type=type;
        this.date=date;
        // The values go into the arguments Bundle because the framework re-creates fragments
        // through the no-argument constructor, which leaves the fields unset; initWidget restores
        // them from here.
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("date", date);
        setArguments(arguments);
        if("最新活动".equals(type)){
        }

    }

    public NormalTaskShowFragment() {
    }

    private void initToolbar() {

    }

    public int dp(int dp) {
        return (int)DensityUtils.dpToPx(getResources(), dp);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_normal_task_show;
    }

    @Override
    public void initData() {
        super.initData();
        if("最新活动".equals(type)) {
                // Fetches the latest valid tasks for the current username; both callbacks dismiss
                // loadingDialog when one exists.
                TaskRequestInterface.getLatestValidNormalTask("app",0, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(String rltMsg) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (rltMsg.trim().contains("failback")) {
                            // Index 0 exists only when initLayout built the section, which happens
                            // for the same type tested above; this relies on initWidget having run
                            // before initData.
                            if(adapters.get(0).getItemCount()==0){
                                llNoMessage.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            // The parsed list is added as a whole; if it holds no tasks, the
                            // section count stays 0 and the empty-state view replaces the list.
                            taskCenterMainList = JsonUtils.parseList(rltMsg.trim(), TaskCenterMain.class);
                            adapters.get(0).add(taskCenterMainList);
                            if(adapters.get(0).getItemCount()==0){
                                llNoMessage.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }
                });

        }
    }

    @Override
    public void initWidget(View view) {
        super.initWidget(view);
        type = getArguments().getString("type");
        date = getArguments().getString("date");
        recyclerView=view.findViewById(R.id.recyclerView);
        llNoMessage=view.findViewById(R.id.llNoMessage);
        //设置每个模块都会用到的视图缓存池
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        pool.setMaxRecycledViews(0, 5);
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<>();
        recyclerView.setListener(this);
        initLayout();
        initToolbar();
    }

    @Override
    public void onMoreLoad() {
        // Load-more does nothing for any type, so no page after the first response is requested.
        if("最新活动".equals(type)){

        }

    }

    private void initLayout() {
        int space = dp(14);
        int spaceVerticle = dp(10);
        int spaceSmall = dp(6);
        // Only type 最新活动 gets a section; for any other type setAdapters receives an empty list and
        // the list shows nothing.
        if("最新活动".equals(type)){
            GridLayoutHelper layoutConfig1 = new GridLayoutHelper(1);
            layoutConfig1.setMargin(0,0,0,0);
            virtualNormalTaskAdapter = new VirtualNormalTaskAdapter(layoutConfig1,getActivity());
            adapters.add(virtualNormalTaskAdapter);
        }
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
