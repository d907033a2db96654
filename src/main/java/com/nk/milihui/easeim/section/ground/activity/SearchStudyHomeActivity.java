/*
 * Screen that finds study rooms by a typed name or by the device's current location, and lists the
 * matches in the result list. Past search keys are a list of strings kept as JSON in preferences.
 * initHistoryData loads them, doData adds new keys, and the row close icon removes them. The
 * followed-rooms panel is filled from the application-wide cache EnjoyshopApplication.guanZhuList,
 * or from a server request when that cache is null. A nearby search registers locationListener,
 * which reverse-geocodes the fix, requests nearby rooms and then unregisters itself. Both search
 * paths hide the followed panel and hand the parsed rooms to GroundAdapter.
 */
package com.nk.milihui.easeim.section.ground.activity;

import android.app.Dialog;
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
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GroundGuanZhuManageAdapter;
import com.nk.milihui.HAdapter.HistoryUserIdAdapter;
import com.nk.milihui.HDialog.GroundJoinDialog;
import com.nk.milihui.HUtils.LocationUtils;
import com.nk.milihui.HUtils.PermissionUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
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

public class SearchStudyHomeActivity extends BaseInitActivity implements OnItemClickListener<GroundBean> {
    private final String TAG = "SearchStudyHomeActivity ";
    EnjoyshopToolBar mToolBar;

    private RecyclerView mRvResult;
    private EditText mEtSearch;
    private ImageView mIvClear;
    private TextView tvSearch;
    private TextView tvLocationAddress;
    private TextView tvSearchNearBy;
    private LinearLayout llGuanZhu;
    private RecyclerView rvGuanZhu;
    private HistoryUserIdAdapter mHistorySearchAdapter;
    private GroundAdapter mAdapter;
    private RecyclerView mHistorySearchView;
    private LinearLayout llSearch;

    /**
     * Starts the screen with a bare intent, so no key or location is passed in; the caller's
     * context must be able to start activities.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SearchStudyHomeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_ground_home;
    }

    /**
     * Needs mRvResult to be bound already, since it is only assigned in initView; the adapter is
     * created here, so doSearch results have a list to show.
     */
    @Override
    public void initData() {
        // A staggered manager with one span and vertical orientation lays rows out as a plain
        // vertical list; LinearLayout.VERTICAL has the same value as the manager's VERTICAL
        // constant.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, LinearLayout.VERTICAL);
        mRvResult.setLayoutManager(layoutManager);

        mAdapter = new GroundAdapter(false,this);
        // Taps on result rows reach onItemClick below, which opens the join dialog.
        mAdapter.setOnItemClickListener(this);
        mRvResult.setAdapter(mAdapter);
    }

    /**
     * In-memory search history, newest first. It starts empty and is replaced by the parsed
     * preference list in getHistorydata.
     */
    private List<String> historySearchData = new ArrayList<>();
    /**
     * Preference key holding the JSON array of history strings; doData and the delete dialog both
     * rewrite the whole array under this key.
     */
    private final String GroundGuanZhuKey = "groundguanzhustudyroom";
    /**
     * Index of the entry matching the key last searched, or -1 when doData found no match; it is
     * reset at the start of every doData call.
     */
    private int position = -1;
    private List<GroundGuanZhuBean> groundGuanZhuBeanList = new ArrayList<>();
    private GroundGuanZhuManageAdapter groundGuanZhuManageAdapter;

    /**
     * Reads the stored JSON and parses it into a List<String>; when nothing is stored yet, the
     * empty initial list is kept.
     */
    private void getHistorydata() {
        //读取缓存
        String resultData = PreferencesUtils.getString(SearchStudyHomeActivity.this, GroundGuanZhuKey);
        if (resultData != null && !"".equals(resultData)) {
            Gson gson = new Gson();
            historySearchData = gson.fromJson(resultData, new TypeToken<List<String>>(){}.getType());
        }
    }

