/*
 * Binds a list of account strings to rows of the history_userid_view layout through
 * BaseQuickAdapter, which calls convert once per row with that row's string.
 */
package com.nk.milihui.HAdapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.R;

import java.util.List;

public class HistoryUserIdAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private AlertDialog dialog;
    private final List<String> mDatas;

    private final int position=-1;

    public HistoryUserIdAdapter(  List<String> mDatas) {
        super(R.layout.history_userid_view,mDatas);
        this.mDatas = mDatas;
    }

    @Override
    public void convert(BaseViewHolder holder, String account) {
        // Each row's account string is written into tv_id as given, with no keyword highlighting.
        holder.setText(R.id.tv_id,account);
        TextView view = holder.getView(R.id.tv_id);
        ImageView  img= holder.getView(R.id.img_delete);
        String s = view.getText().toString();
    }

}
