/*
 * Shows a bottom sheet where the user edits a nickname, pre-filled from the login object given to
 * the constructor, and sends it to the server. onCreateView wires the close and submit buttons.
 * Submit trims the text, rejects an empty or too-long value with a toast, and otherwise calls
 * PushUserDate_NickName. A "success" reply updates that same login object in place and passes it,
 * as JSON, to the caller's callback.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import com.nk.milihui.HUtils.JsonUtils;

public class NickNameModifyDialog extends BaseBottomSheetDialog {

    private final String TAG = "NickNameModifyDialog ";
    TextView ivPopupWindowClose;
    DataEditTextView etNickName;
    TextView tvSubmit;
    private View view;
    private Sys_login sys_login;
    private LoadingDialog loadingDialog = null;
    private final Context mContext;
    private final HzsResultCallback mCallback;
    public NickNameModifyDialog(Sys_login sys_login,Context mContext, HzsResultCallback callback) {
        this.sys_login = sys_login;
        this.mContext = mContext;
        mCallback = callback;
    }
    @Override
    public int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The sheet is the screen height minus 600 pixels, so a 2400-pixel-tall screen gives 1800.
        return dm.heightPixels - 600;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_nick_name_modify, container);

        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        etNickName = view.findViewById(R.id.et_Nick_name);
        tvSubmit = view.findViewById(R.id.tv_submit);

        loadingDialog = new LoadingDialog(mContext);
        etNickName.setText(sys_login.getNickname());
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtil.isFastClick() returns true the tap is dropped. The submit handler
                // below applies the same check.
                if (ClickUtil.isFastClick()) return;
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                final String NickName = etNickName.getText().toString().trim();
                if ("".equals(NickName)){
                    ToastUtils.showSafeToast(mContext, "请输入昵称");
                }else if (NickName.length() > 20){
                    ToastUtils.showSafeToast(mContext, "昵称过长");
                }else {
                    PushUserDate_NickName(NickName);
                }
            }
        });
        return view;
    }
    private void PushUserDate_NickName(final String Nickname) {
        TaskRequestInterface.nickNamePush(sys_login.getUsername(), Nickname, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Any reply containing "failback" shows its text before the first "##", so
                // "msg##failback" shows "msg". A reply with no "##" is shown whole. A reply
                // matching neither branch gives no toast and no callback.
                if (s.trim().contains("failback")){
                    String[] failback_array = s.trim().split("##");
                    ToastUtils.showSafeToast(mContext,failback_array[0]);
                }else if("success".equals(s.trim())) {
                    ToastUtils.showSafeToast(mContext, "修改成功");
                    // The nickname is set before serializing so the JSON sent to mCallback carries
                    // the new value. Because sys_login is the caller's instance, the caller's
                    // object changes too.
                    sys_login.setNickname(Nickname);
                    mCallback.onSuccess(JsonUtils.toJson(sys_login));
                }
            }
            @Override
            public void onError(String resultCode) {
                // On error only a toast is shown, and mCallback is not called.
                ToastUtils.showSafeToast(mContext, "修改失败");
            }
        });
    }
}
