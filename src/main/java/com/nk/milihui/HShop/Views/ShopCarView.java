/*
 * Bottom cart bar of a shop page: it binds its child views on first layout, shows the item badge
 * and the running amount against the shop's minimum order price, and expands or collapses a
 * BottomSheetBehavior cart sheet when the bar is tapped. Tapping the checkout label validates the
 * cart held by MainActivity.carAdapter, wraps it with the shop data given to setShopInfo, builds
 * order objects and asks the server through TaskRequestInterface.isCanGoAccount whether checkout
 * may go ahead. The reply either removes or refreshes goods through broadcasts, shows a refusal,
 * or starts CreateShopOrderActivity. setShopInfo and a setBehavior overload must be called before
 * the bar is used, because the click handlers and updateAmount read both.
 */
package com.nk.milihui.HShop.Views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.HShop.utils.ViewUtils;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Mall.activity.CreateShopOrderActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderItem;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GoodsUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GoodsShopCartLocal;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.nk.milihui.HUtils.JsonUtils;

public class ShopCarView extends FrameLayout {
    public ImageView iv_shop_car;
    public TextView car_badge;
    private TextView car_limit;
    public View shoprl;
    private TextView tv_amount;
    private TextView tvDeliveryCost;
    /**
     * Window coordinates of the cart icon, filled once on first layout; public so other code can
     * read the target point, and it is null until that layout has run.
     */
    public int[] carLoc;
    /**
     * True from a slide callback until the next state change of the sheet; toggleCar ignores taps
     * while it is set. It only changes when the two-argument setBehavior was used.
     */
    public boolean sheetScrolling;
    /**
     * Read by updateAmount and toggleCar without a null check, so a setBehavior overload has to
     * run first.
     */
    private BottomSheetBehavior behavior;

    /**
     * Built by setShopInfo only to carry the delivery cost into the cart entry sent to the order
     * screen.
     */
    private GroundShopBean groundShopBean = null;

    private GroundShopBasicBean groundShopBasicBean = null;

    /**
     * Shown before the server check and dismissed in both callbacks of isCanGoAccount.
     */
    private LoadingDialog loadingDialog = null;


    public ShopCarView(@NonNull Context context) {
        super(context);
    }

