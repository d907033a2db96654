/*
 * Lists media record details, with each row showing a formatted time and an address from a
 * MediaDetailRecord. The context and type given to the constructor are stored on the adapter. The
 * layout helper comes from the caller, and every row uses the same layout.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.MediaDetailRecord;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.Date;

public class VirtualMediaRecordDetailAdapter extends VirtualAdapter<MediaDetailRecord> {

    private Context mContext;
    private String mType;

    public VirtualMediaRecordDetailAdapter(Context mContext, String type, LayoutHelper help) {
        super(help);
        this.mContext = mContext;
        this.mType = type;
    }

    @Override
    public RecyclerAdapter.ViewHolder<MediaDetailRecord> onCreateViewHolder(View itemView, int type) {
        return new VirtualMediaRecordDetailAdapter.VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        return R.layout.recycler_item_media_wecaht_pay;
    }

    public class VH extends RecyclerAdapter.ViewHolder<MediaDetailRecord> implements View.OnClickListener {
        MediaDetailRecord mm;

        TextView tvTime;
        TextView tvAddress;

        public VH(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvMediaRecordTime);
            tvAddress = itemView.findViewById(R.id.tvMediaRecordAddress);
        }

        @Override
        public void onBind(MediaDetailRecord model) {
            model.getDetailId();
            model.getRecordId();
            model.getMediaCode();

            // The detail time is formatted with the shared ConstantUtils formatter, and the
            // address is shown as it is.
            Date d = model.getDetailTime();
            String record = model.getDetailAddress();

            tvTime.setText(ConstantUtils.dateTimeFormat.format(d));
            tvAddress.setText(record);

            // The holder keeps the last bound record in mm.
            this.mm = model;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
