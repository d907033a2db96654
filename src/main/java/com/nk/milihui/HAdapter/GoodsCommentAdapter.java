/*
 * Binds product comments: the avatar, the nickname (or a masked account when the nickname is
 * empty), the text, the like count and the like state. The first like tap on a comment sends a
 * request through pushLike. On success that comment's id goes into likedIds and like() toggles the
 * row. Later taps call like() directly without a request. like() flips the bean's like flag
 * between 0 and 1 and updates the count, the icon colour and the animation.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsComment;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nk.milihui.rdrdtiktop.view.IconFontTextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoodsCommentAdapter extends BaseRvAdapter<BaiChuangHuiGoodsComment, GoodsCommentAdapter.CommentViewHolder> {

    private final String TAG = "GoodsCommentAdapter ";



    public GoodsCommentAdapter(Context context, List<BaiChuangHuiGoodsComment> dates) {
        super(context, dates);
    }
    /**
     * The ids of the comments whose like request succeeded. Later taps on those rows only toggle
     * locally.
     */
    private final Set<String> likedIds = new HashSet<>();

    /**
     * Sends the like request for one comment and toggles the given row only on a successful reply.
     */
    private void pushLike(final CommentViewHolder holder, final BaiChuangHuiGoodsComment commentBean) {

        TaskRequestInterface.pushGoodsCommentLike(commentBean.getCommentId(), new HzsResultCallback<String>() {
            @Override
            public void onError(String s) {

                // A network error shows a fixed toast and records nothing, so the next tap sends
                // the request again.
                ToastUtils.showSafeToast(context, "\u7f51\u7edc\u5f02\u5e38");
            }

            @Override
            public void onSuccess(String s) {
                // A reply containing "failback" is a failure, and the text before the first "##"
                // is shown. On success the comment is noted and the row toggles.
                if (s.trim().contains("failback")) {
                    String[] obj = s.trim().split("##");
                    ToastUtils.showSafeToast(context, obj[0]);
                } else {
                    likedIds.add(commentBean.getCommentId());
                    like(holder,commentBean);

                }
            }

        });
    }


    /**
     * The shown count is the stored like count plus one while the comment is liked; the stored
     * count is never changed. With a count of 12 and flag 0, a tap shows 13 in red and sets the
     * flag to 1, and a second tap shows 12 in grey and sets it back to 0.
     */
    public void like(CommentViewHolder holder,BaiChuangHuiGoodsComment comment) {
        if (comment.getCommentIsliked() == 0) {
            holder.animationView.setVisibility(View.VISIBLE);
            holder.animationView.playAnimation();
            holder.ivLike.setTextColor(context.getResources().getColor(R.color.red));

            holder.tvLikecount.setText(NumUtils.numberFilter(comment.getCommentLikenum() + 1));
        } else {
            holder.animationView.setVisibility(View.INVISIBLE);

            holder.ivLike.setTextColor(context.getResources().getColor(R.color.gray));

            holder.tvLikecount.setText(NumUtils.numberFilter(comment.getCommentLikenum()));
        }
        // The flag is flipped only after the row is drawn, because the branch above reads the old
        // state.
        comment.setCommentIsliked(comment.getCommentIsliked() == 0 ? 1 : 0);
    }



    @Override
    public void onBindData(final CommentViewHolder holder, final BaiChuangHuiGoodsComment commentBean, int position) {

        // The avatar URL is trimmed first, so a null value throws here.
        Glide.with(context).load(commentBean.getCommentUserimg().trim()).into(holder.ivHead);
        // Only an exactly empty nickname falls back to the masked account; a null nickname is
        // passed straight to setText.
        if("".equals(commentBean.getCommentNickname())){
            holder.tvNickname.setText(StringUtils.getHideAccount(commentBean.getCommentUseraccount()));
        }else {
            holder.tvNickname.setText(commentBean.getCommentNickname());
        }
        holder.tvContent.setText(commentBean.getCommentContent());
        // The animation asset is set on every bind, so each reused row holder gets it.
        holder.animationView.setAnimation("like.json");
        holder.tvLikecount.setText(NumUtils.numberFilter(commentBean.getCommentLikenum()));

        // Both states are set, because a recycled row may still show another comment's like.
        if(commentBean.getCommentIsliked()==1){
            holder.ivLike.setTextColor(context.getResources().getColor(R.color.red));
        }else{
            holder.animationView.setVisibility(View.INVISIBLE);
            holder.ivLike.setTextColor(context.getResources().getColor(R.color.gray));
        }

        holder.rl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.isFastClick()) return ;

                //首次点赞请求服务器，之后只在本地切换
                if(!likedIds.contains(commentBean.getCommentId())){
                    pushLike(holder,commentBean);

                }else {
                    like(holder,commentBean);

                }

            }
        });
        LogUtils.d( "GoodsCommentAdapter onBindData end" );
    }


    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.case_rom_comment, parent, false);
        return new CommentViewHolder(v);

    }


    public class CommentViewHolder extends BaseRvViewHolder {
        CircleImageView ivHead;
        TextView tvNickname;
        TextView tvContent;



        RelativeLayout rl_like;
        IconFontTextView ivLike;
        LottieAnimationView animationView;
        TextView tvLikecount;
        public CommentViewHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvContent = itemView.findViewById(R.id.tv_content);
            rl_like = itemView.findViewById(R.id.rl_like);
            ivLike = itemView.findViewById(R.id.iv_like);
            animationView = itemView.findViewById(R.id.animation_view);
            tvLikecount = itemView.findViewById(R.id.tv_likecount);

        }
    }


}
