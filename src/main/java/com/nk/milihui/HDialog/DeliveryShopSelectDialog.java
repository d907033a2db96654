/*
 * Bottom sheet that lets the user pick a delivery point for the given ground. When the view is
 * created, it inflates the layout, wires the close button and requests the ground's delivery
 * shops. A success reply is parsed into a list and shown in the RecyclerView. The caller's
 * callback is handed to the adapter rather than called here.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HAdapter.GroundDeliveryShopSelectAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundDeliveryShopBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * 从多个选项中选择一个
 */

public class DeliveryShopSelectDialog extends BaseBottomSheetDialog {

    TextView tvTitle;
    TextView ivPopupWindowClose;
    RecyclerView recyclerView;
    private GroundBean mGroundBean;
    private Context mContext;
    private HzsResultCallback<String> mCallback;
    private GroundDeliveryShopSelectAdapter groundSelectAdapter;
    private final String TAG="DeliveryShopSelectDialog ";

    /**
     * The ground bean must not be null, because onCreateView reads its ground id to build the
     * request.
     */
    public DeliveryShopSelectDialog(GroundBean mGroundBean, Context context,HzsResultCallback<String> mCallback) {
        this.mGroundBean = mGroundBean;
        this.mContext = context;
        this.mCallback = mCallback;
    }

    @Override
    public int getHeight() {

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Leaves 200 pixels above the sheet; on a 1920-pixel-tall screen the sheet gets 1720.
        return (dm.heightPixels - 200);
    }




    private View view;
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view  = inflater.inflate(R.layout.dialog_choose_delivery_shop2, container);
        tvTitle=view.findViewById(R.id.tv_popup_title);
        ivPopupWindowClose=view.findViewById(R.id.iv_popup_close);
        recyclerView=view.findViewById(R.id.recycler);

        tvTitle.setText("选择快递点");
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly after the last one are ignored, so a double tap does
                // not dismiss twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        // The view is returned before this reply is handled, so the list stays empty until
        // onSuccess runs.
        TaskRequestInterface.requestGroundDeliveryShopBean(mGroundBean.getGroundId(), "快递驿站", new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A failure reply carries the marker, and the toast shows the text before "##";
                // for "msg##failback" the user sees "msg".
                if (s.trim().contains("failback")) {
                    String[] strs = s.trim().split("##");
                    ToastUtils.showSafeToast(mContext, strs[0]);

                } else {
                    List<GroundDeliveryShopBean>result=  JsonUtils.parseList(s.trim(), GroundDeliveryShopBean.class);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    // Passing mCallback lets the adapter send the chosen shop back to whoever
                    // opened the dialog.
                    groundSelectAdapter = new GroundDeliveryShopSelectAdapter(getContext(), result,mCallback);
                    recyclerView.setAdapter(groundSelectAdapter);
                }
            }
            @Override
            public void onError(String s) {
                // On a network error only a toast is shown and the list stays empty.
                ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
            }
        });

        return view;

    }

}
