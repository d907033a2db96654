/*
 * Shows a bottom sheet that edits a goods item's resource URL and resource code and uploads the
 * change. onCreateView binds the views, prepares the working copy local from the passed goods and
 * fills both fields from it. The submit listener copies the fields into local with no further
 * checks and calls submitGoodsData. submitGoodsData sends local as JSON on a new thread and
 * reports progress in progressDialog. On a "success" reply it passes the JSON to mCallback and
 * closes the sheet; any other reply, or an error, enables submit again so the user can retry.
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

public class GoodsModifyResourceDialog extends BaseBottomSheetDialog {
    TextView ivPopupWindowClose;
    TextView tvTitle;
    private View view = null;
    TextView tvSubmit;
    EditText resourceCode;
    EditText resourceUrl;

    private final String TAG = "GoodsModifyTitleDialog ";
    private final Context mContext;
    private BaiChuangHuiGoods baiChuangHuiGoods = null;
    /**
     * Edited copy that is serialized for the upload and for mCallback; baiChuangHuiGoods is only
     * read, to fill the fields.
     */
    private final BaiChuangHuiGoods local = new BaiChuangHuiGoods();
    private final HzsResultCallback mCallback;

    public GoodsModifyResourceDialog(BaiChuangHuiGoods baiChuangHuiGoods, Context context, HzsResultCallback hzsResultCallback) {
        this.baiChuangHuiGoods = baiChuangHuiGoods;
        this.mContext = context;
        this.mCallback = hzsResultCallback;
    }

    @Override
    public int getHeight() {
        // Screen height less 600 pixels, so a 2000 px screen gives a 1400 px sheet.
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        return heightPixels - 600;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 视图绑定
        view = inflater.inflate(R.layout.dialog_modify_resource,container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_pop_close);
        resourceUrl = view.findViewById(R.id.resource_url);
        resourceCode = view.findViewById(R.id.resource_code);
        tvSubmit = view.findViewById(R.id.tv_submit);
        progressDialog = new LoadingDialog(mContext);
        tvTitle.setText("资源路径修改");
        // Done before the listeners exist, so local is ready whenever submit runs.
        GoodsUtils.initGoodsLocal(baiChuangHuiGoods,local);
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                } else {
                    dismiss();
                }
            }
        });
        // The fields start with the current values, so submitting without edits sends those values
        // back.
        resourceUrl.setText(baiChuangHuiGoods.getResourceUrl());
        resourceCode.setText(baiChuangHuiGoods.getResourceCode());
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                } else {
                    // A null or empty field is stored as "", so either value can be cleared and
                    // this form never writes null into local.
                    if (resourceUrl.getText() != null && !"".equals(resourceUrl.getText().toString())) {
                        local.setResourceUrl(resourceUrl.getText().toString());
                    } else {
                        local.setResourceUrl("");
                    }
                    if (resourceCode.getText() != null && !"".equals(resourceCode.getText().toString())) {
                        local.setResourceCode(resourceCode.getText().toString());
                    } else {
                        local.setResourceCode("");
                    }
                    // Neither field is required; the upload runs even when both are empty.
                    submitGoodsData();
                }
            }
        });
        return view;
    }

    private LoadingDialog progressDialog;

    private void submitGoodsData() {
        // Disabled first so that repeated taps cannot start a second upload while this one runs.
        tvSubmit.setEnabled(false);
        progressDialog.setMessage("商品关联资源修改中");
        progressDialog.dialogShow();
        // The upload runs on a new thread, not on the click listener's thread.
        new Thread() {
            @Override
            public void run() {
                TaskRequestInterface.GoodsRePush(JsonUtils.toJson(local), "", new ArrayList<>(), new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Converts the progress fraction to a percentage with two decimals: 0.5
                        // gives round(5000) / 100 = 50.0, shown as "50.0%".
                        float scale = Math.round((progress * 10000)) * 1.0f / 100;
                        progressDialog.setMessage(scale + "%");
                    }

                    @Override
                    public void onSuccess(String s) {
                        progressDialog.dismiss();
                        // Only a reply that trims to "success" counts; any other text shows the
                        // failure toast and lets the user submit again.
                        if ("success".equals(s.trim())) {
                            ToastUtils.showSafeToast(mContext, "修改成功");
                            mCallback.onSuccess(JsonUtils.toJson(local));
                            GoodsModifyResourceDialog.this.dismiss();
                        } else {
                            ToastUtils.showSafeToast(mContext, "修改失败，请稍后重试");
                            tvSubmit.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // An error closes the progress dialog, shows a message and re-enables submit.
                        progressDialog.dismiss();
                        ToastUtils.showSafeToast(mContext, "修改失败，请稍后重试");
                        tvSubmit.setEnabled(true);
                    }
                });
            }
        }.start();
    }
}
