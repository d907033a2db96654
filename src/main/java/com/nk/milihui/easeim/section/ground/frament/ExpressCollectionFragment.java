/*
 * Builds and submits an express-delivery task (a GroundTask of type "e") for the GroundBean passed
 * in. The user picks a delivery station, an appointment time and a recipient address, and fills in
 * the recipient's phone, name and an introduction. Results from the address list and the date
 * picker come back through two ActivityResultLaunchers and are forwarded as Messages to the
 * handler, which writes them into the views and into the shared groundTask. The chosen station
 * (groundDeliveryShopBean) gates the date picker, template creation and submission. Recipient
 * details can be saved as local templates and restored from a full-screen popup. A list of past
 * addresses, stored as JSON in preferences, is shown below the form.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.milihui.R;
import com.nk.milihui.AddedService.meizu.SelectDateActivity;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GroundTaskModelAdapter;
import com.nk.milihui.HAdapter.HistoryUserIdAdapter;
import com.nk.milihui.HDialog.DeliveryShopSelectDialog;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.activity.AddressListActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiUserAddress;
import com.nk.milihui.Rdrd_Mall.bean.SelectDateBean;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Sqlite3.GroundTaskModel;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundDeliveryShopBean;
import com.nk.milihui.easeim.section.ground.bean.GroundTask;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

public class ExpressCollectionFragment extends BaseFragment {
    private final String TAG = "ExpressCollectionFragment ";
    ArrowItemView aivSelectModel;//选择模板
    ArrowItemView aivGroundTask;//我的派单管理
    ArrowItemView aivDeliveryShop;//选择配送驿站
    ArrowItemView aivDeliveryShopCost;//配送费
    ArrowItemView aivDeliveryTimeYuYue;//预约时间
    ArrowItemView aivGroundDeliveryShopTask;
    ArrowItemView aivToAddress;
    DataEditTextView etIntroduction;//任务简介
    EditText etPhone;//收件人手机号
    EditText etNick;//收件人昵称
    EditText etLimit;//任务完成限制
    EditText etPrice;//任务价格
    ImageView ivPriceReduce;//减
    ImageView ivPricePlus;//加
    EditText etToAddress;//配送地址
    TextView tvCreatModel, task_submit;
    TextView tvRechargePoint;//充值积点
    EnjoyshopToolBar mToolBar;
    RecyclerView mHistorySearchView;


    private HistoryUserIdAdapter mHistorySearchAdapter;
    private AlertDialog dialog;
    /**
     * A single task object is reused for the whole life of the fragment: the handler writes the
     * appointment date into it, and each submit tap overwrites the other fields before the object
     * is serialized.
     */
    GroundTask groundTask = new GroundTask();
    private GroundBean mGroundBean;
    /**
     * Written by the constructor and again by init from the arguments.
     */
    private String mainType = "";

    TextView tvRechargePointCost;
    private View mPopupView;
    private PopupWindow mPopupWindow;
    List<GroundTaskModel> modellist = new ArrayList<>();
    private List<String> historySearchData = new ArrayList<>();
    /**
     * Preference key under which historySearchData is saved as a Gson JSON array of strings.
     */
    private final String key = "historytoaddress";
    /**
     * Sent to SelectDateActivity as its "precision" extra.
     */
    private final String precision = "min";
    /**
     * Recreated on every tap of the station row; the success callback dismisses it through this
     * field.
     */
    private DeliveryShopSelectDialog groundSelectDialog = null;
    /**
     * The delivery station picked in the dialog. While it is null, the date picker, template
     * creation and submission all stop with a toast.
     */
    private GroundDeliveryShopBean groundDeliveryShopBean = null;
    /**
     * The address last returned by the address list, parsed by the handler; only its fields copied
     * into the views are used afterwards.
     */
    private BaiChuangHuiUserAddress ua = null;
    private LoadingDialog ld;
    /**
     * Registered as a field initializer because AndroidX only accepts registerForActivityResult
     * before the fragment is created. It receives the address chosen in AddressListActivity.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            LogUtils.d("onActivityResult");
            Intent data = result.getData();
            // Only RESULT_OK with a data Intent is handled. The "address" extra is passed on as a
            // string, and the handler parses it as JSON.
            if (result.getResultCode() == Activity.RESULT_OK && data != null) {
                LogUtils.d("data != null");
                Bundle bundle = data.getExtras();
                String address = bundle.getString("address");

                Message message = new Message();
                // This message code routes the payload to the address branch of the handler below.
                message.what = 0xaaaaaaaa;
                message.obj = address;
                handler.sendMessage(message);
            }
        }
    });
    /**
     * Receives the appointment picked in SelectDateActivity.
     */
    ActivityResultLauncher<Intent> selectDateLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = result.getData();
            // Accepted only when the result code is 1004 and data is present; any other code,
            // RESULT_OK included, is ignored.
            if (result.getResultCode() == 1004 && data != null) {
                Bundle bundle = data.getExtras();
                String item = bundle.getString("item");
                Message message = new Message();
                message.what = 0xbbbbbbbb;
                message.obj = item;
                handler.sendMessage(message);
            }
        }
    });

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the fragment. It applies both launcher results to the form, branching on the message codes
     * set in the callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0xbbbbbbbb:
                    String jsonData = msg.obj.toString();
                    LogUtils.d(jsonData);
                    // The "item" extra is parsed as a SelectDateBean carrying the appointment date
                    // and the start and end values of the slot.
                    SelectDateBean yuyuetime = JsonUtils.fromJson(jsonData, SelectDateBean.class);
                    String yuYueDate = RdrdTime.geTimeYMDNEW(yuyuetime.getYuYueDate().getTime());
                    int yuYueStart = yuyuetime.getYuYueStart();
                    int yuYueEnd = yuyuetime.getYuYueEnd();
                    // Start and end are formatted with the same "min" precision that was sent to
                    // the picker and joined with a dash.
                    String yuyueTime = RdrdTime.getTv(yuYueStart, "min") + "-" + RdrdTime.getTv(yuYueEnd, "min");
                    aivDeliveryTimeYuYue.getTvContent().setText(yuYueDate + "  " + yuyueTime);
                    // Only the date object goes onto the task; the start and end of the slot
                    // appear only in the displayed text, which submission later checks for
                    // emptiness.
                    groundTask.setYuyueTime(yuyuetime.getYuYueDate());

                    break;
                case 0xaaaaaaaa:
                    String data = msg.obj.toString();
                    LogUtils.d(data);
                    ua = JsonUtils.fromJson(data, BaiChuangHuiUserAddress.class);
                    // Street address and detail address are joined with no separator. Phone and
                    // nick are overwritten from the chosen address, replacing anything typed.
                    aivToAddress.getTvContent().setText(ua.getUserAddress() + ua.getUserSmallAddress());
                    etPhone.setText(ua.getUserPhone());
                    etNick.setText(ua.getUserName());
                    break;
            }
        }
    };

    /**
     * Adds an address to the history and persists it. The list is scanned for an equal entry; a
     * new address goes to the front, and an existing one is left in place. Example: with
     * ["A","B"], adding "B" finds index 1 and changes nothing, while adding "C" gives
     * ["C","A","B"]. An empty list simply receives the address.
     */
    private void doData(String data) {
        // Looked up afresh for each address, so one found earlier keeps no later one out.
        position = -1;
        if (historySearchData != null && historySearchData.size() > 0) {
            for (int i = 0; i < historySearchData.size(); i++) {
                if (data.equals(historySearchData.get(i))) {
                    position = i;
                }
            }
            if (position == -1) {
                historySearchData.add(0, data);
            }
        } else {
            historySearchData.add(data);
        }
        // The adapter holds this same list instance, so notifying it is enough to refresh the
        // rows. The whole list is then rewritten to preferences.
        mHistorySearchAdapter.notifyDataSetChanged();
        Gson gson = new Gson();
        String s = gson.toJson(historySearchData);
        PreferencesUtils.putString(getActivity(), key, s);
    }

    /**
     * Replaces historySearchData with the list saved in preferences. A missing or empty preference
     * keeps the existing empty list.
     */
    private void getHistorydata() {
        String string = PreferencesUtils.getString(getActivity(), key);
        if (string != null && !"".equals(string)) {
            Gson gson = new Gson();
            historySearchData = gson.fromJson(string, new TypeToken<List<String>>() {
            }.getType());
        }
    }

    /**
     * The right toolbar button opens HuoDongInfoActivity with type "历史配送" and this fragment's
     * GroundBean as JSON.
     */
    private void initToolbar() {
        mToolBar.setRightButtonText("历史配送");
        mToolBar.setTitle("快递配送");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "历史配送");
                bundle.putString("groundbean", JsonUtils.toJson(mGroundBean));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * type is stored in mainType. bean is required: init, the toolbar and submission all read it
     * without a null check. Both are kept in the arguments, the bean as JSON.
     */
    public ExpressCollectionFragment(String type, GroundBean bean) {
        super();
        mainType = type;
        mGroundBean = bean;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        arguments.putString("groundbean", JsonUtils.toJson(bean));
        setArguments(arguments);
    }

    /**
     * Leaves the arguments unset. init reads both "type" and "groundbean" from the arguments, so
     * this constructor only works where the framework restores previously saved arguments.
     */
    public ExpressCollectionFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.expresscollectionformfragment;
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.group_info_toolbar);
        aivSelectModel = findViewById(R.id.aiv_select_model);
        aivGroundDeliveryShopTask = findViewById(R.id.aiv_ground_delivery_shop_task);
        aivGroundTask = findViewById(R.id.aiv_ground_task);
        aivDeliveryShop = findViewById(R.id.aiv_delivery_shop);
        aivDeliveryShopCost = findViewById(R.id.aiv_delivery_shop_cost);
        aivDeliveryTimeYuYue = findViewById(R.id.aiv_delivery_time_yuyue);
        aivToAddress = findViewById(R.id.aiv_to_address);
        etPhone = findViewById(R.id.et_phone);
        etNick = findViewById(R.id.et_nick);
        etPrice = findViewById(R.id.et_price);
        ivPriceReduce = findViewById(R.id.iv_price_reduce);
        ivPricePlus = findViewById(R.id.iv_price_plus);
        etIntroduction = findViewById(R.id.et_introduction);
        etLimit = findViewById(R.id.et_limit);
        etToAddress = findViewById(R.id.et_to_address);
        mHistorySearchView = findViewById(R.id.history_listview);
        tvRechargePoint = findViewById(R.id.tv_recharge_point);
        tvRechargePointCost = findViewById(R.id.tv_recharge_point_cost);
        tvCreatModel = findViewById(R.id.tv_creat_model);
        task_submit = findViewById(R.id.task_submit);
    }

    @Override
    public void init() {
        super.init();
        mainType = getArguments().getString("type");
        mGroundBean = JsonUtils.fromJson(getArguments().getString("groundbean"), GroundBean.class);

        // Pads the toolbar as the title bar, colours the status and navigation bars, and uses dark
        // status-bar icons.
        ImmersionBar.with(this)
                .titleBar(R.id.group_info_toolbar)
                .statusBarColor(R.color.goodsl_entry_tab_color)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.goodsl_entry_tab_color)
                .init();
        initToolbar();
        ld = new LoadingDialog(getActivity());
        // Shows the ground name in the template row until a template is applied, which writes the
        // template's ground name there instead.
        aivSelectModel.getTvContent().setText(mGroundBean.getGroundName());

        // Must run after the views are bound, because it attaches its adapter to
        // mHistorySearchView.
        initHistoryData();
        aivGroundTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as too fast are dropped. The same guard precedes
                // every click handler in this fragment.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Opens the same activity as the toolbar button, but with type "我的派单管理".
                Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "我的派单管理");
                bundle.putString("groundbean", JsonUtils.toJson(mGroundBean));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        aivDeliveryTimeYuYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The station's opening hours bound the pickable slots, so a station must be
                // chosen first.
                if (groundDeliveryShopBean == null) {
                    ToastUtils.showSafeToast(getActivity(), "请选择可配送驿站");
                    return;
                }

                Intent intent = new Intent(getActivity(), SelectDateActivity.class);
                Bundle bundle = new Bundle();
                int shopOpentime = groundDeliveryShopBean.getGsbb().getShopOpentime();
                int shopClosetime = groundDeliveryShopBean.getGsbb().getShopClosetime();
                // Both bounds are multiplied by 60 and sent as strings. For example, an opening
                // value of 8 is sent as "480", and a closing value of 20 is sent as "1200".
                shopOpentime = shopOpentime * 60;
                shopClosetime = shopClosetime * 60;
                bundle.putString("start", String.valueOf(shopOpentime));
                bundle.putString("end", String.valueOf(shopClosetime));
                bundle.putString("precision", precision);
                intent.putExtras(bundle);
                selectDateLauncher.launch(intent);
            }
        });
        aivDeliveryShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The dialog receives the GroundBean so it can list that ground's stations. A new
                // dialog is built on each tap.
                groundSelectDialog = new DeliveryShopSelectDialog(mGroundBean, getActivity(), new HzsResultCallback<String>() {
                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess(String data) {
                        // The dialog returns the chosen station as JSON, trimmed before parsing.
                        // The station's shop address and delivery cost, suffixed with "元", are
                        // then shown.
                        groundDeliveryShopBean = JsonUtils.fromJson(data.trim(), GroundDeliveryShopBean.class);
                        aivDeliveryShop.getTvContent().setText(groundDeliveryShopBean.getGsbb().getShopAddress());
                        aivDeliveryShopCost.getTvContent().setText(groundDeliveryShopBean.getGsb().getDeliveryCost() + "元");
                        if (groundSelectDialog != null) {
                            groundSelectDialog.dismiss();
                        }
                    }
                });
                groundSelectDialog.show(getActivity().getSupportFragmentManager(), "");
            }
        });
        aivSelectModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Reloads all templates from the local database on each tap. The popup's adapter
                // is built from modellist, so modellist must be assigned before showPopup.
                if (modellist.size() != 0) {
                    modellist.clear();
                }
                modellist = EnjoyshopApplication.getDatabaseService().ExpressCollectionGetallinfo();
                // MATCH_PARENT for both width and height makes the popup cover the whole window.
                showPopup(Gravity.NO_GRAVITY, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, R.style.white_rom_pop);
            }
        });
        aivToAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "select");
                intent.putExtras(bundle);
                selectImageActivityResultLauncher.launch(intent);
            }
        });
        // Saves the current recipient details as a local template with a random UUID id, price 0
        // and a 20-minute limit.
        tvCreatModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Checks run in this order: station, delivery address, nickname, then phone. The
                // first failure shows a toast and nothing is saved.
                if (groundDeliveryShopBean == null) {
                    ToastUtils.showSafeToast(getActivity(), "请选择服务驿站");
                    return;
                }

                GroundTaskModel info = new GroundTaskModel();
                info.setModelId(UUID.randomUUID().toString());
                info.setModelCreatuser(EnjoyshopApplication.getUsername2());
                String introduction = etIntroduction.getText().toString();
                info.setModelIntroduction(introduction);
                info.setModelPrice(0);
                // The station's address becomes the template's start address. Applying a template
                // later does not restore the station, so it must still be picked again.
                String startaddress = groundDeliveryShopBean.getGsbb().getShopAddress();
                info.setModelStartAddress(startaddress);
                String toaddress = aivToAddress.getTvContent().getText().toString();
                if (!"".equals(toaddress)) {
                    info.setModelEndAddress(toaddress);
                } else {
                    ToastUtils.showSafeToast(getActivity(), "配送地址不能为空");
                    return;
                }
                String groundname = mGroundBean.getGroundName();
                info.setModelGroundName(groundname);
                info.setModelLimitMinute(20);
                if (!"".equals(etNick.getText().toString())) {
                    info.setModelNickName(etNick.getText().toString());
                } else {
                    ToastUtils.showSafeToast(getActivity(), "收件人昵称不能为空");
                    return;
                }

                if (!"".equals(etPhone.getText().toString())) {
                    info.setModelPhone(etPhone.getText().toString());
                } else {
                    ToastUtils.showSafeToast(getActivity(), "收件人手机号不能为空");
                    return;
                }
                // Stored only in the local database; nothing is sent to the server.
                EnjoyshopApplication.getDatabaseService().ExpressCollectionInsertData(info);
                ToastUtils.showSafeToast(getActivity(), "模板生成成功");
            }
        });
        // Validates the form and submits the task. A cached login is used directly; otherwise the
        // user record is fetched first and the same steps run in the callback.
        task_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Sys_login sysLogin = EnjoyshopApplication.getSysLogin();
                if (sysLogin != null) {
                    if (groundDeliveryShopBean == null) {
                        ToastUtils.showSafeToast(getActivity(), "请选择服务驿站");
                        return;
                    }

                    // Fixed values are used for every task: state 0, price 0.00, type "e", a
                    // 20-minute limit and an empty pick code. The creator and head image come from
                    // the login.
                    groundTask.setGroundId(mGroundBean.getGroundId());
                    groundTask.setTaskCreattime(new Date());
                    groundTask.setTaskCreatuser(sysLogin.getUsername());
                    groundTask.setTaskState(0);
                    String introduction = etIntroduction.getText().toString();
                    groundTask.setTaskIntroduction(introduction);
                    groundTask.setTaskPrice(0.00);
                    groundTask.setTaskType("e");
                    String startaddress = groundDeliveryShopBean.getGsbb().getShopAddress();
                    groundTask.setTaskStartAddress(startaddress);
                    // The address row's displayed text, not the parsed address object, becomes the
                    // end address.
                    String toaddress = aivToAddress.getTvContent().getText().toString();
                    if (!"".equals(toaddress)) {
                        groundTask.setTaskEndAddress(toaddress);
                    } else {
                        ToastUtils.showSafeToast(getActivity(), "配送地址不能为空");
                        return;
                    }
                    // The appointment counts as chosen only if its row shows text. The date itself
                    // was already stored on groundTask by the handler.
                    String yuyueTime = aivDeliveryTimeYuYue.getTvContent().getText().toString();
                    if ("".equals(yuyueTime)) {
                        ToastUtils.showSafeToast(getActivity(), "请选择预约配送时间");
                        return;
                    }
                    groundTask.setTaskCreatHead(sysLogin.getHeadimg());
                    // Checks run in this order: station, address, appointment, phone, name. Phone
                    // and name are trimmed only when stored; the emptiness check uses the
                    // untrimmed text.
                    groundTask.setTaskLimitMinute(20);
                    groundTask.setPickCode("");
                    if (!"".equals(etPhone.getText().toString())) {
                        groundTask.setBuyUserPhone(etPhone.getText().toString().trim());
                    } else {
                        ToastUtils.showSafeToast(getActivity(), "请填写取件人手机号");
                        return;
                    }
                    groundTask.setShopOwner(groundDeliveryShopBean.getGsbb().getShopOwner());
                    if (!"".equals(etNick.getText().toString())) {
                        groundTask.setBuyUserName(etNick.getText().toString().trim());
                    } else {
                        ToastUtils.showSafeToast(getActivity(), "请填写取件人姓名");
                        return;
                    }
                    submitTaskData();
                } else {
                    // Fetches the user record for the stored username. A response containing
                    // "failback" ends the tap silently.
                    CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                        @Override
                        public void onError(String message) {

                        }

                        @Override
                        public void onSuccess(String data) {
                            if (data.trim().contains("failback")) {
                                return;
                            }
                            Sys_login userLogin = JsonUtils.fromJson(data, Sys_login.class);
                            // Caches the fetched login, so the next tap takes the direct branch
                            // above.
                            EnjoyshopApplication.getApplicationInstance().setSysLogin(userLogin);
                            if (groundDeliveryShopBean == null) {
                                ToastUtils.showSafeToast(getActivity(), "请选择服务驿站");
                                return;
                            }

                            groundTask.setGroundId(mGroundBean.getGroundId());
                            groundTask.setTaskCreattime(new Date());
                            groundTask.setTaskCreatuser(userLogin.getUsername());
                            groundTask.setTaskState(0);
                            String introduction = etIntroduction.getText().toString();
                            groundTask.setTaskIntroduction(introduction);
                            groundTask.setTaskPrice(0.00);
                            groundTask.setTaskType("e");
                            String startaddress = groundDeliveryShopBean.getGsbb().getShopAddress();
                            groundTask.setTaskStartAddress(startaddress);
                            String toaddress = aivToAddress.getTvContent().getText().toString();
                            if (!"".equals(toaddress)) {
                                groundTask.setTaskEndAddress(toaddress);
                            } else {
                                ToastUtils.showSafeToast(getActivity(), "配送地址不能为空");
                                return;
                            }
                            String yuyueTime = aivDeliveryTimeYuYue.getTvContent().getText().toString();
                            if ("".equals(yuyueTime)) {
                                ToastUtils.showSafeToast(getActivity(), "请选择预约配送时间");
                                return;
                            }
                            groundTask.setTaskCreatHead(userLogin.getHeadimg());
                            groundTask.setTaskLimitMinute(20);
                            groundTask.setPickCode("");
                            groundTask.setPickCode("");
                            if (!"".equals(etPhone.getText().toString())) {
                                groundTask.setBuyUserPhone(etPhone.getText().toString().trim());
                            } else {
                                ToastUtils.showSafeToast(getActivity(), "请填写取件人手机号");
                                return;
                            }
                            groundTask.setShopOwner(groundDeliveryShopBean.getGsbb().getShopOwner());
                            if (!"".equals(etNick.getText().toString())) {
                                groundTask.setBuyUserName(etNick.getText().toString().trim());
                            } else {
                                ToastUtils.showSafeToast(getActivity(), "请填写取件人姓名");
                                return;
                            }
                            submitTaskData();
                        }
                    });
                }
            }
        });

    }

    /**
     * Set only by doData. The adapter callbacks below declare their own position parameter, which
     * shadows this field.
     */
    private int position = -1;//历史地址中已存在的相同地址下标

    /**
     * Order matters: getHistorydata may replace historySearchData, and the adapter must be built
     * on the final list instance, or later edits would not reach the rows.
     */
    public void initHistoryData() {
        getHistorydata();
        setHistorySearchData();
    }

    /**
     * Rebuilt each time the template popup is filled.
     */
    private GroundTaskModelAdapter modelAdapter;

    /**
     * Shows the history addresses in a single-column grid.
     */
    private void setHistorySearchData() {
        mHistorySearchAdapter = new HistoryUserIdAdapter(historySearchData);
        mHistorySearchView.setAdapter(mHistorySearchAdapter);
        mHistorySearchView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        mHistorySearchAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Tapping an entry fills in the delivery address.
                String data = (String) adapter.getData().get(position);
                aivToAddress.getTvContent().setText(data);
            }
        });
        // Every row's delete icon works without its row being tapped first.
        mHistorySearchAdapter.addChildClickViewIds(R.id.iv_del);
        mHistorySearchAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // Asks for confirmation before deleting. The position captured from the
                        // tapped icon is used when "确认" is pressed.
                        dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").setMessage("您确定删除当前地址信息吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the row at the adapter position, then writes the
                                // shortened list back to preferences under the same key.
                                historySearchData.remove(position);
                                mHistorySearchAdapter.notifyDataSetChanged();
                                Gson gson = new Gson();
                                String s = gson.toJson(historySearchData);
                                PreferencesUtils.putString(getActivity(), key, s);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                        dialog.show();
                        // Set after show, so back presses and outside taps cannot close the
                        // dialog; one of its two buttons must be chosen.
                        dialog.setCancelable(false);
                    }
                });
    }

    /**
     * Shows the template chooser over the whole activity window, dims the window behind it, and
     * then fills it in updatePopupView.
     */
    private void showPopup(int gravity, int wid, int hei, int style) {
        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.exptask_model_dialog_fragment, null);
        mPopupWindow = new PopupWindow(mPopupView, wid, hei);
        mPopupWindow.setOutsideTouchable(true);
        // Focusable with INPUT_METHOD_NEEDED so the popup can take keyboard input. ADJUST_RESIZE
        // lets it shrink when the keyboard opens.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Disabling clipping lets the popup extend past the screen bounds, so it can also cover
        // the system bar areas.
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setAnimationStyle(style);

        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), gravity, 0, 0);
        // The window behind the popup is dimmed to half alpha, and the dismiss listener restores
        // full alpha however the popup closes.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));
        updatePopupView();
    }

    /**
     * Sends groundTask as JSON to the server. The submit button stays disabled and the loading
     * dialog stays visible until either callback runs, which prevents a second submission in
     * between.
     */
    private void submitTaskData() {
        task_submit.setEnabled(false);
        ld.setMessage("提交配送信息中");
        ld.dialogShow();
        TaskRequestInterface.GroundCreatTask(JsonUtils.toJson(groundTask), new HzsResultCallback<String>() {
            @Override
            public void onError(String message) {
                task_submit.setEnabled(true);
                ld.dismiss();
                ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String data) {
                ld.dismiss();
                task_submit.setEnabled(true);
                // A server-side rejection contains "failback". Only the part before the first "##"
                // is shown; for a response "msg##x", the toast shows "msg".
                if (data.trim().contains("failback")) {
                    String[] str = data.trim().split("##");
                    String failback = str[0];
                    ToastUtils.showSafeToast(getActivity(), failback);
                    return;
                }
                ToastUtils.showSafeToast(getActivity(), "提交成功，可在历史配送界面查看");
                // On success the host activity is closed.
                getActivity().finish();
            }
        });
    }

    /**
     * Configures the popup's own toolbar and binds the template list to modellist.
     */
    private void updatePopupView() {
        ImmersionBar.getNavigationBarHeight(this);
        ImmersionBar.getNavigationBarWidth(this);
        if (mPopupView != null) {
            // Lets ImmersionBar offset the popup's toolbar for the status bar, as init does for
            // the main toolbar.
            ImmersionBar.setTitleBar(this, mPopupView.findViewById(R.id.group_info_toolbar));
            //toolBar
            EnjoyshopToolBar mToolBar = mPopupView.findViewById(R.id.group_info_toolbar);
            mToolBar.setTitle("选择模板");
            mToolBar.setRightButtonText("");
            mToolBar.HideLeftIcon();
            View vEmpty = mPopupView.findViewById(R.id.v_empty);

            RecyclerView recyclerView = mPopupView.findViewById(R.id.rec_model);
            modelAdapter = new GroundTaskModelAdapter(modellist, getActivity());
            recyclerView.setAdapter(modelAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Applying a template fills phone, nickname, introduction, delivery address and the
            // template row. The station, appointment and price are left unchanged.
            modelAdapter.setOnItemClickListener(new GroundTaskModelAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, GroundTaskModel model, int position) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    String modelId = model.getModelId();
                    String modelCreatuser = model.getModelCreatuser();
                    String modelIntroduction = model.getModelIntroduction();
                    int modelPrice = model.getModelPrice();
                    String modelStartAddress = model.getModelStartAddress();
                    String modelEndAddress = model.getModelEndAddress();
                    String modelGroundName = model.getModelGroundName();
                    int modelLimitMinute = model.getModelLimitMinute();
                    String modelPhone = model.getModelPhone();
                    String modelNickName = model.getModelNickName();

                    etPhone.setText(modelPhone);
                    etNick.setText(modelNickName);
                    etIntroduction.setText(modelIntroduction);
                    aivToAddress.getTvContent().setText(modelEndAddress);
                    aivSelectModel.getTvContent().setText(modelGroundName);

                    // Closing the popup here also fires the dismiss listener, which restores the
                    // window's alpha.
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            mPopupView.post(() -> {
                int orientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
                ViewGroup.LayoutParams layoutParams = vEmpty.getLayoutParams();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                vEmpty.setLayoutParams(params);
            });
        }
    }

    /**
     * Sets the alpha of the whole activity window: 0.5 dims it behind the popup, and 1 restores
     * it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    public void lazyInit() {

    }

    /**
     * Divides through BigDecimal, rounding half up to the given scale. Double.toString makes 0.1
     * enter as "0.1" rather than as its binary expansion. For example, div(1, 8, 2) gives 0.13 and
     * div(10, 3, 2) gives 3.33. A negative scale throws IllegalArgumentException, and a zero
     * divisor makes BigDecimal.divide throw ArithmeticException.
     */
    public double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
