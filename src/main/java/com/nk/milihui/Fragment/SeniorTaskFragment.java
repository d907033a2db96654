/*
 * Shows a refreshable list of long tasks and opens one on tap unless its locally stored state
 * blocks it. The refresh layout's two callbacks set a state flag and a page number before calling
 * requestLongTask; showData then reads that flag to replace the list, append the next page, or
 * build the adapter the first time. RemoveFinishedTask filters a page against records in the local
 * database and can ask for another page when a full one arrived. Item taps read the same database
 * records and either show a toast or start LongTaskActivity with the task as JSON.
 */
package com.nk.milihui.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.LongTaskAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.LongTaskActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.LongTaskFinishedInfo;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;

public class SeniorTaskFragment extends BaseFragment implements View.OnClickListener{
    /**
     * These states tell showData how to merge data: STATE_NORMAL and STATE_REFREH replace the list
     * with tcl_list, and STATE_MORE appends tcl_list_more.
     */
    private static final int STATE_NORMAL=0;
    private static final int STATE_REFREH=1;
    private static final int STATE_MORE=2;
    private final String TAG="SeniorTaskFragment ";

    /**
     * Set by the refresh and load-more paths before a request, and read by showData afterwards.
     */
    private int state = STATE_NORMAL;
    /**
     * Passed to requestLongTask by init; the refresh and load-more paths pass a literal 0, the
     * same value.
     */
    private final int nowid = 0;



    RecyclerView mRecyclerView;
    RecyclerView mRecyclerviewWares;
    MaterialRefreshLayout mRefreshLaout;//可以刷新的布局
    LinearLayout llNoMessage;//没有任务时的样式
    /**
     * Starts at 0, is reset to 0 on pull-to-refresh, and is incremented by loadMoreData before
     * each load-more request.
     */
    private int currPage=0;
    private final int pageSize= 10;
    private LongTaskAdapter mLongTaskAdapter;
    /**
     * Handed to the adapter constructor in init and showData; refresh clears it before asking for
     * page 0.
     */
    private List<TaskCenterLong> tcl_list=new ArrayList<>();
    /**
     * Cleared before every load-more, then appended after the adapter's existing rows by showData
     * in STATE_MORE.
     */
    private List<TaskCenterLong> tcl_list_more=new ArrayList<>();
    /**
     * Read and set only by showData: while false, its STATE_NORMAL branch builds a new adapter,
     * and after that it reuses it.
     */
    private boolean iscreatAdapter=false;
    /**
     * Starting at 0 lets the first load-more always pass the 3000 ms check.
     */
    private long exitTime=0;//先记录为0
    private boolean isServerNone=false;//如果服务器上的没数据了，就不刷新了

    /**
     * 取出已加入数据库里的，区分哪个已完成，哪个未完成
     */
    private void RemoveFinishedTask(List<TaskCenterLong> list1){
        // Counts every visited task, removed or not, so it measures the page as received rather
        // than what is left.
        int dupnum=0;//已遍历的活动数
        int originsize;
        Iterator<TaskCenterLong> iterator=list1.iterator();
        List<LongTaskFinishedInfo> ltfi_list;//当前活动状态
        while(iterator.hasNext()){
            TaskCenterLong tcl=iterator.next();
            dupnum++;
            ltfi_list= EnjoyshopApplication.getDatabaseService().getLongTaskFinishedInfoBykey(tcl.getTaskId());
            // Tasks with no local record are kept. For a task with records, only the first
            // record's state is checked, and any state other than "y" removes it through the
            // iterator, which keeps the loop valid during removal.
            if(ltfi_list.size()!=0){
                LongTaskFinishedInfo ltfi=ltfi_list.get(0);
                if("y".equals(ltfi.getTaskState())){

                }else if("o".equals(ltfi.getTaskState())){
                    iterator.remove();
                }else if("f".equals(ltfi.getTaskState())){
                    iterator.remove();
                }else if("c".equals(ltfi.getTaskState())){
                    iterator.remove();
                }else if("r".equals(ltfi.getTaskState())){//活动被举报，隐藏
                    iterator.remove();
                }else{
                    iterator.remove();
                }

            }
        }
        // Once isServerNone is set, a full page no longer triggers a follow-up request.
        if(isServerNone){
            LogUtils.d(TAG+"RemoveFinishedTask isServerNone" );
            return;
        }
        originsize=10;
        //服务器上有可能还有一些自己可能存在，但因为请求的条数不足10条，而没体现，所以这里要先判断
        if(dupnum==originsize){
            LogUtils.d(TAG+"RemoveFinishedTask dupnum == originsize" );
            loadMoreData();
        }
    }