    /**
     * Records a search key in memory and in preferences. A new key is inserted at the front and a
     * key already present stays where it is. With ["a","b"], searching "c" gives ["c","a","b"],
     * while searching "b" leaves the list unchanged. Keys are compared untrimmed, so "abc " and
     * "abc" become two entries. mHistorySearchAdapter must exist before this runs.
     */
    private void doData(String key) {
        //内存添加
        position = -1;
        if(historySearchData!=null && historySearchData.size()>0){
            for(int i=0;i<historySearchData.size();i++){
                // The scan runs to the end, so position ends on the last match, but only whether
                // it is -1 is used.
                if(key.equals(historySearchData.get(i))){
                    position=i;
                }
            }

            if(position==-1){
                historySearchData.add(0, key);
            }
        }else{
            historySearchData.add(key);
        }
        //刷新
        mHistorySearchAdapter.notifyDataSetChanged();
        //保存缓存
        Gson gson = new Gson();
        // The whole list is serialized and overwritten each time, so preferences always mirror the
        // in-memory order.
        String resultData = gson.toJson(historySearchData);
        PreferencesUtils.putString(SearchStudyHomeActivity.this, GroundGuanZhuKey, resultData);
    }

    /**
     * getHistorydata must run first, so the adapter is built from the loaded history rather than
     * the empty initial list.
     */
    public void initHistoryData() {
        //获取数据
        getHistorydata();
        //设置adapter
        setHistorySearchData();
    }

