/*
 * Shows icon-category text resources in a paged RecyclerV list, filtered by category tags the user
 * picks from a TagFlowLayout. init wires a VirtualLayoutManager and a DelegateAdapter holding one
 * VirtualTouXiangAdapter, then fires two independent requests: one for the subtype names that
 * become tags, and one for page 0 of resources with no filter. Picking tags goes through
 * MySingleOnFlexboxSubscribeListener, which shows a loading dialog and after 500 ms calls
 * itemSelect to clear the list and reload page 0 for the joined tag string. onMoreLoad appends
 * further pages for the same filter. The requestSeq counter is shared by all three resource
 * callbacks, so responses started under an older filter are dropped instead of mixing into the
 * list.
 */
package com.nk.milihui.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HAdapter.VirtualTouXiangAdapter;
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
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;

//图标展示页
public class TuBiaoShowFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener {

    TagFlowLayout mPartition;
    RecyclerV recyclerView;

    private final String type = "图标";//图片类别

    DelegateAdapter mAdapter;

    /**
     * Sub-adapters handed to the DelegateAdapter; index 0 is the VirtualTouXiangAdapter that every
     * resource callback fills or clears.
     */
    List<VirtualAdapter> adapters;

    private StringTagAdapter mStringTagAdapter;

    //分区标题全集
    private List<BaiChuangHuiImgSubType> partitions;

    VirtualTouXiangAdapter indexAdapter5 = null;

    /**
     * Tag labels built from the subtype response, in the order the server returns them;
     * StringTagAdapter renders this list.
     */
    private final List<String> first_catlist = new ArrayList<String>();

    private String function = "";

    private LoadingDialog loadingDialog = null;

    private String goodsFirstcategory = "";//网络的type字段

    /**
     * Zero-based index of the last page appended to the list; it is reset to 0 for a new filter
     * and raised only after a later page arrives.
     */
    private int page = 0;
    /**
     * Filter generation: itemSelect increments it, and each resource callback compares its
     * captured copy against it, so a response started under an older filter is ignored.
     */
    private int requestSeq = 0;
    /**
     * Holds the latest page parsed by the initial load or by itemSelect.
     */
    private List<TextResourceBean> vbserver_list = new ArrayList<TextResourceBean>();

    public TuBiaoShowFragment(String function) {
        this.function = function;
    }

    @Override
    public void lazyInit() {

    }

    /**
     * Joins the selected tags with "#" by appending "#" after each item and cutting off the last
     * one, e.g. ["a","b"] builds "a#b#" and returns "a#b". An empty list returns "", the same
     * value the initial load sends.
     */
    private String getRightsStr(List<String> rights) {
        if (rights.size() == 0)
            return "";
        Iterator<String> iter = rights.iterator();
        String right = "";
        while (iter.hasNext()) {
            right += iter.next() + "#";
        }
        if (!"".equals(right)) {
            return right.substring(0, right.length() - 1);
        } else {
            return right;
        }
    }

