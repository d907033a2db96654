/*
 * Shows the user's shop orders in a paged list, filtered by a status tab. A pull-down, a pull-up
 * or a tab change sets the shared fields state, currPage and orderType, then calls
 * requestMyOrderData. Its callback parses the JSON into orderdatas or orderdatas_more, and
 * showData merges those rows into the adapter in the way state selects. The adapter must exist
 * before the first reply arrives, so init creates it before asking for data. Each reply closes the
 * loading dialog and the matching refresh spinner.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.MyOrderAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;

public class MyOrdersActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity{

	private final String TAG = "MyOrdersActivity ";
	EnjoyshopToolBar mToolBar;
	
	RecyclerView mRecyclerviewWares;
	MaterialRefreshLayout mRefreshLaout;
	LinearLayout llNoMessage;
	/**
	 * Set just before each request so the response handler and showData know whether the reply
	 * replaces the list (STATE_NORMAL, STATE_REFREH) or is appended to it (STATE_MORE).
	 */
	private int state = STATE_NORMAL;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_REFREH = 1;
	private static final int STATE_MORE = 2;
	/**
	 * Zero-based page index sent with each request. Load-more raises it by one and a failed
	 * load-more lowers it again, e.g. 2 becomes 3 and falls back to 2 on error.
	 */
	private int currPage = 0;
	private final int pageSize = 20;
	private MyOrderAdapter myOrderAdapter;
	/**
	 * Holds the rows of the latest first-page reply. onSuccess assigns a newly parsed list to this
	 * field, so showData hands that new list to the adapter itself.
	 */
	private List<BaiChuangHuiGoodsOrderServer> orderdatas = new ArrayList<BaiChuangHuiGoodsOrderServer>();
	/**
	 * Holds only the rows of the most recent extra page, which showData appends after the rows
	 * already shown.
	 */
	private List<BaiChuangHuiGoodsOrderServer> orderdatas_more = new ArrayList<BaiChuangHuiGoodsOrderServer>();

	/**
	 * Time in milliseconds of the last load-more that actually ran, used to allow at most one
	 * pull-up every three seconds.
	 */
	private long exitTime = 0;
	private String orderType = "";//订单类型  1待配送   2待收货  4已完成 空为全部查询
	private LoadingDialog loadingDialog = null;
	@Override
	public int getLayoutId() {
		return R.layout.activity_store_shopping_order;
	}

	@Override
	public void initView() {
		super.initView();
		mToolBar = findViewById(R.id.id_toolbar);
		mRecyclerviewWares = findViewById(R.id.refreshRecyclerView);
		mRefreshLaout = findViewById(R.id.refresh);
		llNoMessage = findViewById(R.id.ll_intent_loser);
	}


	private void initRefreshLayout() {
		mRefreshLaout.setLoadMore(true);
		mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
			@Override
			public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
				if (orderdatas.size() != 0) {
					orderdatas.clear();
				}
				state = STATE_REFREH;
				currPage = 0;
				requestMyOrderData(orderType, EnjoyshopApplication.getUsername2());
			}

			@Override
			public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
				super.onRefreshLoadMore(materialRefreshLayout);
				// A pull-up within 3000 ms of the last one fetches nothing. With exitTime at
				// 10000, a pull-up at 12000 is skipped, while one at 13500 loads and sets exitTime
				// to 13500.
				if ((System.currentTimeMillis() - exitTime) > 3000) {
					loadMoreData();
					exitTime = System.currentTimeMillis();
				}
				// The load-more spinner is closed here whether or not a page was requested.
				mRefreshLaout.finishRefreshLoadMore();
			}
		});
	}

	private void initToolbar() {
		mToolBar.setTitle("我的订单");
		mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void init() {
		ImmersionBar.with(this).titleBar(R.id.id_toolbar).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.tab_bg).
				statusBarColor(R.color.tab_bg).init();
		// The adapter is created and attached before the first request because showData, reached
		// from the reply, works through myOrderAdapter.
		myOrderAdapter = new MyOrderAdapter(orderdatas, MyOrdersActivity.this, "normal", null);
		mRecyclerviewWares.setAdapter(myOrderAdapter);
		mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
		//下拉刷新和上啦加载更多
		initRefreshLayout();

		initToolbar();
		//请求数据
		requestMyOrderData(orderType, EnjoyshopApplication.getUsername2());

		// The listener is attached only after the four tabs are added, so building them calls no
		// itemSelect. The default list comes from the request above, with the empty orderType.
		TabLayout tabLayout = findViewById(R.id.tab_layout);
		tabLayout.addTab(tabLayout.newTab().setText("全部"));
		tabLayout.addTab(tabLayout.newTab().setText("待配送"));
		tabLayout.addTab(tabLayout.newTab().setText("待收货"));
		tabLayout.addTab(tabLayout.newTab().setText("已完成"));
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The dialog shown here is closed by whichever callback of requestMyOrderData runs
				// for the request that itemSelect starts 500 ms later. A failure to show it is
				// only logged.
				loadingDialog = LoadingDialog.getInstance(MyOrdersActivity.this);
				try {
					loadingDialog.dialogShow();
				}catch (Exception e){
					LogUtils.e(""+e);
				}
				UIUtils.postTaskDelay(() -> {
					itemSelect(tab);

				},500);

			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

	}

	/**
	 * Starts a fresh first page for the chosen tab: it resets paging and state and empties the
	 * adapter. It then maps the tab's description to a status code and stores that code in
	 * orderType, so later refreshes and load-more keep the same filter.
	 */
	private void itemSelect(TabLayout.Tab tab) {
		currPage = 0;
		state = STATE_NORMAL;
		myOrderAdapter.clearData();
		if (tab.getContentDescription().equals("全部")) {
			orderType = "";
			requestMyOrderData("", EnjoyshopApplication.getUsername2());
		} else if (tab.getContentDescription().equals("待配送")) {
			orderType = "1";
			requestMyOrderData("1", EnjoyshopApplication.getUsername2());
		} else if (tab.getContentDescription().equals("待收货")) {
			orderType = "2";
			requestMyOrderData("2", EnjoyshopApplication.getUsername2());
		} else if (tab.getContentDescription().equals("已完成")) {
			orderType = "4";
			requestMyOrderData("4", EnjoyshopApplication.getUsername2());
		} else if (tab.getContentDescription().equals("已评价")) {
			orderType = "5";
			requestMyOrderData("5", EnjoyshopApplication.getUsername2());
		} else if (tab.getContentDescription().equals("已拒绝")) {
			orderType = "7";
			requestMyOrderData("7", EnjoyshopApplication.getUsername2());
		} else if (tab.getContentDescription().equals("已送达")) {
			orderType = "8";
			requestMyOrderData("8", EnjoyshopApplication.getUsername2());
		} else if (tab.getContentDescription().equals("已申请退款")) {
			orderType = "9";
			requestMyOrderData("9", EnjoyshopApplication.getUsername2());
		} else if (tab.getContentDescription().equals("已退款")) {
			orderType = "10";
			requestMyOrderData("10", EnjoyshopApplication.getUsername2());
		}
	}


	/**
	 * Clears the previous extra page, switches to append mode and asks for the next page with the
	 * current filter.
	 */
	private void loadMoreData() {
		orderdatas_more.clear();
		state = STATE_MORE;
		currPage = currPage + 1;
		requestMyOrderData(orderType, EnjoyshopApplication.getUsername2());
	}


	private void requestMyOrderData(String orderpattern, String userPhone) {//1.待配送  2.待收货
		// The request carries the current currPage and pageSize, so callers set them before
		// calling. The first argument is always an empty string here.
		TaskRequestInterface.requestMyOrderData("", orderpattern, userPhone, currPage, pageSize, new HzsResultCallback<String>() {
			@Override
			public void onError(String errmsg) {

				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (state == STATE_MORE) {
					currPage = currPage - 1;
				} else if (state == STATE_REFREH) {
					mRefreshLaout.finishRefresh();
				}
				ToastUtils.showSafeToast(MyOrdersActivity.this, "网络异常");
			}

			@Override
			public void onSuccess(String json) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// A body containing "failback" is treated as no orders. On a first or refreshed
				// page the list gives way to the empty view; during load-more the rows already
				// shown stay.
				if (json.trim().contains("failback")) {
					if (state != STATE_MORE) {
						mRefreshLaout.setVisibility(View.GONE);
						llNoMessage.setVisibility(View.VISIBLE);
					}
					if (state == STATE_REFREH) {
						mRefreshLaout.finishRefresh();
					}
				} else {
					mRefreshLaout.setVisibility(View.VISIBLE);
					llNoMessage.setVisibility(View.GONE);
					// Parsed rows go to orderdatas_more when appending and to orderdatas
					// otherwise, which is where showData reads them.
					if (state == STATE_MORE) {
						orderdatas_more = JsonUtils.parseList(json.trim(), BaiChuangHuiGoodsOrderServer.class);
					} else if (state == STATE_REFREH) {
						orderdatas = JsonUtils.parseList(json.trim(), BaiChuangHuiGoodsOrderServer.class);
					} else if (state == STATE_NORMAL) {
						orderdatas = JsonUtils.parseList(json.trim(), BaiChuangHuiGoodsOrderServer.class);
					}
					showData();
				}
			}
		});
	}

	/**
	 * UI处理
	 */
	private void showData() {
		// The replace modes clear and refill the adapter. Append mode inserts the new rows at the
		// current end, e.g. 20 rows shown plus 20 new ones inserted at index 20, then scrolls to
		// that end.
		switch (state) {
			case STATE_NORMAL:
				if (myOrderAdapter != null) {
					myOrderAdapter.clearData();
					myOrderAdapter.addData(orderdatas);
				}
				break;
			case STATE_REFREH:
				myOrderAdapter.clearData();
				myOrderAdapter.addData(orderdatas);
				mRecyclerviewWares.scrollToPosition(0);
				mRefreshLaout.finishRefresh();
				break;
			case STATE_MORE:
				if (orderdatas_more.size() != 0) {
					myOrderAdapter.addData(myOrderAdapter.getDatas().size(), orderdatas_more);
				}
				mRecyclerviewWares.scrollToPosition(myOrderAdapter.getDatas().size());
				mRefreshLaout.finishRefreshLoadMore();
				break;
		}
		// The item listener is set again on every call. A click only passes through the fast-click
		// check and opens nothing.
		myOrderAdapter.setOnItemClickListener(new MyOrderAdapter.OnOrderItemClickListener() {
			@Override
			public void onItemClick(View v, BaiChuangHuiGoodsOrderServer data) {
				ClickUtil.isFastClick();
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the LoadingDialog singleton that the tab listener created with this activity, and
		// stops the adapter's timers before the screen goes away.
		LoadingDialog.setInstanceNull();
		if (myOrderAdapter != null) {
			myOrderAdapter.cancelAllTimers();
		}
	}
}
