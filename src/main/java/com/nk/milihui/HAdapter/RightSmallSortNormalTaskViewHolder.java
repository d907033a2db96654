/*
 * Binds a task summary card from a SortItem whose tcm field holds a TaskCenterMain. refreshView
 * only acts when the item's type is "shownormaltask"; for other types it changes no views. From
 * the task it builds the icon and image-count badge, the masked creator, and the earned, remaining
 * and pass-rate figures. It also sets the price text and several tags that are shown or hidden
 * depending on flags and counts. Some views in the layout are always hidden here.
 */
package com.nk.milihui.HAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.SortItem;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;

public class RightSmallSortNormalTaskViewHolder extends SimpleViewHolder<SortItem> {
    private final CircleImageView ivView;

    private final TextView tvTextTitle;
    private final TextView tvTaskType;
    private final TextView tvVip;
    private final TextView tvImageNum;
    private final TextView tvTaskApp;
    private final TextView tvTaskOther;
    private final TextView tvTaskSupport;
    private final TextView tvLinkImage;
    private final TextView tvTaskAnyPay;
    private final TextView tvPassRate;
    private final TextView tvEarnedNum;
    private final TextView tvRemainNum;
    private final TextView tvTimeLimit;
    private final TextView tvTaskState;
    private final TextView tvPriceLable;
    private final TextView tvTaskPrice;
    private final TextView tvIsMulti;
    private final TextView tvCreatUser;

    private final CardView cvTotal;

    public RightSmallSortNormalTaskViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<SortItem> adapter) {
        super(itemView, adapter);
        cvTotal = itemView.findViewById(R.id.card_state_time_msg_top21);
        ivView = itemView.findViewById(R.id.iv_taskview);

        tvTextTitle = itemView.findViewById(R.id.text_task_title);
        tvTaskType = itemView.findViewById(R.id.tv_task_style);
        tvVip = itemView.findViewById(R.id.tv_task_vip);
        tvImageNum = itemView.findViewById(R.id.tv_task_num);
        tvTaskApp = itemView.findViewById(R.id.tv_task_app);
        tvTaskOther = itemView.findViewById(R.id.tv_task_other);
        tvTaskSupport = itemView.findViewById(R.id.tv_task_support);
        tvLinkImage = itemView.findViewById(R.id.tv_task_needimg);
        tvTaskAnyPay = itemView.findViewById(R.id.tv_task_anypay);
        tvPassRate = itemView.findViewById(R.id.tv_task_success);
        tvEarnedNum = itemView.findViewById(R.id.tv_task_earn);
        tvRemainNum = itemView.findViewById(R.id.tv_task_remain);
        tvTimeLimit = itemView.findViewById(R.id.tv_task_verify);
        tvTaskState = itemView.findViewById(R.id.tv_task_state);

        tvPriceLable = itemView.findViewById(R.id.tv_task_headprice);
        tvTaskPrice = itemView.findViewById(R.id.tv_task_itemprice);
        tvIsMulti = itemView.findViewById(R.id.tv_is_multi);
        tvCreatUser = itemView.findViewById(R.id.tv_creatuser);
    }

    @Override
    public void refreshView(SortItem data) {
        if ("shownormaltask".equals(data.type)) {
            // tcm must be a TaskCenterMain when the type is "shownormaltask", otherwise this cast
            // throws.
            TaskCenterMain mainmsg = (TaskCenterMain) data.tcm;

            tvTaskState.setVisibility(View.GONE);

            String image = mainmsg.getMainImgurl();
            // The first url becomes the icon, and the url count selects the badge: one url hides
            // it, while "a#b" shows "双图". Four or more hide it.
            String[] photopkg = image.split("#");
            // An empty string splits into one empty element, so it gives no badge and an empty
            // icon url; a string of only '#' such as "#" splits into zero elements, which gives
            // "无图".
            String photoicon = photopkg.length == 0 ? "" : photopkg[0];
            if (photopkg.length==0) {
                tvImageNum.setVisibility(View.VISIBLE);
                tvImageNum.setText("无图");
            } else if (1 == photopkg.length) {
                tvImageNum.setVisibility(View.GONE);
            } else if (2 == photopkg.length) {
                tvImageNum.setVisibility(View.VISIBLE);
                tvImageNum.setText("双图");
            } else if (3 == photopkg.length) {
                tvImageNum.setVisibility(View.VISIBLE);
                tvImageNum.setText("三图");
            } else {
                tvImageNum.setVisibility(View.GONE);
            }

            //二维码
            mainmsg.getMainQRimgurl();
            mainmsg.getMainTasklink();
            // The link image tag and the task state tag are hidden on every bind.
            tvLinkImage.setVisibility(View.GONE);

            String tasktitle = mainmsg.getMainTitle();
            String taskModel = mainmsg.getMainType();

            int successnum = mainmsg.getMainTaskcomlpletednum();
            // Remaining slots are the total minus those already received, for example 50 total and
            // 12 received shows "余38".
            int remainnum = mainmsg.getMainTasknum() - mainmsg.getMainReceivednum();
            // The displayed price is worked out by TaskUtils.getTaskShowPrice from the unit price
            // and the task's percent.
            double taskshowPrice = TaskUtils.getTaskShowPrice(mainmsg.getMainTaskunitprice(), mainmsg.getMainPercent());

            //昵称
            String domain = mainmsg.getMainCreatuser();
            // Only the last four characters of the creator, as StringUtils.getLastFourChars
            // returns them, are shown after a "**" prefix.
            tvCreatUser.setText("**" + StringUtils.getLastFourChars(domain));

            // Clearing first stops an image still loading for the holder's previous task from
            // replacing this one; the placeholder also stands in when loading fails.
            Glide.with(getContext()).clear(ivView);
            Glide.with(getContext())
                    .load(photoicon)
                    .placeholder(R.mipmap.mall_icon_placeholder)
                    .error(R.mipmap.mall_icon_placeholder)
                    .into(ivView);

            int isreport = mainmsg.getMainArbitrationnum();
            // A positive arbitration count shows "失效提醒N次"; zero or less hides the tag and blanks
            // its text.
            if (isreport > 0){
                tvTaskOther.setVisibility(View.VISIBLE);
                tvTaskOther.setText("失效提醒" + mainmsg.getMainArbitrationnum() + "次");
            } else {
                tvTaskOther.setVisibility(View.GONE);
                tvTaskOther.setText("");
            }
            tvTextTitle.setText(tasktitle);
            tvTaskType.setText(taskModel);

            tvTaskApp.setVisibility(View.GONE);

            tvEarnedNum.setText(successnum + "已赚");
            tvRemainNum.setText("余" + remainnum);
            // The hour count shown here is taken from getMainIsneeduserid.
            tvTimeLimit.setText(mainmsg.getMainIsneeduserid() + "小时内审核");
            //显示通过率
            int taskpassednum = mainmsg.getMainTaskpassednum();
            int taskednum = mainmsg.getMainTasknopassednum() + taskpassednum;
            // With no reviewed answers the rate is hidden, which avoids dividing 0 by 0.
            if (taskednum == 0){
                tvPassRate.setVisibility(View.GONE);
            } else {
                tvPassRate.setVisibility(View.VISIBLE);
                // The rate is passed divided by passed plus not passed, for example 3 passed and 1
                // not passed gives 0.75.
                double taskpassedcent = ((double) taskpassednum) / taskednum;
                taskpassedcent = NumUtils.decimalPointExchange(taskpassedcent);//小数转化
                // Scaling by 100 then casting to int drops any fraction, so a converted value of
                // 0.75 shows "通过75%".
                int taskpassedcentshow = (int)(taskpassedcent * 100);
               tvPassRate.setText("通过" + taskpassedcentshow + "%");
            }
            // The multi tag appears only when the task frequency equals exactly 1.
            if (1 == mainmsg.getMainTaskfrequency()) {
                tvIsMulti.setVisibility(View.VISIBLE);
            } else {
                tvIsMulti.setVisibility(View.GONE);
            }

            String reviewer = mainmsg.getMainReviewer();
            if ("y".equals(reviewer)) {
                tvTaskSupport.setVisibility(View.VISIBLE);
                tvTaskSupport.setText("限报1次");
            } else {
                tvTaskSupport.setVisibility(View.GONE);
            }

            // When the result flag is "y" the price shows without "元" beside a separate price
            // label and the any-pay tag; otherwise it shows with "元" and both tags are hidden.
            if ("y".equals(mainmsg.getMainResult())) {
                tvPriceLable.setVisibility(View.VISIBLE);
                tvTaskPrice.setText("" + taskshowPrice);
                tvTaskAnyPay.setVisibility(View.VISIBLE);
            } else {
                tvPriceLable.setVisibility(View.GONE);
                tvTaskPrice.setText(taskshowPrice + "元");
                tvTaskAnyPay.setVisibility(View.GONE);
            }

            int frequent = mainmsg.getMainTaskreportednum();

            // The VIP tag is driven by the reported count, visible only when it is above zero.
            if (frequent > 0) {
                tvVip.setVisibility(View.VISIBLE);
            } else {
                tvVip.setVisibility(View.GONE);
            }
        }


    }
}
