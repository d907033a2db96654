/*
 * Fills each item_comment row from a comment bean: avatar, display name, formatted timestamp, star
 * rating and comment text. The name falls back to a masked account when the nickname is empty, and
 * the score reaches the rating bar as a string.
 */
package com.nk.milihui.HShop.adapters;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsComment;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.galrilix.acg.com.view.AvatarView;
import com.yetland.ratingbar.DtRatingBar;

import java.util.Date;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<BaiChuangHuiGoodsComment, BaseViewHolder> {
    public CommentAdapter(@Nullable List<BaiChuangHuiGoodsComment> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BaiChuangHuiGoodsComment item) {
        AvatarView avatarView = helper.getView(R.id.avatar);
        TextView nickname = helper.getView(R.id.name);
        TextView time = helper.getView(R.id.tv_time);
        DtRatingBar ratingStar = helper.getView(R.id.rating_star);
        TextView tv_commnet = helper.getView(R.id.tv_commnet);
        LinearLayout ll_images = helper.getView(R.id.ll_images);
        RecyclerView rv_commnet_images = helper.getView(R.id.rv_commnet_images);
        LinearLayout ll_praise = helper.getView(R.id.ll_praise);


        item.getCommentId();//评论id
        item.getCommentGoodsid();//商品id
        String comment_useraccount = item.getCommentUseraccount();//评论人
        String comment_userimg = item.getCommentUserimg();//评论人头像
        String comment_content = item.getCommentContent();//评论内容
        item.getCommentImg();//评论内容图片
        Date comment_data = item.getCommentData();//评论时间
        item.getCommentType();//评论类型
        item.getCommentLikenum();//评论点赞数量
        item.getCommentIsliked();//用户是否对评论进行了点赞
        item.getOrderId();//订单id
        String comment_nickname = item.getCommentNickname();//评论人昵称
        item.getShopId();//店铺id
        Double comment_score = item.getCommentScore();//商品评论分（用来计算综合评习度）

        // The avatar is loaded from the commenter's image URL string through AvatarView.setSrc.
        avatarView.setSrc(comment_userimg);
        // Only an exactly empty nickname falls back to StringUtils.getHideAccount on the account.
        // Any other nickname, including one made of spaces, is shown as it is.
        nickname.setText("".equals(comment_nickname) ? StringUtils.getHideAccount(comment_useraccount) : comment_nickname);
        time.setText(ConstantUtils.dateTimeFormat.format(comment_data));
        // The rating bar takes its value as text. String.valueOf on the boxed Double turns a
        // missing score into the text "null" instead of throwing.
        ratingStar.setRating(String.valueOf(comment_score));
        tv_commnet.setText(comment_content);

    }
}
