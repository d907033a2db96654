/*
 * Shows a virtual-layout section of tasks, one item_normaltask row per TaskCenterMain, each bound
 * by the inner VH holder. onBind fills the row with the first task image, title, type, completed
 * and remaining counts, the sign-up time limit, the display price and a pass rate, and keeps the
 * task for clicks. A click from a logged-in user opens a dialog. Confirming builds a WeChat
 * mini-program share message whose title carries the price and review hours. getShareImage then
 * loads and crops a thumbnail asynchronously, and its callback sends the request; without a usable
 * image the callback gets a bundled default bitmap instead.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.math.BigDecimal;

import com.bumptech.glide.request.target.CustomTarget;
import com.nk.milihui.Utils.BitmapUtils;
import com.bumptech.glide.request.transition.Transition;
import com.nk.milihui.HUtils.JsonUtils;

public class VirtualNormalTaskAdapter extends VirtualAdapter<TaskCenterMain> {

    /**
     * Used for dialogs, toasts, the WeChat API and share-image loading; row images use each
     * holder's own view context instead.
     */
    private Context mContext;

    public VirtualNormalTaskAdapter(LayoutHelper helper, Context mContext) {
        super(helper);
        this.mContext = mContext;
    }

    @Override
    public RecyclerAdapter.ViewHolder<TaskCenterMain> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        // Every position shares one row layout, and its resource id doubles as the single view
        // type.
        return R.layout.item_normaltask;
    }

    public class VH extends RecyclerAdapter.ViewHolder<TaskCenterMain> implements View.OnClickListener {
        /**
         * Task bound most recently, assigned at the end of onBind. The share dialog reads it when
         * the confirm button is pressed, not when the row was clicked.
         */
        TaskCenterMain tcm;
        CardView cvTotal;
        CircleImageView ivView;
        TextView tvTextTitle;
        TextView tvTaskType;
        TextView tvTaskApp;
        TextView tvTaskOther;
        TextView tvPassRate;
        TextView tvEarnedNum;
        TextView tvRemainNum;
        TextView tvTimeLimit;
        TextView tvTaskState;
        TextView tvTaskPrice;
        Context ctx;
        String key;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            cvTotal = itemView.findViewById(R.id.cv_total);
            ivView = itemView.findViewById(R.id.iv_view);
            tvTextTitle = itemView.findViewById(R.id.tv_text_title);
            tvTaskType = itemView.findViewById(R.id.tv_task_type);
            tvTaskApp = itemView.findViewById(R.id.tv_task_app);
            tvTaskOther = itemView.findViewById(R.id.tv_task_other);
            tvPassRate = itemView.findViewById(R.id.tv_pass_rate);
            tvEarnedNum = itemView.findViewById(R.id.tv_earned_num);
            tvRemainNum = itemView.findViewById(R.id.tv_remain_num);
            tvTimeLimit = itemView.findViewById(R.id.tv_time_limit);
            tvTaskState = itemView.findViewById(R.id.tv_task_state);
            tvTaskPrice = itemView.findViewById(R.id.tv_task_price);
        }

        // click listener
        @Override
        public void onClick(View v) {
            // Clicks that ClickUtil.isFastClick flags are dropped before the login check or any
            // dialog.
            if (ClickUtil.isFastClick())
                return;
            // An empty username counts as logged out, and only the exact empty string triggers the
            // toast.
            if ("".equals(EnjoyshopApplication.getUsername2())) {
                ToastUtils.showSafeToast(mContext, "请登录后操作");//未登录不能使用
                return;
            } else {
                AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("分享好友完成活动")
                        .setPositiveButton("继续分享", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                            public void onClick(DialogInterface dialog, int whichButton) {
                                IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                                // 初始化一个 WXMiniProgramObject 为小程序消息对象
                                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                miniProgramObj.webpageUrl = "http://www.qq.com";
                                miniProgramObj.miniprogramType = 0;// 默认正式版 可选   0//1 为测试版  2为体验版
                                miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
                                // The mini-program page path carries the task id, its type and the
                                // sharer's invite code as query parameters, taken from the bound
                                // task and the logged-in account.
                                miniProgramObj.path = "/pages/taskdetail/taskdetail?id=" + tcm.getMainId() + "&mainType=" + tcm.getMainType() + "&invitecode=" + EnjoyshopApplication.getSysLogin().getInvitecode();            //小程序页面路径；
                                //用WXMiniProgramObject对象初始化一个WXMediaMessage对象，填写页面标题，描述
                                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                String mark = "";
                                // Frequency 0 adds only a space before the title; any other value
                                // adds the multi-order tag.
                                if (tcm.getMainTaskfrequency() == 0) {//0：单次任务，1：可多单
                                    mark = " ";
                                } else {
                                    mark = "【可多单】";
                                }
                                // When the task result is y, the title opens with 最高 and the value
                                // from TaskUtils.getTaskShowPrice; otherwise it opens with
                                // TaskUtils.getTaskUniAppSharePrice. Both end with the value of
                                // getMainIsneeduserid followed by the review-hours text.
                                if ("y".equals(tcm.getMainResult()))
                                    msg.title = "最高" + TaskUtils.getTaskShowPrice(tcm.getMainTaskunitprice(), tcm.getMainPercent()) + mark + tcm.getMainTitle() + "，" + tcm.getMainIsneeduserid() + "小时内审核";
                                else
                                    msg.title = TaskUtils.getTaskUniAppSharePrice(tcm.getMainTaskunitprice(), tcm.getMainPercent()) + mark + tcm.getMainTitle() + "，" + tcm.getMainIsneeduserid() + "小时内审核";
                                LogUtils.d("msg.title:" + msg.title);
                                String str = tcm.getMainImgurl();
                                String[] array = str.split("#");
                                String pathstr = "";
                                // A string made only of # splits into a zero-length array, so this
                                // guard leaves pathstr empty. An empty pathstr makes getShareImage
                                // use the default image.
                                if (array.length > 0)
                                    pathstr = array[0];

                                //组装分享图片
                                getShareImage(pathstr, new HzsResultCallback<Bitmap>() {
                                    @Override
                                    public void onSuccess(Bitmap object) {
                                        msg.description = "小程序消息Desc";

                                        // Whatever getShareImage returns is scaled to a fixed 300
                                        // by 240 before being encoded as the thumbnail bytes.
                                        Bitmap bitmap = Bitmap.createScaledBitmap(object, 300, 240, true);

                                        msg.thumbData = BitmapUtils.bmpToByteArray(bitmap, true);
                                        //构建分享的请求req
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        // Goes through buildTransaction so each share request gets
                                        // a time-based transaction string.
                                        req.transaction = VirtualNormalTaskAdapter.this.buildTransaction("miniProgram");
                                        req.message = msg;
                                        // WXSceneSession sends the message to a chat.
                                        req.scene = SendMessageToWX.Req.WXSceneSession;//默认分享到对话
                                        // 调用api接口,发送数据到微信
                                        msgApi.sendReq(req);
                                    }

                                    @Override
                                    public void onError(String errorMessage) {
                                        // On a load failure no request is sent, and the user sees
                                        // only this toast.
                                        ToastUtils.showSafeToast(mContext, "分享图片加载失败，请稍后重试");
                                    }
                                });


                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create();
                dialog.show();
            }
        }

        @Override
        public void onBind(TaskCenterMain item) {
            tvTaskState.setVisibility(View.GONE);
            String imgurl = item.getMainImgurl();
            String gestImg = "";
            // Only the first #-separated URL is shown in the row; a URL without # is used as it
            // is.
            if (imgurl.contains("#")) {
                String[] strings = imgurl.split("#");
                gestImg = strings[0];
            } else
                gestImg = imgurl;

            String mainTitle = item.getMainTitle();
            String mainType = item.getMainType();

            int mainTaskcomlpletednum = item.getMainTaskcomlpletednum();
            int mainTasknum = item.getMainTasknum();
            // Example: 100 total and 37 completed gives 余63.
            int remain_num = mainTasknum - item.getMainTaskcomlpletednum();
            // The limit comes from the application, so every row shows the same number of minutes.
            int signUpLimitMins = EnjoyshopApplication.getTaskSignUpLimitMins();
            double money = TaskUtils.getTaskShowPrice(item.getMainTaskunitprice(), item.getMainPercent());

            // Clearing first cancels a pending load from this recycled row's previous task, so its
            // image cannot replace the new one.
            Glide.with(ctx).clear(ivView);
            Glide.with(ctx).load(gestImg).apply(ConstantUtils.optionscenterCrop).into(ivView);
            //是否有借口故障记录
            if (item.getMainArbitrationnum() > 0) {
                // A positive getMainArbitrationnum count shows the reminder together with that
                // count.
                tvTaskOther.setVisibility(View.VISIBLE);
                tvTaskOther.setText("失效提醒" + item.getMainArbitrationnum() + "次");
            } else {
                // The text is cleared as well as hidden, so a recycled row keeps no earlier count.
                tvTaskOther.setVisibility(View.GONE);
                tvTaskOther.setText("");
            }
            tvTextTitle.setText(mainTitle);
            tvTaskType.setText(mainType);
            tvTaskApp.setVisibility(View.GONE);
            tvEarnedNum.setText(mainTaskcomlpletednum + "人已赚");
            tvRemainNum.setText("余" + remain_num);
            tvTimeLimit.setText("限时" + signUpLimitMins + "分钟");
            tvTaskPrice.setText(money + "元");
            int passnum = item.getMainTaskpassednum();
            int sum = passnum + item.getMainTasknopassednum();
            // With no passed or failed results the rate is hidden, which also avoids a 0/0 ratio.
            // Example: 3 passed and 1 not passed give the ratio 0.75, which goes through
            // NumUtils.decimalPointExchange and is then multiplied by 100 and cut to an int.
            if (sum == 0) {
                tvPassRate.setVisibility(View.GONE);
            } else {
                tvPassRate.setVisibility(View.VISIBLE);
                tvPassRate.setText("通过" + (int) (NumUtils.decimalPointExchange(new Double(passnum).doubleValue() / sum) * 100) + "%");
            }
            itemView.setOnClickListener(this);
            key = JsonUtils.toJson(item);

            tcm = item;
        }
    }


    /**
     * Build transaction.(分享请求的唯一标识)
     *
     * @param type the type  分享的类型
     * @return the string  构建分享请求唯一标识的方法
     */
    private String buildTransaction(final String type) {
        // A null type yields only the current millisecond timestamp; otherwise the type comes
        // first, as in miniProgram followed by the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 获取分享缩略图，无图时使用默认图
     */
    private void getShareImage(String url, HzsResultCallback callback) {
        // An empty URL or one containing wu.jpg skips the network load and reports the bundled
        // default bitmap at once; otherwise the callback fires later, when Glide finishes.
        if (!"".equals(url) && !url.contains("wu.jpg")) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(url)
                    .into(new CustomTarget() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            // Glide calls this raw-typed overload, which casts the resource and
                            // forwards it to the Bitmap version where the sizing logic lives.
                            onResourceReady((Bitmap) resource, transition);
                        }

                        @SuppressLint("ClickableViewAccessibility")
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition transition) {
                            int imgwidth = resource.getWidth();
                            int imgheight = resource.getHeight();
                            // Images smaller than 300 by 240 in either dimension are replaced by
                            // the default bitmap rather than being scaled up.
                            if (imgwidth < 300 || imgheight < 240) {
                                Bitmap shareimg = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wuwang);
                                callback.onSuccess(shareimg);
                            } else {

                                // imgwidth / 300 is integer division, so the factor is a whole
                                // number before setScale. Example: width 900 and height 800 give a
                                // factor of 3, a crop height of min(720, 800) = 720, and a top
                                // offset of 400 - 360 = 40.
                                BigDecimal bm1 = new BigDecimal(imgwidth / 300);
                                double heightMax = bm1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                // 裁剪高度不能超过原图高度
                                int newHeight = Math.min((int) (heightMax * 240), imgheight);
                                // The crop keeps the full width and a vertically centred band
                                // newHeight rows tall; the min above keeps that band inside the
                                // source bitmap.
                                Bitmap newimg = Bitmap.createBitmap(resource, 0, imgheight / 2 - newHeight / 2, imgwidth, newHeight);
                                callback.onSuccess(newimg);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load reaches the share callback's onError, which shows a
                            // toast and sends nothing.
                            callback.onError("share image load failed");
                        }
                    });
        } else {
            Bitmap shareimg = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wuwang);
            callback.onSuccess(shareimg);
        }
    }
}
