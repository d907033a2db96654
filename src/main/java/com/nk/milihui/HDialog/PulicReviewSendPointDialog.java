/*
 * Bottom-sheet dialog that lets the user add a point payment to a public review. When the view is
 * built, it fetches the task answer for the review's id and shows that answer's price and the
 * amount already paid. The send button validates the typed amount and asks for confirmation in a
 * second alert. It then posts the review, serialized to JSON, together with the amount. The
 * outcome of that post is not handled here; it is forwarded, trimmed, to the callback given to the
 * constructor.
 */
package com.nk.milihui.HDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.R;
import com.nk.milihui.HBean.PublicReview;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import com.nk.milihui.HUtils.JsonUtils;

public class PulicReviewSendPointDialog extends BaseBottomSheetDialog {
    private final String TAG="PulicReviewSendPointDialog ";
    private View view;
    private Context mContext;
    private TextView ivPopupWindowClose;
    private EditText etSendPoint;
    private TextView tvSendRedPacket;
    private String mTitle="";
    private TextView tvTitle;
    private TextView tvPoint;
    /**
     * Supplies the id for the answer lookup, and is serialized whole to JSON as the first argument
     * of the payment request.
     */
    private PublicReview publicReview;
    private TextView tvOriginPriceTitle;
    private TextView tvOriginPrice;
    /**
     * Stays null until the answer lookup succeeds, and is only read inside that success branch.
     */
    private TaskCenterAnswer answer=null;
    /**
     * Receives the trimmed reply of the payment request in both the success and the error case; it
     * is called without a null check, so it must be set once a payment is confirmed.
     */
    private HzsResultCallback mCallback;

    /**
     * The arguments are only stored; the review must be non-null by the time onCreateView runs,
     * because its id is read there.
     */
    public PulicReviewSendPointDialog(PublicReview mPublicReview,Context context, HzsResultCallback callback ) {
        mContext = context;
        mCallback=callback;
        publicReview=mPublicReview;
    }
    @Override
    public int getHeight() {
        // Sheet height is the screen height in pixels minus 200, e.g. 1800 on a 2000-pixel-tall
        // display.
        return getResources().getDisplayMetrics().heightPixels - 200;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_pulic_review_send_point_window, container);
        ivPopupWindowClose = view.findViewById(R.id.iv_PopupWindow_close);
        tvTitle=view.findViewById(R.id.tv_title);
        tvPoint=view.findViewById(R.id.tv_point);
        etSendPoint=view.findViewById(R.id.et_send_point);
        tvSendRedPacket=view.findViewById(R.id.tv_send_red_packet);
        tvOriginPriceTitle=view.findViewById(R.id.tv_origin_price_title);
        tvOriginPrice=view.findViewById(R.id.tv_origin_price);
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as coming too fast after the previous one are
                // dropped.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                getDialog().dismiss();
            }
        });
        // The lookup starts as soon as the view is inflated, so the amount fields keep their
        // layout text until the reply arrives; the send button does not wait for it.
        TaskRequestInterface.getNormalTaskAnswerWithId(publicReview.getReviewId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A reply containing failback is treated as an error and the text before the first
                // ## is shown, so a reply like A##failback shows A.
                if (s.trim().contains("failback")) {
                    String[] s1 = s.trim().split("##");
                    ToastUtils.showSafeToast(mContext, s1[0]);
                } else {
                    // Any other reply is parsed as the answer's JSON, and both amounts are
                    // formatted through NumUtils before display.
                    answer= JsonUtils.fromJson(s.trim(),TaskCenterAnswer.class);
                    tvOriginPrice.setText(""+NumUtils.decimalPointExchange(answer.getAnswerPrice()));
                    tvPoint.setText(""+NumUtils.decimalPointExchange(answer.getAlreadyPayPoint().doubleValue()));

                }
            }

            @Override
            public void onError(String s) {
                ToastUtils.showSafeToast(mContext, "网络异常");
            }

        });
        tvSendRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The raw text is captured as final so that the confirmation callback sends
                // exactly what was typed, not a parsed or rounded value.
                final String point=etSendPoint.getText().toString();
                if("".equals(point)){
                    ToastUtils.showSafeToast(mContext, "请输入转账金额");
                    return;
                }
                // Zero and negative amounts are rejected; the check uses NumUtils' parsed value,
                // while the request still sends the original string.
                if(NumUtils.decimalPointExchangeString(point)<=0){
                    ToastUtils.showSafeToast(mContext, "追加金额不能小于0");
                    return;
                }
                // The request is sent only from the positive button; the negative button just lets
                // the alert close.
                Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认").setMessage("是否支付？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The review is serialized at confirmation time, so its state at
                                // that moment is what gets sent.
                                TaskRequestInterface.publicReviewSendPoint(JsonUtils.toJson(publicReview), point, new HzsResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        // Nothing here dismisses the sheet after the reply; only
                                        // the trimmed text is passed on.
                                        mCallback.onSuccess(s.trim());
                                    }

                                    @Override
                                    public void onError(String s) {
                                        mCallback.onError(s.trim());
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).create();
                alertDialog.show();
                // Set after showing, so back presses and outside touches no longer close the
                // confirmation and only its two buttons do.
                alertDialog.setCancelable(false);




            }
        });
        return view;
    }


}
