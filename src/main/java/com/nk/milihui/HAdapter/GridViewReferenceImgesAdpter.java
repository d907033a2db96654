/*
 * Feeds a grid of reference images from a list of path or URL strings, loading each cell with
 * Glide and opening a one-image preview when a cell is tapped. getView reuses cell views through
 * ViewHolder tags and reads from the list held by reference, which notifyDataSetChanged(List)
 * swaps before redrawing. Entries containing "wu.jpg" show the add-image drawable and ignore taps.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;

public class GridViewReferenceImgesAdpter extends BaseAdapter {

    private final LayoutInflater inflater;

    @Override
    public int getCount() {
        // Yields 0 for a null list and the list size otherwise; both branches return the size, so
        // 6 paths give 6 cells.
        int count = datas == null ? 0 : datas.size();
        return count >= maxImages ? datas.size() : count;
    }

    /**
     * The list passed in, or returned by getImglist, is the same object the grid reads from.
     */
    private List<String> datas;
    private final Context context;
    private final String TAG = "GridViewReferenceImgesAdpter ";
    private final int maxImages = 4;
    public class ViewHolder {

        public final ImageView ivimage;
        public final View root;

        public ViewHolder(View rootView) {
            ivimage = rootView.findViewById(R.id.iv_image);
            this.root = rootView;
        }
    }

    public List<String> getImglist() {
        return datas;
    }
    /**
     * The context must be an AppCompatActivity, because the tap handler casts it to one to start
     * the preview.
     */
    public GridViewReferenceImgesAdpter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns null for every position, so callers read entries through getImglist.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell stores its holder as the view tag, so recycled cells skip the findViewById
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview_referenceimage, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Stays empty for positions past the list end: no image is loaded, and the tap handler
        // still builds a preview entry with the empty path.
        String file_path = "";
        if (datas != null && position < datas.size()) {
            file_path = datas.get(position);
            // Cancels any pending load on a recycled ImageView so an older request cannot land in
            // this cell.
            Glide.with(context).clear(viewHolder.ivimage);
            if (file_path.contains("wu.jpg")){
                Glide.with(context).load(context.getResources().getDrawable(R.mipmap.addimg0)).apply(ConstantUtils.optionscenterInside).into(viewHolder.ivimage);
            }else {
                Glide.with(context).load(file_path).apply(ConstantUtils.optionscenterInside).into(viewHolder.ivimage);
            }
        }
        // The anonymous listener can only capture effectively final locals, and file_path is
        // reassigned above.
        String finalFile_path = file_path;
        ViewHolder finalViewHolder = viewHolder;
        viewHolder.ivimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //快速点击的判断
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Placeholder cells have nothing to preview.
                if (finalFile_path.contains("wu.jpg"))
                    return;

                UserViewInfo info = new UserViewInfo(finalFile_path);
                ArrayList<UserViewInfo> infos = new ArrayList<>();
                infos.add(info);

                // The thumbnail's on-screen rectangle goes to the preview as the entry's bounds.
                Rect rect = new Rect();
                finalViewHolder.ivimage.getGlobalVisibleRect(rect);
                infos.get(0).setBounds(rect);
                infos.get(0).setUrl(infos.get(0).getUrl());
                infos.get(0).setUser("图片");
                GPreviewBuilder.from(  ( (AppCompatActivity)context ) )
                        .setData(infos).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Dot).start();

            }
        } );

        return convertView;
    }

    /**
     * Replaces the held list by reference, then notifies observers so the grid calls getCount and
     * getView again.
     */
    public void notifyDataSetChanged(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
