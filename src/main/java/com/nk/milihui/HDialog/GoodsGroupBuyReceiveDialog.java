/*
 * Shows a bottom sheet where a buyer joins a group-buy activity and goes to checkout. The total
 * for the typed quantity is shown, and the activity creator's shop data is requested in the
 * background into groundShopGoodsBean. Checkout refuses to proceed until that data has arrived. On
 * checkout the goods are fetched afresh and checked for shelf state, stock and purchase limit. A
 * one-item cart entry is then built at the group price and passed as JSON to
 * CreateShopOrderActivity.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.R;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.Rdrd_Mall.activity.CreateShopOrderActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GoodsUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.easeim.section.ground.bean.GoodsShopCartItemSelect;
import com.nk.milihui.easeim.section.ground.bean.GoodsShopCartLocal;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/*
 * 参与团购模板
 * */
public class GoodsGroupBuyReceiveDialog extends BaseBottomSheetDialog {
    private final String TAG = "GoodsGroupBuyReceiveDialog ";
    private View view;
    /**
     * Stays null until the shop request succeeds with a reply not containing "failback"; checkout
     * tests for null or empty.
     */
    private List<GroundShopGoodsBean> groundShopGoodsBean = null;
    private HzsResultCallback callback;
    private Context mContext;
    private GroundActivity groundActivity;

    /**
     * The activity's price, creator and resource id drive the total, the shop request and the
     * goods lookup.
     */
    public GoodsGroupBuyReceiveDialog(GroundActivity groundActivity, Context mContext, HzsResultCallback callback) {
        this.callback = callback;
        this.mContext = mContext;
        this.groundActivity = groundActivity;
    }

    @Override
    public int getHeight() {
        // Same sizing rule as the create dialog: screen height minus 300 pixels.
        return getResources().getDisplayMetrics().heightPixels - 300;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_receive_groupbuy, container);

        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        etNums = view.findViewById(R.id.et_nums);
        tvUsePrice = view.findViewById(R.id.tv_use_price);
        tvCreat = view.findViewById(R.id.tv_creat);

        tvTitle.setText("参与团购");
        tvCreat.setText("去结算");