    /**
     * Callback registered on StringTagAdapter; its onSubscribe receives the currently selected tag
     * labels.
     */
    public class MySingleOnFlexboxSubscribeListener implements
            OnFlexboxSubscribeListener<String> {
        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(final List<String> rights) {

            // The dialog is fetched again on each selection and kept in the field so the request
            // callbacks in itemSelect can dismiss it.
            loadingDialog = LoadingDialog.getInstance(getActivity());
            // A failure to show the dialog is only logged, so the reload still runs.
            try {
                loadingDialog.dialogShow();
            } catch (Exception e) {
                LogUtils.e(e + "");
            }
            // The reload runs after a 500 ms delay via UIUtils.postTaskDelay; the old list stays
            // visible until then.
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    itemSelect(rights);
                }
            }, 500);
        }

    }

    /**
     * Starts a new filter: it clears the list at once, resets page to 0 and bumps requestSeq
     * before asking for the first 20 items, so late callbacks from earlier requests fail their
     * sequence check.
     */
    private void itemSelect(List<String> categorys) {

        goodsFirstcategory = getRightsStr(categorys);
        LogUtils.d(mTag + "goodsFirstcategory:" + goodsFirstcategory);
        adapters.get(0).clear();

        page = 0;
        final int seq = ++requestSeq;
        TaskRequestInterface.requestTextResourceByCategory("图标", function, goodsFirstcategory, page, 20, false, new HzsResultCallback<String>() {

            @Override
            public void onError(String message) {
                // On failure the dialog is closed and the list, already cleared, stays empty.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String response) {
                // Dismissing before the sequence check closes the dialog even when this response
                // turns out to be stale.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A newer selection has started since this request; dropping the page keeps
                // results from two filters apart.
                if (seq != requestSeq) {
                    return;
                }
                // A body containing "failback" is treated as a server-side failure and leaves the
                // list empty.
                if (!response.trim().contains("failback")) {
                    vbserver_list = JsonUtils.parseList(response.trim(), TextResourceBean.class);
                    adapters.get(0).add(vbserver_list);
                }
            }
        });
    }

    /**
     * Converts dp to pixels with this fragment's resources, so the fragment must be attached when
     * it is called.
     */
    public int dp(int i) {
        return (int) DensityUtils.dpToPx(this.getResources(), i);
    }


    @Override
    public void init() {
        super.init();

        final VirtualLayoutManager layoutManager1 = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager1);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        mAdapter = new DelegateAdapter(layoutManager1);

        recyclerView.setAdapter(mAdapter);

        adapters = new ArrayList<>();

        recyclerView.setListener(this);

        int itemheight = dp(14);
        int datalayoutbottompadding = dp(10);

        indexAdapter5 = new VirtualTouXiangAdapter();

        adapters.add(indexAdapter5);

        // adapters already holds its single sub-adapter here, so the DelegateAdapter lays out the
        // VirtualTouXiangAdapter from the start.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));


        //分区标题
        TaskRequestInterface.requestSubTypeByCategory("图标", new HzsResultCallback<String>() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.d(mTag + "requestSubTypeByCategory:" + response);

                // Each subtype name is appended to first_catlist; the tag adapter and its listener
                // are created only after a successful, non-"failback" response, so no tags appear
                // otherwise.
                if (!response.trim().contains("failback")) {
                    partitions = JsonUtils.parseList(response.trim(), BaiChuangHuiImgSubType.class);
                    for (int i = 0; i < partitions.size(); i++) {
                        BaiChuangHuiImgSubType baiChuangHuiImgSubType = partitions.get(i);
                        first_catlist.add(baiChuangHuiImgSubType.getSubtypeName());
                    }

                    mStringTagAdapter = new StringTagAdapter(getActivity(), first_catlist);
                    mPartition.setAdapter(mStringTagAdapter);
                    mStringTagAdapter.setOnSubscribeListener(new TuBiaoShowFragment.MySingleOnFlexboxSubscribeListener());

                }
            }
        });

        page = 0;
        // The initial load captures requestSeq without incrementing it; if the user picks a tag
        // before this reply arrives, itemSelect has bumped the counter and this unfiltered page is
        // discarded.
        final int initSeq = requestSeq;
        TaskRequestInterface.requestTextResourceByCategory("图标", function, goodsFirstcategory, page, 20, false, new HzsResultCallback<String>() {

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(String response) {
                if (initSeq != requestSeq) {
                    return;
                }
                if (!response.trim().contains("failback")) {
                    vbserver_list = JsonUtils.parseList(response.trim(), TextResourceBean.class);
                    adapters.get(0).add(vbserver_list);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // init uses both views directly, so they must be bound before init runs.
        mPartition = findViewById(R.id.mPartition);

        recyclerView = findViewById(R.id.main_rv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_app_view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared instance that onSubscribe obtains from LoadingDialog.getInstance.
        LoadingDialog.setInstanceNull();
    }

    @Override
    public void onMoreLoad() {
        // Requests the next page, e.g. after page 0 it asks for page 1 of 20; the counter advances
        // only on success.
        final int seq = requestSeq;
        final int nextPage = page + 1;
        TaskRequestInterface.requestTextResourceByCategory("图标", function, goodsFirstcategory, nextPage, 20, false, new HzsResultCallback<String>() {

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(String response) {
                if (seq != requestSeq) {
                    return;
                }
                if (!response.trim().contains("failback")) {
                    page = nextPage;
                    List<TextResourceBean> vbserver_list = JsonUtils.parseList(response.trim(), TextResourceBean.class);
                    adapters.get(0).add(vbserver_list);
                }
            }
        });
    }
}
