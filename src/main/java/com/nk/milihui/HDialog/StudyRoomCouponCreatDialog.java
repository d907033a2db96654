/*
 * Bottom sheet form that builds a StudyRoomVipLevel record for a shop from a count, one of two
 * time-unit tags, a price, a discount and an optional name. The three text watchers and the tag
 * listener each rebuild a preview line from the count, the selected unit and price multiplied by
 * discount, reading every field afresh each time. The create button checks the fields in a fixed
 * order, stopping with a toast at the first failure, then fills the record, serialises it to JSON
 * and sends it with the shop id. The caller's callback is handed straight to the request, so the
 * caller receives the server's result for the creation.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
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

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HBean.StudyRoomVipLevel;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.helper.MyEditTextChangeListener;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.Arrays;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 *  创建Coupon
 */
public class StudyRoomCouponCreatDialog extends BaseBottomSheetDialog {

    private final String TAG = "StudyRoomCouponCreatDialog ";

    /**
     * Context, callback and shop id are set once by the constructor and used for toasts, the
     * create request and the record's shop.
     */
    private Context mContext = null;
    private HzsResultCallback mCallback = null;
    private String shopId = "";

    private View view;

    TextView tv_title;
    TextView ivPopupWindowClose;

    /**
     * 租赁时间长度单位
     */
    TagFlowLayout tflRentUnitlayout;
    private StringTagAdapter mGoodsRentUnitStringTagAdapter;
    /**
     * The two unit tags offered; on create the first maps to unit type 0 and the second to 1.
     */
    private List<String> rentUnit = Arrays.asList("\u5c0f\u65f6", "\u5929");

    TextView tvShowPrice;

    TextView tv_name_limit;

    /**
     * Optional card name; when left empty a fixed default description is used instead.
     */
    DataEditTextView mEtCreateName;

    TextView mTvCreate;

    /**
     * Selected unit as produced by getRightsStr; it stays "" until a tag is picked, and creation
     * is refused while it is empty or matches neither label.
     */
    private String rentunit = "";

    /**
     * The count is parsed with Integer.parseInt both in the preview and on create.
     */
    TextView goodsNownum;
    EditText goodsNowprice;

    EditText goodsDiscount;

    /**
     * Shows the current length of the name field.
     */
    TextView tvNameNum;


