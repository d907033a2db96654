/*
 * Shows one editable field of a ground, prefilled from the ground passed in, and saves it when the
 * toolbar's right button is tapped. The description goes to the server through a GET request.
 * Longitude and latitude first pass a number check and then go through TaskRequestInterface. Both
 * paths end in one shared callback that either shows the server's refusal or returns the new value
 * to the caller and finishes.
 */
package com.nk.milihui.easeim.section.ground.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.utils.Utils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.easeim.section.base.BaseInitActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import okhttp3.Call;

/**
 * Edits one field of a ground, picked by the "modifyType" extra (2 description, 6 longitude,
 * 7 latitude) on the ground given as JSON in "ground". Saving sends the change and, when the
 * server takes it, answers RESULT_OK with the field's name in "type" and the new value in
 * "content" (what GroundDetailDialog reads).
 */
public class GroundModifiyActivity extends BaseInitActivity {
    private EnjoyshopToolBar mToolBar;
    private EditText etContent;
    private GroundBean groundBean;
    private int modifyType;
    /**
     * The field name sent with a location update and returned in "type"; only modifyType 2, 6 and
     * 7 set it.
     */
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_modifiy_ease;
    }

    @Override
    public void initIntent(Intent intent) {
        modifyType = intent.getIntExtra("modifyType", 0);
        // Parsed here, before initView, which reads groundBean to fill the field.
        groundBean = JsonUtils.fromJson(intent.getStringExtra("ground"), GroundBean.class);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolBar = findViewById(R.id.mToolBar);
        etContent = findViewById(R.id.et_content);
        if (modifyType == 2) {
            type = "groundDescribe";
            mToolBar.setTitle("社区简介");
            etContent.setText(groundBean.getGroundDescribe());
        } else if (modifyType == 6) {
            type = "longitude";
            mToolBar.setTitle("经度");
            etContent.setText(String.valueOf(groundBean.getGroundLongitude()));
        } else if (modifyType == 7) {
            type = "latitude";
            mToolBar.setTitle("纬度");
            etContent.setText(String.valueOf(groundBean.getGroundLatitude()));
        }
        mToolBar.setRightButtonText("保存");
    }

    @Override
    public void initListener() {
        mToolBar.setRightButtonOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed, so "  12.5 " is both checked and sent as "12.5", and text made only of spaces
        // counts as empty.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showSafeToast(this, "内容不能为空");
            return;
        }
        HzsResultCallback<String> callback = new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An answer containing "failback" is a refusal, and the text before the first "##"
                // is shown: "abc##failback" shows "abc".
                if (result.contains("failback")) {
                    ToastUtils.showSafeToast(GroundModifiyActivity.this, result.split("##")[0]);
                    return;
                }
                Intent data = new Intent();
                data.putExtra("type", type);
                // The returned content is the trimmed text as typed, not a value read back from
                // the server.
                data.putExtra("content", content);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showSafeToast(GroundModifiyActivity.this, "网络异常");
            }
        };
        if (modifyType == 2) {
            // StringCallback delivers on the main thread, so the shared callback can show toasts
            // and finish the activity directly.
            OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground")
                    .addParams("id", groundBean.getGroundId())
                    .addParams("des", content)
                    .addParams("username", EnjoyshopApplication.getUsername2())
                    .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                    .addParams("interface", HttpContants.TASK_GROUND_DES_MODIFY)
                    .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network and status errors all collapse to "err", so the user only
                            // sees the generic network toast.
                            callback.onError("err");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            callback.onSuccess(response.trim());
                        }
                    });
        } else {
            try {
                // This is only a check. Double.valueOf also accepts forms such as "1e3", and the
                // string is sent as typed, not as the parsed number.
                Double.valueOf(content);
            } catch (NumberFormatException e) {
                ToastUtils.showSafeToast(this, "请输入数字");
                return;
            }
            TaskRequestInterface.GroundLocationUpdate(groundBean.getGroundId(), type, content, callback);
        }
    }
}
