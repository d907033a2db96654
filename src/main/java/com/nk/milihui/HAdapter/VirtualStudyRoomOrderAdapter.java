/*
 * Binds task entries (TaskCenterMain) into study-room list cards and lets a tapped card be shared
 * to WeChat as a mini-program message. onBind fills the card's texts and image, registers the
 * holder as the click listener and records the item in tcm, all in one call, so a click always
 * finds the bound item. onClick checks the login, asks for confirmation, then builds the message
 * and passes the first image URL to getShareImage. The message is sent only from that method's
 * callback, once it has a thumbnail. getShareImage either crops the loaded image to a centred band
 * or falls back to the R.mipmap.wu placeholder.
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
import com.nk.milihui.HUtils.JsonUtils;
import com.bumptech.glide.request.transition.Transition;

public class VirtualStudyRoomOrderAdapter extends VirtualAdapter<TaskCenterMain> {

    /**
     * Context given at construction. It is used for the dialog, toasts, the WeChat API and the
     * Glide share-image load, while each holder loads its list image with its own itemView
     * context.
     */
    private Context mContext;

    public VirtualStudyRoomOrderAdapter(LayoutHelper layoutHelper, Context context) {
        super(layoutHelper);
        this.mContext = context;
    }

    @Override
    public RecyclerAdapter.ViewHolder<TaskCenterMain> onCreateViewHolder(View itemView, int viewType) {
        // getViewType returns one constant layout id, so this single holder type serves every row.
        return new VH(itemView);
    }

    /**
     * Holds the card's views and the item from the latest onBind; the same instance is the click
     * listener for its whole itemView.
     */
    public class VH extends RecyclerAdapter.ViewHolder<TaskCenterMain> implements View.OnClickListener {
        TextView tvTextTitle;
        TextView tvTaskType;
        TextView tvTaskApp;
        TextView tvTaskOther;
        TextView tvTimeLimit;
        TextView tvRemainNum;
        TextView tvTaskPrice;
        TextView tvPassRate;
        TextView tvEarnedNum;
        TextView tvTaskState;

        CardView cvTotal;
        Context ctx;
        CircleImageView ivView;

        /**
         * JSON form of the item from the latest onBind, rewritten on every bind.
         */
        String key;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            cvTotal = itemView.findViewById(R.id.cv_total);
            ivView = itemView.findViewById(R.id.id_image);
            tvTextTitle = itemView.findViewById(R.id.tv_text_title);
            tvTaskType = itemView.findViewById(R.id.tv_task_type);
            tvTaskApp = itemView.findViewById(R.id.tv_task_app);
            tvTaskOther = itemView.findViewById(R.id.tv_task_other);
            tvPassRate = itemView.findViewById(R.id.tv_passrate);
            tvEarnedNum = itemView.findViewById(R.id.tv_earnednum);
            tvRemainNum = itemView.findViewById(R.id.tv_remainnum);
            tvTimeLimit = itemView.findViewById(R.id.tv_timelimit);
            tvTaskState = itemView.findViewById(R.id.tv_task_state);
            tvTaskPrice = itemView.findViewById(R.id.tv_taskcommission);

        }

        @Override
        public void onClick(View view) {
            // Returns without any action when ClickUtil.isFastClick() is true.
            if (ClickUtil.isFastClick()) {
                return;
            }
            String sysUserId = EnjoyshopApplication.getUsername2();
            // An empty user name counts as not logged in: a login prompt is toasted and no dialog
            // opens.
            if ("".equals(sysUserId)) {
                ToastUtils.showSafeToast(mContext, "请登录后操作");
            } else {
                AlertDialog dialog = new AlertDialog.Builder(
                        mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示").setMessage("分享好友完成活动")
                        .setPositiveButton("继续分享",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        IWXAPI api = WXAPIFactory
                                                .createWXAPI(mContext,
                                                        "YOUR_WECHAT_APP_ID");
                                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                        miniProgramObj.webpageUrl = "http://www.qq.com";
                                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                                        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
                                        // The path carries the task id, its type and the current
                                        // user's invite code as query parameters, so getSysLogin()
                                        // must return a login object at this point.
                                        miniProgramObj.path = "/pages/taskdetail/taskdetail?id=" + tcm.getMainId() + "&mainType=" + tcm.getMainType() + "&invitecode=" + EnjoyshopApplication.getSysLogin().getInvitecode();
                                        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                        // Tasks whose frequency is 0 get a single space; any other
                                        // value adds the multi-order marker before the title.
                                        String mark = tcm.getMainTaskfrequency() == 0 ? " " : "【可多单】";

                                        // Title is share price, marker, task title, a comma, then
                                        // the getMainIsneeduserid value followed by the
                                        // hours-review text.
                                        msg.title = TaskUtils.getTaskUniAppSharePrice(tcm.getMainTaskunitprice(), tcm.getMainPercent()) + mark + tcm.getMainTitle() + "，" + tcm.getMainIsneeduserid() + "小时内审核";


                                        LogUtils.d("msg.title:" + msg.title);

                                        // Only the first '#'-separated URL is used: "a.jpg#b.jpg"
                                        // gives "a.jpg", and a URL without '#' is kept whole. An
                                        // empty URL yields one empty element, which getShareImage
                                        // turns into the placeholder.
                                        String[] splitImgUrl = tcm.getMainImgurl().split("#");
                                        String showUrl = "";
                                        if (splitImgUrl.length > 0) {
                                            showUrl = splitImgUrl[0];
                                        }
                                        // The send happens only inside onSuccess, after a bitmap
                                        // is available; onError sends nothing.
                                        getShareImage(showUrl, new HzsResultCallback<Bitmap>() {
                                            @Override
                                            public void onSuccess(Bitmap bmp) {
                                                msg.description = "小程序消息Desc";

                                                // The bitmap is scaled to exactly 300x240 whatever
                                                // its cropped shape, then converted to the byte
                                                // array used as the thumbnail.
                                                msg.thumbData = BitmapUtils.bmpToByteArray(Bitmap.createScaledBitmap(bmp, 300, 240, true), true);
                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                // Yields "miniProgram" followed by the current
                                                // millisecond count, giving each request its own
                                                // transaction tag.
                                                req.transaction = buildTransaction("miniProgram");
                                                req.message = msg;
                                                // WXSceneSession targets a chat session with a
                                                // friend.
                                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                                api.sendReq(req);
                                            }

                                            @Override
                                            public void onError(String msg) {

                                            }
                                        });


                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                    }
                                }).create();
                // The negative button does nothing beyond the dialog's own dismissal.
                dialog.show();
            }

        }

        /**
         * Item bound by the latest onBind; onClick reads it to build the share message.
         */
        TaskCenterMain tcm;

        @Override
        public void onBind(TaskCenterMain s) {
            // The state label is hidden on every row this adapter binds.
            tvTaskState.setVisibility(View.GONE);

            String showUrls = s.getMainImgurl();

            // The list image shows only the first '#'-separated URL, matching the one used for
            // sharing.
            if (showUrls.contains("#")) {
                String[] split = showUrls.split("#");
                showUrls = split[0];
            }

            String showTitle = s.getMainTitle();
            String taskType = s.getMainType();
            Integer mainTaskcomlpletednum = s.getMainTaskcomlpletednum();
            // Remaining slots are total minus completed, e.g. 10 tasks with 4 completed shows
            // "余6".
            Integer remainNum = s.getMainTasknum() - s.getMainTaskcomlpletednum();

            //查询任务提交有效期
            int timeLimitMins = EnjoyshopApplication.getTaskSignUpLimitMins();

            // The price is concatenated as a double, so 1.5 shows as "1.5元".
            double showPrice = TaskUtils.getTaskShowPrice(s.getMainTaskunitprice(), s.getMainPercent());

            // Clearing first cancels any load still pending for this recycled ImageView, so an
            // earlier item's image cannot land in it after the new load.
            Glide.with(ctx).clear(ivView);
            Glide.with(ctx).load(showUrls).apply(ConstantUtils.optionscenterCrop).into(ivView);

            // The reminder line is shown only for a positive arbitration count. Otherwise it is
            // hidden and emptied, so a recycled row never keeps an earlier count.
            if (s.getMainArbitrationnum() > 0) {
                tvTaskOther.setVisibility(View.VISIBLE);
                tvTaskOther.setText("失效提醒" + s.getMainArbitrationnum() + "次");
            } else {
                tvTaskOther.setVisibility(View.GONE);
                tvTaskOther.setText("");

            }


            tvTextTitle.setText(showTitle);
            tvTaskType.setText(taskType);
            tvTaskApp.setVisibility(View.GONE);
            tvEarnedNum.setText(mainTaskcomlpletednum + "人已赚");
            tvRemainNum.setText("余" + remainNum);
            tvTimeLimit.setText("限时" + timeLimitMins + "分钟");
            tvTaskPrice.setText(showPrice + "元");
            int taskpassednum = s.getMainTaskpassednum();

            // The pass rate is based on reviewed tasks only, passed plus not passed.
            int taskTotalNum = s.getMainTasknopassednum() + taskpassednum;

            // With no reviewed tasks the label is hidden, so the rate is never computed from a
            // zero denominator.
            if (taskTotalNum == 0) {
                tvPassRate.setVisibility(View.GONE);
            } else {
                tvPassRate.setVisibility(View.VISIBLE);
                // With 3 passed and 1 not passed, 0.75 goes to NumUtils.decimalPointExchange; its
                // result is multiplied by 100 and truncated to int before the '%' is appended.
                tvPassRate.setText("通过" + (int) (NumUtils.decimalPointExchange(new Double(taskpassednum) / taskTotalNum) * 100.0) + "%");
            }


            // The listener is set before tcm is assigned, but both happen in this one call, so no
            // click can observe a missing item.
            itemView.setOnClickListener(this);
            key = JsonUtils.toJson(s);
            tcm = s;
        }

    }

    @Override
    public int getViewType(int position) {
        // Every position uses this layout id as its view type.
        return R.layout.item_studyroommainorder;
    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond count; otherwise the type is prefixed to it.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Always hands the callback a bitmap once one is available: the wu placeholder for an empty
     * URL, a URL containing wu.jpg, an image under 300x240, or a failed load.
     */
    private void getShareImage(String mainImgurl, HzsResultCallback callback) {
        // Only a non-empty URL that does not contain "wu.jpg" is loaded through Glide; the result
        // is always delivered through onSuccess, never onError.
        if (!"".equals(mainImgurl) && !mainImgurl.contains("wu.jpg")) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(mainImgurl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        @SuppressLint("ClickableViewAccessibility")
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            //调整图片尺寸
                            int newWidth = 300;
                            // For images at least 300 wide and 240 tall, beishu is the integer
                            // width ratio and xbeishu is min(height, beishu × 240). For example,
                            // 1000x800 gives beishu 3 and xbeishu 720, and rounding the integer to
                            // two places changes nothing.
                            int bitmapWidth = resource.getWidth();
                            int bitmapHeight = resource.getHeight();

                            //第一步判断新旧宽度
                            if (bitmapWidth >= newWidth && bitmapHeight >= 240) {
                                //得到缩放比例
                                int beishu = bitmapWidth / newWidth;

                                //得到缩放比例 + 精度（四舍五入）
                                int xbeishu = Math.min(bitmapHeight, (int) (new BigDecimal(beishu).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 240));
                                // Offsets the band so it is vertically centred: for 1000x800, haif
                                // = 400 − 360 = 40, so rows 40 to 759 are kept at full width.
                                // Because xbeishu never exceeds the height, the band always fits
                                // inside the bitmap.
                                int haif = bitmapHeight / 2 - (xbeishu / 2);
                                Bitmap mOldBitmap = Bitmap.createBitmap(resource, 0, haif, bitmapWidth, xbeishu);
                                callback.onSuccess(mOldBitmap);
                            } else {
                                // Images narrower than 300 or shorter than 240 are replaced with
                                // the placeholder instead of cropped.
                                Bitmap mOldBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wu);
                                callback.onSuccess(mOldBitmap);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load also ends in onSuccess with the placeholder, so the
                            // share still goes out.
                            Bitmap mOldBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wu);
                            callback.onSuccess(mOldBitmap);
                        }
                    });

        } else {
            // An empty URL, or one containing "wu.jpg", skips loading and hands over the
            // placeholder at once.
            Bitmap mOldBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wu);
            callback.onSuccess(mOldBitmap);
        }

    }


}
