/*
 * Builds and submits a shop order for one item or for a cart passed in the launching intent's
 * extras. init reads the "type" extra to fill either goodsBean (single item) or dataArray (cart),
 * loads the user's point balance and saved addresses, and wires up the clicks. postNewOrder then
 * picks one of three submit paths from the type and the item price. Free items and point-exchange
 * items go straight to the free-order endpoint, while cart orders go to a payment endpoint whose
 * reply either confirms the purchase or carries the fields for a WeChat pay request. The delivery
 * address lives in ua, filled by getAddress or by the address-list result relayed through handler,
 * and the ishavedeaddress and isaddressselected flags decide whether an order may be sent and
 * whether a refetch may replace the user's pick; the submit button is disabled while a request is
 * in flight and each error callback re-enables it.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.MyGoodsOrderAdapter;
import com.nk.milihui.HAdapter.ShopCartShowAdapter;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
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
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class CreateOrderActivity extends BaseActivity {
    /**
     * Keys of the channels map. A WeChat layout click passes the view's tag to selectPayChannle,
     * so that tag has to equal "wx" for the WeChat row to be highlighted.
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";

    TextView mBtnCreateOrder;

    EnjoyshopToolBar mToolBar;
    TextView mTxtTotal;
    TextView txt_totalorigin;
    TextView txt_discount;

    // 支付方式选择框
    RelativeLayout mLayoutAlipay;
    RelativeLayout mLayoutWechat;
    //是否使用积分
    RelativeLayout rlUsePoint;
    View mRbAlipay;
    View mRbWechat;
    CheckBox cbUsePoint;

    // 支付方式
    private String payChannel = CHANNEL_ALIPAY;
    /**
     * Maps each channel key to its selector row. init fills it, and selectPayChannle walks it to
     * paint the chosen row's radio yellow and the other rows grey.
     */
    private HashMap<String, RelativeLayout> channels = new HashMap<>();
    RecyclerView rvShopCart;
    //用户积分
    TextView tvCashOutPoint;
    TextView tvUseCashOutPoint;
    /**
     * Filled only when type is "shopcart". It feeds the cart list adapter, every total-price
     * calculation and the items of the cart order.
     */
    private List<BaiChuangHuiGoodsShopCartLocal> dataArray; // 所有购物车商品(带状态)
    private ShopCartShowAdapter shopCartShowAdapter = null;
    private MyGoodsOrderAdapter mAdapter;
    /**
     * Set from the user-data callback in init and stays null until that call succeeds. The
     * use-point row ignores taps while it is null, and its current point balance caps the
     * deduction in the cart path.
     */
    private Sys_login sl = null;
    //商品Bean
    private BaiChuangHuiGoods goodsBean = new BaiChuangHuiGoods();
    TextView txtOrder;
    //购物车页面列表
    List<BaiChuangHuiGoodsShopCartLocal> scl_list = new ArrayList<BaiChuangHuiGoodsShopCartLocal>();

    BaiChuangHuiGoodsShopCartLocal sclocal = new BaiChuangHuiGoodsShopCartLocal();


    /**
     * Address that every order path copies into the receiver fields. It stays an empty instance
     * until getAddress or handler replaces it.
     */
    private BaiChuangHuiUserAddress ua = new BaiChuangHuiUserAddress();

    LinearLayout rl_addr;
    TextView username_order, userphone_order, bigaddress_order, smalladdress_order;
    private List<BaiChuangHuiUserAddress> mAddressDataList = new ArrayList<>();
    /**
     * True once any address is known. postNewOrder refuses to submit while it is false.
     */
    private boolean ishavedeaddress = false;
    TextView addressDefault;
    TextView addressLable;
    /**
     * Set when getAddress finds an entry whose default flag is 1. showAdress uses it to show or
     * hide the default badge, and nothing in this class clears it again.
     */
    private boolean ishavadefault = false;
    /**
     * Set once the user picks an address from the list screen. It stops getAddress, which runs
     * again in onResume, from overwriting that pick with the default address.
     */
    private boolean isaddressselected = false;
    /**
     * Order mode read from the "type" extra. init and postNewOrder compare it against "normal",
     * "pointexchange", "freeget", "freehall" and "shopcart".
     */
    private String type = "";
    Intent intent = null;
    //商家基本信息
    private GroundShopBasicBean gsbb = null;

    /**
     * Registered as a field so it exists before the activity reaches STARTED, as AndroidX requires
     * for result launchers. Only result code 1004 with a data intent is handled. The "address"
     * extra, a JSON string, is forwarded to handler rather than parsed here.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    LogUtils.d("onActivityResult");
                    Intent data = result.getData();

                    // 地址列表页选择地址后返回
                    if (result.getResultCode() == 1004) {
                        LogUtils.d("result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS");
                        if (data != null) {
                            LogUtils.d("data != null");
                            String txt = data.getExtras().getString("address");
                            Message msg = new Message();
                            msg.what = 0xaaaaaaaa;
                            msg.obj = txt;
                            handler.sendMessage(msg);
                        }

                    }

                }
            });
    /**
     * Created while the activity is constructed, so it is bound to the main looper and
     * handleMessage may touch views. Messages with any other what value are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String txt = "";
            if (msg.what == 0xaaaaaaaa) {
                txt = msg.obj.toString();
                LogUtils.d(txt);

                // Parsing the picked address into ua makes it the address for the next order.
                // Setting both flags unlocks postNewOrder and keeps getAddress from replacing the
                // pick. Only the four text views are refreshed here; the label and default badge
                // keep their state until showAdress runs again.
                ua = JsonUtils.fromJson(txt, BaiChuangHuiUserAddress.class);
                isaddressselected = true;
                ishavedeaddress = true;

                username_order.setText(ua.getUserName());
                userphone_order.setText(ua.getUserPhone());
                bigaddress_order.setText(ua.getUserAddress());
                smalladdress_order.setText(ua.getUserSmallAddress());
            }
        }
    };

    //网络请求获取地址数据
    private void getAddress() {
        // Fetches the user's saved addresses. The list is kept in mAddressDataList, a default
        // address is chosen only if the user has not picked one, and the address block is then
        // redrawn.
        EnjoyshopApplication.getApplicationInstance();
        String username = EnjoyshopApplication.user().getUsername().trim();
        String getOrdersUrl = EnjoyshopApplication.serverUrl + "get_myaddress";

        OkHttpUtils.get().url(getOrdersUrl).addParams("username", username).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {

                // A bare "fail" body or any body containing "failback" ends the callback early,
                // leaving ua and the address views unchanged.
                if (("fail").equals(response.trim()) || response.trim().contains("failback")) {
                    return;
                }
                mAddressDataList = JsonUtils.parseList(response.trim(), BaiChuangHuiUserAddress.class);
                // Picks the first entry whose default flag is 1, and falls back to the first entry
                // when none is marked. For example, with [A (flag 0), B (flag 1)] ua becomes B;
                // with [A (flag 0), B (flag 0)] it becomes A. The whole block is skipped once the
                // user has picked an address, and for an empty list.
                if (mAddressDataList.size() > 0 && !isaddressselected) {
                    ishavedeaddress = true;
                    for (int i = 0; i < mAddressDataList.size(); i++) {
                        if (mAddressDataList.get(i).getUserIsDefault() == 1) {
                            ua = mAddressDataList.get(i);
                            ishavadefault = true;
                            break;
                        }
                    }
                    if (!ishavadefault) {
                        ua = mAddressDataList.get(0);
                    }
                }
                // Runs even when selection was skipped, so a user-picked address is redrawn
                // together with its label and badge.
                showAdress();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

        });
    }

    private void initToolbar() {
        // The right button gets empty text but still submits the order through the same
        // postNewOrder used by the bottom button.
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
     * 如果商品是免费商品，此时不需要支付，只需提交订单
     */
    private void postDingdanMianFei() {
        // Builds a one-item order from goodsBean with a count of 1 and an actual total of 0, then
        // posts it with type "mianfeina". Order and item ids are sent empty; nothing on the client
        // fills them.
        EnjoyshopApplication.getApplicationInstance();
        String username = EnjoyshopApplication.user().getUsername();
        BaiChuangHuiGoodsOrderServer goodsOrder = new BaiChuangHuiGoodsOrderServer();
        List<BaiChuangHuiGoodsOrderItem> orderItemList = new ArrayList<BaiChuangHuiGoodsOrderItem>();

        goodsOrder.setOrderId("");
        goodsOrder.setUserAccount(username);
        goodsOrder.setOrderState(0);
        goodsOrder.setOrderdate(new Date());
        goodsOrder.setOrderCode("");
        goodsOrder.setPickingMethod("三方配送");
        goodsOrder.setOrderDelevDate(null);
        goodsOrder.setOrderRecDate(null);
        goodsOrder.setGoodsOwner(goodsBean.getGoodsOwner());
        goodsOrder.setOrderCommentDate(null);
        goodsOrder.setOrderRecName(ua.getUserName());
        goodsOrder.setOrderRecPhone(ua.getUserPhone());
        goodsOrder.setOrderBigAddress(ua.getUserAddress());
        goodsOrder.setOrderSmallAddress(ua.getUserSmallAddress());

        goodsOrder.setAddressLable(ua.getAddressLable());


        // The order total records the item's list price, while the actual total and the delivery
        // cost stay 0 because nothing is charged.
        goodsOrder.setOrderTotalPrice(goodsBean.getGoodsNowprice());
        goodsOrder.setActualTotalPrice(0.0);
        goodsOrder.setDeliveryCost(0.0);
        goodsOrder.setYuyueTime(null);
        goodsOrder.setOrderStarttime(0);
        goodsOrder.setOrderEndtime(0);
        goodsOrder.setOrderNotes("");
        goodsOrder.setRefuseReason("");
        goodsOrder.setGroundId("");
        BaiChuangHuiGoodsOrderItem item = new BaiChuangHuiGoodsOrderItem();
        item.setItemId("");
        item.setOrderId("");
        item.setGoodsId(goodsBean.getGoodsId());
        item.setGoodsName(goodsBean.getGoodsName());
        item.setGoodsTitleimgurl(goodsBean.getGoodsTitleimgurl());
        item.setGoodsNowprice(goodsBean.getGoodsNowprice());
        item.setGoodsRights(goodsBean.getGoodsRights());
        item.setGoodsCount(1);
        item.setGoodsState(0);
        item.setActualPaymentAmount(goodsBean.getGoodsNowprice());
        orderItemList.add(item);
        goodsOrder.setItemlist(orderItemList);
        String postclass = JsonUtils.toJson(goodsOrder);
        String postURL = EnjoyshopApplication.serverUrl +"push_freegetgoodsorder";
        // Only a bare "fail" body is treated as a failure. Any other body shows the redeemed toast
        // and closes the screen, and the button is re-enabled on every outcome.
        OkHttpUtils.post().url(postURL).addParams("username", username)//
                .addParams("postclass", postclass).addParams("type", "mianfeina").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mBtnCreateOrder.setEnabled(true);
                ToastUtils.showSafeToast(CreateOrderActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                if (("fail").equals(response.trim())) {
                    mBtnCreateOrder.setEnabled(true);
                    ToastUtils.showSafeToast(CreateOrderActivity.this, "网络异常，请稍后重试");
                } else {
                    mBtnCreateOrder.setEnabled(true);
                    ToastUtils.showSafeToast(CreateOrderActivity.this, "兑换成功");
                    finish();
                }

            }
        });
    }

    /**
     * 积分兑换商品，此时不需要支付，只需提交订单
     */
    private void postDingdanPointExchange() {
        // Builds the same one-item order as the free path, but posts it with type "pointexchange"
        // and on success opens the order list instead of only closing.
        EnjoyshopApplication.getApplicationInstance();
        String username = EnjoyshopApplication.user().getUsername();
        BaiChuangHuiGoodsOrderServer goodsOrder = new BaiChuangHuiGoodsOrderServer();
        List<BaiChuangHuiGoodsOrderItem> orderItemList = new ArrayList<BaiChuangHuiGoodsOrderItem>();

        goodsOrder.setOrderId("");
        goodsOrder.setUserAccount(username);
        goodsOrder.setOrderState(0);
        goodsOrder.setOrderdate(new Date());
        goodsOrder.setOrderCode("");
        //虚拟资源自动发货
        if ("虚拟资源".equals(goodsBean.getGoodsFirstcategory())) {
            goodsOrder.setPickingMethod("自动发货");
            goodsOrder.setOrderDelevDate(new Date());
            goodsOrder.setOrderRecDate(new Date());
            goodsOrder.setOrderCommentDate(null);
        } else {
            goodsOrder.setPickingMethod("到店自提");
            goodsOrder.setOrderDelevDate(null);
            goodsOrder.setOrderRecDate(null);
            goodsOrder.setOrderCommentDate(null);
        }
        goodsOrder.setGoodsOwner(goodsBean.getGoodsOwner());
        goodsOrder.setOrderRecName(ua.getUserName());
        goodsOrder.setOrderRecPhone(ua.getUserPhone());
        goodsOrder.setOrderBigAddress(ua.getUserAddress());
        goodsOrder.setOrderSmallAddress(ua.getUserSmallAddress());
        goodsOrder.setAddressLable(ua.getAddressLable());


        goodsOrder.setOrderTotalPrice(goodsBean.getGoodsNowprice());
        goodsOrder.setActualTotalPrice(0.0);
        goodsOrder.setDeliveryCost(0.0);
        goodsOrder.setYuyueTime(null);
        goodsOrder.setOrderStarttime(0);
        goodsOrder.setOrderEndtime(0);
        goodsOrder.setOrderNotes("");
        goodsOrder.setRefuseReason("");
        goodsOrder.setGroundId("");
        BaiChuangHuiGoodsOrderItem item = new BaiChuangHuiGoodsOrderItem();
        item.setItemId("");
        item.setOrderId("");
        item.setGoodsId(goodsBean.getGoodsId());
        item.setGoodsName(goodsBean.getGoodsName());
        item.setGoodsTitleimgurl(goodsBean.getGoodsTitleimgurl());
        item.setGoodsNowprice(goodsBean.getGoodsNowprice());
        item.setGoodsRights(goodsBean.getGoodsRights());
        item.setGoodsCount(1);
        item.setGoodsState(0);
        item.setActualPaymentAmount(goodsBean.getGoodsNowprice());
        orderItemList.add(item);
        goodsOrder.setItemlist(orderItemList);
        String postclass = JsonUtils.toJson(goodsOrder);
        String postURL = EnjoyshopApplication.serverUrl + "push_freegetgoodsorder";
        // Uses the same endpoint as the free path; the type parameter is the only difference in
        // the request. On success the button is not re-enabled because the screen finishes right
        // after MyOrdersActivity is started.
        OkHttpUtils.post().url(postURL).addParams("username", username)//
                .addParams("postclass", postclass).addParams("type", "pointexchange").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mBtnCreateOrder.setEnabled(true);
                ToastUtils.showSafeToast(CreateOrderActivity.this, "网络异常");
            }

            @Override
            public void onResponse(String response, int id) {
                if (("fail").equals(response.trim())) {
                    mBtnCreateOrder.setEnabled(true);
                    ToastUtils.showSafeToast(CreateOrderActivity.this, "网络异常，请稍后重试");
                } else {
                    ToastUtils.showSafeToast(CreateOrderActivity.this, "兑换成功");
                    BaiChuangHuiGoodsOrderServer goodOrderList = JsonUtils.fromJson(response.trim(), BaiChuangHuiGoodsOrderServer.class);
                    Intent intent = new Intent(CreateOrderActivity.this, MyOrdersActivity.class);
                    startActivity(intent, true);
                    finish();
                }

            }
        });
    }

    /**
     * Entry point for both submit buttons. It checks for an address, locks the button, and
     * dispatches on type and price.
     */
    private void postNewOrder() {
        // Refuses to submit until an address has been fetched or picked. The button is not locked
        // in this case.
        if (!ishavedeaddress) {
            ToastUtils.showSafeToast(this, "请输入收货地址后下单");
            return;
        }
        // Locked before dispatch so a second tap cannot send a duplicate order while a request is
        // in flight.
        mBtnCreateOrder.setEnabled(false);

        // Dispatch for non-cart types: a price of exactly 0.0 always takes the free path, even for
        // "pointexchange". A nonzero price takes the point-exchange path only when type is
        // "pointexchange". For "normal", "freehall" or "freeget" with a nonzero price, neither
        // branch runs and no request is sent.
        if (!("shopcart").equals(type)) {
            if (goodsBean.getGoodsNowprice() == 0.0) {
                postDingdanMianFei();
            } else if (("pointexchange").equals(type)) {
                postDingdanPointExchange();
            }
        } else if (("shopcart").equals(type)) {
            postShopCartDingdan();
        }
    }

    /**
     * 购物车处理
     */
    private void postShopCartDingdan() {

        // Packs the whole cart into one order, works out how much of the total the user's points
        // cover, and posts both amounts to the payment endpoint. The reply decides between an
        // out-of-stock message, a finished purchase, or launching WeChat Pay.
        EnjoyshopApplication.getApplicationInstance();
        String username = EnjoyshopApplication.user().getUsername();
        List<BaiChuangHuiGoodsOrderServer> orderlist = new ArrayList<BaiChuangHuiGoodsOrderServer>();

        BaiChuangHuiGoodsOrderServer goodsOrder = new BaiChuangHuiGoodsOrderServer();
        List<BaiChuangHuiGoodsOrderItem> orderItemList = new ArrayList<BaiChuangHuiGoodsOrderItem>();

        goodsOrder.setOrderId("");
            goodsOrder.setUserAccount(username);
            goodsOrder.setOrderState(0);
            goodsOrder.setOrderdate(new Date());
            goodsOrder.setOrderCode("");
        // Cart orders always use merchant delivery and a fixed owner string, whereas the
        // single-item paths take the owner from goodsBean.
        goodsOrder.setPickingMethod("商家配送");
            goodsOrder.setOrderDelevDate(null);
            goodsOrder.setOrderRecDate(null);
            goodsOrder.setGoodsOwner("huzhushe");
            goodsOrder.setOrderCommentDate(null);
            goodsOrder.setOrderRecName(ua.getUserName());
            goodsOrder.setOrderRecPhone(ua.getUserPhone());
            goodsOrder.setOrderBigAddress(ua.getUserAddress());
            goodsOrder.setOrderSmallAddress(ua.getUserSmallAddress());

            goodsOrder.setAddressLable(ua.getAddressLable());


            double totalprice = 0;

            // The order total and the actual total are both the full cart total. The point
            // deduction is sent separately as usePoint, not subtracted here.
            totalprice = GoodsUtils.getTotalPrice(dataArray);

            goodsOrder.setOrderTotalPrice(totalprice);
            goodsOrder.setActualTotalPrice(totalprice);
            goodsOrder.setDeliveryCost(0.0);
        goodsOrder.setRefuseReason("");
        goodsOrder.setGroundId("");

        // One order item per cart line. The actual payment amount is price times count, for
        // example 12.5 × 2 = 25.0.
        for (BaiChuangHuiGoodsShopCartLocal scl : dataArray) {
            BaiChuangHuiGoodsOrderItem item = new BaiChuangHuiGoodsOrderItem();
            item.setItemId("");
            item.setOrderId("");
            item.setGoodsId(scl.getGoodsId());
            item.setGoodsName(scl.getGoodsName());
            item.setGoodsTitleimgurl(scl.getGoodsTitleimgurl());
            item.setGoodsNowprice(scl.getGoodsNowprice());
            item.setGoodsRights(scl.getGoodsRights());
            item.setGoodsCount(scl.getCount());
            item.setGoodsState(0);
            item.setActualPaymentAmount(scl.getGoodsNowprice() * scl.getCount());
            orderItemList.add(item);
        }
        goodsOrder.setItemlist(orderItemList);
        orderlist.add(goodsOrder);

        // Serialized as a list that holds the single cart order.
        String postclass = JsonUtils.toJson(orderlist);

        String postURL = EnjoyshopApplication.serverUrl + "v1/weixin/apppay.json";
        double totaloriginprice = GoodsUtils.getTotalPrice(dataArray);
        double actualPrice = totaloriginprice;
        double usePoint = (double) 0;
        // Points only count when the box is checked. Example: a total of 50 with a balance of 80
        // gives usePoint 50 and actualPrice 0; a balance of 30 gives usePoint 30 and actualPrice
        // 20.
        if (cbUsePoint.isChecked()) {
            if (sl.getCurrentpoint() >= totaloriginprice) {
                usePoint = totaloriginprice;
                actualPrice = 0;
                LogUtils.d("实付：" + 0);
            } else {
                usePoint = sl.getCurrentpoint();
                actualPrice = totaloriginprice - usePoint;
            }
        }
        // Creates and registers the WeChat API object here because the response callback below
        // sends the pay request through it.
        api = WXAPIFactory.createWXAPI(CreateOrderActivity.this, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Both amounts are sent as integers in hundredths, rounded to the nearest unit. Example:
        // actualPrice 20 gives "2000", and 12.345 gives 1234.5, which rounds to 1235.
        int finalActualPrice = (int) Math.round(actualPrice * 100);
        int finalPostJiFen = (int) Math.round(usePoint * 100);
        // The request is started from a new thread. Any exception thrown while building or
        // launching it is caught below and dropped.
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttpUtils.post().url(postURL).addParams("userId", username)//
                            .addParams("totalFee", String.valueOf(finalActualPrice)).addParams("postclass", postclass).addParams("paytype", "goods").addParams("platform", "milihui").addParams("openid", "").addParams("usePoint", String.valueOf(finalPostJiFen)).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            mBtnCreateOrder.setEnabled(true);
                            ToastUtils.showSafeToast(CreateOrderActivity.this, "网络异常，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Re-enabled before parsing so every reply path, including the early
                            // returns, leaves the button usable.
                            mBtnCreateOrder.setEnabled(true);

                            try {
                                LogUtils.d("onResponse response:" + response.trim());
                                JSONObject jsonObject = new JSONObject(response);
                                //拉起微信支付页面
                                PayReq req = new PayReq();
                                String appId = jsonObject.getString("appid");
                                // The appid field doubles as a status. An empty value means the
                                // item is off the shelf. "success" means no WeChat payment is
                                // needed, for example when points cover the whole total, so the
                                // screen goes straight to the order list.
                                if ("".equals(appId)) {
                                    ToastUtils.showSafeToast(CreateOrderActivity.this, "该商品已下架");
                                    return;
                                }
                                if ("success".equals(appId)) {
                                    ToastUtils.showSafeToast(CreateOrderActivity.this, "购买成功");
                                    Intent intent = new Intent(CreateOrderActivity.this, MyOrdersActivity.class);
                                    startActivity(intent, true);
                                    finish();
                                    return;
                                }

                                // getString throws JSONException if any of these keys is missing.
                                // That exception is caught below and shows the payment-request
                                // error toast.
                                String partnerId = jsonObject.getString("partnerid");
                                String prepayId = jsonObject.getString("prepayid");
                                String nonceStr = jsonObject.getString("noncestr");
                                String packageValue = jsonObject.getString("package");
                                String timeStamp = jsonObject.getString("timestamp");
                                String extData = jsonObject.getString("extdata");
                                String sign = jsonObject.getString("sign");
                                LogUtils.d(TAG + "appId:" + appId + "   sign:" + sign + "   prepayId:" + prepayId);

                                req.appId = appId;
                                req.partnerId = partnerId;
                                req.prepayId = prepayId;
                                req.packageValue = packageValue;
                                req.nonceStr = nonceStr;
                                req.timeStamp = timeStamp;
                                req.extData = extData;
                                req.sign = sign;
                                // Hands the signed request to WeChat; nothing here waits for the
                                // payment result. The goods_buy_success receiver registered in
                                // init is what opens the order list and closes this screen.
                                api.sendReq(req);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showSafeToast(CreateOrderActivity.this, "支付请求异常，请稍后重试");
                            }
                        }
                    });
                } catch (Exception e) {
                    // 请求发起失败时不做处理
                }
            }
        }.start();


    }

    /**
     * With no address, it shows a prompt in the name field and hides the phone and both address
     * lines. With an address, it sets the badge and label visibility and fills all four fields
     * from ua.
     */
    private void showAdress() {
        if (ishavedeaddress) {
            if (ishavadefault) {
                addressDefault.setVisibility(View.VISIBLE);
            } else {
                addressDefault.setVisibility(View.GONE);
            }
            // Only an exactly empty label hides the tag. Any other value, including null, makes it
            // visible.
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
            username_order.setText("请选择收货地址");
            userphone_order.setVisibility(View.GONE);
            bigaddress_order.setVisibility(View.GONE);
            smalladdress_order.setVisibility(View.GONE);
        }
    }

    /**
     * Set only in postShopCartDingdan and used by that method's response callback.
     */
    private IWXAPI api;

    @Override
    public void init() {
        // Reads the "itemClickGoods" JSON and the "type" mode from the launching intent's extras.
        Bundle mBundle = getIntent().getExtras();
        String goodsint = mBundle.getString("itemClickGoods");
        type = mBundle.getString("type");
        // The four single-item types all parse into goodsBean, and "shopcart" parses a list into
        // dataArray. Any other type leaves goodsBean empty, and the display step further down then
        // shows "订单异常" and finishes.
        if (("normal").equals(type)) {
            goodsBean = JsonUtils.fromJson(goodsint, BaiChuangHuiGoods.class);
        }else if(("pointexchange").equals(type)){
            goodsBean = JsonUtils.fromJson(goodsint, BaiChuangHuiGoods.class);
        } else if (("freeget").equals(type)) { //免费拿
            goodsBean = JsonUtils.fromJson(goodsint, BaiChuangHuiGoods.class);
        } else if (("freehall").equals(type)) {
            goodsBean = JsonUtils.fromJson(goodsint, BaiChuangHuiGoods.class);
        } else if (("shopcart").equals(type)) { //购物车列表
            dataArray = JsonUtils.parseList(goodsint, BaiChuangHuiGoodsShopCartLocal.class);
        }


        initToolbar();

        // Loads the user's record to get the point balance. A body containing "failback" leaves sl
        // null, so the use-point row stays inactive.
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    return;
                }

                sl = JsonUtils.fromJson(result, Sys_login.class);
                EnjoyshopApplication.setSysLogin(sl);
                // Point use is switched on by default as soon as the balance is known.
                cbUsePoint.setChecked(true);

                tvCashOutPoint.setText("余额：" + sl.getCurrentpoint());
                // Only the cart mode shows a deduction here. Single-item modes keep the totals set
                // earlier in init.
                if (!("shopcart").equals(type)) {
                    return;
                }

                double totaloriginprice = GoodsUtils.getTotalPrice(dataArray);

                // Same rule as the submit path: with a total of 50 and a balance of 30 the screen
                // shows "抵扣：30" and "￥20" formatted by NumUtils; with a balance of 80 it shows
                // "抵扣：50" and "￥0".
                if (sl.getCurrentpoint() >= totaloriginprice) {//余额足够抵扣订单
                    tvUseCashOutPoint.setText("抵扣：" + totaloriginprice);
                    mTxtTotal.setText("￥0");
                } else {
                    tvUseCashOutPoint.setText("抵扣：" + sl.getCurrentpoint());
                    mTxtTotal.setText("￥" + NumUtils.decimalPointExchange(totaloriginprice- (double) sl.getCurrentpoint()));
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
        // Runs the first address fetch here; onResume repeats it each time the screen returns to
        // the foreground.
        getAddress();
        BroadcastManager.getInstance(this).unregister("goods_buy_result");
        BroadcastManager.getInstance(this).unregister("recharge_points_result");
        // When a "goods_buy_success" broadcast arrives, the order list is opened and this screen
        // closes. This is the success path after a WeChat payment is launched.
        BroadcastManager.getInstance(this).register("goods_buy_success", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.d("BroadcastManager.getInstance(this).register(AppConst.GOODS_BUY_RESULT, new BroadcastReceiver()");
                Intent intent1 = new Intent(CreateOrderActivity.this, MyOrdersActivity.class);
                startActivity(intent1, true);
                finish();
            }
        });


        EnjoyshopApplication.getApplicationInstance();
        String username = EnjoyshopApplication.user().getUsername().trim();
        // For non-cart modes, wraps goodsBean in a one-line cart entry with a count of 1 so the
        // item shows in the horizontal order list.
        if (!("shopcart").equals(type)) {

            sclocal.setCount(1);
            sclocal.setIsChecked(false);
            sclocal.setShopcartId("Android");
            sclocal.setGoodsId(goodsBean.getGoodsId());
            sclocal.setGoodsName(goodsBean.getGoodsName());
            sclocal.setGoodsTitleimgurl(goodsBean.getGoodsTitleimgurl());
            sclocal.setGoodsNowprice(goodsBean.getGoodsNowprice());
            sclocal.setGoodsRights(goodsBean.getGoodsRights());
            sclocal.setGoodsActivity(goodsBean.getGoodsActivity());
            sclocal.setUserAccount(username);
            sclocal.setGoodsType(0);
            scl_list.add(sclocal);
            mAdapter = new MyGoodsOrderAdapter(scl_list);

            LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            //设置布局管理器
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvShopCart.setLayoutManager(linearLayoutManager);
            rvShopCart.setAdapter(mAdapter);


            // The stored price is divided by ConstantUtils.num10000 and rounded half-up to two
            // decimals before display. The order payloads still carry the undivided price.
            String totalprice = new BigDecimal(goodsBean.getGoodsNowprice()).divide(ConstantUtils.num10000, 2, BigDecimal.ROUND_HALF_UP).toString();

            // "normal" and "freehall" show the converted price as payable. "freeget" and
            // "pointexchange" show 0 with a discount tag. Any other type shows an error toast and
            // closes the screen.
            if (("normal").equals(type) || ("freehall").equals(type)) {
                txt_totalorigin.setText("应付：" + totalprice + "");
                mTxtTotal.setText("￥" + totalprice);

            } else if (("freeget").equals(type)) {
                txt_totalorigin.setText("应付：0");
                txt_discount.setText("免费拿");
                mTxtTotal.setText("￥0");
            } else if (("pointexchange").equals(type)) {
                txt_totalorigin.setText("应付：0");
                txt_discount.setText("积分兑换");
                mTxtTotal.setText("￥0");
            } else {
                ToastUtils.showSafeToast(this, "订单异常");
                this.finish();
            }
        } else if (("shopcart").equals(type)) { //购物车列表

            // Cart mode lists every cart line vertically and shows the full total before any point
            // deduction is applied.
            shopCartShowAdapter = new ShopCartShowAdapter(this, dataArray);
            rvShopCart.setAdapter(shopCartShowAdapter);
            rvShopCart.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            showTotalPrice();

        }


        // Registers both selector rows so selectPayChannle can repaint them.
        channels.put(CHANNEL_ALIPAY, mLayoutAlipay);
        channels.put(CHANNEL_WECHAT, mLayoutWechat);
        // Opens the address list in "select" mode. The chosen address comes back through the
        // launcher callback and handler.
        rl_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(CreateOrderActivity.this, AddressListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "select");

                intent.putExtras(bundle);
                selectImageActivityResultLauncher.launch(intent);

            }
        });
        mBtnCreateOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                postNewOrder();
            }
        });


        mLayoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's tag must be set in the layout. A missing tag makes toString throw
                // here.
                selectPayChannle(v.getTag().toString());
            }
        });


        mLayoutAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Alipay row only shows a maintenance toast, so payChannel does not change
                // when it is tapped.
                ToastUtils.showSafeToast(CreateOrderActivity.this,"支付宝支付维护中，请使用微信支付");
            }
        });
        // Toggles point use and recomputes the displayed amounts. Taps are ignored until the user
        // record has loaded.
        rlUsePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sl == null) {
                    return;
                }
                if (cbUsePoint.isChecked()) {
                    cbUsePoint.setChecked(false);
                    tvCashOutPoint.setText("余额：" + sl.getCurrentpoint());
                    tvUseCashOutPoint.setText("抵扣：" + String.valueOf(0));
                    // Unchecking shows the deduction as 0 and restores the full cart total through
                    // showTotalPrice.
                    showTotalPrice();
                } else {
                    cbUsePoint.setChecked(true);
                    tvCashOutPoint.setText("余额：" + sl.getCurrentpoint());

                    // Checking recomputes the deduction with the same cap as the submit path.
                    double totaloriginprice = GoodsUtils.getTotalPrice(dataArray);

                    if (sl.getCurrentpoint() >= totaloriginprice) {//余额足够抵扣订单
                        tvUseCashOutPoint.setText("抵扣：" + totaloriginprice);
                        mTxtTotal.setText("￥0");
                    } else {
                        tvUseCashOutPoint.setText("抵扣：" + sl.getCurrentpoint());
                        mTxtTotal.setText("￥" + NumUtils.decimalPointExchange(totaloriginprice- (double) sl.getCurrentpoint()));
                    }

                }
            }
        });

    }

    /**
     * 显示总价
     */
    public void showTotalPrice() {
        // Shows the raw cart total with no point deduction. It is called when the cart list is
        // first shown and when point use is switched off.
        double totalprice = 0;
        totalprice = GoodsUtils.getTotalPrice(dataArray);
        mTxtTotal.setText("￥" + totalprice);

    }

    @Override
    public int getContentResourseId() {
        // Layout whose views initView looks up by id.
        return R.layout.activity_createorder;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar under the status bar and uses dark status icons, dark navigation icons
        // and a white navigation bar.
        ImmersionBar.with(this).titleBar(R.id.titleBar).statusBarDarkFont(true).navigationBarDarkIcon(true, 0.2F).navigationBarColor(R.color.white).init();
    }


    @Override
    public void initView() {
        // Binds every view field. init, the callbacks and handler dereference these fields, so
        // they stay null until this runs.
        super.initView();
        rl_addr = findViewById(R.id.rl_addr);
        addressDefault = findViewById(R.id.txt_order_default_lable);
        addressLable = findViewById(R.id.txt_order_addrlable);
        username_order = findViewById(R.id.username_order);
        userphone_order = findViewById(R.id.userphone_order);
        bigaddress_order = findViewById(R.id.bigaddress_order);
        smalladdress_order = findViewById(R.id.smalladdress_order);
        txtOrder = findViewById(R.id.txt_payorder_type);
        rvShopCart = findViewById(R.id.shopcart_rv);
        tvCashOutPoint = findViewById(R.id.txt_cashout_point);
        tvUseCashOutPoint = findViewById(R.id.txt_user_point);
        cbUsePoint = findViewById(R.id.cb_user_point);
        mLayoutAlipay = findViewById(R.id.layout_alipay);
        mLayoutWechat = findViewById(R.id.layout_wechat);
        rlUsePoint = findViewById(R.id.rl_use_point);
        mRbAlipay = findViewById(R.id.rb_alipay);
        mRbWechat = findViewById(R.id.rb_wechat);
        mBtnCreateOrder = findViewById(R.id.btn_create_order);
        mTxtTotal = findViewById(R.id.txt_total);
        txt_totalorigin = findViewById(R.id.txt_totalorigin);
        txt_discount = findViewById(R.id.txt_discount);
        mToolBar = findViewById(R.id.titleBar);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches addresses each time the screen returns, for example after the user adds an
        // address. The isaddressselected flag keeps a picked address from being replaced by the
        // default.
        getAddress();
    }

    public void selectPayChannle(String aliWxayChannle) {
        // Each row's child at index 2 is its radio view, so every registered row needs at least
        // three children. Example: selecting "wx" paints the WeChat radio yellow and the Alipay
        // radio grey. payChannel is set to the argument on every iteration, so it holds that value
        // after the loop.
        for (Map.Entry<String, RelativeLayout> entry : channels.entrySet()) {

            payChannel = aliWxayChannle;
            RelativeLayout layout = entry.getValue();
            if (entry.getKey().equals(payChannel)) {
                int childCount = layout.getChildCount();
                layout.getChildAt(2).setBackgroundResource(R.drawable.shape_radio_yellow);
            } else {
                layout.getChildAt(2).setBackgroundResource(R.drawable.shape_radio_grey);
            }
        }
    }

}
