/*
 * Shows long tasks from the server in a paged, tab-filtered list. init builds a vlayout
 * DelegateAdapter holding one single-column VirtualLongTaskNewAdapter, fetches the task types to
 * build the tabs (an "全部" tab followed by one tab per type), and loads page 0 for "全部". Selecting
 * a tab shows a loading dialog and, 500 ms later, itemSelect clears the list and reloads page 0
 * for that type. onMoreLoad appends the following pages. A shared requestSeq counter lets each
 * callback discard responses that arrive after the tab has changed, and a response containing
 * "failback" counts as failure or no data.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.tabs.TabLayout;
import com.nk.milihui.HAdapter.VirtualLongTaskNewAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.LongTaskType;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.galrilix.acg.com.view.recycler.RecyclerV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.nk.milihui.HUtils.DensityUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.nk.milihui.HUtils.JsonUtils;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

public class SeniorTaskFragmentNew extends BaseFragment implements RecyclerV.OnMoreLoadListener {

    /**
     * RecyclerV reports scroll-to-end through onMoreLoad once setListener(this) has run in init.
     */
    RecyclerV recyclerView;

    LinearLayout llNoMessage;//没有任务时的样式

    //TabLayout样式
    TabLayout tabLayout;
    ArrowItemView aivSelectType;

    //vlayout 适配器
    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;
    VirtualLongTaskNewAdapter virtualLongTaskNewAdapter=null;

    private LoadingDialog loadingDialog=null;
    /**
     * Page index of the most recent request: reset to 0 by itemSelect, and stepped forward and
     * back by onMoreLoad.
     */
    private int currPage=0;
    /**
     * Incremented only by itemSelect. A callback compares the value it captured with the current
     * one, so responses to an earlier tab are ignored.
     */
    private int requestSeq=0;
    private final int pageSize= 10;
    /**
     * Filter sent with each request: the initial load uses "全部", and itemSelect replaces it with
     * the selected tab's content description.
     */
    private String type="全部";


    public int dp(int v) {
        // Converts a dp value to pixels for the current resources, truncated to int.
        return (int) DensityUtils.dpToPx(getResources(), v);
    }

    @Override
    public void init() {
        aivSelectType.getTvContent().setText(type);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // set the item view cache pool
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(pool);
        // 保证了有5个子item可以始终先复用而不需要 重新创建
        // for ViewType
        pool.setMaxRecycledViews(0, 5);

        // set the adapter
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<>();
        recyclerView.setListener(this);


        int dp14 = dp(14);
        int dp10 = dp(10);
        final int dp4 = dp(4);




        final GridLayoutHelper gridLayoutHelper =new GridLayoutHelper(1);
        virtualLongTaskNewAdapter=new VirtualLongTaskNewAdapter(gridLayoutHelper, getActivity());
        adapters.add(virtualLongTaskNewAdapter);


        // The DelegateAdapter receives a read-only view of adapters; the code then reaches the one
        // task adapter as adapters.get(0).
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
        aivSelectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {return;}
            }
        });

        TaskRequestInterface.requestLongTaskType(new HzsResultCallback<String>() {
            @Override
            public void onError(String errormsg) {

            }

            @Override
            public void onSuccess(String returnmsg) {
                // If type loading returns "failback", no tabs are added and no tab listener is
                // registered.
                if (returnmsg.trim().contains("failback")) {
                } else {
                    List<LongTaskType> list = JsonUtils.parseList(returnmsg.trim(), LongTaskType.class);
                    tabLayout.addTab(tabLayout.newTab().setText("全部"));
                    for(int i=0;i<list.size();i++){
                        LongTaskType ltt=list.get(i);
                        tabLayout.addTab(tabLayout.newTab().setText(ltt.getTypeName()));
                    }

                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            loadingDialog = LoadingDialog.getInstance(getActivity());
                            try{
                                loadingDialog.dialogShow();
                            }catch (Exception e){
                                LogUtils.e(""+e);
                            }
                            // The item reload is posted 500 ms later on the UI helper, so the
                            // loading dialog appears first.
                            UIUtils.postTaskDelay(() -> itemSelect(tab),500);
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });
                }
            }
        });

        // Captures the sequence value at the first request (0). If a tab is selected before this
        // response arrives, requestSeq has moved on and the response is dropped.
        final int firstSeq=requestSeq;
        TaskRequestInterface.requestLongTask(currPage, 10, "全部", new HzsResultCallback<String>() {
            @Override
            public void onError(String errormsg) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String returnmsg) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                if (firstSeq!=requestSeq) {return;}
                if (returnmsg.trim().contains("failback")) {
                    // A "failback" answer to a first-page load swaps the list for the empty-state
                    // view.
                    llNoMessage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    List<TaskCenterLong> list = JsonUtils.parseList(returnmsg.trim(), TaskCenterLong.class);
                    adapters.get(0).add(list);
                }
            }
        });
    }

    private void itemSelect(TabLayout.Tab tab){
        currPage=0;
        // The new sequence value marks the responses for this tab as current. Clearing the adapter
        // right away removes the previous type's rows before the new page arrives.
        final int seq=++requestSeq;
        adapters.get(0).clear();
        type=tab.getContentDescription().toString();
        TaskRequestInterface.requestLongTask(currPage, pageSize, type, new HzsResultCallback<String>() {
            @Override
            public void onError(String errormsg) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String returnmsg) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                if (seq!=requestSeq) {return;}
                if (returnmsg.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    List<TaskCenterLong> list = JsonUtils.parseList(returnmsg.trim(), TaskCenterLong.class);
                    adapters.get(0).add(list);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.seniortask_fragment_layout;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recycler);
        llNoMessage = findViewById(R.id.llNoMessage);

        tabLayout = findViewById(R.id.tabLayout);
        aivSelectType = findViewById(R.id.aivSelectType);
    }

    @Override
    public void lazyInit() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared LoadingDialog instance that onTabSelected obtains through getInstance.
        LoadingDialog.setInstanceNull();
    }

    @Override
    public void onMoreLoad() {
        // The page is advanced before the request. On failure it is stepped back, and the next load
        // asks for the same page again.
        currPage++;
        // Captures the current tab generation without changing it, so a tab change during this
        // request turns its response stale.
        final int seq=requestSeq;
        TaskRequestInterface.requestLongTask(currPage, pageSize, type, new HzsResultCallback<String>() {
            @Override
            public void onError(String errormsg) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                // The page is stepped back only for a current request. A stale failure skips this,
                // because itemSelect has already reset currPage to 0 and stepping back would make
                // it -1.
                if (seq!=requestSeq) {return;}
                currPage--;
            }

            @Override
            public void onSuccess(String returnmsg) {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                if (seq!=requestSeq) {return;}
                if (returnmsg.trim().contains("failback")) {
                    // A "failback" answer on a later page means no more items. The list stays
                    // visible, and the page is stepped back so the next load asks for the same
                    // page.
                    currPage--;
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    List<TaskCenterLong> list = JsonUtils.parseList(returnmsg.trim(), TaskCenterLong.class);
                    adapters.get(0).add(list);
                }
            }
        });

    }
}
