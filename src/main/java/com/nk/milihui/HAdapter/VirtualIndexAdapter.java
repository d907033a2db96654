/*
 * Shows video entries in a two-column grid, each with a cover image, its content text and a
 * formatted date. Tapping an entry puts that one video into the application's shared static
 * playback state and then starts PlayListActivityTmp. The adapter is built empty and creates its
 * own grid layout helper.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.rdrdtiktop.activity.PlayListActivityTmp;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.text.SimpleDateFormat;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class VirtualIndexAdapter extends VirtualAdapter<VideoResourceBean> {

    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public VirtualIndexAdapter() {
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns. setMargin takes left, top, right and bottom, so the grid gets 10dp on the
        // left and 14dp on the other three sides, with a 10dp gap between cells.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setMargin(dp(10), dp(14), dp(14), dp(14));
        helper.setGap(dp(10));
        helper.setSpanCount(2);

        return helper;
    }

    @Override
    public RecyclerAdapter.ViewHolder<VideoResourceBean> onCreateViewHolder(View itemView, int type) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int index) {
        return R.layout.recycler_item_music_index;
    }


    public class VH extends RecyclerAdapter.ViewHolder<VideoResourceBean> implements View.OnClickListener {
        RoundImageView coverView;
        TextView titleView;
        TextView timeView;
        TextView updateView;

        VideoResourceBean vrb;
        String title;

        public VH(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            updateView = itemView.findViewById(R.id.update);
        }

        @Override
        public void onBind(VideoResourceBean vrb) {

            String coverurl = vrb.getVideocoverurl();
            coverView.setSrccenterCrop(coverurl);

            titleView.setText(vrb.getVideocontent());
            // Dates go through the shared ConstantUtils formatter.
            timeView.setText(ConstantUtils.dateTimeFormat.format(vrb.getVideodate()));

            updateView.setText("");
            // Clicks go to this holder's onClick, which reads the vrb stored just below.
            itemView.setOnClickListener(this);
            title = vrb.getVideocontent();
            this.vrb = vrb;

            // Cuts the title at the first space, or else the first comma, or else the first
            // full-width opening parenthesis. Example: "Song Name (live)" gives br = 4, so the
            // title becomes "Song". A break at index 0 leaves the title whole, because only br > 0
            // cuts it.
            int br = title.indexOf(' ');
            if(br < 0)
                br = title.indexOf(',');

            if(br < 0)
                br = title.indexOf('（');

            if(br > 0)
                title = title.substring(0, br);

        }

        public void onClick(View view) {
            Context context = view.getContext();
            // The shared state is set before startActivity: position 0 and a list cleared down to
            // this one video, so the shared list holds only this entry when the activity opens.
            EnjoyshopApplication.videoPosition = 0;
            EnjoyshopApplication.getApplicationInstance().setVideoResource(vrb);
            EnjoyshopApplication.items.clear();
            EnjoyshopApplication.items.add(vrb);
            context.startActivity(new Intent(context, PlayListActivityTmp.class));
        }
    }
}
