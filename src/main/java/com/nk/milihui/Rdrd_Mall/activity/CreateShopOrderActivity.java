/*
 * Builds and submits a shop order from cart data passed in the launching Intent. It shows the
 * goods, delivery address, appointment time, coupon and account balance, and keeps the displayed
 * payable amount up to date. init parses the extras, starts loading the balance, addresses and
 * coupons, and registers broadcast receivers that open the payment result screen. The order button
 * runs postNewOrder, which checks the address and appointment and then, after 500 ms, builds the
 * order JSON in postShopCartDingdan or postShopRentDingdan and passes it to startPay. The server's
 * reply type decides whether the screen broadcasts success, sends a WeChat Pay request through
 * api, or removes stale goods and closes.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.AddedService.meizu.SelectDateActivity;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.OrderPayResultActivity;
import com.nk.milihui.HAdapter.GroundShopCartAdapter;
import com.nk.milihui.HBean.GroundActivityDetail;
import com.nk.milihui.HBean.WXBaseRespBean;
import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderItem;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiUserAddress;
import com.nk.milihui.Rdrd_Mall.bean.SelectDateBean;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GoodsUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.WrapContentLinearLayoutManager;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.ground.bean.GoodsShopCartItemSelect;
import com.nk.milihui.easeim.section.ground.bean.GoodsShopCartLocal;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class CreateShopOrderActivity extends BaseActivity implements View.OnClickListener {
    //客户新增订单
    private static final String CHANNEL_ALIPAY = "alipay";
    /**
     * Channel keys used both as the keys of the channels map and as payChannel values;
     * selectPayChannle compares the tapped row's tag against them.
     */
    private static final String CHANNEL_WECHAT = "wx";
    /**
     * Created and registered afresh by each order builder just before it calls startPay; startPay
     * is only called from those two builders, and its wxpay reply branch sends the PayReq through
     * this instance.
     */
    private IWXAPI api;

    EnjoyshopToolBar mToolBar;

    View mRbAlipay;
    View mRbWechat;
    RecyclerView rvShopCart;
    TextView tvNotice;

    /**
     * Address row; the pickup confirmation hides it, and cancelling or unticking pickup shows it
     * again.
     */
    LinearLayout rl_addr;
    ArrowItemView aivToAddress;
    TextView addressLable;
    TextView tvUserName;
    TextView tvUserPhone;

    RelativeLayout llYuYue;
    ArrowItemView aivItemSelectDate;
    TextView tvDate;
    TextView tv_title;

    TextView tvCashOutPoint;//可用余额
    TextView tvUseCashOutPoint;
    CheckBox cbUsePoint;//是否使用积分

    RelativeLayout rlUserPick;
    CheckBox cbUserPick;//是否到店自提
    ArrowItemView aivSelectCoupon;//优惠券


    RelativeLayout mLayoutAlipay;
    RelativeLayout mLayoutWechat;
    RelativeLayout rlUsePoint;
    TextView mBtnCreateOrder;

    /**
     * mTxtTotal shows what is left to pay after coupon and balance, txt_totalorigin shows the
     * goods total before either, and tvPreferential shows the coupon amount when a coupon applies.
     */
    TextView mTxtTotal;
    LinearLayout llPayType;

    TextView txt_totalorigin;
    TextView txt_discount;
    TextView tvPreferential;


    /**
     * Starts as the Alipay key and is changed only through selectPayChannle.
     */
    private String payChannel = CHANNEL_ALIPAY;
   
    /**
     * Maps each channel key to its row layout so selectPayChannle can tick one row and untick the
     * other; filled in init.
     */
    private final HashMap<String, RelativeLayout> channels = new HashMap<String, RelativeLayout>();
    private GroundShopCartAdapter mShopOrderAdapter;
    /**
     * Starts as a new empty bean rather than null. It is replaced by the default or first server
     * address in getAddress, by the address dialog, or by the handler's address message, and the
     * order builders read it for delivery orders.
     */
    private BaiChuangHuiUserAddress userAddress=new BaiChuangHuiUserAddress();
    private List<BaiChuangHuiUserAddress> mAddressDataList=new ArrayList<BaiChuangHuiUserAddress>();
    /**
     * Set when the server returns at least one address; postNewOrder refuses a delivery order
     * without one unless pickup is ticked. ishavadefault records whether one of those addresses is
     * flagged as default.
     */
    private boolean ishavedeaddress=false;
    private boolean ishavadefault=false;
    /**
     * Launch mode from the Intent extras; only "shopcart" sets up the screen, and any other value
     * finishes the activity.
     */
    private String type="";
    /**
     * Cart entries parsed from the launch extras. The first entry supplies the shop data and the
     * goods list, and every entry receives the chosen appointment time.
     */
    private List<GoodsShopCartLocal> dataArray;
    /**
     * Account data that holds the spendable balance. It stays null until requestNormalUserData
     * succeeds, and the balance checkbox, the price display and both order builders read it.
     */
    Sys_login sysLogin=null;
    /**
     * Coupon applied to the order, or null for none. The coupon dialog sets it, and
     * getSelectPreferentialPrice clears it when the coupon cannot apply to the current total.
     */
    private GroundActivityDetail selectedDetail=null;
    private List<GroundActivityDetail> groundActivityDetailList=new ArrayList<GroundActivityDetail>();
    private ItemSelectDialog itemSelectDialog=null;
    Calendar calendar = Calendar.getInstance();
    /**
     * Supplies the ground id written into each order; while it is still null, an empty id is sent.
     */
    private GroundGuanZhuBean groundGuanZhuBean=null;
    /**
     * Mirrors the balance checkbox so the click handler can tell which way the box is being
     * toggled.
     */
    private boolean isUsePoint=false;
    /**
     * True for cart orders. Only then do the pickup checkbox and userAddress decide the picking
     * method; otherwise every order goes out as in-store pickup.
     */
    private boolean isDelivery=false;
    private LoadingDialog loadingDialog=null;
    private GroundShopBean groundShopBean=null;
    private GroundShopBasicBean groundShopBasicBean=null;
    /**
     * Goods of the first cart entry, parsed again from its goods value via toString and JSON.
     * Totals, order items, removal of delisted goods and stock corrections all work on this list.
     */
    private List<BaiChuangHuiGoodsSQL> goodsList=null;
    /**
     * Result launcher for an address picker. On RESULT_OK with data, it forwards the returned
     * "address" JSON to handler under message code 0xaaaaaaaa, so the views are updated on the
     * main looper.
     */
    ActivityResultLauncher<Intent> selectAddressActivityResultLauncher=registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if(result.getResultCode() == RESULT_OK && data!=null){
                        LogUtils.d("data != null");
                        Bundle b=data.getExtras();
                        String items=b.getString("address");
                        Message msg=new Message();
                        msg.what=0xaaaaaaaa;
                        msg.obj=items;

                        handler.sendMessage(msg);
                    }
                }
            }
    );

    /**
     * Main-looper handler for picker results. One code carries an address JSON that replaces
     * userAddress and its views. The other carries a date JSON that sets the appointment label and
     * stamps the time range onto every cart entry.
     */
    private Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            Date selectedDate=new Date();

            switch (msg.what){
                case 0xaaaaaaaa:
                    String addressJson=msg.obj.toString();
                    LogUtils.d(TAG+"   Thread.currentThread().getName():"+Thread.currentThread().getName()+"   "+addressJson);
                    LogUtils.d(TAG+JsonUtils.toJson(userAddress));
                    BaiChuangHuiUserAddress address= JsonUtils.fromJson(addressJson, BaiChuangHuiUserAddress.class);
                    tvUserName.setText(address.getUserName());
                    tvUserPhone.setText(address.getUserPhone());
                    aivToAddress.getTvTitle().setText(address.getUserSmallAddress());
                    // An empty label hides the tag view rather than showing a blank one; a null
                    // label goes to the else branch.
                    if("".equals(address.getAddressLable())){
                        addressLable.setVisibility(View.GONE);
                    }else {
                        addressLable.setVisibility(View.VISIBLE);
                        addressLable.setText(address.getAddressLable());
                    }
                    // Assigned after the views so the order builders read the same address that is
                    // now shown.
                    userAddress=address;
                    LogUtils.d(TAG+"tvUserName:"+tvUserName.getText().toString()+"  tvUserPhone:"+tvUserPhone.getText().toString());
                    LogUtils.d(TAG+JsonUtils.toJson(userAddress));
                    break;
                case 0xbbbbbbbb:
                    //添加动态预约时间
                    String dateJson=msg.obj.toString();
                    LogUtils.d(dateJson);
                    // The bean holds the day as a Date and the start and end as ints.
                    // RdrdTime.getTv formats those with "min" precision, the same precision this
                    // screen sends to the picker.
                    SelectDateBean dateBean=JsonUtils.fromJson(dateJson, SelectDateBean.class);
                    Date selectDate=dateBean.getYuYueDate();
                    String dateS=RdrdTime.geTimeYMDNEW(dateBean.getYuYueDate().getTime());
                    int start=dateBean.getYuYueStart();
                    int end=dateBean.getYuYueEnd();
                    String timeS=RdrdTime.getTv(start,"min")+"--"+RdrdTime.getTv(end,"min");
                    aivItemSelectDate.getTvTitle().setText("预约时间");
                    aivItemSelectDate.getTvContent().setText(dateS+"  "+timeS);
                    aivItemSelectDate.getTvContent().setTextColor(getResources().getColor(R.color.base_red_color));
                    // Every cart entry gets the same slot. postNewOrder checks the first entry's
                    // date, and the order builders copy each entry's date, start and end into its
                    // order.
                    for(GoodsShopCartItemSelect shopCartLocal: dataArray){
                        shopCartLocal.setYuYueDate(dateBean.getYuYueDate());
                        shopCartLocal.setYuYueStart(dateBean.getYuYueStart());
                        shopCartLocal.setYuYueEnd(dateBean.getYuYueEnd());
                    }


                    break;
            }
        }
    };

    @Override
    public int getContentResourseId() {
        return R.layout.activity_create_shop_order;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Lays the toolbar out under the status bar, with dark status-bar text and dark navigation
        // icons on the base background color.
        ImmersionBar.with(this).titleBar(R.id.v_toolbar).statusBarDarkFont(true).navigationBarDarkIcon(true,0.2f).navigationBarColor(R.color.base_bg_color).init();
    }

    @Override
    public void initView() {
        // Only binds views. Listeners, visibility and texts are set later in init, which relies on
        // every field here being assigned first.
        super.initView();

        tvNotice=findViewById(R.id.tv_notice);
        rl_addr=findViewById(R.id.rl_addr);
        aivToAddress=findViewById(R.id.aiv_toaddress);
        addressLable=findViewById(R.id.tv_address_lable);
        tvUserName=findViewById(R.id.tv_user_name);
        tvUserPhone=findViewById(R.id.tv_user_phone);

        rvShopCart=findViewById(R.id.rv_createorder);
        //商品列表

        llYuYue=findViewById(R.id.ll_yuyue);
        aivItemSelectDate=findViewById(R.id.aiv_itemSelectDate);
        tvDate=findViewById(R.id.tv_date);
        tv_title=findViewById(R.id.tv_title);

        tvCashOutPoint=findViewById(R.id.tv_cash_out_point);
        tvUseCashOutPoint=findViewById(R.id.tv_use_cash_out_point);
        cbUsePoint=findViewById(R.id.cb_use_point);

        rlUserPick=findViewById(R.id.rl_user_pick);
        cbUserPick=findViewById(R.id.cb_user_pick);
        aivSelectCoupon=findViewById(R.id.aiv_select_coupon);

        mLayoutAlipay=findViewById(R.id.ll_alipay);
        mLayoutWechat=findViewById(R.id.ll_wxpay);
        rlUsePoint=findViewById(R.id.ll_pay_use_point);
        mRbAlipay=findViewById(R.id.rb_alipay);
        mRbWechat=findViewById(R.id.rb_wxpay);
        mBtnCreateOrder=findViewById(R.id.tv_order_btn);
        mTxtTotal=findViewById(R.id.tv_total);
        llPayType=findViewById(R.id.ll_pay_type);

        txt_totalorigin=findViewById(R.id.txt_total);
        txt_discount=findViewById(R.id.txt_discount);
        tvPreferential=findViewById(R.id.tv_preferential);

        mToolBar=findViewById(R.id.v_toolbar);

    }

    @Override
    public void init() {
        // Extras must contain the cart JSON under "itemClickGoods" and the mode under "type".
        final Bundle extras = getIntent().getExtras();
        final String string = extras.getString("itemClickGoods");
        type = extras.getString("type");
        if("shopcart".equals(type)){
            // The cart arrives as a JSON list. At least one entry is needed, because the shop data
            // and the goods list are taken from index 0.
            dataArray= JsonUtils.parseList(string, GoodsShopCartLocal.class);
            groundShopBasicBean=dataArray.get(0).getGsbb();
            goodsList = JsonUtils.parseList(dataArray.get(0).getGoods().toString(), BaiChuangHuiGoodsSQL.class);
            LogUtils.d("gsbb:"+JsonUtils.toJson(groundShopBasicBean));
            isDelivery=true;
            rl_addr.setVisibility(View.VISIBLE);
            rlUserPick.setVisibility(View.VISIBLE);
            tvNotice.setVisibility(View.GONE);
            // isUsePay 0 means the shop takes no online payment: the balance row and pay-type
            // choice are hidden and the button reads "reserve only". Any other value shows them
            // and the button reads "pay now".
            if(groundShopBasicBean.getIsUsePay()==0){
                rlUsePoint.setVisibility(View.GONE);
                mBtnCreateOrder.setText("仅预定");
                llPayType.setVisibility(View.GONE);
            }else {
                rlUsePoint.setVisibility(View.VISIBLE);
                mBtnCreateOrder.setText("立即支付");
                llPayType.setVisibility(View.VISIBLE);
            }

        }else{

            finish();
        }
        // The library shop type borrows instead of buying: it has no appointment picker, no pickup
        // option and no coupon, and the button reads "borrow now". postNewOrder also skips the
        // appointment check for this type.
        if("微社区图书馆".equals(groundShopBasicBean.getShopType())){
            aivItemSelectDate.setVisibility(View.GONE);
            rlUserPick.setVisibility(View.GONE);
            aivSelectCoupon.setVisibility(View.GONE);
            mBtnCreateOrder.setText("立即借阅");
        }


        // Syncs the flag with the checkbox's initial state before any click is handled.
        isUsePoint=cbUsePoint.isChecked();
        // Uses the application-wide cached list when present. Otherwise it fetches the list,
        // stores it in the application and then picks the bean. A reply containing "failback"
        // carries a message before "##" that is shown as a toast.
        if(EnjoyshopApplication.guanZhuList!=null){
            groundGuanZhuBean=EnjoyshopApplication.getGuanZhuBean();
        }else {
            TaskRequestInterface.getUserGroundList(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        String debug = response.trim();
                        String[] msg = debug.split("##");
                        ToastUtils.showSafeToast(CreateShopOrderActivity.this, msg[0]);

                        return;
                    }
                    EnjoyshopApplication.guanZhuList = JsonUtils.parseList(response.trim(), GroundGuanZhuBean.class);
                    groundGuanZhuBean=EnjoyshopApplication.getGuanZhuBean();
                }
                @Override
                public void onError(String error) {

                }
            });
        }

        initToolbar();
        // Loads the user's account to show the spendable balance. runOnUiThread keeps the view
        // update on the main thread whatever thread the callback runs on.
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (response.trim().contains("failback")) {
                    return;
                }
                sysLogin=JsonUtils.fromJson(response,Sys_login.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCashOutPoint.setText("可用余额："+NumUtils.decimalPointExchange(sysLogin.getCurrentpoint()));
                        // Nothing is deducted until the balance checkbox is ticked.
                        tvUseCashOutPoint.setText("使用余额：0.0");
                    }
                });
            }

            @Override
            public void onError(String error) {

            }
        });

        // Both requests are started here. getCoupon reads groundShopBasicBean, which was set
        // earlier in this method.
        getAddress();
        getCoupon();
        // Unregistering first means registering again cannot leave a second receiver for the same
        // action.
        BroadcastManager.getInstance(this).unregister("goods_buy_result");
        BroadcastManager.getInstance(this).unregister("recharge_points_result");
        BroadcastManager.getInstance(this).unregister("goods_buy_success");

        // Fired by startPay on point, rent or reserve success. The payload is forwarded both as
        // rescode and, trimmed, as date, and this screen finishes so the result screen replaces
        // it.
        BroadcastManager.getInstance(this).register("goods_buy_success", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String extras = intent.getStringExtra("String");
                LogUtils.d(extras);
                Intent toOrderPayResultActivity = new Intent(CreateShopOrderActivity.this, OrderPayResultActivity.class);
                Bundle bd = new Bundle();
                bd.putString("rescode", extras);
                bd.putString("type", "goods");
                bd.putString("date", extras.trim());
                toOrderPayResultActivity.putExtras(bd);
                startActivity(toOrderPayResultActivity);

                finish();
            }
        });
        // Handles "goods_buy_result" exactly like the success action.
        BroadcastManager.getInstance(this).register("goods_buy_result", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String extras = intent.getStringExtra("String");
                LogUtils.d(extras);
                Intent toOrderPayResultActivity = new Intent(CreateShopOrderActivity.this, OrderPayResultActivity.class);
                Bundle bd = new Bundle();
                bd.putString("rescode", extras);
                bd.putString("type", "goods");
                bd.putString("date", extras.trim());
                toOrderPayResultActivity.putExtras(bd);
                startActivity(toOrderPayResultActivity);

                finish();
            }
        });

        // The adapter shares the dataArray list instance; startPay calls notifyDataSetChanged on
        // it after changing goods.
        mShopOrderAdapter = new GroundShopCartAdapter("order",null,this,dataArray,groundShopBean,groundShopBasicBean);
        rvShopCart.setAdapter(mShopOrderAdapter);
        rvShopCart.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Both pay rows are put in the map so selectPayChannle can toggle their check marks.
        channels.put(CHANNEL_ALIPAY, mLayoutAlipay);
        channels.put(CHANNEL_WECHAT, mLayoutWechat);
        rlUsePoint.setOnClickListener(this);
        mLayoutAlipay.setOnClickListener(this);
        mLayoutWechat.setOnClickListener(this);
        cbUsePoint.setOnClickListener(this);
        cbUserPick.setOnClickListener(this);
        aivItemSelectDate.setOnClickListener(this);
        aivSelectCoupon.setOnClickListener(this);
        // Looked up again by id; this is the same view as mBtnCreateOrder.
        findViewById(R.id.tv_order_btn).setOnClickListener(this);
        // Orders start as merchant delivery; the pickup confirmation dialog is the only way to
        // switch.
        cbUserPick.setChecked(false);
    }

    /**
     * Must run after groundShopBasicBean is set. It titles the toolbar "library borrowing" for the
     * library shop type and "order details" otherwise, clears the right button's text, and gives
     * that button a listener that does nothing.
     */
    private void initToolbar() {
        mToolBar.setRightButtonText("");
        if("微社区图书馆".equals(groundShopBasicBean.getShopType())){
            mToolBar.setTitle("微社区图书馆借阅");
        }else {
            mToolBar.setTitle("订单详情");
        }

        mToolBar.setRightButtonOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Single dispatcher for every clickable view on this screen, keyed by view id; the bundle is
     * filled only for the date picker.
     */
    @Override
    public void onClick(final View v) {
        Bundle bundle=new Bundle();
        if(R.id.rl_addr==v.getId()){
            // Opens the address picker dialog. The picked JSON updates the same views and
            // userAddress as the handler's address message, and then the dialog closes itself.
            itemSelectDialog=new ItemSelectDialog("addressSelect",
                    "",
                    "地址选择",
                    null,
                    this,
                    new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            String addressJson=response;
                            LogUtils.d(TAG+"   Thread.currentThread().getName():"+Thread.currentThread().getName()+"   "+addressJson);
                            BaiChuangHuiUserAddress address= JsonUtils.fromJson(addressJson.trim(), BaiChuangHuiUserAddress.class);
                            LogUtils.d(TAG+JsonUtils.toJson(userAddress));
                            tvUserName.setText(address.getUserName());
                            tvUserPhone.setText(address.getUserPhone());
                            aivToAddress.getTvTitle().setText(address.getUserSmallAddress());
                            if("".equals(address.getAddressLable())){
                                addressLable.setVisibility(View.GONE);
                            }else {
                                addressLable.setVisibility(View.VISIBLE);
                                addressLable.setText(address.getAddressLable());
                            }
                            userAddress=address;
                            LogUtils.d(TAG+"tvUserName:"+tvUserName.getText().toString()+"  tvUserPhone:"+tvUserPhone.getText().toString());
                            LogUtils.d(TAG+JsonUtils.toJson(userAddress));
                            if(itemSelectDialog!=null){
                                itemSelectDialog.dismiss();
                            }
                        }
                        @Override
                        public void onError(String error) {

                        }
                    }
            );
            itemSelectDialog.show(getSupportFragmentManager(),"");
        }else if(R.id.tv_order_btn == v.getId()){
            postNewOrder();
        }else if (R.id.ll_wxpay == v.getId()) {
            // The row's tag holds the channel key, which must equal one of the channel constants
            // for the row to be ticked.
            selectPayChannle(v.getTag().toString());
        } else if (R.id.ll_alipay == v.getId()) {
            // Alipay is not selectable; the tap only shows a notice that it is under maintenance.
            ToastUtils.showSafeToast(this,"支付宝支付维护中");
        }else if(R.id.cb_use_point==v.getId()){
            // The display is driven by isUsePoint rather than by the tap, because each branch sets
            // the checkbox state explicitly. This path reads sysLogin, so the account data must
            // already be loaded.
            double userPoint = NumUtils.decimalPointExchange(sysLogin.getCurrentpoint());
            double actualPayment=0;
            if(isUsePoint){
                isUsePoint=false;
                cbUsePoint.setChecked(false);
                tvCashOutPoint.setText("可用余额："+userPoint);
                tvUseCashOutPoint.setText("使用余额：0");
                // Unticking falls back to showSelectPreferentialPrice, which clears the deduction
                // and shows the coupon-only amount.
                showSelectPreferentialPrice();
            }else {
                isUsePoint=true;
                cbUsePoint.setChecked(true);
                tvCashOutPoint.setText("可用余额："+userPoint);

                double total=getTotalPrice();
                double payDiscount=0;
                if(selectedDetail==null){
                    tvPreferential.setVisibility(View.GONE);
                }else {
                    payDiscount=getSelectPreferentialPrice(total,selectedDetail);
                    tvPreferential.setVisibility(View.VISIBLE);
                    tvPreferential.setText("优惠："+payDiscount);
                }
                txt_totalorigin.setText("应付："+total);
                // The coupon amount is taken off first, and the result is rounded to two decimals
                // half-up through ConstantUtils.num1. The balance then covers as much of the rest
                // as it can: a balance of 12.5 against 30 due takes the else branch and shows a
                // deduction of 12.5, while a balance of 40 covers everything and shows 0 to pay.
                total=new BigDecimal(total-payDiscount).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).doubleValue();
                if(userPoint>=total){
                    tvUseCashOutPoint.setText("抵扣："+total+"元");
                    mTxtTotal.setText("实付：0");
                }
                else {
                    tvUseCashOutPoint.setText("抵扣："+userPoint+"元");
                    actualPayment=new BigDecimal(total-userPoint).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    mTxtTotal.setText("实付："+actualPayment);
                }
            }
        }else if(R.id.cb_user_pick==v.getId()){
            // Ticking asks the user to confirm that delivery is free and that the choice cannot be
            // changed after submission. Confirm hides the address row; cancel unticks the box and
            // restores the row. Unticking needs no dialog.
            if(cbUserPick.isChecked()){
                Dialog alertDialog = new AlertDialog.Builder(this,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("商家可免费配送上门，是否更改为到店自提，订单提交后无法修改")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cbUserPick.setChecked(true);
                                rl_addr.setVisibility(View.GONE);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cbUserPick.setChecked(false);
                                rl_addr.setVisibility(View.VISIBLE);
                            }
                        })
                        .create();
                alertDialog.show();
                // Not cancelable, so the box state is always settled by one of the two buttons.
                alertDialog.setCancelable(false);
            }else {
                rl_addr.setVisibility(View.VISIBLE);
            }
        }else if(R.id.aiv_itemSelectDate==v.getId()){
            // Both branches launch the same picker with the shop's opening and closing times
            // multiplied by 60, for example an opening time of 9 is sent as "540", plus minute
            // precision. The result returns through selectDateLauncher.
            if(dataArray.get(0).getIsDelivery()){
                Intent toMeizuListviewActivity = new Intent(CreateShopOrderActivity.this, SelectDateActivity.class);
                int startTime=groundShopBasicBean.getShopOpentime();
                int endTime=groundShopBasicBean.getShopClosetime();
                bundle.putString("start",String.valueOf(startTime*60));
                bundle.putString("end",String.valueOf(endTime*60));
                bundle.putString("precision","min");
                toMeizuListviewActivity.putExtras(bundle);
                selectDateLauncher.launch(toMeizuListviewActivity);
            }else {
                Intent toMeizuListviewActivity = new Intent(CreateShopOrderActivity.this, SelectDateActivity.class);
                int startTime=groundShopBasicBean.getShopOpentime();
                int endTime=groundShopBasicBean.getShopClosetime();
                bundle.putString("start",String.valueOf(startTime*60));
                bundle.putString("end",String.valueOf(endTime*60));
                bundle.putString("precision","min");
                toMeizuListviewActivity.putExtras(bundle);
                selectDateLauncher.launch(toMeizuListviewActivity);
            }

        }else if(R.id.aiv_select_coupon==v.getId()){
            // Shows the loaded coupons as JSON. Choosing one replaces selectedDetail and
            // recomputes the displayed amounts, which may reject the coupon and clear it again.
            itemSelectDialog=new ItemSelectDialog("coupon",
                    JsonUtils.toJson(groundActivityDetailList),
                    "优惠券",
                    null,
                    this,
                    new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            selectedDetail= JsonUtils.fromJson(response.trim(),GroundActivityDetail.class);
                            showSelectPreferentialPrice();
                            itemSelectDialog.dismiss();
                        }
                        @Override
                        public void onError(String error) {

                        }
                    }
            );
            itemSelectDialog.show(getSupportFragmentManager(),"");
        }
    }

    /**
     * Receives the appointment picker's result. Only result code 1004 with data is accepted, and
     * the "item" JSON is handed to handler under message code 0xbbbbbbbb.
     */
    ActivityResultLauncher<Intent> selectDateLauncher=registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    LogUtils.d("selectDateLauncher onActivityResult");
                    Intent data = result.getData();
                    if(result.getResultCode() == 1004 && data!=null){
                        LogUtils.d("data != null");
                        Bundle b=data.getExtras();
                        String items=b.getString("item");
                        Message msg=new Message();
                        msg.what=0xbbbbbbbb;
                        msg.obj=items;
                        handler.sendMessage(msg);
                    }
                }
            }
    );

    /**
     * Removes the two receivers that open the result screen, so a later broadcast cannot start it
     * or finish this destroyed instance. It then calls LoadingDialog.setInstanceNull, which pairs
     * with the LoadingDialog.getInstance call made on submit.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(this).unregister("goods_buy_success");
        BroadcastManager.getInstance(this).unregister("goods_buy_result");
        LoadingDialog.setInstanceNull();
    }

    /**
     * Undoes what postNewOrder does before building an order: it closes the loading dialog and
     * re-enables the button. An order builder calls it when the selected coupon has expired.
     */
    private void resetOrderButton(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        mBtnCreateOrder.setEnabled(true);
    }
    //遍历集合 得到所有订单的总价格
    private double getTotalPrice() {
        // Sums price times selected count over goodsList once for each entry of dataArray, then
        // rounds to two decimals half-up through ConstantUtils.num1. For example, one entry with
        // goods of 12.5 x 2 and 5 x 1 gives a raw sum of 30.
        double sum = 0;
        double itemTotal=0;
        for (GoodsShopCartLocal shopBean: dataArray) {
            for(BaiChuangHuiGoodsSQL orderItem: goodsList){
                itemTotal+=orderItem.getGoodsNowprice()*orderItem.getSelectCount();
            }
            sum+=itemTotal;
            // Skipping the reset when an entry added nothing changes nothing, since itemTotal is
            // already zero then.
            if(itemTotal==0){
                continue;
            }
            itemTotal=0;
        }
        return new BigDecimal(sum).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Builds one server order per cart entry with goodsList as its items, applies the selected
     * coupon, spreads the paid amount across the items, subtracts the balance if ticked, and calls
     * startPay with an amount in fen. It returns before any request if the coupon has expired.
     */
    private void postShopCartDingdan( ) {
        List<BaiChuangHuiGoodsOrderServer> orderList=new ArrayList<>();
        for (GoodsShopCartLocal shopBean: dataArray) {
            //一单
            BaiChuangHuiGoodsOrderServer orderServer=new BaiChuangHuiGoodsOrderServer();

            List<BaiChuangHuiGoodsOrderItem> itemList = new ArrayList<>();
            orderServer.setOrderId("");
            orderServer.setUserAccount(EnjoyshopApplication.getUsername2());
            orderServer.setOrderState(0);
            orderServer.setOrderdate(new Date());
            orderServer.setOrderCode("");
            // The entry's own delivery flag gives a first value that the branches below always
            // overwrite.
            orderServer.setPickingMethod(shopBean.getIsDelivery()?"商家配送":"到店自提");
            // Pickup orders carry the shop's address and blank receiver fields; delivery orders
            // copy the chosen userAddress.
            if(isDelivery){
                if(cbUserPick.isChecked()){
                    orderServer.setPickingMethod("到店自提");
                    orderServer.setOrderRecName("");
                    orderServer.setOrderRecPhone("");
                    orderServer.setOrderBigAddress(groundShopBasicBean.getShopAddress());
                    orderServer.setOrderSmallAddress("");
                    orderServer.setAddressLable("");
                }else {
                    orderServer.setPickingMethod("商家配送");
                    orderServer.setOrderRecName(userAddress.getUserName());
                    orderServer.setOrderRecPhone(userAddress.getUserPhone());
                    orderServer.setOrderBigAddress(userAddress.getUserAddress());
                    orderServer.setOrderSmallAddress(userAddress.getUserSmallAddress());
                    orderServer.setAddressLable(userAddress.getAddressLable());
                }
            }else {
                orderServer.setPickingMethod("到店自提");
                orderServer.setOrderRecName("");
                orderServer.setOrderRecPhone("");
                orderServer.setOrderBigAddress(groundShopBasicBean.getShopAddress());
                orderServer.setOrderSmallAddress("");
                orderServer.setAddressLable("");
            }
            orderServer.setOrderDelevDate(null);
            orderServer.setOrderRecDate(null);
            orderServer.setGoodsOwner(shopBean.getGsbb().getShopOwner());
            orderServer.setOrderCommentDate(null);
            // The same total is used for every order in the list, because getTotalPrice does not
            // depend on the entry.
            double total=getTotalPrice();
            orderServer.setOrderTotalPrice(total);
            // The delivery cost is stored as a whole number via intValue, so any fraction is
            // dropped; entries without delivery send zero.
            if(shopBean.getIsDelivery()){
                orderServer.setDeliveryCost(shopBean.getGsb().getDeliveryCost().intValue());
            }else {
                orderServer.setDeliveryCost(0);
            }
            orderServer.setYuyueTime(shopBean.getYuYueDate());
            orderServer.setOrderStarttime(shopBean.getYuYueStart());
            orderServer.setOrderEndtime(shopBean.getYuYueEnd());
            orderServer.setOrderNotes(shopBean.getEtNote()==null?"":shopBean.getEtNote());
            orderServer.setRefuseReason("");
            if(groundGuanZhuBean!=null){
                orderServer.setGroundId(groundGuanZhuBean.getGroundId());
            }else {
                orderServer.setGroundId("");
            }


            orderServer.setShopName(shopBean.getGsbb().getShopName());
            // payDiscount is the ratio applied to each item's price below. It is 1 without a
            // coupon, the coupon's discount scaled by ConstantUtils.num10 for a discount coupon,
            // and actual total over total for the two amount-off coupon types.
            double payDiscount=0;
            if(selectedDetail==null){
                orderServer.setCoupon("");
                orderServer.setCouponId("");
                orderServer.setActualTotalPrice(total);
                payDiscount=1;
            }else {
                // Each coupon type first checks expiry. An expired coupon stops the submission and
                // restores the button, and a coupon without an end time never expires.
                if(selectedDetail.getType()==0){
                    //折扣券
                    if(selectedDetail.getEndTime()!=null && new Date().getTime()>selectedDetail.getEndTime().getTime()){
                        ToastUtils.showSafeToast(this,"商铺会员券已过期");
                        resetOrderButton();
                        return;
                    }
                    orderServer.setCoupon("折扣"+selectedDetail.getDiscount());
                    orderServer.setCouponId(selectedDetail.getDetailId());
                    payDiscount=new BigDecimal(selectedDetail.getDiscount()).divide(ConstantUtils.num10,2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    orderServer.setActualTotalPrice(new BigDecimal(total*payDiscount).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).doubleValue());
                }else if(1==selectedDetail.getType()){
                    if(selectedDetail.getEndTime()!=null && new Date().getTime()>selectedDetail.getEndTime().getTime()){
                        ToastUtils.showSafeToast(this,"商铺无门槛券已过期");
                        resetOrderButton();
                        return;
                    }
                    //无门槛
                    orderServer.setCoupon("-"+selectedDetail.getSubPrice()+"元");
                    orderServer.setCouponId(selectedDetail.getDetailId());
                    orderServer.setActualTotalPrice(total-selectedDetail.getSubPrice());
                    // Ratio of paid to full price, rounded to two decimals half-up; for example a
                    // total of 50 with 5 off pays 45, giving 0.90.
                    payDiscount=new BigDecimal(orderServer.getActualTotalPrice()).divide(new BigDecimal(total),2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    LogUtils.d("1 == selectedDetail.getType():payDiscount:"+payDiscount);
                }else if(2==selectedDetail.getType()){
                    //满减券
                    if(selectedDetail.getEndTime()!=null && new Date().getTime()>selectedDetail.getEndTime().getTime()){
                        ToastUtils.showSafeToast(this,"商铺满减券已过期");
                        resetOrderButton();
                        return;
                    }
                    orderServer.setCoupon("满"+selectedDetail.getFullPrice()+"减"+selectedDetail.getSubPrice()+"元");
                    orderServer.setCouponId(selectedDetail.getDetailId());
                    orderServer.setActualTotalPrice(total-selectedDetail.getSubPrice());
                    payDiscount=new BigDecimal(orderServer.getActualTotalPrice()).divide(new BigDecimal(total),2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    LogUtils.d("2 == selectedDetail.getType() :payDiscount:"+payDiscount);
                }else {
                    //无优惠
                    orderServer.setCoupon("无优惠");
                    orderServer.setCouponId("");
                    orderServer.setActualTotalPrice(total);
                    payDiscount=1;
                }
            }
            orderServer.setIsUsePay(groundShopBasicBean.getIsUsePay());
            //一商铺一单多商品orderlist

            BaiChuangHuiGoodsOrderItem orderItem =null;
            double payment=0;
            double paymentSum=0;
            // Each item pays its price times count times the ratio, rounded to two decimals
            // half-up; with a ratio of 0.90, an item of 20 x 2 comes to 36.
            for(BaiChuangHuiGoodsSQL bcg: goodsList){
                orderItem= new BaiChuangHuiGoodsOrderItem();
                orderItem.setItemId("");
                orderItem.setOrderId("");
                orderItem.setGoodsId(bcg.getGoodsId());
                orderItem.setGoodsName(bcg.getGoodsName());
                orderItem.setGoodsTitleimgurl(bcg.getGoodsTitleimgurl());
                orderItem.setGoodsNowprice(NumUtils.decimalPointExchange(bcg.getGoodsNowprice()));
                orderItem.setGoodsRights("");
                orderItem.setGoodsCount(bcg.getSelectCount());
                orderItem.setGoodsState(0);
                payment=BigDecimal.valueOf(bcg.getGoodsNowprice()*bcg.getSelectCount()*payDiscount).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).doubleValue();
                orderItem.setActualPaymentAmount(NumUtils.decimalPointExchange(payment));
                LogUtils.d("orderItem setActualPaymentAmount:"+orderItem.getActualPaymentAmount());
                orderItem.setRefundReason("");
                itemList.add(orderItem);
                paymentSum+=payment;
            }
            //多退少补
            double calculate=paymentSum-orderServer.getActualTotalPrice();
            // Rounding of the ratio and of each item can make the items add up to more or less
            // than the order's actual total, and the difference is moved onto the first item. For
            // example, a total of 30 with 10 off pays 20, the ratio 20/30 rounds to 0.67, and one
            // item of 10 x 3 comes to 20.10, so 0.10 is taken off it. A surplus is only removed if
            // the first item stays positive; a shortfall is always added.
            if(calculate>0){
                orderItem=itemList.get(0);
                if(orderItem.getActualPaymentAmount()-calculate>0){
                    orderItem.setActualPaymentAmount(NumUtils.decimalPointExchange(orderItem.getActualPaymentAmount()-calculate));
                }
            }else {
                orderItem=itemList.get(0);
                orderItem.setActualPaymentAmount(NumUtils.decimalPointExchange(orderItem.getActualPaymentAmount()-calculate));
            }

            orderServer.setItemlist(itemList);
            orderList.add(orderServer);
        }
        // All orders go into one JSON string, but the charge is based only on the first order's
        // actual total.
        String jsonstr=JsonUtils.toJson(orderList);
        double acturalPay=NumUtils.decimalPointExchange(orderList.get(0).getActualTotalPrice());
        LogUtils.d("orderList.get(0).getActualTotalPrice(); acturalPay:"+acturalPay);
        double usePoint=0;
        // The balance covers up to the full amount. With 30 due and a balance of 12.5, 12.5 is
        // used and 17.5 remains; with a balance of 40, 30 is used and nothing remains.
        if(cbUsePoint.isChecked()){
            if(NumUtils.decimalPointExchange(sysLogin.getCurrentpoint())>=acturalPay){
                usePoint=acturalPay;
                acturalPay=0;
                LogUtils.d("sl.getCurrentpoint() >= acturalPay 实付："+acturalPay+"   usePoint:"+usePoint);
            }else {
                usePoint=NumUtils.decimalPointExchange(sysLogin.getCurrentpoint());
                acturalPay=acturalPay-usePoint;
                LogUtils.d("else 实付："+acturalPay+"   usePoint:"+usePoint);
            }
        }
        // A new API instance is created and registered for every submission; startPay's wxpay
        // branch sends through it.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The server request takes an integer amount in hundredths of a yuan (fen), rounded to the
        // nearest fen, e.g. 17.50 → 1750.
        int finalActuralPay=(int) Math.round(acturalPay*100);
        // The pay type follows the shop's isUsePay: 1 sends "goods" and 0 sends "unpay".
        // postNewOrder only reaches this builder for those two values.
        if(1==groundShopBasicBean.getIsUsePay()){
            startPay(finalActuralPay,usePoint, jsonstr,"goods");
        }else if(groundShopBasicBean.getIsUsePay()==0){
            startPay(finalActuralPay,usePoint, jsonstr,"unpay");
        }

    }

    /**
     * Builds the borrowing order for the library shop type: one order per goods item, each with a
     * single item of count 1 and no coupon. The amount charged is the first entry's delivery cost
     * less any balance, sent with pay type "bookshoprent".
     */
    private void postShopRentDingdan( ) {
        List<BaiChuangHuiGoodsOrderServer> orderList=new ArrayList<>();
        int goodscount=goodsList.size();
        for (GoodsShopCartLocal shopBean: dataArray) {
            for(BaiChuangHuiGoodsSQL bcg: goodsList){
                BaiChuangHuiGoodsOrderServer orderServer=new BaiChuangHuiGoodsOrderServer();
                BaiChuangHuiGoodsOrderItem orderItem= new BaiChuangHuiGoodsOrderItem();
                List<BaiChuangHuiGoodsOrderItem> itemList=new ArrayList<>();
                orderServer.setOrderId("");
                orderServer.setUserAccount(EnjoyshopApplication.getUsername2());
                orderServer.setOrderState(0);
                orderServer.setOrderdate(new Date());
                orderServer.setOrderCode("");
                // The entry's delivery flag is again only a first value that the branches below
                // always overwrite.
                orderServer.setPickingMethod(shopBean.getIsDelivery()?"商家配送":"到店自提");
                if(isDelivery){
                    if(cbUserPick.isChecked()){
                        orderServer.setPickingMethod("到店自提");
                        orderServer.setOrderRecName("");
                        orderServer.setOrderRecPhone("");
                        orderServer.setOrderBigAddress(groundShopBasicBean.getShopAddress());
                        orderServer.setOrderSmallAddress("");
                        orderServer.setAddressLable("");
                    }else {
                        orderServer.setPickingMethod("商家配送");
                        orderServer.setOrderRecName(userAddress.getUserName());
                        orderServer.setOrderRecPhone(userAddress.getUserPhone());
                        orderServer.setOrderBigAddress(userAddress.getUserAddress());
                        orderServer.setOrderSmallAddress(userAddress.getUserSmallAddress());
                        orderServer.setAddressLable(userAddress.getAddressLable());
                    }
                }else {
                    orderServer.setPickingMethod("到店自提");
                    orderServer.setOrderRecName("");
                    orderServer.setOrderRecPhone("");
                    orderServer.setOrderBigAddress(groundShopBasicBean.getShopAddress());
                    orderServer.setOrderSmallAddress("");
                    orderServer.setAddressLable("");
                }
                orderServer.setOrderDelevDate(null);
                orderServer.setOrderRecDate(null);
                orderServer.setGoodsOwner(shopBean.getGsbb().getShopOwner());
                orderServer.setOrderCommentDate(null);
                double total=getTotalPrice();
                orderServer.setOrderTotalPrice(total);
                // The delivery cost field stays zero on each order; the charge is computed
                // separately below from the first entry's delivery cost.
                orderServer.setDeliveryCost(0);
                orderServer.setYuyueTime(shopBean.getYuYueDate());
                orderServer.setOrderStarttime(shopBean.getYuYueStart());
                orderServer.setOrderEndtime(shopBean.getYuYueEnd());
                orderServer.setOrderNotes(shopBean.getEtNote()==null?"":shopBean.getEtNote());
                orderServer.setRefuseReason("");
                if(groundGuanZhuBean!=null){
                    orderServer.setGroundId(groundGuanZhuBean.getGroundId());
                }else {
                    orderServer.setGroundId("");
                }


                orderServer.setShopName(shopBean.getGsbb().getShopName());

                orderServer.setCoupon("");
                orderServer.setCouponId("");
                orderServer.setActualTotalPrice(total);
                //一商铺一单多商品orderlist

                orderItem.setItemId("");
                orderItem.setOrderId("");
                orderItem.setGoodsId(bcg.getGoodsId());
                orderItem.setGoodsName(bcg.getGoodsName());
                orderItem.setGoodsTitleimgurl(bcg.getGoodsTitleimgurl());
                orderItem.setGoodsNowprice(NumUtils.decimalPointExchange(bcg.getGoodsNowprice()));
                orderItem.setGoodsRights("");
                orderItem.setGoodsCount(1);
                orderItem.setGoodsState(0);
                // Every item records the full total from getTotalPrice as its paid amount, with
                // its count fixed at 1.
                orderItem.setActualPaymentAmount(NumUtils.decimalPointExchange(total));
                orderItem.setRefundReason("");

                itemList.add(orderItem);
                orderServer.setItemlist(itemList);
                orderList.add(orderServer);
            }

        }
        String jsonstr=JsonUtils.toJson(orderList);
        // For example, a delivery cost of 3 with a balance of 5 ticked uses 3 of the balance and
        // charges 0; with the box unticked it charges 300 fen.
        double acturalPay=NumUtils.decimalPointExchange(dataArray.get(0).getGsb().getDeliveryCost().intValue());
        double usePoint=0;
        if(cbUsePoint.isChecked()){
            if(NumUtils.decimalPointExchange(sysLogin.getCurrentpoint())>=acturalPay){
                usePoint=acturalPay;
                acturalPay=0;
                LogUtils.d("sl.getCurrentpoint() >= acturalPay 实付："+acturalPay+"   usePoint:"+usePoint);
            }else {
                usePoint=NumUtils.decimalPointExchange(sysLogin.getCurrentpoint());
                acturalPay=acturalPay-usePoint;
                LogUtils.d("else 实付："+acturalPay+"   usePoint:"+usePoint);
            }
        }
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        int finalActuralPay=(int) Math.round(acturalPay*100);
        startPay(finalActuralPay,usePoint, jsonstr,"bookshoprent");

    }



    /**
     * Removes every goodsList entry with the given id. Removing through the iterator keeps the
     * loop valid while deleting, and "goodsDelete" is broadcast with the id once per removed
     * entry.
     */
    private void delOutOfDateGoods(String goodId){
        for(Iterator<BaiChuangHuiGoodsSQL> it= goodsList.iterator();it.hasNext();){
           BaiChuangHuiGoodsSQL obj=it.next();
            if(obj.getGoodsId().equals(goodId)){
                it.remove();
                BroadcastManager.getInstance(this).sendBroadcast("goodsDelete",goodId);
            }
        }
    }

    /**
     * Sends the order JSON, the amount in fen, the balance used and the selected coupon through
     * TaskRequestInterface.wxPayRequest on a new thread, then acts on the reply's "type" field.
     * Any error or success reply closes the loading dialog and re-enables the button; an exception
     * thrown while sending only closes the dialog.
     */
    private void startPay(int finalActuralPay,double finalUsePoint, String jsonstr,String paytype) {
        new Thread() {
            @Override
            public void run() {
                try {

                    TaskRequestInterface.wxPayRequest(EnjoyshopApplication.getUsername2(),
                            finalActuralPay,
                            0, jsonstr,paytype,"milihui","",finalUsePoint,selectedDetail, new HzsResultCallback<String>() {
                        @Override
                        public void onError(String error) {
                            if(loadingDialog!=null){
                                loadingDialog.dismiss();
                            }
                            ToastUtils.showSafeToast(CreateShopOrderActivity.this, "网络异常，请稍后重试");
                            mBtnCreateOrder.setEnabled(true);
                        }

                        @Override
                        public void onSuccess(String response) {
                            if(loadingDialog!=null){
                                loadingDialog.dismiss();
                            }
                            mBtnCreateOrder.setEnabled(true);
                            try {
                                JSONObject json = new JSONObject(response);
                                PayReq req = new PayReq();

                                // pointsuccess and unpay replies carry "orderid", and rentsuccess
                                // carries "rentid". Each is wrapped in a WXBaseRespBean with error
                                // code 0 and broadcast as goods_buy_success, which the receiver in
                                // init turns into the result screen; an openId of "rentbook" or
                                // "unpay" marks the kind.
                                String type = json.getString("type");
                                if("pointsuccess".equals(type)){
                                    ToastUtils.showSafeToast(CreateShopOrderActivity.this, "支付成功");
                                    String orderId = json.getString("orderid");
                                    WXBaseRespBean respBean = new WXBaseRespBean();
                                    respBean.setErrCode(0);
                                    respBean.setErrStr("");
                                    respBean.setOpenId("");
                                    respBean.setTransaction(orderId);
                                    BroadcastManager.getInstance(CreateShopOrderActivity.this).sendBroadcast("goods_buy_success", JsonUtils.toJson(respBean));
                                }else if("rentsuccess".equals(type)){
                                    ToastUtils.showSafeToast(CreateShopOrderActivity.this, "借阅成功");
                                    String orderId = json.getString("rentid");
                                    WXBaseRespBean respBean = new WXBaseRespBean();
                                    respBean.setErrCode(0);
                                    respBean.setErrStr("");
                                    respBean.setOpenId("rentbook");
                                    respBean.setTransaction(orderId);
                                    BroadcastManager.getInstance(CreateShopOrderActivity.this).sendBroadcast("goods_buy_success", JsonUtils.toJson(respBean));
                                }else if("goodsoutofdate".equals(type)){
                                    ToastUtils.showSafeToast(CreateShopOrderActivity.this, "部分商品已下架，请重新选择后购买");
                                    String goodstr = json.getString("goods");
                                    // The "goods" field lists ids joined by "#". An empty string
                                    // splits into one empty element, which the length check skips.
                                    String[] arraystr = goodstr.split("#");
                                    if(arraystr.length>0){
                                        if(arraystr[0].length()>0){
                                            for(int i=0; i<arraystr.length; i++){
                                                delOutOfDateGoods(arraystr[i]);
                                            }
                                        }
                                    }
                                    mShopOrderAdapter.notifyDataSetChanged();
                                    // The screen closes after pruning, so the user has to choose
                                    // the goods again.
                                    finish();
                                }else if("goodsoutofstock".equals(type)) {
                                    ToastUtils.showSafeToast(CreateShopOrderActivity.this, "部分商品库存不足，请重新选择后购买");

                                    String goodstr = json.getString("goods");
                                    // Out-of-stock goods come back as full beans. Each is matched
                                    // by id to goodsList and merged in by
                                    // GoodsUtils.handGoodsFromServer, with one "goodsUpdate"
                                    // broadcast per match, before the screen closes.
                                    List<BaiChuangHuiGoods> beanlist = JsonUtils.parseList(goodstr, BaiChuangHuiGoods.class);
                                    for(BaiChuangHuiGoods bean: beanlist){
                                        for(BaiChuangHuiGoodsSQL sbean: goodsList){
                                            if(bean.getGoodsId().equals(sbean.getGoodsId())){
                                                GoodsUtils.handGoodsFromServer(bean,sbean);
                                                LogUtils.d("goodsoutofstock bean:"+JsonUtils.toJson(bean)+"   goodsSQLMem:"+JsonUtils.toJson(sbean));
                                                BroadcastManager.getInstance(CreateShopOrderActivity.this).sendBroadcast("goodsUpdate", "");
                                            }
                                        }

                                    }
                                    mShopOrderAdapter.notifyDataSetChanged();
                                    finish();
                                } else if("余额不足".equals(type)){
                                    ToastUtils.showSafeToast(CreateShopOrderActivity.this, "余额不足，支付失败");
                                } else if("blackuser".equals(type)){
                                    ToastUtils.showSafeToast(CreateShopOrderActivity.this, "您暂时无法购买该商铺商品，请联系商家处理");
                                }else if("wxpay".equals(type)){
                                    // The server supplies every PayReq field, including the
                                    // signature. sendReq hands the request to WeChat, and no
                                    // success broadcast is sent from this branch.
                                    String appid = json.getString("appid");
                                    String partnerid = json.getString("partnerid");
                                    String prepayid = json.getString("prepayid");
                                    String packagevalue = json.getString("package");
                                    String noncestr = json.getString("noncestr");
                                    String timestamp = json.getString("timestamp");
                                    String cextdata = json.getString("extdata");
                                    String sign = json.getString("sign");

                                    LogUtils.d(TAG+"appId:"+appid+"   sign:"+sign+"   prepayId:"+prepayid);
                                    req.appId = appid;
                                    req.partnerId = partnerid; //商家id
                                    req.prepayId = prepayid;                   //预支付订单号
                                    req.packageValue = packagevalue;
                                    req.nonceStr = noncestr;  //随机串
                                    req.timeStamp = timestamp;
                                    req.extData = cextdata;
                                    req.sign = sign;//签名
                                    api.sendReq(req);
                                }else if("unpay".equals(type)){
                                    ToastUtils.showSafeToast(CreateShopOrderActivity.this, "预定成功");
                                    String orderId = json.getString("orderid");
                                    WXBaseRespBean respBean = new WXBaseRespBean();
                                    respBean.setErrCode(0);
                                    respBean.setErrStr("unpay");
                                    respBean.setOpenId("unpay");
                                    respBean.setTransaction(orderId);
                                    BroadcastManager.getInstance(CreateShopOrderActivity.this).sendBroadcast("goods_buy_success", JsonUtils.toJson(respBean));
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON, or that lacks a field its type
                                // needs, lands here; the toast points the user to the order list.
                                e.printStackTrace();
                                ToastUtils.showSafeToast(CreateShopOrderActivity.this, "订单结果获取失败，请在订单列表中查看");
                            }
                        }
                    });
                } catch (Exception e) {
                    if(loadingDialog!=null){
                        loadingDialog.dismiss();
                    }
                }
            }
        }.start();
    }

    //选择支付通道并显示
    public void selectPayChannle(String payway) {
        // Stores payway and ticks the row whose key equals it, unticking the other. The check mark
        // is each row's third child, so each row layout needs at least three children; a payway
        // that matches no key unticks both rows.
        for (Map.Entry<String, RelativeLayout> c : channels.entrySet()) {
            payChannel = payway;
            RelativeLayout r = c.getValue();
            if (c.getKey().equals(this.payChannel)) {
                int count = r.getChildCount();
                View iv = r.getChildAt(2);
                iv.setBackgroundResource(R.drawable.icon_check_true);

            } else {
                View iv = r.getChildAt(2);
                iv.setBackgroundResource(R.drawable.icon_check_false);

            }
        }
    }

    /**
     * Reloads addresses each time the screen returns to the foreground. The reply replaces
     * userAddress with the default or first address, including one picked in the dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        getAddress();


    }

    /**
     * Checks the order, then starts a submission. Delivery orders need an address unless pickup is
     * ticked, and every shop type except the library needs an appointment date on the first entry.
     * For isUsePay 1 it disables the button, shows loading and runs the matching builder; for 0 a
     * notice comes first; any other value does nothing.
     */
    private void postNewOrder( ) {
        if(isDelivery){
            if(!ishavedeaddress && !cbUserPick.isChecked()){
                ToastUtils.showSafeToast(this, "请输入收货地址后下单");
                return;
            }
        }
        if("微社区图书馆".equals(groundShopBasicBean.getShopType())){
            //不预约
        }else {
            //需要预约
            if(dataArray.get(0).getYuYueDate()==null){
                ToastUtils.showSafeToast(this,"请选择预约时间段");
                return;
            }
        }

        if (1==groundShopBasicBean.getIsUsePay()) {
            //商品支付
            mBtnCreateOrder.setEnabled(false);
            loadingDialog=LoadingDialog.getInstance(CreateShopOrderActivity.this);
            // A failure to show the dialog is logged and the order still goes ahead.
            try {
                loadingDialog.dialogShow();
            }catch (Exception e){
                LogUtils.e(""+e);
            }
            if("微社区图书馆".equals(groundShopBasicBean.getShopType())){
                // The builder runs 500 ms later through UIUtils.postTaskDelay, so any check inside
                // a builder that stops the order must call resetOrderButton itself.
                UIUtils.postTaskDelay(() -> postShopRentDingdan(), 500);
            }else {
                //商品支付
                UIUtils.postTaskDelay(() -> postShopCartDingdan(), 500);
            }


        }else if(groundShopBasicBean.getIsUsePay()==0){
            // Shops without online payment first show a notice asking the user to pay offline on
            // receipt. Only confirming goes ahead; cancelling leaves the button enabled and sends
            // nothing.
            Dialog alertDialog = new AlertDialog.Builder(this,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("提示")
                    .setMessage("当前商铺未开通线上支付方式，请在收货时线下完成支付")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mBtnCreateOrder.setEnabled(false);
                            loadingDialog=LoadingDialog.getInstance(CreateShopOrderActivity.this);
                            try {
                                loadingDialog.dialogShow();
                            }catch (Exception e){
                                LogUtils.e(""+e);
                            }
                            if("微社区图书馆".equals(groundShopBasicBean.getShopType())){
                                UIUtils.postTaskDelay(() -> postShopRentDingdan(), 500);
                            }else {
                                //商品支付
                                UIUtils.postTaskDelay(() -> postShopCartDingdan(), 500);
                            }

                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create();
            alertDialog.show();
            alertDialog.setCancelable(false);
        }
    }

    /**
     * Shows userAddress when any address exists. Otherwise it blanks the name and phone and asks
     * the user to choose an address; the label view is only touched in the first case.
     */
    private void showAdress(){
        if(ishavedeaddress){

            if("".equals(userAddress.getAddressLable())){
                addressLable.setVisibility(View.GONE);
            }else {
                addressLable.setVisibility(View.VISIBLE);
                addressLable.setText(userAddress.getAddressLable());
            }
            tvUserName.setText(userAddress.getUserName());
            tvUserPhone.setText(userAddress.getUserPhone());
            aivToAddress.getTvTitle().setText(userAddress.getUserSmallAddress());
        }else {
            tvUserName.setText("");
            tvUserPhone.setText("");
            aivToAddress.getTvTitle().setText("请选择收货地址");
        }
    }

    /**
     * Fetches the user's addresses and picks the one flagged as default (userIsDefault 1), else
     * the first. An empty list clears ishavedeaddress but leaves userAddress as it was. A
     * "failback" reply only refreshes the display from the current state.
     */
    private void getAddress(){
        TaskRequestInterface.getAddress(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (response.trim().contains("failback")) {
                    showAdress();
                    return;
                }
                mAddressDataList= JsonUtils.parseList(response.trim(), BaiChuangHuiUserAddress.class);
                ishavedeaddress=false;
                ishavadefault=false;
                if(mAddressDataList.size()>0){
                    ishavedeaddress=true;
                    for(int i=0; i<mAddressDataList.size(); i++){
                        if(mAddressDataList.get(i).getUserIsDefault()==1){
                            userAddress=mAddressDataList.get(i);
                            ishavadefault=true;
                            break;
                        }
                    }
                    if(!ishavadefault){
                        userAddress=mAddressDataList.get(0);
                    }
                }
                showAdress();

            }
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Loads coupons for the shop owner, with arguments 0 and 20, into groundActivityDetailList.
     * Success, a "failback" reply and an error all end by showing the coupon-free amounts.
     */
    private void getCoupon(){
        TaskRequestInterface.GroundActivityDetailGetMe(groundShopBasicBean.getShopOwner(), 0, 20, new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                showDefaultPreferentialPrice();
            }

            @Override
            public void onSuccess(String response) {
                if (response.trim().contains("failback")) {
                    showDefaultPreferentialPrice();
                    return;
                }
                groundActivityDetailList=JsonUtils.parseList(response.trim(), GroundActivityDetail.class);
                showDefaultPreferentialPrice();
            }
        });
    }

    /**
     * Walks the coupons in list order and stops at the first discount or no-threshold coupon,
     * labelling the coupon row with it. A full-reduction coupon is taken only when the total
     * reaches its threshold and does not stop the loop. Returns the amount off rounded to two
     * decimals.
     */
    private double getDefaultPreferentialPrice(double total, List<GroundActivityDetail> groundActivityDetailList){
        double payDiscount=0;
        for(GroundActivityDetail groundActivityDetail: groundActivityDetailList){
            if(groundActivityDetail.getType()==0){
                //折扣券
                payDiscount=new BigDecimal((10-selectedDetail.getDiscount())*total).divide(ConstantUtils.num10,2,BigDecimal.ROUND_HALF_UP).doubleValue();
                selectedDetail=groundActivityDetail;
                aivSelectCoupon.getTvContent().setText("折扣"+selectedDetail.getDiscount());
                break;
            }else if(groundActivityDetail.getType()==1){
                payDiscount=groundActivityDetail.getSubPrice();
                selectedDetail=groundActivityDetail;
                aivSelectCoupon.getTvContent().setText("无门槛券-"+payDiscount+"元");
                break;
            }else if(groundActivityDetail.getType()==2){
                if(total<groundActivityDetail.getFullPrice()){
                    aivSelectCoupon.getTvContent().setText("无优惠信息");
                }else {
                    payDiscount=groundActivityDetail.getSubPrice();
                    selectedDetail=groundActivityDetail;
                    aivSelectCoupon.getTvContent().setText("满减券-"+payDiscount+"元");
                }
            }
        }

        return new BigDecimal(payDiscount).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns the amount the coupon takes off the total. When the coupon cannot apply, it returns
     * 0 after clearing selectedDetail and, in most cases, labelling the row "no discount".
     * Discount coupons need a positive total, no-threshold coupons need a total of at least their
     * sub price, and full-reduction coupons need both the threshold and the sub price.
     */
    private double getSelectPreferentialPrice(double total, GroundActivityDetail selectDetail){
        double payDiscount=0;
        if(selectDetail.getType()==0){
            //折扣券
            if(total<=0){
                selectedDetail=null;
                ToastUtils.showSafeToast(this,"商品价格异常");
                return 0;
            }
            // The amount off is the part of ten not kept, times the total, divided by
            // ConstantUtils.num10 to two decimals; if it exceeds the total, the coupon is dropped.
            payDiscount=new BigDecimal((10-selectedDetail.getDiscount())*total).divide(ConstantUtils.num10,2,BigDecimal.ROUND_HALF_UP).doubleValue();
            if(payDiscount>total){
                selectedDetail=null;
                ToastUtils.showSafeToast(this,"无法使用会员券");
                aivSelectCoupon.getTvContent().setText("无优惠信息");
                return 0;
            }else {
                aivSelectCoupon.getTvContent().setText("折扣"+selectedDetail.getDiscount());
            }

        }else if(selectDetail.getType()==1){
            payDiscount=selectDetail.getSubPrice();
            // For example, a 5-off coupon is refused on a total of 3, and on a total of 50 it
            // returns 5.
            if(total<payDiscount){
                ToastUtils.showSafeToast(this,"无法使用当前优惠券");
                aivSelectCoupon.getTvContent().setText("无优惠信息");
                selectedDetail=null;
                return 0;
            }else {
                aivSelectCoupon.getTvContent().setText("无门槛券-"+payDiscount+"元");
            }

        }else if(selectDetail.getType()==2){
            if(total<selectDetail.getFullPrice()){
                ToastUtils.showSafeToast(this,"满减红包不可用");
                aivSelectCoupon.getTvContent().setText("无优惠信息");
                selectedDetail=null;
                return 0;
            }else {
                payDiscount=selectDetail.getSubPrice();
                aivSelectCoupon.getTvContent().setText("满减券-"+payDiscount+"元");
                if(total<payDiscount){
                    selectedDetail=null;
                    ToastUtils.showSafeToast(this,"无法使用当前优惠券");
                    return 0;
                }
            }
        }

        return payDiscount;
    }

    /**
     * Shows the plain goods total as both the amount due and the amount to pay, with the coupon
     * line hidden. No coupon or balance is applied here, whatever the coupon list holds.
     */
    public void showDefaultPreferentialPrice(){
        double payDiscount=0;
        double total=getTotalPrice();
        if(groundActivityDetailList.size()==0){
            tvPreferential.setVisibility(View.GONE);
        }else {
            tvPreferential.setVisibility(View.GONE);
        }
        txt_totalorigin.setText("应付："+total);
        total=new BigDecimal(total-payDiscount).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).doubleValue();
        mTxtTotal.setText("实付："+total);
    }
    /**
     * Recomputes the display with the selected coupon and, if the box is ticked, the balance, and
     * syncs isUsePoint with the checkbox. For example, a total of 50 with a 5-off coupon leaves
     * 45, and a balance of 20 then takes the else branch and shows a deduction of 20.
     */
    public void showSelectPreferentialPrice(){
        double payDiscount=0;
        double total=getTotalPrice();
        if(selectedDetail==null){
            tvPreferential.setVisibility(View.GONE);
        }else {
            payDiscount=getSelectPreferentialPrice(total,selectedDetail);
            tvPreferential.setVisibility(View.VISIBLE);
            tvPreferential.setText("优惠："+payDiscount);
        }
        txt_totalorigin.setText("应付："+total);
        // Reads sysLogin, so this gives correct figures only after the account request has
        // returned.
        double userPoint = NumUtils.decimalPointExchange(sysLogin.getCurrentpoint());
        if(cbUsePoint.isChecked()){
            isUsePoint=true;
            total=new BigDecimal(total-payDiscount).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).doubleValue();
            if(userPoint>=total){
                tvUseCashOutPoint.setText("抵扣："+total+"元");
                mTxtTotal.setText("实付：0");
            }else {
                tvUseCashOutPoint.setText("抵扣："+userPoint+"元");
                mTxtTotal.setText("实付："+(new BigDecimal(total-userPoint)).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).doubleValue());
            }
        }else {
            isUsePoint=false;
            total=new BigDecimal(total-payDiscount).divide(ConstantUtils.num1,2,BigDecimal.ROUND_HALF_UP).doubleValue();
            mTxtTotal.setText("实付："+total);
        }
    }
}
