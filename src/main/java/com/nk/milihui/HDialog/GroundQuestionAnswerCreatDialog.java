/*
 * Bottom sheet for creating one questionnaire answer option, either text-only or image-only
 * depending on the type string it is given. It keeps one QuestionnaireGroundAnswer, fills it with
 * empty defaults when the view is built, and updates it from the text field or the picked image.
 * Image picking goes through an activity-result launcher that opens ImageGridActivity. Each picked
 * path is then posted to a Handler, which stores the path in the answer and shows a preview. The
 * create button checks the field the current type needs, then hands the answer to the callback as
 * JSON.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.R;
import com.nk.milihui.HBean.QuestionnaireGroundAnswer;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * The sheet does not dismiss itself after creating; closing is left to the cancel button or the
 * caller.
 */
public class GroundQuestionAnswerCreatDialog extends BaseBottomSheetDialog {

    private final String TAG = "GoodsCategoryCreatDialog ";
    private Context mContext = null;
    private HzsResultCallback mCallback = null;
    /**
     * Only the text-only and image-only values change the layout and the checks; any other value
     * keeps the inflated visibility and skips validation.
     */
    private String type = "";

    TextView ivPopupWindowClose;
    TextView tv_title;
    ImageView mIvCover;
    TextView tv_name;
    DataEditTextView etNote;
    TextView mTvCreate;
    private View view;

    /**
     * One instance for the sheet's lifetime, shared by onCreateView, the create listener and the
     * handler.
     */
    private final QuestionnaireGroundAnswer answer = new QuestionnaireGroundAnswer();

    public GroundQuestionAnswerCreatDialog(String type, Context context, HzsResultCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
        this.type = type;
    }

    @Override
    public int getHeight() {
        // Leaves 300 px above the sheet: a 2400 px display gives a 2100 px sheet.
        int height = getResources().getDisplayMetrics().heightPixels - 300;
        return height;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_ground_answer_creat, container);
        tv_title = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.tv_cancel);
        mIvCover = view.findViewById(R.id.iv_cover);
        tv_name = view.findViewById(R.id.tv_name);
        etNote = view.findViewById(R.id.et_note);
        mTvCreate = view.findViewById(R.id.tv_create);

        // Text-only hides the image box and shows the name and text field; image-only does the
        // reverse.
        if ("仅文字".equals(type)) {
            mIvCover.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
            etNote.setVisibility(View.VISIBLE);
        } else if ("仅图片".equals(type)) {
            mIvCover.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.GONE);
            etNote.setVisibility(View.GONE);
        }

        // The defaults are empty strings, the current time and a select count of 0; the empty
        // answerImage is what the image-only check tests for.
        answer.setAnswerId("");
        answer.setAnswerType("");
        answer.setAnswerText("");
        answer.setQuestionId("");
        answer.setAnswerCreat(new Date());
        answer.setAnswerImage("");
        answer.setAnswerSelectnum(0);
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });
        tv_title.setText("创建选项");
        mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The picker's limit is set just before launch, so the grid allows a single image.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                selectImageActivityResultLauncher.launch(intent);
            }
        });
        mTvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                String s = etNote.getText().toString();
                if ("仅文字".equals(type)) {
                    // Only a fully empty string is rejected; the text is not trimmed, so a lone
                    // space passes and becomes the answer text.
                    if ("".equals(s)) {
                        ToastUtils.showSafeToast(mContext, "请填写选项内容");
                        return;
                    } else {
                        answer.setAnswerText(s);
                    }
                } else if ("仅图片".equals(type)) {
                    // The image path is set only by the handler, so this stays empty until a pick
                    // has been delivered.
                    if ("".equals(answer.getAnswerImage())) {
                        ToastUtils.showSafeToast(mContext, "请选择图片");
                        return;
                    }
                }
                // Serializes the whole answer, including the empty id and question id defaults,
                // and passes the JSON string to the caller.
                mCallback.onSuccess(JsonUtils.toJson(answer));
            }
        });
        return view;
    }

    /**
     * Registered as a field initializer so it happens while the fragment is being constructed,
     * which AndroidX requires before the fragment is created.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();

                    // Only the picker's own result code with data is handled; a cancel or a back
                    // press leaves the answer unchanged.
                    if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                        data.getBooleanExtra("isOrigin", false);
                        // The picked images arrive as a serialized list under
                        // "extra_result_items".
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        // Each item becomes one message; with a limit of 1 there is normally one,
                        // and if several arrive the last one handled wins because each overwrites
                        // answerImage.
                        for (int i = 0; i < images.size(); i++) {
                            ImageItem imageItem = images.get(i);
                            Message msg = new Message();
                            msg.what = 0xAAAAAAAA;
                            msg.obj = imageItem.path;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
    );

    /**
     * Created with no Looper, so it binds to the thread that constructs the fragment, and its
     * messages run there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other tag are ignored.
            if (msg.what == 0xAAAAAAAA) {
                String imgUrl = msg.obj.toString();
                LogUtils.d(imgUrl);
                // The path is stored before the existence check, so a missing file still counts as
                // "image chosen" for the create check, and only the preview and a toast differ.
                answer.setAnswerImage(imgUrl);
                File file = new File(imgUrl);
                if (file.exists()) {
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        BitmapFactory bitmapFactory = new BitmapFactory();
                        // Decodes the whole file at full size for the preview; a null result
                        // leaves the image view without a bitmap.
                        Bitmap bitmap = bitmapFactory.decodeStream(fis);
                        mIvCover.setImageBitmap(bitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // The stream is closed in finally, whether or not decoding succeeded.
                        if (fis != null) {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    ToastUtils.showSafeToast(mContext, "图片不存在");
                }
            }
        }
    };
}
