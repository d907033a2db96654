/*
 * Shows MaskImage pictures in rows. A row shows a bundled placeholder when its path contains
 * "wu.jpg", and a mask label when its flag is "y". Row taps reach the OnItemClickListener through
 * the adapter itself. onCreateViewHolder installs the adapter as each row's click listener, and
 * onBindViewHolder stores the row position as the tag that onClick reads back. Unmasked real
 * images also open a one-image preview, which needs mContext to be an AppCompatActivity. addData,
 * clearData and deleteData all change the list passed to the constructor.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nk.milihui.HBean.MaskImage;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class MaskImageAdapter extends RecyclerView.Adapter<MaskImageAdapter.ViewHolder> implements View.OnClickListener {
    private final String TAG = "MaskImageAdapter ";
    private final List<MaskImage> mDatas;
    private final Context mContext;
    /**
     * Set again from the parent's context each time a row view is created.
     */
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;

    public MaskImageAdapter(List<MaskImage> data, Context context) {
        mDatas = data;
        mContext = context;
    }

    /**
     * Has no bounds check, so position must lie within mDatas.
     */
    private MaskImage getData(int position) {
        return mDatas.get(position);
    }

    public void addData(List<MaskImage> data) {
        addData(0, data);
    }

    public void clearData() {
        // The size is read before clearing so that the removed range covers every former row: with
        // 5 items, the range is 0 to 5.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void deleteData(MaskImage image) {

        // List.remove(Object) drops the first element equal to image and does nothing if there is
        // none. The full redraw rebinds rows, which refreshes their position tags.
        mDatas.remove(image);

        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so outside changes need a notify call to show.
     */
    public List<MaskImage> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer position written at the last bind of this row.
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Items are always appended at the end of the list, whatever the position, and reported as
     * inserted; addData(list) passes 0.
     */
    public void addData(int position, List<MaskImage> data) {
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
            // The inserted range starts where the new items begin: 4 existing plus 3 added gives 7
            // - 3 = 4, so rows 4 to 6.
            notifyItemRangeInserted(mDatas.size() - data.size(), data.size());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivimage;
        TextView tvMask;

        public ViewHolder(View itemView) {
            super(itemView);
            ivimage = itemView.findViewById(R.id.iv_image);
            tvMask = itemView.findViewById(R.id.tv_mask);
        }
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final MaskImage maskImage = getData(position);
        final String filePath = maskImage.getImage();
        String maskflag = maskImage.getMask();

        // Logs each bound position together with the item's JSON form.
        LogUtils.d("position："+position+"     "+ JsonUtils.toJson(maskImage));


        // Clearing first cancels any load still pending for a recycled view, so an earlier image
        // cannot land in this row.
        Glide.with(mContext)
                .clear(viewHolder.ivimage);

        // A path containing "wu.jpg" is shown as the bundled R.mipmap.wu drawable instead of being
        // loaded from the path.
        if(filePath.contains("wu.jpg"))
        {
            Glide.with(mContext)
                    .load(mContext.getResources().getDrawable(R.mipmap.wu))
                    .apply(ConstantUtils.optionscenterInside)
                    .into(viewHolder.ivimage);
        }
        else {
            Glide.with(mContext)
                    .load(filePath)
                    .apply(ConstantUtils.optionscenterInside)
                    .into(viewHolder.ivimage);
        }

        // "y" shows the mask label. Only other rows get the preview listener; a masked row drops
        // the one a recycled view kept from an earlier, unmasked row.
        if("y".equals(maskflag))
        {
            viewHolder.tvMask.setVisibility(View.VISIBLE);
            viewHolder.ivimage.setOnClickListener(null);
            viewHolder.ivimage.setClickable(false);
        }
        else {
            viewHolder.tvMask.setVisibility(View.GONE);
            viewHolder.ivimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    // A placeholder image never opens the preview.
                    if(filePath.contains("wu.jpg"))
                    {
                        return;
                    }

                    //单击查看大图
                    UserViewInfo info = new UserViewInfo(filePath);

                    List<UserViewInfo> userViewInfos = new ArrayList<UserViewInfo>();
                    userViewInfos.add(info);

                    // The thumbnail's visible rectangle is handed to the preview as the single
                    // entry's bounds, with a fixed user label.
                    final Rect bounds = new Rect();
                    viewHolder.ivimage.getGlobalVisibleRect(bounds);
                    userViewInfos.get(0).setBounds(bounds);
                    userViewInfos.get(0).setUrl(userViewInfos.get(0).getUrl());
                    userViewInfos.get(0).setUser("图片");

                    //封装GPreviewBuilder，进行参数设置
                    GPreviewBuilder builder = GPreviewBuilder.from((AppCompatActivity) mContext);
                    builder.setData(userViewInfos)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();//启动
                }
            });
        }

        // onClick reads this tag back to report the tapped row.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.image_item, parent, false);
        // One listener object, the adapter, serves every row.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }
}
