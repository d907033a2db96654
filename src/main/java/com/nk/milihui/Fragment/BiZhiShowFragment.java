/*
 * Fetches the wallpaper subtypes to fill a tag row, and sends the first wallpaper page request
 * from init; each page received is appended to the single delegate adapter. Picking tags shows a
 * loading dialog, waits 500 ms, then clears the list and restarts from page 0 with the picked
 * names joined by '#'. requestSeq ties each response to the filter in force when it was sent. Only
 * itemSelect bumps it, so answers to the initial load, to earlier picks and to load-more calls
 * sent before a newer pick are dropped. page holds the last page asked for.
 */
package com.nk.milihui.Fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HAdapter.VirtualBiZhiAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiImgSubType;
import com.nk.milihui.Rdrd_Mall.bean.TextResourceBean;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * Wallpaper list. A tag row of subtypes filters a paged list that is fetched 20 items per request.
 * All requests use the fixed category "壁纸" and the function given to the constructor (kept in the
 * arguments).
 */
public class BiZhiShowFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener {
    TagFlowLayout mPartition;
    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;
    VirtualBiZhiAdapter indexAdapter5 = null;
    RecyclerV recyclerView;
    private List<BaiChuangHuiImgSubType> partitions;
    private final List<String> first_catlist = new ArrayList<>();
    private int page;
    /**
     * Generation counter of the active filter, compared with the value each request captured when
     * it was sent.
     */
    private int requestSeq;
    private String function = "";
    private LoadingDialog loadingDialog = null;
    private StringTagAdapter mStringTagAdapter;
    /**
     * Stays empty until the first tag selection; every wallpaper request sends it as the subtype
     * argument.
     */
    private String goodsFirstcategory = "";

    /**
     * The function is stored in the arguments so that a fragment re-created through the
     * no-argument constructor gets it back in init.
     */
    public BiZhiShowFragment(String function) {
        this.function = function;
        Bundle arguments = new Bundle();
        arguments.putString("function", function);
        setArguments(arguments);
    }

    public BiZhiShowFragment() {
    }

    /**
     * Joins the names with '#': ["A", "B"] first builds "A#B#", then the last character is cut,
     * giving "A#B". An empty list returns "".
     */
    private String getRightsStr(List<String> tt) {
        if (tt.size() == 0)
            return "";
        String rightsstr = "";
        for (String tt1 : tt)
            rightsstr = rightsstr + tt1 + "#";
        if (!"".equals(rightsstr))
            rightsstr = rightsstr.substring(0, rightsstr.length() - 1);
        return rightsstr;
    }

    private void itemSelect(List<String> tt) {
        goodsFirstcategory = getRightsStr(tt);
        LogUtils.d(mTag + "goodsFirstcategory:" + goodsFirstcategory);

        // The list is cleared and page reset before sending, so the new filter's first page
        // replaces the old rows instead of following them.
        adapters.get(0).clear();
        page = 0;
        // A new sequence number makes every request still in flight stale, pending load-more calls
        // included.
        final int seq = ++requestSeq;
        TaskRequestInterface.requestTextResourceByCategory("壁纸", function, goodsFirstcategory, page, 20, false, new HzsResultCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (seq != requestSeq) {
                    return;
                }
                // Any response containing "failback" is treated as no data, and the cleared list
                // stays empty.
                if (result.trim().contains("failback")) {
                    return;
                }
                vbserver_list = JsonUtils.parseList(result.trim(), TextResourceBean.class);
                adapters.get(0).add(vbserver_list);
            }

            @Override
            public void onError(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private List<TextResourceBean> vbserver_list = new ArrayList<>();

    /**
     * Converts dp to pixels; the int cast drops any fraction, so 14.7 becomes 14.
     */
    public int dp(int dp) {
        return (int) DensityUtils.dpToPx(getResources(), dp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_bi_zhi_x;
    }

    @Override
    public void init() {
        super.init();
        function = getArguments().getString("function");
        // recyclerView is dereferenced at once, so initView must already have found it.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 detached views of view type 0 for reuse.
        viewPool.setMaxRecycledViews(0, 10);
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<>();
        recyclerView.setListener(this);

        int padding = dp(14);  //内部填充
        int bottomPadding = dp(10);
        indexAdapter5 = new VirtualBiZhiAdapter();

        adapters.add(indexAdapter5);
        // adapters holds exactly one adapter, so every adapters.get(0) in this class refers to
        // indexAdapter5.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));


        TaskRequestInterface.requestSubTypeByCategory("壁纸", new HzsResultCallback<String>() {

            @Override
            public void onError(String result) {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d(mTag + "requestSubTypeByCategory:" + result);
                if (result.trim().contains("failback")) {
                    return;
                }

                // Each parsed subtype adds one tag name, in parsed order, before the tag adapter
                // and its selection listener are installed.
                partitions = JsonUtils.parseList(result.trim(), BaiChuangHuiImgSubType.class);
                for (int i = 0; i < partitions.size(); i++) {
                    BaiChuangHuiImgSubType bHuiImgType = partitions.get(i);
                    first_catlist.add(bHuiImgType.getSubtypeName());
                }
                mStringTagAdapter = new StringTagAdapter(getActivity(), first_catlist);
                mPartition.setAdapter(mStringTagAdapter);
                mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());
            }
        });

        page = 0;
        // Captured without incrementing. If a tag is picked before this first page returns,
        // requestSeq has moved on and the page is dropped instead of being mixed into the filtered
        // list.
        final int initSeq = requestSeq;
        TaskRequestInterface.requestTextResourceByCategory("壁纸", function, goodsFirstcategory, 0, 20, false, new HzsResultCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (initSeq != requestSeq) {
                    return;
                }
                if (result.trim().contains("failback")) {
                    return;
                }
                vbserver_list = JsonUtils.parseList(result.trim(), TextResourceBean.class);
                adapters.get(0).add(vbserver_list);
            }

            @Override
            public void onError(String result) {
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        mPartition = findViewById(R.id.flow_partition);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.setInstanceNull();
    }

    /**
     * 加载更多----》上拉加载时候可以使用
     */
    @Override
    public void onMoreLoad() {
        // page is advanced before the request is sent; a failed request or "failback" steps it
        // back, so that page is asked for again.
        final int seq = requestSeq;
        // The captured seq is not incremented, so load-more pages share the current filter's
        // generation and are discarded if a tag is picked meanwhile. With page 0 loaded, the first
        // call asks for page 1.
        TaskRequestInterface.requestTextResourceByCategory("壁纸", function, goodsFirstcategory, ++page, 20, false, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (seq != requestSeq) {
                    return;
                }
                if (result.trim().contains("failback")) {
                    page--;
                    return;
                }
                List<TextResourceBean> vbserver_list = JsonUtils.parseList(result.trim(), TextResourceBean.class);
                adapters.get(0).add(vbserver_list);
            }

            @Override
            public void onError(String result) {
                // Only a failure of the current generation rolls page back. After a tag pick, page
                // already belongs to the new filter and must not be touched.
                if (seq == requestSeq) {
                    page--;
                }
            }
        });

    }

    @Override
    public void lazyInit() {

    }

    //单选的实现
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {
        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> tt) {
            // The dialog is kept in the field so itemSelect's callbacks can dismiss it. An
            // exception while showing it is only logged, and the reload still runs 500 ms later
            // with the selected names.
            loadingDialog = LoadingDialog.getInstance(getActivity());
            try {
                loadingDialog.dialogShow();
            } catch (Exception e) {
                LogUtils.e("" + e);
            }
            UIUtils.postTaskDelay(() -> itemSelect(tt), 500);
        }
    }
}
