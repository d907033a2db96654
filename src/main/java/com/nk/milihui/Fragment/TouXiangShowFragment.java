/*
 * Shows 头像 text resources in a virtual-layout list that can be filtered by sub-category tags and
 * grows page by page. init fetches the sub-type names to fill the tag bar and loads page 0 with no
 * filter. Choosing tags shows a loading dialog; after 500 ms itemSelect joins the tags with "#",
 * clears the list and reloads page 0. onMoreLoad asks for the next page with the same filter and
 * appends it. The counter requestGen is shared by all callbacks: each one records its value when
 * the request is sent and ignores a reply once a newer tag selection has raised it, so pages from
 * an old filter never mix into the new one.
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

public class TouXiangShowFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener{

    private StringTagAdapter mStringTagAdapter;
    /**
     * Index of the last page requested. Every full reload sets it to 0 and load-more raises it by
     * one.
     */
    private int page;
    /**
     * Raised only by itemSelect. A reply whose captured value differs from the current one is
     * stale.
     */
    private int requestGen;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_touxiang_table_list;
    }

    TagFlowLayout mPartition;

    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {

        /**
         * Private constructor, so only this fragment creates the listener, which it does once the
         * tag names have arrived.
         */
        private MySingleOnFlexboxSubscribeListener() {}

        @Override
        public void onSubscribe(List<String> list) {

            // The shared dialog is fetched again on every selection. A failure to show it is only
            // logged, so the delayed reload still runs.
            loadingDialog = LoadingDialog.getInstance(getActivity());
            try {
                loadingDialog.dialogShow();
            } catch (Exception e) {
                LogUtils.e("" + e);
            }
            UIUtils.postTaskDelay(()->{
                itemSelect(list);

            }, 500);
        }
    }

    /*将选择的标签转成字符串，注意拼接格式*/
    private String getRightsStr(List<String> check_string_list) {
        // Joins the tags with "#" and drops the final separator. For example, ["a","b"] builds
        // "a#b#" and returns "a#b". An empty list returns "" at once.
        String rightsStr = "";
        if (check_string_list.size() == 0) {
            return "";
        }

        Iterator<String> iterator1 = check_string_list.iterator();

        while (iterator1.hasNext()) {
            rightsStr += iterator1.next() + "#";
        }

        if (!"".equals(rightsStr)) {
            rightsStr = rightsStr.substring(0, rightsStr.length() - 1);
        }


        return rightsStr;
    }

    private List<BaiChuangHuiImgSubType> partitions;
    private final List<String> first_catlist = new ArrayList<>();

    /**
     * Passed unchanged as the second argument of every text-resource request.
     */
    private String function = "";

    public TouXiangShowFragment(String function){
        this.function = function;
    }

    private LoadingDialog loadingDialog = null;
    VirtualTouXiangAdapter indexAdapter5 = null;
    /**
     * Current filter string. It is empty until the user picks tags, and load-more reuses whatever
     * itemSelect last stored.
     */
    private String goodsFirstcategory = "";

    private List<TextResourceBean> vbserver_list = new ArrayList<>();


    private void itemSelect(List<String> check_string_list) {
        goodsFirstcategory = getRightsStr(check_string_list);


        LogUtils.d(mTag + "goodsFirstcategory:" + goodsFirstcategory);

        // The old rows are cleared before the request, so the list empties at once even if the
        // request then fails.
        adapters.get(0).clear();
        // Raising the counter here makes any load-more or initial load still in flight stale.
        final int gen = ++requestGen;
        // The assignment page = 0 both resets paging and sends page 0.
        TaskRequestInterface.requestTextResourceByCategory("头像" ,function, goodsFirstcategory, page = 0, 20, false,new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // The shared dialog is dismissed before the staleness check, so it closes even
                // when an older reply arrives first.
                if (gen != requestGen) {
                    return;
                }
                if (result.trim().contains("failback")) {
                    return;
                }
                vbserver_list = JsonUtils.parseList(result.trim(), TextResourceBean.class);
                // The adapter was cleared above, so this fills a fresh list.
                adapters.get(0).add(vbserver_list);
            }
        });
    }


    public int dp(int value) {
        return (int) DensityUtils.dpToPx(getResources(), value);
    }

    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;

    RecyclerV recyclerView;


    @Override
    public void init() {
        super.init();

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);


        //想使用RecyclerView mAdapter，需要配置 RecyclerViewPool, 放在RecyclerView.setAdapter之前
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps at most 10 spare holders of view type 0 in the pool.
        viewPool.setMaxRecycledViews(0, 10);


        mAdapter = new DelegateAdapter(layoutManager);

        recyclerView.setAdapter(mAdapter);

        adapters = new ArrayList<>();
        //监听者
        recyclerView.setListener(this);


        int itemPadding14 = dp(14);
        int gapPadding10 = dp(10);


        indexAdapter5 = new VirtualTouXiangAdapter();
        adapters.add(indexAdapter5);
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));

        /*根据父标签获取子标签*/
        TaskRequestInterface.requestSubTypeByCategory("头像", new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String result) {
                LogUtils.d(mTag + "requestSubTypeByCategory:" +result);
                if (result.trim().contains("failback")) {
                    return;
                }
                partitions = JsonUtils.parseList(result.trim(), BaiChuangHuiImgSubType.class);
                // Tag names are collected in reply order. first_catlist is only appended to here
                // and never cleared.
                for (int i = 0; i < partitions.size(); i++) {
                    BaiChuangHuiImgSubType sorts = partitions.get(i);
                    String field_business_name = sorts.getSubtypeName();
                    first_catlist.add(field_business_name);
                }
                mStringTagAdapter = new StringTagAdapter(getActivity(), first_catlist);
                mPartition.setAdapter(mStringTagAdapter);
                // The listener is attached after the adapter, once the names exist.
                mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());
            }
        });


        // The counter is captured without raising it. If the user picks tags before this reply
        // arrives, the reply is dropped.
        final int gen = requestGen;
        // Unfiltered page 0 while goodsFirstcategory is still at its initial value.
        TaskRequestInterface.requestTextResourceByCategory("头像",function, goodsFirstcategory, page = 0, 20, false, new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    return;
                }
                if (gen != requestGen) {
                    return;
                }
                vbserver_list = JsonUtils.parseList(result.trim(), TextResourceBean.class);
                adapters.get(0).add(vbserver_list);

            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        mPartition = findViewById(R.id.cil_indexmarket_label);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.setInstanceNull();
    }

    @Override
    public void onMoreLoad() {

        // ++page advances before the request, so the first load-more asks for page 1. When the
        // request fails or returns "failback", the counter is stepped back, so that page is asked
        // for again.
        final int gen = requestGen;
        TaskRequestInterface.requestTextResourceByCategory("头像",function, goodsFirstcategory, ++page, 20, false,new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                // The rollback applies only to a current request. For example, if page 2 is in
                // flight and the user then selects a tag, itemSelect sets page to 0 and raises
                // requestGen. The old failure then leaves page at 0 instead of making it -1.
                if (gen == requestGen) {
                    page--;
                }
            }

            @Override
            public void onSuccess(String result) {
                // A stale success is ignored without touching page, which now belongs to the newer
                // filter.
                if (gen != requestGen) {
                    return;
                }
                if (result.trim().contains("failback")) {
                    page--;
                    return;
                }
                List<TextResourceBean> RQList = JsonUtils.parseList(result.trim(), TextResourceBean.class);
                // Load-more appends to the existing rows instead of replacing them.
                adapters.get(0).add(RQList);
            }
        });



    }



    @Override
    public void lazyInit() {

    }

}
