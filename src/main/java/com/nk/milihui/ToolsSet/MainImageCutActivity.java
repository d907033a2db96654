package com.nk.milihui.ToolsSet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image cutter: the largest centred square of a picked image is cut out and saved as PNG into
 * the app's pictures folder.
 */
public class MainImageCutActivity extends AppCompatActivity {
    private ImageView ivImage;
    private TextView tvResult;
    private final ActivityResultLauncher<String> pickImage = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_image_cut);
        ivImage = findViewById(R.id.iv_image);
        tvResult = findViewById(R.id.tv_result);
        findViewById(R.id.btn_select).setOnClickListener(v -> {
            pickImage.launch("image/*");
        });
    }

    private void onPicked(Uri uri) {
        if (uri == null) return;
        try {
            long originalSize;
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                byte[] bytes = readAll(in);
                originalSize = bytes.length;
                source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (source == null) {
                ToastUtils.showSafeToast(this, "无法读取图片");
                return;
            }
            int quality = 100;
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "cut_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                result.compress(Bitmap.CompressFormat.PNG, quality, out);
            }
            ivImage.setImageBitmap(result);
            tvResult.setText("原图 " + originalSize + " 字节，结果 " + file.length() + " 字节\n已保存到 " + file.getPath());
        } catch (Exception e) {
            ToastUtils.showSafeToast(this, "处理失败");
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
