/*
 * Renders media-shop terminals as selectable cards. Each card shows screen size and ratio, a state
 * label, a head image taken from the first '#'-separated introduction image, a masked shop name,
 * the introduction text and a 3-column grid of every introduction image. onCreateViewHolder
 * inflates item_shop_or_media into a CommentViewHolder, and onBindData fills it from one
 * MediaShopTable. A tap on a card in state "y" serializes that row to JSON and passes it to the
 * callback given to the constructor. A tap on a card in state "n" or "o" shows a toast instead.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nk.milihui.HBean.MediaShopTable;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class MediaShopTableSelectAdapter extends BaseRvAdapter<MediaShopTable,MediaShopTableSelectAdapter.CommentViewHolder> {

    /**
     * Receives the JSON of the tapped row, and only for rows whose state is "y".
     */
    private HzsResultCallback<String> mCallback;
    private Context mContext;

    public MediaShopTableSelectAdapter(Context mContext, List<MediaShopTable> mDatas, HzsResultCallback<String> callback) {
        super(mContext, mDatas);
        this.mContext = mContext;
        this.mCallback = callback;
    }

    @Override
    public void onBindData(CommentViewHolder holder, final MediaShopTable data, int position) {
        String mediaCode = data.getMediaCode();
        String shopOwner = data.getShopOwner();
        String groundId = data.getGroundId();
        //终端状态：为n时不可选择/为y时可选择
        final String mediaShopState = data.getMediaShopState();
        Integer provincesCode = data.getProvincesCode();
        Integer citysCode = data.getCitysCode();
        Integer areasCode = data.getAreasCode();
        Integer streetsCode = data.getStreetsCode();
        String shopName = data.getShopName();
        Integer shopOpentime = data.getShopOpentime();
        Integer shopClosetime = data.getShopClosetime();
        Date latestLoginTime = data.getLatestLoginTime();
        Integer totalDisplayNum = data.getTotalDisplayNum();
        Integer unSettleNum = data.getUnSettleNum();
        String totalDayNum = data.getTotalDayNum();
        String unSettleDayNum = data.getUnSettleDayNum();
        String total7DaysNum = data.getTotal7DaysNum();
        String unSettle7DaysNum = data.getUnSettle7DaysNum();
        String total30DaysNum = data.getTotal30DaysNum();
        String unSettle30DaysNum = data.getUnSettle30DaysNum();
        String total360DaysNum = data.getTotal360DaysNum();
        String unSettle360DaysNum = data.getUnSettle360DaysNum();
        String mediaBindingCode = data.getMediaBindingCode();
        final String mediaIntroduction = data.getMediaIntroduction();
        final String mediaIntroductionImg = data.getMediaIntroductionImg();
        Integer mediaType = data.getMediaType();
        Integer screenSize = data.getScreenSize();
        String screenRatio = data.getScreenRatio();
        // String concatenation turns a null size into the text "null", so the label then reads
        // 尺寸：null寸.
        holder.tvShopTvSize.setText("尺寸："+screenSize+"寸");
        holder.tvShopTvRatio.setText("长宽比："+screenRatio);

        // Only "n", "y" and "o" set the label. Any other value, null included, leaves whatever
        // text the recycled holder already had.
        if("n".equals(mediaShopState)){
            holder.tvShopState.setText("未绑定");
        }else if("y".equals(mediaShopState)){
            holder.tvShopState.setText("营业中");
        }else if("o".equals(mediaShopState)){
            holder.tvShopState.setText("已停业");
        }

        // Clearing first cancels any load still aimed at this recycled ImageView for a previous
        // row, so an old image cannot land on the new row.
        Glide.with(mContext).clear(holder.ivShopHead);
        // The head image is the text before the first '#': "a.jpg#b.jpg" gives "a.jpg". A null
        // value, or one without '#', is used whole.
        String headImg = mediaIntroductionImg == null || mediaIntroductionImg.indexOf('#') < 0
                ? mediaIntroductionImg : mediaIntroductionImg.substring(0, mediaIntroductionImg.indexOf('#'));
        Glide.with(mContext).load(headImg).apply(ConstantUtils.optionscenterCrop).into(holder.ivShopHead);

        // A null or empty name shows the placeholder text. Any other name is shown masked through
        // StringUtils.getHideAccount.
        if (("").equals(shopName) || shopName == null){
            holder.tvShopName.setText("暂未设置昵称");
        }else {
            holder.tvShopName.setText(StringUtils.getHideAccount(shopName));
        }
        holder.tvIntro.setText(mediaIntroduction);
        holder.tvIntro.setTextIsSelectable(true);

        List<UserViewInfo> mImagePathList = new ArrayList<>();
        // The grid appears only for a non-null, non-empty image string. Each '#'-separated piece
        // becomes one cell, so "a#b#c" fills one row of three. Java's split drops trailing empty
        // pieces, so "a#b#" gives two cells.
        if (!("").equals(mediaIntroductionImg) && mediaIntroductionImg != null){
            holder.rvImageView.setVisibility(View.VISIBLE);
            String[] split = mediaIntroductionImg.split("#");
            for (int j = 0; j < split.length; j++) {
                 mImagePathList.add(new UserViewInfo(split[j]));
            }
            // A fresh layout manager and image adapter are built on every bind, replacing those
            // left by the previous row.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext,3);
            holder.rvImageView.setLayoutManager(layoutManager);
            RecycleImageListAdapter adapter = new RecycleImageListAdapter(mImagePathList, mContext,holder.rvImageView);
            holder.rvImageView.setAdapter(adapter);
        }else {
            holder.rvImageView.setVisibility(View.GONE);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that ClickUtil reports as a fast repeat is dropped before any state check.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if("n".equals(mediaShopState)){
                    ToastUtils.showSafeToast(mContext,"该终端尚未开启，请选择营业中终端投放");
                }else if("y".equals(mediaShopState)){
                    // Sends the whole MediaShopTable captured at bind time, serialized by
                    // JsonUtils.
                    mCallback.onSuccess(JsonUtils.toJson(data));
                }else if("o".equals(mediaShopState)){
                    ToastUtils.showSafeToast(mContext,"该终端已停业，请选择营业中终端投放");
                }
            }
        });
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context field inherited from BaseRvAdapter, not with mContext.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_or_media, parent, false);
        return new MediaShopTableSelectAdapter.CommentViewHolder(view);
    }

    /**
     * Looks up the card's views once per holder so that every bind reuses them.
     */
    public class CommentViewHolder extends BaseRvViewHolder {
        CardView card;
        CircleImageView ivShopHead;
        TextView tvShopName;
        TextView tvShopTvSize;
        TextView tvShopTvRatio;
        TextView tvShopState;
        TextView tvIntro;
        RecyclerView rvImageView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            ivShopHead = itemView.findViewById(R.id.iv_shop_head);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopTvSize = itemView.findViewById(R.id.tv_shop_tv_size);
            tvShopTvRatio = itemView.findViewById(R.id.tv_shop_tv_ratio);
            tvShopState = itemView.findViewById(R.id.tv_shop_state);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            rvImageView = itemView.findViewById(R.id.rv_image_view);
        }
    }
}
