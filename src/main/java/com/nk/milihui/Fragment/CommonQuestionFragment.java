/*
 * Shows the common questions as a single-column virtual layout list. They are loaded by one
 * request from init, with no paging, since onMoreLoad does nothing. The response is parsed into
 * CommonQuestion items and added to the only delegate adapter. When the list ends up with no
 * items, the empty-message view replaces it.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.HAdapter.VirtualCommonQuestionAdapter;
import com.nk.milihui.HBean.CommonQuestion;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class CommonQuestionFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener {
    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;
    RecyclerV recyclerView;
    private LoadingDialog loadingDialog = null;
    private final int pageSize = 10;
    private int currPage = 0;
    LinearLayout llNoMessage;
    VirtualCommonQuestionAdapter virtualCommonQuestionAdapter = null;

    /**
     * Holds the most recently parsed response; null until the first successful answer.
     */
    private List<CommonQuestion> commonQuestionList = null;

    /**
     * Converts dp to whole pixels; the int cast truncates, so 10.5 becomes 10.
     */
    public int dp(int dp) {
        return (int) DensityUtils.dpToPx(getResources(), dp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_question;
    }

    @Override
    public void init() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  //始终隐藏软键盘

        // recyclerView was set by initView, and the layout manager is built from its context.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Up to 5 recycled views of view type 0 are kept for reuse.
        viewPool.setMaxRecycledViews(0, 5);
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<>();
        recyclerView.setListener(this);

        int padding = dp(14);  //内部填充
        int utrheight = dp(10);
        int uhintheight = dp(4);
        // One span, so each question fills a full row.
        GridLayoutHelper config = new GridLayoutHelper(1);

        // The only entry in adapters, so adapters.get(0) in the callback below is this adapter.
        virtualCommonQuestionAdapter = new VirtualCommonQuestionAdapter(config, getActivity());
        adapters.add(virtualCommonQuestionAdapter);
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
        TaskRequestInterface.getCommonQuestion(new HzsResultCallback<String>() {

            @Override
            public void onError(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // On "failback" the empty view appears only when nothing has been added yet, so
                // rows already shown stay visible.
                if (result.trim().contains("failback")) {
                    if (adapters.get(0).getItemCount() == 0) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    return;
                }
                // An empty parsed list adds nothing, so the item count check right after still
                // switches to the empty view.
                commonQuestionList = JsonUtils.parseList(result.trim(), CommonQuestion.class);
                adapters.get(0).add(commonQuestionList);
                if (adapters.get(0).getItemCount() == 0) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // init and its callback dereference both views, so they must be found here first.
        recyclerView = findViewById(R.id.recycler_view);
        llNoMessage = findViewById(R.id.llNoMessage);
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
    }

    @Override
    public void lazyInit() {

    }
}
