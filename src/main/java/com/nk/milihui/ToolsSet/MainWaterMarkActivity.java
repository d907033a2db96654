package com.nk.milihui.ToolsSet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.EditText;import android.widget.ImageView;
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
 * The watermark tool: the typed text is drawn at the bottom right of a picked image, which is
 * saved as JPEG into the app's pictures folder.
 */
public class MainWaterMarkActivity extends AppCompatActivity {
    private ImageView ivImage;
    private TextView tvResult;
    private EditText etWatermark;
    private final ActivityResultLauncher<String> pickImage = registerForActivityResult(
            new ActivityResultContracts.GetContent(), this::onPicked);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_water_mark);
        ivImage = findViewById(R.id.iv_image);
        tvResult = findViewById(R.id.tv_result);
        etWatermark = findViewById(R.id.et_watermark);
        findViewById(R.id.btn_select).setOnClickListener(v -> {
            if (etWatermark.getText().toString().trim().isEmpty()) {
                ToastUtils.showSafeToast(this, "请输入水印文字");
                return;
            }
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
            int quality = 90;
            Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setAlpha(180);
            paint.setTextSize(result.getWidth() / 20f);
            paint.setShadowLayer(2, 1, 1, Color.BLACK);
            String text = etWatermark.getText().toString();
            float margin = paint.getTextSize() / 2;
            new Canvas(result).drawText(text, result.getWidth() - paint.measureText(text) - margin, result.getHeight() - margin, paint);
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = new File(dir, "watermark_" + System.currentTimeMillis() + ".jpg");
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
