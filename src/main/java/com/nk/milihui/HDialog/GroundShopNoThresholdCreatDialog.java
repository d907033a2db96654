/*
 * Shows a bottom-sheet form for creating a batch of no-threshold coupons, each worth a fixed
 * amount, for the shop in the given GroundShopBasicBean. onCreateView inflates the layout, fills
 * default count, validity and amount, and wires up the close and create buttons. On create, the
 * handler checks three fields, parses them, and rejects amounts under 1.0. It then builds a type 1
 * GroundActivity that stores the amount in subPrice and posts it as JSON through
 * TaskRequestInterface. The outcome is passed to the HzsResultCallback given at construction.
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
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.Date;

import com.nk.milihui.HUtils.JsonUtils;

public class GroundShopNoThresholdCreatDialog extends BaseBottomSheetDialog {

    TextView tvTitle;
    TextView ivPopupWindowClose;
    EditText etNums;
    EditText etValidTime;
    /**
     * Holds the value of a single coupon, which is sent as subPrice rather than price.
     */
    EditText etPrice;
    TextView tvCreat;
    private View view;
    /**
     * Supplies the cover, name and id written into each created coupon; the id fills both
     * resourceId and shopId.
     */
    private GroundShopBasicBean groundShopBasicBean;

    /**
     * Receives the trimmed reply on success and an empty string on failure.
     */
    private HzsResultCallback callback;
    private Context mContext;
    private final String TAG = "GroundShopNoThresholdCreatDialog ";

    /**
     * Only stores its arguments; the widgets exist only after onCreateView has run.
     */
    public GroundShopNoThresholdCreatDialog(GroundShopBasicBean groundShopBasicBean, Context mContext, HzsResultCallback callback) {
        this.callback = callback;
        this.mContext = mContext;
        this.groundShopBasicBean = groundShopBasicBean;
    }

    @Override
    public int getHeight() {

        // The sheet is 200 pixels shorter than the screen, e.g. 1720 on a 1920-pixel screen.
        return getResources().getDisplayMetrics().heightPixels - 200;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_creat_ground_no_threshold, container);

        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_pop_window_close);
        etNums = view.findViewById(R.id.et_coupon_nums);
        etValidTime = view.findViewById(R.id.et_coupon_valid_time);
        etPrice = view.findViewById(R.id.et_coupon_price);
        tvCreat = view.findViewById(R.id.tv_creat_now);

        tvTitle.setText("创建商铺无门槛券");
        tvCreat.setText("立即创建");
        etNums.setText("100");
        etValidTime.setText("1");
        // The defaults pass every check below: 100 coupons of 5.0 each, valid for 1 day.
        etPrice.setText("5.0");

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text must be caught before parsing, since Integer.parseInt and
                // Double.valueOf throw NumberFormatException on it; the amount also refuses a lone
                // dot for the same reason. The first empty field shows a toast and stops the
                // handler.
                if ("".equals(etNums.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写无门槛券数量");
                    return;
                }
                if ("".equals(etPrice.getText().toString()) || ".".equals(etPrice.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写单个无门槛券额度");
                    return;
                }

                if ("".equals(etValidTime.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写无门槛券有效期");
                    return;
                }

                int nums = Integer.parseInt(etNums.getText().toString());
                double price = Double.valueOf(etPrice.getText().toString());
                int validTime = Integer.parseInt(etValidTime.getText().toString());

                // The range check runs only after all three fields are parsed; amounts such as 0.5
                // are refused, while 1.0 and above pass.
                if (price < 1.0) {
                    ToastUtils.showSafeToast(getActivity(), "无门槛券额度设置有误");
                    return;
                }

                Date date = new Date();
                GroundActivity groundActivity = new GroundActivity();

                groundActivity.setActivityId("");
                groundActivity.setActivityName("无门槛红包");
                // One Date anchors both start and end, so the window is exactly validTime days.
                // The long cast before multiplying keeps large validities, such as 30 days
                // (2,592,000,000 ms), from overflowing an int.
                groundActivity.setStartTime(date);
                // valid for validTime days from now
                groundActivity.setEndTime(new Date(date.getTime() + (long) validTime * 1000 * 60 * 60 * 24));
                // type 1: no-threshold coupon
                groundActivity.setType(1);
                groundActivity.setCreatUser(EnjoyshopApplication.user().getUsername());
                // For this type the coupon's value travels in subPrice; price, discount and
                // fullPrice are sent as 0.
                groundActivity.setPrice(0);
                groundActivity.setNum(nums);
                groundActivity.setDiscount(0);
                groundActivity.setFullPrice(0);
                groundActivity.setSubPrice(price);
                groundActivity.setValidDays(validTime);
                groundActivity.setResourceImage(groundShopBasicBean.getShopCover());
                groundActivity.setResourceName(groundShopBasicBean.getShopName());
                groundActivity.setResourceId(groundShopBasicBean.getShopId());
                groundActivity.setShopId(groundShopBasicBean.getShopId());
                // Disabled here so repeat taps cannot send duplicate coupons while the request is
                // pending; both callbacks re-enable it.
                tvCreat.setEnabled(false);

                TaskRequestInterface.groundShopActivityCreat(JsonUtils.toJson(groundActivity), 0, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        tvCreat.setEnabled(true);
                        // The server message is discarded and the caller receives an empty string;
                        // the form stays open for another attempt.
                        callback.onError("");
                    }

                    @Override
                    public void onSuccess(String msg) {
                        tvCreat.setEnabled(true);
                        // The reply is trimmed before it is passed on; closing the dialog after
                        // success is left to the caller.
                        callback.onSuccess(msg.trim());
                    }
                });


            }
        });
        return view;
    }
}
