/*
 * Shows the blacklist entries stored in the local database in a RecyclerView, read once with no
 * paging. init builds the adapter on an empty list and reads every row through the application's
 * database service. It then either adds the rows or shows the no-message view when there are none.
 * onMoreLoad does nothing, so the list changes only when init runs again.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.TaskCenterLocalBlackListManageAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Rdrd_Sqlite3.localBlackManage;
import com.galrilix.acg.com.view.recycler.RecyclerV;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

public class TaskCenterLocalBlackManageFragment
                                extends BaseFragment
                                implements RecyclerV.OnMoreLoadListener{
    private final String TAG = "TaskCenterLocalBlackManageFragment ";
    /**
     * type is kept only in this field, not in the arguments, and is passed unchanged to the
     * adapter.
     */
    private String type;
    TagFlowLayout mSingleTagFlowLayout;
    RecyclerView mRecyclerviewWares;
    LinearLayout llNoMessage;
    private static final int STATE_NORMAL = 0;
    private int state = STATE_NORMAL;
    private TaskCenterLocalBlackListManageAdapter taskCenterLocalBlackListManageAdapter;
    private List<localBlackManage> tcl_list = new ArrayList<>();

    public  TaskCenterLocalBlackManageFragment(String type) {
        super();
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.general_recycersearch_layout;
    }

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this).titleBar(R.id.barView).statusBarColor(R.color.white_text).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_text).init();
        //取消热门标签
        mSingleTagFlowLayout.setVisibility(View.GONE);
        taskCenterLocalBlackListManageAdapter = new TaskCenterLocalBlackListManageAdapter(type,tcl_list, getActivity());
        mRecyclerviewWares.setAdapter(taskCenterLocalBlackListManageAdapter);
        mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
        // All rows come back in one call. datas must not be null, because isEmpty is called on it
        // directly.
        List<localBlackManage>datas = EnjoyshopApplication.getDatabaseService().localBlackManageGetAllInfo();
        // The two views are toggled as a pair, so exactly one of the list and the no-message view
        // is visible.
        if(!datas.isEmpty())
        {
            llNoMessage.setVisibility(View.GONE);
            mRecyclerviewWares.setVisibility(View.VISIBLE);
            // Adds the rows to the adapter's starting list, which is the empty tcl_list, so the
            // screen shows just the database rows.
            taskCenterLocalBlackListManageAdapter.addData(datas);
        }else
        {
            llNoMessage.setVisibility(View.VISIBLE);
            mRecyclerviewWares.setVisibility(View.GONE);
        }
    }



    @Override
    public void lazyInit() {

    }

    @Override
    public void initView() {
        super.initView();
        mSingleTagFlowLayout = findViewById(R.id.id_flowlayout);
        mRecyclerviewWares = findViewById(R.id.recycler_view);
        llNoMessage = findViewById(R.id.llNoMessage1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMoreLoad() {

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
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
