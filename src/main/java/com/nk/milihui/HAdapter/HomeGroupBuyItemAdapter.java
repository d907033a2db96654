/*
 * Lists group-buy entries in a RecyclerView, each row showing a live countdown to the entry's end
 * time. onBindViewHolder fills the title, the invalid-count note and the cover. It then cancels
 * any timer the recycled holder is still running and starts a CountDownTimer that updates tvNum
 * every second, or shows 已截止 when the end time has passed. MemberHolder's attach listener cancels
 * the timer when the row leaves the window and rebinds the row when it returns. Tapping the cover
 * opens a full-screen preview of the entry's '#'-separated image URLs. Items enter through
 * addData, which appends to mList, and clearData swaps in an empty list.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.HDialog.GoodsGroupBuyReceiveDialog;
import com.nk.milihui.R;
import com.nk.milihui.easeim.imkit.utils.KeyWordUtil;
import com.nk.milihui.easeim.section.ground.views.BlurringView;
import com.nk.milihui.easeim.section.inter.OnItemClickListener;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupBuyItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "HomeGroupBuyItemAdapter ";
    private final Context mContext;
    /**
     * Held by reference, so addData appends into the list the caller passed in until clearData
     * replaces it.
     */
    private List<GroupBuyMain> mList;
    private OnItemClickListener<GroupBuyMain> mOnItemClickListener;
    /**
     * Highlight keyword for setText. It is null until clearData sets it to the empty string, and
     * both values mean plain text.
     */
    private String mKey;
    private List<String> showList = new ArrayList<>();

    private String showType = "";
    private GoodsGroupBuyReceiveDialog receiveDialog = null;

    public HomeGroupBuyItemAdapter(Context context, List<GroupBuyMain> list) {
        this.mContext = context;
        this.mList = list;
        // countDownMap is declared further down with a null initializer. Field initializers run
        // before the constructor body wherever they appear, so this assignment is the one that
        // stays.
        countDownMap = new SparseArray<>();
    }

    private GroupBuyMain getData(int position) {
        return mList.get(position);
    }

    /**
     * The key is highlighted in green (#27ae60) only when the text and key are both non-empty and
     * the text contains the key.
     */
    private void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mKey) || !text.contains(mKey)) {
            view.setText(text);
        } else {
            view.setText(KeyWordUtil.matcherSearchTitleBackColor(Color.parseColor("#27ae60"), text, mKey));
        }
    }

    public void addData(List<GroupBuyMain> msg) {
        addData(0, msg);
    }

    public void clearData() {
        this.mList = new ArrayList<>();
        this.mKey = "";
        notifyDataSetChanged();
    }

    public List<GroupBuyMain> getDatas() {
        return this.mList;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so onCreateViewHolder always builds a MemberHolder and the
        // cast in onBindViewHolder holds.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MemberHolder memberHolder = (MemberHolder) holder;
        final GroupBuyMain bean = mList.get(position);
        setText(memberHolder.tvTitle, bean.getBuyTitle());
        memberHolder.tvNum.setText("倒计时");
        // The 失效提醒 line appears only for a nonzero invalid count; for example, 2 shows 失效提醒：2.
        if (bean.getBuyInValidNums() == 0) {
            memberHolder.tvPrice.setVisibility(View.GONE);
        } else {
            memberHolder.tvPrice.setVisibility(View.VISIBLE);
            memberHolder.tvPrice.setText("失效提醒：" + bean.getBuyInValidNums());
        }

        memberHolder.ivCover.setSrccenterCrop(bean.getBuyImage());
        // A recycled holder may still be running the timer of the item it showed before.
        // Cancelling it first stops that timer from writing an old countdown into tvNum.
        if (null != memberHolder.countDownTimer) {
            memberHolder.countDownTimer.cancel();
        }
        // Cleared so that a later attach does not rebind unless a detach cancels this timer again.
        memberHolder.timerStopped = false;
        // Remaining milliseconds; getBuyEndTime must not return null. For example, an end time 90
        // s ahead gives 90000, which starts a 90000 ms timer that ticks every 1000 ms.
        long count_down_time = bean.getBuyEndTime().getTime() - System.currentTimeMillis();
        if (count_down_time > 0) {
            memberHolder.countDownTimer = new CountDownTimer(count_down_time, 1000) {
                @Override
                public void onTick(long l) {
                    // Recomputed from the clock on each tick instead of using the tick argument,
                    // so the display follows the real end time.
                    long count_down_time = bean.getBuyEndTime().getTime() - System.currentTimeMillis();
                    // Splits the remainder into days, hours, minutes and seconds. For example,
                    // 93784000 ms gives 93784 s, 1563 min, 26 h and 1 day. Then hour is 26 minus
                    // 24, which is 2; minutes is 1563 minus 1440 minus 120, which is 3; and
                    // seconds is 93784 minus 86400 minus 7200 minus 180, which is 4. The row shows
                    // 1天2时3分4秒.
                    long seconds = count_down_time / 1000;
                    long minutes = seconds / 60;
                    long hour = minutes / 60;
                    long days = hour / 24;
                    hour = hour - (days * 24);
                    minutes = minutes - (days * 24 * 60) - (hour * 60);
                    seconds = seconds - (days * 24 * 60 * 60) - (hour * 60 * 60) - (minutes * 60);

                    computeTime(days, hour, minutes, seconds);

                    memberHolder.tvNum.setText("" + days + "天" + hour + "时" + minutes + "分" + seconds + "秒");
                }

                @Override
                public void onFinish() {
                    // Shown when the timer runs out while the row is still attached.
                    memberHolder.tvNum.setText("00:00:00");
                }
            }.start();
            // Keyed by the hash code of the holder's tvNum. The same holder gives the same key, so
            // a rebind replaces its earlier entry.
            countDownMap.put(memberHolder.tvNum.hashCode(), memberHolder.countDownTimer);
        } else {
            // An end time that is now or already past starts no timer, so countDownTimer may still
            // hold the earlier timer cancelled above.
            memberHolder.tvNum.setText("已截止");
        }
        memberHolder.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //全屏显示
                List<UserViewInfo> infos = new ArrayList<>();
                String images = bean.getBuyImage();
                // A null or empty image string opens no preview.
                if (!"".equals(images) && images != null) {
                    // For example, "a.jpg#b.jpg" splits into two preview entries, and the preview
                    // opens at index 0.
                    String[] imagesInfo = images.split("#");
                    for (int i = 0; i < imagesInfo.length; i++) {
                        UserViewInfo u = new UserViewInfo(imagesInfo[i]);
                        u.setUser("图片");
                        infos.add(u);
                    }
                    for (int i = 0; i < imagesInfo.length; i++) {
                        Rect rect = new Rect();
                        // Every entry gets the same bounds: the visible rectangle of the one cover
                        // view.
                        if (null != memberHolder.ivCover) {
                            memberHolder.ivCover.getGlobalVisibleRect(rect);
                        }
                        infos.get(i).setBounds(rect);
                        infos.get(i).setUrl(infos.get(i).getUrl());
                    }
                    // The cast requires the adapter's context to be an AppCompatActivity; any
                    // other context type throws ClassCastException here.
                    GPreviewBuilder.from((AppCompatActivity) mContext)
                            .setData(infos)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            }
        });
    }

    /**
     * 用于记录当前的Countdown信息
     */
    private SparseArray<CountDownTimer> countDownMap = null;

    private void computeTime(long days, long hour, long minutes, long seconds) {


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_group_buy, the layout whose ids MemberHolder looks up.
        return new MemberHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_buy, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener<GroupBuyMain> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Holds one row's views and its running timer. timerStopped records that a detach cancelled
     * the timer, so the next attach rebinds the row.
     */
    public class MemberHolder extends RecyclerView.ViewHolder {

        public RoundImageView ivCover;
        public TextView tvNum;
        public TextView tvTitle;
        public TextView tvPrice;

        private final LinearLayout ll_bg;
        public CountDownTimer countDownTimer;
        private boolean timerStopped;

        public MemberHolder(@NonNull View itemView) {
            super(itemView);
            ivCover =  itemView.findViewById(R.id.iv_group_buy_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            // ll_bg is looked up first because the blurring view below is given it as the view to
            // blur.
            ll_bg =  itemView.findViewById(R.id.ll_bg);
            ((BlurringView) itemView.findViewById(R.id.blurring_view)).setBlurredView(ll_bg);
            // The timer stops when the row leaves the window, as when the screen is closed, and
            // starts again from the row's data when the row comes back.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Rebinds only after a detach has stopped the timer and while the holder still
                    // has an adapter position. The rebind restarts the countdown from the current
                    // time.
                    if (timerStopped && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onBindViewHolder(MemberHolder.this, getAdapterPosition());
                    }
                }
                @Override
                public void onViewDetachedFromWindow(View v) {
                    // A holder that never started a timer leaves timerStopped false, so it is not
                    // rebound on attach.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        timerStopped = true;
                    }
                }
            });


        }
    }

    /**
     * Looks up the same item_group_buy ids as MemberHolder and sets up the same blur, but has no
     * timer and no attach listener.
     */
    public class ThresholdHolder extends RecyclerView.ViewHolder {

        public RoundImageView ivCover;
        public TextView tvNum;
        public TextView tvTitle;
        public TextView tvPrice;

        private final LinearLayout ll_bg;

        public ThresholdHolder(@NonNull View itemView) {
            super(itemView);
            ivCover =  itemView.findViewById(R.id.iv_group_buy_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg =  itemView.findViewById(R.id.ll_bg);
            ((BlurringView) itemView.findViewById(R.id.blurring_view)).setBlurredView(ll_bg);


        }
    }

    /**
     * Same view lookups and blur setup as ThresholdHolder.
     */
    public class FullDecHolder extends RecyclerView.ViewHolder {

        public RoundImageView ivCover;
        public TextView tvNum;
        public TextView tvTitle;
        public TextView tvPrice;

        private final LinearLayout ll_bg;

        public FullDecHolder(@NonNull View itemView) {
            super(itemView);
            ivCover =  itemView.findViewById(R.id.iv_group_buy_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg =  itemView.findViewById(R.id.ll_bg);
            ((BlurringView) itemView.findViewById(R.id.blurring_view)).setBlurredView(ll_bg);


        }
    }

    /**
     * Same view lookups and blur setup as ThresholdHolder.
     */
    public class DiscountGoodsHolder extends RecyclerView.ViewHolder {

        public RoundImageView ivCover;
        public TextView tvNum;
        public TextView tvTitle;
        public TextView tvPrice;

        private final LinearLayout ll_bg;

        public DiscountGoodsHolder(@NonNull View itemView) {
            super(itemView);
            ivCover =  itemView.findViewById(R.id.iv_group_buy_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg =  itemView.findViewById(R.id.ll_bg);
            ((BlurringView) itemView.findViewById(R.id.blurring_view)).setBlurredView(ll_bg);


        }
    }


    /**
     * msg is always appended to the end of mList, whatever the position. A null or empty msg is
     * ignored.
     */
    public void addData(int position, List<GroupBuyMain> msg) {
        if (msg != null && msg.size() > 0) {
            mList.addAll(msg);
            // Notifies starting from the old size; for example, 4 items plus 3 new ones gives
            // notifyItemRangeInserted(4, 3).
            notifyItemRangeInserted(mList.size() - msg.size(), msg.size());
        }
    }

}
