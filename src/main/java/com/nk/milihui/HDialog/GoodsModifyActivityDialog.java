/*
 * Bottom-sheet dialog that replaces a goods item's activity. It copies the passed goods into
 * `local`, shows the original activity, then requests the activity list and turns the activity
 * names into tags. A tag selection is joined with "#" behind a loading dialog, after a delayed
 * post of 500, and is stored in `goodsActivityStr`. Submit writes that string into `local` and
 * re-pushes it on a new thread. When the reply is "success", the caller's callback receives
 * `local` as JSON and the dialog closes.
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
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsActivity;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GoodsModifyActivityDialog extends BaseBottomSheetDialog {

    private View view;
    private final String TAG = "GoodsModifyPriceDialog ";

    TextView ivPopupWindowClose;
    TextView tvOriginalActivity;
    TagFlowLayout mSingleTagFlowLayoutActivity;
    TextView goods_activity;
    TextView tvSubmit;

    TextView tvTitle;
    private BaiChuangHuiGoods baiChuangHuiGoods;

    private final Context mContext;
    private final HzsResultCallback mCallback;
    /**
     * Working copy that submit edits and sends, so the goods object passed to the constructor is
     * not what gets changed here.
     */
    private final BaiChuangHuiGoods local = new BaiChuangHuiGoods();
    private StringTagAdapter mActivityStringTagAdapter;
    /**
     * Replaced with the parsed reply when the activity request succeeds; its order matches the
     * names in `activity_list`.
     */
    private List<BaiChuangHuiGoodsActivity> activitylist = new ArrayList<>();
    /**
     * Names shown as tags. Each successful reply appends to this list without clearing it first.
     */
    private final List<String> activity_list = new ArrayList<>();

    /**
     * An empty string means nothing is selected, and submit refuses to send while it is empty.
     */
    private String goodsActivityStr = "";
    /**
     * Taken from the shared `LoadingDialog.getInstance` on each selection and dismissed once the
     * delayed selection update runs.
     */
    private LoadingDialog loadingDialog = null;
    private LoadingDialog progressDialog;

    /**
     * Only stores the arguments; every view is looked up later, in `onCreateView`.
     */
    public GoodsModifyActivityDialog(BaiChuangHuiGoods data, Context mContext, HzsResultCallback mCallback) {
        baiChuangHuiGoods = data;
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public int getHeight() {
        // Height is the screen height minus 600 pixels; for example, a 2400-pixel screen gives
        // 1800.
        return getResources().getDisplayMetrics().heightPixels-600;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_goods_modify_activity, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.tv_close);
        tvOriginalActivity = view.findViewById(R.id.tv_original_activity);
        mSingleTagFlowLayoutActivity = view.findViewById(R.id.id_flowlayout);
        goods_activity = view.findViewById(R.id.goods_activity);
        tvSubmit = view.findViewById(R.id.tv_submit);
        // Created here rather than in the constructor so that each new view gets its own progress
        // dialog tied to `mContext`.
        progressDialog = new LoadingDialog(mContext);

        tvTitle.setText("活动修改");

        //将baichuang中传递过来的商品属性拷贝到本地商品
        GoodsUtils.initGoodsLocal(baiChuangHuiGoods,local);

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are ignored, so one burst of taps closes the dialog once.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        //填充原来的商品活动
        tvOriginalActivity.setText("原活动：" + baiChuangHuiGoods.getGoodsActivity());

        //获取所有商品活动
        TaskRequestInterface.requestGoodsActivity(new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A reply containing "failback" leaves the tag area empty; no selection can then
                // be made, so submit keeps showing the "choose an activity" toast.
                if (data.trim().contains("failback")) {
                    //获取失败，不做处理
                } else {
                    activitylist = JsonUtils.parseList(data.trim(), BaiChuangHuiGoodsActivity.class);
                    for (int i = 0; i < activitylist.size(); i++) {
                        BaiChuangHuiGoodsActivity feed = activitylist.get(i);
                        activity_list.add(feed.getActivityname());
                    }

                    // The adapter and its selection listener exist only after a successful reply,
                    // so before that no tag can change `goodsActivityStr`.
                    mActivityStringTagAdapter = new StringTagAdapter(mContext, activity_list);
                    mSingleTagFlowLayoutActivity.setAdapter(mActivityStringTagAdapter);
                    mActivityStringTagAdapter.setOnSubscribeListener(new activitySelectListener());
                }
            }

            @Override
            public void onError(String message) {

            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //修改商品活动
                if (!"".equals(goodsActivityStr)) {
                    // `local` is changed only when a selection exists, so a refused submit leaves
                    // the copied activity untouched.
                    local.setGoodsActivity(goodsActivityStr);

                    submitGoodsData();
                } else {
                    ToastUtils.showSafeToast(mContext, "请选择商品活动");
                }

            }
        });
        return view;
    }

    //将选中项以"#"拼接
    private String getRightsStr(List<String> testList){
        // An empty selection returns "" directly. Otherwise each item gets a trailing "#", and the
        // last one is cut off: ["A","B"] gives "A#B#", which becomes "A#B".
        if(testList.size() == 0)
        {
            return "";
        }
        String returnStr = "";
        Iterator iterator = testList.iterator();
        while(iterator.hasNext()){
            returnStr += iterator.next()+"#";
        }

        if(!"".equals(returnStr)){
            returnStr = returnStr.substring(0, returnStr.length()-1);
        }

        return returnStr;
    }

    /******************** 活动选择设置 ********************/
    public class activitySelectListener implements OnFlexboxSubscribeListener<String> {

        /**
         * Private constructor: only this dialog creates the listener, when the adapter is built.
         */
        private activitySelectListener() {
        }

        @Override
        public void onSubscribe(final List<String> testList) {
            loadingDialog = LoadingDialog.getInstance(getActivity());
            // A failure to show the loading dialog is only logged, so the selection is still
            // applied afterwards.
            try{
                loadingDialog.dialogShow();
            }catch (Exception e){
                LogUtils.e("" + e);
            }

            // The selected list is applied later, through the delayed post, and `itemSelect` then
            // hides the loading dialog that was shown above.
            UIUtils.postTaskDelay(() -> itemSelect(testList), 500);

        }
    }

    //item选择完成，更新UI
    private void itemSelect(final List<String> indexs){
        // Clearing every tag yields "", which puts submit back into its refusing state.
        goodsActivityStr = getRightsStr(indexs);
        goods_activity.setText("活动：" + goodsActivityStr);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //提交商品信息
    private void submitGoodsData() {
        // The button stays disabled until an error or a non-"success" reply re-enables it, so a
        // second submit cannot start while one is running.
        tvSubmit.setEnabled(false);
        progressDialog.setMessage("商品活动修改中");
        progressDialog.dialogShow();
        new Thread() {
            public void run() {
                List mFileArray = new ArrayList<>();
                ArrayList<File> imageFilelist = new ArrayList<File>();
                // Sends `local` as JSON together with an empty string and an empty file list, so
                // no images go with this change.
                TaskRequestInterface.GoodsRePush(JsonUtils.toJson(local), "", imageFilelist, new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Progress becomes a percentage with two decimals: 0.12345 × 10000 =
                        // 1234.5, which rounds to 1235, and 1235 / 100 gives "12.35%".
                        progressDialog.setMessage(Math.round(progress * 10000) * 1.0f / 100 + "%");
                    }

                    @Override
                    public void onError(String message) {
                        progressDialog.dismiss();
                        tvSubmit.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(String data) {
                        progressDialog.dismiss();
                        // Only a reply that equals "success" after trimming counts; any other text
                        // is treated as a failure.
                        if ("success".equals(data.trim())) {
                            ToastUtils.showSafeToast(mContext, "修改成功");
                            // The caller gets the edited copy as JSON, not the original goods
                            // object.
                            mCallback.onSuccess(JsonUtils.toJson(local));
                            dismiss();
                        } else {
                            ToastUtils.showSafeToast(mContext, "修改失败，请稍后重试");
                            tvSubmit.setEnabled(true);
                        }
                    }
                });

            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared instance handed out by `LoadingDialog.getInstance`, so a later
        // selection does not reuse the one tied to this dialog's activity.
        LoadingDialog.setInstanceNull();
    }
}
