/*
 * Lists the moments for one label, taken from the "lable" extra, in a RecyclerView inside a
 * MaterialRefreshLayout with pull-to-refresh and load-more. The shared field state is set before
 * each request and is read again when the response arrives. It decides whether parsed data goes to
 * edittask or edittask_more, and how showData applies it. NORMAL creates the adapter, REFREH
 * replaces the list, and MORE appends a page. Images picked through the launcher given to the
 * adapter come back via onActivityResult. Each image is posted through handler into imagedatas,
 * which feeds gridViewAddImgesAdpter.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.MyFreeHallAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.cjj.MaterialRefreshListener;

public class LableDynamicActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    EnjoyshopToolBar mToolBar;
    MaterialRefreshLayout mRefreshLaout;
    RecyclerView rvFreeHallGet;
    LinearLayout llEmptyLayout;

    //三个state
    private static final int STATE_NORMAL = 0;//正常情况下
    private static final int STATE_REFREH = 1;//刷新某个数据
    private static final int STATE_MORE = 2;//加载更多数据
    /**
     * Read inside the asynchronous callback and in showData, so it must name the current request's
     * kind before the request is sent.
     */
    private int state = STATE_NORMAL;

    private MyFreeHallAdapter myFreeHallAdapter;
    /**
     * Reset to 0 on refresh and raised by one for each accepted load-more.
     */
    private int currPage = 0;

    final private int pageSize = 20;
    /**
     * Holds the rows from the latest normal or refresh response; showData loads them into the
     * adapter.
     */
    private List<MomentMsg> edittask = new ArrayList<>();
    /**
     * Holds only the latest load-more batch, which showData appends to the end.
     */
    private List<MomentMsg> edittask_more = new ArrayList<>();
    /**
     * Time of the last accepted load-more, used for the 3-second throttle.
     */
    private long exitTime = 0;

    private String lable = "";
    /**
     * Each entry is a map whose "path" key holds a picked image path; the grid adapter shows these
     * entries.
     */
    List<Map<String, Object>> imagedatas = null;
    GridViewAddImgesNumAdpter gridViewAddImgesAdpter = null;

    /**
     * Passed into MyFreeHallAdapter so its rows can start the image picker with this callback.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = null;

    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_lable_dynamic;
    }

    @Override
    public void init() {
        imagedatas = new ArrayList<Map<String, Object>>();
        gridViewAddImgesAdpter = new GridViewAddImgesNumAdpter(imagedatas, this, 4);
        // Requires the launching intent to carry extras; the label is used both as the title and
        // as the query.
        lable = getIntent().getExtras().getString("lable");
        initToolbar();
        initRefreshLayout();
        // The first load runs in STATE_NORMAL. That state's branch of showData is what creates
        // myFreeHallAdapter.
        requestFreeHallData(lable, new Date().getTime());
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //状态栏样式
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        rvFreeHallGet = findViewById(R.id.rv_free_hall_get);
        mRefreshLaout = findViewById(R.id.refresh_lauout);
        mToolBar = findViewById(R.id.toolbar);
        llEmptyLayout = findViewById(R.id.ll_empty_layout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity result launchers must be registered before the activity is started, hence
        // onCreate rather than init.
        selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        int resultCode = result.getResultCode();
                        Intent resultData = result.getData();
                        // Handles only the picker's item result code when data is present. Each
                        // image path is posted as its own message with the what value the handler
                        // matches.
                        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && resultData != null) {
                            boolean isOrig = resultData.getBooleanExtra("isOrigin", false);
                            ArrayList<ImageItem> images = (ArrayList<ImageItem>) resultData.getSerializableExtra("extra_result_items");
                            for (int i = 0; i < images.size(); i++) {
                                ImageItem imageItem = images.get(i);
                                Message msg = new Message();
                                msg.what = -1431655766;
                                msg.obj = imageItem.path;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });
    }

    private void initRefreshLayout() {
        // Enables the load-more gesture in addition to pull-to-refresh.
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh drops the listed rows and restarts at page 0 with the current time as
                // cursor.
                if (edittask.size() != 0) {
                    edittask.clear();
                }
                state = STATE_REFREH;
                currPage = 0;
                requestFreeHallData(lable, new Date().getTime());
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more runs only when more than 3 s have passed since the last accepted one;
                // a pull 2 s later is skipped. The spinner is finished in both cases.
                long longThich = System.currentTimeMillis() - exitTime;
                if (longThich > 3 * 1000) {//上次更新列表超过3秒，再重新更新列表
                    loadMoreData();
                    exitTime = System.currentTimeMillis();
                }
                mRefreshLaout.finishRefreshLoadMore();
            }
        });
    }

    private void loadMoreData() {
        if (myFreeHallAdapter == null || myFreeHallAdapter.getDatas().size() == 0) {
            return;
        }
        // Cleared first so that a "failback" response leaves the batch empty and showData appends
        // nothing.
        edittask_more.clear();
        state = STATE_MORE;
        currPage++;
        // The creation time of the last shown item becomes the cursor for the next page. An
        // empty list has no cursor, so nothing is loaded.
        MomentMsg item = myFreeHallAdapter.getDatas().get(myFreeHallAdapter.getDatas().size() - 1);
        requestFreeHallData(lable, item.getMoment_creattime().getTime());
    }


    private void initToolbar() {
        mToolBar.setTitle(lable);
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    //请求免费大厅信息
    private void requestFreeHallData(String note, long lastRefreshTime) {
        // Each request sends the label, the page number, a page size of 20 and a time cursor.
        TaskRequestInterface.requestSheQuDynamic(note, currPage, pageSize, lastRefreshTime, new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMsg) {
                LogUtils.d(mTag + "onError");
                // Only a refresh spinner is stopped on error; the list is left unchanged.
                if (state == STATE_REFREH) {
                    mRefreshLaout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String content) {
                LogUtils.d(mTag + "response:" + content.trim());
                // A "failback" body swaps in the empty view only while edittask is empty; showData
                // still runs afterwards.
                if (content.trim().contains("failback")) {
                    if (edittask.size() == 0) {
                        mRefreshLaout.setVisibility(View.GONE);
                        llEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRefreshLaout.setVisibility(View.VISIBLE);
                    llEmptyLayout.setVisibility(View.GONE);
                    // The current state picks which list receives the parsed page.
                    if (state == STATE_MORE) {
                        edittask_more = JsonUtils.parseList(content.trim(), MomentMsg.class);
                    } else if (state == STATE_REFREH) {//刷新当前页面的数据
                        edittask = JsonUtils.parseList(content.trim(), MomentMsg.class);
                    } else if (state == STATE_NORMAL) {
                        edittask = JsonUtils.parseList(content.trim(), MomentMsg.class);

                    }
                }
                // Runs for both "failback" and data responses, so the adapter and the spinners are
                // always updated.
                showData();
            }
        });
    }

    private void showData() {
        switch (state) {
            case STATE_NORMAL://正常状态
                myFreeHallAdapter = new MyFreeHallAdapter(edittask, this,gridViewAddImgesAdpter,selectImageActivityResultLauncher,true,"");
                rvFreeHallGet.setAdapter(myFreeHallAdapter);
                rvFreeHallGet.setLayoutManager(new LinearLayoutManager(this));
                rvFreeHallGet.setItemAnimator(new DefaultItemAnimator());
                break;
            case STATE_REFREH://刷新某个entask
                // A refresh that arrives before any adapter exists falls back to NORMAL to create
                // it, then stops the spinner.
                if (myFreeHallAdapter == null) {
                    state = STATE_NORMAL;
                    showData();
                    mRefreshLaout.finishRefresh();
                    return;
                }
                myFreeHallAdapter.clearData();
                myFreeHallAdapter.addData(edittask);
                rvFreeHallGet.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                // Appends the batch after the last row, then scrolls toward the end and stops the
                // load-more spinner.
                if (edittask_more.size() != 0) {
                    myFreeHallAdapter.addData(myFreeHallAdapter.getDatas().size(), edittask_more);
                }
                rvFreeHallGet.scrollToPosition(myFreeHallAdapter.getDatas().size());
                mRefreshLaout.finishRefreshLoadMore();
                break;
            default:
                break;
        }

        // The listener is set again after every showData, so a newly created adapter also gets it.
        myFreeHallAdapter.setOnItemClickListener(new MyFreeHallAdapter.OnEditTaskItemClickListener() {
            @Override
            public void onItemClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The clicked row's index is read from the view's tag.
                int position = (int) v.getTag();
                MomentMsg editMsg = myFreeHallAdapter.getDatas().get(position);
            }
        });

    }
    /**
     * Created during field initialisation, so messages are handled on the looper of the thread
     * that constructs the activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Adds one picked image path to imagedatas and redraws the grid.
                case -1431655766:
                    String url = msg.obj.toString();
                    Map<String, Object> tmap = new HashMap<String, Object>();
                    tmap.put("path", url);
                    imagedatas.add(tmap);
                    gridViewAddImgesAdpter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
