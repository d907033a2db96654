/*
 * Builds a two-pane category picker: a left list of main categories and a right three-column grid
 * where each category gets a full-width header followed by its entries. initView reads the "type"
 * extra, wires both RecyclerViews to the shared lists, and starts a background thread that rotates
 * fixed notices into a marquee through a main-thread Handler. init loads the sub-category data
 * when type is "normaltaskpost", groups it by trimmed main category, flattens it into the grid
 * list, and records where each header sits; its callback notifies the adapters created in
 * initView. Tapping a category scrolls the grid to its header, and scrolling the grid moves the
 * category highlight. Tapping an entry opens NormalTaskPostActActivity.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.nk.milihui.R;
import com.nk.milihui.HAdapter.LeftAdapter;
import com.nk.milihui.HAdapter.RightAdapter;
import com.nk.milihui.HAdapter.SimpleRecyclerAdapter;
import com.nk.milihui.Rdrd_Mall.bean.SortBean;
import com.nk.milihui.Rdrd_Mall.bean.SortItem;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMsg;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.MyUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.rdrdtiktop.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class NormalTaskPostTestActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    EnjoyshopToolBar mToolBar;
    MarqueeTextView hotmessage;

    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    /**
     * Holds one SortBean per distinct trimmed main category, in first-seen order, each carrying
     * its own entries; the left adapter is given this same list.
     */
    private final List<SortBean> mLeftList = new ArrayList<>();
    /**
     * Flattened grid rows: a header (viewType 0, position = its left index) followed by that
     * category's entries (viewType 1). Only headers set position, and the lookups below treat -1
     * as "not a header".
     */
    private final List<SortItem> mRightList = new ArrayList<>();
    FrameLayout mExpressContainer;
    /**
     * Maps a left-list position to the index of its header in mRightList. Example: A with 2
     * entries and B with 1 gives rows [A, a1, a2, B, b1] and {0→0, 1→3}.
     */
    private final Map<Integer, Integer> indexMap = new HashMap<>();
    private String type = "";
    private List<String> mVFMessagesList = new ArrayList<>();
    private String tv_notice = "";
    /**
     * Volatile so that the write in onDestroy on the main thread is seen by LoopThread's loop
     * check.
     */
    private volatile boolean loopStopped = false;

    /**
     * Cycles through mVFMessagesList forever, one notice every 5 seconds, until loopStopped is
     * set; an empty list ends the loop at once.
     */
    public class LoopThread extends Thread {
        @Override
        public void run() {
            super.run();
            for (int i = 0; !loopStopped && i < mVFMessagesList.size(); i++) {
                // The text travels through the shared tv_notice field, not the Message, so the
                // handler shows whatever was last written here.
                tv_notice = mVFMessagesList.get(i);
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
                //每条公告停留5秒
                try {
                    // Setting i to -1 lets the loop's i++ bring it back to 0. With 4 notices the
                    // order is 0,1,2,3,0,1,… The reset happens before the sleep, so the last
                    // notice still gets its full 5 seconds.
                    if (i == mVFMessagesList.size() - 1) {
                        //一次播放完了从头开始
                        i = -1;
                    }
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged, and the loop carries on with the next
                    // notice.
                    e.printStackTrace();
                }
            }
        }
    }

    private void initToolbar(){
        mToolBar.setTitle("基础活动发布");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Returns true when tcm's trimmed main category already names a SortBean in flist, by linear
     * search. A null list counts as empty. This is what keeps each category to a single left
     * entry.
     */
    private boolean isExistInFirstList(TaskCenterMsg tcm, List<SortBean> flist) {
        boolean b = false;
        if (flist != null) {
            for (SortBean fb : flist) {
                if (tcm.getMainCategory().trim().equals(fb.bigSortName)) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    /**
     * Each call appends the four notices again and starts another LoopThread; initView calls it
     * once.
     */
    private void requestMessageData() {
        mVFMessagesList.add("公告：禁止提交实名类活动");
        mVFMessagesList.add("公告：请勿提交违法违规类活动");
        mVFMessagesList.add("公告：禁止发布刷单刷量等流量造假类活动");
        mVFMessagesList.add("公告：活动未发布到对应版块，可能被管理员下架");
        LoopThread lt = new LoopThread();
        lt.start();
    }

    @Override
    public void init() {
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.login_register_content_bg).init();

        LogUtils.d(mTag + "init type:" +type);

        // Only the "normaltaskpost" type loads data; any other type leaves both lists empty.
        if ("normaltaskpost".equals(type)) {
            TaskRequestInterface.requestNormalTaskSubCategoryData("", new HzsResultCallback<String>() {
                @Override
                public void onError(String err) {
                    if ("err".equals(err.trim())) {
                        ToastUtils.showSafeToast(NormalTaskPostTestActivity.this, "网络异常");
                    }
                    else if ("err".equals(err.trim())) {
                        ToastUtils.showSafeToast(NormalTaskPostTestActivity.this, "网络不畅，请稍后使用");
                    }
                }

                @Override
                public void onSuccess(String result) {
                    // A response containing "failback" anywhere is treated as no data, and the
                    // lists are left unchanged.
                    if (result.trim().contains("failback")) {
                        return;
                    }

                    List<TaskCenterMsg> list = JsonUtils.parseList(result.trim(), TaskCenterMsg.class);
                    if (list != null) {
                        // Counts categories as they are created, so bigSortId runs 1, 2, 3… in the
                        // order categories first appear.
                        int ffi = 0;
                        for (int i = 0; i < list.size(); i++) {
                            TaskCenterMsg tcm = list.get(i);
                            if (!isExistInFirstList(tcm, mLeftList)) {
                                SortBean bean = new SortBean();
                                ffi++;
                                bean.bigSortId = ffi;
                                bean.bigSortName = tcm.getMainCategory().trim();
                                List<TaskCenterMsg> ttcl = new ArrayList<>();
                                // For each new category, this scans the whole response again and
                                // collects every entry with the same trimmed category, keeping
                                // response order. Example: [A1, B1, A2] gives A:[A1, A2] and
                                // B:[B1].
                                for (int k = 0; k < list.size(); k++) {
                                    TaskCenterMsg ttcm = list.get(k);
                                    if (ttcm.getMainCategory().trim().equals(tcm.getMainCategory().trim())) {
                                        ttcl.add(ttcm);
                                    }
                                }
                                bean.list = ttcl;
                                mLeftList.add(bean);
                            }
                        }
                    }

                    // Emits each category's header row and then its entries, so header i is always
                    // followed directly by mLeftList.get(i).list.
                    for (int i = 0; i < mLeftList.size(); i++) {
                        //左侧分类标题
                        SortItem item = new SortItem<SortBean>();
                        item.viewType = 0;
                        item.id = mLeftList.get(i).bigSortId;
                        item.name = mLeftList.get(i).bigSortName;
                        item.type = type;
                        // The left index stored on the header is what lets scrolling the grid find
                        // the matching left row.
                        item.position = i;
                        mRightList.add(item);
                        //右侧标题
                            List<TaskCenterMsg> fs = mLeftList.get(i).list;
                            for (int j = 0; j < fs.size(); j++) {
                                SortItem rightItem = new SortItem<TaskCenterMsg>();
                                rightItem.viewType = 1;
                                // The entry row's id carries the category's highest price, not a
                                // sequence number.
                                rightItem.id = fs.get(j).getMainHighestprice();
                                rightItem.name = fs.get(j).getMainType();
                                rightItem.tcm = fs.get(j);
                                rightItem.type = type;
                                mRightList.add(rightItem);
                            }
                    }

                    // Rebuilds indexMap from the header rows. Entry rows are skipped by the -1
                    // check.
                    for (int i = 0; i < mRightList.size(); i++) {
                        if (mRightList.get(i).position != -1) {
                            indexMap.put(mRightList.get(i).position, i);
                        }
                    }

                    // Both adapters hold references to mLeftList and mRightList, so notifying them
                    // is enough to show the new rows.
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.colorRedify)
                .navigationBarColor(R.color.colorRedify)
                .init();
    }

    @Override
    public void initView() {
        super.initView();

        type = getIntent().getExtras().getString("type");
        // A missing or empty type stops view setup here, so no adapters, lists or notice thread
        // are created.
        if ("".equals(type) || type == null) {
            ToastUtils.showSafeToast(this, "参数错误");
            return;
        }

        mToolBar = findViewById(R.id.toolbar);
        hotmessage = findViewById(R.id.hotmessage);
        mExpressContainer = findViewById(R.id.fl_express_container);
        // Starts the notice rotation before the lists are wired. hotmessage has already been
        // looked up, so the handler can find it.
        requestMessageData();
        initToolbar();
        leftRecyclerView = findViewById(R.id.left_recycler);
        rightRecyclerView = findViewById(R.id.right_recycler);

        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) leftRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        leftAdapter = new LeftAdapter();
        leftAdapter.setListData(mLeftList);
        leftRecyclerView.setAdapter(leftAdapter);

        leftAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortBean>() {
            @Override
            public void onItemClick(SortBean bean, int position) {
                // Clicks flagged by ClickUtil.isFastClick are dropped.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                leftAdapter.setSelectedPosition(position);
                MyUtils.moveToMiddle(leftRecyclerView, position);
                GridLayoutManager manager = (GridLayoutManager) rightRecyclerView.getLayoutManager();
                // Scrolls the grid so that the chosen category's header, found through indexMap,
                // sits at the top (offset 0).
                manager.scrollToPositionWithOffset(indexMap.get(position), 0);

            }
        });

        final GridLayoutManager manager = new GridLayoutManager(NormalTaskPostTestActivity.this, 3);
        // Headers span all 3 columns and fill a row on their own; entries take one span each, so
        // entries sit three to a row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mRightList.get(position).viewType == 0) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });

        rightRecyclerView.setLayoutManager(manager);
        rightAdapter = new RightAdapter();
        rightAdapter.setListData(mRightList);
        rightRecyclerView.setAdapter(rightAdapter);

        rightAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(SortItem item, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                Intent intent = null;
                if ("normaltaskpost".equals(type)) {
                    // Only entry rows carry a TaskCenterMsg, so a null tcm returns early without
                    // starting anything.
                    TaskCenterMsg cm = (TaskCenterMsg) item.tcm;
                    if (cm == null)
                        return;
                    intent = new Intent(NormalTaskPostTestActivity.this, NormalTaskPostActActivity.class);
                    // The next screen receives the entry's "maintype" and its "bigtype" (main
                    // category) as extras.
                    bundle.putString("maintype", cm.getMainType());
                    bundle.putString("bigtype", cm.getMainCategory());
                    intent.putExtras(bundle);
                }
                startActivity(intent);

                ToastUtils.showSafeToast(NormalTaskPostTestActivity.this, item.name);
            }
        });

        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Looks at the first visible grid row; only a header row moves the left highlight,
                // so while entries are on top the last header's category stays selected.
                int position = ((GridLayoutManager) rightRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (mRightList.get(position).position != -1) {
                    MyUtils.moveToMiddle(leftRecyclerView, mRightList.get(position).position);
                    leftAdapter.setSelectedPosition(mRightList.get(position).position);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops LoopThread at its next loop check, which may come up to 5 seconds later. Clearing
        // pending messages keeps the handler from updating hotmessage after destroy.
        loopStopped = true;
        handler.removeCallbacksAndMessages(null);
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
    public int getLayoutId() {
        return R.layout.activity_normaltaskpost;
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so messages run on
     * the main thread's looper where views can be touched. Message 0 shows tv_notice as a
     * scrolling single-line marquee; setSelected(true) is needed for the marquee to move.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if(hotmessage!=null){
                        hotmessage.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        hotmessage.setSingleLine(true);
                        hotmessage.setSelected(true);
                        hotmessage.setFocusable(true);
                        hotmessage.setFocusableInTouchMode(true);
                    }
                    hotmessage.setText(tv_notice);
                    break;
            }
        }
    };
}
