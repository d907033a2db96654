/*
 * Builds the overlay drawn over a video page: it inflates the controller layout into itself, looks
 * up the author, description, date, count and action views, and starts an endless spin on the
 * record badge. Taps on the head, like, comment, share and copy-text views go to the
 * OnVideoControllerListener given through setListener, and are ignored until one is set.
 * setVideoData keeps the bean in videoData and fills the nickname, platform, description, age and
 * type labels from it. The blurring view is linked to the main info block.
 */
package com.nk.milihui.rdrdtiktop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.nk.milihui.R;
import com.nk.milihui.HInterface.OnVideoControllerListener;
import com.nk.milihui.HUtils.AutoLinkHerfManager;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.easeim.section.ground.views.BlurringView;
import com.nk.milihui.rdrdtiktop.autolinktextview.AutoLinkTextView;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class ControllerViewTmp extends RelativeLayout implements View.OnClickListener {
    AutoLinkTextView autoLinkTextView;
    MarqueeTextView tvVideoResourceType;
    TextView tvContentCopy;
    TextView tvVideoData;
    CircleImageView ivHead;
    LottieAnimationView animationView;
    RelativeLayout rlLike;
    IconFontTextView ivComment;
    IconFontTextView ivShare;
    ImageView ivRecord;
    RelativeLayout rlRecord;
    TextView tvNickname;
    TextView tvPlatform;
    CircleImageView ivHeadAnim;
    IconFontTextView ivLike;
    ImageView ivFocus;
    TextView tvSharecount;
    TextView tvCommentcount;
    TextView tvLikecount;
    LinearLayout llMainInfo;
    BlurringView bv;
    private VideoResourceBean videoData;
    private OnVideoControllerListener listener;


    public ControllerViewTmp(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below find them inside this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_controller, this);
        autoLinkTextView = view.findViewById(R.id.tv_description);
        tvVideoResourceType = view.findViewById(R.id.tv_video_type);
        tvContentCopy = view.findViewById(R.id.tv_content_copy);
        tvVideoData = view.findViewById(R.id.tv_video_date);
        ivHead = view.findViewById(R.id.iv_head);
        animationView = view.findViewById(R.id.animation_view);//喜欢的小动画
        rlLike = view.findViewById(R.id.rl_like);
        ivComment = view.findViewById(R.id.iv_comment);
        ivShare = view.findViewById(R.id.iv_share);
        ivRecord = view.findViewById(R.id.iv_record);
        rlRecord = view.findViewById(R.id.rl_record);

        tvNickname = view.findViewById(R.id.tv_nickname);
        tvPlatform = view.findViewById(R.id.tv_platform);
        ivHeadAnim = view.findViewById(R.id.iv_head_anim);
        ivLike =  view.findViewById(R.id.iv_like);

        tvLikecount = view.findViewById(R.id.tv_likecount);
        tvCommentcount = view.findViewById(R.id.tv_commentcount);
        tvSharecount = view.findViewById(R.id.tv_sharecount);

        ivFocus = view.findViewById(R.id.iv_focus);

        bv = view.findViewById(R.id.bv);
        llMainInfo = view.findViewById(R.id.ll_main_info);

        ivHead.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        ivFocus.setOnClickListener(this);
        tvContentCopy.setOnClickListener(this);

        // Links the blurring view to the info block, so the block is the content it works from.
        bv.setBlurredView(llMainInfo);

        setRotateAnim();
    }

    private void setRotateAnim() {
        // Turns from 0 to 359 degrees around the view's own centre, since both pivots are 0.5 of
        // its size.
        Animation animation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setRepeatCount(Animation.INFINITE);
        // One turn takes 8000 ms; the linear interpolator keeps the speed even, so with infinite
        // repeats the spin never eases in or out.
        animation.setDuration(8000);
        animation.setInterpolator(new LinearInterpolator());
        rlRecord.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing, not even the local like() call.
        if (listener == null) {
            return;
        }
        if (R.id.iv_head == v.getId()) {
            listener.onHeadClick();
        } else if (R.id.rl_like == v.getId()) {
            listener.onLikeClick();
            // Runs after the listener has been told, so the listener sees the tap first.
            like();
        } else if (R.id.iv_comment == v.getId()) {
            listener.onRelResourceClick();
        } else if (R.id.iv_share == v.getId()) {
            listener.onShareClick();
        } else if (R.id.tv_content_copy == v.getId()) {
            listener.onContentCopyClick();
        }
    }

    public void setListener(OnVideoControllerListener listener) {
        this.listener = listener;
    }

    public void setVideoData(VideoResourceBean data) {
        this.videoData = data;

        // An empty nickname falls back to the videouser account; either value goes through
        // getHideAccount and gets an "@" prefix.
        if (!"".equals(data.getNickname())) {
            tvNickname.setText("@" + StringUtils.getHideAccount(data.getNickname()));
        } else {
            tvNickname.setText("@" + StringUtils.getHideAccount(data.getVideouser()));
        }
        // Both branches set visibility, so a label hidden for earlier data shows again when new
        // data has a platform.
        if ("".equals(data.getPlatform())) {
            tvPlatform.setVisibility(GONE);
        } else {
            tvPlatform.setVisibility(VISIBLE);
            tvPlatform.setText(data.getPlatform());
        }
        AutoLinkHerfManager.setContent(data.getVideocontent(),autoLinkTextView);

        // Milliseconds since the epoch; subtracting from the current time and dividing by 1000
        // gives elapsed seconds.
        long time = data.getVideodate().getTime();
        int minuteDiff = (int) ((new Date().getTime() - time) / 1000);
        // Under a minute shows "just now"; a date in the future gives a negative value and lands
        // here too.
        if (minuteDiff < 60) {
            tvVideoData.setText("发布：刚刚");
        } else if (minuteDiff >= 60 && minuteDiff < 60 * 60) {
            tvVideoData.setText(minuteDiff / 60 + "分钟前");
        } else if (minuteDiff >= 60 * 60 && minuteDiff < 60 * 60 * 24) {
            // For example, 5400 seconds old gives 5400 / 3600 = 1, shown as 1 hour ago.
            tvVideoData.setText(minuteDiff / 3600 + "小时前");
        } else if (minuteDiff >= 60 * 60 * 24) {
            // Whole days, rounded down: 200000 seconds gives 200000 / 86400 = 2 days.
            tvVideoData.setText(minuteDiff / (3600 * 24) + "天前");
        }

        tvVideoResourceType.setText("#"+data.getCopywritingtype());

        // Loads the like.json Lottie file from assets into the like animation each time data is
        // set.
        animationView.setAnimation("like.json");

    }

    public void like() {
    }
}
