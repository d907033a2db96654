/*
 * Lets the user link a goods item as a resource. Rows show the cover, title and unit price.
 * Tapping the cover opens a non-cancelable confirm dialog. Confirming builds a
 * RelResourceBeanLocal of type "商品", serializes it to JSON and hands it to the HzsResultCallback
 * given at construction, then shows a toast. The bare R in this file is androidx.appcompat.R, used
 * for the dialog theme, so the app's own resources are written as com.nk.milihui.R.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.RelResourceBeanLocal;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualGoodsSelectAdapter extends VirtualAdapter<BaiChuangHuiGoods> {

    /**
     * Receives the linked resource as a JSON string each time a choice is confirmed.
     */
    private final HzsResultCallback callback;

    public VirtualGoodsSelectAdapter( LayoutHelper layoutHelper, HzsResultCallback callback) {
        super(layoutHelper);
        this.callback = callback;
    }

    @Override
    public RecyclerAdapter.ViewHolder<BaiChuangHuiGoods> onCreateViewHolder(View root, int viewType) {
        return new VH(root);
    }

    @Override
    public int getViewType(int position) {
        // Fully qualified because the imported R here is androidx.appcompat.R.
        return com.nk.milihui.R.layout.item_video_rv_goods_icon_layout;
    }
    public class VH extends RecyclerAdapter.ViewHolder<BaiChuangHuiGoods> implements View.OnClickListener  {

        Context ctx;
        LinearLayout llGoodsSeclect;
        RoundImageView coverView;
        FrameLayout fl_play;
        TextView titleView;
        TextView goodsPrice;
        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            llGoodsSeclect = itemView.findViewById(com.nk.milihui.R.id.ll_goods_select);
            coverView = itemView.findViewById(com.nk.milihui.R.id.iv_video_rv_hotvideo_icon);
            fl_play = itemView.findViewById(com.nk.milihui.R.id.fl_play);
            titleView = itemView.findViewById(com.nk.milihui.R.id.video_title_tv);
            goodsPrice = itemView.findViewById(com.nk.milihui.R.id.goods_price);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public void onBind(BaiChuangHuiGoods hot) {
            String goodsImage = hot.getGoodsTitleimgurl();
            // The cover uses the part before the first '#': "x.jpg#y.jpg" gives "x.jpg". The title
            // image must be non-null.
            if (goodsImage.contains("#")) {
                String[] s = goodsImage.split("#");
                goodsImage = s[0];
            }
            coverView.setSrc(goodsImage);
            fl_play.setVisibility(View.GONE);
            titleView.setText(hot.getGoodsName());
            // Shows the price after the "单价：" label, with no unit appended.
            goodsPrice.setText("单价：" + hot.getGoodsNowprice());
            // Asks for confirmation, then hands the goods as a linked resource to the callback
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Themed with AppCompat's light alert style from androidx.appcompat.R. The
                    // message wraps the goods name in angle brackets.
                    Dialog alertDialog = new AlertDialog.Builder(ctx, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息")
                            .setMessage("确认关联" + "<" + hot.getGoodsName() + ">" + "吗？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // The image field gets the full '#'-joined string, not the
                                    // trimmed cover, so the receiver sees all images.
                                    RelResourceBeanLocal resourceLocal = new RelResourceBeanLocal();
                                    resourceLocal.setResType("商品");
                                    resourceLocal.setResContent(hot.getGoodsName());
                                    resourceLocal.setResImage(hot.getGoodsTitleimgurl());
                                    resourceLocal.setResId(hot.getGoodsId());
                                    String json = JsonUtils.toJson(resourceLocal);
                                    // The callback fires before the toast, and it fires once per
                                    // confirmation. Confirming the same goods twice sends two
                                    // identical JSON strings.
                                    callback.onSuccess(json);
                                    ToastUtils.showSafeToast(ctx, "已选择商品资源");
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                // Does nothing beyond the default AlertDialog behavior of
                                // dismissing on a button press.
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    alertDialog.show();
                    // Set after show. From then on, back presses and outside touches do not close
                    // the dialog, so the user must pick one of the two buttons.
                    alertDialog.setCancelable(false);
                }
            });
            // Taps elsewhere on the row go to VH.onClick, so only the cover opens the
            // confirmation.
            itemView.setOnClickListener(this);
        }

    }
}