    private void initRefreshLayout(){
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener(){
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh starts over: the flag makes showData replace the rows and scroll to the
                // top, and currPage goes back to 0.
                state=STATE_REFREH;
                if(tcl_list.size()!=0){
                    tcl_list.clear();
                }
                currPage=0;
                requestLongTask(0);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                long nowTime=System.currentTimeMillis();
                // Accepts at most one load-more every 3000 ms. finishRefreshLoadMore still runs
                // when the call is skipped, so the footer indicator stops either way.
                if(nowTime-exitTime>3000){
                    loadMoreData();
                    exitTime=System.currentTimeMillis();
                }
                mRefreshLaout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * 切换为加载更多状态并请求下一页数据
     */
    private void loadMoreData() {
        // Setting STATE_MORE makes showData append instead of replace, and currPage is advanced
        // before the request goes out.
        state=STATE_MORE;
        if(tcl_list_more.size()!=0){
            tcl_list_more.clear();
        }
        currPage++;
        requestLongTask(0);
    }

private void showData(){


    switch (state){
        case STATE_NORMAL:
            // Once the adapter exists, a normal load clears it and refills it from tcl_list, or
            // only clears it when tcl_list is empty.
            if(iscreatAdapter && tcl_list.size()==0){
                LogUtils.d(TAG+"showData STATE_NORMAL 1");
                mLongTaskAdapter.clearData();
            }else if(iscreatAdapter && tcl_list.size()!=0){
                LogUtils.d(TAG+"showData STATE_NORMAL 2");
                mLongTaskAdapter.clearData();
                mLongTaskAdapter.addData(tcl_list);
            }
            if(!iscreatAdapter ){
                LogUtils.d(TAG+"showData STATE_NORMAL 3");
                mLongTaskAdapter=new LongTaskAdapter(tcl_list,getActivity());
                mRecyclerviewWares.setAdapter(mLongTaskAdapter);
                mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
                mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
                iscreatAdapter=true;
            }

            break;
        case STATE_REFREH:
            LogUtils.d(TAG+"showData STATE_REFREH");
            mLongTaskAdapter.clearData();
            mLongTaskAdapter.addData(tcl_list);
            mRecyclerviewWares.scrollToPosition(0);
            mRefreshLaout.finishRefresh();
            break;
        case STATE_MORE:
            LogUtils.d(TAG+"showData STATE_MORE");
            if(tcl_list_more.size()!=0){
                // Inserting at the adapter's current item count places the new page after the
                // existing rows; the view then scrolls to that end.
                mLongTaskAdapter.addData(mLongTaskAdapter.getDatas().size(),tcl_list_more);
            }
            mRecyclerviewWares.scrollToPosition(mLongTaskAdapter.getDatas().size());
            mRefreshLaout.finishRefreshLoadMore();
            break;
    }


    // Registered again on every showData call, whatever the state.
    mLongTaskAdapter.setOnItemClickListener(new LongTaskAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view) {
            if (ClickUtil.isFastClick()) {return;}
            // The row's position comes from the tapped view's tag, which must hold an Integer, and
            // is used to index the adapter's current data.
            int position = (int) view.getTag();
            TaskCenterLong tcl = mLongTaskAdapter.getDatas().get(position);
            List<LongTaskFinishedInfo> ltfi_list;//当前活动状态
            ltfi_list = EnjoyshopApplication.getDatabaseService().getLongTaskFinishedInfoBykey(tcl.getTaskId());
            LongTaskFinishedInfo ltfi;
            // Every record for the task is checked, and the first one in state c, o, f or r shows
            // its toast and stops. State "y", any other state, or no records at all falls through
            // and opens the task.
            for(int i=0;i< ltfi_list.size();i++){
                ltfi=ltfi_list.get(i);
                if("c".equals(ltfi.getTaskState())){//活动被取消
                    ToastUtils.showSafeToast(getActivity(),"活动已取消");
                    return;
                }else if("o".equals(ltfi.getTaskState())){//过期
                    ToastUtils.showSafeToast(getActivity(),"活动已过期");
                    return;
                }else if("f".equals(ltfi.getTaskState())){//完成
                    ToastUtils.showSafeToast(getActivity(),"活动已完成");
                    return;
                }else if("r".equals(ltfi.getTaskState())){//被举报中
                    ToastUtils.showSafeToast(getActivity(),"活动已举报");
                    return;
                }
            }
            Intent intent = new Intent(getActivity(), LongTaskActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            Bundle bundle = new Bundle();
            // The task is passed to LongTaskActivity as JSON under the key "longtask".
            String content = JsonUtils.toJson(tcl);
            bundle.putString("longtask", content);
            LogUtils.d("longtask:"+content);
            intent.putExtras(bundle);
            startActivity(intent, true);
        }
    });
}

    private void requestLongTask(int leftmenuid) {
    }



    @Override
    public int getLayoutId() {
        return R.layout.seniortask_fragment;
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void init() {
        // Builds the adapter over tcl_list using the views found in initView, so those must
        // already be assigned. Then it registers the refresh callbacks and makes the first
        // request.
        mLongTaskAdapter =new LongTaskAdapter(tcl_list,getActivity());
        mRecyclerviewWares.setAdapter(mLongTaskAdapter);
        mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
        initRefreshLayout();
        requestLongTask(nowid);
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.recyclerview_category_seniortask);
        mRecyclerviewWares = findViewById(R.id.recyclerview_wares_seniortask);
        mRefreshLaout = findViewById(R.id.refresh_layout);

        llNoMessage = findViewById(R.id.llNoMessage);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