    /**
     * 将所选标签以#拼接成字符串
     *
     * @return
     */
    private String getRightsStr(List<String> goodsShowColumn) {
        // Joins the tags with "#" and drops the trailing separator; ["a","b"] gives "a#b", ["a"]
        // gives "a", and an empty list gives "".
        if (goodsShowColumn.size() == 0) {
            return "";
        }
        String text = "";
        for (int i = 0; i < goodsShowColumn.size(); i++) {
            String s = goodsShowColumn.get(i) + "#";
            text = text + s;
        }
        if (!"".equals(text)) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    private double parseInput(String text) {
        // Treats an empty field or a lone "." as 0, so a half-typed decimal still gives a preview;
        // any other text goes to Double.parseDouble unchanged, for example "12." gives 12.0.
        return "".equals(text) || ".".equals(text) ? 0 : Double.parseDouble(text);
    }


    /**
     * Views are bound later in onCreateView; the constructor only stores the arguments.
     */
    public StudyRoomCouponCreatDialog(Context context, String shopId, HzsResultCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        this.shopId = shopId;
    }

    /**
     * Receives the currently selected unit tags from the tag adapter each time the selection
     * changes.
     */
    public class goodsRentUnitSelectListener implements OnFlexboxSubscribeListener<String> {
        private goodsRentUnitSelectListener() {
        }

        @Override
        public void onSubscribe(List<String> goodsShowColumn) {
            // The preview built here shows price times discount, like the text watchers below.
            rentunit = getRightsStr(goodsShowColumn);
            // With no price the unit is still stored, but the preview is not updated and a toast
            // asks for the price.
            if("".equals(goodsNowprice.getText().toString())){
                ToastUtils.showSafeToast(mContext,"\u8bf7\u586b\u5199\u4ef7\u683c");
            }else {
                tvShowPrice.setText("\u552e\u4ef7\uff1a"+goodsNownum.getText().toString() + rentunit + " " + NumUtils.decimalPointExchange(parseInput(goodsNowprice.getText().toString()) * parseInput(goodsDiscount.getText().toString()))+"\u5143");
            }

        }
    }

    @Override
    public int getHeight() {
        // Screen height in pixels less 200.
        return getResources().getDisplayMetrics().heightPixels - 200;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_create_round_coupon, container);
        tv_title = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        tvShowPrice = view.findViewById(R.id.tv_showPrice);
        tflRentUnitlayout = view.findViewById(R.id.tfl_rent_unitlayout);
        goodsNownum = view.findViewById(R.id.tv_nownum);
        goodsNowprice = view.findViewById(R.id.et_use_numprice);
        goodsDiscount = view.findViewById(R.id.et_discount);
        tvNameNum = view.findViewById(R.id.tv_name_num);
        tv_name_limit = view.findViewById(R.id.tv_name_limit);
        mEtCreateName = view.findViewById(R.id.et_create_name);
        mTvCreate = view.findViewById(R.id.tv_create);


        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        /**
         * 监听售价逻辑
         */
        goodsNownum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty count only shows a toast; the previous preview text is left as it was.
                if ("".equals(goodsNownum.getText().toString())) {
                    ToastUtils.showSafeToast(mContext, "\u8bf7\u586b\u5199\u5957\u9910\u6570\u91cf");
                } else {
                    int goodsnum = "".equals(goodsNownum.getText().toString()) ? 0 : Integer.parseInt(goodsNownum.getText().toString());
                    double goodsprice = "".equals(goodsNowprice.getText().toString()) ? 0 : new Double(goodsNowprice.getText().toString());
                    double discount = !"".equals(goodsDiscount.getText().toString()) ? new Double(goodsDiscount.getText().toString()) : 0;
                    // Preview amount is price times discount; for example price 100 and discount
                    // 0.8 give 80 before NumUtils.decimalPointExchange.
                    double v = goodsprice*discount;
                    tvShowPrice.setText("\u552e\u4ef7\uff1a" + goodsnum + rentunit + " "+ NumUtils.decimalPointExchange(v) +"\u5143");
                }

            }
        });

        // Overrides only afterTextChanged; the other watcher callbacks come from
        // MyEditTextChangeListener.
        goodsNowprice.addTextChangedListener(new MyEditTextChangeListener(){
            @Override
            public void afterTextChanged(Editable s) {
                if("".equals(goodsNowprice.getText().toString())){
                    ToastUtils.showSafeToast(mContext,"\u8bf7\u586b\u5199\u4ef7\u683c");
                }else {
                    int goodsnum = "".equals(goodsNownum.getText().toString()) ? 0 : Integer.parseInt(goodsNownum.getText().toString());
                    // parseInput lets a lone "." typed as the first character count as 0 instead
                    // of failing.
                    double goodsprice = parseInput(goodsNowprice.getText().toString());
                    double discount = parseInput(goodsDiscount.getText().toString());
                    double v = goodsprice*discount;
                    tvShowPrice.setText("\u552e\u4ef7\uff1a" + goodsnum + rentunit + " "+ NumUtils.decimalPointExchange(v) +"\u5143");
                }
            }
        });


        goodsDiscount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty discount only shows a toast and leaves the preview unchanged.
                if("".equals(goodsDiscount.getText().toString())){
                    ToastUtils.showSafeToast(mContext,"\u8bf7\u586b\u5199\u6298\u6263");
                }else {
                    int goodsnum = "".equals(goodsNownum.getText().toString()) ? 0 : Integer.parseInt(goodsNownum.getText().toString());
                    double goodsprice = parseInput(goodsNowprice.getText().toString());
                    double discount = parseInput(goodsDiscount.getText().toString());
                    double v = goodsprice*discount;
                    tvShowPrice.setText("\u552e\u4ef7\uff1a" + goodsnum + rentunit + " "+ NumUtils.decimalPointExchange(v) +"\u5143");
                }

            }
        });

        /**
         * FlowLayout:设置时间单位
         */
        mGoodsRentUnitStringTagAdapter = new StringTagAdapter(mContext, rentUnit);
        // Tags come from rentUnit; selections reach goodsRentUnitSelectListener, which sets
        // rentunit and the preview.
        tflRentUnitlayout.setAdapter(mGoodsRentUnitStringTagAdapter);
        mGoodsRentUnitStringTagAdapter.setOnSubscribeListener(new goodsRentUnitSelectListener());


        mEtCreateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String roundName = mEtCreateName.getText().toString();
                // Counts characters as typed, not after trimming.
                tvNameNum.setText("" + roundName.length());
            }
        });


        mTvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                StudyRoomVipLevel studyRoomVipLevel = new StudyRoomVipLevel();
                studyRoomVipLevel.setVipId("");
                // A new record gets an empty id and sort 0; checks then run in order count, unit,
                // discount, price, and any failure returns before anything is sent.
                studyRoomVipLevel.setVipSort(0);

                //num
                if ("".equals(goodsNownum.getText().toString()) || Integer.parseInt(goodsNownum.getText().toString()) == 0) {
                    ToastUtils.showSafeToast(mContext, "\u8bf7\u586b\u5199\u5957\u9910\u6570\u91cf");
                    return;
                }

                //unit
                if ("".equals(rentunit)) {
                    // Creation needs a selected unit tag.
                    ToastUtils.showSafeToast(mContext, "\u8bf7\u9009\u62e9\u5957\u9910\u5355\u4f4d");
                    return;
                }

                //时长num
                String goodsRentNum = goodsNownum.getText().toString();
                /**
                 * 设置商品名称
                 */
                studyRoomVipLevel.setVipName(goodsRentNum + rentunit + "\u5361\u5957\u9910");
                // An empty field or a lone "." is rejected here because the value is parsed
                // directly below.
                if ("".equals(goodsDiscount.getText().toString())||".".equals(goodsDiscount.getText().toString())) {
                    ToastUtils.showSafeToast(mContext, "\u8bf7\u586b\u5199\u6298\u6263");
                    return;
                }
                /**
                 * 设置折扣
                 */
                Double aDouble = new Double(goodsDiscount.getText().toString());
                // The allowed range is 0 to 1 inclusive; 0.85 passes, while 1.2 or -0.1 is
                // refused.
                if(aDouble<0||aDouble>1){
                    ToastUtils.showSafeToast(mContext, "\u6298\u6263\u8303\u56f40~1");
                    return;
                }
                studyRoomVipLevel.setVipDiscount(aDouble);
                /**
                 * 设置限制
                 */
                studyRoomVipLevel.setVipLimit(Integer.parseInt(goodsRentNum));

                double goodsPrice;
                if ("".equals(goodsNowprice.getText().toString())||".".equals(goodsNowprice.getText().toString())) {
                    ToastUtils.showSafeToast(mContext, "\u8bf7\u586b\u5199\u5957\u9910\u4ef7\u683c");
                    return;
                }
                String s = goodsNowprice.getText().toString();
                double db = new Double(s);
                // The stored price is passed through NumUtils.decimalPointExchange, while the unit
                // price below uses the unrounded value.
                goodsPrice = NumUtils.decimalPointExchange(db);
                /**
                 * 设置套餐价格
                 */
                studyRoomVipLevel.setVipPrice(goodsPrice);
                //detail
                if ( "".equals(mEtCreateName.getText().toString())) {
                    // Empty name means the fixed default description is stored.
                    String roundName = "\u5168\u5e97\u901a\u7528\u5361";
                    studyRoomVipLevel.setVipDesc(roundName);
                }else{
                    String roundName = mEtCreateName.getText().toString();
                    /**
                     * 设置卡名
                     */
                    studyRoomVipLevel.setVipDesc(roundName);
                }
                //unittype
                int rentunitType = -1;
                // Maps the unit label to its type: the first rentUnit entry gives 0 and the second
                // gives 1.
                if ("\u5c0f\u65f6".equals(rentunit)) {
                    rentunitType = 0;
                } else if ("\u5929".equals(rentunit)) {
                    rentunitType = 1;
                } else {
                    // Any other value, such as two labels joined with "#", stops creation here.
                    ToastUtils.showSafeToast(mContext, "\u5957\u9910\u5355\u4f4d\u5f02\u5e38");
                    return;
                }
                /**
                 * 设置单位类型
                 */
                studyRoomVipLevel.setVipType(rentunitType);
                /**
                 * 设置单品价格
                 */
                studyRoomVipLevel.setVipUnitprice(NumUtils.decimalPointExchange(db/Integer.parseInt(goodsRentNum)));
                /**
                 * 设置创建用户
                 */
                studyRoomVipLevel.setVipCreatUser(EnjoyshopApplication.getUsername2());

                studyRoomVipLevel.setShopId(shopId);

                // The caller's callback receives the request's result directly; the sheet stays
                // open and does not check the outcome itself.
                String s1 = JsonUtils.toJson(studyRoomVipLevel);
                TaskRequestInterface.StudyRoomShopCouponCreat(s1, shopId, mCallback);
            }
        });

        return view;
    }


}
