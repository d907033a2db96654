/*
 * Lists questionnaire answers, showing each row either as text or as an image loaded from a local
 * file, as chosen by the answer type given to the constructor. The list passed in goes both to the
 * base constructor and into mDates, and deletions edit that list in place. A row's delete button
 * opens a confirmation dialog. Confirming calls DelItem, which disables the button, removes the
 * matching answers and refreshes the list. Rebinding then enables the button again.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.HBean.QuestionnaireGroundAnswer;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * 描述 问卷调研管理的纯文字答案、纯图片答案布局
 **/
public class GroundQuestionInvestManageAdapter extends BaseRvAdapter<QuestionnaireGroundAnswer, GroundQuestionInvestManageAdapter.CommentViewHolder> {
    /**
     * Fixed at construction: "仅文字" (text only) shows tvName and hides ivHead, "仅图片" (image only)
     * does the reverse, and any other value leaves both views' visibility as the layout or a
     * recycled holder last had it.
     */
    private String selecAnswerType;
    private final String mCoverPos ="";
    /**
     * Same list reference that was handed to the base constructor; DelItem removes from it
     * directly.
     */
    private List<QuestionnaireGroundAnswer> mDates;
    private final HzsResultCallback mCallback;
    private Context mContext;


    public GroundQuestionInvestManageAdapter(String selecAnswerType, Context context, List<QuestionnaireGroundAnswer> dates, HzsResultCallback callback) {
        super(context, dates);
        this.mDates = dates;
        this.mCallback = callback;
        this.mContext = context;
        this.selecAnswerType = selecAnswerType;
    }

    /**
     * Removes every entry whose creation time, in milliseconds, equals that of answerBean, so two
     * answers created in the same millisecond both go. For example, with times 1000, 2000 and
     * 2000, deleting either 2000 answer leaves only 1000.
     */
    private void DelItem(QuestionnaireGroundAnswer answerBean, TextView tvDelItem) {
        tvDelItem.setEnabled(false);
        Iterator<QuestionnaireGroundAnswer> iterator = mDates.iterator();
        // Removal goes through the iterator so the list is not changed behind an active for-each
        // loop, which would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            QuestionnaireGroundAnswer tempQuestionnaireGroundAnswer = iterator.next();
            if (answerBean.getAnswerCreat().getTime() == tempQuestionnaireGroundAnswer.getAnswerCreat().getTime()) {
                iterator.remove();
            }
        }
        // A full refresh rebinds every row, and the bind step turns the disabled delete button
        // back on.
        notifyDataSetChanged();
    }


    @Override
    public void onBindData(CommentViewHolder holder, QuestionnaireGroundAnswer bean, int position) {
        if ("仅文字".equals(selecAnswerType)) {
            holder.ivHead.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvName.setText(bean.getAnswerText());
        } else if ("仅图片".equals(selecAnswerType)) {
            holder.ivHead.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.GONE);
            // getAnswerImage is read as a local file path, not a URL.
            final File file = new File(bean.getAnswerImage());
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    final BitmapFactory opts = new BitmapFactory();
                    // decodeStream is static and reads the whole file at full size; it returns
                    // null for undecodable data, which leaves ivHead empty.
                    final Bitmap bm = opts.decodeStream(fis);
                    holder.ivHead.setImageBitmap(bm);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed in finally so it is released whether or not decoding
                    // succeeded.
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // A missing file shows a toast and clears ivHead.
                holder.ivHead.setImageBitmap(null);
                ToastUtils.showSafeToast(mContext, "图片不存在");
            }
        }

        // Holders are recycled and DelItem disables the button, so each bind enables it again.
        holder.tvDelItem.setEnabled(true);
        holder.tvDelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("您确定删除当前选项吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // bean and holder are the ones captured when this row was bound.
                                DelItem(bean, holder.tvDelItem);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
                // Not cancelable, so a back press or an outside tap does not close the dialog;
                // only its two buttons do.
                dialog.setCancelable(false);
            }
        });
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_ground_question_invest_manage, parent, false);
        return new CommentViewHolder(v);
    }

    /**
     * The layout's ivCover view is stored as ivHead.
     */
    public class CommentViewHolder extends BaseRvViewHolder {
        CircleImageView ivHead;
        TextView tvName, tvDelItem;
        RelativeLayout rlItem;

        public CommentViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rlItem);
            ivHead = itemView.findViewById(R.id.ivCover);
            tvName = itemView.findViewById(R.id.tvName);
            tvDelItem = itemView.findViewById(R.id.tvDelItem);
        }
    }
}
