/*
 * Shows a two-column list of media records that is fetched once the device location resolves, next
 * to an income counter that ticks upward. Startup stores a budget of 0.01 under the preference key
 * "advertisementincome". Each record in the first fetched page that has no local advertisementShow
 * rows raises that budget by 0.01. A Timer posts a message every 500 ms to timeHandler, which
 * raises the income label by 0.0001 until the label's rescaled value is above the budget. Settling
 * sends the label's amount to the server and subtracts it from the stored budget.
 */
package com.nk.milihui.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.VirtualAdvertisementShowAdapter;
import com.nk.milihui.HBean.MediaRecord;
import com.nk.milihui.HUtils.LocationUtils;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.advertisementShow;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * Implements OnMoreLoadListener so RecyclerV can call onMoreLoad for paging. Its own onClick is
 * empty; each clickable view gets its own listener in init.
 */
public class FreeHallFragment extends BaseFragment implements View.OnClickListener, RecyclerV.OnMoreLoadListener {
    private String TAG = "FreeHallFragment ";
    Toolbar toolbar;
    EditText etSearchLink;
    TextView ivSearchLink;
    TextView ivScanLink;
    TextView tvChatGroup;
    RecyclerV recyclerView;
    List<VirtualAdapter> adapters;
    DelegateAdapter mAdapter;
    LinearLayout llNoMessage;
    TextView tvLocationAddress;
    TextView tvSearchNearBy;
    //声明LocationManager对象
    private LocationManager mLocationManager;
    /**
     * Filled from the first location fix, preferring the geocoded Address's coordinates over the
     * raw fix.
     */
    private double latitude=0.0;
    private double longitude=0.0;
    private LoadingDialog loadingDialog=null;
    private VirtualAdvertisementShowAdapter virtualAdvertisementShowAdapter=null;
    /**
     * Zero-based page index for MediaRecordShowGet. The location fetch resets it to 0 and
     * onMoreLoad pre-increments it.
     */
    private int page=0;
    /**
     * Holds only the first page from the location fetch. onMoreLoad checks its size to decide
     * whether more pages may exist.
     */
    private List<MediaRecord> mediaRecordList=null;
    /**
     * Null means no counter is running. onResume and onHiddenChanged rely on that to avoid
     * starting a second Timer.
     */
    private Timer mTimer = null;         // 任务启动的类
    TextView tvIncome;
    LinearLayout llSettle;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_free_hall;
    }

    @Override
    public void initView() {
        super.initView();
        toolbar = findViewById(R.id.toolbar);
        etSearchLink = findViewById(R.id.etSearchLink);
        ivSearchLink = findViewById(R.id.ivSearchLink);
        ivScanLink = findViewById(R.id.ivScanLink);
        tvChatGroup = findViewById(R.id.tvChatGroup);
        recyclerView=findViewById(R.id.recyclerView);
        llNoMessage=findViewById(R.id.llNoMessage);
        tvLocationAddress=findViewById(R.id.tvLocationAddress);
        tvSearchNearBy=findViewById(R.id.tvSearchNearBy);
        tvIncome=findViewById(R.id.tvIncome);
        llSettle=findViewById(R.id.llSettle);
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void init() {
        // Resets the stored budget to 0.01 every time init runs, so budget from earlier sessions
        // is not carried over. The label starts at 0.
        PreferencesUtils.putString(getActivity(),"advertisementincome",Double.toString(0.01));
        etSearchLink.setHint("请结算收益后关闭APP");
        tvIncome.setText("0");
        // Builds a grid of 2 columns with a 6 dp outer margin on every side and a 10 dp gap
        // between cells.
        final int viewWidth = 6;
        final int margin = VirtualAdapter.dp(viewWidth);
        final int padding = VirtualAdapter.dp(10);
        GridLayoutHelper configMyVideoRecord=new GridLayoutHelper(2);//可设置每行的个数
        configMyVideoRecord.setMargin(margin,margin,margin,margin);//设置外边距，左、上、右、下边距，不是必须
        configMyVideoRecord.setGap(padding);//设置间距，包含横向间距、竖向间距，不是必须

        VirtualLayoutManager virtualLayoutManager=new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool=new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 5 recycled views of view type 0 in the shared pool.
        viewPool.setMaxRecycledViews(0, 5);
        mAdapter=new DelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters=new ArrayList<>();

        virtualAdvertisementShowAdapter=new VirtualAdvertisementShowAdapter("myvideotext",configMyVideoRecord);
        adapters.add(virtualAdvertisementShowAdapter);

        // DelegateAdapter gets a read-only view of adapters. adapters.get(0) is the same
        // VirtualAdvertisementShowAdapter, and later code fills it through either reference.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));

        recyclerView.setListener(this);

        LogUtils.d("5");
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is checked and requested. When it is disabled, the user is
        // asked to turn on GPS and the list is replaced by the empty view.
        boolean providerEnable = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (providerEnable) {
            // Proceeds when either fine or coarse permission is granted. With neither, it only
            // logs, and no dialog or request follows.
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogUtils.d("未授予定位权限");
            } else {
                loadingDialog=LoadingDialog.getInstance(getActivity());
                try {
                    loadingDialog.dialogShow();
                }catch (Exception e){
                    LogUtils.e(""+e);
                }
                // Updates are requested 500 ms later with a 100000 ms minimum interval and a 0 m
                // minimum distance. The listener removes itself after handling a fix, so each
                // request yields one fix.
                UIUtils.postTaskDelay(()-> mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100000, 0, locationListener),500);
            }
        } else {
            loadingDialog=LoadingDialog.getInstance(getActivity());
            try {
                loadingDialog.dialogShow();
            }catch (Exception e){
                LogUtils.e(""+e);
            }
            ToastUtils.showSafeToast(getActivity(),"请打开GPS");
            llNoMessage.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvLocationAddress.setText("打开GPS后获取收益");
            // No location request follows on this path, so the dialog shown just above is
            // dismissed after 1000 ms.
            UIUtils.postTaskDelay(()-> loadDialogDismiss(),1000);
        }

        ivScanLink.setVisibility(View.GONE);
        tvChatGroup.setText("投放");
        tvChatGroup.setBackground(getContext().getResources().getDrawable(R.drawable.btn_white_bg_red_frame));
        tvChatGroup.setTextColor(getContext().getResources().getColor(R.color.red2));
        tvChatGroup.setVisibility(View.VISIBLE);
        etSearchLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ivSearchLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastClick drops repeated taps. Blank input and a missing logged-in user are
                // rejected before any request is sent.
                if (ClickUtil.isFastClick()){
                    return;
                }
                String key=etSearchLink.getText().toString().trim();
                if("".equals(key)){
                    ToastUtils.showSafeToast(getActivity(),"请输入要查询的内容");
                    return;
                }
                if(EnjoyshopApplication.getApplicationInstance().user()==null){
                    ToastUtils.showSafeToast(getActivity(),"请登录后操作");
                    return;
                }
                getMediaRecordListByKey(key);
            }
        });

        // Requires a logged-in user, then opens HuoDongInfoActivity with the extra type set to
        // "我的资源".
        tvChatGroup.setOnClickListener(view -> {
            if(EnjoyshopApplication.getApplicationInstance().user()==null){
                ToastUtils.showSafeToast(getActivity(),"请登录后使用");
                return;
            }
            Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "我的资源");
            intent.putExtras(bundle);
            startActivity(intent, true);
        });

        // Repeats the location request from init so the user can retry. Unlike init, it returns
        // silently when permission is missing and does not switch to the empty view.
        tvSearchNearBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                LogUtils.d("6");
                mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean providerEnable = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if (providerEnable) {
                    if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    } else {
                        loadingDialog=LoadingDialog.getInstance(getActivity());
                        try {
                            loadingDialog.dialogShow();
                        }catch (Exception e){
                            LogUtils.e(""+e);
                        }
                        UIUtils.postTaskDelay(()-> mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 100000, 0, locationListener),500);
                    }
                } else {
                    loadingDialog=LoadingDialog.getInstance(getActivity());
                    try {
                        loadingDialog.dialogShow();
                    }catch (Exception e){
                        LogUtils.e(""+e);
                    }
                    ToastUtils.showSafeToast(getActivity(), "请打开GPS");
                    UIUtils.postTaskDelay(()-> loadDialogDismiss(),1000);
                }
            }
        });

        llSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("是否结算当前收益？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Reads the amount from the label and divides it by
                                // ConstantUtils.num1, rounding half-up to 2 places. Anything under
                                // 0.01 is refused; for example, a quotient of 0.0049 rounds to
                                // 0.00 and is refused, while 0.0050 rounds to 0.01 and is sent.
                                String advertisementIncome=tvIncome.getText().toString();
                                BigDecimal num101=new BigDecimal(Double.valueOf(advertisementIncome)).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP);
                                Double nowIncome=num101.doubleValue();
                                if(nowIncome<0.01){
                                    ToastUtils.showSafeToast(getActivity(),"最低结算金额0.01元");
                                    return;
                                }
                                TaskRequestInterface.SettleAdvertisementIncome(nowIncome, new HzsResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String json) {
                                        // Server errors come back as text containing "failback".
                                        // The part before the first "##" is shown as the message.
                                        if (json.trim().contains("failback")){
                                            String[] getDates = json.trim().split("##");
                                            ToastUtils.showSafeToast(getActivity(),getDates[0]);
                                        }else{
                                            ToastUtils.showSafeToast(getActivity(),String.valueOf(nowIncome)+"元已结算至可提金额");
                                            // On success the budget drops by the unrounded label
                                            // text, not by the rounded nowIncome sent to the
                                            // server. For example, a budget of 0.05 and a label of
                                            // 0.0312 leave 0.0188, and the label restarts from 0.
                                            double number1=Double.valueOf(PreferencesUtils.getString(getActivity(),"advertisementincome"))-Double.valueOf(advertisementIncome);
                                            PreferencesUtils.putString(getActivity(),"advertisementincome",Double.toString(number1));
                                            tvIncome.setText("0");
                                        }
                                    }

                                    @Override
                                    public void onError(String response) {
                                        ToastUtils.showSafeToast(getActivity(),"网络异常");
                                    }
                                });

                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .create();
                alertDialog.show();
                // With setCancelable(false), the dialog closes only through its two buttons.
                alertDialog.setCancelable(false);
            }
        });
    }

    /**
     * Replaces the whole list with the search result for key. Failback text is shown as a toast
     * and leaves the list as it was.
     */
    private void getMediaRecordListByKey(String key){
        TaskRequestInterface.MediaRecordGetWithKey(key, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (json.trim().contains("failback")){
                    String[] getDates = json.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(),getDates[0]);
                }else{
                    List<MediaRecord> infoRecordList = JsonUtils.parseList(json.trim(), MediaRecord.class);
                    virtualAdvertisementShowAdapter.clear();
                    virtualAdvertisementShowAdapter.add(infoRecordList);
                }
            }

            @Override
            public void onError(String response) {
                ToastUtils.showSafeToast(getActivity(),"网络异常");
            }
        });
    }

    /**
     * The null check covers paths where no dialog has been created yet.
     */
    private void loadDialogDismiss(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the counter and drops any queued tick messages, so handleMessage does not run
        // after destruction. It then stops location updates.
        if(mTimer!=null){
            mTimer.cancel();
            mTimer=null;
        }
        timeHandler.removeCallbacksAndMessages(null);
        LogUtils.d("10");
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        mLocationManager.removeUpdates(locationListener);
        LoadingDialog.setInstanceNull();
    }

    /**
     * Hiding cancels and nulls the Timer. Showing starts a new one only if none is running, so
     * repeated show events do not stack counters.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            if(mTimer!=null){
                mTimer.cancel();
                mTimer=null;
            }
        }else if(mTimer==null){
            mTimer= new Timer();
            startRun();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void jumpToActivity(Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
    }

    /**
     * Schedules a tick with no initial delay and a 500 ms period. The TimerTask runs on the
     * Timer's background thread, so it only posts what=1 to timeHandler instead of touching views.
     * mTimer must be non-null before this is called.
     */
    private void startRun(){
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        mTimer.schedule(mTimerTask, 0, 500);
    }


    /**
     * Built with the no-argument Handler constructor while the fragment is constructed, so it
     * handles messages on that thread's looper, where tvIncome may be changed.
     */
    private final Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                //当Hander收到信息，在这里处理，改变UI等操作。
                String advertisementIncome = tvIncome.getText().toString();
                // Each tick parses the label, divides it by ConstantUtils.num1 to 4 places, and
                // stops if that is above the stored budget. The check uses the value before the
                // increment, so the label can end one step past the budget.
                BigDecimal money2 = new BigDecimal(Double.valueOf(advertisementIncome));
                BigDecimal num101 = money2.divide(ConstantUtils.num1, 4, BigDecimal.ROUND_HALF_UP);
                double advertisementAddIncome = num101.doubleValue();
                double budget=Double.valueOf(PreferencesUtils.getString(getActivity(),"advertisementincome"));
                if(advertisementAddIncome>budget){
                    return;
                }
                // Adds 0.0001 and passes the sum through the same division and 4-place rounding.
                // For example, a rescaled 0.0037 becomes 0.0038 before that step.
                BigDecimal num102 = new BigDecimal(advertisementAddIncome + 0.0001);
                BigDecimal num103 = num102.divide(ConstantUtils.num1, 4, BigDecimal.ROUND_HALF_UP);
                String moneyString = num103.toString();
                tvIncome.setText(moneyString);
            }


        }
    };



    /**
     * Handles one fix per request: each exit path (no address, request success, request error)
     * removes this listener from updates.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            //调用LocationUtils的getAddress()方法，传入当前经纬度，即可获取到我们想要的地址
            Address address=LocationUtils.getAddress(getActivity(),location.getLatitude(),location.getLongitude());
            // With no geocoded address, the dialog is dismissed, updates stop and the user is told
            // to retry. Nothing is fetched.
            if(null!=address){
            }else {
                if(loadingDialog!=null){
                    loadingDialog.dismiss();
                }
                LogUtils.d("7");
                mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                mLocationManager.removeUpdates(locationListener);
                ToastUtils.showSafeToast(getActivity(),"当前位置信息较弱，请稍后重试");
                return;
            }

            //调用LocationUtils的getStreet()方法，传入当前经纬度，即可获取到我们想要的街道地址
            String street=LocationUtils.getStreet(getActivity(),location.getLatitude(),location.getLongitude());
            //判断读取地址是否为空
            if(!"".equals(street)){
                tvLocationAddress.setText(street);
            }

            // Each coordinate comes from the Address when it carries one, otherwise from the raw
            // Location.
            if(address.hasLatitude()){
                latitude=address.getLatitude();
            }else {
                latitude=location.getLatitude();//获得纬度
            }
            if(address.hasLongitude()){
                longitude=address.getLongitude();
            }else {
                longitude=location.getLongitude();//获得经度
            }

            StringBuilder sb=new StringBuilder("获取地理位置：");
            sb.append(LocationUtils.getAddress(getActivity(),location.getLatitude(),location.getLongitude()));
            sb.append("所在地：");
            sb.append(LocationUtils.getLocality(getActivity(),location.getLatitude(),location.getLongitude()));
            sb.append("所在街道：");
            sb.append(LocationUtils.getStreet(getActivity(),location.getLatitude(),location.getLongitude()));

            // Restarts the counter from this fix. The old Timer is cancelled first so two do not
            // tick at once.
            if(mTimer!=null){
                mTimer.cancel();
            }

            // timer任务

            mTimer = new Timer();
            startRun();

            // Fetches page 0 with 20 items and an empty first argument. Resetting page here means
            // onMoreLoad continues from page 1.
            TaskRequestInterface.MediaRecordShowGet("",page=0, 20, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    LogUtils.d("8");
                    mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    mLocationManager.removeUpdates(locationListener);
                    // The dialog is dismissed and updates are removed before the result is
                    // checked, so both branches end the location request.
                    if (json.trim().contains("failback")){
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else{
                        llNoMessage.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        mediaRecordList=JsonUtils.parseList(json.trim(), MediaRecord.class);
                        // Each record with no local advertisementShow rows raises the budget.
                        // Every step reads back the value the previous step wrote, divides it by
                        // ConstantUtils.num1 to 2 places and adds 0.01, so three such records
                        // apply this three times in a row.
                        for(MediaRecord record: mediaRecordList){
                            List<advertisementShow> advertisementShows=EnjoyshopApplication.getDatabaseService().AdvertisementShowGet(record.getRecordId());
                            if(advertisementShows==null||advertisementShows.size()==0){
                                String advertisementincome= PreferencesUtils.getString(getActivity(),"advertisementincome");
                                BigDecimal advertisementInComeB=new BigDecimal(Double.valueOf(advertisementincome));
                                BigDecimal addMoneyB=new BigDecimal(0.01);
                                double numberA=advertisementInComeB.divide(com.nk.milihui.Rdrd_Mall.utils.ConstantUtils.num1,2, BigDecimal.ROUND_HALF_UP).doubleValue()+addMoneyB.doubleValue();
                                PreferencesUtils.putString(getActivity(),"advertisementincome",numberA+"");
                            }
                        }
                        // Appends to whatever the adapter already holds, without clearing it.
                        adapters.get(0).add(mediaRecordList);
                    }

                }

                @Override
                public void onError(String response) {
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                    ToastUtils.showSafeToast(getActivity(),"网络异常");
                    LogUtils.d("9");
                    mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                    mLocationManager.removeUpdates(locationListener);
                }
            });
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if(mTimer==null){
            mTimer= new Timer();
            startRun();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onMoreLoad() {
        // Pages only when the first page was full (20 items). mediaRecordList is set only by the
        // location fetch, so later pages do not change this check.
        if(mediaRecordList==null||mediaRecordList.size()<20){
            return;
        }
        // page is incremented before the request whatever its outcome. Failback responses and
        // errors leave the list unchanged.
        TaskRequestInterface.MediaRecordShowGet("",++page, 20, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (json.trim().contains("failback")){
                    return;
                }else{

                    List<MediaRecord> mediaRecords=JsonUtils.parseList(json.trim(), MediaRecord.class);
                    adapters.get(0).add(mediaRecords);
                }

            }

            @Override
            public void onError(String response) {
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
