/*
 * Shows a bottom sheet for replying to a PublicReview with text and picked images. Tapping a grid
 * cell launches the image picker through an ActivityResultLauncher. Each picked path is posted
 * through a Handler into datas, which backs the grid adapter. Submit checks the text and calls
 * ReplyItem. ReplyItem builds a PublicReviewItem, compresses the images and uploads both. It then
 * deletes the compressed copies and forwards the trimmed server reply to the caller's callback.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HBean.PublicReview;
import com.nk.milihui.HBean.PublicReviewItem;
import com.nk.milihui.HUtils.EmojiFilter;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;
import com.nk.milihui.imagepicker.view.ExpandGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.HUtils.JsonUtils;

public class PublicReviewReplyDialog extends BaseBottomSheetDialog {
    private final String TAG = "ReportDialog ";
    private final Context mContext;

    TextView ivPopupWindowClose;
    TextView tvTitle;
    LinearLayout llJuZheng;
    ExpandGridView textcopywriting_gw;
    DataEditTextView username;
    TextView tvSubmit;
    private View view;
    private GridViewAddImgesNumAdpter gridViewAddImgesAdpter = null;
    /**
     * The same list object is given to the grid adapter. The Handler appends to it and then
     * notifies the adapter.
     */
    private List<Map<String,Object>> datas;

    private final HzsResultCallback mCallback;
    private LoadingDialog loadingDialog;
    private PublicReview publicReview = null;
    public PublicReviewReplyDialog(Context context, PublicReview publicReview, HzsResultCallback callback) {
        mContext = context;
        mCallback = callback;
        this.publicReview = publicReview;
    }
    @Override
    public int getHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The sheet is the screen height minus 400 pixels, so a 2400-pixel screen gives 2000.
        return dm.heightPixels - 400;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_public_review_reply,container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);
        llJuZheng = view.findViewById(R.id.ll_juzheng);
        textcopywriting_gw = view.findViewById(R.id.other_add_gridview);
        username = view.findViewById(R.id.et_coach_username);
        tvSubmit = view.findViewById(R.id.tv_submit);

        datas = new ArrayList<>();
        gridViewAddImgesAdpter = new GridViewAddImgesNumAdpter(datas, getContext(), 4);
        textcopywriting_gw.setAdapter(gridViewAddImgesAdpter);
        textcopywriting_gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) return;
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Every cell tap opens the picker, whatever its position, including taps on images
                // already added.
                selectImageActivityResultLauncher.launch(intent);
            }
        });

        loadingDialog = new LoadingDialog(mContext);
        tvTitle.setText("添加回复");
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                final String reason = username.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input is treated as empty.
                if (reason.equals("")) {
                    ToastUtils.showSafeToast(mContext, "请填写回复信息");
                }else if(EmojiFilter.containsEmoji(reason)) {
                    ToastUtils.showSafeToast(mContext, "不支持emoji字符");
                }else {
                    ReplyItem(reason,gridViewAddImgesAdpter);
                }
            }
        });
        return view;
    }
    private void ReplyItem(String content, final GridViewAddImgesNumAdpter gridViewAddImgesAdpter) {
        PublicReviewItem publicReviewItem = new PublicReviewItem();
        // equals is called on this value below, so it must be non-null or the submit throws.
        String sys_user = EnjoyshopApplication.getUsername2();
        publicReviewItem.setId("");
        publicReviewItem.setReviewId(publicReview.getReviewId());
        publicReviewItem.setTime(new Date());
        // If the sender equals getCreatUser, the content gets one label prefix; if the sender
        // equals getPartUser, it gets the other. Anyone else's text is sent unprefixed. The
        // creator check wins when both match.
        if (sys_user.equals(publicReview.getCreatUser()))
            publicReviewItem.setContent("参与人：" + content);
        else if (sys_user.equals(publicReview.getPartUser()))
            publicReviewItem.setContent("发布人：" + content);
        else
            publicReviewItem.setContent(content);
        publicReviewItem.setImage("");
        publicReviewItem.setSendUser(EnjoyshopApplication.getUsername2());
        // When there is no login object, an empty nickname is sent.
        publicReviewItem.setSendNickName(EnjoyshopApplication.getSysLogin() !=null ? EnjoyshopApplication.getSysLogin().getNickname(): "");

        String publicreviewitem = JsonUtils.toJson(publicReviewItem);
        final List<String> filepaths = new ArrayList<>();
        String path;
        List<File> fileList = new ArrayList<>();
        if(gridViewAddImgesAdpter.getImglist()!=null) {
            // This check runs before any compression and before the button is disabled. With four
            // images the toast shows, nothing is sent, and submit stays enabled.
            if(gridViewAddImgesAdpter.getImglist().size()>3){
                ToastUtils.showSafeToast(mContext, "单次最多提交三张图");
                return;
            }
            for (Map<String, Object> map : gridViewAddImgesAdpter.getImglist()) {
                // Each map must hold a "path" key. The compressed path is kept in filepaths so the
                // copy can be deleted once the request finishes.
                path = ImageUtil.CompressImage(map.get("path").toString());
                filepaths.add(path);
                File file = new File(path);
                fileList.add(file);
            }
        }
        // Submit stays disabled until one of the callbacks runs, which blocks a second upload
        // while this one is in flight.
        tvSubmit.setEnabled(false);
        TaskRequestInterface.publicReviewItemCreat(publicreviewitem, fileList, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String resultfor) {
                tvSubmit.setEnabled(true);
                // Compressed copies are deleted on success and on error alike. The dialog does not
                // dismiss itself, which leaves that to mCallback.
                ImageUtil.remove_compressimg(filepaths);
                mCallback.onSuccess(resultfor.trim());
            }
            @Override
            public void onError(String resultfor) {
                tvSubmit.setEnabled(true);
                ImageUtil.remove_compressimg(filepaths);
                mCallback.onError(resultfor.trim());
            }
        });
    }
    /**
     * As a field initializer this registers during construction, which androidx requires to happen
     * before the fragment is created.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data = result.getData();
            // Only the picker's RESULT_CODE_ITEMS with data is handled, so a cancelled pick adds
            // nothing.
            if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null){
                data.getBooleanExtra("isOrigin", false);
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for (int i = 0; i < images.size(); i++) {
                    ImageItem imageItem = images.get(i);
                    Message msg = new Message();
                    // message code for a picked image to add to the grid
                    msg.what = -1145324613;
                    msg.obj = imageItem.path;
                    // Each image becomes its own message, so the paths are added to datas in pick
                    // order.
                    handler.sendMessage(msg);
                }
            }
        }
    });
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. The list
     * changes and adapter refreshes happen there, one message at a time.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This must equal the code used when posting, otherwise picked images are silently
            // ignored.
            if (msg.what==-1145324613) {
                String path = msg.obj.toString();
                Map<String, Object> map = new HashMap<>();
                map.put("path", path);
                datas.add(map);
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
        }
    };
}
