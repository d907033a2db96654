/*
 * The pin length is computed twice: once in onCreateView to fill the price fields, and again in
 * the confirm handler so the check before buying uses the clock at the moment of the tap. Both
 * paths measure seconds with subSecond. The three click handlers share the resid field, which
 * cancel and every purchase reply clear when typeLocal is "dialog" or "direc". The purchase call
 * sends type, the slot's service id and resid; the computed minutes and fee are only shown.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.AddedServiceBean;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Bottom sheet that quotes a pinned-placement price for one service slot: it derives the pin
 * length from how close now is to the slot's service date, shows the estimated cost, and buys
 * through TaskRequestInterface. Outcomes go to the caller's callback as "success" or as the
 * server's "failback" answer; cancel closes the sheet.
 */
public class SetTopDialog extends BaseBottomSheetDialog {

    /**
     * Receives the purchase result; cancel and the close icon never call it.
     */
    private HzsResultCallback mCallback;
    private Context mContext;
    private View view;
    TextView ivPopupWindowClose;
    TextView tvTitle;
    TextView tvMessage;
    // 显示推客点
    TextView rechargepoint_jf;
    // 单价
    TextView tvUnitPrice;
    // 折扣比例
    TextView tvDiscount;
    // 预估费用
    TextView estimated_cost_jf;
    // 置顶时长
    TextView tvTopTime;
    // 置顶区间
    TextView tvTopTimeRange;
    TextView tvCancle;
    TextView tvConfirm;

    private AddedServiceBean item;
    private String title = "";

    /**
     * Preformatted range text, shown after the "置顶区间：" label without parsing.
     */
    private String tvTimeRange;
    /**
     * Multiplier applied to the hourly price; displayed as given and used in the fee.
     */
    private double discount;
    private View v;
    private String typeLocal;
    /**
     * Passed to the purchase request. It is cleared to an empty string after cancel or any reply
     * when typeLocal is "dialog" or "direc", and kept otherwise.
     */
    private String resid;
    private String type;
    private Sys_login sl;

    /**
     * Only stores the arguments; item and sl are dereferenced in onCreateView, so they must be
     * non-null by the time the view is built.
     */
    public SetTopDialog(AddedServiceBean item,
                        String tvTimeRange,
                        double discount,
                        View v,
                        String typeLocal,
                        String resid,
                        Context mContext,
                        String type,
                        Sys_login sl,
                        HzsResultCallback mCalllback) {
        this.mContext = mContext;
        this.item = item;
        this.mCallback = mCalllback;
        this.tvTimeRange = tvTimeRange;
        this.discount = discount;
        this.v = v;
        this.typeLocal = typeLocal;
        this.resid = resid;
        this.type = type;
        this.sl = sl;
    }

    private final String TAG = "RechargePointUseDialog ";


