/*
 * Shows the chat blacklist entries stored in the local database as a list, or an empty-state panel
 * when there are none. initView looks up the tag bar, the list and the empty panel. init then
 * hides the tag bar, attaches an adapter built over tcl_list and the constructor's type, and loads
 * every row once. The other lifecycle overrides only call the superclass, and onMoreLoad is empty,
 * so the list is never paged or refreshed after init.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.TaskCenterLocalChatBlackListManageAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Rdrd_Sqlite3.localChatBlackManage;
import com.galrilix.acg.com.view.recycler.RecyclerV;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

public class TaskCenterLocalChatBlackManageFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener{
    private final String TAG="TaskCenterLocalChatBlackManageFragment ";
    private String type;

    /**
     * type is not read in this class except when it is handed to the adapter in init, so it has to
     * be supplied here before init runs.
     */
    public TaskCenterLocalChatBlackManageFragment(String type) {
        this.type = type;
    }

    TagFlowLayout mSingleTagFlowLayout;
    RecyclerView mRecyclerviewWares;
    LinearLayout llNoMessage;

    private static final int STATE_NORMAL = 0;
    private int state = STATE_NORMAL;

    private TaskCenterLocalChatBlackListManageAdapter taskCenterLocalChatBlackListManageAdapter;

    /*当前类存放的列表*/
    private List<localChatBlackManage> tcl_list = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this)
                .titleBar(R.id.status_bar)
                .statusBarColor(R.color.black)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.black)
                .init();
        /*隐藏标签选择栏*/
        mSingleTagFlowLayout.setVisibility(View.GONE);

        // The adapter is attached while tcl_list is still empty; rows arrive afterwards through
        // addData.
        taskCenterLocalChatBlackListManageAdapter = new TaskCenterLocalChatBlackListManageAdapter(type,tcl_list,getActivity());
        mRecyclerviewWares.setAdapter(taskCenterLocalChatBlackListManageAdapter);
        mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());

        // The query runs synchronously inside init, and its result must not be null because
        // isEmpty is called on it straight away.
        List<localChatBlackManage> localChatBlackManageGetAllInfo = EnjoyshopApplication.getDatabaseService().localChatBlackManageGetAllInfo();


        // Both branches set both views, so exactly one of the list and the no-message panel is
        // visible. With zero rows the adapter is left empty.
        if (!localChatBlackManageGetAllInfo.isEmpty()){
            llNoMessage.setVisibility(View.GONE);
            mRecyclerviewWares.setVisibility(View.VISIBLE);

            taskCenterLocalChatBlackListManageAdapter.addData(localChatBlackManageGetAllInfo);
        }else {
            llNoMessage.setVisibility(View.VISIBLE);
            mRecyclerviewWares.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        super.initView();
        // init dereferences these three views, so this lookup has to have happened before init is
        // called.
        mSingleTagFlowLayout = findViewById(R.id.tfl_single);
        mRecyclerviewWares = findViewById(R.id.recyclerview_wares);
        llNoMessage = findViewById(R.id.ll_no_message);
    }

    @Override
    public void lazyInit() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMoreLoad() {}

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

    @Override
    public int getLayoutId() {
        return R.layout.recycler_task_center_chat_list;
    }

}
