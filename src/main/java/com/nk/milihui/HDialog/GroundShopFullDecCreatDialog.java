/*
 * Shows a bottom-sheet form for creating a batch of full-reduction coupons for the shop in the
 * GroundShopBasicBean given to the constructor, then sends it to the server. onCreateView inflates
 * the layout, fills in default values and wires up the close and create buttons. Tapping create
 * validates the four fields and builds a GroundActivity whose fullPrice and subPrice hold the
 * amounts. It serializes that with JsonUtils and posts it through TaskRequestInterface. The create
 * button stays disabled until the request answers, and the outcome goes to the HzsResultCallback
 * passed in at construction.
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

public class GroundShopFullDecCreatDialog extends BaseBottomSheetDialog {

    TextView tvTitle;
    TextView ivPopupWindowClose;
    EditText etNums;
    EditText etValidTime;
    EditText etFullPrice;
    EditText etSubPrice;
    TextView tvCreat;
    private View view;
    /**
     * Supplies the cover, name and id copied into every coupon this dialog creates; the shop id
     * fills both resourceId and shopId.
     */
    private GroundShopBasicBean groundShopBasicBean;
    /**
     * Receives the outcome of the create request: the trimmed server message on success, an empty
     * string on error.
     */
    private HzsResultCallback callback;
    private Context mContext;
    private final String TAG = "GroundShopNoThresholdCreatDialog ";

    /**
     * Only stores its arguments; the views are looked up later in onCreateView, so no field widget
     * exists before the view is created.
     */
    public GroundShopFullDecCreatDialog(GroundShopBasicBean groundShopBasicBean, Context mContext, HzsResultCallback callback) {
        this.callback = callback;
        this.mContext = mContext;
        this.groundShopBasicBean = groundShopBasicBean;
    }

    @Override
    public int getHeight() {

        // Sheet height is the screen height in pixels less 200, e.g. 1800 on a 2000-pixel-tall
        // screen, so the top of the screen stays uncovered.
        return getResources().getDisplayMetrics().heightPixels - 200;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_creat_ground_coupon, container);

        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_pop_window_close);
        etNums = view.findViewById(R.id.et_coupon_nums);
        etValidTime = view.findViewById(R.id.et_coupon_valid_time);
        etFullPrice = view.findViewById(R.id.et_full_coupon_price);
        etSubPrice = view.findViewById(R.id.et_full_coupon_sub_price);
        tvCreat = view.findViewById(R.id.tv_creat_now);

        // The defaults form a coupon that passes every check below: 100 coupons for 1 day, spend
        // 20.0 to get 2.0 off.
        tvTitle.setText("创建商铺满减券");
        etNums.setText("100");
        etValidTime.setText("1");
        etFullPrice.setText("20.0");
        etSubPrice.setText("2.0");
        tvCreat.setText("立即创建");

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each field is checked for emptiness before any parsing, because Integer.parseInt
                // and Double.valueOf throw NumberFormatException on an empty string. A lone dot is
                // also refused for the amounts, since Double.valueOf(".") throws as well. The
                // first failing check shows one toast and stops the handler.
                if ("".equals(etNums.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写无门槛券数量");
                    return;
                }
                if ("".equals(etFullPrice.getText().toString()) || ".".equals(etFullPrice.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写满额度");
                    return;
                }
                if ("".equals(etSubPrice.getText().toString()) || ".".equals(etSubPrice.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写减额度");
                    return;
                }

                if ("".equals(etValidTime.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写满减券有效期");
                    return;
                }

                int nums = Integer.parseInt(etNums.getText().toString());
                double fullPrice = Double.valueOf(etFullPrice.getText().toString());
                double subPrice = Double.valueOf(etSubPrice.getText().toString());
                // The reduction must be strictly below the threshold: 20.0 and 2.0 pass, while 2.0
                // and 2.0 are refused.
                if (subPrice >= fullPrice) {
                    ToastUtils.showSafeToast(getActivity(), "满减券设置异常");
                    return;
                }

                // Reductions under 1.0, such as 0.5, are refused; the threshold has no lower bound
                // of its own beyond exceeding the reduction.
                if (subPrice < 1.0) {
                    ToastUtils.showSafeToast(getActivity(), "满减金额设置有误");
                    return;
                }
                int validTime = Integer.parseInt(etValidTime.getText().toString());

                Date date = new Date();
                GroundActivity groundActivity = new GroundActivity();

                groundActivity.setActivityId("");
                groundActivity.setActivityName("满减红包");
                // Start and end both come from the same Date, so the window is exactly validTime
                // days. validTime is cast to long before the multiplication because 30 days is
                // 2,592,000,000 ms, which is past the int maximum of 2,147,483,647.
                groundActivity.setStartTime(date);
                // valid for validTime days from now
                groundActivity.setEndTime(new Date(date.getTime() + (long) validTime * 1000 * 60 * 60 * 24));
                // type 2: full-reduction coupon
                groundActivity.setType(2);
                // The creator comes from EnjoyshopApplication.getUsername2(), while the other two
                // coupon dialogs use user().getUsername().
                groundActivity.setCreatUser(EnjoyshopApplication.getUsername2());
                // For this type only fullPrice and subPrice carry amounts; price and discount are
                // sent as 0.
                groundActivity.setPrice(0);
                groundActivity.setNum(nums);
                groundActivity.setDiscount(0);
                groundActivity.setFullPrice(fullPrice);
                groundActivity.setSubPrice(subPrice);
                groundActivity.setValidDays(validTime);
                groundActivity.setResourceImage(groundShopBasicBean.getShopCover());
                groundActivity.setResourceName(groundShopBasicBean.getShopName());
                groundActivity.setResourceId(groundShopBasicBean.getShopId());
                groundActivity.setShopId(groundShopBasicBean.getShopId());

                // Disabling the button stops repeat taps from submitting the same coupon twice
                // while the request is pending; both callbacks below enable it again.
                tvCreat.setEnabled(false);
                TaskRequestInterface.groundShopActivityCreat(JsonUtils.toJson(groundActivity), 0, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        tvCreat.setEnabled(true);
                        // The server's error text is dropped and the caller gets an empty string;
                        // the dialog stays open, so the form can be sent again.
                        callback.onError("");
                    }

                    @Override
                    public void onSuccess(String msg) {
                        tvCreat.setEnabled(true);
                        // The dialog does not dismiss itself here; anything that follows success
                        // is left to the caller's callback.
                        callback.onSuccess(msg.trim());
                    }
                });


            }
        });
        return view;
    }
}
