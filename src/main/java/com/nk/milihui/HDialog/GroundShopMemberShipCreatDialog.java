/*
 * Shows a bottom-sheet form for creating a batch of paid membership coupons for the shop in the
 * given GroundShopBasicBean. onCreateView inflates the membership layout, sets default count,
 * validity and discount, and wires up the close and create buttons. On create, the handler checks
 * that four fields are present, parses them, limits the discount to the open range 0 to 10, and
 * builds a type 0 GroundActivity. It then posts that activity as JSON through
 * TaskRequestInterface. The button is disabled while the request runs, and the result is handed to
 * the constructor's HzsResultCallback.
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

public class GroundShopMemberShipCreatDialog extends BaseBottomSheetDialog {

    TextView tvTitle;
    TextView ivPopupWindowClose;
    EditText etNums;
    EditText etValidTime;
    EditText etDiscount;
    /**
     * Declared as a TextView rather than an EditText, and given no default text, so the price
     * check below fails until this field holds text.
     */
    TextView etPrice;
    TextView tvCreat;
    private View view;
    /**
     * Provides the shop cover, name and id; the id is written to both resourceId and shopId.
     */
    private GroundShopBasicBean groundShopBasicBean;
    /**
     * Gets the trimmed server message on success and an empty string on error.
     */
    private HzsResultCallback callback;
    private Context mContext;
    private final String TAG = "GroundShopMemberShipCreatDialog ";

    public GroundShopMemberShipCreatDialog(GroundShopBasicBean groundShopBasicBean, Context mContext, HzsResultCallback callback) {
        this.callback = callback;
        this.mContext = mContext;
        this.groundShopBasicBean = groundShopBasicBean;
    }

    @Override
    public int getHeight() {

        // Screen height minus 200 pixels: a 2400-pixel screen gives a 2200-pixel sheet.
        return getResources().getDisplayMetrics().heightPixels - 200;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_creat_ground_membership, container);

        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_pop_window_close);
        etNums = view.findViewById(R.id.et_coupon_nums);
        etValidTime = view.findViewById(R.id.et_coupon_valid_time);
        etDiscount = view.findViewById(R.id.et_no_threshold_price);
        etPrice = view.findViewById(R.id.et_coupon_price);
        tvCreat = view.findViewById(R.id.tv_creat_now);

        tvTitle.setText("创建商铺会员券");
        tvCreat.setText("立即创建");
        etNums.setText("100");
        // Membership coupons default to 30 days, unlike the 1-day default of the other coupon
        // dialogs; the discount starts at 9.0.
        etValidTime.setText("30");
        etDiscount.setText("9.0");

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The presence checks come before parsing because Integer.parseInt and
                // Double.valueOf throw on empty text, and Double.valueOf also throws on a lone
                // dot. The first empty field shows its toast and ends the handler.
                if ("".equals(etNums.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写会员券数量");
                    return;
                }
                if ("".equals(etValidTime.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写有效期");
                    return;
                }

                if ("".equals(etDiscount.getText().toString()) || ".".equals(etDiscount.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写折扣");
                    return;
                }
                if ("".equals(etPrice.getText().toString()) || ".".equals(etPrice.getText().toString())) {
                    ToastUtils.showSafeToast(getActivity(), "请填写单个会员券价格");
                    return;
                }
                int nums = Integer.parseInt(etNums.getText().toString());
                int validTime = Integer.parseInt(etValidTime.getText().toString());
                // Boxed Double values are auto-unboxed in the range test and when passed to the
                // setters.
                Double discount = Double.valueOf(etDiscount.getText().toString());
                Double price = Double.valueOf(etPrice.getText().toString());

                // Both bounds are exclusive: 9.0 passes, while 0 and 10 are refused. No range is
                // enforced on price, count or validity. This toast uses the stored mContext
                // instead of getActivity().
                if (discount <= 0 || discount >= 10) {
                    ToastUtils.showSafeToast(mContext, "折扣范围设置区间0~10");
                    return;
                }

                Date date = new Date();
                GroundActivity groundActivity = new GroundActivity();

                groundActivity.setActivityId("");
                groundActivity.setActivityName("商铺会员券");
                // Sharing one Date for start and end keeps the window at exactly validTime days.
                // The long cast before multiplying matters here, because the default 30 days is
                // 2,592,000,000 ms, which overflows an int.
                groundActivity.setStartTime(date);
                // valid for validTime days from now
                groundActivity.setEndTime(new Date(date.getTime() + (long) validTime * 1000 * 60 * 60 * 24));
                // type 0: membership coupon
                groundActivity.setType(0);
                // The creator is taken from the user object held by EnjoyshopApplication.
                groundActivity.setCreatUser(EnjoyshopApplication.user().getUsername());
                // Discount and the price of one coupon carry amounts for this type; fullPrice and
                // subPrice are sent as 0.
                groundActivity.setPrice(price);
                groundActivity.setNum(nums);
                groundActivity.setDiscount(discount);
                groundActivity.setFullPrice(0);
                groundActivity.setSubPrice(0);
                groundActivity.setValidDays(validTime);
                groundActivity.setResourceImage(groundShopBasicBean.getShopCover());
                groundActivity.setResourceName(groundShopBasicBean.getShopName());
                groundActivity.setResourceId(groundShopBasicBean.getShopId());
                groundActivity.setShopId(groundShopBasicBean.getShopId());

                // Prevents duplicate submissions while the request is pending; each callback
                // re-enables the button.
                tvCreat.setEnabled(false);
                TaskRequestInterface.groundShopActivityCreat(JsonUtils.toJson(groundActivity), 0, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String msg) {
                        tvCreat.setEnabled(true);
                        // The server's error text is not passed on; the caller only learns that
                        // the request failed.
                        callback.onError("");
                    }

                    @Override
                    public void onSuccess(String msg) {
                        tvCreat.setEnabled(true);
                        // Whitespace around the server reply is trimmed before it reaches the
                        // caller; the dialog does not close itself.
                        callback.onSuccess(msg.trim());
                    }
                });

            }
        });
        return view;
    }
}