    public ShopCarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Views are looked up lazily on the first layout pass; the null test on iv_shop_car keeps
        // later layouts from rebinding listeners or recomputing carLoc.
        if (iv_shop_car == null) {
            iv_shop_car = findViewById(R.id.iv_shop_car);
            car_badge = findViewById(R.id.car_badge);
            car_limit = findViewById(R.id.car_limit);
            tv_amount = findViewById(R.id.tv_amount);
            tvDeliveryCost = findViewById(R.id.tv_delivery_cost);
            shoprl = findViewById(R.id.shoprl);
            shoprl.setOnClickListener(new toggleCar());
            carLoc = new int[2];
            //Get the position of the screen where an item is drawn and store it in the carLoc array
            iv_shop_car.getLocationInWindow(carLoc);
            //Modify the value of the first element in the group to the center of the car object
            carLoc[0] += iv_shop_car.getWidth() / 2 - ViewUtils.dip2px(getContext(), 10);
            car_limit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cart contents come from the static adapter in MainActivity, not from
                    // this view; an empty or null list stops checkout with a toast.
                    List<BaiChuangHuiGoodsSQL> list = MainActivity.carAdapter.getData();
                    if (list == null || list.size() == 0) {
                        ToastUtils.showSafeToast(getContext(), "请选择商品后下单");
                        return;
                    }

                    // Holds exactly one cart entry built below, which is why isCanGoAccount and
                    // delOutOfDateGoods can read index 0.
                    List<GoodsShopCartLocal> del_goodsShopCartLocalsList = new ArrayList<>();
                    //Check the maximum purchase restriction
                    GoodsShopCartLocal goodsShopCartLocal = new GoodsShopCartLocal();
                    goodsShopCartLocal.setGsb(groundShopBean);
                    goodsShopCartLocal.setGsbb(groundShopBasicBean);
                    List<BaiChuangHuiGoodsSQL> goodsList = new ArrayList<>();
                    for (BaiChuangHuiGoodsSQL bean : list) {
                        LogUtils.d("ShopCarView:" + JsonUtils.toJson(bean));
                        // A max of zero means no limit. For example, max 2 with 3 selected stops
                        // checkout, while max 0 with 5 selected passes; the first offending item
                        // aborts the whole checkout.
                        if (bean.getSelectCount().intValue() > bean.getGoodsMaxnum().intValue() && bean.getGoodsMaxnum().intValue() != 0) {
                            // Reads the field set by setShopInfo, so that call must precede any
                            // tap on the checkout label.
                            if ("微社区图书馆".equals(groundShopBasicBean.getShopType())) {
                                ToastUtils.showSafeToast(getContext(), "图书库存不足");
                            } else {
                                ToastUtils.showSafeToast(getContext(), "超出限购数");
                            }
                            return;
                        }
                        goodsList.add(bean);
                    }
                    goodsShopCartLocal.setGoods(goodsList);

                    //带走书本数量不大于3
                    if ("微社区图书馆".equals(groundShopBasicBean.getShopType())) {
                        // Counts distinct cart lines, not quantities: four different books at one
                        // copy each are refused, one book at three copies passes this check.
                        if (goodsList.size() > 3 ) {
                            ToastUtils.showSafeToast(getContext(), "同时借阅图书数量不大于3册");
                            return;
                        }
                    }

                    del_goodsShopCartLocalsList.add(goodsShopCartLocal);

                    //Show the loading dialog
                    loadingDialog = LoadingDialog.getInstance(getContext());
                    // A failure while showing the dialog is only logged, so the checkout still
                    // goes ahead without it.
                    try {
                        loadingDialog.dialogShow();
                        loadingDialog.setMessage("加载中");
                    }catch (Exception e) {
                        LogUtils.e("" + e);
                    }

                    // The server check runs 500 ms later through UIUtils.postTaskDelay; the dialog
                    // shown above stays up until one of its callbacks dismisses it.
                    UIUtils.postTaskDelay(() -> isCanGoAccount(del_goodsShopCartLocalsList), 500);


                }

            });
        }
    }

    /**
     * Turns each cart entry into one order object with placeholder ids and empty recipient fields,
     * posts the list as JSON, and acts on the "type" field of the reply.
     */
    private void isCanGoAccount(List<GoodsShopCartLocal> shopCartLocalList) {

        //server的值处理
        List<BaiChuangHuiGoodsOrderServer> orderServerList = new ArrayList<>();
        for (GoodsShopCartLocal Item : shopCartLocalList) {
            BaiChuangHuiGoodsOrderServer orderServer = new BaiChuangHuiGoodsOrderServer();
            List<BaiChuangHuiGoodsOrderItem> itemList = new ArrayList<>();

            orderServer.setOrderId("");
            orderServer.setUserAccount(EnjoyshopApplication.getUsername2());
            orderServer.setOrderState(0);
            orderServer.setOrderdate(new Date());
            orderServer.setOrderCode("");

            // The cart entry's delivery flag picks between the two picking-method strings.
            orderServer.setPickingMethod(Item.getIsDelivery() ? "商家配送" : "到店自提");

            orderServer.setOrderRecName("");
            orderServer.setOrderRecPhone("");
            // The address is taken from the field, while owner and shop name come from the entry's
            // gsbb; both point to the same object when the entry was built by the click handler.
            orderServer.setOrderBigAddress(groundShopBasicBean.getShopAddress());
            orderServer.setOrderSmallAddress("");
            orderServer.setAddressLable("");
            orderServer.setOrderDelevDate(null);
            orderServer.setOrderRecDate(null);
            orderServer.setGoodsOwner(Item.getGsbb().getShopOwner());
            orderServer.setOrderCommentDate(null);
            orderServer.setOrderTotalPrice(0.0);
            orderServer.setDeliveryCost(0.0);

            orderServer.setYuyueTime(Item.getYuYueDate());
            orderServer.setOrderStarttime(Item.getYuYueStart());
            orderServer.setOrderEndtime(Item.getYuYueEnd());

            orderServer.setOrderNotes(Item.getEtNote() == null ? "" : Item.getEtNote());
            orderServer.setRefuseReason("");
            orderServer.setGroundId("");
            orderServer.setShopName(Item.getGsbb().getShopName());
            orderServer.setCoupon("无优惠");
            orderServer.setCouponId("");
            orderServer.setActualTotalPrice(0.0);

            double actualTotalPrice = 0.0;
            for (BaiChuangHuiGoodsSQL goods : (List<BaiChuangHuiGoodsSQL>) Item.getGoods()){
                BaiChuangHuiGoodsOrderItem item = new BaiChuangHuiGoodsOrderItem();
                item.setItemId("");
                item.setOrderId("");
                item.setGoodsId(goods.getGoodsId());
                item.setGoodsName(goods.getGoodsName());
                item.setGoodsTitleimgurl(goods.getGoodsTitleimgurl());
                item.setGoodsNowprice(NumUtils.decimalPointExchange(goods.getGoodsNowprice()));
                item.setGoodsRights("");
                item.setGoodsCount(goods.getSelectCount());
                item.setGoodsState(0);
                // Price times count is taken in double first, then wrapped in BigDecimal, divided
                // by ConstantUtils.num1 and rounded half-up to two decimals; the rounded value
                // feeds both the item's payment amount and the order sum.
                double goodsActualTotalPrice = BigDecimal.valueOf(goods.getGoodsNowprice() * goods.getSelectCount().intValue()).multiply(BigDecimal.valueOf(1)).divide(ConstantUtils.num1, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
                item.setActualPaymentAmount(NumUtils.decimalPointExchange(goodsActualTotalPrice));  //实际支付金额=现价*购买数量
                item.setRefundReason("");

                itemList.add(item);
                actualTotalPrice = actualTotalPrice + goodsActualTotalPrice;
            }

            //把商品合计与订单实付金额的差额计入第一个商品
            double price = actualTotalPrice - orderServer.getActualTotalPrice();
            if (price > 0) {

                BaiChuangHuiGoodsOrderItem item = itemList.get(0);
                if (item.getActualPaymentAmount() - price > 0) { //需要处理的第一个元素是大于0
                    item.setActualPaymentAmount(NumUtils.decimalPointExchange(item.getActualPaymentAmount() - price));
                }

            } else {
                BaiChuangHuiGoodsOrderItem item = itemList.get(0);
                item.setActualPaymentAmount(NumUtils.decimalPointExchange(item.getActualPaymentAmount() - price));
            }

            orderServer.setItemlist(itemList);

            orderServerList.add(orderServer);
        }

        // The whole order list is serialized once and sent together with the current user name.
        String itemClickText = JsonUtils.toJson(orderServerList);

        TaskRequestInterface.isCanGoAccount(EnjoyshopApplication.getUsername2(), itemClickText, new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMessage) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showSafeToast(getContext(), "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                try {
                    // A reply that is not JSON or has no "type" key raises JSONException, which is
                    // rethrown unchecked here.
                    JSONObject jsonobject = new JSONObject(result);
                    String type = jsonobject.getString("type");
                    if ("goodsoutofdate".equals(type)) { //部分商品已下架

                        ToastUtils.showSafeToast(getContext(), "部分商品已下架，请重新选择后购买");
                        String goods = jsonobject.getString("goods");
                        // Ids arrive joined by '#', so "a#b" yields two ids; an empty string
                        // splits into one empty id, which the length test skips so nothing is
                        // removed.
                        String[] outoftimeids = goods.split("#");
                        if (outoftimeids.length > 0 && outoftimeids[0].length() > 0) {
                            for (int i = 0; i < outoftimeids.length; i++) {
                                delOutOfDateGoods(outoftimeids[i], shopCartLocalList);
                            }
                        }

                    } else if ("goodsoutofstock".equals(type)) { //部分商品库存不足

                        ToastUtils.showSafeToast(getContext(), "部分商品库存不足，请重新选择后购买");

                        // Each returned goods record is matched by id against the first cart
                        // entry; every match is passed to GoodsUtils.handGoodsFromServer and
                        // triggers its own "goodsUpdate" broadcast.
                        List<BaiChuangHuiGoods> outofstockgoods = JsonUtils.parseList(jsonobject.getString("goods"), BaiChuangHuiGoods.class);
                        for (BaiChuangHuiGoods bean : outofstockgoods) {
                            for (BaiChuangHuiGoodsSQL goodsSQLMem : (List<BaiChuangHuiGoodsSQL>) shopCartLocalList.get(0).getGoods()) {
                                if (bean.getGoodsId().equals(goodsSQLMem.getGoodsId())) {
                                    GoodsUtils.handGoodsFromServer(bean, goodsSQLMem);
                                    LogUtils.d("goodsoutofstock bean:" + JsonUtils.toJson(bean) + "   goodsSQLMem:" + JsonUtils.toJson(goodsSQLMem));
                                    BroadcastManager.getInstance(getContext()).sendBroadcast("goodsUpdate", "");
                                }
                            }
                        }

                    } else if ("blackuser".equals(type)) { //拉黑用户

                        ToastUtils.showSafeToast(getContext(), "您暂时无法购买该商铺商品，请联系商家处理");

                    } else {
                        // Any type other than the three handled above, including an unknown one,
                        // counts as success and opens the order screen with the cart entries as
                        // JSON and type "shopcart".
                        Intent intent = new Intent(getContext(), CreateShopOrderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        Bundle bundle = new Bundle();
                        bundle.putString("itemClickGoods", JsonUtils.toJson(shopCartLocalList));
                        bundle.putString("type", "shopcart");
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    //delete Out Of Date Goods
    private void delOutOfDateGoods(String goodsId, List<GoodsShopCartLocal> goodsShopCartLocalList) {
        // Iterates the goods of the single cart entry and uses the iterator's remove so deleting
        // during the loop is allowed; each removed id is also broadcast as "goodsDelete".
        Iterator iterator = goodsShopCartLocalList.get(0).getGoods().iterator();
        while (iterator.hasNext()) {
            BaiChuangHuiGoodsSQL goodsMem = (BaiChuangHuiGoodsSQL) iterator.next();
            if (goodsMem.getGoodsId().equals(goodsId)) {
                iterator.remove();
                BroadcastManager.getInstance(getContext()).sendBroadcast("goodsDelete", goodsId);
            }
        }
    }

    /**
     * Stores the sheet behaviour only; without the two-argument overload no dimming view is wired
     * and sheetScrolling stays false.
     */
    public void setBehavior(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Also dims blackView in step with the sheet: it becomes visible with alpha equal to the slide
     * offset, and is hidden again once the sheet is collapsed or hidden.
     */
    public void setBehavior(final BottomSheetBehavior behavior, View blackView) {
        this.behavior = behavior;
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                sheetScrolling = false;
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    blackView.setVisibility(GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                sheetScrolling = true;
                blackView.setVisibility(VISIBLE);
                ViewCompat.setAlpha(blackView, slideOffset);
            }
        });
        // Every touch on the dim layer collapses the sheet and is consumed, so nothing underneath
        // receives it while it is visible.
        blackView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return true;
            }
        });
    }

    /**
     * Keeps the shop data read by the checkout click and by isCanGoAccount; it has to be called
     * before the checkout label is tapped.
     */
    public void setShopInfo(GroundShopBasicBean groundShopBasicBean) {
        this.groundShopBasicBean = groundShopBasicBean;
        // The delivery cost comes with the basic info; the order screen reads it from the cart
        // entry's gsb.
        groundShopBean = new GroundShopBean();
        groundShopBean.setDeliveryCost(groundShopBasicBean.getDeliveryCost());
    }

    /**
     * Zero or a negative size hides the badge with INVISIBLE, which keeps its space in the layout.
     */
    public void showBadge(int size) {
        if (size > 0) {
            car_badge.setVisibility(VISIBLE);
            car_badge.setText(size + "");
        } else {
            car_badge.setVisibility(INVISIBLE);
        }
    }

    /**
     * Chooses one of three states by comparing amount with the start-delivery price truncated by
     * intValue: zero, below the minimum, or enough to check out. For example, a minimum of 20 and
     * an amount of 12.50 shows a shortfall of 7.50.
     */
    public void updateAmount(GroundShopBasicBean groundShopBasicBean, BigDecimal amount) {
        if ("微社区图书馆".equals(groundShopBasicBean.getShopType())) {
            // compareTo is used so that 0.00 also counts as empty; the empty state collapses the
            // sheet, shows the notice, hides the badge frame and swaps in the empty cart icon.
            if (amount.compareTo(new BigDecimal(0)) == 0) {
                car_limit.setText("去借阅");
                car_limit.setTextColor(Color.parseColor("#a8a8a8"));
                car_limit.setBackgroundColor(Color.parseColor("#535353"));
                findViewById(R.id.fl_notice).setVisibility(VISIBLE);
                findViewById(R.id.flBadge).setVisibility(GONE);
                iv_shop_car.setImageResource(R.mipmap.shopcartno);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (amount.compareTo(new BigDecimal(groundShopBasicBean.getStartDeliveryPrice().intValue())) < 0) {
                car_limit.setText("还差 ¥" + (new BigDecimal(groundShopBasicBean.getStartDeliveryPrice().intValue()).subtract(amount)) + " 起送");
                car_limit.setTextColor(Color.parseColor("#a8a8a8"));
                car_limit.setBackgroundColor(Color.parseColor("#535353"));
                findViewById(R.id.fl_notice).setVisibility(GONE);
                findViewById(R.id.flBadge).setVisibility(VISIBLE);
                iv_shop_car.setImageResource(R.mipmap.shopcarhas);
            } else {
                car_limit.setText("去借阅");
                car_limit.setTextColor(Color.WHITE);
                car_limit.setBackgroundColor(Color.parseColor("#59d178"));
                findViewById(R.id.fl_notice).setVisibility(GONE);
                findViewById(R.id.flBadge).setVisibility(VISIBLE);
                iv_shop_car.setImageResource(R.mipmap.shopcarhas);
            }
            // The book-lending branch always shows the free-lending text and the delivery cost,
            // whatever the amount.
            tv_amount.setText("免费借阅");
            tvDeliveryCost.setText("另需配送费¥" + groundShopBasicBean.getDeliveryCost() + "元");
        } else {
            if (amount.compareTo(new BigDecimal(0)) == 0) {
                car_limit.setText("¥" + groundShopBasicBean.getStartDeliveryPrice() + " 起送");
                car_limit.setTextColor(Color.parseColor("#a8a8a8"));
                car_limit.setBackgroundColor(Color.parseColor("#535353"));
                findViewById(R.id.fl_notice).setVisibility(VISIBLE);
                findViewById(R.id.flBadge).setVisibility(GONE);
                iv_shop_car.setImageResource(R.mipmap.shopcartno);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (amount.compareTo(new BigDecimal(groundShopBasicBean.getStartDeliveryPrice().intValue())) < 0) {
                car_limit.setText("还差 ¥" + (new BigDecimal(groundShopBasicBean.getStartDeliveryPrice().intValue()).subtract(amount)) + " 起送");
                car_limit.setTextColor(Color.parseColor("#a8a8a8"));
                car_limit.setBackgroundColor(Color.parseColor("#535353"));
                findViewById(R.id.fl_notice).setVisibility(GONE);
                findViewById(R.id.flBadge).setVisibility(VISIBLE);
                iv_shop_car.setImageResource(R.mipmap.shopcarhas);
            } else {
                car_limit.setText("     去结算     ");
                car_limit.setTextColor(Color.WHITE);
                car_limit.setBackgroundColor(Color.parseColor("#59d178"));
                findViewById(R.id.fl_notice).setVisibility(GONE);
                findViewById(R.id.flBadge).setVisibility(VISIBLE);
                iv_shop_car.setImageResource(R.mipmap.shopcarhas);
            }
            tv_amount.setText("¥" + amount);
            // Outside the lending shop type, a zero delivery flag replaces the delivery cost with
            // the self-pickup text.
            if (groundShopBasicBean.getDeliveryIsopen() != 0) {
                tvDeliveryCost.setText("另需配送费¥" + groundShopBasicBean.getDeliveryCost() + "元");
            } else {
                tvDeliveryCost.setText("到店自提");
            }
        }
    }

    /**
     * Click handler for the bar; its private constructor limits creation to this outer class, as
     * done in onLayout.
     */
    public class toggleCar implements View.OnClickListener {
        private toggleCar() {}

        @Override
        public void onClick(View v) {
            // Taps during a slide are dropped so they do not fight the sheet's own animation.
            if (sheetScrolling) {
                return;
            }
            // An empty cart never opens the sheet; any state other than expanded, including
            // hidden, is switched to expanded.
            if (MainActivity.carAdapter.getItemCount() == 0) {
                return;
            }
            if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }
}
