/*
 * Shows customer-service contacts as rows in a vlayout-backed list. onCreateViewHolder wraps each
 * inflated row in VH, and VH.onBind fills the avatar, the name and the WeChat and QQ lines from a
 * CustomerServiceBean. The image field may hold several URLs joined by '#'. The row shows only the
 * first one, while tapping the avatar opens a preview of all of them. The adapter's context drives
 * Glide and the preview, and the preview casts it to AppCompatActivity, so it must be one.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.CustomerServiceBean;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualCustomerServiceAdapter extends VirtualAdapter<CustomerServiceBean> {

    /**
     * Passed to Glide and to GPreviewBuilder. The holders use it instead of their own ctx.
     */
    private Context mContext;

    public VirtualCustomerServiceAdapter(LayoutHelper layoutHelper,Context context) {
        super(layoutHelper);
        this.mContext=context;
    }

    @Override
    public RecyclerAdapter.ViewHolder<CustomerServiceBean> onCreateViewHolder(View root, int viewType) {
        return new VH(root);
    }

    @Override
    public int getViewType(int position) {
        // Every position returns the same value, this layout id, so all rows share one view type.
        return R.layout.item_customer_service;
    }

    public class VH extends RecyclerAdapter.ViewHolder<CustomerServiceBean> implements View.OnClickListener {

        String key;
        Context ctx;
        ImageView Customer_service_img;
        TextView Customer_service_name;
        TextView Customer_service_qqaccount;
        TextView Customer_service_wxaccount;
        CustomerServiceBean customerServiceBean;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            Customer_service_img = itemView.findViewById(R.id.customer_service_img);
            Customer_service_name = itemView.findViewById(R.id.customer_service_name);
            Customer_service_wxaccount = itemView.findViewById(R.id.customer_service_wxaccount);
            Customer_service_qqaccount = itemView.findViewById(R.id.customer_service_qqaccount);
        }

        @Override
        public void onClick(View v) {
            // Returns early when ClickUtil reports a rapid repeat tap.
            if (ClickUtil.isFastClick()) {
                return;
            }
            String username = EnjoyshopApplication.getUsername2();
            // Only an empty username shows the login toast and stops. A null username does not
            // equal "" and passes on.
            if("".equals(username)){
                ToastUtils.showSafeToast(mContext, "请登录后操作");
                return;
            }
        }

        @Override
        public void onBind(CustomerServiceBean data) {
            // Cancels any Glide request still aimed at this recycled ImageView, so an image
            // loading for an earlier row cannot land in this one.
            Glide.with(mContext).clear(Customer_service_img);
            String serviceImg = data.getServiceimg();
            // Keeps the part before the first '#': "a.jpg#b.jpg" becomes "a.jpg". A null value
            // skips the trim and goes to Glide as is.
            if (serviceImg != null && serviceImg.indexOf('#') >= 0) {
                serviceImg = serviceImg.substring(0, serviceImg.indexOf('#'));
            }
            Glide.with(mContext).load(serviceImg).into(Customer_service_img);
            Customer_service_name.setText("客服：" + data.getServiceuser());
            // A non-empty WeChat id shows the line with its prefix. An empty one hides it with
            // GONE, so it takes no space. A null id is not "" and stays visible.
            if (!"".equals(data.getServicewx())) {
                Customer_service_wxaccount.setVisibility(View.VISIBLE);
                Customer_service_wxaccount.setText("微信：" + data.getServicewx());
            } else {
                Customer_service_wxaccount.setVisibility(View.GONE);
            }
            // Same show-or-hide rule as the WeChat line, applied to the QQ id.
            if (!"".equals(data.getServiceqq())) {
                Customer_service_qqaccount.setVisibility(View.VISIBLE);
                Customer_service_qqaccount.setText("QQ：" + data.getServiceqq());
            } else {
                Customer_service_qqaccount.setVisibility(View.GONE);
            }

            // Opens a full-screen preview of the service images ("#"-separated)
            Customer_service_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<UserViewInfo> infoList = new ArrayList<>();
                    // "a.jpg#b.jpg" yields two entries. String.split drops trailing empty strings,
                    // so "a.jpg#" yields one.
                    String[] split = data.getServiceimg().split("#");
                    for (int i = 0; i < split.length; i++) {
                        infoList.add(new UserViewInfo(split[i]));
                    }

                    // All entries get the same bounds, those of the single row thumbnail, measured
                    // at tap time so the preview animates from where the image sits on screen now.
                    for (int i1 = 0; i1 < split.length; i1++) {
                        Rect bounds = new Rect();
                        if (Customer_service_img != null) {
                            Customer_service_img.getGlobalVisibleRect(bounds);
                        }
                        infoList.get(i1).setBounds(bounds);
                        infoList.get(i1).setUrl(infoList.get(i1).getUrl());
                        infoList.get(i1).setUser("图片");
                    }
                    // Opens on index 0, the same image the row shows as its thumbnail.
                    GPreviewBuilder.from((AppCompatActivity) mContext)
                            .setData(infoList)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            });

            // Refreshed on every bind, so both fields always describe the row's current bean.
            key = JsonUtils.toJson(data);
            customerServiceBean = data;
        }

    }

}
