/*
 * Shows a bottom sheet, as tall as the screen, with views for a pick-up user's avatar, name,
 * phone, pick code and delivery status, plus a close button. Each time the view is created it
 * sends a delivery-user request keyed by the order id of the order object passed to the
 * constructor. The callbacks do not touch any of the views.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

public class OrderPickUserDetailDialog extends BaseBottomSheetDialog {
    private final String TAG = "GoodsModifyTitleDialog ";
    private final Context mContext;
    TextView ivPopupWindowClose;
    TextView tvTitle;
    LinearLayout ll_title;
    private View view;
    CircleImageView civPickUser;
    TextView tvPickUserName;
    TextView tvPickUserPhone;
    TextView tvPickCode;
    TextView tvDeliveryStatus;
    private BaiChuangHuiGoodsOrderServer baiChuangHuiGoodsOrderServer;

    public OrderPickUserDetailDialog(Context context, BaiChuangHuiGoodsOrderServer baiChuangHuiGoodsOrderServer) {
        mContext = context;
        this.baiChuangHuiGoodsOrderServer = baiChuangHuiGoodsOrderServer;
    }

    @Override
    public int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // There is no subtraction here, unlike the other dialogs, so the sheet requests the full
        // screen height.
        return dm.heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_order_pick_user_detail,container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        ll_title = view.findViewById(R.id.ll_title);
        civPickUser = view.findViewById(R.id.civ_logo_pick_user);
        tvPickUserName = view.findViewById(R.id.tv_pick_user_name);
        tvPickUserPhone = view.findViewById(R.id.tv_pick_user_phone);
        tvPickCode = view.findViewById(R.id.tv_pick_code);
        tvDeliveryStatus = view.findViewById(R.id.tv_delivery_status);

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                dismiss();
            }
        });

        // The request is sent on every onCreateView, so recreating the view sends it again.
        // baiChuangHuiGoodsOrderServer must be non-null here.
        TaskRequestInterface.requestDeliveryUserInfo(baiChuangHuiGoodsOrderServer.getOrderId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                s.trim().contains("failback");
            }

            @Override
            public void onError(String resultCode) {

            }
        });

        return view;
    }
}
