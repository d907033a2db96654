/*
 * Picked images go into datas as maps with a "path" key, and the grid adapter built over datas
 * shows them. Submit compresses each path through ImageUtil.CompressImage and sends the files with
 * gsbb's shop id and owner. The server's reply goes straight to the caller's callback, and this
 * dialog does not dismiss itself.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom sheet that uploads new banner images for a shop (ShopBannerCreat); the server's answer
 * goes to the callback as it came.
 */
public class BannerCreatDialog extends BaseBottomSheetDialog {
    private final Context mContext;
    private final GroundShopBasicBean gsbb;
    private final HzsResultCallback<String> callback;
    /**
     * This list is passed to the grid adapter. Each pick appends to it and then calls
     * notifyDataSetChanged so the grid shows the new cells.
     */
    private final List<Map<String, Object>> datas = new ArrayList<>();
    private GridViewAddImgesNumAdpter gridViewAddImgesAdpter;

    public BannerCreatDialog(Context context, GroundShopBasicBean gsbb, HzsResultCallback<String> callback) {
        this.mContext = context;
        this.gsbb = gsbb;
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_banner_creat, container);
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        GridView gridView = view.findViewById(R.id.gv_banner);
        // With 9 the adapter allows 8 images plus the "+" cell, which matches the cap of 8 in the
        // picker result handler.
        gridViewAddImgesAdpter = new GridViewAddImgesNumAdpter(datas, mContext, 9);
        gridView.setAdapter(gridViewAddImgesAdpter);
        // Any cell, image or "+", opens the picker. The position is not used.
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            if (ClickUtil.isFastClick()) return;
            selectImageActivityResultLauncher.launch(new Intent(getActivity(), ImageGridActivity.class));
        });
        TextView tvSubmit = view.findViewById(R.id.tv_banner_submit);
        tvSubmit.setOnClickListener(v -> {
            if (ClickUtil.isFastClick()) return;
            // With no images, only a toast is shown and no request is sent.
            if (datas.size() == 0) {
                ToastUtils.showSafeToast(mContext, "请选择图片");
                return;
            }
            List<File> files = new ArrayList<>();
            for (Map<String, Object> map : datas) {
                // Each path is compressed, and the string CompressImage returns is used to build
                // the File that is uploaded.
                files.add(new File(ImageUtil.CompressImage(map.get("path").toString())));
            }
            // The dialog stays open after sending. Another tap after the debounce sends the
            // request again.
            TaskRequestInterface.ShopBannerCreat(gsbb.getShopId(), gsbb.getShopOwner(), files, callback);
        });
        return view;
    }

    /**
     * The launcher is registered as a field initializer, so it is registered while the fragment is
     * constructed. registerForActivityResult must be called before the fragment is created.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                Intent data = result.getData();
                // Only a result with ImagePicker.RESULT_CODE_ITEMS and data is used. A cancelled
                // pick leaves the list as it was.
                if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    for (ImageItem imageItem : images) {
                        // The cap of 8 counts earlier picks too. With 6 images already, picking 5
                        // adds only the first 2 and drops the rest without a message.
                        if (datas.size() >= 8) break;
                        Map<String, Object> map = new HashMap<>();
                        map.put("path", imageItem.path);
                        datas.add(map);
                    }
                    gridViewAddImgesAdpter.notifyDataSetChanged();
                }
            });
}
