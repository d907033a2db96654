/*
 * Shows tasks in two linked panes: a left list of main categories, and a right three-column grid
 * where each category has a full-width header row followed by one tile per task. The task reply is
 * parsed into tcmlistrec and filtered into tcmlist, keeping only tasks with a positive task count
 * while isHideTask is true. The filtered tasks are grouped into mLeftList, flattened into
 * mRightList, and indexed by indexMap. The response callback, the switch listener and
 * showActiveTask each rebuild these lists the same way. Tapping a category scrolls the grid,
 * scrolling the grid moves the category selection, and tapping a tile opens PushurlActivity. A
 * separate request fills mVFMessagesList, and a LoopThread shows one notice every five seconds in
 * the marquee through handler.
 */
package com.nk.milihui.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.HAdapter.LeftAdapter;
import com.nk.milihui.HAdapter.RightAdapter;
import com.nk.milihui.HAdapter.SimpleRecyclerAdapter;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.SortBean;
import com.nk.milihui.Rdrd_Mall.bean.SortItem;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMsg;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.MyUtils;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.rdrdtiktop.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

//左边一级分类，右面是二级分类
public class NormalTaskCategoryFragmentBak extends BaseFragment {
    private final String TAG = "NormalTaskCategoryFragment ";
    /**
     * One SortBean per distinct trimmed main category, in the order each category first appears in
     * tcmlist. The list object is handed to leftAdapter by setListData, so it is cleared and
     * refilled in place and then followed by notifyDataSetChanged.
     */
    private final List<SortBean> mLeftList = new ArrayList<>();//分类大类
    /**
     * Flattened grid rows. Each category contributes a header item (viewType 0, position set to
     * its left index) followed by its task items (viewType 1). The span lookup, the scroll
     * listener and indexMap all index into this list.
     */
    private final List<SortItem> mRightList = new ArrayList<>();//分类小类
    /**
     * Maps a left index to the row of that category's header in mRightList. For example, category
     * A with two tasks and category B with one give the rows A-header 0, tasks 1 and 2, B-header
     * 3, so the map is {0:0, 1:3}.
     */
    private final Map<Integer, Integer> indexMap = new HashMap<>();//key--position ,value--在小类中的位置
    private final String type = "shownormaltask";
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;

    //循环的内容
    private List<String> mVFMessagesList;
    /**
     * The thread currently cycling notices. startLoopThread replaces it and onDestroy interrupts
     * it.
     */
    private LoopThread loopThread;

    /**
     * When true, only tasks whose getMainTasknum() is above zero are listed. It starts true and is
     * changed by the switch and by showActiveTask, which also write it to preferences under
     * "isHideTask".
     */
    private boolean isHideTask = true;

    /**
     * Built in an instance initializer, so the no-argument Handler binds to the looper of the
     * thread that constructs the fragment. LoopThread posts what=0 messages to it, and the text
     * change happens there rather than on the background thread.
     */
    private Handler handler;
    {
        handler = new Handler() {
            @Override
            public void handleMessage( @NonNull Message msg) {
                super.handleMessage(msg);
                if(msg.what == 0) {
                    // Messages can arrive before initView has assigned hotmessage, so a null view
                    // is skipped.
                    if (null != hotmessage){
                        // A TextView only scrolls its text as a marquee when it is single-line
                        // with MARQUEE ellipsizing and is selected. tv_notice is read when the
                        // message is handled, so it shows the value written most recently.
                        hotmessage.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        hotmessage.setSingleLine(true);
                        hotmessage.setSelected(true);
                        hotmessage.setFocusable(true);
                        hotmessage.setFocusableInTouchMode(true);
                        hotmessage.setText(tv_notice);
                    }
                }
            }
        };
    }

    /**
     * Written by LoopThread and read by handler. It holds the notice that was posted last.
     */
    private String tv_notice = "";
    /**
     * The full parsed task list, null until the first successful reply. It is kept so the switch
     * can refilter without a new request.
     */
    private List<TaskCenterMsg> tcmlistrec = null;
    /**
     * The subset of tcmlistrec that passes the current filter. The grouping step reads it.
     */
    private final List<TaskCenterMsg> tcmlist = new ArrayList<>();
    /**
     * Stamped on every SortItem built for the grid.
     */
    private static final String type2 = "shownormaltask";

    @Override
    public int getLayoutId() {
        return R.layout.fragmentbak_normal_task_type_category;
    }
    private LoadingDialog loadingDialog = null;

