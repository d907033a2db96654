/*
 * Shows a bottom sheet that edits the sort number of one shop category. The field starts with the
 * category's current number, and each edit enables the confirm button only while the field is
 * non-empty. Confirming parses the number, rejects it if any category in mDates already has it,
 * writes it into the category object and sends an "updatenum" update whose result goes to the
 * caller's callback. The dialog does not close itself after sending.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.R;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.List;

public class GoodsCategorySortDialog extends BaseBottomSheetDialog {
    private final String TAG = "GoodsCategorySortDialog ";
    TextView tv_title;
    TextView ivPopupWindowClose;
    EditText mEtCreateName;
    TextView mTvCreate;
    private View view;
    private Context mContext;
    /**
     * Used only to check the new number for duplicates.
     */
    private List<GroundShopCategory> mDates;
    /**
     * Changed in place: its number is set before the update request is sent.
     */
    private GroundShopCategory mGroundShopCategory;
    private HzsResultCallback mCallback;

    public GoodsCategorySortDialog(List<GroundShopCategory> dates, GroundShopCategory category, Context context, HzsResultCallback callback) {
        this.mDates = dates;
        this.mContext = context;
        this.mCallback = callback;
        this.mGroundShopCategory = category;
    }

    @Override
    public int getHeight() {
        // Leaves 600 pixels of screen height above the sheet.
        return getResources().getDisplayMetrics().heightPixels - 600;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dailog_creat_group_layout, container);
        tv_title = view.findViewById(R.id.tvTitle);
        ivPopupWindowClose = view.findViewById(R.id.ivPopupWindowClose);
        mEtCreateName = view.findViewById(R.id.et_create_name);
        mTvCreate = view.findViewById(R.id.tvCreat);
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                GoodsCategorySortDialog.this.dismiss();
            }
        });
        // The watcher is added after this setText, so the prefill does not run afterTextChanged,
        // and the confirm button has no listener until the user edits the field.
        mEtCreateName.setText(String.valueOf(mGroundShopCategory.getCategorynum()));
        mEtCreateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = mEtCreateName.getText().toString();
                boolean isEmpty = TextUtils.isEmpty(s1);
                // Each edit calls setCreateEnable again, which replaces the confirm listener.
                setCreateEnable(!isEmpty);
            }
        });

        return view;
    }

    /**
     * Attaches the confirm handler when enable is true, and removes it and makes the button
     * unclickable when false.
     */
    private void setCreateEnable(boolean enable) {
        if (enable) {
            mTvCreate.setClickable(true);
            mTvCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) return;
                    String groupNameString = mEtCreateName.getText().toString();
                    if ("".equals(groupNameString)) {
                        ToastUtils.showSafeToast(mContext, "请填写类目序号");
                        return;
                    }
                    // Text that is not a whole number makes parseInt throw NumberFormatException
                    // here.
                    int num = Integer.parseInt(groupNameString);
                    // Compares with every category in mDates, including the edited one if it is in
                    // that list, so entering an unchanged number, such as 3 when the category is
                    // already 3, is rejected as a duplicate.
                    for (GroundShopCategory category : mDates) {
                        if (num == category.getCategorynum()) {
                            ToastUtils.showSafeToast(mContext, "请填写非重复序号");
                            return;
                        }
                    }
                    // The number is written into the shared category object before the request, so
                    // it stays changed even if the update fails.
                    mGroundShopCategory.setCategorynum(Integer.parseInt(mEtCreateName.getText().toString()));
                    // The reply goes straight to the caller's callback; this dialog neither reads
                    // it nor closes.
                    TaskRequestInterface.ShopCategoryUpdate("updatenum", mGroundShopCategory, mCallback);
                }
            });
        } else {
            // Removing the listener as well as clearing clickable means taps on the empty field do
            // nothing.
            mTvCreate.setClickable(false);
            mTvCreate.setOnClickListener(null);
        }
    }
}
