/*
 * Shows a paged list of complaint records in one of two modes, picked by the type string given to
 * the constructor. "投诉管理" is the management view: it shows a tag bar that filters records by
 * acceptance state. "投诉展示" is the user's own complaints. init builds a VirtualLayoutManager and a
 * DelegateAdapter holding one VirtualGroundReportManageAdapter. initData loads page 0, onMoreLoad
 * appends later pages, and a tag selection clears the list and reloads page 0 for that state. All
 * of these share currPage, reportstate and tcl_list. A response containing "failback" counts as no
 * data.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HAdapter.VirtualGroundReportManageAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.ReportTable;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.UIUtils;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class GroundReportManageFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener{
    private final String TAG = "GroundReportManageFragment ";
    EnjoyshopToolBar mToolBar;
    TagFlowLayout mSingleTagFlowLayout;
    RecyclerV recyclerView;
    LinearLayout llNoMessage;
    /**
     * The only delegate in adapters, so every adapters.get(0) call in this class reaches this
     * instance.
     */
    private VirtualGroundReportManageAdapter virtualGroundReportManageAdapter = null;
    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;
    /**
     * Zero-based page index. Load-more requests increment it before sending and decrement it when
     * the request fails or returns "failback", so the next scroll retries the same page.
     */
    private int currPage = 0;
    private final int pageSize = 20;
    /**
     * Only page-0 loads replace this list, so the size check in onMoreLoad reflects the first page
     * rather than the most recently appended one.
     */
    private List<ReportTable> tcl_list = new ArrayList<>();
    private String type = "";
    private GroundBean mGroundBean = null;

    /**
     * itemSelect maps these labels, in this order, to reportstate "0", "1" and "2".
     */
    private final List<String> first_catlist = Arrays.asList("待受理", "受理通过", "受理不通过");
    private StringTagAdapter mStringTagAdapter;
    private String goodsFirstcategory = "";
    /**
     * Sent with every request; starting at "0" makes the first load match the first tag.
     */
    private String reportstate = "0";
    private LoadingDialog loadingDialog = null;


    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_recyclerview;
    }

    /**
     * mGroundBean may be null for the display mode, and requests then send an empty groundId.
     * Management mode needs a non-null bean because initToolbar reads its name without a check.
     */
    public GroundReportManageFragment(String type,GroundBean mGroundBean) {
        this.type = type;
        this.mGroundBean = mGroundBean;
    }


    @Override
    public void init() {
        // The recyclerView and toolbar used below come from initView, so initView must already
        // have run or these calls hit null views.
        super.init();
        ImmersionBar.with(this)
                .titleBar(R.id.fl_title_view)
                .statusBarColor(R.color.colorEasyImSelf)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorEasyImSelf)
                .init();
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps at most 5 recycled views of view type 0 in the pool created just above.
        viewPool.setMaxRecycledViews(0, 5);
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<>();
        // Registers this fragment so scrolling to the end calls onMoreLoad.
        recyclerView.setListener(this);
        // initLayout adds the delegate to adapters and hands the list to mAdapter, so both must
        // exist first, as created just above.
        initLayout();
        initToolbar();
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void initData() {
        super.initData();
        // Both branches reset currPage to 0 and request page 0 with the current reportstate; they
        // differ only in the endpoint and in how a "failback" reply is handled.
        if ("投诉管理".equals(type)) {
            String groundId = "";
            if (mGroundBean != null ){
                groundId = mGroundBean.getGroundId();
            }
            currPage = 0;
            TaskRequestInterface.ReportGet(reportstate,groundId,  0,  pageSize, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // In management mode a "failback" reply is ignored: the list keeps whatever it
                    // already showed and the empty view is not touched.
                    if (!data.trim().contains("failback")) {
                        tcl_list = JsonUtils.parseList(data.trim(), ReportTable.class);
                        // Appends to what the delegate already holds rather than replacing it.
                        adapters.get(0).add(tcl_list);
                    }
                }

                @Override
                public void onError(String desc) {
                }
            });
        } else if ("投诉展示".equals(type)) {
            String groundId = "";
            if (mGroundBean != null ){
                groundId = mGroundBean.getGroundId();
            }
            currPage = 0;
            TaskRequestInterface.ReportMeGet(reportstate, groundId,   0,  pageSize, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // currPage was just set to 0, so any "failback" reply here shows the
                    // empty-message view instead of the list.
                    if (data.trim().contains("failback") && currPage == 0) {
                        llNoMessage.setVisibility(View.VISIBLE);
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                        tcl_list = JsonUtils.parseList(data.trim(), ReportTable.class);
                        adapters.get(0).add(tcl_list);
                    }
                }

                @Override
                public void onError(String desc) {
                }
            });
        }
    }




    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.ettb_toolbar);
        mSingleTagFlowLayout = findViewById(R.id.flowlayout_single);
        recyclerView = findViewById(R.id.recyclerView);
        llNoMessage = findViewById(R.id.ll_no_message);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared LoadingDialog instance that getInstance handed out in the tag listener.
        LoadingDialog.setInstanceNull();
    }

    private void initToolbar() {
        // Cleared first so the display mode shows no right-hand text.
        mToolBar.setRightButtonText("");
        if ("投诉管理".equals(type)) {
            mToolBar.setTitle("社区投诉管理");
            // Throws if mGroundBean is null, because no null check guards this call.
            mToolBar.setRightButtonText(mGroundBean.getGroundName());
        } else if ("投诉展示".equals(type)) {
            mToolBar.setTitle("我的投诉");
        }

        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    /**
     * Converts a dp value to pixels for the current resources and truncates the result to an int.
     */
    private int dp(int val) {
        return (int) DensityUtils.dpToPx(getResources(), val);
    }
    private void initLayout() {
        int leftPadding = dp(14);
        int bottomPadding = dp(10);
        int vGap = dp(6);
        int padding = dp(2);
        if ("投诉管理".equals(type)) {
            // The state tag bar appears only in management mode.
            mSingleTagFlowLayout.setVisibility(View.VISIBLE);
            mStringTagAdapter = new StringTagAdapter(getActivity(), first_catlist);
            mSingleTagFlowLayout.setAdapter(mStringTagAdapter);
            mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());
            // Single-column grid: one record per row, with padding above, below and between rows.
            GridLayoutHelper spanLayoutConfig1 = new GridLayoutHelper(1);
            spanLayoutConfig1.setPadding(0, padding, 0, padding);
            spanLayoutConfig1.setVGap(padding);
            virtualGroundReportManageAdapter = new VirtualGroundReportManageAdapter(spanLayoutConfig1, getActivity(), type);
            adapters.add(virtualGroundReportManageAdapter);
        } else if ("投诉展示".equals(type)) {
            mSingleTagFlowLayout.setVisibility(View.GONE);
            GridLayoutHelper spanLayoutConfig1 = new GridLayoutHelper(1);
            spanLayoutConfig1.setPadding(0, padding, 0, padding);
            spanLayoutConfig1.setVGap(padding);
            virtualGroundReportManageAdapter = new VirtualGroundReportManageAdapter(spanLayoutConfig1, getActivity(), type);
            adapters.add(virtualGroundReportManageAdapter);
        }
        // Gives DelegateAdapter a read-only view of adapters.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
    }
    /**
     * 权限字符串
     */
    private String getRightsStr(List<String> strList) {
        if (strList.size() == 0) {
            return "";
        } else {
            String rights_name = "";
            for (Iterator<String> it = strList.iterator(); it.hasNext(); ) {
                String key = it.next();
                rights_name += key + "#";
            }
            return rights_name.equals("") ? rights_name : rights_name.substring(0, rights_name.length() - 1);
        }
    }

    @Override
    public void onMoreLoad() {

        if ("投诉管理".equals(type)) {
            String groundId = "";
            if (mGroundBean != null ){
                groundId = mGroundBean.getGroundId();
            }
            if (tcl_list.size() < 10) {
            } else {
                // The pre-increment sends the new page index, and the callbacks below undo it on
                // failure.
                TaskRequestInterface.ReportGet(reportstate,groundId, ++currPage, pageSize,
                        new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if (!data.trim().contains("failback")) {
                                    List<ReportTable> tcl_list_more = JsonUtils.parseList(data.trim(), ReportTable.class);
                                    adapters.get(0).add(tcl_list_more);
                                } else {
                                    // Rolls back so currPage points at the last page that actually
                                    // loaded.
                                    currPage--;
                                }
                            }

                            @Override
                            public void onError(String desc) {
                                currPage--;
                            }
                        });
            }
        }else if ("投诉展示".equals(type)) {
            String groundId = "";
            if (mGroundBean != null ){
                groundId = mGroundBean.getGroundId();
            }
            // The same 10-record gate as the management branch, applied to the display list.
            if (tcl_list.size() < 10) {
            } else {
                TaskRequestInterface.ReportMeGet(reportstate, groundId, ++currPage, pageSize ,
                        new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if (!data.trim().contains("failback")) {
                                    List<ReportTable> tcl_list_more = JsonUtils.parseList(data.trim(), ReportTable.class);
                                    adapters.get(0).add(tcl_list_more);
                                } else {
                                    currPage--;
                                }
                            }

                            @Override
                            public void onError(String desc) {
                                currPage--;
                            }
                        });

            }
        }
    }

    /**
     * Shows the loading dialog, then runs itemSelect 500 ms later with the selected tags. The
     * dialog is dismissed in itemSelect's request callbacks, or at once if the selection matches
     * no tag.
     */
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {

        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> checkList) {
            loadingDialog = LoadingDialog.getInstance(getActivity());
            try {
                // An exception while showing the dialog is swallowed, so the reload is still
                // scheduled.
                loadingDialog.dialogShow();
            } catch (Exception e) {
            }
            UIUtils.postTaskDelay(() -> itemSelect(checkList), 500);

        }
    }
    /**
     * Clears the list before the new state loads. A selection that matches no tag, such as a
     * multi-selection or none, leaves the list empty and dismisses the dialog.
     */
    private void itemSelect(List<String> checkList) {
        // The joined string must equal one tag exactly; a multi-selection joined with "#" falls
        // through to the last branch.
        goodsFirstcategory = getRightsStr(checkList);
        adapters.get(0).clear();
        if ("待受理".equals(goodsFirstcategory)) {
            // Stored so later onMoreLoad pages use the same state filter.
            reportstate = "0";
            String groundId = "";
            if (mGroundBean != null ){
                groundId = mGroundBean.getGroundId();
            }
            currPage = 0;
            // The management endpoint is always used here, because the tag bar that triggers this
            // method is shown only in management mode.
            TaskRequestInterface.ReportGet("0",groundId,  0,  pageSize, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The dialog is dismissed on both success and error, before the response is
                    // parsed.
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    if (!data.trim().contains("failback")) {
                        tcl_list = JsonUtils.parseList(data.trim(), ReportTable.class);
                        adapters.get(0).add(tcl_list);
                    }
                }

                @Override
                public void onError(String desc) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                }
            });
        } else if ("受理通过".equals(goodsFirstcategory)) {
            // Same flow as the "待受理" branch, with state "1".
            reportstate = "1";
            String groundId = "";
            if (mGroundBean != null ){
                groundId = mGroundBean.getGroundId();
            }
            currPage = 0;
            TaskRequestInterface.ReportGet("1",groundId,  0,  pageSize, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    if (!data.trim().contains("failback")) {
                        tcl_list = JsonUtils.parseList(data.trim(), ReportTable.class);
                        adapters.get(0).add(tcl_list);
                    }
                }

                @Override
                public void onError(String desc) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                }
            });
        } else if ("受理不通过".equals(goodsFirstcategory)) {
            // Same flow as the "待受理" branch, with state "2".
            reportstate = "2";
            String groundId = "";
            if (mGroundBean != null ){
                groundId = mGroundBean.getGroundId();
            }
            currPage = 0;
            TaskRequestInterface.ReportGet("2",groundId,  0,  pageSize, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    if (!data.trim().contains("failback")) {
                        tcl_list = JsonUtils.parseList(data.trim(), ReportTable.class);
                        adapters.get(0).add(tcl_list);
                    }
                }

                @Override
                public void onError(String desc) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                }
            });
        } else if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

}
