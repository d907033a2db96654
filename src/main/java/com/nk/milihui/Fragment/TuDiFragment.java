/*
 * Shows the current user's Sys_login records from tuDiInfoGet in a RecyclerView, ten per page,
 * with pull-to-refresh and load-more from a MaterialRefreshLayout. The state field records which
 * action started a request, and showData uses it to decide whether to append, replace or extend
 * the adapter's items. init loads page 0 in STATE_NORMAL. Refresh goes through getRefreshData,
 * which always asks for page 0, while load-more raises currPage and goes through getData. Both
 * request helpers overwrite the shared tudi_list or tudi_listmore fields before showData reads
 * them.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.MyTuDiAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class TuDiFragment extends BaseFragment implements View.OnClickListener {

    private MyTuDiAdapter mTaskAdapter;
    private final String TAG = "TuDiFragment ";
    /**
     * Holds the items for the normal and refresh cases; the adapter is constructed with this list,
     * and each successful response replaces the reference.
     */
    private List<Sys_login> tudi_list = new ArrayList<>();
    /**
     * Holds only the page fetched by load-more; it is cleared before each load-more, so a failed
     * request appends nothing.
     */
    private List<Sys_login> tudi_listmore = new ArrayList<>();

    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    /**
     * The action that issued the latest request; set by refreshData or loadMoreData and read in
     * the callbacks and in showData.
     */
    private int state = STATE_NORMAL;
    /**
     * Zero-based page index sent to tuDiInfoGet, e.g. two load-mores from 0 raise it to 2 unless
     * one of them fails, which steps it back.
     */
    private int currPage = 0;
    private final int pageSize = 10;

    RecyclerView mytudi_listview;
    LinearLayout llNoMessage;
    MaterialRefreshLayout mRefreshLaout;

    public TuDiFragment() {
        super();
    }

    @Override
    public void lazyInit() {
    }

    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh inside ClickUtil's fast-refresh window only stops the spinner and
                // skips the request.
                if (ClickUtil.isFastRefresh()) {
                    mRefreshLaout.finishRefresh();
                    return;
                }
                refreshData();
                // The spinner is stopped right after the request is issued, not in its callback;
                // showData also calls finishRefresh when the data arrives.
                mRefreshLaout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more presses inside ClickUtil's 2-second window are dropped after the
                // footer indicator is stopped.
                if (ClickUtil.isFastClick_2s()) {
                    mRefreshLaout.finishRefreshLoadMore();
                    return;
                }
                tudi_listmore.clear();
                loadMoreData();
            }
        });
    }

    /**
     * Raises the page before requesting, and getData's failure paths undo it, e.g. a failed page 1
     * returns currPage to 0 so the next attempt asks for page 1 again.
     */
    private void loadMoreData() {
        state = STATE_MORE;
        currPage++;
        getData("");
    }

    private void refreshData() {
        state = STATE_REFREH;
        currPage = 0;
        getRefreshData("");
    }

    /**
     * Requests currPage for the trimmed logged-in user name. On a "failback" body it toasts the
     * text before the first "##"; either way showData runs, so in STATE_MORE the footer is
     * finished with nothing appended.
     */
    private void getData(String companyid) {
        TaskRequestInterface.tuDiInfoGet(companyid, EnjoyshopApplication.getUsername2().trim(), currPage, pageSize, new HzsResultCallback<String>() {

            @Override
            public void onError(String message) {
                // Only a load-more failure rolls back the page and finishes the footer; in other
                // states the indicators are left as they are.
                if (state == STATE_MORE) {
                    currPage--;
                    mRefreshLaout.finishRefreshLoadMore();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (response.trim().contains("failback")) {
                    String[] error = response.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(), error[0]);
                    if (state == STATE_MORE) {
                        currPage--;
                    }
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    mytudi_listview.setVisibility(View.VISIBLE);
                    if (state == STATE_MORE) {
                        tudi_listmore = JsonUtils.parseList(response.trim(), Sys_login.class);
                    } else if (state == STATE_REFREH) {
                        tudi_list = JsonUtils.parseList(response.trim(), Sys_login.class);
                    } else if (state == STATE_NORMAL) {
                        tudi_list = JsonUtils.parseList(response.trim(), Sys_login.class);
                    }
                }
                showData();
            }
        });
    }

    /**
     * Refresh path: it always requests page 0 whatever currPage holds. A "failback" body swaps the
     * list for the no-message view, and showData is called only on success.
     */
    private void getRefreshData(String companyid) {
        TaskRequestInterface.tuDiInfoGet(companyid, EnjoyshopApplication.getUsername2().trim(), 0, pageSize, new HzsResultCallback<String>() {

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(String response) {
                if (response.trim().contains("failback")) {
                    mytudi_listview.setVisibility(View.GONE);
                    llNoMessage.setVisibility(View.VISIBLE);
                    if (state == STATE_REFREH) {
                        mRefreshLaout.finishRefresh();
                    }
                    if (state == STATE_MORE) {
                        mRefreshLaout.finishRefreshLoadMore();
                    }
                } else {
                    mytudi_listview.setVisibility(View.VISIBLE);
                    llNoMessage.setVisibility(View.GONE);
                    tudi_list = JsonUtils.parseList(response.trim(), Sys_login.class);
                    showData();
                }
            }
        });
    }

    /**
     * Merges by state: normal appends tudi_list, refresh clears the adapter first so older pages
     * do not remain and then scrolls to the top, and more appends tudi_listmore after the existing
     * items only when it is non-empty. The refresh and load-more indicators are finished here.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                mTaskAdapter.addData(tudi_list);
                mTaskAdapter.notifyDataSetChanged();
                break;
            case STATE_REFREH:
                mTaskAdapter.clearData();
                mTaskAdapter.addData(tudi_list);
                mytudi_listview.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                if (tudi_listmore.size() != 0) {
                    mTaskAdapter.addData(mTaskAdapter.getDatas().size(), tudi_listmore);
                    mytudi_listview.scrollToPosition(mTaskAdapter.getDatas().size());
                }
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
    }

    @Override
    public void init() {
        initRefreshLayout();
        // The adapter starts from tudi_list, which is empty at this point; the first page arrives
        // through getData.
        mTaskAdapter = new MyTuDiAdapter(tudi_list, getActivity());
        mytudi_listview.setAdapter(mTaskAdapter);
        mytudi_listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mytudi_listview.setItemAnimator(new DefaultItemAnimator());

        // The first request runs in STATE_NORMAL with currPage 0.
        getData("");

    }

    @Override
    public void initView() {
        super.initView();

        mRefreshLaout = findViewById(R.id.refresh_laout);
        mytudi_listview = findViewById(R.id.mytudi_listview);
        llNoMessage = findViewById(R.id.ll_no_message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tudilist;
    }

    @Override
    public void onClick(View v) {
    }
}
