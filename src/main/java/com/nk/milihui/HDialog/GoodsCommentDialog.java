/*
 * Shows a full-height bottom sheet listing the comments on one goods item, fetched pageSize at a
 * time. onCreateView sets the title from the comment count, configures pull-to-load-more and
 * issues the first request, whose result builds the adapter. Each load-more advances currPage and
 * appends the next page through the adapter, and load-more requests are throttled to one per three
 * seconds. The state field records the kind of the latest load, and showData reads it to decide
 * whether to build the adapter or append to it.
 */
package com.nk.milihui.HDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GoodsCommentAdapter;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsComment;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.cjj.MaterialRefreshListener;

/**
 * 商品评价
 */
public class GoodsCommentDialog extends BaseBottomSheetDialog {
    private final String TAG = "GoodsRightsDialog ";
    private View view;
    private TextView tvTitle;
    private MaterialRefreshLayout mRefreshLaout;
    RecyclerView recyclerView;
    TextView ivPopupWindowClose;
    private GoodsCommentAdapter commentAdapter;
    private String GoodsId = "";
    private int CommentNum = 0;
    /**
     * Set to STATE_MORE by loadMoreData and not reset afterwards, so once a load-more starts,
     * every later reply is handled as an appended page.
     */
    private int state = 0;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    /**
     * Zero-based page index sent with each request; it is raised before a load-more and lowered
     * again if that request fails.
     */
    private int currPage = 0;
    private final int pageSize = 20;
    /**
     * Holds the first page and becomes the adapter's list when the adapter is built.
     */
    private List<BaiChuangHuiGoodsComment> commentdatas = new ArrayList<>();
    /**
     * Holds only the latest extra page; it is cleared before each load-more and replaced by that
     * load's reply.
     */
    private List<BaiChuangHuiGoodsComment> commentdatas_more = new ArrayList<>();
    /**
     * Time of the last accepted load-more, in milliseconds, used for throttling.
     */
    private long exitTime = 0;


    public GoodsCommentDialog(String id, int num) {
        this.GoodsId = id;
        this.CommentNum = num;
    }

    @Override
    public int getHeight() {
        // Subtracts the status bar height so the sheet fills the screen below it.
        int i = ImmersionBar.getStatusBarHeight(this);
        return getResources().getDisplayMetrics().heightPixels - i;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_goods_comment_list_layout, container);
        tvTitle = view.findViewById(R.id.tvTitle);
        mRefreshLaout = view.findViewById(R.id.mRefreshLaout);
        recyclerView = view.findViewById(R.id.recyclerView);
        ivPopupWindowClose = view.findViewById(R.id.ivPopupWindowClose);
        tvTitle.setText(this.CommentNum + "条评价");
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                GoodsCommentDialog.this.dismiss();
            }
        });
        initRefreshLayout();
        init();

        return view;
    }

    private void init() {
        // The first request runs with state STATE_NORMAL and currPage 0.
        getCommentData();
    }

    private void getCommentData() {
        LogUtils.d(TAG + "getCommentData id:" + GoodsId);
        // Requests page currPage of pageSize comments for GoodsId with the current username.
        TaskRequestInterface.requestGoodsCommentData(currPage, pageSize, GoodsId, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String e) {
                LogUtils.d(TAG + "getCommentData error:" + e);
                // A failed load-more undoes its page step: if loadMoreData moved currPage from 1
                // to 2, the failure puts it back to 1 so the same page is requested next time.
                if (state == STATE_MORE) {
                    currPage--;
                }
            }

            @Override
            public void onSuccess(String result) {
                // A "failback" reply is dropped silently: nothing is shown and, for a load-more,
                // currPage stays advanced.
                if (result.trim().contains("failback")) {
                } else {
                    if (state == STATE_MORE) {
                        commentdatas_more = JsonUtils.parseList(result.trim(), BaiChuangHuiGoodsComment.class);
                    } else {
                        if (state == STATE_REFREH) {
                            commentdatas = JsonUtils.parseList(result.trim(), BaiChuangHuiGoodsComment.class);
                        } else if (state == STATE_NORMAL) {
                            commentdatas = JsonUtils.parseList(result.trim(), BaiChuangHuiGoodsComment.class);
                        }
                    }
                    // showData runs only after a successful reply, so there is no adapter until
                    // the first page arrives.
                    showData();
                }
            }
        });
    }

    /**
     * 初始化刷新和加载更多.
     */
    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);//加载更多开启
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh only ends the animation; it does not reload data.
                mRefreshLaout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // A load-more within 3000 ms of the last accepted one is ignored; a pull at 1000
                // ms and another at 2500 ms start only the first request.
                if (System.currentTimeMillis() - exitTime > 3000) {// 间隔大于3秒
                    loadMoreData();
                    exitTime = System.currentTimeMillis();
                }
                // The spinner is stopped at once, whether or not a request was started.
                mRefreshLaout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * 加载更多数据.
     */
    private void loadMoreData() {
        // Before the first page has built an adapter, a load-more just retries the first page in
        // the normal state, without changing currPage.
        if (commentAdapter == null) {
            getCommentData();
            return;
        }
        commentdatas_more.clear();
        state = STATE_MORE;
        currPage++;
        getCommentData();
    }

    private void showData() {
        switch (state) {
            case STATE_MORE:
                LogUtils.d("showData STATE_MORE");
                if (commentdatas_more.size() != 0) {
                    commentAdapter.addDatas(commentdatas_more);
                }
                // Scrolls to the position equal to the list size, that is, to the end of the list.
                recyclerView.scrollToPosition(commentAdapter.getDatas().size());
                mRefreshLaout.finishRefreshLoadMore();
                break;
            case STATE_REFREH:
                LogUtils.d("showData STATE_REFREH");
                commentAdapter.addDatas(commentdatas);
                recyclerView.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_NORMAL:
                // The adapter is built on the first page's list; later pages are appended to it
                // through addDatas.
                commentAdapter = new GoodsCommentAdapter(getContext(), commentdatas);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(commentAdapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                break;
        }
    }
}
