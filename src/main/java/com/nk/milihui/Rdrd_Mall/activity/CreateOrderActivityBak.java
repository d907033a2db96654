/*
 * Order confirmation screen that builds and submits orders for one of five entry modes, taken from
 * the "type" extra: normal, freeget, freehall, pointexchange, or a list of shopping-cart lines.
 * init reads the goods data from the intent, loads the user's points record and address list, and
 * fills the price area and click handlers. Tapping the order button runs postNewOrder, which needs
 * an address to be present first. It then routes to a free-order request, a point-exchange
 * request, or a cart request. The cart request can spend points, and it hands the server's reply
 * to the WeChat pay SDK. The address picked on AddressListActivity comes back through an
 * activity-result launcher and the handler, and replaces the current address in ua.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.MyGoodsOrderAdapter;
import com.nk.milihui.HAdapter.ShopCartShowAdapter;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsLocal;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderItem;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsShopCartLocal;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiUserAddress;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GoodsUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.FullyLinearLayoutManager;
import com.nk.milihui.Rdrd_Mall.widget.WrapContentLinearLayoutManager;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 订单详情页面
 */
public class CreateOrderActivityBak extends BaseActivity {

    //支付渠道常量
    private static final String CHANNEL_ALIPAY = "alipay";
    /**
     * The two channel keys index the channels map, and selectPayChannle compares them with the tag
     * of the tapped layout.
     */
    private static final String CHANNEL_WECHAT = "wx";
    TextView addressDefault;
    TextView addressLable;
    /**
     * 收货人
     */
    TextView username_order;
    /**
     * 收货人电话
     */
    TextView userphone_order;
    /**
     * 大地址
     */
    TextView bigaddress_order;
    /**
     * 小地址
     */
    TextView smalladdress_order;
    TextView txtOrder;
    RecyclerView rvShopCart;
    RelativeLayout llYuYue;
    ArrowItemView aivItemSelectDate;
    TextView tvDate;
    TextView tv_title;
    TextView tvCashOutPoint;
    TextView tvUseCashOutPoint;
    CheckBox cbUsePoint;
    RelativeLayout mLayoutAlipay;
    RelativeLayout mLayoutWechat;
    RelativeLayout rlUsePoint;
    View mRbAlipay;
    View mRbWechat;
    TextView mBtnCreateOrder;
    /**
     * 上面的实付, 原价，和折扣
     */
    TextView mTxtTotal;
    TextView txt_totalorigin;
    TextView txt_discount;
    EnjoyshopToolBar mToolBar;
    LinearLayout rl_addr;
    private MyGoodsOrderAdapter mAdapter;
    private ShopCartShowAdapter shopCartShowAdapter = null;
    private Sys_login sl = null;
    private IWXAPI api;
    /**
     * Starts on the Alipay key but changes only through selectPayChannle; none of the order
     * requests below read it.
     */
    private String payChannel = CHANNEL_ALIPAY;
    /**
     * Maps each channel key to its row layout so selectPayChannle can switch the chosen or
     * unchosen marker on every row.
     */
    private HashMap<String, RelativeLayout> channels = new HashMap<>();
    private BaiChuangHuiGoods goodsBean = new BaiChuangHuiGoods();
    /**
     * For single-goods modes, init wraps goodsBean in sclocal and puts it in this one-element list
     * so MyGoodsOrderAdapter can show it.
     */
    List<BaiChuangHuiGoodsShopCartLocal> scl_list = new ArrayList<>();
    BaiChuangHuiGoodsShopCartLocal sclocal = new BaiChuangHuiGoodsShopCartLocal();
    private BaiChuangHuiUserAddress ua = new BaiChuangHuiUserAddress();
    private List<BaiChuangHuiUserAddress> mAddressDataList = new ArrayList<>();
    //是否有地址
    private boolean ishavedeaddress = false;
    //是否有设为默认的地址
    private boolean ishavadefault = false;
    //是否已选择地址
    private boolean isAddressChosen = false;
    /**
     * Mode string from the intent. postNewOrder and init branch on it, and any value other than
     * the five known ones makes init show an error toast and finish.
     */
    private String type = "";
    //积分
    double fenPoint = 0;
    /**
     * Cart lines parsed in "shopcart" mode only; in the other modes it stays null.
     * postShopCartDingdan and the point toggles read it.
     */
    private List<BaiChuangHuiGoodsShopCartLocal> dataArray;
    Intent intent = null;
    Calendar calendar = Calendar.getInstance();
    private GroundGuanZhuBean groundGuanZhuBean = null;
    private GroundShopBasicBean gsbb = null;
    /**
     * Formats amounts with exactly two decimals, e.g. 7.5 becomes "7.50".
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * 通过intent中启动选择地址的activity，选择地址完成后，在onActivityResult中接收结果
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Gets the address-list result. Only result code 1004 with data is used; the
                // address JSON is passed to the handler instead of being parsed here.
                @Override
                public void onActivityResult(ActivityResult result) {
                    LogUtils.d("onActivityResult");
                    Intent data = result.getData();
                    if (result.getResultCode() == 1004) {
                        LogUtils.d("result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS");
                        if (data != null) {
                            LogUtils.d("data != null");
                            Bundle extras = data.getExtras();
                            String addressStr = extras.getString("address");
                            Message msg = new Message();
                            // Message code that the handler below checks to know the payload is
                            // address JSON.
                            msg.what = -1431655766;
                            msg.obj = addressStr;
                            handler.sendMessage(msg);
                        }

                    }

                }
            });

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and can update
     * the address views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the address message code is acted on; messages with any other code fall through
            // with no effect.
            if (msg.what == -1431655766) {
                String s = msg.obj.toString();
                LogUtils.d(s);
                // Sets isAddressChosen so that later getAddress reloads, such as the one in
                // onResume, keep this pick instead of the default address.
                ua = JsonUtils.fromJson(s, BaiChuangHuiUserAddress.class);
                isAddressChosen = true;
                ishavedeaddress = true;

                username_order.setText(ua.getUserName());
                userphone_order.setText(ua.getUserPhone());
                bigaddress_order.setText(ua.getUserAddress());
                smalladdress_order.setText(ua.getUserSmallAddress());
            }


        }
    };

    /**
     * 预约时间
     */
    ActivityResultLauncher<Intent> selectDateLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    LogUtils.d("onActivityResult");
                    Intent data = result.getData();
                    if (result.getResultCode() == 1004) {
                        LogUtils.d("result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS");
                        if (data != null) {
                            LogUtils.d("data != null");
                            Bundle extras = data.getExtras();
                            String time = extras.getString("item");
                            Message msg = new Message();
                            // Sends the picked time string to the handler under a code that
                            // differs from the address message.
                            msg.what = -1145324613;
                            msg.obj = time;
                            handler.sendMessage(msg);
                        }

                    }

                }
            });

    /**
     * 获取地址列表
     */
    private void getAddress() {

        EnjoyshopApplication.getApplicationInstance();
        // Trims the username from the application-wide user object; user() must not return null
        // here, since that would throw before the request is sent.
        final String userAccount = EnjoyshopApplication.user().getUsername().trim();

        // Also called from onResume, so the list reloads each time the screen comes back to the
        // front.
        OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "get_myaddress").addParams("username", userAccount).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // A reply of exactly "fail", or one containing "failback", skips both the
                        // parsing and the redraw.
                        if ("fail".equals(response.trim()) || response.trim().contains("failback")) {
                        } else {
                            mAddressDataList = JsonUtils.parseList(response.trim(), BaiChuangHuiUserAddress.class);
                            // Chooses an address only when the list is not empty and the user has
                            // not picked one. The first entry with default flag 1 wins; e.g. with
                            // flags [0,1,1], index 1 is used.
                            if (mAddressDataList.size() > 0 && !isAddressChosen) {
                                ishavedeaddress = true;
                                for (int i1 = 0; i1 < mAddressDataList.size(); i1++) {
                                    BaiChuangHuiUserAddress aa = mAddressDataList.get(i1);
                                    if (aa.getUserIsDefault() == 1) {
                                        ua = mAddressDataList.get(i1);
                                        ishavadefault = true;
                                        break;
                                    }
                                }
                                // Falls back to the first address when none is flagged as default.
                                // ishavadefault keeps the value it got from earlier loads, because
                                // it is never reset.
                                if (!ishavadefault) {
                                    ua = mAddressDataList.get(0);
                                }
                            }


                            // Redraws in every non-failure case, so an empty list still shows the
                            // "please choose an address" prompt when no address was set before.
                            showAdress();
                        }
                    }
                });
    }


    /**
     * Sums count × price / 10000 over checked lines only, in float. E.g. count 2 at price 125000
     * gives 2 × 12.5 = 25.0.
     */
    private float getShopTotalPrice(List<BaiChuangHuiGoodsLocal> sclocals) {
        float sum1 = 0f;
        for (BaiChuangHuiGoodsLocal s : sclocals) {
            if (s.isChecked()) {
                float itemPrice = 0f;
                itemPrice = (float) (s.getCount() * (float) (s.getGoodsNowprice() * 1.0 / 10000));
                sum1 += itemPrice;
            }
        }
        return sum1;
    }

    /**
     * Pads to two digits: 5 becomes "05" and 12 stays "12". Any value below 10, negatives
     * included, just gets a "0" in front.
     */
    private String getTv(int i) {
        if (i >= 10) {
            return i + "";
        } else {
            return "0" + i;
        }
    }

    /**
     * Blanks the toolbar's right button text but still attaches postNewOrder to it, so that button
     * does the same as the order button.
     */
    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("订单详情");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postNewOrder();
            }
        });
    }

    /**
     * 提交免费领取的订单
     */
    private void postDingdanMianFei() {
        // Builds one order with a single item of count 1 from goodsBean and the current address
        // ua. Actual total and delivery cost are zero, while the order total keeps the goods'
        // listed price.
        EnjoyshopApplication.getApplicationInstance();
        final String userAccount = EnjoyshopApplication.user().getUsername();
        BaiChuangHuiGoodsOrderServer gos = new BaiChuangHuiGoodsOrderServer();
        List<BaiChuangHuiGoodsOrderItem> webOrderItemLists = new ArrayList<>();

        gos.setOrderId("");
        gos.setUserAccount(userAccount);
        gos.setOrderState(0);
        gos.setOrderdate(new Date());
        gos.setOrderCode("");
        gos.setPickingMethod("三方配送");
        gos.setOrderDelevDate(null);
        gos.setOrderRecDate(null);
        gos.setGoodsOwner(goodsBean.getGoodsOwner());
        gos.setOrderCommentDate(null);
        gos.setOrderRecName(ua.getUserName());
        gos.setOrderRecPhone(ua.getUserPhone());
        gos.setOrderBigAddress(ua.getUserAddress());
        gos.setOrderSmallAddress(ua.getUserSmallAddress());
        gos.setAddressLable(ua.getAddressLable());
        gos.setOrderTotalPrice(goodsBean.getGoodsNowprice());
        gos.setActualTotalPrice(0.0);
        gos.setDeliveryCost(0.0);
        gos.setYuyueTime(null);
        gos.setOrderStarttime(0);
        gos.setOrderEndtime(0);
        gos.setOrderNotes("");
        gos.setRefuseReason("");

        // The ground id comes from the application's stored GuanZhu bean, or is empty when none is
        // set.
        if (groundGuanZhuBean!=null) {
            gos.setGroundId(groundGuanZhuBean.getGroundId());
        }else {
            gos.setGroundId("");
        }


        BaiChuangHuiGoodsOrderItem bgoi = new BaiChuangHuiGoodsOrderItem();
        bgoi.setItemId("");
        bgoi.setOrderId("");
        bgoi.setGoodsId(goodsBean.getGoodsId());
        bgoi.setGoodsName(goodsBean.getGoodsName());
        bgoi.setGoodsTitleimgurl(goodsBean.getGoodsTitleimgurl());
        bgoi.setGoodsNowprice(goodsBean.getGoodsNowprice());
        bgoi.setGoodsRights(goodsBean.getGoodsRights());
        bgoi.setGoodsCount(1);
        bgoi.setGoodsState(0);
        bgoi.setActualPaymentAmount(goodsBean.getGoodsNowprice());
        webOrderItemLists.add(bgoi);
        gos.setItemlist(webOrderItemLists);


        final String postclass = JsonUtils.toJson(gos);

        // Posted with type "mianfeina". The server reply is only checked against "fail"; any other
        // body counts as success.
        OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "push_freegetgoodsorder")
                .addParams("username", userAccount)
                .addParams("postclass", postclass)
                .addParams("type", "mianfeina")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Turns the button back on, since postNewOrder turned it off before this request
                // was sent.
                mBtnCreateOrder.setEnabled(true);
                ToastUtils.showSafeToast(CreateOrderActivityBak.this, "网络异常");
            }

            @Override
            public void onResponse(String response, int i) {
                if ("fail".equals(response.trim())) {
                    mBtnCreateOrder.setEnabled(true);
                    ToastUtils.showSafeToast(CreateOrderActivityBak.this, "网络异常，请稍后重试");
                } else {
                    mBtnCreateOrder.setEnabled(true);
                    ToastUtils.showSafeToast(CreateOrderActivityBak.this, "兑换成功");
                    finish();


                }
            }
        });
    }

    /**
     * 积分兑换商品订单
     */
    private void postDingdanPointExchange() {
        // Same single-item order shape as postDingdanMianFei, but the picking method and dates
        // depend on the goods' first category.
        EnjoyshopApplication.getApplicationInstance();
        final String userAccount = EnjoyshopApplication.user().getUsername();
        BaiChuangHuiGoodsOrderServer gos = new BaiChuangHuiGoodsOrderServer();
        List<BaiChuangHuiGoodsOrderItem> webOrderItemLists = new ArrayList<>();

        gos.setOrderId("");
        gos.setUserAccount(userAccount);
        gos.setOrderState(0);
        gos.setOrderdate(new Date());
        gos.setOrderCode("");
        // Goods in the virtual-resource category get "auto delivery" and have their delivery and
        // receipt dates set to now. Every other category is store pickup with no dates.
        if ("虚拟资源".equals(goodsBean.getGoodsFirstcategory())) {
            gos.setPickingMethod("自动发货");
            Date delevDate = new Date();
            Date recdate = new Date();
            gos.setOrderDelevDate(delevDate);
            gos.setOrderRecDate(recdate);
            gos.setOrderCommentDate(null);
        } else {
            gos.setPickingMethod("到店自提");
            gos.setOrderDelevDate(null);
            gos.setOrderRecDate(null);
            gos.setOrderCommentDate(null);
        }
        gos.setGoodsOwner(goodsBean.getGoodsOwner());
        gos.setOrderRecName(ua.getUserName());
        gos.setOrderRecPhone(ua.getUserPhone());
        gos.setOrderBigAddress(ua.getUserAddress());
        gos.setOrderSmallAddress(ua.getUserSmallAddress());
        gos.setAddressLable(ua.getAddressLable());

        gos.setOrderTotalPrice(goodsBean.getGoodsNowprice());
        gos.setActualTotalPrice(0.0);
        gos.setDeliveryCost(0.0);
        gos.setYuyueTime(null);
        gos.setOrderStarttime(0);
        gos.setOrderEndtime(0);
        gos.setOrderNotes("");
        gos.setRefuseReason("");
        if (groundGuanZhuBean!=null) {
            gos.setGroundId(groundGuanZhuBean.getGroundId());
        }else {
            gos.setGroundId("");
        }


        BaiChuangHuiGoodsOrderItem bgoi = new BaiChuangHuiGoodsOrderItem();
        bgoi.setItemId("");
        bgoi.setOrderId("");
        bgoi.setGoodsId(goodsBean.getGoodsId());
        bgoi.setGoodsName(goodsBean.getGoodsName());
        bgoi.setGoodsTitleimgurl(goodsBean.getGoodsTitleimgurl());
        bgoi.setGoodsNowprice(goodsBean.getGoodsNowprice());
        bgoi.setGoodsRights(goodsBean.getGoodsRights());
        bgoi.setGoodsCount(1);
        bgoi.setGoodsState(0);
        bgoi.setActualPaymentAmount(goodsBean.getGoodsNowprice());

        webOrderItemLists.add(bgoi);
        gos.setItemlist(webOrderItemLists);

        final String postclass = JsonUtils.toJson(gos);

        // Uses the same endpoint as the free order, with type "pointexchange". The server tells
        // the two flows apart by this parameter.
        OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "push_freegetgoodsorder")
                .addParams("username", userAccount)
                .addParams("postclass", postclass)
                .addParams("type", "pointexchange")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                mBtnCreateOrder.setEnabled(true);
                ToastUtils.showSafeToast(CreateOrderActivityBak.this, "网络异常");
            }

            @Override
            public void onResponse(String response, int i) {
                // On any reply other than "fail" this shows success, opens the order list and
                // closes the screen. The button stays off because the activity is finishing.
                if ("fail".equals(response.trim())) {
                    mBtnCreateOrder.setEnabled(true);
                    ToastUtils.showSafeToast(CreateOrderActivityBak.this, "网络异常，请稍后重试");
                } else {
                    ToastUtils.showSafeToast(CreateOrderActivityBak.this, "兑换成功");
                    BaiChuangHuiGoodsOrderServer cl = JsonUtils.fromJson(response.trim(), BaiChuangHuiGoodsOrderServer.class);
                    startActivity(new Intent(CreateOrderActivityBak.this, MyOrdersActivity.class), true);
                    finish();
                }
            }
        });
    }


    /**
     * 下单
     */
    private void postNewOrder() {
        // Refuses to submit until an address exists, from either the address list or the picker.
        // The button is left on so the user can try again.
        if (!ishavedeaddress) {
            ToastUtils.showSafeToast(this, "请输入收货地址后下单");
            return;
        }
        // Disabled before sending to stop double submission. Each request callback below turns it
        // back on when it fails.
        mBtnCreateOrder.setEnabled(false);
        // A zero price sends a free order before the mode is checked, so a zero-priced
        // pointexchange item also takes the free-order path.
        if (!"shopcart".equals(type)) {
            if (goodsBean.getGoodsNowprice() == 0) {
                postDingdanMianFei();
            } else if ("pointexchange".equals(type)) {
                postDingdanPointExchange();
            }


        } else if ("shopcart".equals(type)) {
            // Cart mode ignores goodsBean and builds its orders from dataArray instead.
            postShopCartDingdan();
        }
    }


    /**
     * 购物车的订单提交
     */
    private void postShopCartDingdan() {
        EnjoyshopApplication.getApplicationInstance();
        final String userAccount = EnjoyshopApplication.user().getUsername();
        List<BaiChuangHuiGoodsOrderServer> glist = new ArrayList<>();
        // Creates one server order per cart line, each holding a single item. The owner is that
        // line's user account, and the total is price × count, e.g. 125000 × 2 = 250000 in the
        // same units as the goods price.
        for (BaiChuangHuiGoodsShopCartLocal scl : dataArray) {
            BaiChuangHuiGoodsOrderServer gos = new BaiChuangHuiGoodsOrderServer();
            List<BaiChuangHuiGoodsOrderItem> webOrderItemLists = new ArrayList<>();

            gos.setOrderId("");
            gos.setUserAccount(userAccount);
            gos.setOrderState(0);
            gos.setOrderdate(new Date());
            gos.setOrderCode("");
            gos.setPickingMethod("商家配送");
            gos.setOrderDelevDate(null);
            gos.setOrderRecDate(null);
            gos.setGoodsOwner(scl.getUserAccount());
            gos.setOrderCommentDate(null);
            gos.setOrderRecName(ua.getUserName());
            gos.setOrderRecPhone(ua.getUserPhone());
            gos.setOrderBigAddress(ua.getUserAddress());
            gos.setOrderSmallAddress(ua.getUserSmallAddress());
            gos.setAddressLable(ua.getAddressLable());
            gos.setDeliveryCost(0.00);
            gos.setRefuseReason("");
            if (groundGuanZhuBean!=null) {
                gos.setGroundId(groundGuanZhuBean.getGroundId());
            }else {
                gos.setGroundId("");
            }

            BaiChuangHuiGoodsOrderItem bgoi = new BaiChuangHuiGoodsOrderItem();
            bgoi.setItemId("");
            bgoi.setOrderId("");
            bgoi.setGoodsId(scl.getGoodsId());
            bgoi.setGoodsName(scl.getGoodsName());
            bgoi.setGoodsTitleimgurl(scl.getGoodsTitleimgurl());
            bgoi.setGoodsNowprice(scl.getGoodsNowprice());
            bgoi.setGoodsRights(scl.getGoodsRights());
            bgoi.setGoodsCount(scl.getCount());
            bgoi.setGoodsState(0);
            bgoi.setActualPaymentAmount(scl.getGoodsNowprice() * scl.getCount());
            webOrderItemLists.add(bgoi);
            gos.setOrderTotalPrice(scl.getGoodsNowprice() * scl.getCount());

            gos.setItemlist(webOrderItemLists);
            glist.add(gos);
        }


        // Serialises the whole list of orders as one JSON array, which goes to the pay endpoint as
        // "postclass".
        final String postclass = JsonUtils.toJson(glist);

        // totalFee is in hundredths of the amount GoodsUtils returns, rounded to the nearest whole
        // number. E.g. 12.5 becomes 1250.
        double allprice = GoodsUtils.getTotalPrice(dataArray);
        int currentPayPrice = (int) Math.round(allprice * 100);
        int allintPoints = 0;
        //使用积分

        if (cbUsePoint.isChecked()) {
            // Point value is currentpoint / 100. It is compared with the hundredths figure above,
            // so points cover the whole order once currentpoint / 100 ≥ totalFee.
            double ownpoint = sl.getCurrentpoint() / 100d;
            if (ownpoint >= currentPayPrice) {
                LogUtils.d("实付：0");
                //当使用积分超过实际价格时
                currentPayPrice = 0;
                // Full cover: nothing is paid in cash, and the points used are allprice × 10000,
                // e.g. 12.5 gives 125000.
                allintPoints = (int) (allprice * 10000);
            } else {
                // Partial cover: the point value is divided by ConstantUtils.num100 to two places,
                // rounding half up. That amount comes off the total before it is turned into
                // hundredths again, and is reported × 10000 as the points used.
                BigDecimal decimalown = new BigDecimal(ownpoint);
                BigDecimal decimalfen = decimalown.divide(ConstantUtils.num100, 2, BigDecimal.ROUND_HALF_UP);
                String ff = decimalfen.toString();
                currentPayPrice = (int) Math.round((allprice - decimalfen.floatValue()) * 100);
                allintPoints = (int) (decimalfen.floatValue() * 10000);
            }
        }

        // The WeChat API object is created here and kept in the field, because the response
        // callback below uses it to send the pay request.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Copied to final locals so the anonymous thread and callback can read them.
        final int finalActuralPay = currentPayPrice;
        final int finalUsePoint = allintPoints;
        // The request is sent from a new thread. Any exception thrown while building or sending it
        // is caught here and dropped, and the button stays off.
        new Thread() {
            @Override
            public void run() {
                try {

                    // "totalFee" carries the cash part in hundredths and "usePoint" the points
                    // spent, both as computed above.
                    OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "v1/weixin/apppay.json").addParams("userId", userAccount)
                            .addParams("totalFee", String.valueOf(finalActuralPay))
                            .addParams("postclass", postclass)
                            .addParams("paytype", "goods")
                            .addParams("platform", "milihui")
                            .addParams("openid", "")
                            .addParams("usePoint", String.valueOf(finalUsePoint))
                            .build()
                            .execute(new StringCallback() {

                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    mBtnCreateOrder.setEnabled(true);
                                    ToastUtils.showSafeToast(CreateOrderActivityBak.this, "网络异常，请稍后重试");
                                }

                                @Override
                                public void onResponse(String response, int i) {
                                    // Turns the button back on for every reply, before the body is
                                    // read, so each outcome below leaves it usable.
                                    mBtnCreateOrder.setEnabled(true);
                                    try {
                                        LogUtils.d("onResponse response:" + response.trim());
                                        JSONObject jsonObjectqqqqq = new JSONObject(response);
                                        PayReq req = new PayReq();
                                        String appId = jsonObjectqqqqq.getString("appid");
                                        // An empty appid shows the "goods removed from sale" toast
                                        // and stops there.
                                        if ("".equals(appId)) {
                                            ToastUtils.showSafeToast(CreateOrderActivityBak.this, "该商品已下架");
                                            return;
                                        }
                                        // An appid of "success" means the server settled the order
                                        // without a WeChat payment, e.g. when points covered it in
                                        // full. The screen goes straight to the order list.
                                        if ("success".equals(appId)) {
                                            ToastUtils.showSafeToast(CreateOrderActivityBak.this, "购买成功");
                                            startActivity(new Intent(CreateOrderActivityBak.this, MyOrdersActivity.class), true);
                                            finish();
                                            return;
                                        }
                                        // Any other reply must carry all of these keys. getString
                                        // throws JSONException when one is missing, which leads to
                                        // the network-error toast.
                                        String partnerId = jsonObjectqqqqq.getString("partnerid");
                                        String prepayId = jsonObjectqqqqq.getString("prepayid");
                                        String packageValue = jsonObjectqqqqq.getString("package");
                                        String nonceStr = jsonObjectqqqqq.getString("noncestr");
                                        String timeStamp = jsonObjectqqqqq.getString("timestamp");
                                        String extData = jsonObjectqqqqq.getString("extdata");
                                        String sign2 = jsonObjectqqqqq.getString("sign");

                                        LogUtils.d(TAG + "appId:" + appId + "   sign:" + sign2 + "   prepayId:" + prepayId);
                                        req.appId = appId;
                                        req.partnerId = partnerId;
                                        req.prepayId = prepayId;
                                        req.packageValue = packageValue;
                                        req.nonceStr = nonceStr;
                                        req.timeStamp = timeStamp;
                                        req.extData = extData;
                                        req.sign = sign2;
                                        // Hands the signed request to WeChat. The outcome comes
                                        // back later as the "goods_buy_success" broadcast
                                        // registered in init.
                                        api.sendReq(req);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.showSafeToast(CreateOrderActivityBak.this, "网络异常，请稍后重试");
                                    }
                                }
                            });
                } catch (Exception e) {
                    // request errors are ignored
                }
            }
        }.start();

    }

    /**
     * Fills the address block from ua. The "default" badge follows ishavadefault, and the label
     * row is hidden only when the label is exactly empty.
     */
    private void showAdress() {
        if (ishavedeaddress) {
            if (ishavadefault) {
                addressDefault.setVisibility(View.VISIBLE);
            } else {
                addressDefault.setVisibility(View.GONE);
            }
            if (!"".equals(ua.getAddressLable())) {
                addressLable.setVisibility(View.VISIBLE);
                addressLable.setText(ua.getAddressLable());
            } else {
                addressLable.setVisibility(View.GONE);
            }


            username_order.setText(ua.getUserName());
            userphone_order.setText(ua.getUserPhone());
            bigaddress_order.setText(ua.getUserAddress());
            smalladdress_order.setText(ua.getUserSmallAddress());
        } else {
            // With no address the name view shows a prompt and the other three fields are hidden.
            // The true branch above sets their text but not their visibility.
            username_order.setText("请选择收货地址");
            userphone_order.setVisibility(View.GONE);
            bigaddress_order.setVisibility(View.GONE);
            smalladdress_order.setVisibility(View.GONE);
        }


    }

    @Override
    public int getContentResourseId() {
        // Layout inflated by BaseActivity. initView looks up every view below in it.
        return R.layout.activity_create_order_bak;
    }

    @Override
    public void init() {

        // Expects the extras bundle to exist. "itemClickGoods" holds the goods JSON: a single
        // goods object in the four single-goods modes, or a list of cart lines in "shopcart".
        Bundle bundle = getIntent().getExtras();
        String jsonFromOutside = bundle.getString("itemClickGoods");
        type = bundle.getString("type");

        /** 从intent得到 商品数据 */
        if ("normal".equals(type)) {
            goodsBean = JsonUtils.fromJson(jsonFromOutside, BaiChuangHuiGoods.class);
        } else if ("pointexchange".equals(type)) {
            goodsBean = JsonUtils.fromJson(jsonFromOutside, BaiChuangHuiGoods.class);
        } else if ("freeget".equals(type)) {
            goodsBean = JsonUtils.fromJson(jsonFromOutside, BaiChuangHuiGoods.class);
        } else if ("freehall".equals(type)) {
            goodsBean = JsonUtils.fromJson(jsonFromOutside, BaiChuangHuiGoods.class);
        } else if ("shopcart".equals(type)) {
            dataArray = JsonUtils.parseList(jsonFromOutside, BaiChuangHuiGoodsShopCartLocal.class);
        }
        // Read once here. Every order builder copies its ground id into the request.
        groundGuanZhuBean = EnjoyshopApplication.getGuanZhuBean();


        initToolbar();
        // Loads the user's points record into sl. Both point toggles do nothing until this
        // succeeds, and the shown balance is currentpoint / 100 × 100.
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s.trim().contains("failback")) {
                } else {
                    sl = JsonUtils.fromJson(s, Sys_login.class);
                    EnjoyshopApplication.setSysLogin(sl);
                    tvCashOutPoint.setText("可用积分：" + sl.getCurrentpoint() / 100d * 100);
                    tvUseCashOutPoint.setText("使用积分：" + String.valueOf(0));

                }
            }

            @Override
            public void onError(String errormsg) {

            }
        });

        // Loads the addresses once at start; onResume loads them again.
        getAddress();

        //支付
        BroadcastManager.getInstance(this).unregister("goods_buy_result");
        // Removes receivers under these two names before registering "goods_buy_success". That
        // broadcast opens the order list and closes this screen once the WeChat payment reports
        // success.
        BroadcastManager.getInstance(this).unregister("recharge_points_result");
        BroadcastManager.getInstance(this).register("goods_buy_success", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.d("BroadcastManager.getInstance(this).register(AppConst.GOODS_BUY_RESULT, new BroadcastReceiver()");
                startActivity(new Intent(CreateOrderActivityBak.this, MyOrdersActivity.class), true);
                finish();

            }
        });


        EnjoyshopApplication.getApplicationInstance();
        String currentLoginUser = EnjoyshopApplication.user().getUsername().trim();
        // Single-goods modes show goodsBean as a one-line horizontal list and set the price texts;
        // "shopcart" uses the cart adapter and totals instead.
        if (!"shopcart".equals(type)) {
            sclocal.setCount(1);
            sclocal.setIsChecked(false);
            // A fixed placeholder cart id, because this line never came from a real cart. The line
            // is also left unchecked.
            sclocal.setShopcartId("Android");
            sclocal.setGoodsId(goodsBean.getGoodsId());
            sclocal.setGoodsName(goodsBean.getGoodsName());
            sclocal.setGoodsTitleimgurl(goodsBean.getGoodsTitleimgurl());
            sclocal.setGoodsNowprice(goodsBean.getGoodsNowprice());
            sclocal.setGoodsRights(goodsBean.getGoodsRights());
            sclocal.setGoodsActivity(goodsBean.getGoodsActivity());
            sclocal.setUserAccount(currentLoginUser);
            sclocal.setGoodsType(0);
            scl_list.add(sclocal);
            // FullyLinearLayoutManager set to horizontal shows the single goods card in one row.
            mAdapter = new MyGoodsOrderAdapter(scl_list);
            LinearLayoutManager ll = new FullyLinearLayoutManager(this);
            ll.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvShopCart.setLayoutManager(ll);
            rvShopCart.setAdapter(mAdapter);

            double priceInt = goodsBean.getGoodsNowprice();
            BigDecimal decimlprice = new BigDecimal(priceInt);
            // Converts the stored price to a display amount by dividing by ConstantUtils.num10000
            // to two decimals, rounding half up.
            BigDecimal decimlprice2 = decimlprice.divide(ConstantUtils.num10000, 2, BigDecimal.ROUND_HALF_UP);
            String s = decimlprice2.toString();
            // Normal and freehall show the real price as both due and paid. Freeget and
            // pointexchange show 0 with a label for the discount kind.
            if ("normal".equals(type)||"freehall".equals(type)) {
                txt_totalorigin.setText("应付：" + s);
                mTxtTotal.setText("实付：" + s);
            } else if ("freeget".equals(type)) {
                txt_totalorigin.setText("应付：" + 0);
                txt_discount.setText("免费拿");
                mTxtTotal.setText("实付：" + 0);
            } else if ("pointexchange".equals(type)) {
                txt_totalorigin.setText("应付：" + 0);
                txt_discount.setText("积分兑换");
                mTxtTotal.setText("实付：" + 0);
            } else {
                // An unknown mode closes the screen with an error toast. The code below still runs
                // before the activity is gone.
                ToastUtils.showSafeToast(this, "订单异常");
                finish();
            }


        } else if ("shopcart".equals(type)) {
            // The adapter is set before the layout manager. Vertical dividers go between the cart
            // lines, and the paid total is shown without points.
            shopCartShowAdapter = new ShopCartShowAdapter(this, dataArray);

            rvShopCart.setAdapter(shopCartShowAdapter);
            rvShopCart.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
            rvShopCart.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            showTotalPrice();

        }


        // Registered after the views exist so selectPayChannle can reach both row layouts by key.
        channels.put(CHANNEL_ALIPAY, mLayoutAlipay);
        channels.put(CHANNEL_WECHAT, mLayoutWechat);


        // Opens the address list through the launcher so the picked address comes back to the
        // handler.
        rl_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(CreateOrderActivityBak.this, AddressListActivity.class);
                selectImageActivityResultLauncher.launch(intent);
            }
        });

        // Same action as the toolbar's right button.
        mBtnCreateOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postNewOrder();
            }
        });


        // The row's tag is passed as the channel key, so the WeChat layout's tag must equal "wx"
        // for its marker to show as chosen.
        mLayoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPayChannle(v.getTag().toString());
            }
        });

        // The Alipay row only shows a maintenance toast and never calls selectPayChannle.
        mLayoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showSafeToast(CreateOrderActivityBak.this, "支付宝支付维护中，请使用微信支付");
            }
        });


        rlUsePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the points record has loaded.
                if (sl == null) {
                    return;
                }
                // Flips the checkbox by hand. When it was checked, this clears the point texts and
                // shows the plain total. When it was unchecked, this works out the deduction for
                // display.
                fenPoint = sl.getCurrentpoint() / 100d;
                if (cbUsePoint.isChecked()) {
                    cbUsePoint.setChecked(false);
                    tvCashOutPoint.setText("可用积分：" + sl.getCurrentpoint() / 100d * 100);
                    tvUseCashOutPoint.setText("使用积分：" + String.valueOf(0));
                    showTotalPrice();
                } else {
                    cbUsePoint.setChecked(true);
                    tvCashOutPoint.setText("可用积分：" + (sl.getCurrentpoint() / 100d * 100));
                    double allprice = GoodsUtils.getTotalPrice(dataArray);
                    double currentPayPrice = allprice * 100;
                    // Uses the same threshold as postShopCartDingdan, though here the hundredths
                    // figure is truncated where that method rounds. When points cover it, this
                    // shows allprice × 10000 points, allprice yuan off and 0 to pay.
                    if (fenPoint >= (int) currentPayPrice) {
                        //当使用积分超过实际价格时
                        tvUseCashOutPoint.setText("使用积分：" + String.valueOf((int) (10000 * allprice)) + "，抵扣：" + String.valueOf(allprice) + "元");
                        mTxtTotal.setText("实付：" + 0);
                    } else {
                        // Partial cover: the deduction is the point value divided by
                        // ConstantUtils.num100 to two decimals, and the remainder is shown with
                        // two decimals.
                        BigDecimal decimalfen = new BigDecimal(fenPoint);
                        BigDecimal decimalfen2 = decimalfen.divide(ConstantUtils.num100, 2, BigDecimal.ROUND_HALF_UP);
                        String ff = decimalfen2.toString();
                        // fenPoint × 100 shows the whole balance again. E.g. currentpoint 50000
                        // gives fenPoint 500 and shows "50000.0".
                        tvUseCashOutPoint.setText("使用积分：" + String.valueOf(fenPoint * 100.0) + "，抵扣：" + ff + "元");
                        double actualPay = allprice - decimalfen2.floatValue();
                        mTxtTotal.setText("实付：" + df.format(actualPay));
                    }


                }


            }
        });

        cbUsePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox flips itself before its click listener runs. toggle() undoes that, so
                // the check below sees the state from before the tap, and the branches then set it
                // exactly as the row's handler does.
                cbUsePoint.toggle();
                if (sl == null) {
                    return;
                }
                fenPoint = sl.getCurrentpoint() / 100d;
                // From here on the logic matches the rlUsePoint handler, so both taps give the
                // same texts and totals.
                if (cbUsePoint.isChecked()) {
                    cbUsePoint.setChecked(false);
                    tvCashOutPoint.setText("可用积分：" + sl.getCurrentpoint() / 100d * 100);
                    tvUseCashOutPoint.setText("使用积分：" + String.valueOf(0));
                    showTotalPrice();
                } else {
                    cbUsePoint.setChecked(true);
                    tvCashOutPoint.setText("可用积分：" + (sl.getCurrentpoint() / 100d * 100));
                    double allprice = GoodsUtils.getTotalPrice(dataArray);
                    double currentPayPrice = allprice * 100;
                    if (fenPoint >= (int) currentPayPrice) {
                        //当使用积分超过实际价格时
                        tvUseCashOutPoint.setText("使用积分：" + String.valueOf((int) (10000 * allprice)) + "，抵扣：" + String.valueOf(allprice) + "元");
                        mTxtTotal.setText("实付：" + 0);
                    } else {
                        BigDecimal decimalfen = new BigDecimal(fenPoint);
                        BigDecimal decimalfen2 = decimalfen.divide(ConstantUtils.num100, 2, BigDecimal.ROUND_HALF_UP);
                        String ff = decimalfen2.toString();
                        tvUseCashOutPoint.setText("使用积分：" + String.valueOf(fenPoint * 100.0) + "，抵扣：" + ff + "元");
                        double actualPay = allprice - decimalfen2.floatValue();
                        mTxtTotal.setText("实付：" + df.format(actualPay));
                    }


                }
            }
        });


    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar under the status bar, uses dark status text, and switches to dark mode
        // when the bar colour is light past the 0.2 threshold.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .statusBarColor(R.color.colorTransparentWhite)
                .init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the address list when returning from other screens. isAddressChosen keeps a
        // just-picked address from being replaced by the default.
        getAddress();
    }

    @Override
    public void initView() {
        super.initView();

        // All lookups use activity_create_order_bak. Each id has to exist there, or the field
        // stays null and init fails when it uses it.
        rl_addr = findViewById(R.id.rl_addr);
        addressDefault = findViewById(R.id.address_default);
        addressLable = findViewById(R.id.address_lable);
        username_order = findViewById(R.id.username_order);
        userphone_order = findViewById(R.id.userphone_order);
        bigaddress_order = findViewById(R.id.bigaddress_order);
        smalladdress_order = findViewById(R.id.smalladdress_order);
        txtOrder = findViewById(R.id.txt_order);
        rvShopCart = findViewById(R.id.rv_shop_cart);
        llYuYue = findViewById(R.id.ll_yuYue);
        aivItemSelectDate = findViewById(R.id.aiv_item_selectDate);
        tvDate = findViewById(R.id.tv_date);
        tv_title = findViewById(R.id.tv_title);
        tvCashOutPoint = findViewById(R.id.tv_cash_out_point);
        tvUseCashOutPoint = findViewById(R.id.tv_use_cash_out_point);
        cbUsePoint = findViewById(R.id.cb_use_point);
        mLayoutAlipay = findViewById(R.id.layout_alipay);
        mLayoutWechat = findViewById(R.id.layout_wechat);
        rlUsePoint = findViewById(R.id.rl_use_point);
        mRbAlipay = findViewById(R.id.id_pay_choose_2);
        mRbWechat = findViewById(R.id.id_pay_choose_1);
        mBtnCreateOrder = findViewById(R.id.btn_create_order);
        mTxtTotal = findViewById(R.id.txt_total);
        txt_totalorigin = findViewById(R.id.txt_total_origin);
        txt_discount = findViewById(R.id.txt_discount);
        mToolBar = findViewById(R.id.toolbar);


    }

    /**
     * 选择支付方式
     */
    public void selectPayChannle(String channel) {
        // Marks the row whose key equals the given channel and unmarks every other row. A channel
        // matching no key leaves all rows unmarked, while payChannel still takes that value.
        Iterator<Map.Entry<String, RelativeLayout>> iter = channels.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, RelativeLayout> entry = iter.next();
            payChannel = channel;
            RelativeLayout v = entry.getValue();
            if (entry.getKey().equals(payChannel)) {
                v.getChildCount();
                // The marker is child index 2 of each row layout, so each row needs at least three
                // children.
                v.getChildAt(2).setBackgroundResource(R.drawable.pay_choosed);
            } else {
                v.getChildAt(2).setBackgroundResource(R.drawable.pay_unchecked);
            }
        }
    }


    /**
     * 显示总价格
     */
    public void showTotalPrice() {

        // Shows the cart total with two decimals and no point deduction. Both point toggles call
        // this when points are switched off.
        double allprice = GoodsUtils.getTotalPrice(dataArray);

        mTxtTotal.setText("实付：" + df.format(allprice));

    }

}