    /**
     * Puts the task's type name, entryWay "local" and an empty tcm into the extras. It then closes
     * the loading dialog that the tile click opened before calling the base class's two-argument
     * startActivity.
     */
    private void StartActivity_Task(String mainType,Class classIntend) {
        Intent intent = new Intent(getActivity(), classIntend);
        Bundle bundle = new Bundle();
        bundle.putString("mainType", mainType);
        bundle.putString("entryWay", "local");
        bundle.putString("tcm", "");
        intent.putExtras(bundle);
        if (null != loadingDialog) loadingDialog.dismiss();
        startActivity(intent,true);
    }

    /**
     * Linear scan that returns true on the first category name equal to the trimmed main category.
     * bigSortName is stored trimmed, so the two sides compare alike. A null list gives false.
     * Calling this for every task makes grouping quadratic in the task count.
     */
    private boolean isExistInFirstList(TaskCenterMsg tcmv, List<SortBean> slist) {
        boolean flag = false;
        if (null != slist) {
            for (SortBean sortBean : slist) {
                if (tcmv.getMainCategory().trim().equals(sortBean.bigSortName)) {
                    flag = true;
                    break;
                }
            }
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 只显示有任务数的活动
     */
    private void showActiveTask() {
        // Forces the hide-empty filter on, saves that choice, then rebuilds both panes from the
        // kept tcmlistrec, the same way the switch's checked branch does.
        PreferencesUtils.putBoolean(getActivity(), "isHideTask", true);
        isHideTask = true;
        mLeftList.clear();
        mRightList.clear();
        LogUtils.d(mTag + "  tcmlistrec size:" + tcmlistrec.size());
        tcmlist.clear();
        // isHideTask was set true just above, so this filter always runs here.
        if (isHideTask) {
            if (null != tcmlistrec) {
                for (TaskCenterMsg tcmv : tcmlistrec) {
                    if (tcmv.getMainTasknum() > 0) tcmlist.add(tcmv);
                }
            }
        }
        if (null != tcmlist) {
            int pos = 0;
            for (TaskCenterMsg tcmv : tcmlist) {
                // Only the first task of each category creates a group, and pos numbers the groups
                // from 1. For example, with tasks in categories X, Y, X, groups X(1) and Y(2) are
                // made, and the third task adds no group.
                if (!isExistInFirstList(tcmv, mLeftList)) {
                    pos++;
                    SortBean<TaskCenterMsg> sortBean = new SortBean<>();
                    sortBean.bigSortId = pos;
                    sortBean.bigSortName = tcmv.getMainCategory().trim();

                    //同一大类下的所有任务
                    List<TaskCenterMsg> list = new ArrayList<>();
                    // Gathers every task of this category across the whole list, keeping their
                    // order. That is why later tasks of the same category need no group of their
                    // own.
                    for (int n = 0; n < tcmlist.size(); n++) {
                        TaskCenterMsg tmcvsub = tcmlist.get(n);
                        if (tmcvsub.getMainCategory().trim().equals(tcmv.getMainCategory().trim())) {
                            list.add(tmcvsub);
                        }
                    }

                    sortBean.list = list;
                    mLeftList.add(sortBean);
                }
            }
        }

        // Flattening step. Each group adds one header followed by its tasks, so three groups of 2,
        // 1 and 4 tasks give 3 + 7 = 10 rows.
        for (int i = 0; i < mLeftList.size(); i++) {
            SortItem<TaskCenterMsg> sortItemT = new SortItem<>();
            sortItemT.viewType = 0;//标题，无子项
            sortItemT.id = mLeftList.get(i).bigSortId;

            sortItemT.name = mLeftList.get(i).bigSortName;//左边大类名称
            sortItemT.type = type2;
            sortItemT.position = i;//左侧列表，大项类显示,对应的包含子项的大项,分组显示的大项类
            mRightList.add(sortItemT);
            List<TaskCenterMsg> lists = mLeftList.get(i).list;
            for (int j = 0; j < lists.size(); j++) {
                SortItem<TaskCenterMsg> sortItem = new SortItem<>();
                sortItem.viewType = 1;//小项类
                // Task rows carry the task's highest price as their id, while header rows carry
                // the group number.
                sortItem.id = lists.get(j).getMainHighestprice();
                sortItem.name = lists.get(j).getMainType();
                sortItem.tcm = lists.get(j);
                sortItem.type = type2;
                mRightList.add(sortItem);
            }
        }

        // Only rows whose position is not -1 are recorded. Header rows carry their left index
        // there, which gives the left-to-header lookup used by left clicks.
        for (int i = 0; i < mRightList.size(); i++) {
            if (mRightList.get(i).position != -1) {
                indexMap.put(mRightList.get(i).position, i);
            }
        }
        LogUtils.d("mLeftList size:" + mLeftList.size() + "   mRightList size:" + mRightList.size());
        // Both adapters hold the lists that were just refilled, so notifying them is enough to
        // redraw.
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    public void lazyInit() {
    }

    @Override
    public void initView() {
        super.initView();

        // The views found here are used by init() and by the rebuild paths, so this must run
        // before them.
        leftRecyclerView=findViewById(R.id.left_recyclerView);
        rightRecyclerView=findViewById(R.id.right_recyclerView);
        hotmessage= findViewById(R.id.hotmessage);
        showSwitch=findViewById(R.id.show_switch);
        // The switch drives the rebuild of both panes through showTaskChangeListener.
        showSwitch.setOnCheckedChangeListener(new showTaskChangeListener());
        fabRefresh=findViewById(R.id.fabRefresh);
    }

    /**
     * Assigned in initView.
     */
    RecyclerView leftRecyclerView,rightRecyclerView;
    MarqueeTextView hotmessage;
    Switch showSwitch;
    FloatingActionButton fabRefresh;
    @Override
    public void init() {
        // Sets dark status-bar icons and the navigation bar color, then wires the notices, the
        // button and both lists, and finally requests the tasks.
        ImmersionBar.with(this).keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.mainblue).init();

        // Created before the notice request so either callback can append to it.
        mVFMessagesList = new ArrayList<>();
        //msg  视图初始化
        requestMessageData();

        // 最新活动标题点击时的操作
        fabRefresh.setOnClickListener((View view) -> {
            // ClickUtil throttles repeated taps so one press opens only one screen.
            if (ClickUtil.isFastClick()) {
                return;
            }
            // An empty username from EnjoyshopApplication is treated as not logged in.
            if ("".equals(EnjoyshopApplication.getUsername2())) {
                ToastUtils.showSafeToast(getActivity(), "请登录后操作");
                return;
            }
            Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "最新活动");
            intent.putExtras(bundle);
            startActivity(intent);
        });

        // 左侧recyclerView适配
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter shares mLeftList, so rebuilding that list changes what it shows.
        leftAdapter = new LeftAdapter();
        leftAdapter.setListData(mLeftList);
        leftRecyclerView.setAdapter(leftAdapter);
        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortBean>() {
            @Override
            public void onItemClick(SortBean data, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Highlights the tapped category, centres it in the left list, then scrolls the
                // grid so that category's header row is at the top, using the row found in
                // indexMap.
                leftAdapter.setSelectedPosition(position);
                MyUtils.moveToMiddle(leftRecyclerView, position);
                GridLayoutManager gridLayoutManager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
                gridLayoutManager.scrollToPositionWithOffset(indexMap.get(position), 0);
            }
        });
        // 右侧recyclerView适配
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Header rows fill all 3 columns and task tiles take 1 each. A category with 4 tasks
        // therefore uses a header row plus two tile rows (3 + 1).
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mRightList.get(position).viewType == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rightRecyclerView.setLayoutManager(gridLayoutManager);
        // Shares mRightList in the same way leftAdapter shares mLeftList.
        rightAdapter = new RightAdapter();
        rightAdapter.setListData(mRightList);
        rightRecyclerView.setAdapter(rightAdapter);
        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(SortItem data, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // 当前具体小项目类别点击时，开始跳转显示的页面
                loadingDialog = LoadingDialog.getInstance(getActivity());
                // A failure to show the dialog is only logged and does not stop the navigation
                // below.
                try {
                    loadingDialog.dialogShow();
                } catch (Exception e) {
                    LogUtils.e("" + e);
                }
                // After 500 ms the task's type name, taken from getMainType, is passed on, and
                // StartActivity_Task dismisses the dialog.
                UIUtils.postTaskDelay(() -> {
                    StartActivity_Task(data.name,PushurlActivity.class);
                }, 500);
            }
        });
        // Keeps the left selection in step with the grid. When the top visible row is a header,
        // its position field gives the category to highlight. RecyclerView also calls onScrolled
        // after layout passes, not only on user scrolls.
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when no row
                // is visible, such as an empty grid.
                if (firstVisibleItemPosition < 0) {
                    ToastUtils.showSafeToast(getActivity(), "暂无活动，请稍后再来吧~");
                    return;
                }
                int itemPosition = mRightList.get(firstVisibleItemPosition).position;
                // Rows whose position is -1 leave the current left selection unchanged.
                if ( itemPosition != -1 ) {
                    MyUtils.moveToMiddle(leftRecyclerView, itemPosition);
                    leftAdapter.setSelectedPosition(itemPosition);
                }
            }
        });

        // 请求一级数据，再次组合数据列表
        // 正常任务左边标题大类是一级分类的任务基本属性
        TaskRequestInterface.requestNormalTaskSubCategoryData("", new HzsResultCallback<String>() {
            // The reply "err" means the network was unreachable, and any other error text gets a
            // generic message.
            @Override
            public void onError(String errorMsg) {
                // 网络异常
                if ("err".equals(errorMsg.trim())) {
                    ToastUtils.showSafeToast(getActivity(), "网络异常");
                } else {
                    ToastUtils.showSafeToast(getActivity(), "网络不畅，请稍后使用");
                }
            }

            @Override
            public void onSuccess(String result) {
                // A "failback" reply is ignored, so the lists stay as they were.
                if (result.trim().contains("failback")) return;
                // tcmlistrec is kept unfiltered so the switch can refilter it later.
                tcmlistrec = JsonUtils.parseList(result.trim(), TaskCenterMsg.class);
                tcmlist.clear();

                LogUtils.d(mTag + "  tcmlistrec size:" + tcmlistrec.size());
                // The filter follows isHideTask as it stands when the reply arrives, so a switch
                // toggled earlier is respected.
                if (isHideTask) {
                    if (null != tcmlistrec) {
                        for (TaskCenterMsg tcmv : tcmlistrec) {
                            if (tcmv.getMainTasknum() > 0) tcmlist.add(tcmv);
                        }
                    }
                } else {
                    if (null != tcmlistrec) {
                        for (TaskCenterMsg tcmv : tcmlistrec) {
                            tcmlist.add(tcmv);
                        }
                    }
                }

                // Same grouping as in showActiveTask. Groups are numbered from 1 in the order each
                // category first appears.
                if (null != tcmlist) {
                    int pos = 0;
                    for (TaskCenterMsg tcmv : tcmlist) {
                        if (!isExistInFirstList(tcmv, mLeftList)) {
                            pos++;
                            SortBean<TaskCenterMsg> sortBean = new SortBean<>();
                            sortBean.bigSortId = pos;
                            sortBean.bigSortName = tcmv.getMainCategory().trim();

                            //同一大类下的所有任务
                            List<TaskCenterMsg> list = new ArrayList<>();
                            for (int n = 0; n < tcmlist.size(); n++) {
                                TaskCenterMsg tmcvsub = tcmlist.get(n);
                                if (tmcvsub.getMainCategory().trim().equals(tcmv.getMainCategory().trim())) {
                                    list.add(tmcvsub);
                                }
                            }

                            sortBean.list = list;
                            mLeftList.add(sortBean);
                        }
                    }
                }

                // Header-then-tasks flattening, matching the span lookup in init.
                for (int i = 0; i < mLeftList.size(); i++) {
                    SortItem<TaskCenterMsg> sortItemT = new SortItem<>();
                    sortItemT.viewType = 0;//标题，无子项
                    sortItemT.id = mLeftList.get(i).bigSortId;

                    sortItemT.name = mLeftList.get(i).bigSortName;//左边大类名称
                    sortItemT.type = type2;
                    sortItemT.position = i;//左侧列表，大项类显示,对应的包含子项的大项,分组显示的大项类
                    mRightList.add(sortItemT);
                    List<TaskCenterMsg> lists = mLeftList.get(i).list;
                    for (int j = 0; j < lists.size(); j++) {
                        SortItem<TaskCenterMsg> sortItem = new SortItem<>();
                        sortItem.viewType = 1;//小项类
                        sortItem.id = lists.get(j).getMainHighestprice();
                        sortItem.name = lists.get(j).getMainType();
                        sortItem.tcm = lists.get(j);
                        sortItem.type = type2;
                        mRightList.add(sortItem);
                    }
                }

                // Fills the left-index-to-header-row map that the left click handler reads.
                for (int i = 0; i < mRightList.size(); i++) {
                    if (mRightList.get(i).position != -1) {
                        indexMap.put(mRightList.get(i).position, i);
                    }
                }
                LogUtils.d("mLeftList size:" + mLeftList.size() + "   mRightList size:" + mRightList.size());
                // Refreshes both panes with the newly built lists.
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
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

    @Override
    public void onDestroy() {
        // Interrupting the thread wakes it from sleep, and it then returns.
        if (null != loopThread) loopThread.interrupt();
        super.onDestroy();
    }

    private void startLoopThread() {
        // Any earlier cycling thread is interrupted first, so the latest notice list drives the
        // marquee.
        if (null != loopThread) loopThread.interrupt();
        loopThread = new LoopThread();
        loopThread.start();
    }

    // 循环切换公告内容
    public class LoopThread extends Thread {
        @Override
        public void run() {
            super.run();
            //根据tv_notice 改变text
            for (int i = 0; i < mVFMessagesList.size(); i++) {
                // tv_notice is written before the message is sent, and handler reads it when it
                // runs.
                tv_notice = mVFMessagesList.get(i);
                Message mes = new Message();
                mes.what = 0;
                handler.sendMessage(mes);
                // Setting i to -1 after the last message makes the loop restart at index 0, so the
                // notices cycle until the thread is interrupted, one every 5 seconds. An empty list
                // ends the thread at once.
                if (i == mVFMessagesList.size() - 1) {
                    i = -1;
                }
                try {
                    // Each notice stays for five seconds. An interrupt here ends the thread.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    // 获取所有的公告msg
    private void requestMessageData() {
        // On a network error or a "failback" reply, two built-in notices are used instead. Every
        // path starts a LoopThread, so calling this again replaces the cycling thread.
        TaskRequestInterface.requestTaskMarqueeMessageData(new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMsg) {
                // Two built-in notices are used when the notice request fails.
                mVFMessagesList.add("公告：平台重点治理恶意提交活动图情况");
                mVFMessagesList.add("公告：平台重点治理恶意审核不通过情况");
                startLoopThread();
            }

            @Override
            public void onSuccess(String result) {
                // A "failback" reply gets the same built-in notices as an error.
                if (result.trim().contains("failback")) {
                    mVFMessagesList.add("公告：平台重点治理恶意提交活动图情况");
                    mVFMessagesList.add("公告：平台重点治理恶意审核不通过情况");
                    startLoopThread();
                    return;
                }
                // The reply is a JSON array of strings. Each one is appended to mVFMessagesList
                // and shown in order.
                List<String> vflist = JsonUtils.parseList(result.trim(),String.class);
                for(String vfstr:vflist) {
                    mVFMessagesList.add(vfstr);
                }
                startLoopThread();
            }
        });
    }

    /**
     * 任务显示改变监听
     */
    public class showTaskChangeListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Checked means hide categories with no tasks, and unchecked means show everything. Each
         * branch saves the choice under "isHideTask", clears both panes, refilters tcmlistrec into
         * tcmlist, regroups and reflattens, then notifies both adapters.
         */
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                PreferencesUtils.putBoolean(getActivity(), "isHideTask", b);
                isHideTask = true;
                mLeftList.clear();
                mRightList.clear();
                //重新整理显示的数据//清空处理，只显示标题类别存在的take
                LogUtils.d(mTag + "  tcmlistrec size:" + tcmlistrec.size());
                tcmlist.clear();
                // isHideTask was just set true, so only tasks with a positive task count pass.
                if (isHideTask) {
                    if (null != tcmlistrec) {
                        for (TaskCenterMsg tcmv : tcmlistrec) {
                            if (tcmv.getMainTasknum() > 0) tcmlist.add(tcmv);
                        }
                    }
                }
                if (null != tcmlist) {
                    int pos = 0;
                    for (TaskCenterMsg tcmv : tcmlist) {
                        // Same grouping as the response callback: one group per new category,
                        // numbered from 1.
                        if (!isExistInFirstList(tcmv, mLeftList)) {
                            pos++;
                            SortBean<TaskCenterMsg> sortBean = new SortBean<>();
                            sortBean.bigSortId = pos;
                            sortBean.bigSortName = tcmv.getMainCategory().trim();

                            //同一大类下的所有任务
                            List<TaskCenterMsg> list = new ArrayList<>();
                            for (int n = 0; n < tcmlist.size(); n++) {
                                TaskCenterMsg tmcvsub = tcmlist.get(n);
                                if (tmcvsub.getMainCategory().trim().equals(tcmv.getMainCategory().trim())) {
                                    list.add(tmcvsub);
                                }
                            }

                            sortBean.list = list;
                            mLeftList.add(sortBean);
                        }
                    }
                }

                // Rebuilds the header-then-tasks rows for the grid.
                for (int i = 0; i < mLeftList.size(); i++) {
                    SortItem<TaskCenterMsg> sortItemT = new SortItem<>();
                    sortItemT.viewType = 0;//标题，无子项
                    sortItemT.id = mLeftList.get(i).bigSortId;

                    sortItemT.name = mLeftList.get(i).bigSortName;//左边大类名称
                    sortItemT.type = type2;
                    sortItemT.position = i;//左侧列表，大项类显示,对应的包含子项的大项,分组显示的大项类
                    mRightList.add(sortItemT);
                    List<TaskCenterMsg> lists = mLeftList.get(i).list;
                    for (int j = 0; j < lists.size(); j++) {
                        SortItem<TaskCenterMsg> sortItem = new SortItem<>();
                        sortItem.viewType = 1;//小项类
                        sortItem.id = lists.get(j).getMainHighestprice();
                        sortItem.name = lists.get(j).getMainType();
                        sortItem.tcm = lists.get(j);
                        sortItem.type = type2;
                        mRightList.add(sortItem);
                    }
                }

                // Records header rows so that left clicks can find them.
                for (int i = 0; i < mRightList.size(); i++) {
                    if (mRightList.get(i).position != -1) {
                        indexMap.put(mRightList.get(i).position, i);
                    }
                }
                LogUtils.d("mLeftList size:" + mLeftList.size() + "   mRightList size:" + mRightList.size());
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            } else {
                // Unchecked: every task in tcmlistrec is shown, including those with no remaining
                // tasks.
                PreferencesUtils.putBoolean(getActivity(), "isHideTask", b);
                isHideTask = false;
                mLeftList.clear();
                mRightList.clear();
                //重新整理显示的数据//清空处理，显示全部任务
                tcmlist.clear();
                LogUtils.d(mTag + "  tcmlistrec size:" + tcmlistrec.size());
                // Copies every task without the task-count test.
                if (null != tcmlistrec) {
                    for (TaskCenterMsg tcmv : tcmlistrec) {
                        tcmlist.add(tcmv);
                    }
                }
                if (null != tcmlist) {
                    int pos = 0;
                    for (TaskCenterMsg tcmv : tcmlist) {
                        // Groups every task by main category in the same way as the checked
                        // branch.
                        if (!isExistInFirstList(tcmv, mLeftList)) {
                            pos++;
                            SortBean<TaskCenterMsg> sortBean = new SortBean<>();
                            sortBean.bigSortId = pos;
                            sortBean.bigSortName = tcmv.getMainCategory().trim();

                            //同一大类下的所有任务
                            List<TaskCenterMsg> list = new ArrayList<>();
                            for (int n = 0; n < tcmlist.size(); n++) {
                                TaskCenterMsg tmcvsub = tcmlist.get(n);
                                if (tmcvsub.getMainCategory().trim().equals(tcmv.getMainCategory().trim())) {
                                    list.add(tmcvsub);
                                }
                            }

                            sortBean.list = list;
                            mLeftList.add(sortBean);
                        }
                    }
                }

                // Flattens each group into its header row followed by its task rows.
                for (int i = 0; i < mLeftList.size(); i++) {
                    SortItem<TaskCenterMsg> sortItemT = new SortItem<>();
                    sortItemT.viewType = 0;//标题，无子项
                    sortItemT.id = mLeftList.get(i).bigSortId;

                    sortItemT.name = mLeftList.get(i).bigSortName;//左边大类名称
                    sortItemT.type = type2;
                    sortItemT.position = i;//左侧列表，大项类显示,对应的包含子项的大项,分组显示的大项类
                    mRightList.add(sortItemT);
                    List<TaskCenterMsg> lists = mLeftList.get(i).list;
                    for (int j = 0; j < lists.size(); j++) {
                        SortItem<TaskCenterMsg> sortItem = new SortItem<>();
                        sortItem.viewType = 1;//小项类
                        sortItem.id = lists.get(j).getMainHighestprice();
                        sortItem.name = lists.get(j).getMainType();
                        sortItem.tcm = lists.get(j);
                        sortItem.type = type2;
                        mRightList.add(sortItem);
                    }
                }

                // Records the header rows in indexMap so left clicks can find them.
                for (int i = 0; i < mRightList.size(); i++) {
                    if (mRightList.get(i).position != -1) {
                        indexMap.put(mRightList.get(i).position, i);
                    }
                }
                // Redraws both panes from the rebuilt lists.
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        }
    }
}
