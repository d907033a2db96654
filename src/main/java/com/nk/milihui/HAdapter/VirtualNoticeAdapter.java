/*
 * Lists community entries in a vlayout section, each with a cover image, a name with a "社区"
 * suffix, a member count and a description that can expand. On each bind a row's holder resets its
 * own expand state. It then waits for layout to decide whether the description needs a show/hide
 * toggle. Tapping the cover opens a one-image preview through GPreviewBuilder, which needs the
 * adapter's context to be an Activity.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.views.BlurringView;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.List;

public class VirtualNoticeAdapter extends VirtualAdapter<GroundBean> {
    private Context mContext;
    private String showType;
    /**
     * This flag belongs to the adapter, not to a row; each row keeps its own expanded state in
     * its holder.
     */
    private boolean isExpand = false;

    public VirtualNoticeAdapter(LayoutHelper helper, Context context, String showType) {
        super(helper);
        mContext = context;
        this.showType = showType;
    }


    @Override
    public RecyclerAdapter.ViewHolder<GroundBean> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }


    @Override
    public int getViewType(int position) {
        return R.layout.activity_create_ground_item;
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroundBean> {
        ImageView mIvCover;//社区图标
        TextView mTvName;//社区名称
        BlurringView bv;
        LinearLayout llGroundNum;//成员数布局
        TextView mTvNum;//成员数
        TextView mTvDes;//描述
        TextView mIvDesExpand;//文本展开/收起
        ImageView mIvPrivate;
        boolean isExpand = false;//当前行展开状态


        public VH(View view) {
            super(view);
            mIvCover = view.findViewById(R.id.iv_cover);
            mTvName = view.findViewById(R.id.tv_name);
            bv = view.findViewById(R.id.bv);
            llGroundNum = view.findViewById(R.id.ll_ground_num);
            mTvNum = view.findViewById(R.id.tv_num);
            mTvDes = view.findViewById(R.id.tv_content);
            mIvDesExpand = view.findViewById(R.id.iv_des_expend);
            mIvPrivate = view.findViewById(R.id.iv_private);
        }

        @Override
        public void onBind(final GroundBean data) {
            final GroundBean mGroundBean = data;
            // A recycled holder may still show an expanded description from an earlier row, so the
            // label, toggle visibility, flag and line cap are reset before the new text is set.
            if (mIvDesExpand != null) {
                mIvDesExpand.setText(R.string.des_hide);
                mIvDesExpand.setVisibility(View.INVISIBLE);
            }
            isExpand = false;
            if (mTvDes != null) {
                mTvDes.setMaxLines(2);
            }
            if (llGroundNum != null) {
                mGroundBean.getGroundType();
            }
            if (mTvName != null) {
                mTvName.setText(mGroundBean.getGroundName() + "社区");
                // The name view is handed to the BlurringView again on each bind, after its text
                // is set.
                bv.setBlurredView(mTvName);
            }
            if (mIvPrivate != null) {
                mIvPrivate.setVisibility(View.VISIBLE);
            }
            if (mTvDes != null) {
                String content = mGroundBean.getGroundDescribe();

                // TextUtils.isEmpty covers both null and "", so either falls back to the
                // placeholder text.
                if (TextUtils.isEmpty(content)) {
                    content = "暂无简介";
                }

                mTvDes.setText(content);
                // The line count is known only after the TextView lays out the new text, so the
                // check is posted to run after layout.
                mTvDes.post(() -> {

                    // Over two lines, the toggle is shown with the text capped at two. Otherwise
                    // the toggle is hidden, the cap is lifted and its listener cleared, so a
                    // recycled holder keeps no toggle from another row.
                    if (mTvDes.getLineCount() > 2) {
                        mIvDesExpand.setVisibility(View.VISIBLE);
                        mTvDes.setMaxLines(2);
                        mIvDesExpand.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This isExpand is the holder's field and flips on each tap.
                                // Expanded goes back to two lines with des_hide; collapsed goes to
                                // unlimited lines with des_open.
                                if (isExpand) {
                                    //收起
                                    mTvDes.setMaxLines(2);
                                    mIvDesExpand.setText(R.string.des_hide);
                                    isExpand = false;
                                } else {
                                    //展开
                                    mTvDes.setMaxLines(Integer.MAX_VALUE);
                                    mIvDesExpand.setText(R.string.des_open);
                                    isExpand = true;
                                }
                            }
                        });
                    } else {
                        mIvDesExpand.setVisibility(View.INVISIBLE);
                        mTvDes.setMaxLines(Integer.MAX_VALUE);
                        mIvDesExpand.setOnClickListener(null);
                    }
                });

            }
            if (mIvCover != null) {
                GlideUtils.load(mContext, mGroundBean.getGroundCover(), mIvCover);
                mIvCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        List<UserViewInfo> urls = new ArrayList<>();
                        UserViewInfo u = new UserViewInfo(mGroundBean.getGroundCover());
                        u.setUser("图片");
                        // The cover's visible on-screen rectangle is stored on the preview item
                        // along with its URL.
                        Rect bounds = new Rect();
                        if (mIvCover != null) {
                            mIvCover.getGlobalVisibleRect(bounds);
                            u.setBounds(bounds);
                        }
                        urls.add(u);
                        // Casting mContext to Activity means this adapter must be built with an
                        // Activity context, or a cover tap throws ClassCastException.
                        GPreviewBuilder.from((Activity) mContext)
                                .setData(urls)
                                .setCurrentIndex(0)
                                .setType(GPreviewBuilder.IndicatorType.Number)
                                .start();
                    }
                });
            }
            if (mTvNum != null && mGroundBean != null) {
                // The empty-string prefix turns the total into text, so setText gets a
                // CharSequence whatever type the total has.
                mTvNum.setText("" + mGroundBean.getGroundTotal());
            }
            mGroundBean.getIsMemberCanInvite();


        }
    }


}
