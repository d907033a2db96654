/*
 * Binds public-review records into list rows that show the title, the review type, the vote
 * counts, a live countdown to the end time, and report, detail and share actions. Each row's
 * holder is bound once per record; binding cancels the holder's previous countdown, then starts a
 * new one and records it in the adapter's shared timer map so the host can stop every running
 * timer through cancelAllTimers. The detail action opens the timeline screen with the record
 * serialized as JSON. The share action builds a mini-program message for the WeChat open SDK. The
 * report action opens a dialog whose result is shown as a toast.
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
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HBean.PublicReview;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.Rdrd_Mall.activity.TimeLineActivity;
import com.nk.milihui.Rdrd_Mall.model.Orientation;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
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

public class VirtualPublicReviewAboutMeAdapter extends VirtualAdapter<PublicReview> {

    /**
     * Used for toasts, resources, dialogs and starting activities. The report button casts it to
     * AppCompatActivity to get a fragment manager, so the adapter must be created with such an
     * activity.
     */
    private Context mContext;

    /**
     * Countdown timers of bound rows, keyed by the hash code of each row's end-time view, so
     * rebinding the same holder replaces its own entry instead of adding another.
     */
    private SparseArray<CountDownTimer> countDownMap = null;

    /**
     * Shared by all rows and holds the most recently opened report dialog; the report callback
     * dismisses whatever dialog this field holds when the result arrives.
     */
    private ReportDialog reportDialog = null;

    public VirtualPublicReviewAboutMeAdapter(LayoutHelper layoutHelper, Context context) {
        super(layoutHelper);
        this.mContext = context;
        countDownMap = new SparseArray<CountDownTimer>();
    }

    /**
     * Makes a transaction tag from the type prefix followed by the current epoch milliseconds, or
     * just the milliseconds when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Call this when the list goes away so that running timers stop ticking and stop writing into
     * detached views.
     */
    public void cancelAllTimers() {
        if (countDownMap == null) {
            return;
        }
        LogUtils.e("TAG", "size :  " + countDownMap.size());
        final int size = countDownMap.size();
        CountDownTimer timer;
        for (int i = 0; i < size; i++) {
            timer = countDownMap.get(countDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public RecyclerAdapter.ViewHolder<PublicReview> onCreateViewHolder(View root, int viewType) {
        return new VH(root);
    }

    /**
     * Every position returns the same layout resource id, so all rows share one view type and one
     * holder class.
     */
    @Override
    public int getViewType(int position) {
        return R.layout.lay_item_publicreviewaboutme;
    }


    /**
     * Holds the row's views, looked up once in the constructor, along with the bound record and
     * the countdown timer currently driving this row.
     */
    public class VH extends RecyclerAdapter.ViewHolder<PublicReview> implements View.OnClickListener{
        Context ctx;
        TextView ivHeadImage;
        TextView tvTitleName;
        TextView tvType;
        LinearLayout llCreatTime;
        TextView tvCreatTime;
        LinearLayout llEndTime;
        TextView tvEndTime;
        TextView tvPositiveNum;
        TextView tvNeutralNum;
        TextView tvNegtiveNum;
        TextView tvPublicReviewReport;
        TextView tvPublicReviewDetail;
        TextView tvPublicReviewShare;
        PublicReview publicReview;
        public CountDownTimer countDownTimer;

        public VH(View view) {
            super(view);
            ctx = view.getContext();
            ivHeadImage = view.findViewById(R.id.iv_head_image);
            tvTitleName = view.findViewById(R.id.tv_title_name);
            tvType = view.findViewById(R.id.tv_type);
            llCreatTime = view.findViewById(R.id.ll_creat_time);
            tvCreatTime = view.findViewById(R.id.tv_creat_time);
            llEndTime = view.findViewById(R.id.ll_end_time);
            tvEndTime = view.findViewById(R.id.tv_end_time);
            tvPositiveNum = view.findViewById(R.id.tv_PositiveNum);
            tvNeutralNum = view.findViewById(R.id.tv_NeutralNum);
            tvNegtiveNum = view.findViewById(R.id.tv_NegtiveNum);
            tvPublicReviewReport = view.findViewById(R.id.tv_public_review_report);
            tvPublicReviewDetail = view.findViewById(R.id.tv_public_review_detail);
            tvPublicReviewShare = view.findViewById(R.id.tv_public_review_share);
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onBind(final PublicReview data) {

            // Kept so that the holder-level onClick can serialize the record that is currently
            // bound.
            publicReview = data;

            final String id = data.getId();
            final String title = data.getTitle();
            final Date startTime = data.getStartTime();
            final Date endTime = data.getEndTime();
            final int type = data.getType();
            final String creatUser = data.getCreatUser();
            final String reviewId = data.getReviewId();
            final int positiveNum = data.getPositiveNum();
            final int neutralNum = data.getNeutralNum();
            final int negtiveNum = data.getNegtiveNum();

            tvTitleName.setText(title);

            if(1 == type){
                tvType.setText("任意付活动评审");
            }else{
                tvType.setText("基础活动评审");

            }

            // Only the creator may report a finished review whose negative votes are not the majority
            if ((System.currentTimeMillis() > endTime.getTime()) && EnjoyshopApplication.getUsername2().equals(creatUser)&&(negtiveNum<=neutralNum)&&(negtiveNum<=positiveNum)){
                tvPublicReviewReport.setVisibility(View.VISIBLE);
                tvPublicReviewReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportDialog = new ReportDialog("12", data.getId(), mContext, null, new HzsResultCallback<String>() {
                            @Override
                            public void onError(String errorMsg) {
                                ToastUtils.showSafeToast(mContext, "网络异常");
                            }

                            @Override
                            public void onSuccess(String result) {
                                // A failure reply contains the text failback, and its message is
                                // the part before the first ##. For example, reply Msg##failback
                                // shows Msg, and the dialog stays open so the user can retry.
                                if (result.trim().contains("failback")) {
                                    String resultData[] = result.trim().split("##");
                                    ToastUtils.showSafeToast(mContext, resultData[0]);
                                } else {
                                    ToastUtils.showSafeToast(mContext, "投诉已提交");
                                    if (reportDialog != null) {
                                        reportDialog.dismiss();
                                    }
                                }
                            }
                        });
                        // Throws ClassCastException if mContext is not an AppCompatActivity.
                        reportDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(), "");
                    }
                });
            }else{
                // The visibility is reset on every bind because holders are recycled, so a row
                // that showed the button for an earlier record would otherwise keep it.
                tvPublicReviewReport.setVisibility(View.GONE);
            }
            tvCreatTime.setText(ConstantUtils.dateTimeFormat.format(startTime));
            tvPositiveNum.setText(positiveNum+"");
            tvNeutralNum.setText(neutralNum+"");
            tvNegtiveNum.setText(negtiveNum+"");
            // A recycled holder may still have a timer from its previous record. Without this
            // cancel, that timer would keep overwriting tvEndTime with the old record's countdown.
            if (null != countDownTimer) {
                countDownTimer.cancel();
            }

            // The remaining time decides the row's state: a positive value starts an orange
            // countdown, and zero or less shows the gray ended state immediately.
            long diff = endTime.getTime() - System.currentTimeMillis();
            if (diff > 0) {
                tvEndTime.setTextColor(mContext.getResources().getColor(R.color.color_FC9153));
                // Ticks once per second for the remaining milliseconds. CountDownTimer calls
                // onFinish when the time runs out, which switches the row to the gray ended state.
                countDownTimer = new CountDownTimer(diff, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The remainder is recomputed from the wall clock rather than taken from
                        // millisUntilFinished, and then split into days, hours, minutes and
                        // seconds. Example: 90061000 ms gives leftSec 90061, leftmin 1501,
                        // lefthour 25 and leftDay 1, so the row shows 1 day, 1 hour, 1 minute and
                        // 1 second.
                        long diff2 = endTime.getTime() - System.currentTimeMillis();
                        long leftSec = diff2 / 1000;
                        long leftmin = leftSec / 60;
                        long lefthour = leftmin / 60;
                        long leftDay = lefthour / 24;
                        long day = leftDay;
                        long hour = lefthour - (24 * leftDay);
                        long min = leftmin - (lefthour * 60);
                        long s = leftSec - (leftmin * 60);
                        computeTime(day, hour, min, s);
                        tvEndTime.setText(day + "天" + hour + "时" + min + "分" + s + "秒");
                    }
                    @Override
                    public void onFinish() {
                        tvEndTime.setTextColor(getOuterAdapter().mContext.getResources().getColor(R.color.gray));
                        tvEndTime.setText("00:00:00");
                    }
                };
                countDownTimer.start();
                // Registering the timer lets cancelAllTimers reach it; rebinding this holder
                // replaces this entry because the key is the same view.
                countDownMap.put(tvEndTime.hashCode(), countDownTimer);
            } else {
                tvEndTime.setTextColor(mContext.getResources().getColor(R.color.gray));
                tvEndTime.setText("00:00:00");
            }

            // The listener captures this bind's data, so each rebind installs a fresh listener for
            // the new record.
            tvPublicReviewDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Repeated taps within ClickUtil's debounce window are dropped, so the
                    // activity is not started twice.
                    if (ClickUtil.isFastClick()) return;

                    // An empty username means the user is not logged in, so the user gets a toast
                    // asking them to log in and nothing opens.
                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        ToastUtils.showSafeToast(mContext, "请登录后操作");
                        return;
                    }

                    Intent intent = new Intent();
                    intent.setClass(mContext, TimeLineActivity.class);
                    intent.putExtra("EXTRA_ORIENTATION", Orientation.VERTICAL);
                    intent.putExtra("EXTRA_WITH_LINE_PADDING", false);
                    // The whole record goes to TimeLineActivity as a JSON string under
                    // PUBLIC_REVIEW, alongside a vertical orientation and no line padding.
                    intent.putExtra("PUBLIC_REVIEW", JsonUtils.toJson(data));
                    mContext.startActivity(intent);
                }
            });

            tvPublicReviewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (ClickUtil.isFastClick()) return;

                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        ToastUtils.showSafeToast(mContext, "请登录后操作");
                        return;
                    }

                    // The user must confirm before anything is sent. The negative button does
                    // nothing except close the dialog.
                    new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("分享至微信查看活动争议详情")
                            .setPositiveButton("继续分享", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String appId = "WECHAT_APP_ID"; // 填应用AppId
                                    // A new SDK API object is created on each share using the
                                    // application id given here.
                                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId);

                                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                                    miniProgramObj.webpageUrl = "http://www.qq.com";   //兼容低版本的网页链接
                                    miniProgramObj.miniprogramType = 0;
                                    miniProgramObj.userName = "MINI_PROGRAM_ID";     // 小程序原始id
                                    // The mini-program page receives the whole record as JSON
                                    // appended to the path query.
                                    miniProgramObj.path = "/pages/web/publicReviewDetail?param=" + JsonUtils.toJson(data); // 小程序页面路径；
                                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                                    msg.title = title;                    // 小程序消息title
                                    msg.description = "小程序消息Desc";            // 小程序消息desc

                                    // The thumbnail is decoded from the bundled share image and
                                    // scaled to 300 by 240 before it is converted to bytes for the
                                    // message.
                                    Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bg_share);
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 300, 240, true);
                                    byte[] thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

                                    msg.thumbData = thumbData;

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    // Tags the request with miniProgram followed by the current
                                    // milliseconds, so each send gets a distinct transaction
                                    // string.
                                    req.transaction = buildTransaction("miniProgram");
                                    req.message = msg;
                                    // WXSceneSession sends the message into a chat session rather
                                    // than to a shared feed.
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    api.sendReq(req);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                }
            });

        }

        private void computeTime(long day, long hour, long min, long s) {
        }

        /**
         * Opens the same detail screen as the detail button, but uses the record stored at the
         * last bind and skips the debounce and login checks.
         */
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(mContext, TimeLineActivity.class);
            intent.putExtra("EXTRA_ORIENTATION", Orientation.VERTICAL);
            intent.putExtra("EXTRA_WITH_LINE_PADDING", false);
            intent.putExtra("PUBLIC_REVIEW", JsonUtils.toJson(publicReview));
            mContext.startActivity(intent);

        }

        /**
         * Gives the timer's anonymous class a way to reach the enclosing adapter's context.
         */
        final VirtualPublicReviewAboutMeAdapter getOuterAdapter() {
            return VirtualPublicReviewAboutMeAdapter.this;
        }
    }

}