    private void setHistorySearchData(){
        mHistorySearchAdapter = new HistoryUserIdAdapter(historySearchData);
        mHistorySearchView.setAdapter(mHistorySearchAdapter);
        // One span, so each history key takes a full row.
        mHistorySearchView.setLayoutManager(new GridLayoutManager(this, 1));
        mHistorySearchAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //防止用户快速点击机制
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Tapping a history row only copies its text into the search box; the search runs
                // when the search button is pressed.
                String data = (String) adapter.getData().get(position);
                mEtSearch.setText(data);
            }
        });
        // The delete handler is attached to the close icon of every row, so the icon works
        // without its row being tapped first.
        mHistorySearchAdapter.addChildClickViewIds(R.id.iv_close);
        mHistorySearchAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        //防止用户快速点击机制
                        if (ClickUtil.isFastClick()) {
                            return;
                        }

                        // The text is captured now, because the confirm dialog can act later,
                        // after the list has changed. remove(item) then drops the first equal
                        // string.
                        final String item = (String) adapter.getData().get(position);
                        Dialog dialog = new AlertDialog.Builder(SearchStudyHomeActivity.this,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("确认消息").setMessage("您确定删除历史搜索记录吗？")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        // The record is removed by its key, read when the close
                                        // icon was tapped, so later list changes do not shift it.
                                        historySearchData.remove(item);
                                        mHistorySearchAdapter.notifyDataSetChanged();

                                        //保存缓存
                                        Gson gson = new Gson();
                                        String resultData = gson.toJson(historySearchData);
                                        PreferencesUtils.putString(SearchStudyHomeActivity.this, GroundGuanZhuKey, resultData);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();
                        dialog.show();
                        // Once non-cancelable, a back press or an outside touch leaves the dialog
                        // open, so the user must pick confirm or cancel.
                        dialog.setCancelable(false);
                    }
                });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mToolBar = findViewById(R.id.tool_bar);
        mHistorySearchView = findViewById(R.id.search_home_history_recyclerview);
        llSearch = findViewById(R.id.ll_search);
        mRvResult = findViewById(R.id.rv_search_result);
        mEtSearch = findViewById(R.id.et_search);
        mEtSearch.requestFocus();
        mIvClear = findViewById(R.id.iv_clear);

        tvSearch = findViewById(R.id.tv_search);
        llGuanZhu = findViewById(R.id.ll_guanzhu_manage);
        rvGuanZhu = findViewById(R.id.rv_guanzhu_ground_list);

        tvLocationAddress = findViewById(R.id.tv_location_address);
        tvSearchNearBy = findViewById(R.id.tv_search_nearby);

        //初始化标题
        initToolbar();
        //设置状态栏颜色
        ImmersionBar.with(this).titleBar(R.id.tool_bar).statusBarColor(R.color.mainBlue).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
        //初始化历史搜索
        initHistoryData();
        LogUtils.d("60");
        /** 通过该句代码获取ConnectivityManager的对象*/
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        /**通过该句代码获取NetworkInfo的对象*/
        final NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // The network info is read once, when the view is built. The nearby-search click only logs
        // the network type from this snapshot and never re-reads it.
        if (info == null) {
            LogUtils.d("ConnectivityManager null");
        }
        LogUtils.d("TelephonyManager mTelephony " + 20);

        groundGuanZhuManageAdapter = new GroundGuanZhuManageAdapter(groundGuanZhuBeanList, this);
        rvGuanZhu.setAdapter(groundGuanZhuManageAdapter);
        rvGuanZhu.setLayoutManager(new LinearLayoutManager(this));
        rvGuanZhu.setItemAnimator(new DefaultItemAnimator());
        // The followed list is shared through the application class, so once loaded it is reused
        // by later openings of this screen. Only a null cache triggers the request, and an empty
        // cached list is shown as is.
        List<GroundGuanZhuBean> data = EnjoyshopApplication.guanZhuList;
        if(data==null){
            TaskRequestInterface.getUserGroundList(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // A reply containing "failback" is an error message. The text before the first
                    // "##" is shown as a toast; "msg##x" shows "msg".
                    if(data.trim().contains("failback")){
                        String[] mess=data.trim().split("##");
                        ToastUtils.showSafeToast(SearchStudyHomeActivity.this,mess[0]);
                    }else{
                        List<GroundGuanZhuBean> resultList = JsonUtils.parseList(data.trim(), GroundGuanZhuBean.class);
                        // The parsed list is cached for the whole application. Its items are then
                        // copied into the list the panel adapter was built with, instead of
                        // replacing that field.
                        EnjoyshopApplication.guanZhuList = resultList;
                        for(GroundGuanZhuBean bean :resultList){
                            groundGuanZhuBeanList.add(bean);
                        }
                        groundGuanZhuManageAdapter.notifyDataSetChanged();
                    }
                }
                @Override
                public void onError(String error) {
                }
            });
        }else{
            // The cached beans are copied into the adapter's own list, so later changes to this
            // screen's list do not alter the application cache list itself.
            for(GroundGuanZhuBean bean : data){
                groundGuanZhuBeanList.add(bean);
            }
            groundGuanZhuManageAdapter.notifyDataSetChanged();
        }

        tvSearchNearBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止用户快速点击机制
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // These branches only write log lines; the request below runs whatever the network
                // type is.
                if (info != null) {
                    int type = info.getType();
                    int subType = info.getSubtype();
                    //测试网络 类型
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        LogUtils.d("ConnectivityManager.TYPE_WIFI");
                    } else if (type == ConnectivityManager.TYPE_MOBILE && subType == TelephonyManager.NETWORK_TYPE_UMTS && !mTelephony.isNetworkRoaming()) {
                        LogUtils.d("ConnectivityManager.TYPE_MOBILE");
                    }
                }

                LogUtils.d("61");
                // mLocationManager is first assigned here. The other places that call
                // removeUpdates fetch the service again, so they do not depend on this click
                // having happened.
                mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                // The check uses the network provider, the same provider the listener is
                // registered with below.
                if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    // When the permission check fails, a dialog asks the user to grant it. Both
                    // buttons call requestMultiPermissions, and the confirm button also opens this
                    // app's system settings page.
                    boolean locationSwitchState = PermissionUtils.checkPermission(SearchStudyHomeActivity.this, 5);
                    if (!locationSwitchState) {
                        //提示用户去设置权限
                         dialog = new AlertDialog.Builder(SearchStudyHomeActivity.this,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("权限说明").setMessage("该功能需要获取位置权限，是否去设置？")
                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtils.requestMultiPermissions(SearchStudyHomeActivity.this, "location");
                                        //跳转到手机应用设置界面
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A "package" URI with the app's package name makes the
                                        // settings intent open this app's details page.
                                        intent.setData(Uri.fromParts("package", UIUtils.getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }).setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtils.requestMultiPermissions(SearchStudyHomeActivity.this, "location");
                                    }
                                }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                    } else {
                        // The loading dialog is shown before registering. It stays up until
                        // locationListener dismisses it on a geocode failure, a reply or an error;
                        // an exception while showing it is only logged.
                        loadingDialog = LoadingDialog.getInstance(SearchStudyHomeActivity.this);
                        try {
                            loadingDialog.dialogShow();
                        } catch (Exception e) {
                            LogUtils.e("" + e);
                        }
                        // 注册 监听器
                        UIUtils.postTaskDelay(() -> mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100000, 0f, locationListener), 500);
                    }
                } else {
                    loadingDialog = LoadingDialog.getInstance(SearchStudyHomeActivity.this);
                    try {
                        loadingDialog.dialogShow();
                    } catch (Exception e) {
                        LogUtils.e("" + e);
                    }
                    ToastUtils.showSafeToast(SearchStudyHomeActivity.this, "请打开GPS");
                    // With the provider off, the loading dialog is shown only briefly, next to the
                    // toast, and closed after 1000 ms.
                    UIUtils.postTaskDelay(() -> loadDialogDismiss(), 1000);
                }
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止用户快速点击机制
                if (ClickUtil.isFastClick()) {
                    return;
                }

                //搜索
                doSearch();
            }
        });
    }

    /**
     * Trimming is used only for the empty check; the raw text is what gets stored in history and
     * sent to the server.
     */
    private void doSearch() {
        String key = mEtSearch.getText().toString();
        if (TextUtils.isEmpty(key.trim())) {
            ToastUtils.showSafeToast(this, "自习室名称不能为空");
            return;
        }

        //添加搜索历史
        doData(key);

        //获取数据
        getGroundListByKey(key);
    }


    /**
     * A reply containing "failback" is dropped without a message, and onError is empty too, so a
     * failed search leaves the previous results on screen.
     */
    private void getGroundListByKey(String key2){
        TaskRequestInterface.getStudyRoomListByKey(key2, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (data.trim().contains("failback")) {
                    return;
                } else {
                    List<GroundBean> mList = JsonUtils.parseList(data.trim(), GroundBean.class);
                    llGuanZhu.setVisibility(View.GONE);
                    // A successful result hides the followed panel and passes the key to the
                    // adapter together with the rooms.
                    mAdapter.setData(mList,key2);
                    hideKeyboard();
                }
            }
            @Override
            public void onError(String error) {
            }
        });
    }
    private GroundJoinDialog groundJoinDialog = null;

    @Override
    public void onItemClick(GroundBean data) {
        //防止用户快速点击机制
        if (ClickUtil.isFastClick()) {
            return;
        }
        // The dialog gets the tapped room; its success callback refreshes the history list on the
        // UI thread.
        groundJoinDialog = new GroundJoinDialog(data,this, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mHistorySearchAdapter.notifyDataSetChanged();
                    }
                });
            }
            @Override
            public void onError(String error) {
            }
        });
        groundJoinDialog.show(getSupportFragmentManager(), "");
    }

    private AlertDialog dialog;
    private LoadingDialog loadingDialog = null;

    /**
     * loadingDialog stays null until a nearby search starts, so calling this earlier does nothing.
     */
    private void loadDialogDismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Coordinates of the last handled fix, 0 until one arrives; they are sent to the server as
     * strings, longitude first.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Clears the right button text and gives it a listener that does nothing; the title is the
     * only visible toolbar content.
     */
    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("自习室查询");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("62");
        // The manager is fetched again because the field stays null if the nearby button was never
        // pressed. Updates are then removed, so no fix reaches a destroyed screen.
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mLocationManager.removeUpdates(locationListener);
        LoadingDialog.setInstanceNull();
    }

    private LocationManager mLocationManager;

    /**
     * Handles a fix in a set order: geocode it, pick coordinates, request nearby rooms, then
     * unregister on any outcome.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            //拿到当前坐标之后去拿街道地址
            Address currentAddress = LocationUtils.getAddress(SearchStudyHomeActivity.this, location.getLatitude(), location.getLongitude());
            // A fix with no geocoded address stops the search at once: the loading dialog is
            // closed, updates are removed and a weak-signal toast is shown.
            if (currentAddress == null) {
                loadDialogDismiss();
                LogUtils.d("63");
                mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                mLocationManager.removeUpdates(locationListener);
                ToastUtils.showSafeToast(SearchStudyHomeActivity.this, "当前位置信息较弱，请稍后重试");
                return;
            }
            String street = LocationUtils.getStreet(SearchStudyHomeActivity.this, location.getLatitude(), location.getLongitude());
            // An empty street leaves the address label showing its previous text.
            if (!"".equals(street)) {
                tvLocationAddress.setText(street);
            }
            // The geocoded address coordinates are preferred, and the raw fix fills in any value
            // the address lacks.
            if (currentAddress.hasLatitude()) {
                latitude = currentAddress.getLatitude();
            } else {
                latitude = location.getLatitude();
            }

            if (currentAddress.hasLongitude()) {
                longitude = currentAddress.getLongitude();
            } else {
                longitude = location.getLongitude();
            }

            //根据当前的定位获取附近的自习室
            TaskRequestInterface.getStudyRoomListNear(EnjoyshopApplication.getUsername2(), String.valueOf(longitude), String.valueOf(latitude), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // Dismissing the dialog and removing updates come first, so both happen
                    // whether the reply is an error or a list.
                    loadDialogDismiss();
                    LogUtils.d("64");
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    mLocationManager.removeUpdates(locationListener);
                    // Same "failback##" error format as the followed-list request; the text before
                    // the first "##" is toasted.
                    if (data.trim().contains("failback")) {
                        String[] mess = data.trim().split("##");
                        ToastUtils.showSafeToast(SearchStudyHomeActivity.this, mess[0]);
                    } else {
                        List<GroundBean> mList = JsonUtils.parseList(data.trim(), GroundBean.class);
                        // A new one-column vertical manager is set on every success, matching the
                        // layout from initData.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, LinearLayout.VERTICAL);
                        mRvResult.setLayoutManager(layoutManager);

                        // The old rows are cleared and an empty key is passed, because a nearby
                        // search has no typed key. The else branch builds an adapter only if none
                        // exists.
                        if(mAdapter!=null){
                            mAdapter.clearData();
                            llGuanZhu.setVisibility(View.GONE);
                            mAdapter.setData(mList, "");
                            hideKeyboard();
                        }else{
                            mAdapter = new GroundAdapter(false, SearchStudyHomeActivity.this);
                            mRvResult.setAdapter(mAdapter);
                            llGuanZhu.setVisibility(View.GONE);
                            mAdapter.setData(mList, "");
                            hideKeyboard();
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // On a network error the loading dialog is closed and the listener
                    // unregistered, so the user can press the nearby button again.
                    loadDialogDismiss();
                    LogUtils.d("65");
                    ToastUtils.showSafeToast(SearchStudyHomeActivity.this, "网络异常");
                    mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    mLocationManager.removeUpdates(locationListener);
                }
            });
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Only shows a fixed toast; status changes do not affect the search.
            ToastUtils.showSafeToast(SearchStudyHomeActivity.this, "locationListener onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
}
