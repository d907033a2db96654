/*
 * Shows a bottom sheet where a shop owner turns one goods item into a group-buy offer. The
 * quantity and price fields start from the goods' stock and current price. On submit the input is
 * checked, then a GroundActivity is built from the goods, the shop bean and the logged-in user. It
 * is sent as JSON through TaskRequestInterface.groundShopActivityCreat, and the outcome goes to
 * the callback given to the constructor. The create button is disabled while the request runs and
 * re-enabled on either outcome.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.Date;

import com.nk.milihui.HUtils.JsonUtils;

/*
 * 创建团购模板
 * */
public class GoodsGroupBuyCreatDialog extends BaseBottomSheetDialog {
    private final String TAG = "GoodsGroupBuyCreatDialog ";
    private View view;
    private HzsResultCallback callback;
    private Context mContext;
    private BaiChuangHuiGoods baiChuangHuiGoods;
    private GroundShopBasicBean gsbb;

    /**
     * Only stores its arguments; the goods and shop bean are read later in onCreateView and the
     * click handler, and a null shop bean is caught only when the user submits.
     */
    public GoodsGroupBuyCreatDialog(BaiChuangHuiGoods baiChuangHuiGoods, Context mContext, GroundShopBasicBean gsbb,HzsResultCallback callback) {
        this.callback = callback;
        this.mContext = mContext;
        this.baiChuangHuiGoods = baiChuangHuiGoods;
        this.gsbb = gsbb;
    }

    @Override
    public int getHeight() {
        // Sheet height is the screen height in pixels less 300, so a 2400-pixel screen gives a
        // 2100-pixel sheet.
        return getResources().getDisplayMetrics().heightPixels - 300;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_creat_groupbuy, container);

        // These lookups fill the view fields declared at the end of the class, which both
        // listeners below use.
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        tvGoodsNum = view.findViewById(R.id.tv_goods_num);
        etNums = view.findViewById(R.id.et_nums);
        etGroupBuyPrice = view.findViewById(R.id.et_groupbuy_price);
        etValidTime = view.findViewById(R.id.et_valid_time);
        tvOriginPrice = view.findViewById(R.id.tv_original_price);
        tvCreat = view.findViewById(R.id.tv_creat);

        tvTitle.setText("发起团购");
        tvCreat.setText("立即发起");

        // The form starts with the whole stock and the current price, so submitting it unchanged
        // fails the strictly-lower price check below.
        etNums.setText(baiChuangHuiGoods.getGoodsNownum()+"");
        etGroupBuyPrice.setText(baiChuangHuiGoods.getGoodsNowprice()+"");
        etValidTime.setText("1");

        tvGoodsNum.setText("库存："+baiChuangHuiGoods.getGoodsNownum());
        tvOriginPrice.setText(baiChuangHuiGoods.getGoodsNowprice()+"元");


        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps, as judged by ClickUtil.isFastClick, are ignored.
                if (ClickUtil.isFastClick()){
                    return;
                }
                dismiss();
            }
        });


        //创建团购模板
        tvCreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                String sGroupBuyPrice = etGroupBuyPrice.getText().toString();
                // An empty field or a lone "." would make Double.valueOf throw, so both are
                // rejected first.
                if ("".equals(sGroupBuyPrice) || ".".equals(sGroupBuyPrice)){
                    ToastUtils.showSafeToast(getActivity(),"商品团购价异常");
                    return;
                }
                double dGroupBuyPrice = Double.valueOf(etGroupBuyPrice.getText().toString());

                // A price equal to or above the current price is rejected.
                if (dGroupBuyPrice>=baiChuangHuiGoods.getGoodsNowprice()){
                    ToastUtils.showSafeToast(getActivity(),"商品团购价需低于商品原价格");
                    return;
                }
                String sValidTime = etValidTime.getText().toString();
                // The || short-circuits, so parseInt never sees an empty string; a value of 0 days
                // is also refused.
                if ("".equals(sValidTime) || Integer.parseInt(sValidTime) == 0){
                    ToastUtils.showSafeToast(getActivity(),"团购有效期异常");
                    return;
                }
                String sNums = etNums.getText().toString();
                // Only an empty quantity is rejected here; a typed 0 passes.
                if ("".equals(sNums)){
                    ToastUtils.showSafeToast(getActivity(),"团购数量异常");
                    return;
                }
                // The shop bean supplies the shop name, owner and id used in the activity below.
                if (gsbb == null){
                    ToastUtils.showSafeToast(getActivity(),"店铺数据异常");
                    return;
                }
                Date nowDate = new Date();
                GroundActivity activity = new GroundActivity();
                activity.setActivityId("");
                activity.setActivityName("团购商品");
                // The end time adds days times 86400000 as a long, so 30 days gives 2,592,000,000
                // ms, which would not fit in an int.
                activity.setStartTime(nowDate);
                // valid days converted to milliseconds
                activity.setEndTime(new Date(nowDate.getTime()+Integer.parseInt(sValidTime)* 86400000L));
                activity.setType(4);
                activity.setCreatUser(EnjoyshopApplication.user().getUsername());
                activity.setPrice(dGroupBuyPrice);
                activity.setNum(Integer.parseInt(sNums));
                activity.setDiscount(0.0);
                // The full price carries the group price and the sub price, discount and
                // valid-days fields are zeroed, so the validity period lives only in the end time.
                activity.setFullPrice(dGroupBuyPrice);
                activity.setSubPrice(0.0);
                activity.setValidDays(0);
                // Only the first '#'-separated image URL is kept, so "a.jpg#b.jpg" becomes
                // "a.jpg".
                activity.setResourceImage(baiChuangHuiGoods.getGoodsTitleimgurl().split("#")[0]);
                // Builds the label from the original price, the shop name in angle brackets and
                // the goods name.
                activity.setResourceName("原价："+baiChuangHuiGoods.getGoodsNowprice()+" 元，<"+gsbb.getShopName()+">"+baiChuangHuiGoods.getGoodsName());
                // Stored as "goodsId#shopOwner"; GoodsGroupBuyReceiveDialog splits on '#' and
                // takes index 0 as the goods id.
                activity.setResourceId(baiChuangHuiGoods.getGoodsId()+"#"+gsbb.getShopOwner());
                activity.setShopId(gsbb.getShopId());
                // Disabling the button stops a second submission until one of the two callbacks
                // below re-enables it.
                tvCreat.setEnabled(false);
                TaskRequestInterface.groundShopActivityCreat(JsonUtils.toJson(activity),0, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        tvCreat.setEnabled(true);
                        // The server's error text is not passed on; the caller always receives an
                        // empty string.
                        callback.onError("");
                    }

                    @Override
                    public void onSuccess(String json) {
                        tvCreat.setEnabled(true);
                        callback.onSuccess(json.trim());
                    }
                });
            }
        });

        return view;
    }

    /**
     * Set in onCreateView and null before it runs.
     */
    TextView tvTitle;
    TextView ivPopupWindowClose;
    TextView tvGoodsNum;
    EditText etNums;
    EditText etGroupBuyPrice;
    EditText etValidTime;
    TextView tvOriginPrice;
    TextView tvCreat;
}
