/*
 * Shows a bottom sheet that lets the user reduce the number of tickets on a task and previews the
 * points returned for that count. For task type "normal", onCreateView fills the labels from the
 * TaskCenterMain and works out how many tickets are in progress and how many can still be cut. It
 * also recalculates the preview on every edit. Submit checks the count against that limit and
 * disables itself, then decreseTaskNum sends the request. Both outcomes re-enable the button and
 * forward the result to the caller's callback.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.helper.MyEditTextChangeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

public class TaskDescNumDialog extends BaseBottomSheetDialog {
    private final String TAG = "TaskDescNumDialog ";

    TextView tvTitle;
    TextView ivPopupWindowClose;
    TextView tvTaskName;
    TextView tvTaskNum;
    TextView tvUnitPrice;
    EditText etDescreseNum;
    TextView estimated_cost_jf;
    TextView rechargepoint_jf;
    TextView tvDoingNum;
    TextView tvCanRecNum;
    TextView tvSubmit;

    private TaskCenterMain taskCenterMain;
    private String taskType;
    private int doingNum;
    private int remainTaskNum;
    private View view;

    private final Context mContext;
    /**
     * Receives the request's error text or success string unchanged.
     */
    private final HzsResultCallback mCallback;
    /**
     * canDecNum stays 0 unless the task type is "normal", so no reduction is accepted otherwise.
     */
    private double rechargepoint = 0;//充值积分
    private int canDecNum = 0;
    private double originPrice = 0;

    public TaskDescNumDialog(String taskType, TaskCenterMain taskCenterMain, Context mContext, HzsResultCallback mCallback) {
        this.taskType = taskType;
        this.taskCenterMain = taskCenterMain;
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    /**
     * Overrides the base sheet's height with the screen height minus 400 pixels. On a
     * 2340-pixel-tall screen this gives 1940.
     */
    @Override
    public int getHeight() {
        int height=getResources().getDisplayMetrics().heightPixels-400;
        return height;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_task_desc_num, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.ivPopupWindowClose);
        tvTaskName = view.findViewById(R.id.tvTaskName);
        tvUnitPrice = view.findViewById(R.id.tvUnitPrice);
        tvTaskNum = view.findViewById(R.id.tvTaskNum);
        etDescreseNum = view.findViewById(R.id.etDescreseNum);
        rechargepoint_jf = view.findViewById(R.id.rechargepoint_jf);
        estimated_cost_jf = view.findViewById(R.id.estimated_cost_jf);
        tvDoingNum = view.findViewById(R.id.tvDoingNum);
        tvCanRecNum = view.findViewById(R.id.tvCanRecNum);
        tvSubmit = view.findViewById(R.id.tvSubmit);
        tvTitle.setText("减票");
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.isFastClick()) return;
                dismiss();
            }
        });
        // Only "normal" fills the labels and adds the edit listener. For "long" the labels stay
        // empty and no live preview is set up.
        if("normal".equals(taskType)){
            tvTaskName.setText(taskCenterMain.getMainTitle());
            tvUnitPrice.setText("单价：" + NumUtils.decimalPointExchange(taskCenterMain.getMainTaskunitprice()));
            tvTaskNum.setText("" + taskCenterMain.getMainTasknum());
            // In-progress tickets are received minus completed, and the most that can be cut is
            // total minus received. With 100 total, 30 received and 10 completed, this shows 20
            // doing and 70 cuttable.
            doingNum = taskCenterMain.getMainReceivednum() - taskCenterMain.getMainTaskcomlpletednum();
            tvDoingNum.setText("" + doingNum);
            canDecNum = taskCenterMain.getMainTasknum() - taskCenterMain.getMainReceivednum();
            tvCanRecNum.setText("" + canDecNum);
            // The field starts at 1, so the first preview is simply one unit price.
            etDescreseNum.setText("1");
            estimated_cost_jf.setText("返还金额："+ NumUtils.decimalPointExchange(taskCenterMain.getMainTaskunitprice()));
            etDescreseNum.addTextChangedListener(new MyEditTextChangeListener() {
                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field or a lone "." skips the update, leaving the previous preview
                    // on screen.
                    if(etDescreseNum.getText() != null && !"".equals(etDescreseNum.getText().toString()) && !".".equals(etDescreseNum.getText().toString())){
                        int num;
                        // Text that is not an int, such as "12a" or a value beyond int range,
                        // resets the preview to 0 and shows an error toast.
                        try {
                            num = Integer.parseInt(etDescreseNum.getText().toString());
                        } catch (NumberFormatException e) {
                            estimated_cost_jf.setText("返还积分：0");
                            ToastUtils.showSafeToast(mContext, "减票数量设置错误");
                            return;
                        }
                        if(num > canDecNum){
                            estimated_cost_jf.setText("返还积分：0");
                            ToastUtils.showSafeToast(mContext, "减票数量设置错误");
                            return;
                        }
                        // The preview is count times unit price, so 5 tickets at 2.5 show 12.5.
                        // Zero and negative counts still get a preview here, and only submit
                        // rejects them.
                        double price = num * taskCenterMain.getMainTaskunitprice();
                        estimated_cost_jf.setText("返还积分："+ NumUtils.decimalPointExchange(price));
                    }
                }
            });
        }else if("long".equals(taskType)){

        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.isFastClick()) return;
                // Submit repeats the parsing checks itself rather than trusting the preview,
                // because the field can hold any text when tapped.
                if(etDescreseNum.getText() == null){
                    ToastUtils.showSafeToast(mContext, "请输入减票数量");
                    return;
                }
                if("".equals(etDescreseNum.getText().toString()) || ".".equals(etDescreseNum.getText().toString())){
                    ToastUtils.showSafeToast(mContext, "减票数量设置错误");
                    return;
                }
                int decNum;
                try {
                    decNum = Integer.parseInt(etDescreseNum.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showSafeToast(mContext, "减票数量设置错误");
                    return;
                }
                // Accepted counts are 1 to canDecNum. When canDecNum is 0, every count is refused
                // before the button is disabled.
                if(decNum <= 0 || decNum > canDecNum){
                    ToastUtils.showSafeToast(mContext, "减票数量设置错误");
                    return;
                }
                // The button is disabled before the request to block repeat submissions. Both
                // callbacks in decreseTaskNum re-enable it.
                tvSubmit.setEnabled(false);
                if("normal".equals(taskType)){
                    decreseTaskNum(decNum);
                }else if("long".equals(taskType)){

                }
            }
        });
        return view;
    }

    private void decreseTaskNum(int decNum) {
        // Sends the task's main id and the count as a decimal string.
        TaskRequestInterface.decreseTaskNum(taskCenterMain.getMainId(), String.valueOf(decNum), new HzsResultCallback<String>() {
            @Override
            public void onError(String err) {
                tvSubmit.setEnabled(true);
                mCallback.onError(err);
            }

            @Override
            public void onSuccess(String userId) {
                tvSubmit.setEnabled(true);
                mCallback.onSuccess(userId);
            }
        });
    }

}
