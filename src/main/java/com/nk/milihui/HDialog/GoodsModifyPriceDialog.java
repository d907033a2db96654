/*
 * Shows a bottom sheet that edits one goods item's price and uploads the change. onCreateView
 * binds the views, prepares the working copy local from the passed goods, and fills in the
 * original-price label and the editable price field. The submit listener checks the typed price
 * and calls submitGoodsData. submitGoodsData sends local as JSON on a new thread and shows upload
 * progress in progressDialog. On a "success" reply it hands the same JSON to mCallback and closes
 * the sheet. progressDialog and tvSubmit are set in onCreateView and used by the upload callbacks,
 * so onCreateView must run before any submit.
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

public class GoodsModifyPriceDialog extends BaseBottomSheetDialog {
    TextView ivPopupWindowClose;
    TextView tvOriginalPrice;
    EditText goodsNowprice;
    TextView tvShowPrice;
    TextView tvTitle;
    private View view = null;
    TextView tvSubmit;

    private final String TAG = "GoodsModifyPriceDialog ";
    private final Context mContext;
    private BaiChuangHuiGoods baiChuangHuiGoods = null;
    /**
     * Working copy that the form edits; it is serialized both for the upload and for mCallback,
     * while baiChuangHuiGoods is only read here.
     */
    private final BaiChuangHuiGoods local = new BaiChuangHuiGoods();
    private String unit = "";
    /**
     * Told of the change only when the server answers "success", and it receives the JSON of
     * local.
     */
    private final HzsResultCallback mCallback;

    public GoodsModifyPriceDialog(BaiChuangHuiGoods baiChuangHuiGoods, Context context, HzsResultCallback hzsResultCallback) {
        this.baiChuangHuiGoods = baiChuangHuiGoods;
        this.mContext = context;
        this.mCallback = hzsResultCallback;
    }

    @Override
    public int getHeight() {
        // Sheet height is the screen height less a fixed 600 pixels, so a 2340 px screen gives a
        // 1740 px sheet.
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        return heightPixels - 600;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 视图绑定
        view = inflater.inflate(R.layout.dialog_modify_price,container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_pop_close);
        tvOriginalPrice = view.findViewById(R.id.tv_original_price);
        goodsNowprice = view.findViewById(R.id.goods_nowprice);
        tvShowPrice = view.findViewById(R.id.tv_show_price);
        tvSubmit = view.findViewById(R.id.tv_submit);
        progressDialog = new LoadingDialog(mContext);
        tvTitle.setText("价格修改");
        // Runs before the listeners are set, so local is ready whenever submit serializes it.
        GoodsUtils.initGoodsLocal(baiChuangHuiGoods,local);
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as too fast are dropped; submit has the same guard.
                if (ClickUtil.isFastClick()) {
                    return;
                } else {
                    dismiss();
                }
            }
        });
        tvOriginalPrice.setText("原："+ baiChuangHuiGoods.getGoodsNowprice() + "元");
        goodsNowprice.setText(String.valueOf(baiChuangHuiGoods.getGoodsNowprice()));
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                } else {
                    // An empty field or a lone "." would make Double.valueOf throw, so both lead
                    // to the empty-price message instead.
                    if (!"".equals(goodsNowprice.getText().toString()) && !".".equals(goodsNowprice.getText().toString())) {
                        double price = Double.valueOf(goodsNowprice.getText().toString());
                        // The limit is inclusive: 1000000 is accepted, while 1000000.01 gets the
                        // toast and nothing is sent.
                        if (price > 1000000) {
                            ToastUtils.showSafeToast(mContext, "售价过高，发布失败");
                            return;
                        } else {
                            local.setGoodsNowprice(price);
                            // The unit is copied only when it is non-empty, so an empty unit
                            // leaves local's existing unit unchanged.
                            if (!"".equals(GoodsModifyPriceDialog.this.unit)) {
                                local.setGoodsUnit(GoodsModifyPriceDialog.this.unit);
                            }
                            submitGoodsData();
                        }
                    } else {
                        ToastUtils.showSafeToast(mContext, "商品价格不能为空");
                    }
                }
            }
        });
        return view;
    }

    private LoadingDialog progressDialog;

    private void submitGoodsData() {
        // Submit is disabled before the request so a second tap cannot start another upload.
        // It is enabled again when the request fails.
        tvSubmit.setEnabled(false);
        progressDialog.setMessage("商品价格修改中");
        progressDialog.dialogShow();
        // The upload is started on a new thread rather than on the thread that runs the click
        // listener.
        new Thread() {
            @Override
            public void run() {
                // Only local's JSON carries data; the string and list arguments are passed empty.
                TaskRequestInterface.GoodsRePush(JsonUtils.toJson(local), "", new ArrayList<>(), new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Turns the progress fraction into a percentage with two decimals: 0.12345
                        // becomes round(1234.5) = 1235, then 12.35, shown as "12.35%".
                        float scale = Math.round((progress * 10000)) * 1.0f / 100;
                        progressDialog.setMessage(scale + "%");
                    }

                    @Override
                    public void onSuccess(String s) {
                        progressDialog.dismiss();
                        // The reply is trimmed so surrounding whitespace still counts as success;
                        // any other text shows the failure toast and enables submit again.
                        if ("success".equals(s.trim())) {
                            ToastUtils.showSafeToast(mContext, "修改成功");
                            mCallback.onSuccess(JsonUtils.toJson(local));
                            GoodsModifyPriceDialog.this.dismiss();
                        } else {
                            ToastUtils.showSafeToast(mContext, "修改失败，请稍后重试");
                            tvSubmit.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // An error closes the progress dialog, shows a message and lets the user
                        // submit again. The sheet stays open.
                        progressDialog.dismiss();
                        ToastUtils.showSafeToast(mContext, "修改失败，请稍后重试");
                        tvSubmit.setEnabled(true);
                    }
                });
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
