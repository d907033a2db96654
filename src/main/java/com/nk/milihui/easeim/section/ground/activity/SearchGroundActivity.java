/*
 * Shows the user's followed communities and, on request, lists communities near the device's
 * current location. The followed list comes from a process-wide cache in EnjoyshopApplication, or
 * from one server request whose result fills that cache. Tapping the nearby text checks the
 * location provider and permission, then registers locationListener. That listener
 * reverse-geocodes the fix, queries nearby communities by coordinates, unregisters itself and
 * swaps the followed section for the results. The click handler, the listener and onDestroy share
 * mLocationManager and loadingDialog, and initData needs mRvResult, which initView assigns, so
 * initView has to run first.
 */
package com.nk.milihui.easeim.section.ground.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GroundGuanZhuManageAdapter;
import com.nk.milihui.HAdapter.HistoryUserIdAdapter;
import com.nk.milihui.HDialog.GroundJoinDialog;
import com.nk.milihui.HUtils.LocationUtils;
import com.nk.milihui.HUtils.PermissionUtils;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.base.BaseInitActivity;
import com.nk.milihui.easeim.section.ground.adapter.GroundAdapter;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.inter.OnItemClickListener;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class SearchGroundActivity extends BaseInitActivity implements OnItemClickListener<GroundBean> {
    private final String TAG = "SearchGroundActivity ";

    private GroundAdapter mAdapter;

    private HistoryUserIdAdapter mHistorySearchAdapter;

    private List<String> historySearchData = new ArrayList<>();

    private LocationManager mLocationManager;

    /**
     * Key string kept for the followed-community data; the followed entries themselves live in
     * groundGuanZhuBeanList and the shared EnjoyshopApplication.guanZhuList.
     */
    private final String GroundGuanZhuKey = "groundguanzhu";
    private int position = -1;
    private List<GroundGuanZhuBean> groundGuanZhuBeanList = new ArrayList<>();
    private RecyclerView rvGuanZhu;
    private LinearLayout llGuanZhu;
    EnjoyshopToolBar mToolBar;
    private RecyclerView mRvResult;
    private GroundGuanZhuManageAdapter groundGuanZhuManageAdapter;
    private TextView tvLocationAddress;
    private TextView tvSearchNearBy;
    /**
     * Zero until a location fix arrives; each fix overwrites both values before they are sent in
     * the nearby request.
     */
    private double latitude = 0.00d;
    private double longitude = 0.00d;
    private GroundJoinDialog groundJoinDialog = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Entry point for opening the screen from any Context; no extras are passed, so the screen
     * always starts with only the followed list.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SearchGroundActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_ground;
    }


    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("社区查询");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

    }

    /**
     * Sets up the search result list with an empty adapter; results are only filled in later by
     * the nearby lookup in locationListener.
     */
    @Override
    public void initData() {

        //群搜索结果列表
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRvResult.setLayoutManager(staggeredGridLayoutManager);
        mAdapter = new GroundAdapter(false,this);
        // Tapping a result calls back into onItemClick, which opens the join dialog for that
        // community.
        mAdapter.setOnItemClickListener(this);
        mRvResult.setAdapter(mAdapter);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mToolBar = findViewById(R.id.toolbar);
        mRvResult = findViewById(R.id.rv_list);
        llGuanZhu = findViewById(R.id.llGuanZhu);
        rvGuanZhu = findViewById(R.id.rvGuanZhu);
        tvLocationAddress = findViewById(R.id.tvLocationAddress);
        tvSearchNearBy = findViewById(R.id.tvSearchNearBy);
        initToolbar();
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarColor(R.color.titlebar_bg).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.black).init();

            LogUtils.d("54");
            // Network state is read once here, when the view is built; the nearby click handler
            // later reads this snapshot, not the state at click time.
            final ConnectivityManager conMan = (ConnectivityManager) SearchGroundActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
            final TelephonyManager mTelephony = (TelephonyManager) SearchGroundActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
            final NetworkInfo info = conMan.getActiveNetworkInfo();
            // A null info only means no active network was found; it is logged and the screen
            // carries on.
            if (info == null) {
                LogUtils.d("ConnectivityManager null");

            }

            LogUtils.d("TelephonyManager mTelephony " + 20);


        groundGuanZhuManageAdapter = new GroundGuanZhuManageAdapter(groundGuanZhuBeanList, this);
        rvGuanZhu.setAdapter(groundGuanZhuManageAdapter);
        rvGuanZhu.setLayoutManager(new LinearLayoutManager(this));
        rvGuanZhu.setItemAnimator(new DefaultItemAnimator());
        // The followed list is fetched at most once per process: a successful fetch stores it in
        // the static guanZhuList, and later openings copy from that cache. If the request fails,
        // the cache stays null and the next opening asks again.
        if (EnjoyshopApplication.guanZhuList == null) {
            TaskRequestInterface.getUserGroundList(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onError(String result) {

                }

                @Override
                public void onSuccess(String result) {

                    // Error replies are plain text containing "failback"; the part before the
                    // first "##" is shown, e.g. "Not logged in##failback" shows "Not logged in".
                    if (result.trim().contains("failback")) {
                        String[] fails = result.trim().split("##");
                        ToastUtils.showSafeToast(SearchGroundActivity.this, fails[0]);
                        return;
                    }

                    List<GroundGuanZhuBean> resultList = JsonUtils.parseList(result.trim(), GroundGuanZhuBean.class);
                    EnjoyshopApplication.guanZhuList = resultList;

                    for (GroundGuanZhuBean groundGuanZhuBean : resultList) {
                        groundGuanZhuBeanList.add(groundGuanZhuBean);
                    }

                    // The adapter was built over groundGuanZhuBeanList itself, so adding to that
                    // list and notifying is enough to redraw.
                    groundGuanZhuManageAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // The unchecked cast assumes the cache only ever holds GroundGuanZhuBean items, as
            // stored by the fetch above.
            for (GroundGuanZhuBean groundGuanZhuBean : (List<GroundGuanZhuBean>) EnjoyshopApplication.guanZhuList) {
                groundGuanZhuBeanList.add(groundGuanZhuBean);
            }
            groundGuanZhuManageAdapter.notifyDataSetChanged();
        }

        tvSearchNearBy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps within ClickUtil's interval are dropped, so one burst of
                    // clicks starts at most one location request.
                    if (ClickUtil.isFastClick()) {// 多次点击
                        return;
                    }

                    // These branches only log the network type; the flow below behaves the same
                    // whatever type is found.
                    if (info != null) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            LogUtils.d("ConnectivityManager.TYPE_WIFI");
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            if (info.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS) {
                                if (!mTelephony.isNetworkRoaming()) {
                                    LogUtils.d("ConnectivityManager.TYPE_MOBILE");
                                }
                            }
                        }
                    }

                    LogUtils.d("55");
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Only the network location provider is checked and used; GPS is never
                    // requested.
                    boolean isNetWorkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); // 网络

                    if (isNetWorkEnabled) {

                        // Without the permission, a non-cancelable dialog asks the user what to
                        // do. Both buttons request the location permissions, and the positive one
                        // also opens this app's system settings page. No location request is made
                        // on this path.
                        if (!PermissionUtils.checkPermission(SearchGroundActivity.this, 5)) {
                            dialog = new AlertDialog.Builder(SearchGroundActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("权限说明").setMessage("该功能需要获取位置权限，是否去设置？").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestMultiPermissions(SearchGroundActivity.this, "location");
                                    Intent localIntent = new Intent();
                                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    localIntent.setData(Uri.fromParts("package", UIUtils.getPackageName(), null));
                                    startActivity(localIntent);
                                }
                            }).setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PermissionUtils.requestMultiPermissions(SearchGroundActivity.this, "location");
                                }
                            }).create();

                            dialog.show();
                            // Not cancelable, so the dialog can only be closed through one of its
                            // two buttons.
                            dialog.setCancelable(false);

                        } else {

                            // LoadingDialog is a shared instance; a failure to show it is only
                            // logged, so the location request still goes ahead.
                            loadingDialog = LoadingDialog.getInstance(SearchGroundActivity.this);
                            try {
                                loadingDialog.dialogShow();
                            } catch (Exception e) {
                                LogUtils.e("" + e);
                            }
                            // The request starts 500 ms after the loading dialog, with updates at
                            // most every 100 * 1000 = 100000 ms (100 s) and no distance threshold.
                            // The listener unregisters itself once its lookup ends, so in practice
                            // one fix is used.
                            UIUtils.postTaskDelay(() -> {
                                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100 * 1000,  0, locationListener);
                            },500);
                        }

                    } else {
                        // With the provider off, the loading dialog is shown briefly with a prompt
                        // and dismissed after 1000 ms; no location is requested.
                        loadingDialog = LoadingDialog.getInstance(SearchGroundActivity.this);
                        try {
                            loadingDialog.dialogShow();
                        } catch (Exception e) {
                            LogUtils.e("" + e);
                        }
                        ToastUtils.showSafeToast(SearchGroundActivity.this, "请打开GPS");
                        UIUtils.postTaskDelay(() -> {
                            loadDialogDismiss();
                        },1000);

                    }

                }
            });

    }

    /**
     * Null-safe because the loading dialog is only created once the nearby button has been used.
     */
    private void loadDialogDismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private AlertDialog dialog;
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("56");
        // The manager is fetched again here because mLocationManager is still null if the nearby
        // button was never tapped; removing a listener that was never registered is harmless.
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        mLocationManager.removeUpdates(locationListener);

        //清除单例模式
        LoadingDialog.setInstanceNull();
    }


    /**
     * Handles each location fix: reverse-geocode, nearby query, then unregister. Every exit path
     * (no address, request error, request success) dismisses the loading dialog and removes this
     * listener.
     */
    private final LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {

            Address address = LocationUtils.getAddress(SearchGroundActivity.this, location.getLatitude(), location.getLongitude());
            // Without a geocoded address nothing is queried; updates stop and the user is told the
            // signal is weak.
            if (address==null) {
                loadDialogDismiss();
                LogUtils.d("57");
                mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                mLocationManager.removeUpdates(locationListener);
                ToastUtils.showSafeToast(SearchGroundActivity.this,"当前位置信息较弱，请稍后重试");
                return;
            }

            String street = LocationUtils.getStreet(SearchGroundActivity.this,location.getLatitude(), location.getLongitude());
            // An empty street keeps whatever address text was already shown.
            if (!"".equals(street)) {
                tvLocationAddress.setText(street);
            }
            // Geocoded coordinates are preferred, checked per axis. If the Address has a latitude
            // but no longitude, latitude comes from the address and longitude from the raw fix.
            if(address.hasLatitude()){
                latitude = address.getLatitude();
            }else {
                latitude = location.getLatitude();
            }
            if(address.hasLongitude()){
                longitude = address.getLongitude();
            }else {
                longitude = location.getLongitude();
            }
            // Coordinates are sent as strings with longitude before latitude, e.g. 116.4 becomes
            // "116.4".
            TaskRequestInterface.GoodsNearByGet(EnjoyshopApplication.getUsername2(), String.valueOf(longitude), String.valueOf(latitude), new HzsResultCallback<String>() {
                @Override
                public void onError(String result) {

                    loadDialogDismiss();
                    ToastUtils.showSafeToast(SearchGroundActivity.this,"网络异常");
                    LogUtils.d("59");
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    mLocationManager.removeUpdates(locationListener);
                }

                @Override
                public void onSuccess(String result) {

                    loadDialogDismiss();
                    LogUtils.d("58");
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Updates are stopped before the reply is parsed, so even an error reply ends
                    // location tracking.
                    mLocationManager.removeUpdates(locationListener);
                    if (result.trim().contains("failback")) {
                        String[] fails = result.trim().split("##");
                        ToastUtils.showSafeToast(SearchGroundActivity.this, fails[0]);
                        return;
                    }

                    List<GroundBean> groundQuestionBeanList = JsonUtils.parseList(result.trim(), GroundBean.class);

                    // A fresh layout manager is set before the new data, so the list starts from
                    // the top.
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                    mRvResult.setLayoutManager(staggeredGridLayoutManager);
                    if (mAdapter != null){
                        mAdapter.clearData();
                        // The followed section is hidden in both branches, leaving the nearby
                        // results as the only list shown.
                        llGuanZhu.setVisibility(View.GONE);
                        mAdapter.setData(groundQuestionBeanList, "");

                        hideKeyboard();
                    }else {
                        mAdapter = new GroundAdapter(false,SearchGroundActivity.this);
                        mRvResult.setAdapter(mAdapter);
                        llGuanZhu.setVisibility(View.GONE);
                        mAdapter.setData(groundQuestionBeanList, "");

                        hideKeyboard();
                    }

                }
            });

        }

        // Any provider status change only shows a toast; it does not change the request.
        public void onStatusChanged(String provider, int status, Bundle extras) {
            ToastUtils.showSafeToast(SearchGroundActivity.this, "locationListener onStatusChanged");

        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };


    /**
     * Opens a join dialog for the tapped community, again guarded against fast repeated taps.
     */
    @Override
    public void onItemClick(GroundBean bean) {

        if (ClickUtil.isFastClick()) {// 多次点击
            return;
        }

        groundJoinDialog = new GroundJoinDialog(bean, this, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // The refresh goes through runOnUiThread so the adapter is notified on the main
                // thread whichever thread runs the callback.
                SearchGroundActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(String result) {
            }
        });
        // Each tap builds a new dialog and replaces the groundJoinDialog reference; it is shown
        // with an empty fragment tag.
        groundJoinDialog.show(getSupportFragmentManager(),"");
    }
}
