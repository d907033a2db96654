/*
 * Bottom-sheet dialog that edits the stock count of a goods item. onCreateView copies the goods
 * into a local bean and shows the current count both as a label and as the editable default. On
 * submit it validates the entry, stores it in the local bean and uploads that bean's JSON on a
 * background thread with no files. A "success" reply passes the JSON to the caller's callback and
 * closes the dialog, while any other reply or an error re-enables the submit button.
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
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GoodsModifyNumDialog extends BaseBottomSheetDialog {
    private final String TAG = "GoodsModifyPriceDialog ";
    TextView ivPopupWindowClose;
    TextView tvTitle, tvOriginalNum, tvSubmit;
    EditText goodsNownum;
    private LoadingDialog loadingDialog;
    private View view;
    private final Context mContext;
    private final HzsResultCallback mCallback;
    private BaiChuangHuiGoods baiChuangHuiGoods = null;
    private final BaiChuangHuiGoods local = new BaiChuangHuiGoods();

    public GoodsModifyNumDialog(BaiChuangHuiGoods baiChuangHuiGoods, Context mContext, HzsResultCallback mCallback) {
        this.baiChuangHuiGoods = baiChuangHuiGoods;
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public int getHeight() {
        // The sheet height is the screen height minus 600 pixels, e.g. a 2400 px screen gives an
        // 1800 px sheet.
        return getResources().getDisplayMetrics().heightPixels - 600;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popup_window_goods_modify_num, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        tvOriginalNum = view.findViewById(R.id.tv_original_num);
        goodsNownum = view.findViewById(R.id.goods_nownum);
        tvSubmit = view.findViewById(R.id.tv_submit);
        loadingDialog = new LoadingDialog(mContext);

        tvTitle.setText("数量修改");
        // This must run before submit, because the new count is written into local and local's
        // JSON is what gets uploaded.
        GoodsUtils.initGoodsLocal(baiChuangHuiGoods, local);//初始化商品

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        tvOriginalNum.setText("原数量：" + baiChuangHuiGoods.getGoodsNownum());
        // The field starts with the current count, so submitting unchanged resends the same
        // number.
        goodsNownum.setText(String.valueOf(baiChuangHuiGoods.getGoodsNownum()));

        //提交
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Rejects empty, non-numeric, out-of-int-range and non-positive input. For
                // example, "abc" and "99999999999" both become 0 through parseNownum and "-3" is
                // negative, so all three are refused, while "12" passes.
                if ("".equals(goodsNownum.getText().toString()) || parseNownum(goodsNownum.getText().toString()) <= 0) {
                    ToastUtils.showSafeToast(mContext, "商品个数不能为空");
                    return;
                }
                // Parsing again cannot throw here, because parseNownum has already accepted the
                // same text.
                local.setGoodsNownum(Integer.parseInt(goodsNownum.getText().toString()));
                submitGoodsData();
            }
        });
        return view;
    }

    /**
     * Returns the integer, or 0 when the text is not a valid int, so the caller's <= 0 test covers
     * both unparsable and non-positive input.
     */
    private int parseNownum(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getRightsStr(List<String> list) {
        if (list.size() == 0) {
            return "";
        }
        String goodsInvestRights = "";
        for (String rights : list) {
            goodsInvestRights += rights + "#";
        }
        if (!"".equals(goodsInvestRights)) {
            goodsInvestRights = goodsInvestRights.substring(0, goodsInvestRights.length() - 1);
        }
        return goodsInvestRights;
    }

    private void submitGoodsData() {
        // The button stays disabled until an error or a non-success reply re-enables it, so a
        // second request cannot start during the first.
        tvSubmit.setEnabled(false);
        loadingDialog.setMessage("商品个数修改中");
        loadingDialog.dialogShow();
        new Thread() {
            public void run() {
                //********** 2调取修改商品的接口 start **********
                TaskRequestInterface.GoodsRePush(JsonUtils.toJson(local), "", new ArrayList<>(), new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Turns the progress fraction into a percentage with two decimals, e.g.
                        // 0.4567 shows as "45.67%".
                        int numberAnim = Math.round(progress * 10000);
                        float percent = (numberAnim * 1.0f) / 100;
                        loadingDialog.setMessage(percent + "%");
                    }

                    @Override
                    public void onError(String msg) {
                        loadingDialog.dismiss();
                        ToastUtils.showSafeToast(GoodsModifyNumDialog.this.mContext, "修改失败，请稍后重试");
                        // The re-enable is posted to the button, so it runs on the button's UI
                        // thread rather than the request callback's thread.
                        tvSubmit.post(() -> tvSubmit.setEnabled(true));
                    }

                    @Override
                    public void onSuccess(String object) {
                        loadingDialog.dismiss();
                        // Only a reply body of "success", after trimming whitespace, counts as
                        // done and hands local's JSON back to the caller.
                        if ("success".equals(object.trim())) {
                            ToastUtils.showSafeToast(GoodsModifyNumDialog.this.mContext, "修改成功");
                            GoodsModifyNumDialog.this.mCallback.onSuccess(JsonUtils.toJson(local));
                            GoodsModifyNumDialog.this.dismiss();
                        } else {
                            ToastUtils.showSafeToast(GoodsModifyNumDialog.this.mContext, "修改失败，请稍后重试");
                            tvSubmit.post(() -> tvSubmit.setEnabled(true));
                        }
                    }
                });
            }
        }.start();
    }
}
