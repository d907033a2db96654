/*
 * Renders a single home-page header row with two tiles, each an image under a blurring overlay
 * with a caption. The bound String is not read: onBind only sets fixed captions and click
 * listeners. Tapping the first tile opens HuoDongInfoActivity with a "type" extra. Tapping the
 * second builds an ItemShowVirtualDialog and shows it through the hosting activity's fragment
 * manager.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HDialog.ItemShowVirtualDialog;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.easeim.section.ground.views.BlurringView;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

public class VirtualHomeTopAdapter extends VirtualAdapter<String> {

    private Context mContext;
    /**
     * Holds the dialog from the most recent tap; each tap replaces it with a new instance.
     */
    private ItemShowVirtualDialog itemShowVirtualDialog = null;

    public VirtualHomeTopAdapter(LayoutHelper helper, Context context) {
        super(helper);
        this.mContext = context;
    }

    @Override
    public RecyclerAdapter.ViewHolder<String> onCreateViewHolder(View itemView, int type) {
        return new VirtualHomeTopAdapter.VH(itemView);
    }

    @Override
    public int getViewType(int index) {
        return R.layout.recycler_item_home_top;
    }

    public class VH extends RecyclerAdapter.ViewHolder<String> {

        ImageView ivPinTuan;
        TextView tvPinTuanName;
        BlurringView bvPinTuan;
        ImageView ivGongJu;
        TextView tvGongJuName;
        BlurringView bvGongJu;

        public VH(View itemView) {
            super(itemView);

            ivPinTuan = itemView.findViewById(R.id.iv_pintuan);
            tvPinTuanName = itemView.findViewById(R.id.tv_pintuan_name);
            bvPinTuan = itemView.findViewById(R.id.blurringView_pintuan);
            // Each overlay is tied to the image beneath it, so these pairings decide which picture
            // each overlay blurs.
            bvPinTuan.setBlurredView(ivPinTuan);

            ivGongJu = itemView.findViewById(R.id.iv_gongju);
            tvGongJuName = itemView.findViewById(R.id.tv_gongju_name);
            bvGongJu = itemView.findViewById(R.id.blurringView_gongju);
            bvGongJu.setBlurredView(ivGongJu);
        }

        @Override
        public void onBind(String Model) {
            tvPinTuanName.setText("拼团信息（发布/管理）");
            tvGongJuName.setText("常用工具");

            // Listeners are attached again on every bind and replace any earlier ones on the same
            // views.
            ivPinTuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "我的拼团信息");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            ivGongJu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks are empty, so whatever the dialog reports back is not acted
                    // on here.
                    itemShowVirtualDialog = new ItemShowVirtualDialog("常用工具", "常用工具", mContext, new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String Model) {

                        }

                        @Override
                        public void onError(String error) {

                        }
                    });

                    // The cast requires the constructor's context to be an AppCompatActivity; any
                    // other context throws ClassCastException when the tile is tapped. The
                    // fragment tag is an empty string.
                    itemShowVirtualDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                }
            });
        }

    }
}
