/*
 * Shows a bottom sheet for picking a goods item's rights from a list the server supplies, then
 * uploads the choice. onCreateView fetches all rights names into rights_list, shows them as tags
 * in mMultTagFlowLayout and attaches goodsRightsSelectListener. Each change of selection shows a
 * loading overlay; 500 ms later itemSelect joins the chosen names into rights_selectstr and
 * displays them. Submit refuses while rights_selectstr is empty; otherwise it stores the string in
 * local and calls submitGoodsData. submitGoodsData uploads local as JSON on a new thread, and on a
 * "success" reply passes the JSON to mCallback and closes the sheet.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.R;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiRightsInfo;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GoodsUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GoodsModifyRightsDialog extends BaseBottomSheetDialog {
    TextView ivPopupWindowClose;
    TextView tvOriginalRights;
    TagFlowLayout mMultTagFlowLayout ;
    TextView tvTitle;
    TextView tvSubmit;
    TextView rights_select;
    private View view = null;
    private final String TAG = "GoodsModifyPriceDialog ";
    private final Context mContext;
    private BaiChuangHuiGoods baiChuangHuiGoods = null;
    /**
     * Working copy whose rights field is replaced on submit; it is serialized for the upload and
     * for mCallback.
     */
    private final BaiChuangHuiGoods local = new BaiChuangHuiGoods();
    private StringTagAdapter mRightsStringTagAdapter;
    /**
     * Parsed reply of the rights request; only each entry's name is copied into rights_list, which
     * backs the tag adapter.
     */
    private List<BaiChuangHuiRightsInfo> rightslist = null;
    private final List<String> rights_list = new ArrayList<>();

    /**
     * Current selection joined by '#'. It is empty until the first selection, and submit is
     * blocked while it stays empty.
     */
    private String rights_selectstr = "";

    private final HzsResultCallback mCallback;

    public GoodsModifyRightsDialog(BaiChuangHuiGoods baiChuangHuiGoods, Context context, HzsResultCallback hzsResultCallback) {
        this.baiChuangHuiGoods = baiChuangHuiGoods;
        this.mContext = context;
        this.mCallback = hzsResultCallback;
    }

    @Override
    public int getHeight() {
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        return heightPixels - 600;
    }

    /**
     * Joins the names with '#': for ["A","B","C"] the loop builds "A#B#C#" and the last character
     * is then cut, giving "A#B#C". An empty list returns "" straight away.
     */
    private String getRightsStr(List<String> declaredata) {
        if (declaredata.size() == 0) {
            return "";
        }
        String str = "";
        for (String data : declaredata) {
            str = str + data+ "#";
        }
        if (!"".equals(str)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Runs from the delayed task in onSubscribe. It stores the joined selection, shows it after
     * the "商品权益：" prefix and closes the overlay that onSubscribe opened, if one exists.
     */
    private void itemSelect(List<String> data) {
        rights_selectstr = getRightsStr(data);
        rights_select.setText("商品权益：" + rights_selectstr);
        if (null != loadingDialog){
            loadingDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 视图绑定
        view = inflater.inflate(R.layout.dialog_modify_rights, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_pop_close);
        tvOriginalRights = view.findViewById(R.id.tv_original_rights);
        mMultTagFlowLayout = view.findViewById(R.id.rights_list);
        rights_select = view.findViewById(R.id.rights_select);
        tvSubmit = view.findViewById(R.id.tv_submit);
        progressDialog = new LoadingDialog(mContext);
        tvTitle.setText("权益修改");
        GoodsUtils.initGoodsLocal(baiChuangHuiGoods, local);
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
        // The original rights are shown only as read-only text.
        tvOriginalRights.setText("原权益：" + baiChuangHuiGoods.getGoodsRights());
        // The rights list arrives asynchronously; until it does, no tags exist, so nothing can be
        // selected and submit keeps showing the prompt.
        TaskRequestInterface.requestGoodsRightsAll(new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A reply containing "failback" leaves the tag list empty.
                if (s.trim().contains("failback")) {
                    return;
                }
                //从json结构拆分
                rightslist = JsonUtils.parseList(s.trim(), BaiChuangHuiRightsInfo.class);
                for (int i = 0; i < rightslist.size(); i++) {
                    BaiChuangHuiRightsInfo info = rightslist.get(i);
                    rights_list.add(info.getRightsname());
                }
                mRightsStringTagAdapter = new StringTagAdapter(mContext, rights_list);
                mMultTagFlowLayout.setAdapter(mRightsStringTagAdapter);
                // The selection listener is attached only after the adapter has been built from
                // the full list of names.
                mRightsStringTagAdapter.setOnSubscribeListener(new goodsRightsSelectListener());
            }

            @Override
            public void onError(String e) {

            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                } else {
                    // rights_selectstr is set only by itemSelect, so a submit within 500 ms of a
                    // tap still sees the previous selection.
                    if (!"".equals(rights_selectstr)) {
                        local.setGoodsRights(rights_selectstr);
                        submitGoodsData();
                    } else {
                        ToastUtils.showSafeToast(mContext, "请选择商品权益");
                    }
                }
            }
        });
        return view;
    }

    private LoadingDialog progressDialog;

    private void submitGoodsData() {
        // Disabled before the upload so that repeated taps cannot start a second one.
        tvSubmit.setEnabled(false);
        progressDialog.setMessage("商品权益修改中");
        progressDialog.dialogShow();
        new Thread() {
            @Override
            public void run() {
                TaskRequestInterface.GoodsRePush(JsonUtils.toJson(local), "", new ArrayList<>(), new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Converts progress to a percentage with two decimals: 0.25 gives
                        // round(2500) / 100 = 25.0, shown as "25.0%".
                        float scale = Math.round((progress * 10000)) * 1.0f / 100;
                        progressDialog.setMessage(scale + "%");
                    }

                    @Override
                    public void onSuccess(String s) {
                        progressDialog.dismiss();
                        if ("success".equals(s.trim())) {
                            ToastUtils.showSafeToast(mContext, "修改成功");
                            mCallback.onSuccess(JsonUtils.toJson(local));
                            GoodsModifyRightsDialog.this.dismiss();
                        } else {
                            ToastUtils.showSafeToast(mContext, "修改失败，请稍后重试");
                            // Enabled again through post, so the change runs on the thread that
                            // owns the button.
                            tvSubmit.post(() -> tvSubmit.setEnabled(true));
                        }
                    }

                    @Override
                    public void onError(String e) {
                        progressDialog.dismiss();
                        // An error closes the progress dialog and allows a retry, without a toast.
                        tvSubmit.post(() -> tvSubmit.setEnabled(true));
                    }
                });
            }
        }.start();
    }

    /**
     * Overlay shown while a selection is being applied. It is null until the first selection,
     * which is why itemSelect checks it.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onSubscribe gets its overlay from LoadingDialog.getInstance;
        // LoadingDialog.setInstanceNull is called here once the sheet is destroyed.
        LoadingDialog.setInstanceNull();
    }

    /**
     * Receives the full list of selected names on every change of selection; the private
     * constructor means only this dialog creates it.
     */
    public class goodsRightsSelectListener implements OnFlexboxSubscribeListener<String> {
        private goodsRightsSelectListener() {}

        @Override
        public void onSubscribe(List<String> data) {
            loadingDialog = LoadingDialog.getInstance(getActivity());
            // A failure to show the overlay is only logged, so the selection is still applied
            // below.
            try {
                loadingDialog.dialogShow();
            } catch (Exception e) {
                LogUtils.e("" + e);
            }
            // The selection is applied 500 ms later. Each change schedules its own itemSelect with
            // its own list, so the last one to run decides rights_selectstr.
            UIUtils.postTaskDelay(() -> itemSelect(data), 500);
        }
    }
}
