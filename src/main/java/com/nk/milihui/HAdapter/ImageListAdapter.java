/*
 * Shows a list of image address strings as thumbnails loaded with Glide, using one view type and
 * one layout. Tapping a thumbnail opens a one-image preview through GPreviewBuilder and passes
 * along the thumbnail's on-screen rectangle. Entries containing "wu.jpg" instead show a bundled
 * drawable and ignore taps. The adapter also listens on each whole item view and forwards those
 * taps to an optional OnItemClickListener, using the position stored as the view's tag at bind
 * time. The list passed in is the same one the add, clear and delete methods edit.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder>  implements View.OnClickListener {

    private final String TAG = "ImageListAdapter ";
    private final List<String> mDatas;
    /**
     * Used for Glide and for the preview, which casts it to AppCompatActivity, so it must be that
     * kind of activity.
     */
    private final Context mContext;
    private LayoutInflater mInflater;
    //声明自定义的监听接口
    private OnItemClickListener mOnItemClickListener = null;

    public ImageListAdapter(List<String> data, Context ctx) {
        mDatas = data;
        mContext = ctx;
    }

    /**
     * Delegates to the two-argument form, which appends at the end.
     */
    public void addData(List<String> list) {
        addData(0, list);
    }

    /**
     * The size is read before clearing so the removed range can be reported; with 4 items,
     * positions 0 to 3 are announced as removed.
     */
    public void clearData() {
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }
    /**
     * Removes only the first string equal to str, and a missing string changes nothing. The whole
     * list is refreshed because the removed position is not tracked.
     */
    public void deleteData(String str) {
        mDatas.remove(str);
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored; otherwise only the appended range is reported as inserted,
     * starting at the old size.
     */
    public void addData(int position, List<String> list) {
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
        }
    }

    private String getData(int position) {
        return mDatas.get(position);
    }

    public List<String> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        if (null == mDatas) {
            return 0;
        } else {
            return mDatas.size();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.layout_home_recommend_image_item, parent, false);
        // The adapter itself is the item view's listener; onClick below reads the position from
        // the tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    //自定义事件监听接口
    public interface OnItemClickListener {

        void onItemClick(View view, int position);


    }

    @Override
    public void onClick(View v) {
        // With no listener set, item taps are ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String image = getData(position);
        LogUtils.d("position：" + position + "     " + image);
        // Cancels any load still pending on this recycled ImageView so an earlier row's image
        // cannot land in it.
        Glide.with(mContext).clear(holder.ivimage);
        // Any address containing "wu.jpg" anywhere is shown as the bundled R.mipmap.wu drawable
        // instead of being fetched.
        if (image.contains("wu.jpg")) {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.mipmap.wu)).apply(ConstantUtils.optionscenterInside).into(holder.ivimage);
        } else {
            Glide.with(mContext).load(image).apply(ConstantUtils.optionscenterInside).into(holder.ivimage);
        }
        holder.ivimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                // The fast-click guard runs first; placeholder entries then open no preview.
                if (image.contains("wu.jpg")) {
                    return;
                }
                UserViewInfo info = new UserViewInfo(image);
                List<UserViewInfo> list = new ArrayList<>();
                list.add(info);
                // The thumbnail's visible on-screen rectangle is stored on the single preview
                // entry along with a fixed user label, and the preview then starts at index 0.
                Rect bounds = new Rect();
                holder.ivimage.getGlobalVisibleRect(bounds);
                list.get(0).setBounds(bounds);
                list.get(0).setUrl(list.get(0).getUrl());
                list.get(0).setUser("图片");
                GPreviewBuilder.from((AppCompatActivity) mContext)
                        .setData(list)
                        .setCurrentIndex(0)//第几个图片显示
                        .setType(GPreviewBuilder.IndicatorType.Dot)//指示器类型
                        .start();//启动
            }
        });
        // The tag gives the adapter-level onClick this row's position; it is set again on every
        // bind because rows are recycled.
        holder.itemView.setTag(position);

    }

    /**
     * Holds the single ImageView each row shows, found once at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivimage;

        public ViewHolder(View view) {
            super(view);
            ivimage = view.findViewById(R.id.iv_image);
        }
    }
}
