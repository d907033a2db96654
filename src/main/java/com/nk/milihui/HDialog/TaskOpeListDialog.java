/*
 * Builds its row in code: one equal-width image for each mode, then a review label that forwards
 * the tap to reviewView. Taps are routed by mode first and then by icon. Replies to the stop and
 * edit requests follow one rule: a reply containing "failback" shows the text before the first
 * "##" as a toast. A successful stop goes to taskOpeListener, and a successful edit shows a toast.
 */
package com.nk.milihui.HDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.List;

/**
 * Bottom sheet with the operations on one posted task: each entry is an icon with its mode
 * ("stop" stops the task, "mod" opens the edit dialog its icon names), and a last entry opens the
 * task's review (the row's review button). The listener hears of a stopped task.
 */
public class TaskOpeListDialog extends BaseBottomSheetDialog {
    private final List<String> modeList;
    private final List<Integer> iconList;
    private final TaskCenterMain tcm;
    private final View reviewView;
    private HzsResultCallback<String> taskOpeListener;

    /**
     * modeList and iconList are read at the same index, so iconList needs at least as many entries
     * as modeList. With a null modeList only the review entry is shown.
     */
    public TaskOpeListDialog(List<String> modeList, List<Integer> iconList, TaskCenterMain tcm, View reviewView) {
        this.modeList = modeList;
        this.iconList = iconList;
        this.tcm = tcm;
        this.reviewView = reviewView;
    }

    public void setTaskOpeListener(HzsResultCallback<String> taskOpeListener) {
        this.taskOpeListener = taskOpeListener;
    }

    public void showDialog(AppCompatActivity activity) {
        show(activity.getSupportFragmentManager(), "TaskOpeListDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        // The padding is in raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        if (modeList != null) {
            for (int i = 0; i < modeList.size(); i++) {
                final String mode = modeList.get(i);
                final int icon = iconList.get(i);
                ImageView iv = new ImageView(getContext());
                iv.setImageResource(icon);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) return;
                        // Every mode other than "stop" opens an edit dialog. The price icon opens
                        // the price dialog, and any other icon opens the number dialog.
                        if ("stop".equals(mode)) {
                            stopTask();
                        } else if (icon == R.drawable.task_modify_price_icon) {
                            // The edit dialog is shown through the parent fragment manager, and
                            // this sheet stays open under it.
                            new TaskModifyPriceDialog("normal", tcm, getContext(), editCallback()).show(getParentFragmentManager(), "");
                        } else {
                            new TaskModifyNumDialog("normal", tcm, getContext(), editCallback()).show(getParentFragmentManager(), "");
                        }
                    }
                });
                // A width of 0 with weight 1 makes every entry, the review label included, share
                // the row width equally. The height is 160 pixels.
                layout.addView(iv, new LinearLayout.LayoutParams(0, 160, 1));
            }
        }
        TextView review = new TextView(getContext());
        review.setText("审核");
        review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed first, then the row's review button is clicked, so its
                // click handling runs with the sheet gone.
                dismiss();
                reviewView.performClick();
            }
        });
        layout.addView(review, new LinearLayout.LayoutParams(0, 160, 1));
        return layout;
    }

    private void stopTask() {
        // The task is stopped by its main id and its creator.
        TaskRequestInterface.stopNormalTask(tcm.getMainId(), tcm.getMainCreatuser(), new HzsResultCallback<String>() {
            @Override
            public void onError(String result) {
                ToastUtils.showSafeToast(getContext(), "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String result) {
                // For example, the reply "a##failback" shows "a". A reply without "##" shows the
                // whole trimmed text.
                if (result.trim().contains("failback")) {
                    ToastUtils.showSafeToast(getContext(), result.trim().split("##")[0]);
                } else if (taskOpeListener != null) {
                    taskOpeListener.onSuccess(result.trim());
                }
            }
        });
    }

    /**
     * Each edit dialog gets a new callback. onError is empty, so a network failure on an edit
     * shows nothing.
     */
    private HzsResultCallback<String> editCallback() {
        return new HzsResultCallback<String>() {
            @Override
            public void onError(String result) {
            }

            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    ToastUtils.showSafeToast(getContext(), result.trim().split("##")[0]);
                } else {
                    ToastUtils.showSafeToast(getContext(), "修改成功");
                }
            }
        };
    }
}
