/*
 * Lists the user's added-service records one page at a time, with pull-up loading of further
 * pages. init wires the refresh listener and the adapter, then getData fetches page currPage of
 * pageSize records. The state field tells the callback and showData whether a reply fills the
 * first page or is appended after the current items. A load-more sets state to MORE, raises
 * currPage and fetches. On a "failback" reply or an error in that state, currPage is lowered again
 * so the same page is asked for next time. Once a load-more has run, state stays at MORE.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.YuYueMeAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.AddedServiceDetailBean;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;

public class YuYueMeFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = "YuYueMeFragment ";
    private YuYueMeAdapter mTaskAdapter;
    private List<AddedServiceDetailBean> addedServiceDetailBeanList = new ArrayList<AddedServiceDetailBean>();
    private List<AddedServiceDetailBean> addedServiceDetailBeanListMore = new ArrayList<AddedServiceDetailBean>();
    /**
     * Picks how a reply is used: NORMAL (0) adds the first page, REFREH (1) replaces all items,
     * and MORE (2) appends. Only NORMAL and MORE are ever assigned in this class.
     */
    private int state = STATE_NORMAL;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;

    /**
     * Page index sent with each request. It starts at 0 and rises by one per load-more, so the
     * second load-more asks for page 2 with pageSize 10.
     */
    private int currPage = 0;
    private final int pageSize = 10;

    RecyclerView mytusun_listview;
    LinearLayout llNoMessage;
    MaterialRefreshLayout mRefreshLaout;

    public YuYueMeFragment() {
    }

    private void getData() {
        TaskRequestInterface.addedServiceMeGet(EnjoyshopApplication.getUsername2().trim(), currPage, pageSize, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On "failback" no list is replaced, but showData still runs. In MORE state the
                // list cleared before the request stays empty, so nothing is appended and only h()
                // is called; the page is stepped back so that it is asked for again.
                if (result.trim().contains("failback")) {
                    if (state == STATE_MORE) {
                        currPage--;
                    }
                } else {
                    // The empty view is hidden only here; a "failback" reply does not make it
                    // visible in this fragment.
                    llNoMessage.setVisibility(View.GONE);
                    mytusun_listview.setVisibility(View.VISIBLE);
                    // A MORE reply goes into its own list so that showData can append just the new
                    // page after the existing items.
                    if (state == STATE_MORE) {
                        addedServiceDetailBeanListMore = JsonUtils.parseList(result.trim(), AddedServiceDetailBean.class);
                    } else if (state == STATE_REFREH) {
                        addedServiceDetailBeanList = JsonUtils.parseList(result.trim(), AddedServiceDetailBean.class);
                    } else if (state == STATE_NORMAL) {
                        addedServiceDetailBeanList = JsonUtils.parseList(result.trim(), AddedServiceDetailBean.class);
                    }
                }
                showData();
            }

            @Override
            public void onError(String errorMsg) {
                // Outside MORE state an error changes no view, so the first load leaves the list
                // as it was.
                if (state == STATE_MORE) {
                    currPage--;
                    mRefreshLaout.finishRefreshLoadMore();
                }
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-to-refresh only ends the refresh animation; no request is made.
                mRefreshLaout.finishRefresh();
                return;
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout) {
                super.onRefreshLoadMore(refreshLayout);
                // When ClickUtil.isFastClick_2s() reports a fast repeat, the pull is ended without
                // a request, so currPage is not advanced.
                if (ClickUtil.isFastClick_2s()) {
                    mRefreshLaout.finishRefreshLoadMore();
                    return;
                }
                // Clearing this list first means a "failback" reply, which leaves the list
                // untouched, appends nothing in showData.
                addedServiceDetailBeanListMore.clear();
                loadMoreData();
            }
        });
    }

    /**
     * Order matters here: state must be MORE before getData so the reply is parsed into the
     * more-list, and currPage must rise before the request is built.
     */
    private void loadMoreData() {
        state = STATE_MORE;
        currPage++;
        getData();
    }

    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                mTaskAdapter.addData(addedServiceDetailBeanList);
                mTaskAdapter.notifyDataSetChanged();
                break;
            case STATE_REFREH:
                mTaskAdapter.clearData();
                mTaskAdapter.addData(addedServiceDetailBeanList);
                // STATE_NORMAL is 0, so this scrolls to the first item.
                mytusun_listview.scrollToPosition(STATE_NORMAL);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                if (addedServiceDetailBeanListMore.size() != 0) {
                    // New items are inserted at an index equal to the current item count, so they
                    // are appended; with 10 items shown and 10 new ones, insertion starts at index
                    // 10.
                    mTaskAdapter.addData(mTaskAdapter.getDatas().size(), addedServiceDetailBeanListMore);
                    mytusun_listview.scrollToPosition(mTaskAdapter.getDatas().size());
                }
                // This runs even when the page came back empty, so the load-more indicator always
                // stops.
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void lazyInit() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yuyueme;
    }

    @Override
    public void initView() {
        super.initView();
        // The MaterialRefreshLayout is the view with id scrollView.
        mRefreshLaout = findViewById(R.id.scrollView);
        mytusun_listview = findViewById(R.id.mytusun_listview);
        llNoMessage = findViewById(R.id.ll_no_concern);
    }

    @Override
    public void init() {
        // The listener is wired before the first getData, so load-more is available once the first
        // page is shown.
        initRefreshLayout();

        // The adapter starts over the initial list field; later replies reassign that field and
        // reach the adapter through addData.
        mTaskAdapter = new YuYueMeAdapter(addedServiceDetailBeanList, getActivity());
        mytusun_listview.setAdapter(mTaskAdapter);
        mytusun_listview.setLayoutManager(new LinearLayoutManager(getActivity()));
        mytusun_listview.setItemAnimator(new DefaultItemAnimator());
        getData();
    }
}
