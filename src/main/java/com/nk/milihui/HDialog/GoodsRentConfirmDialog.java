/*
 * Bottom-sheet dialog for confirming a rent, where the user may attach up to five pictures in a
 * grid and type notes, then confirms in an alert. Picked images come back from ImageGridActivity
 * through an activity-result launcher. Each path is posted to the handler, which appends it to the
 * datas list backing the grid adapter. On confirmation the notes are stored in rentBean.
 * submitTaskData then compresses each image on a background thread and uploads the files with the
 * bean's JSON via TaskRequestInterface.confirmRentSubmit. It deletes the compressed copies
 * afterwards and reports the outcome to the caller's callback.
 */
package com.nk.milihui.HDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GridViewAddImgesAdpter;
import com.nk.milihui.HBean.BaiChuangHuiGoodsRentBean;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;
import com.nk.milihui.imagepicker.view.ExpandGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.HUtils.JsonUtils;

public class GoodsRentConfirmDialog extends BaseBottomSheetDialog {

    private TextView tvTitle;
    private  TextView ivPopupWindowClose;
    private ExpandGridView gv_img_push;
    private DataEditTextView etNotes;
    private TextView btnConfirmRent;
    private LoadingDialog ld;

    private final String TAG = "IntegralConvertDialog "; // tag

    private View view;
    private String username = "";
    private Context mContext = null;
    private HzsResultCallback mCallback = null;
    private BaiChuangHuiGoodsRentBean rentBean = null;

    /**
     * Backing list of the image grid, one map per picture holding its file path under "path";
     * created in onCreateView, appended to by the handler, and read by the pick limit.
     */
    private List<Map<String, Object>> datas;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;

    public GoodsRentConfirmDialog(BaiChuangHuiGoodsRentBean rentBean, String username, Context context, HzsResultCallback hzsResultCallback){
        super();
        this.username = username;
        mContext = context;
        mCallback = hzsResultCallback;
        this.rentBean = rentBean;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog, so list
     * changes and adapter refreshes run there rather than in the picker callback directly.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only messages with the picked-image code, sent from the picker result callback, add
            // a grid entry; msg.obj carries the image path.
            if (msg.what == 0xAAAAAAAA) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("path", msg.obj.toString());
                datas.add(map);
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
        }

    };

    private void submitTaskData() {
        // The loading dialog is shown before the thread starts and dismissed on the early exit, on
        // error and on success.
        ld.dialogShow();
        List<File> FileList = new ArrayList<File>();
        List<String> FilePaths = new ArrayList<String>();
        new Thread() {
            public void run() {
                // The files themselves are taken from the adapter's getImglist, and each entry's
                // "path" is compressed before upload.
                if (null != datas) { // 图片选择
                    for (Map<String, Object> item : gridViewAddImgesAdpter.getImglist()) {
                        // An empty result from CompressImage ends the thread before any request is
                        // made, so neither callback of mCallback runs for that submit.
                        String path = ImageUtil.CompressImage(item.get("path").toString());// 压缩
                        if (!"".equals(path)) {
                            FilePaths.add(path);
                            FileList.add(new File(path));
                        } else {// 图片过大退出
                            ToastUtils.showSafeToast(getActivity(), "图片过大，上传失败");
                            ld.dismiss();
                            return;
                        }
                    }
                }
                String userName = EnjoyshopApplication.getUsername2();
                String rentBeanParam = JsonUtils.toJson(rentBean);
                TaskRequestInterface.confirmRentSubmit(userName, FileList, rentBeanParam, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String e) {
                        ld.dismiss();
                        // Compressed copies are removed whether the upload fails or succeeds; on
                        // failure the caller only learns that it failed, with an empty message.
                        ImageUtil.remove_compressimg(FilePaths);
                        mCallback.onError("");
                    }

                    @Override
                    public void onSuccess(String response) {
                        ld.dismiss();
                        ImageUtil.remove_compressimg(FilePaths);
                        String string = String.valueOf(response);
                        LogUtils.d(TAG + "requestTaskData onResponse string:" + string.trim());
                        // The trimmed server reply is forwarded as is; deciding whether the rent
                        // succeeded is left to the caller.
                        mCallback.onSuccess(string.trim());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) // 上传进度
                    {
                        super.inProgress(progress, total, id);
                        LogUtils.d("upProgress -- " + progress + "  total:" + total);
                        // Same percentage conversion as a fraction from 0 to 1: progress 0.5 gives
                        // round(5000) / 100 = 50.0, shown as "50.0%".
                        float f = (float) (Math.round(progress * 10000)) * 1.0f / 100.0f;
                        ld.setMessage(f + "%");
                    }
                });
            }
        }.start();
    }

    @Override
    public int getHeight() {
        int height = getResources().getDisplayMetrics().heightPixels;
        // Uses the full screen height in pixels, with no margin taken off.
        return height;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_price_change, container);

        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_close);
        gv_img_push = view.findViewById(R.id.gv_img_push);
        etNotes = view.findViewById(R.id.receipt_description);
        btnConfirmRent = view.findViewById(R.id.btn_confirm_rent);

        // The list must exist before the adapter is built, since the adapter, the handler and the
        // pick limit all work on this same list.
        datas = new ArrayList<Map<String, Object>>();
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, getContext());
        // The grid holds at most 5; each pick may add only what is left of the 5.
        gridViewAddImgesAdpter.setMaxImages(5);
        gv_img_push.setAdapter(gridViewAddImgesAdpter);

        ld = new LoadingDialog(getActivity());
        // 关闭
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                getDialog().dismiss();
            }
        });

        // Registered while the view is created so it is in place before any grid tap launches the
        // picker; only the result code ImagePicker.RESULT_CODE_ITEMS with data adds images, and
        // any other code or a missing intent changes nothing.
        ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                if(result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null){
                    data.getBooleanExtra("isOrigin", false);//是否选中原图
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    for (int i = 0; i < images.size(); i++) {
                        ImageItem imageItem = images.get(i);//回显
                        // Each picked item is queued to the handler as its own message, so one
                        // entry is added per image.
                        Message message = new Message();
                        message.what = 0xAAAAAAAA;
                        message.obj = imageItem.path;
                        handler.sendMessage(message);
                    }
                }
            }
        });

        gv_img_push.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // With 3 images already in the grid, the picker allows 2 more; with 5 it allows 0.
                ImagePicker.getInstance().setSelectLimit(5 - datas.size());
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                selectImageActivityResultLauncher.launch(intent);


            }
        });

        btnConfirmRent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // A second confirmation is required; only the positive button writes the notes and
                // starts the upload, while the negative button just closes the alert.
                final Dialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示信息")
                        .setMessage("是否开始借阅？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String notes = etNotes.getText().toString();
                                rentBean.setRentNotes(notes);
                                if (notes == null) {
                                    rentBean.setRentNotes("");
                                } else {
                                    rentBean.setRentNotes(notes);
                                }
                                submitTaskData();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
                // Made non-cancelable after showing, so back or an outside tap won't close it and
                // one of the two buttons must be chosen.
                dialog.setCancelable(false);
            }
        });
        return view;
    }
}