    @Override
    public int getHeight() {

        // Asks for a sheet 200 pixels shorter than the display height.
        return getResources().getDisplayMetrics().heightPixels - 200;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.singupfor_goods_dialog, container);

        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);

        tvMessage = view.findViewById(R.id.tv_message);
        rechargepoint_jf = view.findViewById(R.id.rechargepoint_jf);
        tvUnitPrice = view.findViewById(R.id.tv_unit_price);
        tvDiscount = view.findViewById(R.id.tv_discount);
        estimated_cost_jf = view.findViewById(R.id.estimated_cost_jf);
        tvTopTime = view.findViewById(R.id.tv_top_time);
        tvTopTimeRange = view.findViewById(R.id.tv_top_time_range);
        tvCancle = view.findViewById(R.id.tv_cancle);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        tvTitle.setText("置顶服务");

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                getDialog().dismiss();
            }
        });

        tvMessage.setText("确认后将在指定时间段置顶");
        // The user's recharge points, formatted by NumUtils.decimalPointExchange.
        rechargepoint_jf.setText("" + NumUtils.decimalPointExchange( sl.getRechargepoint().doubleValue() ));

        tvTopTimeRange.setText("置顶区间：" + tvTimeRange);

        Date date = new Date();
        Date serviceDate = item.getServiceDate();
        // Positive when now is past the service date and negative before it; ten minutes before
        // gives -600.
        int netTime = subSecond(date, serviceDate);

        // Outside the half hour on either side of the service date the pin lasts a full 60
        // minutes. Inside it, the length is 30 minus the elapsed whole minutes, and the division
        // truncates toward zero. Traced: -600 s gives 30 - (-10) = 40, 600 s gives 20, -90 s gives
        // 31, and 59 s gives 30. At exactly -1800 s no inner branch matches, so the length is 0.
        int standardsub = 60;
        if ((netTime < -1800) || (netTime >= 1800)) {
            standardsub = 60;
        } else {
            if ((netTime < 0) && (netTime > -1800)) {
                standardsub = 30 - netTime / 60;
            } else if ((netTime >= 0) && (netTime < 1800)) {
                standardsub = 30 - netTime / 60;
            } else {
                standardsub = 0;
            }
        }
        tvTopTime.setText("置顶时长：" + standardsub + "分钟");

        // 单价
        double servicePrice = item.getServicePrice();
        tvUnitPrice.setText("" + servicePrice);

        // 折扣
        tvDiscount.setText("" + discount);

        // 预估费用
        double fee = ((standardsub * servicePrice) * discount) / 60.0;


        BigDecimal tempNum = new BigDecimal(fee);

        // The double is taken exactly into BigDecimal, divided by ConstantUtils.num1 and rounded
        // half-up to two decimal places for display.
        BigDecimal bigDecimal = tempNum.divide(ConstantUtils.num1, 2, BigDecimal.ROUND_HALF_UP);
        estimated_cost_jf.setText(bigDecimal.toString());


        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Cancel only clears resid and closes the sheet; the caller's callback is not
                // told.
                ToastUtils.showSafeToast(v.getContext(), "取消");

                if ("dialog".equals(typeLocal)) {
                    resid = "";
                } else if ("direc".equals(typeLocal)) {
                    resid = "";
                }

                getDialog().dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }


                // Recomputed instead of reusing the values from onCreateView, so a sheet left open
                // can move into the shorter window before the tap.
                Date date = new Date();
                Date serviceDate = item.getServiceDate();
                int netTime = subSecond(date, serviceDate);


                int standardsub;
                if ((netTime < -1800) || (netTime >= 1800)) {
                    standardsub = 60;
                } else {
                    if ((netTime < 0) && (netTime > -1800)) {
                        standardsub = 30 - netTime / 60;
                    } else if ((netTime >= 0) && (netTime < 1800)) {
                        standardsub = 30 - netTime / 60;
                    } else {
                        standardsub = 0;
                    }
                }

                // A shortened pin is refused once the current hour is past minute 50. At 14:52:10
                // the target 14:50:00 lies 130 s behind, so result is -130 and the failure toast
                // shows. Within the first second after :50:00 truncation gives 0, which passes. A
                // full 60-minute pin skips this check.
                if (60 != standardsub) {
                    Calendar calendar = Calendar.getInstance();
                    // 分钟设为50，剔除秒，毫秒
                    calendar.set(Calendar.MINUTE, 50);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);

                    int result = subSecond(calendar.getTime(), new Date());
                    if (result < 0) {
                        ToastUtils.showSafeToast(v.getContext(), "置顶失败，置顶时长需大于10分钟");
                        return;
                    }

                }


                TaskRequestInterface.AddedServiceBuy(type, item.getServiceId(), resid,
                        new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {

                                // Cleared before the reply is examined, so resid is reset whether
                                // or not the purchase took.
                                if ("dialog".equals(typeLocal)) {
                                    resid = "";
                                } else if ("direc".equals(typeLocal)) {
                                    resid = "";
                                }

                                // A reply containing "failback" is handed on as it came and exactly
                                // "success" reports "success". Any other reply shows no toast and
                                // invokes neither callback.
                                if (result.trim().contains("failback")) {
                                    ToastUtils.showSafeToast(v.getContext(), "置顶失败");
                                    mCallback.onSuccess(result);
                                } else if ("success".equals(result.trim())) {
                                    ToastUtils.showSafeToast(v.getContext(), "置顶设置成功");
                                    mCallback.onSuccess("success");
                                }
                            }

                            @Override
                            public void onError(String ex) {

                                if ("dialog".equals(typeLocal)) {
                                    resid = "";
                                } else if ("direc".equals(typeLocal)) {
                                    resid = "";
                                }

                                ToastUtils.showSafeToast(v.getContext(), "网络异常，置顶失败");
                                // The error text from the request is not passed on; the caller
                                // receives an empty string.
                                mCallback.onError("");
                            }
                        });
            }
        });

        return view;
    }

    /**
     * 功能：返回两个时间相差的秒数
     *
     * @param dateA 时间
     * @param dateB 时间
     * @return int
     */
    public int subSecond(Date dateA, Date dateB) {
        // Subtracts the milliseconds and divides by 1000, which truncates toward zero: 1,500 ms
        // gives 1 and -1,500 ms gives -1. The long is then cast to int, so the difference must
        // stay within about 68 years to avoid wrapping.
        long aTime = dateA.getTime();
        long bTime = dateB.getTime();
        long cTime = (aTime - bTime) / 1000;
        return (int) cTime;
    }
}
