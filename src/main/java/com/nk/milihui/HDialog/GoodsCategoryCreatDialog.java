/*
 * Shows a bottom sheet that creates or renames a shop's goods category, with type choosing the
 * mode: "creat" makes a new category and "update" edits the one passed in. onCreateView binds the
 * views and sets the title; when updating, it also loads the existing cover and name. A text
 * watcher keeps a character count and calls setCreateEnable, which wires the submit view only
 * while the name is non-empty. A submit click sends a create or update request, and its result
 * goes straight to the caller's callback.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TextResourceBean;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

/**
 * @decrption:商品类目创建/修改dialog
 */

public class GoodsCategoryCreatDialog extends BaseBottomSheetDialog {
    private final String TAG = "GoodsCategoryCreatDialog ";
    private Context mContext;
    /**
     * Expected to be "creat" or "update"; any other value gives no title, no prefill, and a submit
     * that sends nothing.
     */
    private String type;
    private View view;
    /**
     * Read only in update mode, where it is modified in place and sent as the update.
     */
    private GroundShopCategory mGroundShopCategory;
    private HzsResultCallback mCallback;
    TextView tv_title;
    TextView ivPopupWindowClose;
    ImageView mIvCover;
    TextView tv_name;
    TextView tvNameNum;
    TextView tv_name_limit;
    DataEditTextView mEtCreateName;
    TextView mTvCreate;
    /**
     * When set, its image URL is sent as the category cover. While it is null, a create sends an
     * empty image and an update keeps the category's current one.
     */
    private TextResourceBean textResourceBean=null;
    /**
     * The shop the new category is created under; update requests do not send it.
     */
    private String shopId;

    /**
     * The context is kept for loading the cover image with Glide.
     */
    public GoodsCategoryCreatDialog(String type, GroundShopCategory mGroundShopCategory, Context context,String shopId, HzsResultCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        this.type = type;
        this.mGroundShopCategory = mGroundShopCategory;
        this.shopId=shopId;
    }
    @Override
    public int getHeight() {
        // Screen height less 600 pixels; for example, a 2000 px screen gives a 1400 px sheet.
        return this.getResources().getDisplayMetrics().heightPixels - 600;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.goods_category_create_pop_dialog_item, container);

        tv_title = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popupWindow_close);
        mIvCover = view.findViewById(R.id.iv_cover);
        tv_name = view.findViewById(R.id.tv_name);
        tvNameNum = view.findViewById(R.id.tv_name_num);
        tv_name_limit = view.findViewById(R.id.tv_name_limit);
        mEtCreateName = view.findViewById(R.id.et_create_name);
        mTvCreate = view.findViewById(R.id.tv_create);
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });
        if ("creat".equals(type)) {
            tv_title.setText("创建类目");
        } else if ("update".equals(type)) {
            tv_title.setText("修改类目");
            //加载类目封面
            if (mGroundShopCategory.getCategoryImg() != null && !"".equals(mGroundShopCategory.getCategoryImg())) {
                GlideUtils.load(mContext, mGroundShopCategory.getCategoryImg(), mIvCover);
            }
            // This prefill happens before the watcher below is attached, so the counter and the
            // submit listener update only once the name is edited.
            mEtCreateName.setText(mGroundShopCategory.getCategoryName());
        }
        mEtCreateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = mEtCreateName.getText().toString();
                // The count is the number of Java chars; for example, "Fruit" shows 5.
                tvNameNum.setText(str.length() + "");
                // Every change re-runs setCreateEnable, so clearing the field removes the click
                // listener and typing again restores it.
                setCreateEnable(!TextUtils.isEmpty(str));
            }
        });

        return view;
    }

    /**
     * Enabling installs a fresh listener on each call, replacing the previous one; disabling
     * clears it, so taps do nothing.
     */
    private void setCreateEnable(boolean enable) {
        if (enable) {
            mTvCreate.setClickable(true);
            mTvCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    //创建类目
                    if ("creat".equals(type)){
                        if (textResourceBean==null){
                            // With no chosen image, the cover URL is sent as an empty string; the
                            // name is read at click time, not when the button was enabled.
                            TaskRequestInterface.ShopCategoryCreat("",mEtCreateName.getText().toString(),shopId,mCallback);
                        }else {
                            TaskRequestInterface.ShopCategoryCreat(textResourceBean.getTextimgurl(),mEtCreateName.getText().toString(),shopId,mCallback);
                        }
                        //修改类目
                    }else if ("update".equals(type)){
                        if (textResourceBean==null){
                            // The category object passed in is changed directly, so any holder of
                            // the same object sees the new name even if the request fails.
                            mGroundShopCategory.setCategoryName(mEtCreateName.getText().toString());
                            TaskRequestInterface.ShopCategoryUpdate(type,mGroundShopCategory,mCallback);
                        }else {
                            // A chosen image replaces the cover before both fields are sent with
                            // the update.
                            mGroundShopCategory.setCategoryImg(textResourceBean.getTextimgurl());
                            mGroundShopCategory.setCategoryName(mEtCreateName.getText().toString());
                            TaskRequestInterface.ShopCategoryUpdate(type,mGroundShopCategory,mCallback);
                        }
                    }
                }
            });
        } else {
            mTvCreate.setClickable(false);
            mTvCreate.setOnClickListener(null);
        }
    }
}
