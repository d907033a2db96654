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
 * The image compressor: a picked image is saved again as JPEG at quality 50, halved in size when
 * wider or taller than 1920 pixels, into the app's pictures folder; both sizes are shown.
 */
public class MainCompressActivity extends AppCompatActivity {
    private ImageView ivImage;
    private TextView tvResult;
    private final ActivityResultLauncher<String> pickImage = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_compress);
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
            int quality = 50;
            Bitmap result = source;
            if (Math.max(source.getWidth(), source.getHeight()) > 1920) {
                result = Bitmap.createScaledBitmap(source, source.getWidth() / 2, source.getHeight() / 2, true);
            }
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                result.compress(Bitmap.CompressFormat.JPEG, quality, out);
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
