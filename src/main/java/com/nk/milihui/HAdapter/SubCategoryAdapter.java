/*
 * Shows sub-categories as rows of image and name, and reports the one whose name is tapped to the
 * caller as JSON through the callback given at construction. The base adapter supplies the data
 * list and the context used for inflating and image loading.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiImgSubType;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * 子分类列表适配器，点击名称时将该子分类回调给调用者
 */

public class SubCategoryAdapter extends BaseRvAdapter<BaiChuangHuiImgSubType, SubCategoryAdapter.CommentViewHolder> {

    private Context mContext;
    private HzsResultCallback<String> mCallback;

    /**
     * The context goes both to the base adapter, which provides the context field used below, and
     * to mContext.
     */
    public SubCategoryAdapter(Context context, List<BaiChuangHuiImgSubType> datas,HzsResultCallback<String> callback) {
        super(context, datas);
        mContext=context;
        this.mCallback=callback;
    }

    @Override
    public void onBindData(CommentViewHolder holder, final BaiChuangHuiImgSubType baiChuangHuiImgSubType, int position) {

        Integer subtypeId = baiChuangHuiImgSubType.getSubtypeId();
        Integer supertypeId = baiChuangHuiImgSubType.getSupertypeId();
        String subtypeName = baiChuangHuiImgSubType.getSubtypeName();
        String subtypeImg = baiChuangHuiImgSubType.getSubtypeImg();

        // Glide clears the holder's image before loading the new one, so a recycled row does not
        // keep showing the previous sub-category's picture while the new one loads.
        holder.mNameTextView.setText(subtypeName);
        /// 加载图片时销毁已经加载过的图片，以便释放内存资源，刷新显示最新的图片
        Glide.with(context).clear(holder.iv_my);
        /// 加载子分类图片
        Glide.with(context)
                .load(subtypeImg)
                .into(holder.iv_my);

        // Only the name text triggers the callback; taps on the image or elsewhere in the row do
        // nothing here.
        holder.mNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //// 将选中的子分类以JSON返回给调用者

                mCallback.onSuccess(JsonUtils.toJson(baiChuangHuiImgSubType));
            }
        });
    }

    @NonNull
    @Override
    public SubCategoryAdapter.CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, leaving RecyclerView to add the row.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.category_item_sub, parent, false);
        return new SubCategoryAdapter.CommentViewHolder(view);
    }

    public class CommentViewHolder extends BaseRvViewHolder {


        ImageView iv_my; ////  子分类图片
        TextView mNameTextView;
        TextView count;

        public CommentViewHolder(View itemView) {
            super(itemView);

            iv_my = itemView.findViewById(R.id.iv_my);
            mNameTextView = itemView.findViewById(R.id.nameTextView);
            count = itemView.findViewById(R.id.count);
        }
    }
}
