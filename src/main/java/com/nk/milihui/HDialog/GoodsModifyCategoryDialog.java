/*
 * Bottom-sheet dialog that changes a goods item's second-level category. It copies the goods into
 * `local` and lists the names of the given categories as tags. It marks the original category by
 * matching the goods' second-category value against each category id. A tag selection is joined
 * with "#" into `goodsSecondcategory` after a delayed post of 500. Submit maps that name back to a
 * category id in `local`, then re-pushes it on a new thread and reports the JSON of `local` to the
 * caller when the reply is "success".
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
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiSubType;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiSuperType;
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

public class GoodsModifyCategoryDialog extends BaseBottomSheetDialog {

    private View view;
    private final String TAG = "GoodsModifyPriceDialog ";

    TextView ivPopupWindowClose;
    TextView tvOriginalFirst;
    TextView tvOriginalSecond;
    TagFlowLayout mSingleTagFlowLayout;
    TextView goods_firstcat;
    TagFlowLayout mSingleTagFlowLayoutSecond;
    TextView goods_secondcat;
    TextView tvSubmit;

    TextView tvTitle;
    private BaiChuangHuiGoods baiChuangHuiGoods;

    private final Context mContext;
    private final HzsResultCallback mCallback;
    /**
     * Used twice: to build the tag names, and on submit to turn the chosen name back into a
     * category id.
     */
    private List<GroundShopCategory> groundShopCategoryList;
    private final BaiChuangHuiGoods local = new BaiChuangHuiGoods();
    private final List<BaiChuangHuiSuperType> superlist = new ArrayList<>();
    private final List<String> first_catlist = new ArrayList<>();
    /**
     * Stays "" unless `firstCategorySelectListener` runs. Submit rejects only the value "推荐" here,
     * so "" still passes.
     */
    private String goodsFirstcategory = "";
    private StringTagAdapter mFirstCategoryStringTagAdapter;
    private final List<BaiChuangHuiSubType> sublist = new ArrayList<>();
    private StringTagAdapter mSecondCategoryStringTagAdapter;
    private String goodsSecondcategory = "";

    /**
     * The category whose id equals the goods' current second-category value; it stays null when
     * there is no match.
     */
    GroundShopCategory groundShopCategoryOrigin = null;

    private List<GroundShopCategory> childCategory = new ArrayList<>();
    private LoadingDialog loadingDialog = null;
    private LoadingDialog progressDialog;

    public GoodsModifyCategoryDialog(BaiChuangHuiGoods data, List<GroundShopCategory> groundShopCategoryList, Context mContext, HzsResultCallback mCallback) {
        baiChuangHuiGoods = data;
        this.mContext = mContext;
        this.mCallback = mCallback;
        this.groundShopCategoryList = groundShopCategoryList;
    }

    @Override
    public int getHeight() {
        // Screen height minus 300 pixels; for example, a 2400-pixel screen gives 2100.
        return getResources().getDisplayMetrics().heightPixels-300;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_goods_modify_category, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.tv_close);
        tvOriginalFirst = view.findViewById(R.id.tv_original_first);
        tvOriginalSecond = view.findViewById(R.id.tv_original_second);
        mSingleTagFlowLayout = view.findViewById(R.id.id_flowlayout_first);
        goods_firstcat = view.findViewById(R.id.goods_firstcat);
        mSingleTagFlowLayoutSecond = view.findViewById(R.id.id_flowlayout_second);
        goods_secondcat = view.findViewById(R.id.goods_secondcat);
        tvSubmit = view.findViewById(R.id.tv_submit);
        progressDialog = new LoadingDialog(mContext);

        tvTitle.setText("类目修改");

        //将baichuang中传递过来的商品属性拷贝到本地商品
        GoodsUtils.initGoodsLocal(baiChuangHuiGoods,local);

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });

        //填充原来的商品类目
        List<String> second_catlist = new ArrayList<>();
        // Tags follow the order of `groundShopCategoryList`. If several categories share the
        // matching id, the last one becomes the original.
        for (GroundShopCategory category : groundShopCategoryList) {
            second_catlist.add(category.getCategoryName());
            // `equals` is called on the goods' second-category value, so that value must not be
            // null here.
            if (baiChuangHuiGoods.getGoodsSecondcategory().equals(category.getCategoryId())) {
                groundShopCategoryOrigin = category;
            }
        }

        if (groundShopCategoryOrigin == null) {
            tvOriginalSecond.setText("原类目：无");
        } else {
            tvOriginalSecond.setText("原类目：" + groundShopCategoryOrigin.getCategoryName());
        }

        // Built from the full passed list, so all categories are offered at once without first
        // picking a first-level category.
        mSecondCategoryStringTagAdapter = new StringTagAdapter(mContext, second_catlist);
        mSingleTagFlowLayoutSecond.setAdapter(mSecondCategoryStringTagAdapter);
        mSecondCategoryStringTagAdapter.setOnSubscribeListener(new secondCategorySelectListener());

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //修改商品类目
                if (!"推荐".equals(goodsFirstcategory) && !goodsSecondcategory.equals("")) {
                    if (!"".equals(goodsSecondcategory)) {
                        // Maps the chosen name back to its id. A multi-tag value such as "A#B"
                        // matches no name, so `local` keeps the id it copied and is sent as it is.
                        for (GroundShopCategory category : groundShopCategoryList) {
                            if (goodsSecondcategory.equals(category.getCategoryName())) {
                                // When names repeat, the last matching category's id is the one
                                // written.
                                local.setGoodsSecondcategory(category.getCategoryId());
                            }
                        }
                        submitGoodsData();
                    } else {
                        ToastUtils.showSafeToast(mContext, "请选择二级目录类别");
                    }
                } else {
                    ToastUtils.showSafeToast(mContext, "类目选择不正确");
                }
            }
        });
        return view;
    }

    /******************** 一级分类设置 ********************/
    public class firstCategorySelectListener implements OnFlexboxSubscribeListener<String> {

        /**
         * Private constructor: only code in this dialog can create this listener.
         */
        private firstCategorySelectListener() {
        }

        @Override
        public void onSubscribe(final List<String> testList) {
            // Picking a first-level category clears any second-level choice, so an old selection
            // cannot pair with a new parent.
            goodsFirstcategory = getRightsStr(testList);
            goods_firstcat.setText("一级类目：" + goodsFirstcategory);
            goods_secondcat.setText("");
            goodsSecondcategory = "";

            //未匹配到一级类目时按0处理
            int superId = 0;
            for (int i = 0; i < superlist.size(); i++) {
                // Names are compared after trimming, and the first match wins; for example, " Food
                // " matches a super type named "Food".
                if (goodsFirstcategory.trim().equals(superlist.get(i).getSuperTypename().trim())) {
                    superId = superlist.get(i).getSuperId();
                    break;
                }
            }

            new ArrayList<>();
            List<String> second_catlist = new ArrayList<>();
            // Keeps the subtypes whose super type id equals `superId`. When there is no match,
            // `superId` stays 0, so only subtypes whose super type id is 0 are kept.
            for (int i = 0; i < sublist.size(); i++) {
                if (superId == sublist.get(i).getSupertypeId()) {
                    LogUtils.d("SuperTypeIndex text:" + superId);
                    second_catlist.add(sublist.get(i).getSubtypeName());
                }
            }

            // The adapter is replaced, not refilled, so the new one needs the second-level
            // listener attached again.
            mSecondCategoryStringTagAdapter = new StringTagAdapter(mContext, second_catlist);
            mSingleTagFlowLayoutSecond.setAdapter(mSecondCategoryStringTagAdapter);

            mSecondCategoryStringTagAdapter.setOnSubscribeListener(new secondCategorySelectListener());
        }
    }

    //将选中项以"#"拼接
    private String getRightsStr(List<String> testList){
        // Returns "" for no selection. Otherwise the items are joined with "#", so ["X"] gives "X"
        // and ["X","Y"] gives "X#Y".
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

    /******************** 二级分类设置 ********************/
    public class secondCategorySelectListener implements OnFlexboxSubscribeListener<String> {

        private secondCategorySelectListener() {
        }

        @Override
        public void onSubscribe(final List<String> testList) {
            loadingDialog = LoadingDialog.getInstance(getActivity());
            try{
                // The show call is wrapped so that a failure only logs and the delayed update
                // below still runs.
                loadingDialog.dialogShow();
            }catch (Exception e){
                LogUtils.e("" + e);
            }

            // The selected list is applied after the delay, and `itemSelect` then closes the
            // loading dialog.
            UIUtils.postTaskDelay(() -> itemSelect(testList), 500);

        }
    }

    //item选择完成，更新UI
    private void itemSelect(final List<String> indexs){
        // This holds the category name, not its id; submit converts it by name lookup.
        goodsSecondcategory = getRightsStr(indexs);
        goods_secondcat.setText("类目：" + goodsSecondcategory);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //提交商品信息
    private void submitGoodsData() {
        // Disabling submit prevents parallel pushes; only an error or a failed reply turns it back
        // on.
        tvSubmit.setEnabled(false);
        progressDialog.setMessage("商品所属类目修改中");
        progressDialog.dialogShow();
        new Thread() {
            public void run() {
                List mFileArray = new ArrayList<>();
                ArrayList<File> imageFilelist = new ArrayList<File>();
                // The whole `local` copy goes out as JSON with an empty file list, so every field
                // copied in `onCreateView` is sent again along with the new category id.
                TaskRequestInterface.GoodsRePush(JsonUtils.toJson(local), "", imageFilelist, new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Shows upload progress as a percentage with two decimals; for example,
                        // 0.5 gives "50.0%".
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
                        // Any reply other than a trimmed "success" shows the retry toast and keeps
                        // the dialog open.
                        if ("success".equals(data.trim())) {
                            ToastUtils.showSafeToast(mContext, "修改成功");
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
        // Resets the shared `LoadingDialog` instance used by the selection listener once this
        // dialog is destroyed.
        LoadingDialog.setInstanceNull();
    }
}
