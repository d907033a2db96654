/*
 * Binds each PublicReview into a vLayout list row that shows the title, a type label, masked user
 * tails, three vote counts, the start time and a live countdown to the end time. Each VH, on bind,
 * cancels its own earlier CountDownTimer. If the end time is still ahead, it starts a new timer
 * and records it in the adapter's countDownMap, so cancelAllTimers can stop the recorded timers
 * from outside. The vote-detail block stays hidden while a countdown runs and is shown when it
 * finishes or when the end has already passed. Two buttons, each gated by a fast-click check and a
 * non-empty login name, either open TimeLineActivity with the item as JSON or share the item to
 * WeChat as a mini-program message.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HBean.PublicReview;
import com.nk.milihui.Rdrd_Mall.activity.TimeLineActivity;
import com.nk.milihui.Rdrd_Mall.model.Orientation;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.Date;

import com.nk.milihui.Utils.BitmapUtils;
import com.nk.milihui.HUtils.JsonUtils;

public class VirtualPublicReviewAdapter extends VirtualAdapter<PublicReview>{

    /**
     * Used for resources, toasts, dialogs and starting activities from every holder, so it must be
     * able to host an AlertDialog and start activities.
     */
    private Context mContext;
    /**
     * 用于存储所有的CountDownTimer，防止item重复利用被覆盖
     */
    private SparseArray<CountDownTimer> countDownMap = null;


    /**
     * The map is created here, so cancelAllTimers only meets a null map if this constructor did
     * not run.
     */
    public VirtualPublicReviewAdapter(LayoutHelper layoutHelper, Context mContext) {
        super(layoutHelper);
        this.mContext = mContext;
        countDownMap = new SparseArray<>();
    }


    /**
     * Gives each WeChat request a transaction tag: a null type yields just the current millisecond
     * count, and "miniProgram" yields "miniProgram" followed by those digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * One holder per row that also owns the countdown for whatever item it currently shows.
     */
    public class VH extends RecyclerAdapter.ViewHolder<PublicReview> implements View.OnClickListener{

        Context ctx;
        TextView ivHeadImage;//头像
        TextView tvTitleName;//评审名
        TextView tvType;//类型名
        LinearLayout llCreatTime;//创建时间
        TextView tvCreatTime;//真实创建时间
        LinearLayout llEndTime;//结束时间
        TextView tvEndTime;//真实结束时间
        TextView tvPublicReviewDetail;//评审详情
        TextView tvPublicReviewShare;//评审分享
        LinearLayout llVoteDetail;//评审投票详情
        TextView tvPositiveNum ;
        TextView tvNeutralNum ;
        TextView tvNegtiveNum ;
        TextView tvPartUser ;
        TextView tvTaskCreatUser ;

        /**
         * Kept on the holder so a rebind can cancel the timer started for the previous item before
         * this view is reused.
         */
        public CountDownTimer countDownTimer;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            ivHeadImage = itemView.findViewById(R.id.ivHeadImage);
            tvTitleName = itemView.findViewById(R.id.tvTitleName);
            tvType = itemView.findViewById(R.id.tvType);
            llCreatTime = itemView.findViewById(R.id.llCreatTime);
            tvCreatTime = itemView.findViewById(R.id.tvCreatTime);
            llEndTime = itemView.findViewById(R.id.llEndTime);
            tvEndTime = itemView.findViewById(R.id.tvEndTime);
            tvPublicReviewDetail = itemView.findViewById(R.id.tvPublicReviewDetail);
            tvPublicReviewShare = itemView.findViewById(R.id.tvPublicReviewShare);
            llVoteDetail = itemView.findViewById(R.id.llVoteDetail);
            tvPositiveNum = itemView.findViewById(R.id.tvPositiveNum);
            tvNeutralNum = itemView.findViewById(R.id.tvNeutralNum);
            tvNegtiveNum = itemView.findViewById(R.id.tvNegtiveNum);
            tvPartUser = itemView.findViewById(R.id.tvPartUser);
            tvTaskCreatUser = itemView.findViewById(R.id.tvTaskCreatUser);

        }

        /**
         * Reads every field from the item, fills the row, then chooses between a running countdown
         * and the finished state, and finally wires the two buttons to this item.
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(PublicReview item) {
            item.getId();
            String taskName = item.getTitle();
            Date taskStartDate = item.getStartTime();
            Date taskEndDate = item.getEndTime();
            int tvPublicReviewType = item.getType();//评审类型
            item.getCreatUser();
            item.getReviewId();
            int poll = item.getPositiveNum();
            int starNum = item.getNeutralNum();
            int fanNum = item.getNegtiveNum();

            tvTitleName.setText(taskName);//标题
            // Only type 1 gets the first label; every other value, including 0, gets the basic
            // label.
            if (1 == tvPublicReviewType){
                tvType.setText("任意付活动评审");
            }else{
                tvType.setText("基础活动评审");
            }//任务类型

            // Only the last four characters of each account are shown, behind a fixed "**" prefix.
            tvPartUser.setText("参与人：**"+StringUtils.getLastFourChars(item.getCreatUser()));//账号
            tvTaskCreatUser.setText("发布人：**"+StringUtils.getLastFourChars(item.getPartUser()));//账号

            tvPositiveNum.setText(poll+"");
            tvNeutralNum.setText(starNum+"");
            tvNegtiveNum.setText(fanNum +"");

            tvCreatTime.setText(ConstantUtils.dateTimeFormat.format(taskStartDate));

            // Without this cancel, a recycled holder would keep ticking the old item's countdown
            // into the same tvEndTime alongside the new one.
            if (countDownTimer != null){
                countDownTimer.cancel();
            }

            // Milliseconds left until the end; taskEndDate must be non-null or getTime throws.
            // Zero or negative means the review is over and takes the else branch.
            long t = taskEndDate.getTime() - System.currentTimeMillis();
            if(t > 0){
                llVoteDetail.setVisibility(View.GONE);
                tvEndTime.setTextColor(mContext.getResources().getColor(R.color.c_FF657F));//red
                // Ticks once a second for t milliseconds; the anonymous timer captures this
                // holder's views, so it writes to whichever item the view shows at tick time.
                countDownTimer = new CountDownTimer(t, 1000){
                    @Override
                    public void onTick(long millisUntilFinished) {//倒计时
                        //记住格式啊，数据类型
                        long l = taskEndDate.getTime() - System.currentTimeMillis();

                        // Cascading totals: for 90061000 ms left, s=90061, m=1501, hr=25, day=1.
                        long s = (l / 1000);//秒

                        long m = s / 60;//分

                        long hr = m / 60;

                        long day = hr / 24;
                        // Turns totals into remainders, largest unit first: hr=25-24=1,
                        // m=1501-60-1440=1, s=90061-60-3600-86400=1, giving "1天1时1分1秒".
                        hr = hr - day * 24;
                        m = m - hr * 60 - day * 24 * 60;
                        s = s - m * 60 - hr * 60 * 60 - day * 24 * 60 * 60;

                        computeTime(day, hr, m, s);
                        tvEndTime.setText(day + "天" + hr + "时" + m + "分" + s + "秒");
                    }
                    @Override
                    public void onFinish() {
                        // At zero the row switches to the same finished state the else branch sets
                        // directly.
                        llVoteDetail.setVisibility(View.VISIBLE);
                        tvEndTime.setTextColor(outerAdapter().mContext.getResources().getColor(R.color.text_common_grey));//gray
                        tvEndTime.setText("00:00:00");
                    }

                }.start();
                // Keyed by the end-time view's hash code, so a reused holder overwrites its own
                // slot instead of adding one; cancelAllTimers walks these entries.
                countDownMap.put(tvEndTime.hashCode(), countDownTimer);
            }else{
                llVoteDetail.setVisibility(View.VISIBLE);
                tvEndTime.setTextColor(mContext.getResources().getColor(R.color.text_common_grey));//gray
                tvEndTime.setText("00:00:00");
            }



            // Captured for the click listeners so a tap serialises the item this row was bound
            // with.
            final PublicReview finalItem = item;
            tvPublicReviewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Repeated taps within ClickUtil's interval are dropped, so one tap opens only
                    // one screen.
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    // An empty username is treated as logged out; only a toast is shown.
                    if ("".equals(EnjoyshopApplication.getUsername2())){
                        ToastUtils.showSafeToast(mContext, "请登录后操作");
                        return;
                    }
                    Intent intent = new Intent(mContext, TimeLineActivity.class);
                    intent.putExtra("EXTRA_ORIENTATION", Orientation.VERTICAL);
                    intent.putExtra("EXTRA_WITH_LINE_PADDING", false);
                    // The whole review travels as a JSON string, so the receiving screen must
                    // parse it back with the same JsonUtils mapping.
                    intent.putExtra("PUBLIC_REVIEW", JsonUtils.toJson(finalItem));
                    mContext.startActivity(intent);
                }
            });

            tvPublicReviewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    if ("".equals(EnjoyshopApplication.getUsername2())){
                        ToastUtils.showSafeToast(mContext, "请登录后操作");
                        return;
                    }

                    // Asks before leaving the app; only the positive button builds and sends the
                    // WeChat request, and cancel does nothing.
                    new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("分享至微信查看评审详情")
                            .setPositiveButton("继续分享", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                                    miniProgram.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                                    miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                                    miniProgram.userName = "YOUR_MINIPROGRAM_USERNAME";     // 小程序原始id
                                    // The item's JSON is appended to the page path as the param
                                    // query value, so the mini-program receives the full review.
                                    miniProgram.path = "/pages/web/publicReviewDetail?param=" + JsonUtils.toJson(finalItem);            // 小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                                    WXMediaMessage msg = new WXMediaMessage(miniProgram);
                                    msg.title = taskName;                    // 小程序消息title
                                    msg.description = "小程序消息Desc";               // 小程序消息desc
                                    // The app logo is scaled to 300x240 with filtering before
                                    // conversion to the thumbnail bytes.
                                    Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo);
                                    Bitmap scale = Bitmap.createScaledBitmap(bmp, 300, 240, true);
                                    msg.thumbData = BitmapUtils.bmpToByteArray(scale, true);                      // 小程序消息封面图片，小于128k
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("miniProgram");
                                    req.message = msg;
                                    // Targets a WeChat chat session.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话SendMessageToWX.Req.WXSceneSession
                                    api.sendReq(req);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();

                }
            });

        }

        private void computeTime(long day, long hr, long m, long s) {
        }

        @Override
        public void onClick(View view) {

        }

        /**
         * Gives inner anonymous classes an explicit handle to the enclosing adapter; onFinish uses
         * it to reach mContext.
         */
        final VirtualPublicReviewAdapter outerAdapter() {
            return VirtualPublicReviewAdapter.this;
        }
    }

    /**
     * 清除所有计时器任务
     *
     */
    public void cancelAllTimers() {

        // Returns early if the map was never created.
        if (countDownMap == null) {
            return;
        }

        LogUtils.e("TAG", "size :  " + countDownMap.size());

        int size = countDownMap.size();
        // Iterates by index and looks each timer up by its key; entries stay in the map, and
        // cancelling an already finished or cancelled timer does nothing.
        for (int i = 0; i < size; i++) {
            CountDownTimer countDownTimer = countDownMap.get(countDownMap.keyAt(i));

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }

    }
    @Override
    public RecyclerAdapter.ViewHolder<PublicReview> onCreateViewHolder(View view, int i) {
        return new VH(view);
    }

    /**
     * Every position uses the same layout, so there is one view type and one holder class.
     */
    @Override
    public int getViewType(int position) {
        return R.layout.layout_home_public_evaluation_item;
    }



}
