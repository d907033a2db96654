/*
 * Bottom-sheet dialog that lets the user rename a goods item. On create it fills a private local
 * bean from the passed goods and shows the current name both as a label and as editable text. On
 * submit, the edited name goes only into that local copy, which is serialized to JSON and sent
 * through TaskRequestInterface.GoodsRePush on a new thread. A "success" reply hands the same JSON
 * to the caller's callback and closes the dialog; any other reply or an error re-enables the
 * submit button so the user can retry.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GoodsUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;

import com.nk.milihui.HUtils.JsonUtils;

public class GoodsModifyTitleDialog extends BaseBottomSheetDialog {

    TextView tvTitle;
    TextView ivPopupWindowClose;
    TextView tvOriginalTitle;
    EditText etTitle;
    TextView tvSubmit;
    private LoadingDialog ld;

    private final String TAG = "GoodsModifyTitleDialog "; // tag

    private View view;
    private BaiChuangHuiGoods baiChuangHuiGoods = null;
    /**
     * Working copy filled by GoodsUtils.initGoodsLocal in onCreateView; edits go only into this
     * object, and it is the one serialized, uploaded and returned to the caller.
     */
    private final BaiChuangHuiGoods local = new BaiChuangHuiGoods();
    private final Context mContext;
    private final HzsResultCallback mCallback;

    public GoodsModifyTitleDialog(BaiChuangHuiGoods baiChuangHuiGoods, Context context, HzsResultCallback hzsResultCallback){
        super();
        this.baiChuangHuiGoods = baiChuangHuiGoods;
        mContext = context;
        mCallback = hzsResultCallback;
    }

    @Override
    public int getHeight() {
        // Sheet height is the screen height less a fixed 600 px, so a 2340 px tall screen gives a
        // 1740 px sheet.
        int height = getResources().getDisplayMetrics().heightPixels;
        return height - 600;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_goods_modify_name, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_close);
        tvOriginalTitle = view.findViewById(R.id.tv_original_title);
        etTitle = view.findViewById(R.id.et_title);
        tvSubmit = view.findViewById(R.id.tv_submit);

        ld = new LoadingDialog(mContext);
        tvTitle.setText("标题修改");
        // 初始化商品
        GoodsUtils.initGoodsLocal(baiChuangHuiGoods,local);

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps inside ClickUtil's fast-click window are ignored, so a double tap can't
                // close the sheet or submit twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        tvOriginalTitle.setText("原标题：" + baiChuangHuiGoods.getGoodsName());
        etTitle.setText(baiChuangHuiGoods.getGoodsName());
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Only an exactly empty string is rejected; whitespace-only text passes this check
                // and becomes the new name.
                if(!"".equals(etTitle.getText().toString())){
                    local.setGoodsName(etTitle.getText().toString());
                    submitGoodsData();
                }else{
                    ToastUtils.showSafeToast(mContext,"标题不能为空");
                }
            }
        });

        return view;
    }

    private void submitGoodsData() {
        // Submit stays disabled for the whole request so a second upload can't start; the error
        // path and the non-success reply turn it back on.
        tvSubmit.setEnabled(false);
        ld.setMessage("商品标题修改中");
        ld.dialogShow();
        new Thread() {
            public void run() {
                // Only the local copy's JSON carries content here; the second and third arguments
                // are passed empty.
                TaskRequestInterface.GoodsRePush(JsonUtils.toJson(local), "", new ArrayList<>(), new HzsResultCallback<String>() {
                    @Override
                    public void onError(String e) {
                        ld.dismiss();
                        tvSubmit.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ld.dismiss();
                        // The reply is trimmed before comparison, so surrounding whitespace or a
                        // trailing newline still counts as success.
                        if ("success".equals(response.trim())) {
                            ToastUtils.showSafeToast(mContext, "修改成功");
                            // The caller receives the same JSON that was uploaded, including the
                            // new name.
                            mCallback.onSuccess(JsonUtils.toJson(local));
                            dismiss();
                        } else {
                            ToastUtils.showSafeToast(mContext, "修改失败，请稍后重试");
                            tvSubmit.setEnabled(true);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Treats progress as a fraction from 0 to 1 and turns it into a percentage
                        // with two decimals: 0.123456 becomes round(1234.56) = 1235, divided by
                        // 100 gives 12.35, shown as "12.35%".
                        float f = (float) (Math.round(progress * 10000)) * 1.0f / 100.0f;
                        ld.setMessage(f + "%");
                    }
                });
            }
        }.start();
    }
}