        // Starting at 1 makes the first shown total the unit group price, divided by
        // ConstantUtils.num1 and rounded half-up to two decimal places.
        etNums.setText("1");
        int nums = Integer.parseInt(etNums.getText().toString());
        double pay = groundActivity.getPrice() * nums;
        String payString = new BigDecimal(pay).divide(ConstantUtils.num1, 2, BigDecimal.ROUND_HALF_UP).toString();
        tvUsePrice.setText(payString+"元");

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                dismiss();
            }
        });
        // Fetches the creator's shop data with the fixed arguments "me", 0 and 10; an error is
        // ignored and leaves the list null.
        TaskRequestInterface.requestGroundShopDate("me", 0,10, groundActivity.getCreatUser(),new HzsResultCallback<String>() {
            @Override
            public void onError(String msg) {
            }
            @Override
            public void onSuccess(String json) {
                // A reply containing "failback" is not parsed, so the list stays null and checkout
                // stays blocked.
                if (!json.trim().contains("failback")) {
                    groundShopGoodsBean = JsonUtils.parseList(json.trim(), GroundShopGoodsBean.class);
                }
            }
        });

        // Recomputes the shown total on every edit of the quantity.
        etNums.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtils.d(TAG+"onTextChanged---"+s.toString());
                // With the field cleared, a toast appears and the previous total stays on screen.
                if ("".equals(etNums.getText().toString())) {
                    ToastUtils.showSafeToast(mContext, "请填写团购件数");
                    return;
                }
                // Same total computation as the initial display in onCreateView.
                int nums = Integer.parseInt(etNums.getText().toString());
                double pay = groundActivity.getPrice() * nums;
                String payString = new BigDecimal(pay).divide(ConstantUtils.num1, 2, BigDecimal.ROUND_HALF_UP).toString();
                tvUsePrice.setText(payString+"元");
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //参与团购模板
        tvCreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                if ("".equals(etNums.getText().toString())) {
                    ToastUtils.showSafeToast(mContext, "请填写团购数量");
                    return;
                }
                // The creator's shop data is needed to build the cart entry; until it arrives the
                // user only sees a generic message.
                if (groundShopGoodsBean ==null || groundShopGoodsBean.isEmpty()){
                    ToastUtils.showSafeToast(mContext, "团购功能正在升级");
                    return;
                }

                int nums = Integer.parseInt(etNums.getText().toString());

                // The resource id has the "goodsId#owner" form written by the create dialog;
                // without a '#', the whole string is used as the goods id.
                String goodsId = groundActivity.getResourceId().split("#")[0];
                if (groundActivity.getResourceId().split("#").length>1) {
                    String ownerId = groundActivity.getResourceId().split("#")[1];
                }
                // The goods are fetched again so the state and stock checks use current server
                // values, not those from when the offer was made.
                TaskRequestInterface.GetGoodsById(goodsId, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String json) {
                        // A reply containing "failback" ends the click with no
                        // message to the user.
                        if (!json.trim().contains("failback")) {
                            BaiChuangHuiGoods baiChuangHuiGoods = JsonUtils.fromJson(json.trim(), BaiChuangHuiGoods.class);
                            BaiChuangHuiGoodsSQL baiChuangHuiGoodsSQL = new BaiChuangHuiGoodsSQL();
                            // The local object handed to GoodsUtils.handGoodsFromServer is the one
                            // that becomes the cart entry below.
                            GoodsUtils.handGoodsFromServer(baiChuangHuiGoods, baiChuangHuiGoodsSQL);

                            // A goods state equal to "o" stops checkout with the off-shelf
                            // message.
                            if ("o".equals(baiChuangHuiGoods.getGoodsState())) {
                                ToastUtils.showSafeToast(mContext, "该商品已下架");
                                return;
                            }

                            // The quantity may equal the stock but not exceed it: with stock 5, 5
                            // passes and 6 is refused.
                            if (nums>baiChuangHuiGoods.getGoodsNownum()) {
                                ToastUtils.showSafeToast(mContext, "商品数量不足");
                                return;
                            }
                            // Overwrites the price with the group price and prefixes the name, so
                            // the order page shows the group-buy terms.
                            baiChuangHuiGoodsSQL.setSelectCount(nums);
                            baiChuangHuiGoodsSQL.setGoodsNowprice(groundActivity.getPrice());
                            baiChuangHuiGoodsSQL.setGoodsName("[团购商品] "+baiChuangHuiGoods.getGoodsName());
                            //购物车内的商品
                            List<BaiChuangHuiGoodsSQL> goodsShopcart = new ArrayList<>();
                            goodsShopcart.add(baiChuangHuiGoodsSQL);
                            LogUtils.d(JsonUtils.toJson(goodsShopcart));

                            List<GoodsShopCartItemSelect> goodsArray = new ArrayList<GoodsShopCartItemSelect>();

                            // Only the first element of the shop list supplies the shop beans;
                            // delivery is on when deliveryIsopen is greater than 0.
                            GoodsShopCartItemSelect item = new GoodsShopCartLocal();
                            item.setIsDelivery(groundShopGoodsBean.get(0).getGsb().getDeliveryIsopen()>0);
                            item.setGsb(groundShopGoodsBean.get(0).getGsb());
                            item.setGsbb(groundShopGoodsBean.get(0).getGsbb());
                            List<BaiChuangHuiGoodsSQL> selectGoods = new ArrayList<>();
                            for (BaiChuangHuiGoodsSQL goods : goodsShopcart) {
                                // A maximum of 0 means no limit; with a maximum of 3, selecting 4
                                // is refused.
                                if (goods.getSelectCount() > goods.getGoodsMaxnum() && goods.getGoodsMaxnum() != 0) {//限购
                                    ToastUtils.showSafeToast(mContext, "超出限购数");
                                    return;
                                }
                                selectGoods.add(goods);//选中的商品
                            }
                            item.setGoods(selectGoods);
                            goodsArray.add(item);

                            // The reply may arrive after the dialog is detached, when getContext
                            // returns null; the click then ends without navigation.
                            Context context = getContext();
                            if (context == null) {
                                return;
                            }
                            Intent intent = new Intent(context, CreateShopOrderActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                            Bundle bundle = new Bundle();
                            // The order screen receives the cart as JSON under "itemClickGoods"
                            // with type "shopcart".
                            bundle.putString("itemClickGoods", JsonUtils.toJson(goodsArray));
                            bundle.putString("type", "shopcart");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        });

        return view;
    }

    /**
     * Assigned in onCreateView; the text watcher and click handlers rely on them being set.
     */
    TextView tvTitle;
    TextView ivPopupWindowClose;
    EditText etNums;
    TextView tvUsePrice;
    TextView tvCreat;
}
