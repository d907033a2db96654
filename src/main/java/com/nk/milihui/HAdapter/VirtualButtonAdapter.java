/*
 * Binds campaign entries as small icon buttons, each showing an image and a title, and opens a
 * screen chosen by that title when tapped. Every position uses one layout and one holder type.
 * onBind stores the trimmed title in the holder's key, and onClick switches on that key to build
 * an Intent, so the title text alone decides where a tap goes. Taps are refused with a toast while
 * the application object returns an empty username.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.activity.CopyWritingOperationActivity;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.activity.SearchGroundActivity;
import com.nk.milihui.fywechat.ui.activity.GoodsExchangeActivity;
import com.nk.milihui.fywechat.ui.activity.WebViewActivity;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.mikomiko.actis.textresource.TextResourceActivity;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

/**
 * VirtualButtonAdapter:
 */
public class VirtualButtonAdapter extends VirtualAdapter<HomeCampaignBean> {

    private Context mContext;
    private String shequid;
    public VirtualButtonAdapter(LayoutHelper layoutHelper, Context mContext, String shequid) {
        super(layoutHelper);
        this.mContext = mContext;
        this.shequid = shequid;
    }
    public VirtualButtonAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
    }

    /**
     * Every position returns the same layout id, so the view type doubles as the layout resource
     * and all items share one holder type.
     */
    @Override
    public int getViewType(int position) {
        return R.layout.na_item_viewpager_2;
    }

    /**
     * viewType is ignored because getViewType only ever yields one layout.
     */
    @Override
    public RecyclerAdapter.ViewHolder<HomeCampaignBean> onCreateViewHolder(View view, int viewType) {
        return new VH(view);
    }

    /**
     * Holds the image and title views, found once per item view, plus the key that the click
     * handler routes on. key is overwritten on each bind, so a recycled holder always routes by
     * the item it currently shows.
     */
    public class VH extends RecyclerAdapter.ViewHolder<HomeCampaignBean>  implements View.OnClickListener {
        Context ctx;
        RoundImageView imgView;
        TextView titleView;
        String key;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            imgView = itemView.findViewById(R.id.buton_imgview);
            titleView = itemView.findViewById(R.id.btn_title);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(HomeCampaignBean item) {
            LogUtils.d("ButtonAdapter onLoad"+item.getImgurl());
            imgView.setSrc(item.getImgurl());
            titleView.setText(item.getTitle());
            // setTextSize with a single float argument uses sp units, so the title is drawn at
            // 10sp whatever size the layout gives it.
            titleView.setTextSize(10);
            titleView.setTextColor(ctx.getResources().getColor(R.color.black_666));
            // The listener goes on the item view, so the whole button is clickable.
            itemView.setOnClickListener(this);
            // Reading back the trimmed text rather than item.getTitle() means leading or trailing
            // spaces in the title do not stop it from matching a case label below.
            key = titleView.getText().toString().trim();
        }

        @Override
        public void onClick(View v) {
            // The login check runs before any routing: an empty username shows a toast and
            // returns, so no screen opens and no Intent is built.
            if("".equals(EnjoyshopApplication.getUsername2())) {
                ToastUtils.showSafeToast(ctx, "登录后操作");
                return;
            }

            Intent intent = null;
            // One Bundle is created per click and attached only in the cases that need extras.
            Bundle bundle = new Bundle();
            // Labels are compared exactly. A title that matches no case reaches default, leaves
            // intent null, and the tap does nothing.
            switch (key) {

                case "文案素材":
                    intent = new Intent(ctx, CopyWritingOperationActivity.class);
                    intent.putExtra("key","");
                    break;

                // Both labels fall through to the same search screen with no extras.
                case "自习室查询":
                case "社区查询":
                    //商店列表
                    intent = new Intent(ctx, SearchGroundActivity.class);
                    break;

                case "使用教程":
                    intent = new Intent(ctx, CopyWritingOperationActivity.class);
                    intent.putExtra("key","");
                    break;

                case "违规公示":
                    intent = new Intent(ctx, HuoDongInfoActivity.class);
                    bundle.putString("type", "违规公示");
                    intent.putExtras(bundle);
                    break;
                // Besides the type, this case also sends an empty groundbean string.
                case "副业广场":

                    intent = new Intent(ctx, HuoDongInfoActivity.class);
                    bundle.putString("type", "副业广场");
                    String groundbean = "";
                    bundle.putString("groundbean", groundbean);
                    intent.putExtras(bundle);
                    break;
                // The type sent here is not the button's own label, so the target screen receives
                // a different type string than the title that was tapped.
                case "我的投诉":

                    intent = new Intent(ctx, HuoDongInfoActivity.class);
                    bundle.putString("type", "投诉展示");
                    bundle.putString("groundbean", null);
                    intent.putExtras(bundle);
                    break;

                case "常见问题":
                    intent = new Intent(ctx, WebViewActivity.class);
                    intent.putExtra("title","常见问题");
                    intent.putExtra("url","https://app.example/huzhushe/#/pages/helpQA/helpQA");
                    break;

                case "虚拟资源":

                    intent = new Intent(ctx, HuoDongInfoActivity.class);

                    bundle.putString("type", "虚拟资源");
                    bundle.putString("date", "");
                    intent.putExtras(bundle);
                    break;

                // This label returns straight after its toast and skips the startActivity step
                // below.
                case "运营工具":
                    ToastUtils.showSafeToast(ctx, "暂未开放");
                    return;

                // The short and long labels share one branch, which opens the text resource screen
                // in show mode with the avatar type. The wallpaper labels below do the same with
                // the wallpaper type.
                case "头像":
                case "头像库":
                    intent = new Intent(ctx, TextResourceActivity.class);
                    bundle.putString("type", "头像");
                    bundle.putString("function", "show");
                    intent.putExtras(bundle);
                    break;
                case "壁纸":
                case "壁纸库":
                    intent = new Intent(ctx, TextResourceActivity.class);
                    bundle.putString("type", "壁纸");
                    bundle.putString("function", "show");
                    intent.putExtras(bundle);
                    break;

                // This combined label opens the same wallpaper type as the two cases above.
                case "头像壁纸":
                    intent = new Intent(ctx, TextResourceActivity.class);
                    bundle.putString("type", "壁纸");
                    bundle.putString("function", "show");
                    intent.putExtras(bundle);
                    break;

                // Opens the exchange screen with a label extra and the type allgoods.
                case "免费拿":
                    intent = new Intent(ctx, GoodsExchangeActivity.class);
                    //type=allgoods
                    bundle.putString("lable", "免费拿");
                    bundle.putString("type", "allgoods");
                    intent.putExtras(bundle);
                    break;

                default:
                    break;
            }

            // intent stays null only for unmatched labels, so this guard keeps startActivity from
            // being called without a target.
            if (null != intent) {
                ctx.startActivity(intent);
            }
        }
    }
}
