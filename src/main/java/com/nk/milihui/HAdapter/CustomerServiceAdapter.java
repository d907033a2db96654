/*
 * Lists customer-service contacts, each with a picture, a name, and WeChat and QQ accounts, and
 * opens a full-screen preview when the picture is tapped. The picture field can hold several image
 * URLs joined by '#'. The row shows only the first of them, while the preview pages through all of
 * them. Binding runs in onBindData, the base adapter's hook, and rows are inflated in
 * onCreateViewHolder.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.CustomerServiceBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceAdapter extends BaseRvAdapter<CustomerServiceBean, CustomerServiceAdapter.CommentViewHolder> {
    private Context mContext;
    private HzsResultCallback<String> mCallback;

    public CustomerServiceAdapter(Context context, List<CustomerServiceBean> mDatas, HzsResultCallback<String> mCallback) {
        super(context, mDatas);
        this.mContext = context;
        this.mCallback = mCallback;
    }

    @Override
    public void onBindData(final CommentViewHolder holder, final CustomerServiceBean data, int position) {
        // Clears any pending or displayed Glide load first, so a recycled row doesn't show the
        // previous contact's picture while the new one loads.
        Glide.with(mContext).clear(holder.Customer_service_img);
        String serviceImg = data.getServiceimg();
        // For "a.png#b.png" the thumbnail loads only "a.png". A value without '#' is passed on
        // unchanged, and so is null.
        if (serviceImg != null && serviceImg.indexOf('#') >= 0) {
            serviceImg = serviceImg.substring(0, serviceImg.indexOf('#'));
        }
        Glide.with(mContext).load(serviceImg).into(holder.Customer_service_img);;
        holder.Customer_service_name.setText("客服："+data.getServiceuser());
        // Only an exact empty string hides the account line; any other value is shown after its
        // prefix. The QQ line below follows the same rule.
        if(!"".equals(data.getServicewx())){
            holder.Customer_service_wxaccount.setVisibility(View.VISIBLE);
            holder.Customer_service_wxaccount.setText("微信："+data.getServicewx());
        }else{
            holder.Customer_service_wxaccount.setVisibility(View.GONE);
        }
        if(!"".equals(data.getServiceqq())){
            holder.Customer_service_qqaccount.setVisibility(View.VISIBLE);
            holder.Customer_service_qqaccount.setText("QQ："+data.getServiceqq());
        }else{
            holder.Customer_service_qqaccount.setVisibility(View.GONE);
        }

        //图片放大
        holder.Customer_service_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<UserViewInfo> datas = new ArrayList<>();
                // Splits the unmodified field, so "a.png#b.png" yields two preview entries while
                // the thumbnail shows one.
                String[]img=data.getServiceimg().split("#");

                for (int i = 0; i <img.length ; i++) {
                    UserViewInfo info = new UserViewInfo(img[i]);
                    datas.add(info);
                }
                for (int i = 0; i < img.length; i++) {

                    // Every entry receives the same on-screen rectangle, that of the single
                    // thumbnail, as the bounds handed to the preview library.
                    Rect bounds = new Rect();
                    if(holder.Customer_service_img!=null) {
                        holder.Customer_service_img.getGlobalVisibleRect(bounds);
                    }

                    datas.get(i).setBounds(bounds);
                    datas.get(i).setUrl(datas.get(i).getUrl());
                    datas.get(i).setUser("图片");
                }

                // The preview requires an AppCompatActivity, and a context of any other type makes
                // this cast throw ClassCastException. It opens at entry 0 with a dot indicator.
                GPreviewBuilder.from((androidx.appcompat.app.AppCompatActivity) mContext)
                        .setData(datas)
                        .setCurrentIndex(0)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            }
        });
    }
    @Override
    public @NonNull
    CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_customerservice_item, parent, false);
        return new CommentViewHolder(view);
    }

    // 加载列表信息
    public class CommentViewHolder extends BaseRvViewHolder {
        ImageView Customer_service_img;
        TextView Customer_service_name,Customer_service_wxaccount,Customer_service_qqaccount;
        public CommentViewHolder(View itemView) {
            super(itemView);
            Customer_service_img = itemView.findViewById(R.id.Customer_service_img);
            Customer_service_name = itemView.findViewById(R.id.Customer_service_name);
            Customer_service_wxaccount = itemView.findViewById(R.id.Customer_service_wxaccount);
            Customer_service_qqaccount = itemView.findViewById(R.id.Customer_service_qqaccount);
        }
    }
}
